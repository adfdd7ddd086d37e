// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.gamerules;

import java.util.*;

public final class GameRules {
    public static final Rule<Boolean> SPAWN_MONSTERS = new Rule<>("spawn_monsters", true);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }
    public <T> void set(Rule<T> rule, T value) { values.put(rule, value); }

    public record Rule<T>(String id, T defaultValue) {
    }
}
