// Stand-in for Minecraft 26.1.
package net.minecraft.util;

import java.util.*;

/**
 * A java.util.Random subclass here, whereas Minecraft's RandomSource is an interface.
 */
public final class RandomSource extends Random {
    private RandomSource(long seed) { super(seed); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
}
