// Plain stand-in for the host game's potion effect.
package unnamed;

public class PotionEffect {
}
