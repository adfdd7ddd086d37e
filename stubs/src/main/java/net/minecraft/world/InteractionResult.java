// Stand-in for Minecraft 26.1.
package net.minecraft.world;

/**
 * An enum here; in Minecraft an interface with these constants.
 */
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS, TRY_WITH_EMPTY_HAND
}
