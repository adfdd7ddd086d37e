// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = AttributeSupplier.DEFAULTS.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No default attributes for " + type);
        }
        this.health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0);
    }

    public double getAttributeValue(String attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public boolean isAlive() { return health > 0.0F; }
    /**
     * Takes health straight off with no armour, cooldown or damage source, unlike Minecraft's
     * damage handling.
     */
    public void hurt(float amount) { health = Math.max(0.0F, health - amount); }
    public boolean hasInfiniteMaterials() { return false; }
    public boolean canBeSeenAsEnemy() { return isAlive(); }
}
