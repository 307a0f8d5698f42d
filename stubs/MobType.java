// Plain stand-in for the host game's mob types.
package unnamed;

public enum MobType {
   UNDEFINED, UNDEAD
}
