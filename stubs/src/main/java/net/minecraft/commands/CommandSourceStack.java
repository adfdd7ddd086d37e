// Stand-in for Minecraft 26.1.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

/** A command run by a player; replies go to that player. */
public record CommandSourceStack(ServerPlayer player) {
    public MinecraftServer getServer() { return player.level().getServer(); }
    public boolean hasPermission(int level) { return player.permissionLevel >= level; }

    /**
     * broadcastToAdmins is ignored here; in the game, true can also relay the message to
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) { player.sendSystemMessage(message); }
}
