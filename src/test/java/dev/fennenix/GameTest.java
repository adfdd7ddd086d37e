/*
 * Plays the altar through full game sessions using the default config. Each test runs in its own
 * temporary folder through Play and searches the printed log. The checks cover registration and
 * renderers at load, claiming and its cost, listing offerings and claims, claims kept per
 * dimension, biomes and ores in new chunks, and night-time danger mobs and guardians with their
 * limits. A single start shared through @BeforeAll serves the load checks.
 */
package dev.fennenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.Difficulty;
import net.minecraft.world.level.gamerules.GameRules;

/** What players do with the altar, played through the game's start with the default config. */
class GameTest {
    /**
     * The shared night setup: the player moves to z 40, pays three diamonds and makes it night.
     * The tests expect this claim to bring two Tithe Gatherers and armoured danger mobs.
     */
    private static final String[] CLAIM_DIAMOND_AT_NIGHT = {"tp 0 40", "use minecraft:diamond 3", "time night"};

    @TempDir
    static Path firstDir;
    static String firstStart;

    @BeforeAll
    static void loadTheMod() throws Exception {
        // No lines are given, so the log holds only what loading prints, written into the config/
        // folder it creates.
        firstStart = Play.run(firstDir);
    }

    @Test
    void loadWritesTheDefaultConfigAndRegistersTheAltarTheMobsAndTheirEggs() {
        assertTrue(Files.exists(firstDir.resolve("config/offering_altar.json")));
        // 23 is the number of offerings in the default config written on this first load.
        assertTrue(firstStart.contains("Offering Altar ready with 23 offerings"));
        assertTrue(firstStart.contains("tab minecraft:functional_blocks: offering_altar:offering_altar"));
        assertTrue(firstStart.contains("offering_altar:tithe_gatherer_spawn_egg (spawns offering_altar:tithe_gatherer)"));
        assertTrue(firstStart.contains("offering_altar:tithe_collector_spawn_egg (spawns offering_altar:tithe_collector)"));
    }

    @Test
    void eachMobHasARendererWithItsOwnTexture() {
        // '(found)' marks that the texture each renderer names exists as a resource.
        assertTrue(firstStart.contains("renderer offering_altar:tithe_collector: offering_altar:textures/entity/tithe_collector.png (found)"));
        assertTrue(firstStart.contains("renderer offering_altar:tithe_gatherer: offering_altar:textures/entity/tithe_gatherer.png (found)"));
    }

    @Test
    void claimTakesTheCostAndRecordsTheSnappedWedge(@TempDir Path dir) throws Exception {
        // Traced step by step: the helmet is refused. 3 sand is below the cost of 16 and stays in
        // hand. Facing 30, 20 sand pays 16 and leaves 4. In the Nether, all 16 sand stay in hand.
        String out = Play.run(dir, "use minecraft:iron_helmet", "use minecraft:sand 3", "face 30",
                "use minecraft:sand 20", "dim minecraft:the_nether", "use minecraft:sand 16");
        assertTrue(out.contains("The altar does not accept item.minecraft.iron_helmet."));
        assertTrue(out.contains("The altar asks for 16 of item.minecraft.sand.\nhand: 3 minecraft:sand"));
        assertTrue(out.contains("The land to the southwest is promised to biome.minecraft.desert.\n"
                + "New land within 512 blocks of the altar in that direction will change.\nhand: 4 minecraft:sand"));
        assertTrue(out.contains("The altar hears no offerings in this dimension.\nhand: 16 minecraft:sand"));
        // Claims are saved per dimension under the world's data folder. Facing 30 is stored as yaw
        // 45.0, the nearest 45-degree step, with half angle 45 and radius 512.
        String saved = Files.readString(dir.resolve("world/minecraft/overworld/data/offering_altar/claims.json"));
        assertTrue(saved.replaceAll("\\s", "").contains(
                "\"altar_x\":0,\"altar_y\":64,\"altar_z\":0,\"yaw\":45.0,\"half_angle\":45.0,\"radius\":512,\"offering\":\"desert\""));
    }

    @Test
    void crouchingWithAnEmptyHandListsWhatTheAltarAccepts(@TempDir Path dir) throws Exception {
        // Sneaking with an empty hand lists every offering with its cost. Tags show as #id, and
        // offerings without a biome are named, such as the Ancient Vault.
        String out = Play.run(dir, "sneak on", "use");
        assertTrue(out.contains("The altar accepts:\nitem.minecraft.sand x16 for biome.minecraft.desert\n"));
        assertTrue(out.contains("#minecraft:small_flowers x16 for biome.minecraft.flower_forest\n"));
        assertTrue(out.contains("item.minecraft.netherite_scrap x2 for the Ancient Vault\nhand: empty"));
    }

    @Test
    void anEmptyHandListsTheClaimsMadeAtTheAltar(@TempDir Path dir) throws Exception {
        // The first use, before any claim, gets the empty reply. Both later claims face the
        // default south and are listed in the order they were made.
        String out = Play.run(dir, "use", "use minecraft:sand 16", "use minecraft:emerald 4", "use");
        assertTrue(out.contains("Nothing has been offered at this altar.\nhand: empty"));
        assertTrue(out.contains("This altar has promised:\nthe south to biome.minecraft.desert\n"
                + "the south to biome.minecraft.windswept_hills\nhand: empty"));
    }

