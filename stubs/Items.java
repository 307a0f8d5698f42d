// Plain stand-in for the host game's item registry.
package unnamed;

public class Items {
   public static final Item NETHER_STAR = new Item("nether_star");
}
