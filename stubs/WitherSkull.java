// Plain stand-in for the host game's skull projectile; it flies along its direction.
package unnamed;

public class WitherSkull extends Entity {
   public final LivingEntity shooter;
   public boolean dangerous;

   public WitherSkull(World world, LivingEntity shooter, double dx, double dy, double dz) {
      super(EntityType.WITHER_SKULL, world);
      this.shooter = shooter;
      double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
      this.motionX = dx / length;
      this.motionY = dy / length;
      this.motionZ = dz / length;
   }

   public void setDangerous(boolean dangerous) {
      this.dangerous = dangerous;
   }
}
