// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String MAX_HEALTH = "minecraft:max_health";
    public static final String ATTACK_DAMAGE = "minecraft:attack_damage";
    public static final String MOVEMENT_SPEED = "minecraft:movement_speed";
    public static final String FOLLOW_RANGE = "minecraft:follow_range";
}
