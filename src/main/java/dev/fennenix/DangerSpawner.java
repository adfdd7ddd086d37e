/*
 * Every hundredth game tick of a level, looks up the claim under each player who is not in
 * creative or spectator mode and the offering configured for it, then tries first a guardian group
 * and then a single ordinary mob. Both kinds get their position from findSpot, a dark standable
 * block 12 to 24 blocks from the player, and later guardians are scattered around the first by
 * findNear. Guardian cooldowns live in one static map keyed by player UUID and guardian id, shared
 * by all levels and emptied by reset. Every summoned entity carries SPAWN_TAG, and guardians also
 * carry GUARDIAN_TAG, which is how a living group is found again.
 */
package dev.fennenix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Spawns hostile mobs around players standing on claimed ground, in two kinds.
 * <p>
 * Ordinary mobs are driven by the offering's danger value: the higher it is, the more likely
 * something shows up and the better it is equipped.
 * <p>
 * Guardians are the offering's configured guardian type; they come in a group when the
 * per-player cooldown allows it and the guardian chance rolls.
 */
public final class DangerSpawner {

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private DangerSpawner() {
    }

    /** How often danger is rolled, in ticks. */
    private static final int INTERVAL = 100;
    /** At this many monsters near a player, no ordinary mob is spawned. */
    private static final int MAX_NEARBY_MONSTERS = 10;
    /** Marks whatever the altar summons. */
    public static final String SPAWN_TAG = FenneNix.MOD_ID + ".danger";
    /**
     * Added on top of SPAWN_TAG to guardians only; tryGuardians searches for it to keep a single
     * group of a type within 96 blocks of a player.
     */
    public static final String GUARDIAN_TAG = FenneNix.MOD_ID + ".guardian";

    /** Player + guardian type, mapped to the game time from which the next guardians may come. */
    private static final Map<String, Long> GUARDIAN_COOLDOWN = new HashMap<>();

    /**
     * Registered on server stop, so cooldown game times from one world do not carry over to the
     * next world started in the same process.
     */
    public static void reset() {
        GUARDIAN_COOLDOWN.clear();
    }

    /**
     * Runs at the end of every level tick; the modulo gate lets only game times 0, 100, 200 and so
     * on through, so each roll comes 5 seconds apart at 20 ticks per second.
     */
    public static void tick(ServerLevel level) {
        if (level.getGameTime() % INTERVAL != 0) {
            return;
        }
        if (level.getDifficulty() == Difficulty.PEACEFUL) {
            return;
        }
        if (!level.getGameRules().get(GameRules.SPAWN_MONSTERS)) {
            return;
        }

        // Null when no ClaimData has been registered for this dimension through the level load
        // event.
        ClaimData data = ClaimData.of(level);
        if (data == null || data.isEmpty()) {
            return;
        }

        RandomSource random = level.getRandom();
        for (ServerPlayer player : level.players()) {
            BlockPos at = player.blockPosition();

            if (player.isCreative() || player.isSpectator()) {
                continue;
            }

            // find returns the newest claim containing the column, so where claims overlap the
            // latest one decides the offering.
            ClaimData.Claim claim = data.find(at.getX(), at.getZ());
            if (claim == null) {
                continue;
            }

            // Claims whose offering id is not in the current config are ignored rather than
            // failing.
            OfferingConfig.Offering offering = FenneNix.config().byId(claim.offering());
            if (offering == null) {
                continue;
            }

            // Guardians are tried before the ordinary mob, and both can spawn from the same roll.
            if (!offering.guardian.isEmpty()) {
                tryGuardians(level, player, offering, random);
            }
            if (offering.danger > 0) {
                trySingleMob(level, player, offering, random);
            }
        }
    }

