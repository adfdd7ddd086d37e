// Stand-in for Minecraft 26.1.
package net.minecraft.client.model.geom;

import net.minecraft.resources.*;

public record ModelPart(Identifier layer) {
}
