package dev.fennenix;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/** The lesser altar guardian, sent by the danger-2 offering: a weaker, slower collector. */
public class TitheGatherer extends TitheCollector {
    public TitheGatherer(EntityType<? extends TitheGatherer> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Weaker and slower than the collector: 24 health, 4 damage, 0.25 speed and a 24-block
        // follow range.
        return attributes(24.0, 4.0, 0.25, 24.0);
    }
}
