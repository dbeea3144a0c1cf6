/*
 * Registers three Forge handlers: a `/new` command that sends the calling player into scenes of
 * ordinal 31 and above, a chunk-load hook that patches chunks in certain dimensions one time only,
 * and a remap of old entity and spawn egg registry names. The chunk hook records each handled
 * chunk in a `DoorwayData` saved-data set, keyed by the packed chunk position. It keeps a separate
 * set per upgrade so that no upgrade repeats on a chunk it has already recorded. Every command
 * path ends in `enter`, which applies the same ordinal cut-off as `scenes`.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "valdatra")
public final class ExpansionEvents {
    /**
     * Keeps `LiminalDimensions.SCENES` order and drops scenes whose ordinal is below 31. The list
     * is rebuilt on every call, so each command branch calls it afresh.
     */
    public static List<LiminalDimensions.Scene> scenes() {
        return LiminalDimensions.SCENES.stream()
                .filter(scene -> scene.ordinal() >= 31)
                .toList();
    }

    /**
     * `byId` returning null and a built-in scene below ordinal 31 get the same failure message and
     * return 0. `getPlayerOrException` throws `CommandSyntaxException` when the source is not a
     * player, such as the console.
     */
    private static int enter(CommandSourceStack source, String id) throws CommandSyntaxException {
        LiminalDimensions.Scene scene = LiminalDimensions.Scene.byId(id);
        if (scene == null || scene.ordinal() < 31) {
            source.sendFailure(Component.literal("Use /new with an added dimension ID. /new list shows them."));
            return 0;
        }
        LiminalWorldEvents.enter(source.getPlayerOrException(), scene);
        return 1;
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // Needs permission level 2. The `random` branch picks with `nextInt(scenes().size())`, so
        // it needs at least one scene. The bare `dimension` argument repeats `enter <dimension>`
        // so that `/new <id>` works directly.
        event.getDispatcher().register(Commands.literal("new")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("list")
                        .executes(context -> {
                            // Replies with the ids joined by commas, and `false` keeps the message
                            // from being broadcast to other operators.
                            context.getSource().sendSuccess(() -> Component.literal(String.join(", ",
                                    scenes().stream().map(LiminalDimensions.Scene::id).toList())), false);
                            // The command result is the number of listed scenes.
                            return scenes().size();
                        }))
                .then(Commands.literal("random")
                        .executes(context -> enter(context.getSource(), scenes().get(
                                context.getSource().getLevel().random.nextInt(scenes().size())).id())))
                .then(Commands.literal("next")
                        .executes(context -> {
                            // Looks up the scene of the dimension the source stands in, which may
                            // be none of the listed scenes.
                            LiminalDimensions.Scene current = LiminalDimensions.scene(context.getSource().getLevel().dimension());
                            List<LiminalDimensions.Scene> all = scenes();
                            // When the current scene is not in the list, `indexOf` gives -1 and
                            // (−1+1) % size picks the first scene. With 40 scenes, index 39 wraps
                            // to (39+1) % 40 = 0.
                            return enter(context.getSource(), all.get((all.indexOf(current) + 1) % all.size()).id());
                        }))
                .then(Commands.literal("enter")
                        .then(Commands.argument("dimension", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(scenes().stream().map(LiminalDimensions.Scene::id), builder))
                                .executes(context -> enter(context.getSource(), StringArgumentType.getString(context, "dimension")))))
                .then(Commands.argument("dimension", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(scenes().stream().map(LiminalDimensions.Scene::id), builder))
                        .executes(context -> enter(context.getSource(), StringArgumentType.getString(context, "dimension")))));
    }

    @SubscribeEvent
    public static void chunk(ChunkEvent.Load event) {
        // Isolated scenes are handled first and skip the other upgrades.
        if (!event.getLevel().isClientSide() && event.getChunk() instanceof LevelChunk chunk) {
            // Only the path is kept, so the namespace is checked separately on each branch below.
            String id = chunk.getLevel().dimension().location().getPath();
            if (chunk.getLevel().dimension().location().getNamespace().equals("valdatra") && IsolatedScenes.contains(id)) {
                ServerLevel level = (ServerLevel) chunk.getLevel();
                // `computeIfAbsent` loads the set saved under this name, or creates an empty one
                // for this level.
                DoorwayData data = level.getDataStorage().computeIfAbsent(DoorwayData::load, DoorwayData::new, "dream_scenes212");
                long key = chunk.getPos().toLong();
                if (!data.chunks.contains(key)) {
                    // Chunks generated fresh are only recorded. Only chunks that existed before
                    // tracking began are passed to `SceneUpgrade212.apply`.
                    if (!event.isNewChunk()) SceneUpgrade212.apply(level, chunk, id);
                    data.chunks.add(key);
                    // `setDirty` makes the level write the chunk set, and `setUnsaved` makes the
                    // server write the chunk's block changes.
                    data.setDirty();
                    chunk.setUnsaved(true);
                }
                return;
            }
            // Unlike the isolated branch, this one does not return. The daycare test below then
            // ends the handler, because no id in `ExpansionScenes.ALL` is `abandoned_daycare`.
            if (chunk.getLevel().dimension().location().getNamespace().equals("valdatra") && ExpansionScenes.contains(id)) {
                ServerLevel level = (ServerLevel) chunk.getLevel();
                DoorwayData data = level.getDataStorage().computeIfAbsent(DoorwayData::load, DoorwayData::new, "dream_geometry211");
                long key = chunk.getPos().toLong();
                if (!data.chunks.contains(key)) {
                    if (!event.isNewChunk()) ExpansionBuilder.repair(chunk, id);
                    data.chunks.add(key);
                    data.setDirty();
                    chunk.setUnsaved(true);
                }
            }
            // Only `valdatra:abandoned_daycare` chunks go past this point.
            if (!(event.getChunk() instanceof LevelChunk existing)
                    || !existing.getLevel().dimension().location().getPath().equals("abandoned_daycare")
                    || !existing.getLevel().dimension().location().getNamespace().equals("valdatra")) {
                return;
            }
            ServerLevel level = (ServerLevel) existing.getLevel();
            // Unlike the two upgrades above, the doorway carving also runs on newly generated
            // chunks, guarded only by this set.
            DoorwayData data = level.getDataStorage().computeIfAbsent(DoorwayData::load, DoorwayData::new, "dream_doorways21");
            long key = existing.getPos().toLong();
            // A chunk found in the set is skipped, so the carving never repeats on it.
            if (data.chunks.contains(key)) return;
            int startX = existing.getPos().getMinBlockX();
            int startZ = existing.getPos().getMinBlockZ();
            // Walks all 256 columns of the chunk and clears y 61 to 63, three blocks high,
            // wherever `doorway` holds.
            for (int x = startX; x < startX + 16; x++) {
                for (int z = startZ; z < startZ + 16; z++) {
                    if (doorway(x, z)) {
                        for (int y = 61; y <= 63; y++) existing.setBlockState(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), false);
                    }
                }
            }
            data.chunks.add(key);
            data.setDirty();
            existing.setUnsaved(true);
        }
    }

    /**
     * Holds packed chunk positions. Being a set, it stores a position once however often it is
     * added.
     */
    public static final class DoorwayData extends SavedData {
        final Set<Long> chunks = new HashSet<>();

        static DoorwayData load(CompoundTag tag) {
            DoorwayData data = new DoorwayData();
            // A tag without `Chunks` yields an empty array, which gives an empty set.
            for (long key : tag.getLongArray("Chunks")) data.chunks.add(key);
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag) {
            // Writes the set as one long array under the same key that `load` reads.
            tag.putLongArray("Chunks", chunks.stream().mapToLong(Long::longValue).toArray());
            return tag;
        }
    }

    // True for the two-block openings on the east and south edges of each 64-block cell.
    public static boolean doorway(int x, int z) {
        // `floorMod` keeps negative coordinates in the range 0 to 63, so x = -3 gives 61. For
        // example, x = 125 gives 61 and z = 97 gives 33, so the column is a doorway: local
        // positions 61 to 63 are three blocks deep, and 32 to 33 are two wide.
        int localX = Math.floorMod(x, 64);
        int localZ = Math.floorMod(z, 64);
        return (localX >= 61 && localZ >= 32 && localZ <= 33) || (localZ >= 61 && localX >= 32 && localX <= 33);
    }

    @SubscribeEvent
    public static void missing(MissingMappingsEvent event) {
        // Old names are matched by position. Entry i remaps to `DreamContent.MONSTERS` entry i and
        // to the spawn egg named after `DreamContent.NAMES[i]`, so all three must stay in the same
        // order.
        String[] old = {"surveyor", "drain_mother", "paper_widow", "latchjaw", "coilback", "hollow_bell", "velvet_guest", "glassling", "unfinished", "threshold"};
        for (MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(ForgeRegistries.Keys.ENTITY_TYPES, "valdatra")) {
            // Only mappings in the `valdatra` namespace are seen, and a name not in the array is
            // left unmapped.
            for (int i = 0; i < 10; i++) if (mapping.getKey().getPath().equals(old[i])) mapping.remap(DreamContent.MONSTERS.get(i).get());
        }
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "valdatra")) {
            // Spawn eggs are matched by the old name plus `_spawn_egg` and looked up by their new
            // name in the item registry.
            for (int i = 0; i < 10; i++) if (mapping.getKey().getPath().equals(old[i] + "_spawn_egg")) mapping.remap(ForgeRegistries.ITEMS.getValue(new ResourceLocation("valdatra", DreamContent.NAMES[i] + "_spawn_egg")));
        }
    }
}
