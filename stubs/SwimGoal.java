// Plain stand-in for the host game's SwimGoal; it stays idle here.
package unnamed;

public class SwimGoal extends Goal {
   public SwimGoal(Mob mob) {
   }
}
