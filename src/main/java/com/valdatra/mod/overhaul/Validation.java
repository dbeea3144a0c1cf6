/*
 * Runs an optional self-test when the server starts and the dream.validate system property is set,
 * throwing IllegalStateException at the first failure so startup breaks loudly. Chunks are mostly
 * generated into throwaway ProtoChunks via build(), so checks read generator output without
 * touching the saved world; a few checks load and edit real chunks instead. started() checks
 * dimensions, arrival points, doors, the /new command, tile seams, dimension heights and monsters,
 * then calls isolatedLayouts() for finite scenes and updatedGeometry() for oceans, repairs,
 * landmarks and the spiral staircase. Afterwards it starts AI checks, keeps running, or halts the
 * server depending on two more system properties.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.world.LiminalChunkBuilder;
import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.UpgradeData;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registered on the Forge event bus so started() is called once the server has started.
 */
@Mod.EventBusSubscriber(modid = "valdatra")
public final class Validation {
    /**
     * Generates one chunk of a scene in memory with no upgrade data; the chunk never joins the
     * level, so repeated calls for the same position regenerate it from scratch.
     */
    static ProtoChunk build(ServerLevel level, String id, int x, int z) {
        ProtoChunk chunk = new ProtoChunk(new ChunkPos(x, z), UpgradeData.f_63320_, level,
                level.m_9598_().m_175515_(Registries.f_256952_), null);
        LiminalDimensions.Scene scene = LiminalDimensions.Scene.byId(id);
        // Scenes with ordinal below 31 use the older liminal builder; the rest are generated by
        // DreamBuilder from the id string.
        if (scene.ordinal() < 31) LiminalChunkBuilder.generate(chunk, scene);
        else DreamBuilder.generate(chunk, id);
        return chunk;
    }

