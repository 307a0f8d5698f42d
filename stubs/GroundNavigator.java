// Plain stand-in for the host game's ground path navigator.
package unnamed;

public class GroundNavigator {
   boolean canSwim;

   public void setCanSwim(boolean canSwim) {
      this.canSwim = canSwim;
   }
}
