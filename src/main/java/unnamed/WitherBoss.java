/*
 * Drives a flying three-headed boss mob that picks, tracks and shoots targets, and handles its
 * invulnerable spawn phase, block breaking and boss bar. Three synced integer slots hold entity
 * ids for the heads, with 0 meaning no target. Slot 0 copies the goal system's attack target and
 * steers flight in tick, while slots 1 and 2 are chosen and fired from by customServerAiStep.
 * While the synced invulnerable timer is above zero, the server step only counts down, heals and
 * finally explodes, and hurt rejects almost all damage. The boss bar follows the name, which
 * players can see it, and the health fraction.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public class WitherBoss extends Monster implements RangedAttackMob {
   private static final DataParameter<Integer> headTarget1 = EntityDataManager.createKey(WitherBoss.class, DataSerializers.INT);
   private static final DataParameter<Integer> headTarget2 = EntityDataManager.createKey(WitherBoss.class, DataSerializers.INT);
   private static final DataParameter<Integer> headTarget3 = EntityDataManager.createKey(WitherBoss.class, DataSerializers.INT);
   /**
    * Indexed by head number 0..2, so getHeadTarget and setHeadTarget take only 0, 1 or 2.
    */
   private static final List<DataParameter<Integer>> headTargets;
   private static final DataParameter<Integer> invulnerableTimer;
   /**
    * Rotation state for the two side heads only; index i belongs to head i + 1.
    */
   private final float[] headPitches = new float[2];
   private final float[] headYaws = new float[2];
   private final float[] prevHeadPitches = new float[2];
   private final float[] prevHeadYaws = new float[2];
   /**
    * Per side head, the ticksExisted value at which that head may next act.
    */
   private final int[] skullCooldowns = new int[2];
   /**
    * Counts head actions without a shot; hurt adds 3 to each, so taking damage brings a random
    * skull sooner.
    */
   private final int[] headAnger = new int[2];
   /**
    * Ticks left before the body-sized block sweep in customServerAiStep; 0 means no sweep is
    * pending.
    */
   private int blockDestroyTimer;
   private final ServerBossBar bossBar = (ServerBossBar)(new ServerBossBar(this.getDisplayName(), BossBar.Color.PURPLE, BossBar.Overlay.PROGRESS)).setDarkenScreen(true);
   private static final Predicate<Entity> targetSelector;

   public WitherBoss(World world) {
      super(EntityType.WITHER, world);
      // Sets health to the attribute maximum (300 per registerAttributes) so a new boss starts at
      // full health.
      this.setHealth(this.getMaxHealth());
      this.setSize(0.9F, 3.5F);
      this.isImmuneToFire = true;
      ((GroundNavigator)this.getNavigator()).setCanSwim(true);
      this.experienceValue = 50;
   }

   @Override
   protected void registerGoals() {
      this.tasks.addGoal(0, new WitherBoss.WitherIdleGoal());
      this.tasks.addGoal(1, new SwimGoal(this));
      this.tasks.addGoal(2, new RangedAttackGoal(this, 1.0D, 40, 20.0F));
      this.tasks.addGoal(5, new RandomWalkGoal(this, 1.0D));
      this.tasks.addGoal(6, new LookAtGoal(this, Player.class, 8.0F));
      this.tasks.addGoal(7, new LookRandomlyGoal(this));
      this.targetTasks.addGoal(1, new HurtByTargetGoal(this, false));
      this.targetTasks.addGoal(2, new NearestAttackableTargetGoal(this, Mob.class, 0, false, false, targetSelector));
   }

   @Override
   protected void initDataValues() {
      super.initDataValues();
      this.dataManager.define(headTarget1, 0);
      this.dataManager.define(headTarget2, 0);
      this.dataManager.define(headTarget3, 0);
      this.dataManager.define(invulnerableTimer, 0);
   }

   /**
    * Registers data fixes under the "wither" id through the shared Mob helper.
    */
   public static void registerDataFixes(DataFixer fixer) {
      Mob.registerFixes(fixer, "wither");
   }

   @Override
   public void saveToNbt(CompoundTag tag) {
      super.saveToNbt(tag);
      // The invulnerable countdown is saved as "Invul" so a boss reloaded mid-spawn resumes its
      // countdown and explosion.
      tag.putInt("Invul", this.getInvulnerableTime());
   }

   @Override
   public void loadFromNbt(CompoundTag tag) {
      super.loadFromNbt(tag);
      this.setInvulnerableTime(tag.getInt("Invul"));
      // The bar was built from the display name before the saved custom name existed, so it is
      // renamed here.
      if (this.hasCustomName()) {
         this.bossBar.setName(this.getDisplayName());
      }

   }

   @Override
   public void onNameChanged(@Nullable TextComponent name) {
      super.onNameChanged(name);
      this.bossBar.setName(this.getDisplayName());
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.WITHER_AMBIENT;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.WITHER_HURT;
   }

   @Override
   protected SoundEvent getDeathSound() {
      return SoundEvents.WITHER_DEATH;
   }

   @Override
   public void tick() {
      // Damps vertical speed every tick; without a target the boss slowly loses any climb or fall
      // speed.
      this.motionY *= 0.6F;
      // Only the non-remote side steers toward the main-head target; rotation and particles below
      // run on both sides.
      if (!this.world.isRemote && this.getHeadTarget(0) > 0) {
         Entity target = this.world.getEntityById(this.getHeadTarget(0));
         if (target != null) {
            // Climbs while below the target, and while above half health it also keeps climbing to
            // 5 blocks above it. From motionY 0 one step gives 0 + (0.5 - 0) * 0.6 = 0.3.
            if (this.posY < target.posY || !this.isLowHealth() && this.posY < target.posY + 5.0D) {
               if (this.motionY < 0.0D) {
                  this.motionY = 0.0D;
               }

               this.motionY += (0.5D - this.motionY) * 0.6F;
            }

            double dx = target.posX - this.posX;
            double dz = target.posZ - this.posZ;
            double distSq = dx * dx + dz * dz;
            // Moves horizontally only when more than 3 blocks away (distSq > 9). For dx 6, dz 8
            // the distance is 10 and the desired velocity is (0.3, 0.4), reached by 60% steps.
            if (distSq > 9.0D) {
               double dist = MathHelper.sqrt(distSq);
               this.motionX += (dx / dist * 0.5D - this.motionX) * 0.6F;
               this.motionZ += (dz / dist * 0.5D - this.motionZ) * 0.6F;
            }
         }
      }

      // Faces the direction of travel only above a horizontal speed of about 0.22 blocks per tick,
      // so slow drift does not spin the body.
      if (this.motionX * this.motionX + this.motionZ * this.motionZ > 0.05F) {
         this.rotationYaw = (float)MathHelper.atan2(this.motionZ, this.motionX) * 57.295776F - 90.0F;
      }

      super.tick();

      int i;
      // Previous angles are stored before the update so both the old and new head angle are kept
      // for each tick.
      for(i = 0; i < 2; ++i) {
         this.prevHeadYaws[i] = this.headYaws[i];
         this.prevHeadPitches[i] = this.headPitches[i];
      }

      for(i = 0; i < 2; ++i) {
         // Side head i reads slot i + 1 and turns toward the target's eye height. Pitch moves at
         // most 40 degrees a tick and yaw at most 10.
         int targetId = this.getHeadTarget(i + 1);
         Entity headTarget = null;
         if (targetId > 0) {
            headTarget = this.world.getEntityById(targetId);
         }

         if (headTarget != null) {
            double headX = this.getHeadX(i + 1);
            double headY = this.getHeadY(i + 1);
            double headZ = this.getHeadZ(i + 1);
            double dx = headTarget.posX - headX;
            double dy = headTarget.posY + headTarget.getEyeHeight() - headY;
            double dz = headTarget.posZ - headZ;
            double horizontalDist = MathHelper.sqrt(dx * dx + dz * dz);
            float yaw = (float)(MathHelper.atan2(dz, dx) * 57.295776F) - 90.0F;
            float pitch = (float)(-(MathHelper.atan2(dy, horizontalDist) * 57.295776F));
            this.headPitches[i] = this.approachAngle(this.headPitches[i], pitch, 40.0F);
            this.headYaws[i] = this.approachAngle(this.headYaws[i], yaw, 10.0F);
         } else {
            // A side head with no target turns its yaw back toward the body, leaving pitch as it
            // was.
            this.headYaws[i] = this.approachAngle(this.headYaws[i], this.renderYawOffset, 10.0F);
         }
      }

      boolean lowHealth = this.isLowHealth();

      // Heads 0..2 each emit smoke; at half health or below, each head also has a 1 in 4 chance of
      // an extra spell particle.
      for(int j = 0; j < 3; ++j) {
         double headX = this.getHeadX(j);
         double headY = this.getHeadY(j);
         double headZ = this.getHeadZ(j);
         this.world.addParticle(ParticleTypes.SMOKE, headX + this.rand.nextGaussian() * 0.3F, headY + this.rand.nextGaussian() * 0.3F, headZ + this.rand.nextGaussian() * 0.3F, 0.0D, 0.0D, 0.0D);
         if (lowHealth && this.world.rand.nextInt(4) == 0) {
            this.world.addParticle(ParticleTypes.MOB_SPELL, headX + this.rand.nextGaussian() * 0.3F, headY + this.rand.nextGaussian() * 0.3F, headZ + this.rand.nextGaussian() * 0.3F, 0.7F, 0.7F, 0.5D);
         }
      }

      // During the invulnerable phase three spell particles spread over the body height of 0 to
      // 3.3 blocks.
      if (this.getInvulnerableTime() > 0) {
         for(int j = 0; j < 3; ++j) {
            this.world.addParticle(ParticleTypes.MOB_SPELL, this.posX + this.rand.nextGaussian(), this.posY + this.rand.nextFloat() * 3.3F, this.posZ + this.rand.nextGaussian(), 0.7F, 0.7F, 0.9F);
         }
      }

   }

   @Override
   protected void customServerAiStep() {
      // Invulnerable phase: no goals run and no skulls fire. Starting from 220 ticks it heals 10
      // every 10 ticks, about 22 times, and on the last tick it explodes with power 7, breaking
      // blocks only if mobGriefing is on.
      if (this.getInvulnerableTime() > 0) {
         int ticks = this.getInvulnerableTime() - 1;
         if (ticks <= 0) {
            this.world.createExplosion(this, this.posX, this.posY + this.getEyeHeight(), this.posZ, 7.0F, false, this.world.getGameRules().getBoolean("mobGriefing"));
            this.world.playBroadcastEvent(1023, new BlockPos(this), 0);
         }

         this.setInvulnerableTime(ticks);
         if (this.ticksExisted % 10 == 0) {
            this.heal(10.0F);
         }

      } else {
         super.customServerAiStep();

         // Loop index i is the target slot (1 or 2) for the side head whose cooldown and anger are
         // at index i - 1.
         for(int i = 1; i < 3; ++i) {
            if (this.ticksExisted >= this.skullCooldowns[i - 1]) {
               this.skullCooldowns[i - 1] = this.ticksExisted + 10 + this.rand.nextInt(10);
               // Random skulls from anger happen only on Normal or Hard; targeted shots below
               // happen on every difficulty.
               if (this.world.getDifficulty() == Difficulty.NORMAL || this.world.getDifficulty() == Difficulty.HARD) {
                  ++this.headAnger[i - 1];
                  // fires a random skull once the previous count exceeded 15
                  if (this.headAnger[i - 1] > 16) {
                     float rangeXZ = 10.0F;
                     float rangeY = 5.0F;
                     double targetX = MathHelper.nextDouble(this.rand, this.posX - rangeXZ, this.posX + rangeXZ);
                     double targetY = MathHelper.nextDouble(this.rand, this.posY - rangeY, this.posY + rangeY);
                     double targetZ = MathHelper.nextDouble(this.rand, this.posZ - rangeXZ, this.posZ + rangeXZ);
                     this.launchSkull(i, targetX, targetY, targetZ, true);
                     this.headAnger[i - 1] = 0;
                  }
               }

               int targetId = this.getHeadTarget(i);
               if (targetId > 0) {
                  Entity target = this.world.getEntityById(targetId);
                  // A target is kept only while alive, visible and within 30 blocks (900 squared).
                  // Otherwise the slot is cleared and a new one is searched for next time this
                  // head acts.
                  if (target != null && target.isAlive() && !(this.getDistanceSq(target) > 900.0D) && this.canSee(target)) {
                     if (target instanceof Player && ((Player)target).abilities.invulnerable) {
                        this.setHeadTarget(i, 0);
                     } else {
                        this.launchSkullAtTarget(i, (LivingEntity)target);
                        // After a targeted shot the head waits 40 to 59 ticks, instead of the 10
                        // to 19 set above, and its anger resets.
                        this.skullCooldowns[i - 1] = this.ticksExisted + 40 + this.rand.nextInt(20);
                        this.headAnger[i - 1] = 0;
                     }
                  } else {
                     this.setHeadTarget(i, 0);
                  }
               } else {
                  // Searches 20 blocks horizontally and 8 vertically with the same filter as the
                  // goal system, minus spectators.
                  List<LivingEntity> candidates = this.world.getEntities(LivingEntity.class, this.getBoundingBox().grow(20.0D, 8.0D, 20.0D), targetSelector.and(EntityPredicates.NOT_SPECTATING));

                  // Makes at most 10 random picks, removing each rejected one. The first live
                  // visible candidate ends the search, even if it is an invulnerable player and so
                  // no id is stored.
                  for(int attempts = 0; attempts < 10 && !candidates.isEmpty(); ++attempts) {
                     LivingEntity candidate = candidates.get(this.rand.nextInt(candidates.size()));
                     if (candidate != this && candidate.isAlive() && this.canSee(candidate)) {
                        if (candidate instanceof Player) {
                           if (!((Player)candidate).abilities.invulnerable) {
                              this.setHeadTarget(i, candidate.getEntityId());
                           }
                        } else {
                           this.setHeadTarget(i, candidate.getEntityId());
                        }
                        break;
                     }

                     candidates.remove(candidate);
                  }
               }
            }
         }

         // Slot 0 follows the goal system's attack target each server tick, which the movement
         // code in tick reads.
         if (this.getAttackTarget() != null) {
            this.setHeadTarget(0, this.getAttackTarget().getEntityId());
         } else {
            this.setHeadTarget(0, 0);
         }

         if (this.blockDestroyTimer > 0) {
            --this.blockDestroyTimer;
            // The sweep runs once, 20 ticks after the first hit in a quiet period, and only when
            // mobGriefing is on. It covers a 3 by 3 column from the feet block up 3 more, 36
            // positions.
            if (this.blockDestroyTimer == 0 && this.world.getGameRules().getBoolean("mobGriefing")) {
               int y = MathHelper.floor(this.posY);
               int x = MathHelper.floor(this.posX);
               int z = MathHelper.floor(this.posZ);
               boolean destroyed = false;

               for(int dx = -1; dx <= 1; ++dx) {
                  for(int dz = -1; dz <= 1; ++dz) {
                     for(int dy = 0; dy <= 3; ++dy) {
                        int blockX = x + dx;
                        int blockY = y + dy;
                        int blockZ = z + dz;
                        BlockPos pos = new BlockPos(blockX, blockY, blockZ);
                        BlockState state = this.world.getBlockState(pos);
                        Block block = state.getBlock();
                        if (!state.isAir() && isBlockDestroyable(block)) {
                           // destroyBlock comes first in the OR so it is still called after an
                           // earlier block has already set destroyed to true.
                           destroyed = this.world.destroyBlock(pos, true) || destroyed;
                        }
                     }
                  }
               }

               if (destroyed) {
                  this.world.playEvent(null, 1022, new BlockPos(this), 0);
               }
            }
         }

         // Outside the invulnerable phase it regenerates 1 health every 20 ticks, and the bar
         // shows health over max, for example 150 / 300 = 0.5.
         if (this.ticksExisted % 20 == 0) {
            this.heal(1.0F);
         }

         this.bossBar.setPercent(this.getHealth() / this.getMaxHealth());
      }
   }

   /**
    * Returns false for the listed special blocks, which the sweep and other callers must not
    * break, and true for all other blocks.
    */
   public static boolean isBlockDestroyable(Block block) {
      return block != Blocks.BEDROCK && block != Blocks.END_PORTAL && block != Blocks.END_PORTAL_FRAME && block != Blocks.COMMAND_BLOCK && block != Blocks.REPEATING_COMMAND_BLOCK && block != Blocks.CHAIN_COMMAND_BLOCK && block != Blocks.BARRIER && block != Blocks.STRUCTURE_BLOCK && block != Blocks.STRUCTURE_VOID && block != Blocks.PISTON_EXTENSION && block != Blocks.END_GATEWAY;
   }

   public void startInvulnerability() {
      // 220 ticks of invulnerability starting from a third of max health (100 of 300);
      // customServerAiStep heals during the countdown.
      this.setInvulnerableTime(220);
      this.setHealth(this.getMaxHealth() / 3.0F);
   }

   /**
    * Left empty, so the despawn check never removes the boss.
    */
   @Override
   public void checkDespawn() {
   }

   @Override
   public void startSeenByPlayer(ServerPlayer player) {
      super.startSeenByPlayer(player);
      this.bossBar.addPlayer(player);
   }

   @Override
   public void stopSeenByPlayer(ServerPlayer player) {
      super.stopSeenByPlayer(player);
      this.bossBar.removePlayer(player);
   }

   /**
    * Head 0 is the centre head at the body position. Heads 1 and 2 sit 1.3 blocks out at yaw
    * offsets 0 and 180 degrees; with renderYawOffset 0, head 1 is at posX + 1.3 and head 2 at posX
    * - 1.3.
    */
   private double getHeadX(int head) {
      if (head <= 0) {
         return this.posX;
      } else {
         float angle = (this.renderYawOffset + 180 * (head - 1)) * 0.017453292F;
         float cos = MathHelper.cos(angle);
         return this.posX + cos * 1.3D;
      }
   }

   private double getHeadY(int head) {
      // The centre head is 3 blocks above the feet and every other head 2.2.
      return head <= 0 ? this.posY + 3.0D : this.posY + 2.2D;
   }

   private double getHeadZ(int head) {
      if (head <= 0) {
         return this.posZ;
      } else {
         float angle = (this.renderYawOffset + 180 * (head - 1)) * 0.017453292F;
         float sin = MathHelper.sin(angle);
         return this.posZ + sin * 1.3D;
      }
   }

   /**
    * Turns along the shortest way around the circle, limited to maxStep. For current 170 and
    * target -170, wrapDegrees gives 20, which is clamped to 10, so the result is 180.
    */
   private float approachAngle(float current, float target, float maxStep) {
      float delta = MathHelper.wrapDegrees(target - current);
      if (delta > maxStep) {
         delta = maxStep;
      }

      if (delta < -maxStep) {
         delta = -maxStep;
      }

      return current + delta;
   }

   private void launchSkullAtTarget(int head, LivingEntity target) {
      // Aims at half of the target's eye height. Only the centre head has a 0.1% chance of a
      // dangerous skull.
      this.launchSkull(head, target.posX, target.posY + target.getEyeHeight() * 0.5D, target.posZ, head == 0 && this.rand.nextFloat() < 0.001F);
   }

   private void launchSkull(int head, double x, double y, double z, boolean dangerous) {
      // The event plays at the boss's own block, whichever head fires.
      this.world.playEvent(null, 1024, new BlockPos(this), 0);
      double headX = this.getHeadX(head);
      double headY = this.getHeadY(head);
      double headZ = this.getHeadZ(head);
      double dx = x - headX;
      double dy = y - headY;
      double dz = z - headZ;
      // The offset from the head to the aim point is passed as the direction, and the position is
      // set afterwards so the skull starts at the firing head.
      WitherSkull skull = new WitherSkull(this.world, this, dx, dy, dz);
      if (dangerous) {
         skull.setDangerous(true);
      }

      skull.posY = headY;
      skull.posX = headX;
      skull.posZ = headZ;
      this.world.spawnEntity(skull);
   }

   @Override
   public void performRangedAttack(LivingEntity target, float distanceFactor) {
      // Ranged goal attacks always fire from the centre head, index 0.
      this.launchSkullAtTarget(0, target);
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      if (this.isInvulnerableTo(source)) {
         return false;
      } else if (source == DamageSource.DROWN || source.getTrueSource() instanceof WitherBoss) {
         return false;
      } else if (this.getInvulnerableTime() > 0 && source != DamageSource.OUT_OF_WORLD) {
         return false;
      } else {
         // At half health or below, arrows do nothing when they are the direct damage source.
         if (this.isLowHealth()) {
            Entity immediate = source.getImmediateSource();
            if (immediate instanceof Arrow) {
               return false;
            }
         }

         Entity attacker = source.getTrueSource();
         // Non-player living attackers of the same mob type, which is UNDEAD here, cannot hurt it.
         if (attacker != null && !(attacker instanceof Player) && attacker instanceof LivingEntity && ((LivingEntity)attacker).getMobType() == this.getMobType()) {
            return false;
         } else {
            // Each accepted hit starts the 20-tick sweep unless one is already counting down.
            if (this.blockDestroyTimer <= 0) {
               this.blockDestroyTimer = 20;
            }

            for(int k = 0; k < this.headAnger.length; ++k) {
               this.headAnger[k] += 3;
            }

            return super.hurt(source, amount);
         }
      }
   }

   @Override
   protected void dropDeathLoot(boolean recentlyHit, int lootingLevel) {
      // A death always tries to drop one nether star, which is set not to despawn.
      ItemEntity drop = this.dropItem(Items.NETHER_STAR);
      if (drop != null) {
         drop.setNoDespawn();
      }

   }

   @Override
   protected void resetFall() {
      // Resets the idle counter where the base class would handle fall state.
      this.idleTime = 0;
   }

   @Override
   public void handleFall(float distance, float damageMultiplier) {
   }

   @Override
   public boolean canBeAffectedByPotion(PotionEffect effect) {
      return false;
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      // Sets max health to 300, which the constructor, isLowHealth and startInvulnerability all
      // depend on.
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(300.0D);
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.6F);
      this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(40.0D);
      this.getAttribute(Attributes.ARMOR).setBaseValue(4.0D);
   }

   public int getInvulnerableTime() {
      return this.dataManager.get(invulnerableTimer);
   }

   public void setInvulnerableTime(int ticks) {
      this.dataManager.set(invulnerableTimer, ticks);
   }

   public int getHeadTarget(int head) {
      return this.dataManager.get(headTargets.get(head));
   }

   public void setHeadTarget(int head, int entityId) {
      this.dataManager.set(headTargets.get(head), entityId);
   }

   public boolean isLowHealth() {
      // True at or below half health, for example 150 of 300. At that point the boss ignores
      // arrows, stops climbing 5 blocks above its target and shows extra particles.
      return this.getHealth() <= this.getMaxHealth() / 2.0F;
   }

   @Override
   public MobType getMobType() {
      return MobType.UNDEAD;
   }

   @Override
   protected boolean canAttackEntity(Entity entity) {
      return false;
   }

   @Override
   public boolean canDespawn() {
      return false;
   }

   static {
      headTargets = ImmutableList.of(headTarget1, headTarget2, headTarget3);
      invulnerableTimer = EntityDataManager.createKey(WitherBoss.class, DataSerializers.INT);
      targetSelector = new Predicate<Entity>() {
         public boolean isTargetable(@Nullable Entity entity) {
            // Accepts living entities that are not undead and report themselves attackable; the
            // targeting goal and the head search both use it.
            return entity instanceof LivingEntity && ((LivingEntity)entity).getMobType() != MobType.UNDEAD && ((LivingEntity)entity).isAttackable();
         }

         @Override
         public boolean test(@Nullable Entity entity) {
            return this.isTargetable(entity);
         }
      };
   }

   /**
    * Highest-priority goal, usable only while the invulnerable countdown runs. It overrides only
    * canUse and sets mutex bits 7 in its constructor.
    */
   class WitherIdleGoal extends Goal {
      public WitherIdleGoal() {
         this.setMutexBits(7);
      }

      @Override
      public boolean canUse() {
         return WitherBoss.this.getInvulnerableTime() > 0;
      }
   }

   @Override
   public void setSilent(boolean silent) {}
}
