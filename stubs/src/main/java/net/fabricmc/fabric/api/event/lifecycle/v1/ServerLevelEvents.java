// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public final class ServerLevelEvents {
    /**
     * These are plain listener lists, lacking Fabric's invoker.
     */
    public static final Event<Load> LOAD = new Event<>();
    public static final Event<Unload> UNLOAD = new Event<>();

    @FunctionalInterface
    public interface Load {
        void onLevelLoad(MinecraftServer server, ServerLevel level);
    }

    @FunctionalInterface
    public interface Unload {
        void onLevelUnload(MinecraftServer server, ServerLevel level);
    }
}
