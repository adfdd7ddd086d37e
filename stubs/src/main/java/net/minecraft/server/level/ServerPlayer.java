// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    public int permissionLevel;

    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) { super(type, level); }
}
