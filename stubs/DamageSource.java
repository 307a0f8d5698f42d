// Plain stand-in for the host game's damage source.
package unnamed;

public class DamageSource {
   /**
    * These differ only by identity; the host game's carry type names.
    */
   public static final DamageSource DROWN = new DamageSource(null, null);
   public static final DamageSource OUT_OF_WORLD = new DamageSource(null, null);
   public static final DamageSource IN_FIRE = new DamageSource(null, null);
   public static final DamageSource FALL = new DamageSource(null, null);
   private final Entity immediateSource;
   private final Entity trueSource;

   public DamageSource(Entity immediateSource, Entity trueSource) {
      this.immediateSource = immediateSource;
      this.trueSource = trueSource;
   }

   public Entity getImmediateSource() {
      return this.immediateSource;
   }

   public Entity getTrueSource() {
      return this.trueSource;
   }
}
