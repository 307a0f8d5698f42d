// Plain stand-in for the host game's attribute value.
package unnamed;

public class AttributeInstance {
   private double baseValue;

   public void setBaseValue(double baseValue) {
      this.baseValue = baseValue;
   }

   public double getValue() {
      return this.baseValue;
   }
}
