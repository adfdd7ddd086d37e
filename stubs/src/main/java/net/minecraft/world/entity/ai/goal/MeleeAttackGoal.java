// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

/** Walks straight at the target and hits it once a second while within reach. */
public class MeleeAttackGoal extends Goal {
    private static final double REACH = 2.0;

    private final Mob mob;
    private final double speedModifier;
    private int cooldown;

    /**
     * The last flag is ignored here, where Minecraft uses it to keep chasing an unseen target.
     */
    public MeleeAttackGoal(Mob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.canBeSeenAsEnemy();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        double distance = Math.sqrt(mob.distanceToSqr(target));
        if (distance > REACH) {
            double step = Math.min(distance - REACH, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)) / distance;
            mob.setPos(mob.getX() + (target.getX() - mob.getX()) * step, mob.getY() + (target.getY() - mob.getY()) * step,
                    mob.getZ() + (target.getZ() - mob.getZ()) * step);
        }
        if (--cooldown <= 0 && mob.distanceToSqr(target) <= REACH * REACH + 1.0E-6) {
            mob.doHurtTarget(target);
            cooldown = 20;
        }
    }
}
