// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.chunk.status;

import net.minecraft.server.level.*;

/**
 * Holds only the level, unlike Minecraft's.
 */
public record WorldGenContext(ServerLevel level) {
}
