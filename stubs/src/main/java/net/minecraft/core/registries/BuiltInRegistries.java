// Stand-in for Minecraft 26.1.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("air"));
    /**
     * There is no default here, while the game's entity type registry falls back to pig for an
     * unknown id.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null);
}
