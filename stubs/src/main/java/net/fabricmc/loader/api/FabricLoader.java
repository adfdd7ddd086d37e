// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.*;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() { return INSTANCE; }
    /**
     * Fabric Loader's API has no such setter.
     */
    public void setGameDir(Path gameDir) { this.gameDir = gameDir; }
    public Path getConfigDir() { return gameDir.resolve("config"); }
}
