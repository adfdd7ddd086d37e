// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity;

/**
 * Armour slots only; Minecraft also has hand slots.
 */
public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET
}
