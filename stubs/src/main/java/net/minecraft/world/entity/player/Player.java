// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    public GameType gameType = GameType.SURVIVAL;
    private boolean shiftKeyDown;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    @Override
    public boolean hasInfiniteMaterials() { return isCreative(); }

    @Override
    public boolean canBeSeenAsEnemy() { return isAlive() && !isCreative() && !isSpectator(); }

    /** The player's chat is the host's output. */
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
}
