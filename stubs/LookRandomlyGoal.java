// Plain stand-in for the host game's LookRandomlyGoal; it stays idle here.
package unnamed;

public class LookRandomlyGoal extends Goal {
   public LookRandomlyGoal(Mob mob) {
   }
}
