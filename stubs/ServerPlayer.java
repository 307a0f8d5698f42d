// Plain stand-in for the host game's connected player; it keeps the boss bars shown to it.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class ServerPlayer extends Player {
   public final Set<BossBar> bossBars = new LinkedHashSet<>();

   public ServerPlayer(World world) {
      super(world);
   }
}
