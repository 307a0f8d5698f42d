// Plain stand-in for the host game's entity filters.
package unnamed;

import java.util.function.Predicate;

public class EntityPredicates {
   public static final Predicate<Entity> NOT_SPECTATING = entity -> !(entity instanceof Player && ((Player)entity).spectator);
}
