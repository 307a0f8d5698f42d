// Plain stand-in for the host game's retaliation goal: targets the last attacker.
package unnamed;

public class HurtByTargetGoal extends Goal {
   private final Mob mob;

   public HurtByTargetGoal(Mob mob, boolean callsForHelp) {
      this.mob = mob;
      this.setMutexBits(1);
   }

   @Override
   public boolean canUse() {
      LivingEntity attacker = this.mob.getRevengeTarget();
      return attacker != null && attacker.isAlive() && attacker != this.mob.getAttackTarget();
   }

   @Override
   public void start() {
      this.mob.setAttackTarget(this.mob.getRevengeTarget());
   }
}
