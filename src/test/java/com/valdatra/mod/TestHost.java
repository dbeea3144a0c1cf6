package com.valdatra.mod;

import host.Console;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

    /** What a console run printed, and its exit code. */
    record Run(String out, int exit) {}

    /** Starts the console (host.Console, as the README does) in its own JVM in dir with the switches and types the lines; stdin stays open, so only quit or a halt ends it. */
    static Run console(Path dir, String lines, String... switches) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        cmd.addAll(List.of(switches));
        cmd.add("host.Console");
        Files.createDirectories(dir);
        Path log = dir.resolve("console.log");
        long start = System.nanoTime();
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        p.getOutputStream().write(lines.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().flush();
        boolean ended = p.waitFor(180, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        System.out.printf("console %s took %.1f s%n", String.join(" ", switches), (System.nanoTime() - start) / 1e9);
        String out = Files.readString(log);
        if (!ended) throw new AssertionError("console did not end: " + out);
        return new Run(out, p.exitValue());
    }
}
