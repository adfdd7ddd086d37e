/*
 * Tests how the altar's config file is checked and reloaded. Each test writes offering_altar.json
 * into a temporary game folder, runs a session through Play, and searches the captured log. A
 * broken config started once in @BeforeAll must warn once per problem. The other tests each use
 * their own folder to cover operator-only reload, explicit nulls and unreadable files, ore bands
 * outside the chunk, and guardian cooldowns.
 */
package dev.fennenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A hand-edited config: checked at server start, reloaded by operators. */
class ConfigTest {
    @TempDir
    static Path firstDir;
    static String firstStart;

    @BeforeAll
    static void startWithAHandEditedConfig() throws Exception {
        // Holds thirteen problems: a bad dimension id, an unknown mob, an offering with no id, and
        // offering 'a' with a bad item, tag, cost, biome, guardian, count, ore block and inverted
        // y band. The later duplicate 'a' adds both the duplicate warning and 'no items'.
        write(firstDir.resolve("config/offering_altar.json"), """
                {"allowed_dimensions": ["Bad Dim"], "danger_mobs": ["minecraft:dragon"], "offerings": [
                  {"items": ["minecraft:sand"]},
                  {"id": "a", "items": ["minecraft:nope", "#minecraft:nope"], "cost": 0, "biome": "minecraft:moon",
                   "guardian": "minecraft:ghost", "guardian_count": 0,
                   "ores": [{"ore": "minecraft:nope_ore", "min_y": 5, "max_y": 1}]},
                  {"id": "a"}]}""");
        // With no lines, the run only starts and stops the game, so the output holds just the
        // load-time warnings.
        firstStart = Play.run(firstDir);
    }

    @Test
    void serverStartWarnsOfEachProblem() {
        // Exactly 13 lines carry the prefix, matching the 13 problems below, so none may be missed
        // or reported twice.
        assertEquals(13, Play.count(firstStart, "WARN offering_altar - config/offering_altar.json: "));
        for (String problem : new String[] {"allowed_dimensions: 'Bad Dim' is not a valid id",
                "danger_mobs: unknown entity 'minecraft:dragon'", "an offering has no id",
                "offering 'a': unknown item 'minecraft:nope'", "offering 'a': unknown item tag '#minecraft:nope'",
                "offering 'a': cost must be at least 1", "offering 'a': unknown biome 'minecraft:moon'",
                "offering 'a' guardian: unknown entity 'minecraft:ghost'", "offering 'a': guardian_count must be at least 1",
                "offering 'a': unknown block 'minecraft:nope_ore'", "offering 'a': ore minecraft:nope_ore has max_y below min_y",
                "offering 'a': duplicate id, only the first one is used", "offering 'a': no items"}) {
            assertTrue(firstStart.contains(problem), problem);
        }
    }

    @Test
    void reloadIsForOperatorsFillsExplicitNullsAndKeepsTheOldConfigWhenTheFileIsBroken(@TempDir Path dir)
            throws Exception {
        Path file = dir.resolve("config/offering_altar.json");
        String out = Play.run(dir, host -> {
            // The first reload comes before 'op', so it is the single 'Unknown or incomplete
            // command'. Every later reload runs with operator rights.
            Play.lines(host, "/offering_altar reload", "op");
            // Nulls at every level must be filled in rather than fail the reload; the expected
            // reply counts 2 offerings and 2 problems.
            write(file, """
                    {"allowed_dimensions": null, "danger_mobs": null, "offerings": [null,
                      {"id": null, "items": null, "biome": null, "danger_mobs": null, "guardian": null, "ores": null},
                      {"id": "o", "items": ["minecraft:sand"], "ores": [null, {"ore": null}]}]}""");
            Play.lines(host, "/offering_altar reload");
            // A cut-off array and an empty file both fail to parse. With the deleted file below,
            // that makes the three 'the old config stays' messages.
            for (String broken : new String[] {"{\"offerings\": [", ""}) {
                write(file, broken);
                Play.lines(host, "/offering_altar reload");
            }
            write(file, null);
            // The one sand stays in hand, showing the kept config refused the use instead of
            // taking it.
            Play.lines(host, "/offering_altar reload", "use minecraft:sand 1");
        });
        assertEquals(1, Play.count(out, "Unknown or incomplete command"));
        assertTrue(out.contains("Reloaded 2 offerings with 2 problems."));
        assertEquals(3, Play.count(out, "Could not read config/offering_altar.json; the old config stays."));
        assertTrue(out.contains("The altar hears no offerings in this dimension.\nhand: 1 minecraft:sand"));
    }

