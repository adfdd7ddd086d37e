// Stand-in for Minecraft 26.1.
package net.minecraft.util;

/** The neighbouring chunks of a generation step; the stand-in's steps need none. */
public final class StaticCache2D<T> {
}
