// Plain stand-in for the host game's server boss bar; its players are those it is shown to.
package unnamed;

public class ServerBossBar extends BossBar {
   public ServerBossBar(TextComponent name, Color color, Overlay overlay) {
      super(name, color, overlay);
   }

   public void addPlayer(ServerPlayer player) {
      player.bossBars.add(this);
   }

   public void removePlayer(ServerPlayer player) {
      player.bossBars.remove(this);
   }
}
