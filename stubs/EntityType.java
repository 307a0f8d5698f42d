// Plain stand-in for the host game's entity types; the name is the display name.
package unnamed;

public enum EntityType {
   WITHER, PLAYER, PIG, ZOMBIE, ARROW, WITHER_SKULL, ITEM
}
