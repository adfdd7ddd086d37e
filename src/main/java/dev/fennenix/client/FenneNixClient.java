/*
 * Registers one renderer class for both collector entity types when the client starts, passing
 * each a different name string.
 */
package dev.fennenix.client;

import dev.fennenix.FenneNix;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.entity.EntityRenderers;

/** Client-side entity renderers for the two collectors. */
public class FenneNixClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Both entity types share the renderer class; only the string given to it differs.
        EntityRenderers.register(FenneNix.TITHE_COLLECTOR, ctx -> new TitheCollectorRenderer<>(ctx, "tithe_collector"));
        EntityRenderers.register(FenneNix.TITHE_GATHERER, ctx -> new TitheCollectorRenderer<>(ctx, "tithe_gatherer"));
    }
}
