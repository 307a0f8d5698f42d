// Plain stand-in for the host game's living entity: attributes, health, damage and death.
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public class LivingEntity extends Entity {
   private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
   private float health;
   private LivingEntity revengeTarget;
   public float renderYawOffset;

   public LivingEntity(EntityType type, World world) {
      super(type, world);
      this.registerAttributes();
      this.health = this.getMaxHealth();
   }

   protected void registerAttributes() {
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0D);
   }

   public AttributeInstance getAttribute(Attributes attribute) {
      return this.attributes.computeIfAbsent(attribute, key -> new AttributeInstance());
   }

   public float getMaxHealth() {
      return (float)this.getAttribute(Attributes.MAX_HEALTH).getValue();
   }

   public float getHealth() {
      return this.health;
   }

   public void setHealth(float health) {
      this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
   }

   public void heal(float amount) {
      if (this.isAlive()) {
         this.setHealth(this.health + amount);
      }
   }

   @Override
   public boolean isAlive() {
      return super.isAlive() && this.health > 0.0F;
   }

   public LivingEntity getRevengeTarget() {
      return this.revengeTarget;
   }

   // Applies the damage, remembers a living attacker and at 0 health dies and drops its loot.
   public boolean hurt(DamageSource source, float amount) {
      // Every call applies the full amount with no armor reduction and no invulnerability window,
      // unlike the game, where a hit landing soon after another is reduced or ignored.
      if (this.isInvulnerableTo(source) || !this.isAlive()) {
         return false;
      }

      if (source.getTrueSource() instanceof LivingEntity) {
         this.revengeTarget = (LivingEntity)source.getTrueSource();
      }

      this.setHealth(this.health - amount);
      this.world.playSound(this.isAlive() ? this.getHurtSound(source) : this.getDeathSound());
      if (!this.isAlive()) {
         this.dropDeathLoot(source.getTrueSource() instanceof Player, 0);
      }

      return true;
   }

   public void handleFall(float distance, float damageMultiplier) {
      if (distance > 3.0F) {
         // The damage is not rounded up to a whole number here, unlike the game.
         this.hurt(DamageSource.FALL, (distance - 3.0F) * damageMultiplier);
      }
   }

   protected SoundEvent getHurtSound(DamageSource source) {
      return null;
   }

   protected SoundEvent getDeathSound() {
      return null;
   }

   protected void dropDeathLoot(boolean recentlyHit, int lootingLevel) {
   }

   public MobType getMobType() {
      return MobType.UNDEFINED;
   }

   public boolean isAttackable() {
      return true;
   }

   public boolean canBeAffectedByPotion(PotionEffect effect) {
      return true;
   }
}
