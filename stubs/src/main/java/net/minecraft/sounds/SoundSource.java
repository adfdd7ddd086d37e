// Stand-in for Minecraft 26.1.
package net.minecraft.sounds;

/**
 * Only two of Minecraft's sound categories exist here.
 */
public enum SoundSource {
    BLOCKS, HOSTILE
}