    @Test
    void anOreBandOutsideTheChunkIsSkippedAndAnEmptyDeepslateOreReusesTheStoneOre(@TempDir Path dir)
            throws Exception {
        write(dir.resolve("config/offering_altar.json"), """
                {"offerings": [{"id": "o", "items": ["minecraft:sand"], "ores": [
                  {"ore": "minecraft:iron_ore", "min_y": 400, "max_y": 500},
                  {"ore": "minecraft:gold_ore", "attempts": 40, "min_y": -64, "max_y": 0}]}]}""");
        // Chunk 0 3 lies south of the altar, inside the sand claim. Iron's band of 400 to 500 is
        // above the chunk, so it is skipped. Gold's band of -64 to 0 lies in the deepslate layer,
        // yet with no deepslate ore given, plain gold_ore is the only block listed.
        String out = Play.run(dir, "op", "/offering_altar reload", "use minecraft:sand 1", "chunk 0 3");
        assertTrue(out.matches("(?s).*blocks: \\{minecraft:gold_ore=\\d+}.*"), out);
    }

    @Test
    void guardiansWaitForTheirCooldownComeOncePer96BlocksAndForgetCooldownsOnStop(@TempDir Path dir) throws Exception {
        write(dir.resolve("config/offering_altar.json"), """
                {"offerings": [{"id": "g", "items": ["minecraft:sand"], "guardian": "offering_altar:tithe_gatherer",
                  "guardian_count": 1, "guardian_chance": 1.0, "guardian_cooldown_seconds": 60}]}""");
        // At 20 ticks a second, the 60 s cooldown is 1200 ticks. The arrival during tick 100
        // blocks the next 1000 ticks after moving to z 200. The following 400 ticks pass the
        // cooldown and bring one arrival. The 2000 ticks after that bring none, because the player
        // has not moved another 96 blocks.
        String first = Play.run(dir, "op", "/offering_altar reload", "use minecraft:sand 1", "tp 0 40", "time night",
                "tick 100", "tp 0 200", "tick 1000", "tp 0 200", "tick 400", "tick 2000", "tp 0 200");
        // This is a new session on the same folder, with the claim and config still on disk.
        // Guardians come within 100 ticks because the cooldown was forgotten when the first
        // session stopped.
        String second = Play.run(dir, "tp 0 200", "time night", "tick 100");
        assertEquals("40 arrived 200 200 arrived 200 | 200 arrived", transcript(first) + " | " + transcript(second));
    }

    /** Where the player was sent, and each arrival of guardians. */
    private static String transcript(String output) {
        // Keeps teleport and arrival lines in order. The sixth word of a teleport line is its z,
        // so 'you stand at 0 64 200' gives 200.
        return String.join(" ", output.lines()
                .filter(line -> line.startsWith("you stand at 0 64 ") || line.contains("come to collect the tithe"))
                .map(line -> line.startsWith("you") ? line.split(" ")[5] : "arrived").toList());
    }

    private static void write(Path file, String text) {
        try {
            // Passing null deletes the file, to test a reload with no config at all. Files.delete
            // throws if the file is already gone.
            if (text == null) {
                Files.delete(file);
            } else {
                // Needed on the first write into a fresh temporary folder, where config/ does not
                // exist yet.
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            }
        } catch (IOException e) {
            // Rethrown unchecked so write can run inside a Consumer session lambda, which cannot
            // throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
