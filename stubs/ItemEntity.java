// Plain stand-in for the host game's dropped item.
package unnamed;

public class ItemEntity extends Entity {
   public final Item item;
   public boolean noDespawn;

   public ItemEntity(World world, double x, double y, double z, Item item) {
      super(EntityType.ITEM, world);
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      this.item = item;
   }

   public void setNoDespawn() {
      this.noDespawn = true;
   }
}
