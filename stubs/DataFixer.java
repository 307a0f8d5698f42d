// Plain stand-in for the host game's save data fixer; it keeps the registered ids.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DataFixer {
   public final List<String> ids = new ArrayList<>();
}
