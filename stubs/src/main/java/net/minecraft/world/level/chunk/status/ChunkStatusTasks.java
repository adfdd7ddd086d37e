// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.chunk.status;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.*;

/** The generation steps: one plain biome, flat terrain, and no features of its own. */
public final class ChunkStatusTasks {
    private static final Map<String, List<Method>> ON_RETURN = new HashMap<>();

    /** Weaves a mixin's @Inject(at = @At("RETURN")) handler into the end of a step, as applying it would. */
    public static void injectAtReturn(String step, Method handler) {
        handler.setAccessible(true);
        ON_RETURN.computeIfAbsent(step, s -> new ArrayList<>()).add(handler);
    }

    public static CompletableFuture<ChunkAccess> generateBiomes(WorldGenContext context, ChunkStep step,
            StaticCache2D<GenerationChunkHolder> cache, ChunkAccess chunk) {
        Holder<Biome> plain = context.level().plainBiome();
        chunk.fillBiomesFromNoise((x, y, z) -> plain);
        return returning("generateBiomes", context, step, cache, chunk);
    }

    /** Bedrock at the bottom, deepslate below y 0, stone, three of dirt, and grass; the surface is y 64. */
    public static CompletableFuture<ChunkAccess> generateNoise(WorldGenContext context, ChunkStep step,
            StaticCache2D<GenerationChunkHolder> cache, ChunkAccess chunk) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = chunk.getMinY(); y < 64; y++) {
            Block block = y == chunk.getMinY() ? Blocks.BEDROCK : y < 0 ? Blocks.DEEPSLATE
                    : y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : Blocks.GRASS_BLOCK;
            for (int i = 0; i < 256; i++) {
                chunk.setBlockState(cursor.set(chunk.getPos().getMinBlockX() + (i & 15), y,
                        chunk.getPos().getMinBlockZ() + (i >> 4)), block.defaultBlockState());
            }
        }
        return returning("generateNoise", context, step, cache, chunk);
    }

    public static CompletableFuture<ChunkAccess> generateFeatures(WorldGenContext context, ChunkStep step,
            StaticCache2D<GenerationChunkHolder> cache, ChunkAccess chunk) {
        return returning("generateFeatures", context, step, cache, chunk);
    }

    private static CompletableFuture<ChunkAccess> returning(String step, WorldGenContext context, ChunkStep chunkStep,
            StaticCache2D<GenerationChunkHolder> cache, ChunkAccess chunk) {
        // Already complete, so callers never wait, while Minecraft's biome and noise steps can
        // return futures that complete later on worker threads.
        CompletableFuture<ChunkAccess> result = CompletableFuture.completedFuture(chunk);
        for (Method handler : ON_RETURN.getOrDefault(step, List.of())) {
            CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir =
                    new CallbackInfoReturnable<>(step, handler.getAnnotation(Inject.class).cancellable(), result);
            try {
                handler.invoke(null, context, chunkStep, cache, chunk, cir);
            } catch (ReflectiveOperationException e) {
                // A handler's own exception arrives wrapped in this, where woven mixin code would
                // let it propagate unchanged.
                throw new IllegalStateException("Mixin handler " + handler + " failed", e);
            }
            result = cir.getReturnValue();
        }
        return result;
    }
}
