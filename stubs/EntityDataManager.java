// Plain stand-in for the host game's synced entity data.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntityDataManager {
   private final Map<DataParameter<?>, Object> values = new HashMap<>();

   public static <T> DataParameter<T> createKey(Class<? extends Entity> owner, DataSerializers<T> serializer) {
      return new DataParameter<>();
   }

   /**
    * Redefining a key overwrites here; the host game throws instead.
    */
   public <T> void define(DataParameter<T> key, T value) {
      this.values.put(key, value);
   }

   @SuppressWarnings("unchecked")
   public <T> T get(DataParameter<T> key) {
      return (T)this.values.get(key);
   }

   public <T> void set(DataParameter<T> key, T value) {
      this.values.put(key, value);
   }
}
