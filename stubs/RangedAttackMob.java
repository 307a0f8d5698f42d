// Plain stand-in for the host game's ranged attacker.
package unnamed;

public interface RangedAttackMob {
   void performRangedAttack(LivingEntity target, float distanceFactor);
}
