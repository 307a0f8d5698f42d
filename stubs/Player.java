// Plain stand-in for the host game's player.
package unnamed;

public class Player extends LivingEntity {
   public final Abilities abilities = new Abilities();
   public boolean spectator;

   public Player(World world) {
      super(EntityType.PLAYER, world);
   }

   public static class Abilities {
      public boolean invulnerable;
   }
}
