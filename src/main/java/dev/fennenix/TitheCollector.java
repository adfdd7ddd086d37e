/*
 * Defines a hostile melee mob whose attributes come from one shared builder. createAttributes
 * fixes this mob's numbers, while the package-visible attributes helper lets a weaker subclass
 * pass its own. Its goals make it target the nearest player and close in to strike.
 */
package dev.fennenix;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The stronger altar guardian, sent by the danger-3 offering. It hunts the nearest player and
 * fights in melee; its type is registered fire-immune.
 */
public class TitheCollector extends Monster {
    public TitheCollector(EntityType<? extends TitheCollector> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return attributes(40.0, 7.0, 0.28, 32.0);
    }

    /**
     * Starts from the vanilla monster base attributes and overrides only these four, so every
     * other base attribute keeps the monster default.
     */
    static AttributeSupplier.Builder attributes(double health, double damage, double speed, double followRange) {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, health)
                .add(Attributes.ATTACK_DAMAGE, damage)
                .add(Attributes.MOVEMENT_SPEED, speed)
                .add(Attributes.FOLLOW_RANGE, followRange);
    }

    @Override
    protected void registerGoals() {
        // Targeting at priority 1 picks the player, and this goal at priority 2 chases that target
        // at speed modifier 1.0. With false, the chase is not kept up once the target is out of
        // sight.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
        // With true, a player is only chosen if this mob can see it.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
