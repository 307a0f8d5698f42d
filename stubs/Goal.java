// Plain stand-in for the host game's AI goal; a running goal's mutex bits hold goals with clashing bits.
package unnamed;

public class Goal {
   private int mutexBits;

   public void setMutexBits(int mutexBits) {
      this.mutexBits = mutexBits;
   }

   public int getMutexBits() {
      return this.mutexBits;
   }

   public boolean canUse() {
      return false;
   }

   public void start() {
   }

   public void tick() {
   }
}
