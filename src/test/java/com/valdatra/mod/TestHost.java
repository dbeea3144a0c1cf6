package com.valdatra.mod;

import host.Console;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** Boots the host once per JVM, as the console does, in target/test-game with a fresh config/. */
public final class TestHost {
    public static final Path DIR = Path.of("target", "test-game");
    private static boolean booted;

    private TestHost() {}

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        try {
            if (Files.exists(DIR)) try (Stream<Path> files = Files.walk(DIR)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            Files.createDirectories(DIR);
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
