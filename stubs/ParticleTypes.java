// Plain stand-in for the host game's particle types.
package unnamed;

public class ParticleTypes {
   public static final String SMOKE = "smoke";
   public static final String MOB_SPELL = "mob_spell";
}
