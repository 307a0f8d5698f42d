// Plain stand-in for the host game's mob: goal selectors, attack target and the server step.
package unnamed;

public class Mob extends LivingEntity {
   protected final GoalSelector tasks = new GoalSelector();
   protected final GoalSelector targetTasks = new GoalSelector();
   private final GroundNavigator navigator = new GroundNavigator();
   private LivingEntity attackTarget;
   protected int experienceValue;
   protected int idleTime;

   public Mob(EntityType type, World world) {
      super(type, world);
      this.registerGoals();
   }

   protected void registerGoals() {
   }

   public static void registerFixes(DataFixer fixer, String id) {
      fixer.ids.add(id);
   }

   public GroundNavigator getNavigator() {
      return this.navigator;
   }

   public LivingEntity getAttackTarget() {
      return this.attackTarget;
   }

   public void setAttackTarget(LivingEntity target) {
      this.attackTarget = target;
   }

   // The server step: target goals, goals, then the mob's own step; now and then its ambient sound.
   @Override
   public void tick() {
      super.tick();
      if (!this.world.isRemote) {
         this.targetTasks.tick();
         this.tasks.tick();
         this.customServerAiStep();
         if (this.rand.nextInt(80) == 0) {
            this.world.playSound(this.getAmbientSound());
         }

         ++this.idleTime;
         this.checkDespawn();
      }
   }

   protected void customServerAiStep() {
   }

   protected SoundEvent getAmbientSound() {
      return null;
   }

   public void checkDespawn() {
      // Any mob idle for over 600 ticks despawns, with no check for nearby players and no random
      // chance, unlike the game.
      if (this.canDespawn() && this.idleTime > 600) {
         this.dead = true;
      }
   }

   public boolean canDespawn() {
      return true;
   }

   protected boolean canAttackEntity(Entity entity) {
      return true;
   }

   public ItemEntity dropItem(Item item) {
      ItemEntity drop = new ItemEntity(this.world, this.posX, this.posY, this.posZ, item);
      this.world.spawnEntity(drop);
      return drop;
   }
}
