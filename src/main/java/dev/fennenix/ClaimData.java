package dev.fennenix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Where each offering owns ground, stored per dimension. A claim is an altar position, the sector
 * it covers (yaw, half angle and radius) and the id of the offering worshipped there; everything
 * else about the offering is looked up in the config.
 */
public final class ClaimData extends SavedData {

    /**
     * Coordinates are block positions, yaw and halfAngle are in degrees, and radius is in blocks.
     * The claim never stores offering details, so a config reload changes what the ground does
     * without touching saved claims.
     */
    public record Claim(int altarX, int altarY, int altarZ, float yaw, float halfAngle, int radius,
                        String offering) {

        public static final Codec<Claim> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("altar_x").forGetter(Claim::altarX),
                Codec.INT.fieldOf("altar_y").forGetter(Claim::altarY),
                Codec.INT.fieldOf("altar_z").forGetter(Claim::altarZ),
                Codec.FLOAT.fieldOf("yaw").forGetter(Claim::yaw),
                Codec.FLOAT.fieldOf("half_angle").forGetter(Claim::halfAngle),
                Codec.INT.fieldOf("radius").forGetter(Claim::radius),
                Codec.STRING.fieldOf("offering").forGetter(Claim::offering)
        ).apply(i, Claim::new));

        /** Whether a column belongs to this claim - within the radius and inside the sector around the yaw. */
        public boolean contains(int x, int z) {
            // The distance is measured on the horizontal plane only, so a claim covers the full
            // column height; altarY plays no part.
            double dx = x - this.altarX;
            double dz = z - this.altarZ;
            double distSq = dx * dx + dz * dz;
            if (distSq > (double) this.radius * this.radius) {
                return false;
            }
            // Inside one block of the altar the angle is meaningless (atan2 of 0,0), so the altar
            // column always counts regardless of the sector.
            if (distSq < 1.0) {
                return true; // the column holding the altar itself
            }
            // This matches the game's own yaw convention, where 0 faces +Z and 90 faces -X. For
            // example dx=-5, dz=0 gives atan2(5,0)=90 degrees.
            float pointYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            // wrapDegrees folds the difference into [-180,180), so a yaw of 170 still contains a
            // point at -175 (a difference of 15). A halfAngle of 180 or more makes the claim a
            // full circle.
            return Math.abs(Mth.wrapDegrees(pointYaw - this.yaw)) <= this.halfAngle;
        }

        /**
         * Could this claim reach anything inside the given chunk? Cheaper than {@link #contains}
         * and only ever answered with "yes or maybe"; the exact position still has to be checked.
         */
        public boolean mayTouchChunk(int chunkX, int chunkZ) {
            // This is the chunk centre. 12 blocks of slack covers the centre-to-corner distance of
            // about 11.3, so no touched chunk is rejected.
            double dx = (chunkX << 4) + 8 - this.altarX;
            double dz = (chunkZ << 4) + 8 - this.altarZ;
            double reach = this.radius + 12;
            return dx * dx + dz * dz <= reach * reach;
        }
    }

    /**
     * The save holds a plain copy of the list. Loading goes through the private constructor, which
     * keeps the saved order, and that order decides which claim wins on overlap.
     */
    private static final Codec<ClaimData> CODEC = Claim.CODEC.listOf().fieldOf("claims").codec()
            .xmap(ClaimData::new, d -> List.copyOf(d.claims));

    public static final SavedDataType<ClaimData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(FenneNix.MOD_ID, "claims"),
            ClaimData::new,
            CODEC,
            null
    );

    /** Live instances, one per dimension, filled and emptied by the level events. */
    private static final Map<ResourceKey<Level>, ClaimData> LOADED = new ConcurrentHashMap<>();

    /** Read every server tick; written only when a claim is added. */
    private final List<Claim> claims = new CopyOnWriteArrayList<>();

    public ClaimData() {
    }

    private ClaimData(List<Claim> claims) {
        this.claims.addAll(claims);
    }

    public static void onLevelLoad(ServerLevel level) {
        // computeIfAbsent creates an empty instance for a dimension that has never saved claims,
        // so of() never returns null while the level is loaded.
        LOADED.put(level.dimension(), level.getDataStorage().computeIfAbsent(TYPE));
    }

    public static void onLevelUnload(ServerLevel level) {
        LOADED.remove(level.dimension());
    }

    /**
     * Returns null for a level that is not loaded or was already unloaded, so callers must check.
     */
    public static ClaimData of(ServerLevel level) {
        return LOADED.get(level.dimension());
    }

    /**
     * New claims go at the end, which makes them take priority in find() and candidates().
     */
    public void add(Claim claim) {
        this.claims.add(claim);
        this.setDirty();
    }

    public boolean isEmpty() {
        return this.claims.isEmpty();
    }

    /** The claim a column belongs to, newest first. */
    public Claim find(int x, int z) {
        // The list is walked backwards so the most recently added overlapping claim wins.
        for (int i = this.claims.size() - 1; i >= 0; i--) {
            Claim c = this.claims.get(i);
            if (c.contains(x, z)) {
                return c;
            }
        }
        return null;
    }

    /** Claims that might reach into a chunk, newest first. */
    public List<Claim> candidates(int chunkX, int chunkZ) {
        List<Claim> out = new ArrayList<>();
        for (int i = this.claims.size() - 1; i >= 0; i--) {
            Claim c = this.claims.get(i);
            if (c.mayTouchChunk(chunkX, chunkZ)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Every claim made at a given altar. */
    public List<Claim> fromAltar(int x, int y, int z) {
        List<Claim> out = new ArrayList<>();
        for (Claim c : this.claims) {
            if (c.altarX() == x && c.altarY() == y && c.altarZ() == z) {
                out.add(c);
            }
        }
        return out;
    }

}
