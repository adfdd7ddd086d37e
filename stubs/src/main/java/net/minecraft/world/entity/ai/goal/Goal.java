// Stand-in for Minecraft 26.1.
package net.minecraft.world.entity.ai.goal;

/**
 * Has only canUse and tick, where Minecraft's goals also start, stop and may continue.
 */
public abstract class Goal {
    public abstract boolean canUse();

    public void tick() {
    }
}
