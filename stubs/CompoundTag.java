// Plain stand-in for the host game's save data tag.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
   private final Map<String, Object> values = new HashMap<>();

   public void putInt(String key, int value) {
      this.values.put(key, value);
   }

   /**
    * Wrong-typed values throw here; the host game gives 0 instead.
    */
   public int getInt(String key) {
      return (Integer)this.values.getOrDefault(key, 0);
   }

   public void putString(String key, String value) {
      this.values.put(key, value);
   }

   public String getString(String key) {
      return (String)this.values.getOrDefault(key, "");
   }
}
