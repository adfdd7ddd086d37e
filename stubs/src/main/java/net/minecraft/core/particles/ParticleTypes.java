// Stand-in for Minecraft 26.1.
package net.minecraft.core.particles;

import net.minecraft.resources.*;

public final class ParticleTypes {
    /**
     * These are ids here, where the game's fields hold particle types.
     */
    public static final Identifier END_ROD = Identifier.withDefaultNamespace("end_rod");
    public static final Identifier ENCHANT = Identifier.withDefaultNamespace("enchant");
}
