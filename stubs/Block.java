// Plain stand-in for the host game's block.
package unnamed;

public record Block(String name) {
}
