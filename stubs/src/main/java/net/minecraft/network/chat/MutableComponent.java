// Stand-in for Minecraft 26.1.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.*;

/** Plain text: a literal, or a translation key rendered through the loaded lang files. */
public final class MutableComponent implements Component {
    /** Translations from each mod's assets/MOD/lang/en_us.json, loaded by the host. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final String fallback;
    private final Object[] args;

    MutableComponent(String text, String fallback, Object[] args) {
        this.text = text;
        this.fallback = fallback;
        this.args = args;
    }

    /** The stand-in prints plain lines, so a style shows nowhere. */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = LANGUAGE.getOrDefault(text, fallback == null ? text : fallback);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) { return pattern; }
    }

    @Override
    public String toString() { return getString(); }
}
