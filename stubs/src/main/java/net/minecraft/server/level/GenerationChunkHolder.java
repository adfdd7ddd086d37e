// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

public final class GenerationChunkHolder {
}
