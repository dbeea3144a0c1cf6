// Stand-in host's world folder: each level's chunks, saved data, entities and generator under <gameDir>/world/<namespace>/<path>/, read at boot and written when the server stops.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.ForgeRegistries;

final class WorldSave {
    private static Path world;

    private WorldSave() {}

    private static Path folder(ServerLevel level) {
        ResourceLocation id = level.m_46472_().m_135782_();
        return world.resolve(id.m_135827_()).resolve(id.m_135815_());
    }

    /** Each level takes the generator saved with it, if any, and its folders. */
    static void open(MinecraftServer server, Path folder) {
        world = folder;
        try {
            for (ServerLevel level : new ArrayList<>(server.m_129785_())) {
                Path file = folder(level).resolve("generator.json");
                if (Files.exists(file)) {
                    ChunkGenerator saved = Host.generator(JsonParser.parseString(Files.readString(file)), file.toString());
                    level = server.createLevel(level.m_46472_(), level.m_6042_(), saved);
                }
                level.m_7726_().folder = folder(level);
                level.getDataStorage().folder = folder(level).resolve("data");
                CompoundTag saved = NbtIo.read(folder(level).resolve("entities.json")); // the entities, each from its tag
                if (saved != null) for (var tag : saved.m_128437_("Entities", 10)) {
                    var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(((CompoundTag) tag).m_128461_("id")));
                    Entity e = type == null ? null : type.m_20615_(level);
                    if (e != null) { e.m_20258_((CompoundTag) tag); level.m_7967_(e); }
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Saves every level: its changed chunks, its dirty saved data and its generator. */
    @SuppressWarnings("unchecked")
    static void save(MinecraftServer server) {
        if (world == null) return;
        try {
            for (ServerLevel level : server.m_129785_()) {
                level.m_7726_().saveAll();
                level.getDataStorage().save();
                ListTag entities = new ListTag();
                for (Entity e : level.getAllEntities()) { CompoundTag t = new CompoundTag(); if (!(e instanceof Player) && e.m_20223_(t)) entities.add(t); }
                CompoundTag all = new CompoundTag(); all.m_128365_("Entities", entities);
                NbtIo.write(all, folder(level).resolve("entities.json"));
                ChunkGenerator generator = level.m_7726_().m_8481_();
                Codec<ChunkGenerator> codec = (Codec<ChunkGenerator>) generator.codec();
                JsonElement json = codec.encodeStart(JsonOps.INSTANCE, generator).result().orElseThrow();
                json.getAsJsonObject().addProperty("type", String.valueOf(ModLoader.GENERATOR_CODECS.getKey(codec)));
                Files.writeString(Files.createDirectories(folder(level)).resolve("generator.json"), json.toString());
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
