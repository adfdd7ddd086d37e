/*
 * Reshapes chunks that lie under claims after vanilla generation has produced them. overrideBiomes
 * swaps biomes per 4x4-block column, and applyOreBonus scatters extra ore clusters. Both find the
 * claim through ClaimData for the level and the offering through FenneNix.config(), and return
 * early when either is missing. Failures are contained by safely, and every one-time warning is
 * keyed in the shared WARNED set.
 */
package dev.fennenix;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Runs after the vanilla step has generated the chunk: it re-biomes claimed columns and
 * scatters extra ore veins.
 * <p>
 * Each hook is wrapped in {@link #safely} so a crash degrades to vanilla world-gen rather than
 * losing the chunk.
 */
public final class WorldGenHooks {
    /**
     * Keys are prefixed "crash:", "biome:" or "block:", and add returns true only the first time,
     * so each message is logged once per key; it is a concurrent set because hooks may run on
     * generation worker threads.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    private WorldGenHooks() {
    }

    /**
     * Runs {@code hook} and swallows any runtime exception it throws, logging only the first
     * failure per hook. A broken content file or registry edge case must never take out chunk
     * generation.
     */
    public static void safely(String what, ChunkAccess chunk, Runnable hook) {
        try {
            hook.run();
        } catch (RuntimeException e) {
            // Only RuntimeException is caught, so Errors still propagate; later failures of the
            // same hook are dropped silently.
            if (WARNED.add("crash:" + what)) {
                FenneNix.LOGGER.error(
                        "Offering altar {} hook failed at chunk {}; leaving it vanilla", what, chunk.getPos(), e);
            }
        }
    }

    /**
     * Re-biomes the columns of a chunk that sit under a claim to the claimed offering's biome.
     */
    public static void overrideBiomes(ServerLevel level, ChunkAccess chunk) {
        ClaimData data = ClaimData.of(level);
        if (data == null || data.isEmpty()) {
            return;
        }
        ChunkPos pos = chunk.getPos();
        // An empty candidate list means no claim overlaps this chunk, so the vanilla biomes stay.
        List<ClaimData.Claim> candidates = data.candidates(pos.x(), pos.z());
        if (candidates.isEmpty()) {
            return;
        }

        Registry<Biome> biomes = level.registryAccess().lookupOrThrow(Registries.BIOME);
        @SuppressWarnings("unchecked")
        Holder<Biome>[] columns = new Holder[16]; // indexed as qx + qz * 4, null = untouched
        boolean any = false;
        for (int qz = 0; qz < 4; qz++) {
            for (int qx = 0; qx < 4; qx++) {
                // Each column is sampled at its centre block; for a chunk at min block X 32, qx 1
                // gives x = 32 + 4 + 2 = 38.
                int x = pos.getMinBlockX() + qx * 4 + 2;
                int z = pos.getMinBlockZ() + qz * 4 + 2;
                // When several claims contain the point, the one earlier in the candidates list
                // wins.
                ClaimData.Claim claim = firstContaining(candidates, x, z);
                if (claim == null) {
                    continue;
                }
                OfferingConfig.Offering offering = FenneNix.config().byId(claim.offering());
                // A missing offering or an empty biome id leaves the column vanilla instead of
                // failing.
                if (offering == null || offering.biome.isEmpty()) {
                    continue;
                }
                Holder<Biome> biome = resolveBiome(biomes, offering.biome);
                if (biome != null) {
                    columns[qx + qz * 4] = biome;
                    any = true;
                }
            }
        }
        // Skips the rebuild entirely when no column resolved to a biome.
        if (!any) {
            return;
        }

        // Untouched columns keep the biome vanilla already generated.
        chunk.fillBiomesFromNoise((qx, qy, qz) -> {
            // The resolver gets quart coordinates; masking with 3 maps them to 0..3 within the
            // chunk, and a forced biome covers the column's full height.
            Holder<Biome> forced = columns[(qx & 3) + (qz & 3) * 4];
            return forced != null
                    ? forced
                    : chunk.getSection(chunk.getSectionIndexFromSectionY(qy >> 2)).getNoiseBiome(qx & 3, qy & 3, qz & 3);
        });
    }

    /**
     * Scatters the claimed offering's ore piles through the freshly generated chunk. Replaces
     * only stone and deepslate ore-replaceables.
     */
    public static void applyOreBonus(ServerLevel level, ChunkAccess chunk) {
        ClaimData data = ClaimData.of(level);
        if (data == null || data.isEmpty()) {
            return;
        }
        ChunkPos pos = chunk.getPos();
        // Unlike the biome pass, one claim decides for the whole chunk, tested at its middle
        // block, so a partly claimed chunk gets the bonus only if that block is inside.
        ClaimData.Claim claim = data.find(pos.getMiddleBlockX(), pos.getMiddleBlockZ());
        if (claim == null) {
            return;
        }
        OfferingConfig.Offering offering = FenneNix.config().byId(claim.offering());
        if (offering == null || offering.ores.isEmpty()) {
            return;
        }

        // Mixing the world seed with the packed chunk position makes the scatter repeatable: the
        // same seed and chunk always yield the same veins.
        RandomSource random = RandomSource.create(level.getSeed() ^ pos.pack() * -7046029254386353131L);
        int chunkMinY = chunk.getMinY();
        int chunkMaxY = chunkMinY + chunk.getHeight() - 1;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (OfferingConfig.OreBonus bonus : offering.ores) {
            BlockState ore = resolveBlock(bonus.ore);
            // An empty deepslate id reuses the normal ore for deepslate replaceables; if only one
            // id resolves, only that host rock is replaced.
            BlockState deepslateOre = bonus.deepslateOre.isEmpty() ? ore : resolveBlock(bonus.deepslateOre);
            if (ore == null && deepslateOre == null) {
                continue;
            }
            // Clamps the configured range to the chunk; bonus -80..20 in a chunk spanning -64..319
            // becomes -64..20.
            int minY = Math.max(bonus.minY, chunkMinY);
            int maxY = Math.min(bonus.maxY, chunkMaxY);
            // A range wholly outside the chunk inverts here, which also keeps the nextInt bound
            // below positive.
            if (maxY < minY) {
                continue;
            }
            for (int i = 0; i < bonus.attempts; i++) {
                int x = pos.getMinBlockX() + random.nextInt(16);
                int z = pos.getMinBlockZ() + random.nextInt(16);
                int y = minY + random.nextInt(maxY - minY + 1);
                // Each vein tries 2 to 5 placements.
                int size = 2 + random.nextInt(4);
                for (int n = 0; n < size; n++) {
                    // Each placement steps -1..1 on every axis from the vein centre, so positions
                    // can repeat and veins stay compact.
                    cursor.set(x + random.nextInt(3) - 1, y + random.nextInt(3) - 1, z + random.nextInt(3) - 1);
                    // Offsets can leave the chunk; x = min block X + 15 plus 1 lands in the next
                    // chunk, since x >> 4 differs, so only this chunk's own blocks are written.
                    if (cursor.getX() >> 4 != pos.x() || cursor.getZ() >> 4 != pos.z()
                            || cursor.getY() < chunkMinY || cursor.getY() > chunkMaxY) {
                        continue;
                    }
                    BlockState existing = chunk.getBlockState(cursor);
                    // Stone replaceables are checked first; the deepslate ore applies only where
                    // the stone test fails.
                    if (ore != null && existing.is(BlockTags.STONE_ORE_REPLACEABLES)) {
                        chunk.setBlockState(cursor, ore);
                    } else if (deepslateOre != null && existing.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)) {
                        chunk.setBlockState(cursor, deepslateOre);
                    }
                }
            }
        }
    }

    private static ClaimData.Claim firstContaining(List<ClaimData.Claim> newestFirst, int x, int z) {
        for (ClaimData.Claim c : newestFirst) {
            if (c.contains(x, z)) {
                return c;
            }
        }
        return null;
    }

    /**
     * A malformed id makes tryParse return null, and an unknown id leaves the lookup empty; either
     * way the caller gets null and that column stays vanilla.
     */
    private static Holder<Biome> resolveBiome(Registry<Biome> biomes, String id) {
        Identifier parsed = Identifier.tryParse(id);
        Holder<Biome> holder = parsed == null ? null
                : biomes.get(ResourceKey.create(Registries.BIOME, parsed)).orElse(null);
        if (holder == null && WARNED.add("biome:" + id)) {
            FenneNix.LOGGER.warn("Offering refers to unknown biome '{}'", id);
        }
        return holder;
    }

    private static BlockState resolveBlock(String id) {
        Identifier parsed = Identifier.tryParse(id);
        // The block registry falls back to air for unknown ids, so air doubles as not-found, and
        // an id naming air itself is rejected the same way.
        Block block = parsed == null ? Blocks.AIR : BuiltInRegistries.BLOCK.getValue(parsed);
        if (block == Blocks.AIR) {
            if (WARNED.add("block:" + id)) {
                FenneNix.LOGGER.warn("Offering refers to unknown block '{}'", id);
            }
            return null;
        }
        return block.defaultBlockState();
    }
}