    private static void trySingleMob(ServerLevel level, ServerPlayer player, OfferingConfig.Offering offering, RandomSource random) {
        // Danger 1 gives 0.15, danger 3 gives 0.45, and from danger 6 upward the chance stays
        // capped at 0.9.
        float chance = Math.min(0.90F, offering.danger * 0.15F);
        if (random.nextFloat() >= chance) {
            return;
        }

        // Counts every Monster in a box grown by 32 blocks around the player, whether or not the
        // altar summoned it.
        if (level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(32.0)).size() >= MAX_NEARBY_MONSTERS) {
            return;
        }

        // A non-empty list on the offering replaces the global list from the config entirely.
        List<String> mobs = offering.dangerMobs.isEmpty() ? FenneNix.config().dangerMobs : offering.dangerMobs;
        if (mobs.isEmpty()) {
            return;
        }

        // An unparsable or unregistered id just skips this roll; no fallback type is tried.
        EntityType<?> type = entityType(mobs.get(random.nextInt(mobs.size())));
        if (type == null) {
            return;
        }

        BlockPos spot = findSpot(level, player.blockPosition(), random);
        if (spot == null) {
            return;
        }

        // spawn can return null, for example when the entity cannot be created, so the tag is only
        // added to a real entity.
        Entity spawned = type.spawn(level, spot, EntitySpawnReason.EVENT);
        if (spawned == null) {
            return;
        }
        spawned.addTag(SPAWN_TAG);