    @SubscribeEvent public static void started(ServerStartedEvent event) {
        // Without -Ddream.validate=true the whole validation, including the later server halt, is
        // skipped.
        if (!Boolean.getBoolean("dream.validate")) return;
        int count = 0;
        for (LiminalDimensions.Scene scene : LiminalDimensions.SCENES) {
            ServerLevel level = event.getServer().m_129880_(scene.key());
            if (level == null) throw new IllegalStateException("Missing dimension " + scene.id());
            if (scene.ordinal() >= 31) {
                // Only the dream scenes (ordinal 31 and up) are checked in depth; earlier scenes
                // just need their dimension to exist.
                if (!(level.m_7726_().m_8481_() instanceof DreamGenerator)) {
                    throw new IllegalStateException("Wrong generator " + scene.id());
                }
                ProtoChunk chunk = build(level, scene.id(), 0, 0);
                BlockPos arrival = new BlockPos(8, scene.arrivalY(), 8);
                // Arrival at (8, arrivalY, 8) is safe only if the block below has collision and
                // the arrival block and the one above are both free to stand in.
                if (chunk.m_8055_(arrival.m_7495_()).m_60812_(chunk, arrival.m_7495_()).m_83281_()
                        || !chunk.m_8055_(arrival).m_60812_(chunk, arrival).m_83281_()
                        || !chunk.m_8055_(arrival.m_7494_()).m_60812_(chunk, arrival.m_7494_()).m_83281_()) {
                    throw new IllegalStateException("Unsafe arrival " + scene.id());
                }
                // Non-isolated scenes, and isolated ones that declare a door, must have a door at
                // (6, arrivalY, 12); setting it open and reading it back proves the state can
                // actually change.
                if (!IsolatedScenes.contains(scene.id()) || IsolatedScenes.door(scene.id())) {
                    BlockState door = chunk.m_8055_(new BlockPos(6, scene.arrivalY(), 12));
                    if (!(door.m_60734_() instanceof DoorBlock)) {
                        throw new IllegalStateException("Missing door " + scene.id());
                    }
                    chunk.m_6978_(new BlockPos(6, scene.arrivalY(), 12),
                            door.m_61124_(DoorBlock.f_52727_, true), false);
                    if (!chunk.m_8055_(new BlockPos(6, scene.arrivalY(), 12))
                            .m_61143_(DoorBlock.f_52727_)) {
                        throw new IllegalStateException("Door did not open");
                    }
                }
                // These two builds are a smoke test for negative and far-off coordinates; their
                // chunks are discarded and only an exception fails the check.
                build(level, scene.id(), -4, -4);
                build(level, scene.id(), 128, 128);
            }
            ValdaTra.LOGGER.info("DREAM_VALIDATED {}", scene.id());
            count++;
        }
        // The /new list must hold exactly 144 scenes and none of the older ones below ordinal 31.
        if (ExpansionEvents.scenes().size() != 144
                || ExpansionEvents.scenes().stream().anyMatch(scene -> scene.ordinal() < 31)) {
            throw new IllegalStateException("Incorrect /new list");
        }
        // Reads the live command tree, so the command registration must already have run by server
        // start.
        CommandNode<CommandSourceStack> newCommand = event.getServer().m_129892_().m_82094_().getRoot().getChild("new");
        if (newCommand == null || newCommand.getChild("random") == null || newCommand.getChild("next") == null) {
            throw new IllegalStateException("Missing /new commands");
        }

        ServerLevel daycareLevel = event.getServer().m_129880_(LiminalDimensions.Scene.ABANDONED_DAYCARE.key());
        // The doorway columns straddle two chunks: x -3 to -1 floor-divide to chunk -1 and x 61 to
        // 63 to chunk 3, with z 32 and 33 in chunk row 2; every block at y 61 to 63 must be air.
        for (int x : new int[] {-3, -2, -1, 61, 62, 63}) {
            ProtoChunk chunk = build(daycareLevel, "abandoned_daycare", Math.floorDiv(x, 16), 2);
            for (int z : new int[] {32, 33}) {
                for (int y = 61; y <= 63; y++) {
                    if (!chunk.m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                        throw new IllegalStateException("Closed daycare doorway");
                    }
                }
            }
        }
        for (ExpansionScenes.Spec spec : ExpansionScenes.ALL.values()) {
            if (IsolatedScenes.contains(spec.id())) continue;
            ServerLevel level = event.getServer().m_129880_(LiminalDimensions.Scene.byId(spec.id()).key());
            int period = spec.period();
            HashMap<Long, ProtoChunk> chunks = new HashMap<>();
            // Seam check for repeating scenes: each sample must equal the block one period east
            // and one period north, so with period 64 the block at (6, y, 8) is compared with (70,
            // y, -56).
            for (int x : new int[] {-15, 6, 8, 117}) {
                for (int z : new int[] {-12, 8, 12, 123}) {
                    for (int y : new int[] {0, 56, 60, 61, 62, 72, 110, 210, 400, 900}) {
                        // Samples at or above the scene's height are skipped since they lie
                        // outside the dimension.
                        if (y >= spec.height()) continue;
                        BlockPos left = new BlockPos(x, y, z);
                        BlockPos right = left.m_7918_(period, 0, -period);
                        // Chunks are cached by packed chunk position so each chunk is generated
                        // once per scene; the arithmetic shift floors negatives, so x -15 lands in
                        // chunk -1.
                        ProtoChunk a = chunks.computeIfAbsent(ChunkPos.m_45589_(x >> 4, z >> 4),
                                position -> build(level, spec.id(), x >> 4, z >> 4));
                        ProtoChunk b = chunks.computeIfAbsent(ChunkPos.m_45589_(right.m_123341_() >> 4, right.m_123343_() >> 4),
                                position -> build(level, spec.id(), right.m_123341_() >> 4, right.m_123343_() >> 4));
                        if (!a.m_8055_(left).equals(b.m_8055_(right))) {
                            throw new IllegalStateException("Tile seam " + spec.id() + " " + left);
                        }
                    }
                }
            }
            // The registered dimension's height must equal the spec's height.
            if (level.m_141928_() != spec.height()) {
                throw new IllegalStateException("Dimension height mismatch " + spec.id());
            }
            ValdaTra.LOGGER.info("DREAM_TILE_VALIDATED {} period {} height {}", spec.id(), period, spec.height());
        }

        // Unlike the checks above, these read the real daycare level, so existing saved chunks are
        // checked for the doorway that the migration opens.
        BlockPos daycareSpawn = LiminalWorldEvents.safeArrival(daycareLevel, LiminalDimensions.Scene.ABANDONED_DAYCARE);
        if (daycareSpawn.m_123342_() != 61) throw new IllegalStateException("Daycare arrival");
        for (int x = 61; x <= 63; x++) {
            if (!daycareLevel.m_8055_(new BlockPos(x, 62, 32)).m_60795_()) {
                throw new IllegalStateException("Daycare migration");
            }
        }

        ServerLevel overworld = event.getServer().m_129783_();
        // Each monster is created in the overworld, must have positive max health and an
        // attack-damage attribute, is written into a fresh CompoundTag, then discarded so no test
        // entity is left behind.
        for (RegistryObject<EntityType<Nightmare>> holder : DreamContent.MONSTERS) {
            Nightmare entity = holder.get().m_20615_(overworld);
            if (entity == null || entity.m_21233_() <= 0.0F || entity.m_21051_(Attributes.f_22281_) == null) {
                throw new IllegalStateException("Invalid monster " + holder.getId());
            }
            CompoundTag save = new CompoundTag();
            entity.m_20223_(save);
            ValdaTra.LOGGER.info("DREAM_ENTITY_VALIDATED {}", holder.getId());
            entity.m_146870_();
        }
        isolatedLayouts(event.getServer());
        updatedGeometry(event.getServer());
        ValdaTra.LOGGER.info("DREAM_VALIDATION_COMPLETE {} dimensions, 10 entities", count);
        // With dream.aiChecks the server stays up for NightmareChecks; otherwise it halts right
        // away unless dream.keepRunning is set.
        if (Boolean.getBoolean("dream.aiChecks")) NightmareChecks.begin(event.getServer());
        else if (!Boolean.getBoolean("dream.keepRunning")) event.getServer().m_7570_(false);
    }

