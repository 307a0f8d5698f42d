// Plain stand-in for the host game's entity: ids from 1, position, motion, size, name and line of sight.
package unnamed;

import javax.annotation.Nullable;

import java.util.Random;

public class Entity {
   private static int nextId = 1;
   private final int entityId = nextId++;
   private final EntityType type;
   public final World world;
   public final Random rand = new Random();
   protected final EntityDataManager dataManager = new EntityDataManager();
   public double posX, posY, posZ;
   public double motionX, motionY, motionZ;
   public float rotationYaw;
   public float width = 0.6F;
   public float height = 1.8F;
   public int ticksExisted;
   protected boolean isImmuneToFire;
   protected boolean dead;
   private TextComponent customName;

   public Entity(EntityType type, World world) {
      this.type = type;
      this.world = world;
      this.initDataValues();
   }

   protected void initDataValues() {
   }

   public int getEntityId() {
      return this.entityId;
   }

   /**
    * Moves by motion with no block collision, unlike the host game.
    */
   public void tick() {
      this.posX += this.motionX;
      this.posY += this.motionY;
      this.posZ += this.motionZ;
      ++this.ticksExisted;
   }

   public boolean isAlive() {
      return !this.dead;
   }

   protected void setSize(float width, float height) {
      this.width = width;
      this.height = height;
   }

   public AxisAlignedBB getBoundingBox() {
      double half = this.width / 2.0F;
      return new AxisAlignedBB(this.posX - half, this.posY, this.posZ - half, this.posX + half, this.posY + this.height, this.posZ + half);
   }

   public float getEyeHeight() {
      return this.height * 0.85F;
   }

   public double getDistanceSq(Entity other) {
      double dx = other.posX - this.posX;
      double dy = other.posY - this.posY;
      double dz = other.posZ - this.posZ;
      return dx * dx + dy * dy + dz * dz;
   }

   // Steps along the line between the eyes and sees only if every block on it is air.
   public boolean canSee(Entity other) {
      double dx = other.posX - this.posX;
      double dy = other.posY + other.getEyeHeight() - this.posY - this.getEyeHeight();
      double dz = other.posZ - this.posZ;
      int steps = (int)Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D);
      for(int i = 1; i < steps; ++i) {
         double t = (double)i / steps;
         BlockPos pos = new BlockPos(MathHelper.floor(this.posX + dx * t), MathHelper.floor(this.posY + this.getEyeHeight() + dy * t), MathHelper.floor(this.posZ + dz * t));
         if (!this.world.getBlockState(pos).isAir()) {
            return false;
         }
      }

      return true;
   }

   public boolean isInvulnerableTo(DamageSource source) {
      return source == DamageSource.IN_FIRE && this.isImmuneToFire;
   }

   public void setCustomName(TextComponent name) {
      this.customName = name;
      this.onNameChanged(name);
   }

   public void onNameChanged(@Nullable TextComponent name) {
   }

   public boolean hasCustomName() {
      return this.customName != null;
   }

   public TextComponent getDisplayName() {
      return this.hasCustomName() ? this.customName : new TextComponent(this.type.name());
   }

   public void saveToNbt(CompoundTag tag) {
      if (this.hasCustomName()) {
         tag.putString("CustomName", this.customName.text());
      }
   }

   public void loadFromNbt(CompoundTag tag) {
      if (!tag.getString("CustomName").isEmpty()) {
         this.customName = new TextComponent(tag.getString("CustomName"));
      }
   }

   public void startSeenByPlayer(ServerPlayer player) {
   }

   public void stopSeenByPlayer(ServerPlayer player) {
   }

   protected void resetFall() {
   }

   /**
    * Ignores the flag here; the host game stores it and mutes the entity's sounds.
    */
   public void setSilent(boolean silent) {
   }
}
