// Stand-in for Minecraft 26.1.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

/** The vanilla items that the default offerings ask for, and the armour that danger mobs wear. */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    public static final Item DIAMOND_HELMET = register("diamond_helmet");
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate");

    static {
        // Registered only, with no constants, unlike Minecraft's Items, which holds one for each.
        for (String id : ("sand sandstone red_sand terracotta oak_sapling birch_sapling spruce_sapling jungle_sapling"
                + " acacia_sapling dark_oak_sapling cherry_sapling pale_oak_sapling mangrove_propagule bamboo sunflower"
                + " wheat_seeds honeycomb lily_pad slime_ball red_mushroom brown_mushroom snowball snow_block"
                + " packed_ice blue_ice emerald diamond netherite_scrap").split(" ")) {
            register(id);
        }
        // Only these three go into small_flowers, where Minecraft's tag holds many more.
        BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("small_flowers")),
                register("dandelion"), register("poppy"), register("cornflower"));
    }

    private static Item register(String id) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }
}
