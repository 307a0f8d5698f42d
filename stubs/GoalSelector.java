// Plain stand-in for the host game's goal selector: runs goals by priority.
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
   private final List<Entry> entries = new ArrayList<>();

   public void addGoal(int priority, Goal goal) {
      this.entries.add(new Entry(priority, goal));
      this.entries.sort(Comparator.comparingInt(entry -> entry.priority));
   }

   public void tick() {
      for(Entry entry : this.entries) {
         if (entry.running) {
            entry.running = entry.goal.canUse();
         } else if (entry.goal.canUse() && this.canRun(entry)) {
            entry.running = true;
            entry.goal.start();
         }
      }

      for(Entry entry : this.entries) {
         if (entry.running) {
            entry.goal.tick();
         }
      }
   }

   // A clashing running goal of the same or higher priority holds this one; lower ones are stopped.
   private boolean canRun(Entry entry) {
      for(Entry other : this.entries) {
         if (other.running && (other.goal.getMutexBits() & entry.goal.getMutexBits()) != 0) {
            if (other.priority <= entry.priority) {
               return false;
            }

            other.running = false;
         }
      }

      return true;
   }

   private static class Entry {
      private final int priority;
      private final Goal goal;
      private boolean running;

      private Entry(int priority, Goal goal) {
         this.priority = priority;
         this.goal = goal;
      }
   }
}