        // Only Mob subclasses have equipment slots; danger 2 gives iron helmet and chestplate,
        // danger 3 or more gives diamond ones.
        if (spawned instanceof Mob mob && offering.danger >= 2) {
            boolean diamond = offering.danger >= 3;
            equip(mob, EquipmentSlot.HEAD, diamond ? Items.DIAMOND_HELMET : Items.IRON_HELMET);
            equip(mob, EquipmentSlot.CHEST, diamond ? Items.DIAMOND_CHESTPLATE : Items.IRON_CHESTPLATE);
        }
    }

    /**
     * Replaces whatever the mob was already wearing in that slot.
     */
    private static void equip(Mob mob, EquipmentSlot slot, Item item) {
        mob.setItemSlot(slot, new ItemStack(item));
        mob.setDropChance(slot, 0.0F); // the armour never drops
    }

    /**
     * Gates run from cheapest to dearest: cooldown, chance roll, type lookup, existing group, then
     * the anchor spot. The cooldown is only set once at least one guardian spawned, so any failed
     * attempt may retry on the next roll.
     */
    private static void tryGuardians(ServerLevel level, ServerPlayer player, OfferingConfig.Offering offering, RandomSource random) {
        long now = level.getGameTime();
        // Keyed by guardian id, not by offering, so two offerings with the same guardian share one
        // cooldown for a player while different guardian types run independently.
        String cooldownKey = player.getUUID() + "|" + offering.guardian;
        Long readyAt = GUARDIAN_COOLDOWN.get(cooldownKey);
        if (readyAt != null && now < readyAt) {
            return;
        }

        // guardianChance is the per-roll probability, so 0.25 means a quarter of the 5-second
        // rolls pass.
        if (random.nextFloat() >= offering.guardianChance) {
            return;
        }

        EntityType<?> type = entityType(offering.guardian);
        if (type == null) {
            return;
        }

        AABB around = player.getBoundingBox().inflate(96.0);
        // An already living tagged group of this type within 96 blocks blocks a new one,
        // regardless of cooldown.
        if (!level.getEntities(type, around, e -> e.entityTags().contains(GUARDIAN_TAG)).isEmpty()) {
            return;
        }

        BlockPos anchor = findSpot(level, player.blockPosition(), random);
        if (anchor == null) {
            return;
        }

        int spawnedCount = 0;
        // A guardianCount of zero or below still spawns one guardian.
        for (int i = 0; i < Math.max(1, offering.guardianCount); i++) {
            // The first guardian stands on the anchor; when findNear fails for a later one, it is
            // spawned on the anchor as well.
            BlockPos spot = i == 0 ? anchor : findNear(level, anchor, random);
            Entity spawned = type.spawn(level, spot == null ? anchor : spot, EntitySpawnReason.EVENT);
            if (spawned != null) {
                spawned.addTag(SPAWN_TAG);
                spawned.addTag(GUARDIAN_TAG);
                spawnedCount++;
            }
        }
        if (spawnedCount == 0) {
            return;
        }
        // Seconds become ticks at 20 per second: a 60 second cooldown puts readyAt at now + 1200.
        GUARDIAN_COOLDOWN.put(cooldownKey, now + offering.guardianCooldownSeconds * 20L);

        // The message reports only the guardians that actually spawned.
        level.playSound(null, anchor, SoundEvents.RAVAGER_ROAR, SoundSource.HOSTILE, 3.0F, 0.6F);
        player.sendSystemMessage(Component.translatable("offering_altar.tithe.arrived", spawnedCount, type.getDescription())
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    /** A standable spot near the first guardian, for the ones after it. */
    private static BlockPos findNear(ServerLevel level, BlockPos anchor, RandomSource random) {
        // Tries up to 8 random columns in the 7 by 7 square centred on the anchor, offsets -3 to
        // 3, each from 2 below to 2 above the anchor height; unlike findSpot it does not check
        // light.
        for (int attempt = 0; attempt < 8; attempt++) {
            int dx = random.nextInt(7) - 3;
            int dz = random.nextInt(7) - 3;
            BlockPos base = anchor.offset(dx, 0, dz);
            for (int dy = -2; dy <= 2; dy++) {
                BlockPos feet = base.above(dy);
                if (isOpen(level, feet)) {
                    return feet;
                }
            }
        }
        return null;
    }

    /** The entity type for an id, or null if the id is invalid or not registered. */
    private static EntityType<?> entityType(String id) {
        // tryParse gives null for a malformed id, and the registry check keeps getValue from
        // answering with a default entry for unknown ids.
        var parsed = Identifier.tryParse(id);
        if (parsed == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(parsed)) {
            return null;
        }
        return BuiltInRegistries.ENTITY_TYPE.getValue(parsed);
    }

    /** A dark, standable spot somewhere from a dozen to two dozen blocks away. */
    private static BlockPos findSpot(ServerLevel level, BlockPos around, RandomSource random) {
        // Up to 6 random directions at a distance of 12 to 24 blocks; with angle 0 and distance 12
        // the column is x + 12 at the same z. Columns that are not entity-ticking are skipped so
        // nothing is placed where it would not be updated.
        for (int attempt = 0; attempt < 6; attempt++) {
            float angle = random.nextFloat() * Mth.TWO_PI;
            int dist = 12 + random.nextInt(13);
            int x = around.getX() + Mth.floor(Mth.cos(angle) * dist);
            int z = around.getZ() + Mth.floor(Mth.sin(angle) * dist);
            if (!level.isPositionEntityTicking(new BlockPos(x, around.getY(), z))) {
                continue;
            }

            // The heightmap gives the Y just above the highest motion-blocking block that is not
            // leaves.
            int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // Well below the surface, search around the player's height instead of the ground above.
            int startY = around.getY() < surface - 8 ? around.getY() : surface;
            // Alternates upward and downward from startY out to 6 blocks, so a player at y 20
            // under a surface at 70 is searched from y 14 to 26. A spot also needs a light level
            // of 7 or less.
            for (int dy = 0; dy <= 6; dy++) {
                for (int sign : new int[]{1, -1}) {
                    BlockPos feet = new BlockPos(x, startY + dy * sign, z);
                    if (isOpen(level, feet) && level.getMaxLocalRawBrightness(feet) <= 7) {
                        return feet;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A spot needs a sturdy top face beneath it, no collision in the feet and head blocks, and no
     * fluid in the feet block.
     */
    private static boolean isOpen(ServerLevel level, BlockPos feet) {
        return level.getBlockState(feet.below()).isFaceSturdy(level, feet.below(), Direction.UP)
                && level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty()
                && level.getFluidState(feet).isEmpty();
    }
}
