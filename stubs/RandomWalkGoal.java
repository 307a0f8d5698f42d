// Plain stand-in for the host game's RandomWalkGoal; it stays idle here.
package unnamed;

public class RandomWalkGoal extends Goal {
   public RandomWalkGoal(Mob mob, double speed) {
   }
}
