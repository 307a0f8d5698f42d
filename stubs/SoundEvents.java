// Plain stand-in for the host game's sound registry.
package unnamed;

public class SoundEvents {
   public static final SoundEvent WITHER_AMBIENT = new SoundEvent("entity.wither.ambient");
   public static final SoundEvent WITHER_HURT = new SoundEvent("entity.wither.hurt");
   public static final SoundEvent WITHER_DEATH = new SoundEvent("entity.wither.death");
}
