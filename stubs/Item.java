// Plain stand-in for the host game's item.
package unnamed;

public record Item(String name) {
}