    /**
     * Checks finite isolated scenes: far chunks stay empty, the origin has no floor at y 0, and a
     * migrated old layout keeps a player-placed block and gains a solid floor.
     */
    static void isolatedLayouts(MinecraftServer server) {
        int checked = 0;
        for (DreamCatalog.Scene scene : DreamCatalog.ALL) {
            if (!IsolatedScenes.contains(scene.id())) continue;
            ServerLevel level = server.m_129880_(LiminalDimensions.Scene.byId(scene.id()).key());
            ProtoChunk unrelated = build(level, scene.id(), 64, -64);
            // Chunk (64, -64) is far from the scene, so every section of the builder's output must
            // contain only air.
            if (!Arrays.stream(unrelated.m_7103_()).allMatch(LevelChunkSection::m_188008_)) {
                throw new IllegalStateException("Repeating finite scene " + scene.id());
            }
            // The generator's own noise fill of the same distant chunk must stay empty as well.
            DreamGenerator generator = (DreamGenerator) level.m_7726_().m_8481_();
            ProtoChunk produced = new ProtoChunk(new ChunkPos(64, -64), UpgradeData.f_63320_, level,
                    level.m_9598_().m_175515_(Registries.f_256952_), null);
            // Passing Runnable::run makes the noise fill run on this thread, so join() returns as
            // soon as it is done.
            generator.m_213974_(Runnable::run, Blender.m_190153_(), level.m_7726_().m_214994_(),
                    level.m_215010_(), produced).join();
            if (!Arrays.stream(produced.m_7103_()).allMatch(LevelChunkSection::m_188008_)) {
                throw new IllegalStateException("Hidden void floor " + scene.id());
            }
            // Loads the real chunk (64, -64), which covers x 1024 to 1039 and z -1024 to -1009, so
            // (1025, y, -1023) lies inside it; y 0 and 59 must both be air.
            LevelChunk generated = level.m_6325_(64, -64);
            if (!generated.m_8055_(new BlockPos(1025, 0, -1023)).m_60795_()
                    || !generated.m_8055_(new BlockPos(1025, 59, -1023)).m_60795_()) {
                throw new IllegalStateException("Real far chunk is not void " + scene.id());
            }
            // Nothing may sit at the bottom of the world under the scene's origin.
            ProtoChunk center = build(level, scene.id(), 0, 0);
            if (!center.m_8055_(new BlockPos(8, 0, 8)).m_60795_()) {
                throw new IllegalStateException("Bedrock under island " + scene.id());
            }
            // Builds the pre-upgrade layout on top of the freshly built origin chunk, places a
            // gold block at (2, 63, 2) as a player build, then applies the upgrade in place.
            ProtoChunk savedWorld = SceneUpgrade212.oldLayout(level, center, scene.id());
            savedWorld.m_6978_(new BlockPos(2, 63, 2), Blocks.f_50074_.m_49966_(), false);
            SceneUpgrade212.apply(level, savedWorld, scene.id());
            if (!savedWorld.m_8055_(new BlockPos(2, 63, 2)).m_60713_(Blocks.f_50074_)) {
                throw new IllegalStateException("Player block lost during scene upgrade " + scene.id());
            }
            // The migrated floor sits at 60 plus the scene's lift and must have collision, while
            // (8, 0, 8) must still be air.
            int migrationFloor = 60 + IsolatedScenes.lift(scene.id());
            if (!savedWorld.m_8055_(new BlockPos(8, 0, 8)).m_60795_()
                    || savedWorld.m_8055_(new BlockPos(8, migrationFloor, 8))
                    .m_60812_(savedWorld, new BlockPos(8, migrationFloor, 8)).m_83281_()) {
                throw new IllegalStateException("Migration floor/void " + scene.id());
            }
            checked++;
            ValdaTra.LOGGER.info("DREAM_ISOLATED_VALIDATED {}", scene.id());
        }
        ValdaTra.LOGGER.info("DREAM_ISOLATED_COMPLETE {} dedicated scenes; distant real chunks and noise fill empty; migration preserves custom gold block", checked);
    }

