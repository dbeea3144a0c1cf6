/*
 * Each test starts host.Console in a new JVM through TestHost.console, types console lines into a
 * fresh temporary game folder, and judges only the printed text and the exit code. The validation
 * switches must run their checks and halt before the typed lines are read, exiting 0 on success
 * and non-zero when a planted bad chunk fails. The world tests run the console twice on one folder
 * and change the saved files in between. The second run's block queries then show what reopening
 * kept or rebuilt. editChunk, forget and marked do those edits and the final count, using a host
 * booted inside the test's own JVM.
 */
package com.valdatra.mod;

import static com.valdatra.mod.TestHost.console;
import static org.junit.jupiter.api.Assertions.*;

import com.valdatra.mod.overhaul.SceneUpgrade212;
import host.Host;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.LongStream;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;
import org.junit.jupiter.api.Test;

/** The start-up self-checks (each in its own JVM, as a -D switch needs) and the upgrade of saved worlds. */
class StartupChecksTest {
    /**
     * Each line is matched as a substring anywhere in the output, so the order of the arguments is
     * not checked, but a line holding a newline needs its parts on adjacent lines.
     */
    private static void contains(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), () -> "no '" + line + "' in:\n" + out);
    }

    @Test
    void valdatraValidateChecksEverySceneAndHalts() throws Exception {
        // The owner's own chances and floor average; the checks test the defaults.
        Path dir = Files.createDirectories(Files.createTempDirectory("valdatra-validate").resolve("config"));
        Files.writeString(dir.resolve("valdatra-common.toml"), "[doorways]\nopeningChance = 0.5\n[encounters]\nsleepChance = 0.1\nfloorAverageMinutes = 20\n");
        var run = console(dir.getParent(), "where\n", "-Dvaldatra.validate=true");
        contains(run.out(), "Validated dimension pool_atrium with safe landing", "Validated dimension blue_slope with safe landing",
                "Validated all 175 Liminal Spaces dimensions", "Validated four doorway orientations",
                "Validated both pink pool floor arrivals", "Validated furniture in all house types");
        // The where line would print text containing "health", so its absence shows the halt came
        // before any console input was read.
        assertFalse(run.out().contains("health"), "the server took a console line after halting");
        assertEquals(0, run.exit());
    }

    @Test
    void aBrokenStructureFailsStartUpWithItsMessage() throws Exception {
        Path dir = Files.createTempDirectory("valdatra-broken");
        // A saved, empty chunk where the pink halls' pool water must be.
        Files.createDirectories(dir.resolve("world/valdatra/pink_water_halls"));
        // The file name and its xPos and zPos fields agree on 8640, and Sections is empty, so the
        // chunk carries no section data.
        Files.writeString(dir.resolve("world/valdatra/pink_water_halls/c.8640.8640.json"), "{\"xPos\":8640,\"zPos\":8640,\"Sections\":{}}");
        var run = console(dir, "", "-Dvaldatra.validate=true");
        contains(run.out(), "Validated both pink pool floor arrivals", "IllegalStateException: Missing real pool water");
        assertFalse(run.out().contains("Validated furniture"));
        assertNotEquals(0, run.exit());
    }

    @Test
    void dreamValidateLogsEachCheckAndHalts() throws Exception {
        var run = console(Files.createTempDirectory("dream-validate"), "where\n", "-Ddream.validate=true");
        // The totals are part of the matched text (30 scenes, 175 dimensions, 10 entities), so a
        // change in any of them fails the test.
        contains(run.out(), "DREAM_VALIDATED pool_atrium", "DREAM_TILE_VALIDATED", "DREAM_ENTITY_VALIDATED", "DREAM_ISOLATED_VALIDATED",
                "DREAM_ISOLATED_COMPLETE 30 dedicated scenes", "DREAM_GEOMETRY_COMPLETE", "DREAM_VALIDATION_COMPLETE 175 dimensions, 10 entities");
        assertFalse(run.out().contains("health"), "the server took a console line after halting");
        assertEquals(0, run.exit());
    }

    @Test
    void keepRunningLeavesTheServerUpAfterTheDreamChecks() throws Exception {
        var run = console(Files.createTempDirectory("dream-keep"), "where\nquit\n", "-Ddream.validate=true", "-Ddream.keepRunning=true");
        contains(run.out(), "DREAM_VALIDATION_COMPLETE", "minecraft:overworld");
    }

    @Test
    void liveAiChecksWalkTenNightmaresThroughClosedDoors() throws Exception {
        var run = console(Files.createTempDirectory("dream-ai"), "tick 400\n", "-Ddream.validate=true", "-Ddream.aiChecks=true");
        // Counts markers by splitting: ten occurrences give eleven pieces. split drops trailing
        // empty pieces, so the count holds only while text such as the COMPLETE line follows the
        // last marker.
        assertEquals(10, run.out().split("DREAM_AI_VALIDATED").length - 1, run.out());
        contains(run.out(), "DREAM_LIVE_AI_COMPLETE 10 creatures crossed closed doors and attacked");
        assertEquals(0, run.exit());
    }

    @Test
    void aSavedChunkIsNeverRebuiltWhenItLoadsAgain() throws Exception {
        Path dir = Files.createTempDirectory("valdatra-saved"), pool = dir.resolve("world/valdatra/pool_atrium");
        Files.createDirectories(pool);
        // An old world: the scene's saved generator is another one, so its new chunks are rebuilt as they load.
        Files.writeString(pool.resolve("generator.json"),
                "{\"type\":\"minecraft:flat\",\"settings\":{\"layers\":[{\"block\":\"minecraft:stone\",\"height\":5}],\"biome\":\"minecraft:plains\"}}");
        // First run: enter the scene, take oak planks, break the block at (3, 60, 3) and place the
        // planks there, then quit. The second run must read the planks back.
        console(dir, "/valdatra enter pool_atrium\ngive minecraft:oak_planks\nhold 0\nbreak 3 60 3\nuse 3 60 3\nquit\n");
        contains(console(dir, "/valdatra enter pool_atrium\nblock 3 60 3\nquit\n").out(), "Block{minecraft:oak_planks}");
    }

    /**
     * Reads the chunk file into a LevelChunk, lets change edit it in memory and writes it back
     * over the same file. Every call here passes the quiet_tv_home level, whatever scene the file
     * belongs to.
     */
    private static void editChunk(ServerLevel level, Path file, Consumer<ChunkAccess> change) {
        LevelChunk chunk = ChunkSerializer.read(level, NbtIo.read(file));
        change.accept(chunk);
        NbtIo.write(ChunkSerializer.write(chunk), file);
    }

    /**
     * Removes one packed chunk key from the Chunks long array and writes the file back. All other
     * keys stay, and a key that is absent leaves the array as it was.
     */
    private static void forget(Path data, long chunk) {
        CompoundTag tag = NbtIo.read(data);
        tag.putLongArray("Chunks", LongStream.of(tag.getLongArray("Chunks")).filter(k -> k != chunk).toArray());
        NbtIo.write(tag, data);
    }

    private static long marked(Path folder) throws Exception {
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(f -> f.getFileName().toString().startsWith("c.")).filter(f -> NbtIo.read(f).m_128451_("LiminalLightingVersion") == 3).count();
        }
    }

    @Test
    void savedChunksAreUpgradedOnceWhenTheWorldOpensAgain() throws Exception {
        Path dir = Files.createTempDirectory("valdatra-upgrade"), world = dir.resolve("world/valdatra");
        // First run: visit the three scenes so that their chunk and data files exist; that JVM has
        // ended before any file is edited below.
        console(dir, "/valdatra enter quiet_tv_home\ntick 1\n/new mega_coastal_rock\ntick 1\n/valdatra enter abandoned_daycare\ntick 1\nquit\n");
        // The host booted here lives in TestHost.DIR, not in dir; its levels only serve as the
        // context for reading and writing dir's files.
        TestHost.boot();
        ServerLevel tv = Host.server.m_129880_(com.valdatra.mod.world.LiminalDimensions.Scene.QUIET_TV_HOME.key());
        // The isolated scene's chunk as the old layout wrote it, with a player's gold block and no lighting marker.
        Method old = SceneUpgrade212.class.getDeclaredMethod("oldLayout", ServerLevel.class, ChunkAccess.class, String.class);
        old.setAccessible(true);
        Path tvChunk = world.resolve("quiet_tv_home/c.0.0.json");
        ChunkAccess layout = (ChunkAccess) old.invoke(null, tv, ChunkSerializer.read(tv, NbtIo.read(tvChunk)), "quiet_tv_home");
        layout.m_6978_(new BlockPos(2, 63, 2), Blocks.f_50074_.m_49966_(), false);
        NbtIo.write(ChunkSerializer.write(layout), tvChunk);
        // Key 0 is chunk (0, 0), so the scene data forgets the rewritten chunk, and the last
        // assertion expects the key to be listed again.
        forget(world.resolve("quiet_tv_home/data/dream_scenes212.json"), 0L);
        // Holes in the ocean of two chunks; only the first is unknown to the saved data.
        editChunk(tv, world.resolve("mega_coastal_rock/c.0.0.json"), c -> c.m_6978_(new BlockPos(4, 20, 4), Blocks.f_50016_.m_49966_(), false));
        // (20, 20, 4) lies in chunk (1, 0), whose key stays listed. (4, 20, 4) lies in chunk (0,
        // 0), the one forgotten next. The expected answers are water and air respectively.
        editChunk(tv, world.resolve("mega_coastal_rock/c.1.0.json"), c -> c.m_6978_(new BlockPos(20, 20, 4), Blocks.f_50016_.m_49966_(), false));
        forget(world.resolve("mega_coastal_rock/data/dream_geometry211.json"), 0L);
        editChunk(tv, world.resolve("abandoned_daycare/c.3.2.json"), c -> c.m_6978_(new BlockPos(62, 62, 32), Blocks.f_50069_.m_49966_(), false));
        // Precedence makes this 3 | (2 << 32) = 8589934595, with x 3 in the low 32 bits and z 2 in
        // the high ones. That is chunk c.3.2, which holds (62, 62, 32) because 62 >> 4 is 3 and 32
        // >> 4 is 2.
        forget(world.resolve("abandoned_daycare/data/dream_doorways21.json"), 3L | 2L << 32);
        Files.writeString(world.resolve("pool_atrium/generator.json"),
                "{\"type\":\"minecraft:flat\",\"settings\":{\"layers\":[{\"block\":\"minecraft:stone\",\"height\":5}],\"biome\":\"minecraft:plains\"}}");

        String out = console(dir, String.join("\n", "/valdatra enter pool_atrium", "tick 1", "block 3 60 3", "block 3 2 3",
                "/valdatra enter quiet_tv_home", "block 8 0 8", "block 2 63 2", "tick 100",
                "/new mega_coastal_rock", "block 4 20 4", "block 20 20 4", "/valdatra enter abandoned_daycare", "block 62 62 32", "quit\n")).out();
        // Each text block ends in a newline and holds two answers, so each pair of queries must
        // print on consecutive lines in this order.
        contains(out, """
                Block{valdatra:ivory_tile}
                Block{minecraft:stone}
                """, """
                Block{minecraft:air}
                Block{minecraft:gold_block}
                """, """
                Block{minecraft:water}
                Block{minecraft:air}
                """, "[action bar] Abandoned Daycare\n-> 1\nBlock{minecraft:air}");
        // Only chunk files whose marker equals 3 are counted, so exactly two relit pool chunks
        // pass.
        assertEquals(2, marked(world.resolve("pool_atrium")), "two foreign chunks relit in one tick");
        assertEquals(3, NbtIo.read(tvChunk).m_128451_("LiminalLightingVersion"));
        assertTrue(LongStream.of(NbtIo.read(world.resolve("quiet_tv_home/data/dream_scenes212.json")).getLongArray("Chunks")).anyMatch(k -> k == 0));
    }
}
