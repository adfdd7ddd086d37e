// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    /**
     * Has one type, where Minecraft has several.
     */
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
