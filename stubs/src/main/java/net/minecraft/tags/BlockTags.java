// Stand-in for Minecraft 26.1.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> STONE_ORE_REPLACEABLES =
            TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("stone_ore_replaceables"));
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES =
            TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("deepslate_ore_replaceables"));
}
