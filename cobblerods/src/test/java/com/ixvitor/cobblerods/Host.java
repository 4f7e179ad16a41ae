package com.ixvitor.cobblerods;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.Knot;

/**
 * Starts the console host as a user would, and returns all that it prints.
 */
final class Host {
    /** Writes a game folder's file; single quotes stand for double quotes. */
    static Path write(Path dir, String file, String json) throws Exception {
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), json.replace('\'', '"'));
        return dir;
    }

    /**
     * Passes the game folder as the first argument, ahead of the flags, and feeds input as the
     * lines typed at the console.
     */
    static String run(Path gameDir, String input, String... flags) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(printed, true));
        // Set after setOut, so errors go to the same buffer and interleave with the output in the
        // order printed.
        System.setErr(System.out);
        try {
            Knot.main(Stream.concat(Stream.of(gameDir.toString()), Stream.of(flags)).toArray(String[]::new));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }
}
