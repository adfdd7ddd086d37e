// Stand-in for Minecraft 26.1.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only five formatting codes; the game's enum also has the other colours, the styles and
     * RESET.
     */
    DARK_GRAY, DARK_PURPLE, GOLD, GRAY, GREEN
}
