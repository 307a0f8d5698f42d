// Plain stand-in for the host game's hostile mob.
package unnamed;

public class Monster extends Mob {
   public Monster(EntityType type, World world) {
      super(type, world);
   }
}
