/*
 * Hooks the vanilla biome and feature generation steps so each returned future gets a follow-up
 * stage that reshapes the finished chunk. The biome step triggers WorldGenHooks.overrideBiomes and
 * the feature step triggers applyOreBonus, each wrapped in WorldGenHooks.safely.
 */
package dev.fennenix.mixin;

import dev.fennenix.WorldGenHooks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The two vanilla generation steps a claim can reshape. Both run after vanilla has produced the
 * chunk and delegate to {@link WorldGenHooks}.
 */
@Mixin(ChunkStatusTasks.class)
public abstract class ChunkStatusTasksMixin {
    /**
     * Injecting at RETURN sees the future vanilla already built; cancellable = true is what
     * permits replacing it with setReturnValue.
     */
    @Inject(method = "generateBiomes", at = @At("RETURN"), cancellable = true)
    private static void fenneNix$applyClaimedBiomes(
            WorldGenContext context,
            ChunkStep step,
            StaticCache2D<GenerationChunkHolder> cache,
            ChunkAccess chunk,
            CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir
    ) {
        // thenApply runs the hook only once vanilla's future completes, on the generated chunk; if
        // vanilla fails, the stage is skipped and the failure propagates.
        cir.setReturnValue(cir.getReturnValue().thenApply(generated -> {
            // safely absorbs hook exceptions, so the chained future still completes with the
            // chunk.
            WorldGenHooks.safely("biomes", generated, () -> WorldGenHooks.overrideBiomes(context.level(), generated));
            return generated;
        }));
    }

    @Inject(method = "generateFeatures", at = @At("RETURN"), cancellable = true)
    private static void fenneNix$applyOreBonus(
            WorldGenContext context,
            ChunkStep step,
            StaticCache2D<GenerationChunkHolder> cache,
            ChunkAccess chunk,
            CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir
    ) {
        // Returning the same chunk keeps later generation steps working on the object vanilla
        // produced.
        cir.setReturnValue(cir.getReturnValue().thenApply(generated -> {
            WorldGenHooks.safely("ores", generated, () -> WorldGenHooks.applyOreBonus(context.level(), generated));
            return generated;
        }));
    }
}
