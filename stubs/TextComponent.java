// Plain stand-in for the host game's chat text.
package unnamed;

public record TextComponent(String text) {
}
