package com.valdatra.mod;

import host.Console;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Boots the host once per JVM, as the console does, in a fresh game folder. */
public final class TestHost {
    public static final Path DIR = newDir();
    private static boolean booted;

    private TestHost() {}

    private static Path newDir() {
        try {
            return Files.createTempDirectory("valdatra-test");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The test world's config makes floor falls as rare as the config allows (a random fall would move the player in
     * the middle of another test); the floor-fall tests set their own average.
     */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        try {
            Files.createDirectories(DIR.resolve("config"));
            Files.writeString(DIR.resolve("config/valdatra-common.toml"), "[encounters]\nfloorAverageMinutes = 1440\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Host.boot(DIR);
    }

    /** Runs console lines and returns what they printed. */
    public static String run(String... lines) {
        boot();
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) Console.run(line);
        } finally {
            System.setOut(old);
        }
        old.print(out);
        return out.toString();
    }
}
