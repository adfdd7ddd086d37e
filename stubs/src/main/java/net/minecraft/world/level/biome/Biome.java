// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.biome;

/** A biome is known by its id alone in the stand-in. */
public final class Biome {
}
