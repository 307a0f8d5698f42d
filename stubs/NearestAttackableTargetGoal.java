// Plain stand-in for the host game's targeting goal: the nearest accepted entity within follow range.
package unnamed;

import java.util.Comparator;
import java.util.function.Predicate;

public class NearestAttackableTargetGoal extends Goal {
   private final Mob mob;
   private final Class<? extends LivingEntity> targetClass;
   private final Predicate<? super LivingEntity> selector;
   private LivingEntity target;

   public NearestAttackableTargetGoal(Mob mob, Class<? extends LivingEntity> targetClass, int chance, boolean checkSight, boolean nearbyOnly, Predicate<? super LivingEntity> selector) {
      // The chance, checkSight and nearbyOnly arguments are ignored, so the search runs on every
      // call with no sight check.
      this.mob = mob;
      this.targetClass = targetClass;
      this.selector = selector;
      this.setMutexBits(1);
   }

   @Override
   public boolean canUse() {
      if (this.mob.getAttackTarget() != null && this.mob.getAttackTarget().isAlive()) {
         return false;
      }

      double range = this.mob.getAttribute(Attributes.FOLLOW_RANGE).getValue();
      this.target = this.mob.world.getEntities(this.targetClass, this.mob.getBoundingBox().grow(range, 4.0D, range), this.selector).stream().filter(entity -> entity != this.mob).min(Comparator.comparingDouble(this.mob::getDistanceSq)).orElse(null);
      return this.target != null;
   }

   @Override
   public void start() {
      this.mob.setAttackTarget(this.target);
   }
}
