// Plain stand-in for the host game's bounding box.
package unnamed;

public record AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
   public AxisAlignedBB grow(double x, double y, double z) {
      return new AxisAlignedBB(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
   }

   public boolean intersects(AxisAlignedBB other) {
      return this.minX < other.maxX && this.maxX > other.minX && this.minY < other.maxY && this.maxY > other.minY && this.minZ < other.maxZ && this.maxZ > other.minZ;
   }
}
