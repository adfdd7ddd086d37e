/*
 * Draws any collector type with the vanilla zombie humanoid model and a texture fixed per renderer
 * instance. The type parameter lets one class serve both tithe mobs, each built with its own name.
 */
package dev.fennenix.client;

import dev.fennenix.FenneNix;
import dev.fennenix.TitheCollector;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/** Draws a collector as a humanoid with its own texture, textures/entity/NAME.png. */
public class TitheCollectorRenderer<T extends TitheCollector>
        extends HumanoidMobRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    private final Identifier texture;

    public TitheCollectorRenderer(EntityRendererProvider.Context ctx, String name) {
        // 0.5F is the shadow radius passed to HumanoidMobRenderer.
        super(ctx, new HumanoidModel<>(ctx.bakeLayer(ModelLayers.ZOMBIE)), 0.5F);
        // Built once so every frame returns the same Identifier. For example, name tithe_gatherer
        // gives textures/entity/tithe_gatherer.png under the mod's namespace.
        this.texture = Identifier.fromNamespaceAndPath(FenneNix.MOD_ID, "textures/entity/" + name + ".png");
    }

    @Override
    public HumanoidRenderState createRenderState() {
        // A fresh, empty state that the renderer fills each frame before drawing.
        return new HumanoidRenderState();
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        return texture;
    }
}
