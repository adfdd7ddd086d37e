// Stand-in for Minecraft 26.1.
package net.minecraft.core;

import java.util.*;

public record HolderSet<T>(List<Holder<T>> contents) {
}
