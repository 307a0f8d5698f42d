// Plain stand-in for the host game's sound event.
package unnamed;

public record SoundEvent(String name) {
}