    @Test
    void claimsAreKeptPerDimensionAcrossARestart(@TempDir Path dir) throws Exception {
        // Facing 90 is west. The diamond claim saved here is read back by the second session,
        // which finds it in the overworld and nothing in the Nether.
        Play.run(dir, "face 90", "use minecraft:diamond 3");
        String second = Play.run(dir, "use", "dim minecraft:the_nether", "use");
        assertTrue(second.contains("This altar has promised:\nthe west to the Perilous Veins\nhand: empty"));
        assertTrue(second.contains("in minecraft:the_nether\nNothing has been offered at this altar."));
    }

    @Test
    void newChunksInAClaimTakeTheNewestClaimsBiomePerColumn(@TempDir Path dir) throws Exception {
        // Chunk 3 3 is cut by the diagonal edge of the southern sand wedge, so desert covers one
        // column in its first row and two in the next. Chunk 0 3 lies in both claims and takes the
        // newer forest. Chunk 0 -3, north of the altar, stays plains.
        String out = Play.run(dir, "use minecraft:sand 16", "chunk 3 3", "use minecraft:oak_sapling 8", "chunk 0 3",
                "chunk 0 -3");
        assertTrue(out.contains("biomes z+0: minecraft:desert minecraft:plains minecraft:plains minecraft:plains\n"
                + "biomes z+4: minecraft:desert minecraft:desert minecraft:plains minecraft:plains"));
        assertTrue(out.contains("biomes z+12: minecraft:forest minecraft:forest minecraft:forest minecraft:forest"));
        assertTrue(out.contains("biomes z+12: minecraft:plains minecraft:plains minecraft:plains minecraft:plains"));
    }

    @Test
    void newChunksInAClaimGetItsOresInStoneAndDeepslate(@TempDir Path dir) throws Exception {
        // Before the claim, the chunk has only flat terrain. After the diamond claim, it lists
        // both stone and deepslate variants of five ores.
        String out = Play.run(dir, "chunk 0 4", "use minecraft:diamond 3", "chunk 0 4");
        assertTrue(out.contains("blocks: only flat terrain"));
        for (String ore : new String[] {"diamond", "gold", "redstone", "lapis", "iron"}) {
            assertTrue(out.contains("minecraft:" + ore + "_ore=") && out.contains("minecraft:deepslate_" + ore + "_ore="), ore);
        }
    }

    @Test
    void playersOnClaimedGroundDrawArmouredMobsAndGuardiansAtNight(@TempDir Path dir) throws Exception {
        // The Consumer form lets the shared setup array and further lines run in one session.
        String out = Play.run(dir, host -> {
            Play.lines(host, CLAIM_DIAMOND_AT_NIGHT);
            Play.lines(host, "tick 3000", "mobs");
        });
        // Ordinary danger mobs carry only the danger tag and wear iron helmet and chestplate.
        // Guardians carry both tags, the gatherer's 24 health and no equipment.
        assertTrue(Play.count(out, "tags [offering_altar.danger] health 20.0 equipment "
                + "{HEAD=1 minecraft:iron_helmet, CHEST=1 minecraft:iron_chestplate}") > 0);
        // One arrival message announces both gatherers, whose two positions appear in the mobs
        // listing.
        assertEquals(1, Play.count(out, "Tithe Gatherer ×2 come to collect the tithe!"));
        assertEquals(2, Play.count(out, "offering_altar:tithe_gatherer at"));
        assertTrue(out.contains("tags [offering_altar.danger, offering_altar.guardian] health 24.0 equipment {}"));
    }

    @Test
    void theTitheMobsHuntPlayersAndTheCollectorIsFireImmune(@TempDir Path dir) throws Exception {
        // Two netherite scrap bring three Tithe Collectors at 40 health and fire-immune. Over 3000
        // ticks of night they kill the player.
        String out = Play.run(dir, "tp 0 40", "use minecraft:netherite_scrap 2", "time night", "tick 3000", "mobs");
        assertTrue(out.contains("Tithe Collector ×3 come to collect the tithe!"));
        assertEquals(3, Play.count(out, "health 40.0 equipment {} fire-immune"));
        assertTrue(out.contains("you: health 0.0"));
    }

    @Test
    void dangerSkipsPeacefulNoMonsterSpawningAndCreativePlayersAndIsCapped(@TempDir Path dir) throws Exception {
        // Peaceful difficulty, the SPAWN_MONSTERS game rule set to false, and creative mode each
        // block danger. None of the three sessions may show any mob tagged offering_altar.danger.
        String peaceful = Play.run(dir.resolve("peaceful"), host -> {
            host.server.difficulty = Difficulty.PEACEFUL;
            Play.lines(host, CLAIM_DIAMOND_AT_NIGHT);
            Play.lines(host, "tick 3000", "mobs");
        });
        String noSpawning = Play.run(dir.resolve("rule"), host -> {
            host.server.gameRules.set(GameRules.SPAWN_MONSTERS, false);
            Play.lines(host, CLAIM_DIAMOND_AT_NIGHT);
            Play.lines(host, "tick 3000", "mobs");
        });
        String creative = Play.run(dir.resolve("creative"), host -> {
            Play.lines(host, CLAIM_DIAMOND_AT_NIGHT);
            Play.lines(host, "gamemode creative", "tick 3000", "mobs");
        });
        for (String out : new String[] {peaceful, noSpawning, creative}) {
            assertEquals(0, Play.count(out, "offering_altar.danger"));
        }
        // Red sand and 30000 ticks of night would spawn many times over, yet exactly 10 mobs may
        // carry the danger tag alone; guardians, which also carry the guardian tag, are not
        // counted.
        String capped = Play.run(dir.resolve("capped"), "tp 0 40", "use minecraft:red_sand 16", "time night",
                "tick 30000", "mobs");
        assertEquals(10, Play.count(capped, "tags [offering_altar.danger]"));
    }
}
