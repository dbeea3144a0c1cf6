// Stand-in host: single-player Minecraft with Forge in one process (mod loading, a server with its levels, one player, the client) and the player's actions.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static Minecraft client;
    /** Each data pack dimension type's "effects" id, for the client. */
    public static final Map<ResourceKey<Level>, ResourceLocation> EFFECTS = new HashMap<>();
    private static boolean stopped;

    private Host() {}

    /** Starts everything once per JVM, in Forge's order; config/ lives in the given folder. */
    public static synchronized void boot(Path gameDir) {
        if (server != null) return;
        ModLoader.load(gameDir.resolve("config"));
        ModLoader.GENERATOR_CODECS.register(new ResourceLocation("minecraft", "flat"), FlatLevelSource.CODEC);
        server = new net.minecraft.client.server.IntegratedServer(0L);
        WorldPresets.m_246552_(server.registryAccess()).dimensions().forEach((key, stem) -> server.createLevel(key, stem.type(), stem.generator()));
        loadDimensions();
        WorldSave.open(server, gameDir.resolve("world"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        client = new Minecraft(gameDir.toFile(), 854, 480, ResourceManager.classpath("assets"));
        client.reloadListeners.addAll(ModLoader.RELOAD_LISTENERS.getListeners());
        client.m_91290_().createRenderers(ModLoader.RENDERERS.getRenderers());
        client.setSingleplayerServer((net.minecraft.client.server.IntegratedServer) server);
        // Where the game would leave the current world and load the chosen one, this opener only
        // prints a line, so the process stays in the world it booted.
        net.minecraft.client.gui.screens.worldselection.WorldOpenFlows.opener = (mc, id, settings, options, dimensions) ->
                System.out.println("World " + id + " not opened: the host runs one world a process and stays in it");
        if (server.isRunning()) login();
    }

    /** Every data/<namespace>/dimension/*.json on the class path becomes a level, its generator decoded through the registered codecs. */
    private static void loadDimensions() {
        Map<String, String> files = resources("data");
        for (Map.Entry<String, String> file : new TreeMap<>(files).entrySet()) {
            String[] path = file.getKey().split("/", 3);
            if (path.length < 3 || !path[1].equals("dimension") || !path[2].endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(path[0], path[2].substring(0, path[2].length() - 5));
            JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
            ResourceLocation typeId = new ResourceLocation(json.get("type").getAsString());
            String typeFile = files.get(typeId.m_135827_() + "/dimension_type/" + typeId.m_135815_() + ".json");
            if (typeFile == null) throw new IllegalStateException("Dimension " + id + ": unknown dimension type " + typeId);
            JsonObject type = JsonParser.parseString(typeFile).getAsJsonObject();
            ChunkGenerator decoded = generator(json.get("generator"), "Dimension " + id);
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            server.createLevel(key, new DimensionType(type.get("min_y").getAsInt(), type.get("height").getAsInt(),
                    type.get("has_skylight").getAsBoolean(), type.get("ambient_light").getAsFloat()), decoded);
            EFFECTS.put(key, new ResourceLocation(type.get("effects").getAsString()));
        }
    }

    /** A generator's JSON decoded through the codec its "type" names; `where` starts the message of a failure. */
    static ChunkGenerator generator(JsonElement json, String where) {
        ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
        Codec<? extends ChunkGenerator> codec = ModLoader.GENERATOR_CODECS.getValue(type);
        if (codec == null) throw new IllegalStateException(where + ": unknown generator type " + type);
        var result = codec.parse(JsonOps.INSTANCE, json);
        return result.result().orElseThrow(() -> new IllegalStateException(where + ": " + result.error().orElse("")));
    }

    /** One player logs in at the overworld's spawn, as an operator; the client follows it. */
    private static void login() {
        ServerLevel overworld = server.m_129783_();
        player = new ServerPlayer(server, overworld, new GameProfile(new UUID(0L, 1L), "Player"));
        new ServerGamePacketListenerImpl(server, new Connection(), player);
        player.permissionLevel = 4;
        server.m_6846_().placeNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
    }

    /** The player logs out (the client's LoggingOut, then the server's PlayerLoggedOutEvent) and joins again as saved. */
    public static void relog() {
        ServerPlayer old = player;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(client.f_91074_));
        client.f_91073_ = null;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(old));
        server.m_6846_().remove(old);
        player = new ServerPlayer(server, old.m_284548_(), old.getGameProfile());
        new ServerGamePacketListenerImpl(server, new Connection(), player);
        player.restoreFrom(old, true);
        player.m_20258_(old.m_20240_(new CompoundTag()));
        server.m_6846_().placeNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
    }

    /** The client's level and player follow the server's player (its dimension, position, game mode, health and effects). */
    static void syncClient() {
        if (player == null) return;
        if (client.f_91073_ == null || client.f_91073_.m_46472_() != player.m_9236_().m_46472_()) {
            client.f_91073_ = new ClientLevel(player.m_9236_());
            client.f_91074_ = new LocalPlayer(client.f_91073_, player.getGameProfile(),
                    new ClientPacketListener(Host::command, () -> server.execute(() -> { if (player.m_21224_()) Actions.respawn(player); })));
        }
        LocalPlayer local = client.f_91074_;
        local.setGameMode(player.gameMode());
        local.m_7678_(player.getX(), player.getY(), player.getZ(), player.m_146908_(), player.m_146909_());
        local.m_21153_(player.m_21223_());
        local.getActiveEffects().clear();
        player.getActiveEffects().forEach(local::m_7292_);
    }

    /** Runs n ticks: the server's, then the client's; stops early when the server has halted. */
    public static void tick(int n) {
        // Unlike single-player, where the integrated server ticks on a thread of its own, the
        // server and the client tick here in turn on the calling thread.
        for (int i = 0; i < n && running(); i++) {
            server.tickServer();
            syncClient();
            client.tick();
        }
    }

    /** False once the server has halted; the first time, ServerStoppedEvent is posted. */
    public static boolean running() {
        if (!client.isRunning() && server.isRunning()) server.m_7570_(false); // the client closed: single-player's server stops with it
        if (!server.isRunning() && !stopped) {
            stopped = true;
            WorldSave.save(server);
            MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        }
        return !stopped;
    }

    /** A command typed by the player; its feedback goes to the player. */
    public static int command(String line) {
        return server.m_129892_().m_230957_(player.m_20203_(), line);
    }

    /** Gives the player n of the item, or says the id is unknown. */
    public static void give(String id, int count) {
        ResourceLocation rl = new ResourceLocation(id);
        Item item = ForgeRegistries.ITEMS.containsKey(rl) ? ForgeRegistries.ITEMS.getValue(rl) : null;
        if (item == null) { System.out.println("Unknown item '" + id + "'"); return; }
        player.m_150109_().add(new ItemStack(item, count));
        System.out.println("Gave " + count + " [" + rl + "] to " + player.getGameProfile().getName());
    }

    /** A creative tab's entries as item ids, in order; null for an unknown tab. */
    public static List<String> tab(String name) {
        List<ItemStack> entries = ModLoader.tab(name);
        if (entries == null) return null;
        List<String> out = new ArrayList<>();
        for (ItemStack stack : entries) out.add(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())));
        return out;
    }

    /** Forge's missing mappings for these ids: each id with what it was remapped to, or "unmapped". */
    public static List<String> missing(List<String> ids) {
        List<ResourceLocation> keys = new ArrayList<>();
        for (String id : ids) keys.add(new ResourceLocation(id));
        Map<ResourceLocation, Object> remapped = ModLoader.missingMappings(keys);
        List<String> out = new ArrayList<>();
        for (ResourceLocation key : keys) {
            Object to = remapped.get(key);
            out.add(key + " -> " + (to == null ? "unmapped" : nameOf(to)));
        }
        return out;
    }

    private static String nameOf(Object value) {
        for (var registry : List.of(ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.BLOCKS, ForgeRegistries.SOUND_EVENTS)) {
            @SuppressWarnings("unchecked") ResourceLocation key = ((net.minecraftforge.registries.IForgeRegistry<Object>) (Object) registry).getKey(value);
            if (key != null) return key.toString();
        }
        return String.valueOf(value);
    }

    /** Text files under the class path folder prefix (directories and jars), by path below it. */
    static Map<String, String> resources(String prefix) {
        Map<String, String> out = new HashMap<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources(prefix))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            out.putIfAbsent(root.relativize(f).toString().replace('\\', '/'), Files.readString(f));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String file = url.getPath().substring(5, url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(Paths.get(new URL("file:" + file).toURI()).toFile())) {
                        for (var e : Collections.list(jar.entries())) {
                            if (e.isDirectory() || !e.getName().startsWith(prefix + "/")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                out.putIfAbsent(e.getName().substring(prefix.length() + 1), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + prefix + " from the class path", e);
        }
        return out;
    }

    /** Stops the server (quit). */
    public static void quit() {
        server.m_7570_(false);
        running();
    }

}
