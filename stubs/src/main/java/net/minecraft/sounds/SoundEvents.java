// Stand-in for Minecraft 26.1.
package net.minecraft.sounds;

import net.minecraft.resources.*;

/**
 * Holds bare identifiers, where Minecraft's constants are registered SoundEvent objects.
 */
public final class SoundEvents {
    public static final Identifier END_PORTAL_FRAME_FILL = Identifier.withDefaultNamespace("block.end_portal_frame.fill");
    public static final Identifier BEACON_ACTIVATE = Identifier.withDefaultNamespace("block.beacon.activate");
    public static final Identifier RAVAGER_ROAR = Identifier.withDefaultNamespace("entity.ravager.roar");
}
