// Stand-in for Minecraft 26.1.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.state.*;

public class HumanoidModel<S extends HumanoidRenderState> {
    protected final ModelPart root;

    /**
     * Only keeps root, while the game's constructor also takes the head, body, arm and leg parts
     * from it.
     */
    public HumanoidModel(ModelPart root) { this.root = root; }
}
