// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.saveddata;

import java.util.function.*;
import com.mojang.serialization.*;
import net.minecraft.resources.*;

/** The last part, the data fixer's type, is not used by the stand-in. */
public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec,
        Object dataFixType) {
}
