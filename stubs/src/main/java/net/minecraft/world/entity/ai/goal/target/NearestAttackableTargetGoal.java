// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.ai.goal.target;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;

/** Keeps the mob's target while it is an enemy within follow range, or picks the nearest one that is. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;

    /**
     * mustSee is ignored here, so targets are chosen through walls, unlike Minecraft.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        LivingEntity current = mob.getTarget();
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        if (current == null || !current.canBeSeenAsEnemy() || mob.distanceToSqr(current) > range * range) {
            mob.setTarget(mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range)).stream()
                    .filter(LivingEntity::canBeSeenAsEnemy)
                    .min(Comparator.comparingDouble(mob::distanceToSqr))
                    .orElse(null));
        }
        return mob.getTarget() != null;
    }
}
