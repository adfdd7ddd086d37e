// Stand-in for Minecraft 26.1.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.gamerules.*;

/**
 * Holds state only, while the game's server also runs its own tick loop.
 */
public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final GameRules gameRules = new GameRules();
    public Difficulty difficulty = Difficulty.NORMAL;
    private final RegistryAccess registryAccess;

    public MinecraftServer(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }
    public RegistryAccess registryAccess() { return registryAccess; }
}
