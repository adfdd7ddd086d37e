// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.chunk.status;

/** A generation step's place in the pipeline; the stand-in's steps run in a fixed order. */
public final class ChunkStep {
}
