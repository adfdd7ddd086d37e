// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.*;

public final class ServerTickEvents {
    /**
     * A bare listener list, without Fabric's invoker.
     */
    public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>();

    @FunctionalInterface
    public interface EndLevelTick {
        void onEndTick(ServerLevel level);
    }
}
