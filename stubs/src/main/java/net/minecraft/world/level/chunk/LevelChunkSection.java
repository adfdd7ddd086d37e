// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

/** 16x16x16 blocks and 4x4x4 biomes, indexed x + z * size + y * size * size. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    @SuppressWarnings("unchecked")
    final Holder<Biome>[] biomes = new Holder[64];

    LevelChunkSection() { Arrays.fill(states, Blocks.AIR.defaultBlockState()); }

    public BlockState getBlockState(int x, int y, int z) { return states[x + z * 16 + y * 256]; }

    /**
     * Returns nothing and is package-private, where Minecraft's returns the previous state.
     */
    void setBlockState(int x, int y, int z, BlockState state) { states[x + z * 16 + y * 256] = state; }

    public Holder<Biome> getNoiseBiome(int x, int y, int z) { return biomes[x + z * 4 + y * 16]; }
}
