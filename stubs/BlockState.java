// Plain stand-in for the host game's block state.
package unnamed;

public record BlockState(Block block) {
   public Block getBlock() {
      return this.block;
   }

   public boolean isAir() {
      return this.block == Blocks.AIR;
   }
}
