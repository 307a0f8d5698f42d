// Plain stand-in for the host game's attribute keys.
package unnamed;

public enum Attributes {
   MAX_HEALTH, MOVEMENT_SPEED, FOLLOW_RANGE, ARMOR
}
