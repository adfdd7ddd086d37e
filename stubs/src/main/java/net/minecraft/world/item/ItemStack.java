// Stand-in for Minecraft 26.1.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return count <= 0 || item == Items.AIR; }
    public int getCount() { return count; }
    public Holder<Item> typeHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(item); }
    public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }

    /** Takes the items, unless the entity has infinite materials. */
    public void consume(int amount, LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            count -= amount;
        }
    }

    @Override
    public String toString() { return count + " " + item; }
}
