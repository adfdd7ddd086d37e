// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    public void tick() {
        targetSelector.tick();
        goalSelector.tick();
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    public boolean doHurtTarget(Entity target) {
        if (target instanceof LivingEntity living) {
            // Raw attack damage only, where Minecraft also applies weapon effects and knockback.
            living.hurt((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
            return true;
        }
        return false;
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** Nothing dies in the stand-in, so nothing is dropped. */
    public void setDropChance(EquipmentSlot slot, float chance) {
    }

    public Map<EquipmentSlot, ItemStack> equipment() { return equipment; }
}
