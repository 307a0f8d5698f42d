// Plain stand-in for the host game's synced data types.
package unnamed;

public class DataSerializers<T> {
   public static final DataSerializers<Integer> INT = new DataSerializers<>();
}
