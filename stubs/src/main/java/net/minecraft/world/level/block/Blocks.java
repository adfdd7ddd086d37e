// Stand-in for Minecraft 26.1.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;

/** The vanilla blocks of the flat world and of the default offerings' ores. */
public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block BEDROCK = register("bedrock");
    public static final Block DEEPSLATE = register("deepslate");
    public static final Block STONE = register("stone");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");

    static {
        for (String ore : "gold emerald diamond redstone lapis iron".split(" ")) {
            register(ore + "_ore");
            register("deepslate_" + ore + "_ore");
        }
        register("ancient_debris");
        // Each tag holds a single block here, where Minecraft's stone tag also holds granite,
        // diorite and andesite, and its deepslate tag tuff.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.STONE_ORE_REPLACEABLES, STONE);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.DEEPSLATE_ORE_REPLACEABLES, DEEPSLATE);
    }

    private static Block register(String id) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.BLOCK, key, new Block(BlockBehaviour.Properties.of().setId(key)));
    }
}
