// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.block;

/**
 * Carries no sounds or volume, unlike Minecraft's.
 */
public final class SoundType {
    public static final SoundType DEEPSLATE_BRICKS = new SoundType();
}
