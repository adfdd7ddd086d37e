// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.material;

/** The stand-in's world holds no fluid, so every block's fluid state is the empty one. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() { return this == EMPTY; }
}
