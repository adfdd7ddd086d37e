// Stand-in for Minecraft 26.1.
package net.minecraft.world.item;

import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public class Item {
    private final ResourceKey<Item> key;
    private final String descriptionId;

    public Item(Properties properties) {
        this.key = properties.id;
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + key.identifier().getNamespace() + "." + key.identifier().getPath();
    }

    public String getDescriptionId() { return descriptionId; }

    @Override
    public String toString() { return key.identifier().toString(); }

    public static class Properties {
        private ResourceKey<Item> id;
        private boolean blockPrefix;
        EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }
    }
}
