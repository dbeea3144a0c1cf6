// Stand-in host part: Forge's mod loading (find @Mod classes, construct them, attach subscribers, fire registry/config/attribute/tab events).
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public final class ModLoader {
    /** The physical side: single-player is a client that also runs the server. */
    public static final Dist DIST = Dist.CLIENT;
    /** Configs registered through ModLoadingContext, loaded in registration order. */
    public static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();
    /** Chunk generator codecs by type id (the Registries.f_256783_ registry): the server decodes a dimension's generator by its "type". */
    public static final IForgeRegistry<Codec<? extends ChunkGenerator>> GENERATOR_CODECS = ForgeRegistry.of(Registries.f_256783_);
    /** Attribute sets given by EntityAttributeCreationEvent, by entity type. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new ConcurrentHashMap<>();
    /** Each creative tab's entries, in the order mods accepted them. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();
    /** Each loaded mod's event bus, by mod id. */
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {}

    /** Loads every mod on the classpath once per JVM; config files live in configDir. */
    public static synchronized void load(Path configDir) {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class)) {
            try { Class.forName(vanilla.getName(), true, loader); } // vanilla content registers itself first, as in Forge
            catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (String name : scan(loader)) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
            } catch (ClassNotFoundException | LinkageError e) { /* not loadable here: not a mod class */ }
        }
        for (Class<?> c : mods) {
            String id = c.getAnnotation(Mod.class).value();
            IEventBus bus = new EventBus();
            MOD_BUSES.put(id, bus);
            ModList.get().add(id);
            ModLoadingContext.get().setActive(id);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            try {
                MODS.add(Class.forName(c.getName(), true, loader).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + id, e.getCause() != null ? e.getCause() : e);
            }
            for (Class<?> s : subscribers) {
                Mod.EventBusSubscriber sub = s.getAnnotation(Mod.EventBusSubscriber.class);
                boolean mine = sub.modid().equals(id) || sub.modid().isEmpty() && mods.size() == 1;
                if (!mine || !Arrays.asList(sub.value()).contains(DIST)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(s);
            }
        }
        ModLoadingContext.get().setActive("minecraft");
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES,
                ForgeRegistries.SOUND_EVENTS, GENERATOR_CODECS))
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        loadConfigs(configDir);
        MOD_BUSES.values().forEach(bus -> bus.post(new EntityAttributeCreationEvent(ATTRIBUTES)));
        ATTRIBUTES.forEach(net.minecraft.world.entity.ai.attributes.DefaultAttributes::put);
        for (ResourceKey<CreativeModeTab> tab : tabKeys()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUSES.values().forEach(bus -> bus.post(event));
            TABS.put(tab, event.getEntries());
        }
        MOD_BUSES.values().forEach(ModLoader::fireClientRegistrationEvents);
    }

    /** Loads every registered config from configDir (writing defaults where missing) and posts ModConfigEvent.Loading for each. */
    public static void loadConfigs(Path configDir) {
        for (ModConfig config : CONFIGS) {
            config.load(configDir);
            MOD_BUSES.get(config.getModId()).post(new ModConfigEvent.Loading(config));
        }
    }

    /**
     * Hook for the client registration events, posted on each mod bus after the creative tabs: key mappings,
     * entity renderers, dimension special effects and client reload listeners (the client group's event classes).
     */
    static void fireClientRegistrationEvents(IEventBus modBus) {
        modBus.post(KEYS);
        modBus.post(RENDERERS);
        modBus.post(EFFECTS);
        modBus.post(RELOAD_LISTENERS);
    }

    /** What the client registration events gathered, for the client the host makes. */
    public static final RegisterKeyMappingsEvent KEYS = new RegisterKeyMappingsEvent();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final RegisterDimensionSpecialEffectsEvent EFFECTS = new RegisterDimensionSpecialEffectsEvent();
    public static final RegisterClientReloadListenersEvent RELOAD_LISTENERS = new RegisterClientReloadListenersEvent();

    /** A creative tab's entries by tab name (e.g. "building_blocks" or "minecraft:building_blocks"), or null. */
    public static List<ItemStack> tab(String name) {
        for (Map.Entry<ResourceKey<CreativeModeTab>, List<ItemStack>> e : TABS.entrySet()) {
            ResourceLocation id = e.getKey().m_135782_();
            if (id.m_135815_().equals(name) || id.toString().equals(name)) return e.getValue();
        }
        return null;
    }

    /**
     * Forge's missing mappings, as when loading a world that holds these ids: each id absent from a registry
     * (blocks, items, entity types, sound events) is missing there; MissingMappingsEvent goes on the game bus.
     * Returns id -> the value a listener remapped it to (ids nobody remapped are left out).
     */
    public static Map<ResourceLocation, Object> missingMappings(List<ResourceLocation> ids) {
        List<MissingMappingsEvent.Mapping<?>> all = new ArrayList<>();
        for (ResourceLocation id : ids)
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS))
                if (!registry.containsKey(id)) all.add(new MissingMappingsEvent.Mapping<>(registry.getRegistryKey(), id));
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(all));
        Map<ResourceLocation, Object> out = new LinkedHashMap<>();
        for (MissingMappingsEvent.Mapping<?> m : all) if (m.getTarget() != null) out.put(m.getKey(), m.getTarget());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<ResourceKey<CreativeModeTab>> tabKeys() {
        List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>();
        for (Field f : CreativeModeTabs.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
            try { f.setAccessible(true); keys.add((ResourceKey<CreativeModeTab>) f.get(null)); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
        return keys;
    }

    /** Names of classes on the class path (directories and jars, following manifest Class-Path) that mention @Mod. */
    private static Set<String> scan(ClassLoader loader) {
        Set<String> found = new TreeSet<>();
        for (Path root : Launcher.classPath(loader)) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                            if (mentionsMod(Files.readAllBytes(f))) found.add(className(root.relativize(f).toString()));
                    }
                } else try (JarFile jar = new JarFile(root.toFile())) {
                    for (var e : Collections.list(jar.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) { if (mentionsMod(in.readAllBytes())) found.add(className(e.getName())); }
                    }
                }
            } catch (IOException e) { /* unreadable class path entry: skipped */ }
        }
        return found;
    }

    private static boolean mentionsMod(byte[] classFile) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod");
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('\\', '/').replace('/', '.');
    }
}
