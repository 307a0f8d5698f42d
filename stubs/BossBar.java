// Plain stand-in for the host game's boss bar.
package unnamed;

public class BossBar {
   TextComponent name;
   float percent = 1.0F;
   boolean darkenScreen;

   /**
    * Ignores color and overlay, which the host game's bar keeps.
    */
   public BossBar(TextComponent name, Color color, Overlay overlay) {
      this.name = name;
   }

   public void setName(TextComponent name) {
      this.name = name;
   }

   public void setPercent(float percent) {
      this.percent = percent;
   }

   public BossBar setDarkenScreen(boolean darkenScreen) {
      this.darkenScreen = darkenScreen;
      return this;
   }

   public enum Color {
      PURPLE
   }

   public enum Overlay {
      PROGRESS
   }
}
