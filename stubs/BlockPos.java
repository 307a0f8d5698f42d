// Plain stand-in for the host game's block position.
package unnamed;

public record BlockPos(int x, int y, int z) {
   public BlockPos(Entity entity) {
      this(MathHelper.floor(entity.posX), MathHelper.floor(entity.posY), MathHelper.floor(entity.posZ));
   }
}
