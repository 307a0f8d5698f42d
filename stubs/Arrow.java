// Plain stand-in for the host game's arrow.
package unnamed;

public class Arrow extends Entity {
   public Arrow(World world) {
      super(EntityType.ARROW, world);
   }
}
