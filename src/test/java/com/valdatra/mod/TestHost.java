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

    public static synchronized void boot() {
        if (booted) return;
        booted = true;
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
