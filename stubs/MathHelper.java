// Plain stand-in for the host game's math helper.
package unnamed;

import java.util.Random;

public class MathHelper {
   public static float sqrt(double value) {
      return (float)Math.sqrt(value);
   }

   public static double atan2(double y, double x) {
      return Math.atan2(y, x);
   }

   public static float sin(float angle) {
      // This uses exact Math.sin and Math.cos, unlike the game, which reads a lookup table.
      return (float)Math.sin(angle);
   }

   public static float cos(float angle) {
      return (float)Math.cos(angle);
   }

   public static float wrapDegrees(float degrees) {
      float wrapped = degrees % 360.0F;
      if (wrapped >= 180.0F) {
         wrapped -= 360.0F;
      }

      if (wrapped < -180.0F) {
         wrapped += 360.0F;
      }

      return wrapped;
   }

   public static double nextDouble(Random random, double min, double max) {
      return min + random.nextDouble() * (max - min);
   }

   public static int floor(double value) {
      return (int)Math.floor(value);
   }
}
