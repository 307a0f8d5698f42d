// Plain stand-in for the host game's block registry.
package unnamed;

/**
 * Each block here is a bare named record with no properties.
 */
public class Blocks {
   public static final Block AIR = new Block("air");
   public static final Block STONE = new Block("stone");
   public static final Block BEDROCK = new Block("bedrock");
   public static final Block END_PORTAL = new Block("end_portal");
   public static final Block END_PORTAL_FRAME = new Block("end_portal_frame");
   public static final Block COMMAND_BLOCK = new Block("command_block");
   public static final Block REPEATING_COMMAND_BLOCK = new Block("repeating_command_block");
   public static final Block CHAIN_COMMAND_BLOCK = new Block("chain_command_block");
   public static final Block BARRIER = new Block("barrier");
   public static final Block STRUCTURE_BLOCK = new Block("structure_block");
   public static final Block STRUCTURE_VOID = new Block("structure_void");
   public static final Block PISTON_EXTENSION = new Block("piston_extension");
   public static final Block END_GATEWAY = new Block("end_gateway");
}
