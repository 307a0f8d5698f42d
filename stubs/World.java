// Plain stand-in for the host game's server world: entities, blocks, rules, and a record of events, particles and sounds.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class World {
   public boolean isRemote;
   public final Random rand = new Random();
   public Difficulty difficulty = Difficulty.NORMAL;
   public final List<Object> events = new ArrayList<>();
   private final Map<Integer, Entity> entities = new LinkedHashMap<>();
   private final Map<BlockPos, Block> blocks = new HashMap<>();
   private final GameRules gameRules = new GameRules();

   public Difficulty getDifficulty() {
      return this.difficulty;
   }

   public GameRules getGameRules() {
      return this.gameRules;
   }

   public Entity getEntityById(int id) {
      return this.entities.get(id);
   }

   public void spawnEntity(Entity entity) {
      this.entities.put(entity.getEntityId(), entity);
   }

   // Ticks every entity, then drops the dead.
   public void tick() {
      for(Entity entity : new ArrayList<>(this.entities.values())) {
         entity.tick();
      }

      this.entities.values().removeIf(entity -> !entity.isAlive());
   }

   public <T extends Entity> List<T> getEntities(Class<T> type, AxisAlignedBB box, Predicate<? super T> filter) {
      return this.entities.values().stream().filter(type::isInstance).map(type::cast).filter(entity -> box.intersects(entity.getBoundingBox()) && filter.test(entity)).collect(Collectors.toCollection(ArrayList::new));
   }

   public void setBlock(BlockPos pos, Block block) {
      this.blocks.put(pos, block);
   }

   public BlockState getBlockState(BlockPos pos) {
      return new BlockState(this.blocks.getOrDefault(pos, Blocks.AIR));
   }

   public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
      // dropBlock is ignored, so the block is only removed, with no drop and no break effect.
      return this.blocks.remove(pos) != null;
   }

   public void createExplosion(Entity exploder, double x, double y, double z, float power, boolean fire, boolean breakBlocks) {
      this.events.add("explosion");
      // This breaks every block whose centre lies within power of the blast and ignores block
      // resistance. It damages no entity and ignores fire, unlike the game.
      if (breakBlocks) {
         this.blocks.keySet().removeIf(pos -> Math.pow(pos.x() + 0.5D - x, 2.0D) + Math.pow(pos.y() + 0.5D - y, 2.0D) + Math.pow(pos.z() + 0.5D - z, 2.0D) <= (double)(power * power));
      }
   }

   public void addParticle(String type, double x, double y, double z, double speedX, double speedY, double speedZ) {
      this.events.add(type);
   }

   public void playEvent(Player player, int type, BlockPos pos, int data) {
      this.events.add(type);
   }

   public void playBroadcastEvent(int type, BlockPos pos, int data) {
      this.events.add(type);
   }

   public void playSound(SoundEvent sound) {
      if (sound != null) {
         this.events.add(sound);
      }
   }

   public static class GameRules {
      private final Map<String, Boolean> rules = new HashMap<>(Map.of("mobGriefing", true));

      public boolean getBoolean(String name) {
         return this.rules.getOrDefault(name, false);
      }

      public void setBoolean(String name, boolean value) {
         this.rules.put(name, value);
      }
   }
}