    /**
     * Checks newer geometry: ocean water columns, repair of a saved ocean chunk, landmark
     * placement in the woodland city scene, and a walkable spiral staircase.
     */
    static void updatedGeometry(MinecraftServer server) {
        for (ExpansionScenes.Spec spec : ExpansionScenes.ALL.values()) {
            if (!ExpansionBuilder.ocean(spec.id())) continue;
            ServerLevel level = server.m_129880_(LiminalDimensions.Scene.byId(spec.id()).key());
            ProtoChunk chunk = build(level, spec.id(), 1, 1);
            for (int y = 8; y <= 55; y++) {
                // Column (20, y, 20) lies in chunk (1, 1); every block from y 8 through 55 must be
                // water, so any gap fails with its height.
                if (!chunk.m_8055_(new BlockPos(20, y, 20)).m_60713_(Blocks.f_49990_)) {
                    throw new IllegalStateException("Ocean has a void " + spec.id() + " " + y);
                }
            }
        }

        ServerLevel coast = server.m_129880_(LiminalDimensions.Scene.byId("mega_coastal_rock").key());
        LevelChunk existing = coast.m_6325_(0, 0);
        // Punch a hole in the saved ocean and place a player block; repair must refill the water and keep the block.
        existing.m_6978_(new BlockPos(4, 20, 4), Blocks.f_50016_.m_49966_(), false);
        existing.m_6978_(new BlockPos(5, 25, 5), Blocks.f_50074_.m_49966_(), false);
        // Repair runs on the loaded chunk, so the edits above and its result stay in the real
        // coastal level.
        ExpansionBuilder.repair(existing, "mega_coastal_rock");
        if (!existing.m_8055_(new BlockPos(4, 20, 4)).m_60713_(Blocks.f_49990_)
                || !existing.m_8055_(new BlockPos(5, 25, 5)).m_60713_(Blocks.f_50074_)) {
            throw new IllegalStateException("Saved ocean repair failed");
        }

        ExpansionScenes.Spec cities = ExpansionScenes.ALL.get("mega_woodland_skyscrapers");
        ServerLevel forest = server.m_129880_(LiminalDimensions.Scene.byId(cities.id()).key());
        for (int index : new int[] {-1, 0, 1, 2, 39}) {
            long h = ExpansionBuilder.layoutHash(index, 0, cities);
            // Landmark x lies in index*250 + 125 to 150 and z in 75 to 99; for index 0 with h mod
            // 26 = 3, x = 128, chunk 8, and the block at y 120 must not be air.
            int x = index * 250 + 70 + Math.floorMod(h, 26) + 55;
            int z = 75 + Math.floorMod(h >>> 9, 25);
            if (build(forest, cities.id(), x >> 4, z >> 4).m_8055_(new BlockPos(x, 120, z)).m_60795_()) {
                throw new IllegalStateException("Missing distributed landmark " + index);
            }
        }

        HashMap<Long, ProtoChunk> staircase = new HashMap<>();
        // A 5 by 5 chunk patch around the origin each gets a stone floor at y 60 and its part of
        // the spiral with radius 12 from y 60 to 108; the chunks stay in memory only.
        for (int cx = -2; cx <= 2; cx++) for (int cz = -2; cz <= 2; cz++) {
            ProtoChunk air = new ProtoChunk(new ChunkPos(cx, cz), UpgradeData.f_63320_, daycare(server),
                    daycare(server).m_9598_().m_175515_(Registries.f_256952_), null);
            ExpansionBuilder.ChunkWriter g = new ExpansionBuilder.ChunkWriter(air);
            g.fill(g.minX, 60, g.minZ, g.maxX, 60, g.maxZ, Blocks.f_50069_);
            g.spiral(0, 0, 12, 60, 108);
            staircase.put(ChunkPos.m_45589_(cx, cz), air);
        }
        // Walk the spiral at 213 sample points: each tread may rise at most 0.61 and needs 1.8 blocks of clearance.
        double previous = 61;
        for (int treads = 0; treads <= 212; treads++) {
            // The first 13 treads stay level, then height rises one block every four treads and
            // stops after 188 turned treads: tread 20 gives turned 8, climbed 4, y 63, and tread
            // 200 onward gives y 108.
            int turned = Math.min(Math.max(0, treads - 12), 188);
            int climbed = turned / 2;
            // The walk starts at angle pi, so tread 0 samples (-12, 0) in chunk (-1, 0), and
            // advances 1/12 radian per tread.
            double angle = Math.PI + treads / 12.0;
            int x = (int) Math.round(12 * Math.cos(angle));
            int z = (int) Math.round(12 * Math.sin(angle));
            int y = 61 + climbed / 2;
            ProtoChunk column = staircase.get(ChunkPos.m_45589_(x >> 4, z >> 4));
            double top = Double.NEGATIVE_INFINITY;
            // The walkable top is the highest collision top in the four blocks from y-2 to y+1, so
            // slabs and partial shapes count at their real height.
            for (int scan = y - 2; scan <= y + 1; scan++) {
                BlockPos scanPosition = new BlockPos(x, scan, z);
                VoxelShape shape = column.m_8055_(scanPosition).m_60812_(column, scanPosition);
                if (!shape.m_83281_()) top = Math.max(top, scan + shape.m_83297_(Direction.Axis.Y));
            }
            // A column with no collision or a rise of more than 0.61 over the previous tread
            // fails; drops are not limited.
            if (!Double.isFinite(top) || top - previous > .61) {
                throw new IllegalStateException("Unrunnable staircase step " + treads + " " + previous + "->" + top);
            }
            // Every block from the top up to 1.8 above it must be empty: top 62.5 checks y 63 and
            // 64, while top 62 checks y 62 and 63.
            for (int above = (int) Math.ceil(top); above < top + 1.8; above++) {
                BlockPos head = new BlockPos(x, above, z);
                if (!column.m_8055_(head).m_60812_(column, head).m_83281_()) {
                    throw new IllegalStateException("Staircase head obstruction " + treads);
                }
            }
            previous = top;
        }
        ValdaTra.LOGGER.info("DREAM_GEOMETRY_COMPLETE deep oceans, saved-world repair, distributed landmarks, 213 stair treads");
    }

    /**
     * Looks up the abandoned daycare level each time it is called; the staircase chunks use it
     * only as their level and biome source.
     */
    static ServerLevel daycare(MinecraftServer server) {
        return server.m_129880_(LiminalDimensions.Scene.ABANDONED_DAYCARE.key());
    }
}
