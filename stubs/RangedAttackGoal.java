// Plain stand-in for the host game's ranged attack goal: fires at the attack target in range every interval ticks.
package unnamed;

public class RangedAttackGoal extends Goal {
   private final RangedAttackMob mob;
   private final int interval;
   private final float range;
   private LivingEntity target;
   private int timer;

   public RangedAttackGoal(RangedAttackMob mob, double speed, int interval, float range) {
      this.mob = mob;
      this.interval = interval;
      this.range = range;
      this.setMutexBits(3);
   }

   @Override
   public boolean canUse() {
      this.target = ((Mob)this.mob).getAttackTarget();
      return this.target != null && this.target.isAlive();
   }

   @Override
   public void tick() {
      double distSq = ((Mob)this.mob).getDistanceSq(this.target);
      if (--this.timer <= 0 && distSq <= (double)(this.range * this.range)) {
         this.mob.performRangedAttack(this.target, (float)Math.sqrt(distSq) / this.range);
         this.timer = this.interval;
      }
   }
}
