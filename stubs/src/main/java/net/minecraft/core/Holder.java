// Stand-in for Minecraft 26.1.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

/** A registered value with its id and the tags that hold it. */
public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    final Set<TagKey<T>> tags = new HashSet<>();

    Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }
    public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    public boolean is(Identifier id) { return key.identifier().equals(id); }
    public String getRegisteredName() { return key.identifier().toString(); }
}
