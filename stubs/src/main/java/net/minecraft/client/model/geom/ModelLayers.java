// Stand-in for Minecraft 26.1.
package net.minecraft.client.model.geom;

import net.minecraft.resources.*;

public final class ModelLayers {
    /**
     * An Identifier here, where the game's field is a ModelLayerLocation.
     */
    public static final Identifier ZOMBIE = Identifier.withDefaultNamespace("zombie");
}
