// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.chunk;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.*;

/** A column of sections; block positions are world positions. */
public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY;
    private final LevelChunkSection[] sections;

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.sections = new LevelChunkSection[height >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public ChunkPos getPos() { return pos; }
    public int getMinY() { return minY; }
    public int getHeight() { return sections.length << 4; }
    public LevelChunkSection getSection(int index) { return sections[index]; }
    public int getSectionIndexFromSectionY(int sectionY) { return sectionY - (minY >> 4); }

    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY() - minY;
        if (y < 0 || y >= getHeight()) {
            return Blocks.AIR.defaultBlockState();
        }
        return sections[y >> 4].getBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        int y = pos.getY() - minY;
        sections[y >> 4].setBlockState(pos.getX() & 15, y & 15, pos.getZ() & 15, state);
    }

    /** The y above the highest block that is not air. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Ignores the type and scans down every block, where Minecraft reads a stored heightmap
        // for that type, so leaves count here like any other block.
        for (int y = minY + getHeight() - 1; y >= minY; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return minY;
    }

    /** Sets every 4x4x4 biome cell to what the resolver gives for its quart coordinates. */
    public void fillBiomesFromNoise(BiomeResolver resolver) {
        // Takes no climate sampler, unlike Minecraft's fillBiomesFromNoise.
        for (int i = 0; i < sections.length; i++) {
            int quartY = (i + (minY >> 4)) << 2;
            for (int cell = 0; cell < 64; cell++) {
                sections[i].biomes[cell] = resolver.getNoiseBiome((pos.x() << 2) + (cell & 3), quartY + (cell >> 4),
                        (pos.z() << 2) + (cell >> 2 & 3));
            }
        }
    }

    @FunctionalInterface
    public interface BiomeResolver {
        Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ);
    }
}
