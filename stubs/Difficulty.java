// Plain stand-in for the host game's difficulty levels.
package unnamed;

public enum Difficulty {
   PEACEFUL, EASY, NORMAL, HARD
}
