/*
 * Runs one game session for the tests. It points System.out and System.err at a buffer, starts
 * Main on the game folder, hands it the session's command lines, stops it, and returns everything
 * captured. The tests then check the text with count or contains.
 */
package dev.fennenix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.server.Main;

/** Starts the game on a game folder as its start does, plays a session, stops; returns all it printed and logged. */
final class Play {
    private Play() {
    }

    static String run(Path gameDir, String... lines) throws Exception {
        return run(gameDir, host -> lines(host, lines));
    }

    static String run(Path gameDir, Consumer<Main> session) throws Exception {
        // Saved so the finally block restores them even when the session throws. Otherwise, later
        // tests would print into this run's buffer.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 make sure every line is in the buffer and that text such as '×2'
        // decodes intact.
        PrintStream capture = new PrintStream(printed, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Main host = new Main(gameDir);
            session.accept(host);
            host.stop();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static void lines(Main host, String... lines) {
        for (String line : lines) {
            host.handle(line);
        }
    }

    static long count(String output, String part) {
        // Counts lines, not occurrences: a line that holds the part twice still counts once.
        return output.lines().filter(line -> line.contains(part)).count();
    }
}
