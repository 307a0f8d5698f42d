/*
 * JUnit 4 tests that pin down how a WitherBoss behaves when driven by the World, entities and
 * goals of this package. JUnit builds a new test instance for each test, so each test gets a new
 * World with the boss already spawned at the origin by the field initialisers, plus a player and
 * an undead zombie that are not yet in the world. Tests place entities with spawn and advance time
 * with tick (the whole world) or boss.tick (the boss alone). They then check the boss's state,
 * nearby skulls and the world's events list, where numbers, strings, sounds and particle types are
 * counted by equality through count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WitherBossTest {
   private final World world = new World();
   /**
    * Field initialisers run in order, so the world exists before this spawn; x=0 makes every later
    * x in the tests a distance from the boss along that axis.
    */
   private final WitherBoss boss = this.spawn(new WitherBoss(this.world), 0.0D);
   /**
    * Stays out of the world until a test spawns it; several tests only use it as a damage source
    * or as the viewer of boss bars.
    */
   private final ServerPlayer player = new ServerPlayer(this.world);
   /**
    * Overriding getMobType makes this an undead monster, which the tests expect the boss neither
    * to target nor to take hits from.
    */
   private final Monster zombie = new Monster(EntityType.ZOMBIE, this.world) {
      @Override
      public MobType getMobType() {
         return MobType.UNDEAD;
      }
   };

   /**
    * Sets only x, leaving y and z as they are (0 for a new entity), and returns the entity with
    * its own type so callers can keep using subclass members.
    */
   private <T extends Entity> T spawn(T entity, double x) {
      entity.posX = x;
      this.world.spawnEntity(entity);
      return entity;
   }

   private void tick(int ticks) {
      for(int i = 0; i < ticks; ++i) {
         this.world.tick();
      }
   }

   /**
    * Collections.frequency compares with equals, so an int argument is boxed and matches Integer
    * events such as 1024, and strings such as "explosion" match by content.
    */
   private int count(Object event) {
      return Collections.frequency(this.world.events, event);
   }

   /**
    * Growing the boss's box by 99 on every side catches any skull these tests fire; the filter
    * keeps all of them and callers take the first.
    */
   private List<WitherSkull> skulls() {
      return this.world.getEntities(WitherSkull.class, this.boss.getBoundingBox().grow(99.0D, 99.0D, 99.0D), skull -> true);
   }

   @Test
   public void spawnsAtFullHealthWithItsAttributes() {
      assertEquals(300.0F, this.boss.getHealth(), 0.0F);
      assertEquals(300.0F, this.boss.getMaxHealth(), 0.0F);
      assertEquals(0.9F, this.boss.width, 0.0F);
      assertEquals(3.5F, this.boss.height, 0.0F);
      assertTrue(this.boss.isImmuneToFire && this.boss.getNavigator().canSwim);
      assertEquals(50, this.boss.experienceValue);
      assertEquals(0.6D, this.boss.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1.0E-6D);
      assertEquals(40.0D, this.boss.getAttribute(Attributes.FOLLOW_RANGE).getValue(), 0.0D);
      assertEquals(4.0D, this.boss.getAttribute(Attributes.ARMOR).getValue(), 0.0D);
   }

   @Test
   public void idleGoalHoldsTheRangedAttackUntilTheTimerEnds() {
      // The zombie stands nearer (x=2) than the pig (x=10), yet the pig is the expected target, so
      // undead mobs must be passed over.
      this.spawn(this.zombie, 2.0D);
      Mob pig = this.spawn(new Mob(EntityType.PIG, this.world), 10.0D);
      // With the timer at 5, four ticks are too few: a target is already chosen but no skull-shot
      // event 1024 is logged yet.
      this.boss.setInvulnerableTime(5);
      this.tick(4);
      assertEquals(pig, this.boss.getAttackTarget());
      assertEquals(0, this.count(1024));
      // Two more ticks take the timer past zero; the first skull comes from the main head, 3.0
      // above the boss's feet.
      this.tick(2);
      WitherSkull skull = this.skulls().get(0);
      assertEquals(this.boss.posY + 3.0D, skull.posY, 0.0D);
      assertEquals(this.boss, skull.shooter);
      // A player's hit makes the player the attack target within one tick, replacing the pig.
      this.boss.hurt(new DamageSource(this.player, this.player), 1.0F);
      this.tick(1);
      assertEquals(this.player, this.boss.getAttackTarget());
   }

   @Test
   public void headSlotsAndTimerAreSyncedData() {
      // Unset slots read 0, which names no entity because Entity hands out ids from 1.
      this.boss.setHeadTarget(2, 7);
      this.boss.setInvulnerableTime(9);
      assertEquals(0, this.boss.getHeadTarget(1));
      assertEquals(7, this.boss.getHeadTarget(2));
      assertEquals(9, this.boss.getInvulnerableTime());
   }

   @Test
   public void registersTheWitherDataFixes() {
      DataFixer fixer = new DataFixer();
      WitherBoss.registerDataFixes(fixer);
      assertEquals(List.of("wither"), fixer.ids);
   }

   @Test
   public void saveAndLoadKeepTheTimerAndRenameTheBar() {
      // The first save has no name and a zero timer; the copy loaded from it shows its bar under
      // the type name WITHER.
      CompoundTag tag = new CompoundTag();
      this.boss.saveToNbt(tag);
      WitherBoss unnamed = new WitherBoss(this.world);
      unnamed.loadFromNbt(tag);
      unnamed.startSeenByPlayer(this.player);
      // Saving again into the same tag overwrites the timer and adds the name, so the second copy
      // starts at the full 220 and shows Bob; both bars land on the same player in that order.
      this.boss.startInvulnerability();
      this.boss.setCustomName(new TextComponent("Bob"));
      this.boss.saveToNbt(tag);
      WitherBoss loaded = new WitherBoss(this.world);
      loaded.loadFromNbt(tag);
      loaded.startSeenByPlayer(this.player);
      assertEquals(220, loaded.getInvulnerableTime());
      assertEquals(List.of("WITHER", "Bob"), this.player.bossBars.stream().map(bar -> bar.name.text()).toList());
   }

   @Test
   public void renameRenamesTheBar() {
      // The bar is shown before the rename, so the new name must reach a bar already on screen.
      this.boss.startSeenByPlayer(this.player);
      this.boss.setCustomName(new TextComponent("Bob"));
      assertEquals("Bob", this.player.bossBars.iterator().next().name.text());
   }

   @Test
   public void playsWitherSounds() {
      assertEquals(SoundEvents.WITHER_AMBIENT, this.boss.getAmbientSound());
      // The 1-point hit logs one hurt sound; the 1000-point hit kills and logs the death sound,
      // not a second hurt sound.
      this.boss.hurt(new DamageSource(this.player, this.player), 1.0F);
      this.boss.hurt(new DamageSource(this.player, this.player), 1000.0F);
      assertEquals(1, this.count(SoundEvents.WITHER_HURT));
      assertEquals(1, this.count(SoundEvents.WITHER_DEATH));
   }

   @Test
   public void fliesTowardTheMainTargetAndEmitsParticles() {
      // The target at (6, 0, 8) is 10 away horizontally, so motion 0.18 and 0.24 is 0.3 along the
      // unit direction (0.6, 0.8); y climbs by 0.3, and since the step also applies motion, posY
      // ends at 0.3.
      Player target = this.spawn(this.player, 6.0D);
      target.posZ = 8.0D;
      this.boss.setHeadTarget(0, target.getEntityId());
      this.boss.tick();
      assertEquals(0.18D, this.boss.motionX, 1.0E-6D);
      assertEquals(0.3D, this.boss.motionY, 1.0E-6D);
      assertEquals(0.24D, this.boss.motionZ, 1.0E-6D);
      assertEquals(0.3D, this.boss.posY, 1.0E-6D);
      // Yaw is the negated angle atan2(6, 8), about 36.87 degrees.
      assertEquals(-36.87F, this.boss.rotationYaw, 0.01F);
      // Outside the invulnerable phase one step gives exactly three smoke particles and no spell
      // particles; once invulnerable, at least three spell particles appear.
      assertEquals(3, this.count(ParticleTypes.SMOKE));
      assertEquals(0, this.count(ParticleTypes.MOB_SPELL));
      this.boss.startInvulnerability();
      this.boss.tick();
      assertTrue(this.count(ParticleTypes.MOB_SPELL) >= 3);
   }

   @Test
   public void invulnerableSpawnHealsThenExplodes() {
      // This stone is expected to be gone once the invulnerable phase ends in an explosion.
      BlockPos pos = new BlockPos(2, 2, 0);
      this.world.setBlock(pos, Blocks.STONE);
      this.boss.startInvulnerability();
      // Starting the phase drops health to 100; ten world ticks bring it to 110.
      assertEquals(100.0F, this.boss.getHealth(), 0.0F);
      this.tick(10);
      assertEquals(110.0F, this.boss.getHealth(), 0.0F);
      // 10 + 209 = 219 ticks is one short of the 220-tick timer, so no explosion yet; the 220th
      // tick ends the phase with one explosion, event 1023 and a zeroed timer.
      this.tick(209);
      assertEquals(0, this.count("explosion"));
      this.tick(1);
      assertEquals(0, this.boss.getInvulnerableTime());
      assertTrue(this.count("explosion") == 1 && this.world.events.contains(1023));
      assertTrue(this.world.getBlockState(pos).isAir());
   }

   @Test
   public void explosionBreaksNoBlocksWithoutMobGriefing() {
      // With mobGriefing off the end-of-phase explosion still happens but leaves the stone; a
      // timer of 1 ends the phase on the next tick.
      this.world.getGameRules().setBoolean("mobGriefing", false);
      this.world.setBlock(new BlockPos(2, 2, 0), Blocks.STONE);
      this.boss.setInvulnerableTime(1);
      this.tick(1);
      assertEquals(1, this.count("explosion"));
      assertFalse(this.world.getBlockState(new BlockPos(2, 2, 0)).isAir());
   }

   @Test
   public void sideHeadsFindAndShootATarget() {
      this.spawn(this.player, 5.0D);
      // One tick is enough for both side heads to pick the only valid target, the player at x=5.
      this.tick(1);
      assertEquals(this.player.getEntityId(), this.boss.getHeadTarget(1));
      assertEquals(this.player.getEntityId(), this.boss.getHeadTarget(2));
      // Ticks until a skull-shot event appears; that skull sits 2.2 above the boss, the side
      // heads' height rather than the main head's 3.0.
      while(!this.world.events.contains(1024)) {
         this.tick(1);
      }

      assertEquals(this.boss.posY + 2.2D, this.skulls().get(0).posY, 1.0E-6D);
   }

   private int headTargetAfterAStep(LivingEntity target) {
      // spawn gets the target's own x so the position set beforehand is kept; only the boss ticks,
      // so every other entity stays still.
      this.boss.setHeadTarget(1, this.spawn(target, target.posX).getEntityId());
      this.boss.tick();
      return this.boss.getHeadTarget(1);
   }

   @Test
   public void sideHeadKeepsOnlyALiveSeenNearTarget() {
      Mob kept = new Mob(EntityType.PIG, this.world);
      kept.posX = 5.0D;
      assertEquals(kept.getEntityId(), this.headTargetAfterAStep(kept));
      // Exact equality expects a skull at the side head's offset, 1.3 along x and 2.2 up from the
      // boss.
      assertTrue(this.skulls().stream().anyMatch(skull -> skull.posX == this.boss.posX + 1.3D && skull.posY == this.boss.posY + 2.2D));
   }

   @Test
   public void sideHeadClearsADeadFarUnseenOrInvulnerableTarget() {
      Mob dead = new Mob(EntityType.PIG, this.world);
      // Four targets the boss must drop from slot 1: a dead pig, one 31 blocks out, one hidden
      // behind stone, and an invulnerable player.
      dead.setHealth(0.0F);
      Mob far = new Mob(EntityType.PIG, this.world);
      far.posX = 31.0D;
      Mob hidden = new Mob(EntityType.PIG, this.world);
      hidden.posX = -5.0D;
      // The eye line from the boss (eye at 3.5 * 0.85 = 2.975) down to the pig at x=-5 must cross
      // x=-3, where every block from y 0 to 3 is stone.
      for(int y = 0; y < 4; ++y) {
         this.world.setBlock(new BlockPos(-3, y, 0), Blocks.STONE);
      }

      this.player.abilities.invulnerable = true;
      for(LivingEntity target : List.of(dead, far, hidden, this.player)) {
         this.boss.ticksExisted += 100;
         assertEquals(0, this.headTargetAfterAStep(target));
      }
   }

   @Test
   public void searchSkipsInvulnerablePlayersAndSpectators() {
      // Neither an invulnerable player nor a spectator may fill a side slot, so both slots stay 0.
      this.player.abilities.invulnerable = true;
      ServerPlayer spectator = this.spawn(new ServerPlayer(this.world), 4.0D);
      spectator.spectator = true;
      this.spawn(this.player, 5.0D);
      this.tick(1);
      assertEquals(0, this.boss.getHeadTarget(1));
      assertEquals(0, this.boss.getHeadTarget(2));
   }

   @Test
   public void angerFiresRandomSkullsOnNormalButNotEasy() {
      // Six hurts with an empty source and no damage on EASY fire nothing; on NORMAL, with
      // ticksExisted set to 100, one tick logs two skull shots.
      this.world.difficulty = Difficulty.EASY;
      for(int i = 0; i < 6; ++i) {
         this.boss.hurt(new DamageSource(null, null), 0.0F);
      }

      this.tick(1);
      assertEquals(0, this.count(1024));
      this.world.difficulty = Difficulty.NORMAL;
      this.boss.ticksExisted = 100;
      this.tick(1);
      assertEquals(2, this.count(1024));
   }

   @Test
   public void mainSlotFollowsTheAttackTarget() {
      // Slot 0 mirrors the attack target even 30 blocks away and falls back to 0 once the target
      // is cleared.
      this.boss.setAttackTarget(this.spawn(this.player, 30.0D));
      this.tick(1);
      assertEquals(this.player.getEntityId(), this.boss.getHeadTarget(0));
      this.boss.setAttackTarget(null);
      this.tick(1);
      assertEquals(0, this.boss.getHeadTarget(0));
   }

   /**
    * Both blocks sit next to the boss at the origin. After a hit nothing breaks in 19 ticks; the
    * result is true only if the stone breaks on the 20th and event 1022 is logged, while bedrock
    * stays either way.
    */
   private boolean sweepBreaks(boolean mobGriefing) {
      this.world.getGameRules().setBoolean("mobGriefing", mobGriefing);
      this.world.setBlock(new BlockPos(1, 3, -1), Blocks.STONE);
      this.world.setBlock(new BlockPos(-1, 0, 1), Blocks.BEDROCK);
      this.boss.hurt(new DamageSource(null, null), 1.0F);
      this.tick(19);
      assertFalse(this.world.getBlockState(new BlockPos(1, 3, -1)).isAir());
      this.tick(1);
      assertEquals(Blocks.BEDROCK, this.world.getBlockState(new BlockPos(-1, 0, 1)).getBlock());
      return this.world.getBlockState(new BlockPos(1, 3, -1)).isAir() && this.world.events.contains(1022);
   }

   @Test
   public void sweepBreaksTheColumnButNotProtectedBlocks() {
      assertTrue(this.sweepBreaks(true));
   }

   @Test
   public void sweepNeedsMobGriefing() {
      assertFalse(this.sweepBreaks(false));
   }

   @Test
   public void regeneratesAndShowsHealthOnTheBar() {
      // From 150, twenty ticks add exactly one point, and the bar shows 151 / 300, about 0.503.
      this.boss.startSeenByPlayer(this.player);
      this.boss.setHealth(150.0F);
      this.tick(20);
      assertEquals(151.0F, this.boss.getHealth(), 0.0F);
      assertEquals(151.0F / 300.0F, this.player.bossBars.iterator().next().percent, 1.0E-6F);
   }

   @Test
   public void barFollowsWhoSeesTheBoss() {
      this.boss.startSeenByPlayer(this.player);
      assertEquals(1, this.player.bossBars.size());
      this.boss.stopSeenByPlayer(this.player);
      assertEquals(0, this.player.bossBars.size());
   }

   @Test
   public void hurtRefusesWhatTheRulesReject() {
      WitherBoss other = new WitherBoss(this.world);
      // Each is refused: fire (the boss is fire immune), drowning, another wither and an undead
      // mob.
      for(DamageSource source : List.of(DamageSource.IN_FIRE, DamageSource.DROWN, new DamageSource(other, other), new DamageSource(this.zombie, this.zombie))) {
         assertFalse(this.boss.hurt(source, 1.0F));
      }

      // During the phase a player's hit is refused, yet falling out of the world still counts.
      this.boss.startInvulnerability();
      assertFalse(this.boss.hurt(new DamageSource(this.player, this.player), 1.0F));
      assertTrue(this.boss.hurt(DamageSource.OUT_OF_WORLD, 1.0F));
      // With the timer cleared, health is at most 100, under half of 300, so an arrow is refused;
      // at full health the same arrow lands and takes exactly 1 point.
      this.boss.setInvulnerableTime(0);
      assertFalse(this.boss.hurt(new DamageSource(new Arrow(this.world), this.player), 1.0F));
      this.boss.setHealth(300.0F);
      assertTrue(this.boss.hurt(new DamageSource(new Arrow(this.world), this.player), 1.0F));
      assertEquals(299.0F, this.boss.getHealth(), 0.0F);
   }

   @Test
   public void deathDropsANetherStarThatStays() {
      this.boss.hurt(new DamageSource(this.player, this.player), 1000.0F);
      assertFalse(this.boss.isAlive());
      // Drops are searched only inside the boss's own box, so the star must land there; there must
      // be exactly one, flagged not to despawn.
      List<ItemEntity> drops = this.world.getEntities(ItemEntity.class, this.boss.getBoundingBox(), drop -> true);
      assertEquals(Items.NETHER_STAR, drops.get(0).item);
      assertTrue(drops.size() == 1 && drops.get(0).noDespawn);
   }

   @Test
   public void constantRules() {
      // The boss must survive a tick with idleTime 1000, and a 20-block fall must deal no damage.
      this.boss.idleTime = 1000;
      this.tick(1);
      assertTrue(this.boss.isAlive());
      this.boss.resetFall();
      assertEquals(0, this.boss.idleTime);
      this.boss.handleFall(20.0F, 1.0F);
      assertEquals(300.0F, this.boss.getHealth(), 0.0F);
      assertFalse(this.boss.canBeAffectedByPotion(new PotionEffect()));
      assertEquals(MobType.UNDEAD, this.boss.getMobType());
      assertFalse(this.boss.canAttackEntity(this.player));
      // Low health starts at exactly half of 300: 151 is not low, 150 is.
      this.boss.setHealth(151.0F);
      assertFalse(this.boss.isLowHealth());
      this.boss.setHealth(150.0F);
      assertTrue(this.boss.isLowHealth());
   }
}
