// Stand-in for Minecraft 26.1.
package net.minecraft.world.phys.shapes;

/**
 * Holds no geometry, unlike Minecraft's.
 */
public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape();
    public static final VoxelShape BLOCK = new VoxelShape();

    public boolean isEmpty() { return this == EMPTY; }
}
