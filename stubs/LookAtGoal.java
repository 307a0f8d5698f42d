// Plain stand-in for the host game's LookAtGoal; it stays idle here.
package unnamed;

public class LookAtGoal extends Goal {
   public LookAtGoal(Mob mob, Class<? extends Entity> watched, float distance) {
   }
}
