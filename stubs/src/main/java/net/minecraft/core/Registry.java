// Stand-in for Minecraft 26.1.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

/** Values by id; an unknown id reads as the default entry, if the registry has one, or null. */
public final class Registry<T> {
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new IdentityHashMap<>();
    private final Identifier defaultId;

    public Registry(Identifier defaultId) { this.defaultId = defaultId; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        if (registry.byId.containsKey(key.identifier())) {
            throw new IllegalStateException("Adding duplicate key " + key.identifier());
        }
        Holder<V> holder = new Holder<>(key, value);
        registry.byId.put(key.identifier(), holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public boolean containsKey(Identifier id) { return byId.containsKey(id); }

    public T getValue(Identifier id) {
        Holder<T> holder = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return holder == null ? null : holder.value();
    }

    public Optional<Holder<T>> get(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.identifier())); }

    /** Empty for a tag that no entry holds. */
    public Optional<HolderSet<T>> get(TagKey<T> tag) {
        List<Holder<T>> members = byId.values().stream().filter(holder -> holder.is(tag)).toList();
        return members.isEmpty() ? Optional.empty() : Optional.of(new HolderSet<>(members));
    }

    /**
     * A value that was never registered gives null here, while the game wraps it as a direct
     * holder.
     */
    public Holder<T> wrapAsHolder(T value) { return byValue.get(value); }

    @SafeVarargs
    public final void bindTag(TagKey<T> tag, T... values) {
        for (T value : values) {
            byValue.get(value).tags.add(tag);
        }
    }
}
