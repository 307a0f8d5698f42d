// The start: an example that does the host game's part with the plain stand-ins in stubs/ and
// drives the real WitherBoss through every job, printing what comes back.
package unnamed;

import java.util.Collections;
import java.util.List;

public class Example {
   public static void main(String[] args) {
      DataFixer fixer = new DataFixer();
      WitherBoss.registerDataFixes(fixer);
      System.out.println("data fixes registered for " + fixer.ids);

      World world = new World();
      WitherBoss boss = new WitherBoss(world);
      world.spawnEntity(boss);
      System.out.println("spawned: health " + boss.getHealth() + "/" + boss.getMaxHealth() + ", size " + boss.width + " x " + boss.height + ", fire immune " + boss.isImmuneToFire + ", swims " + boss.getNavigator().canSwim + ", experience " + boss.experienceValue);
      for(Attributes attribute : Attributes.values()) {
         System.out.println("  " + attribute + " " + boss.getAttribute(attribute).getValue());
      }

      ServerPlayer player = new ServerPlayer(world);
      boss.startSeenByPlayer(player);
      System.out.println("bars shown to the player: " + player.bossBars.size());

      boss.startInvulnerability();
      System.out.println("invulnerable for " + boss.getInvulnerableTime() + " ticks at health " + boss.getHealth() + "; player's hit accepted: " + boss.hurt(new DamageSource(player, player), 10.0F));
      CompoundTag tag = new CompoundTag();
      while(boss.getInvulnerableTime() > 0) {
         world.tick();
         if (boss.getInvulnerableTime() % 50 == 0) {
            System.out.println("  timer " + boss.getInvulnerableTime() + ", health " + boss.getHealth());
         }

         if (boss.getInvulnerableTime() == 100) {
            boss.setCustomName(new TextComponent("Bob"));
            boss.saveToNbt(tag);
            System.out.println("  renamed, bar now " + player.bossBars.iterator().next().name.text() + "; saved Invul " + tag.getInt("Invul"));
         }
      }

      System.out.println("phase over: health " + boss.getHealth() + ", explosions " + Collections.frequency(world.events, "explosion") + ", event 1023 " + world.events.contains(1023));

      Mob pig = new Mob(EntityType.PIG, world);
      pig.posX = 6.0D;
      pig.posZ = 8.0D;
      player.posX = -5.0D;
      world.spawnEntity(pig);
      world.spawnEntity(player);
      for(int tick = 0; tick < 40; ++tick) {
         world.tick();
         for(WitherSkull skull : world.getEntities(WitherSkull.class, boss.getBoundingBox().grow(9.0D, 9.0D, 9.0D), skull -> skull.ticksExisted == 0)) {
            System.out.printf("  skull at %.2f %.2f %.2f, boss at %.2f %.2f %.2f%n", skull.posX, skull.posY, skull.posZ, boss.posX, boss.posY, boss.posZ);
         }
      }

      System.out.println("head slots " + boss.getHeadTarget(0) + " " + boss.getHeadTarget(1) + " " + boss.getHeadTarget(2) + " (pig " + pig.getEntityId() + ", player " + player.getEntityId() + "), events 1024: " + Collections.frequency(world.events, 1024));
      System.out.printf("flight toward the pig: boss at %.2f %.2f %.2f, motion %.2f %.2f %.2f%n", boss.posX, boss.posY, boss.posZ, boss.motionX, boss.motionY, boss.motionZ);
      boss.stopSeenByPlayer(player);
      System.out.println("bars shown to the player after it stops seeing the boss: " + player.bossBars.size());

      World arena = new World();
      WitherBoss loaded = new WitherBoss(arena);
      loaded.loadFromNbt(tag);
      ServerPlayer fighter = new ServerPlayer(arena);
      fighter.posY = -10.0D;
      arena.spawnEntity(loaded);
      arena.spawnEntity(fighter);
      loaded.startSeenByPlayer(fighter);
      System.out.println("loaded: invulnerable " + loaded.getInvulnerableTime() + ", bar " + fighter.bossBars.iterator().next().name.text());
      while(loaded.getInvulnerableTime() > 0) {
         arena.tick();
      }

      BlockPos stone = new BlockPos(1, 0, 0);
      BlockPos bedrock = new BlockPos(-1, 1, 0);
      arena.setBlock(stone, Blocks.STONE);
      arena.setBlock(bedrock, Blocks.BEDROCK);
      Monster zombie = new Monster(EntityType.ZOMBIE, arena) {
         @Override
         public MobType getMobType() {
            return MobType.UNDEAD;
         }
      };
      System.out.println("accepted: drowning " + loaded.hurt(DamageSource.DROWN, 5.0F) + ", undead mob's hit " + loaded.hurt(new DamageSource(zombie, zombie), 5.0F));
      System.out.println("player's hit accepted " + loaded.hurt(new DamageSource(fighter, fighter), 20.0F) + ", health " + loaded.getHealth());
      for(int tick = 0; tick < 20; ++tick) {
         arena.tick();
      }

      System.out.println("attack target is the player " + (loaded.getAttackTarget() == fighter) + "; after the sweep: " + arena.getBlockState(stone).getBlock().name() + ", " + arena.getBlockState(bedrock).getBlock().name() + ", event 1022 " + arena.events.contains(1022) + ", bar " + fighter.bossBars.iterator().next().percent);
      loaded.setHealth(loaded.getMaxHealth() / 2.0F);
      System.out.println("arrow at low health accepted " + loaded.hurt(new DamageSource(new Arrow(arena), fighter), 5.0F));
      loaded.hurt(new DamageSource(fighter, fighter), 1000.0F);
      List<ItemEntity> drops = arena.getEntities(ItemEntity.class, loaded.getBoundingBox(), drop -> true);
      System.out.println("killed: drops " + drops.size() + " " + drops.get(0).item.name() + ", no despawn " + drops.get(0).noDespawn);
      for(SoundEvent sound : List.of(SoundEvents.WITHER_AMBIENT, SoundEvents.WITHER_HURT, SoundEvents.WITHER_DEATH)) {
         System.out.println("  sound " + sound.name() + " x" + (Collections.frequency(world.events, sound) + Collections.frequency(arena.events, sound)));
      }

      System.out.println("particles: smoke " + Collections.frequency(world.events, ParticleTypes.SMOKE) + ", spell " + Collections.frequency(world.events, ParticleTypes.MOB_SPELL));
   }
}
