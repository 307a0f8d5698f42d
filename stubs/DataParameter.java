// Plain stand-in for the host game's synced data key.
package unnamed;

public class DataParameter<T> {
}
