/*
 * Declares deferred registers for blocks, items, entity types, sounds and chunk-generator codecs,
 * fills them from static initializers, and attaches them to the mod event bus in register. The
 * helpers material, prop and monster each register one block or entity type plus its item,
 * recording blocks in ALL and types in MONSTERS so the later event handlers can walk them. Static
 * fields and blocks run in textual order, so the lists exist before the static blocks add to them.
 */
package com.valdatra.mod.overhaul;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the overhaul's blocks, items, monsters, sounds and chunk generator. */
@Mod.EventBusSubscriber(modid = "valdatra", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DreamContent {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "valdatra");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "valdatra");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "valdatra");
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "valdatra");
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> GENERATORS = DeferredRegister.create(Registries.f_256783_, "valdatra");
    /**
     * Insertion-ordered, so lookups and the creative tab follow the order of the registering calls
     * below.
     */
    public static final Map<String, RegistryObject<Block>> ALL = new LinkedHashMap<>();
    /**
     * Index i holds the type from the i-th monster call, which also passes i as its kind;
     * Encounters picks a random index from this list.
     */
    public static final List<RegistryObject<EntityType<Nightmare>>> MONSTERS = new ArrayList<>();
    public static final List<RegistryObject<SoundEvent>> MUSIC = new ArrayList<>();
    public static final RegistryObject<SoundEvent> SCREAM = SOUNDS.register("creature.scream",
            () -> SoundEvent.m_262824_(new ResourceLocation("valdatra", "creature.scream")));
    public static final List<RegistryObject<SoundEvent>> ENTITY_SOUNDS = new ArrayList<>();
    public static final RegistryObject<Item> ATLAS = ITEMS.register("dream_atlas", () -> new AtlasItem(new Item.Properties().m_41487_(1)));

    static {
        // Each loop pass has its own effectively final id, so every supplier builds the sound for
        // its own name, creature.singing through creature.chase.
        for (String id : List.of("singing", "whisper", "twinkle", "chase")) ENTITY_SOUNDS.add(SOUNDS.register("creature." + id,
                () -> SoundEvent.m_262824_(new ResourceLocation("valdatra", "creature." + id))));
    }
    static {
        GENERATORS.register("dream_overhaul", () -> DreamGenerator.CODEC);
        material("warm_plaster",0); material("beige_shag_carpet",0); material("woven_brown",0);
        prop("vintage_sofa","sofa"); prop("vintage_crt","computer");
        // Glass is registered inline because it needs GlassBlock and its own properties, yet it
        // still goes into ALL and gets a BlockItem like the helper-made blocks.
        RegistryObject<Block> glass = BLOCKS.register("frameless_glass", () -> new GlassBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283808_).m_60978_(0.3F).m_60955_().m_60918_(SoundType.f_56744_))); ALL.put("frameless_glass", glass); ITEMS.register("frameless_glass", () -> new BlockItem(glass.get(), new Item.Properties()));
        material("porcelain",0); material("mint_tile",0); material("rose_tile",0); material("lavender_tile",0); material("amber_tile",0); material("red_tile",0); material("concrete",0); material("ceiling_panel",0); material("aged_wallpaper",0); material("dark_wallpaper",0); material("hotel_carpet",0); material("floral_carpet",0); material("rubber_floor",0); material("pastel_floor",0); material("dream_turf",0); material("sandstone",0); material("wood_panel",0); material("asphalt",0);
        material("plastic_pink",0); material("plastic_teal",0); material("plastic_yellow",0); material("plastic_blue",0); material("plastic_red",0); material("metal",0); material("white_plastic",0); material("black_plastic",0); material("crt_glass",0); material("paper",0);
        material("light_warm",15); material("light_cool",15); material("neon_pink",15); material("exit_sign",0); material("shop_goods",0); material("books",0); material("dolphin_mural",0); material("cloud_mural",0);
        // Props sharing a kind, such as the three slides, become separate blocks that differ only
        // in registry name; the kind string reaches SculptedBlock unchanged.
        prop("tree_crown","tree"); prop("pink_slide","slide"); prop("blue_slide","slide"); prop("green_slide","slide"); prop("slide_runout","runout"); prop("tube_mint","tube"); prop("tube_pink","tube"); prop("round_pillar","pillar"); prop("steel_post","post"); prop("red_post","post");
        prop("round_canopy","canopy"); prop("wood_canopy","canopy"); prop("pool_ladder","ladder"); prop("curved_chair","chair"); prop("cream_chair","chair"); prop("round_table","table"); prop("crt_computer","computer"); prop("ball_cluster","balls"); prop("dark_ball_cluster","balls");
        prop("mushroom_cap","cap"); prop("round_streetlamp","lamp"); prop("escalator_step","escalator"); prop("rounded_sofa","sofa"); prop("circular_planter","planter"); prop("round_clock","clock"); prop("ferris_segment","wheel"); prop("exit_panel","sign"); prop("pool_float","float");
        // The int is the kind and equals the MONSTERS index, 0 for springtrap up to 9 for
        // partygoer; the floats are the entity width and height.
        monster("springtrap",0,1.25F,3.3F); monster("smiley",1,1.0F,2.8F); monster("smiler",2,1.5F,3.1F); monster("horror_m",3,1.1F,3.1F); monster("plague_doctor",4,0.8F,2.8F);
        monster("bacteria",5,0.9F,3.5F); monster("needlelimbs",6,0.8F,3.5F); monster("library_entity",7,1.0F,3.3F); monster("aranea_membri",8,1.6F,2.3F); monster("partygoer",9,1.0F,2.85F);
        for (String id : List.of("caretaker", "warm_nights", "school_rooftop", "numbers", "six_forty_seven")) MUSIC.add(SOUNDS.register("music." + id,
                () -> SoundEvent.m_262824_(new ResourceLocation("valdatra", "music." + id))));
    }

    /**
     * The light argument is captured by the lambda passed to the properties builder, so every
     * state of the block returns that same number; light_warm, light_cool and neon_pink pass 15,
     * the rest 0.
     */
    static void material(String n,int light){RegistryObject<Block>e=BLOCKS.register(n,()->new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283779_).m_60978_(1.5F).m_60918_(SoundType.f_56742_).m_60953_(s->light)));ALL.put(n,e);ITEMS.register(n,()->new BlockItem(e.get(),new Item.Properties()));}
    /**
     * Same pattern as material, with the per-state number set by kind: 15 for "lamp", otherwise 0,
     * so among these props only round_streetlamp gets 15.
     */
    static void prop(String n,String kind){RegistryObject<Block>e=BLOCKS.register(n,()->new SculptedBlock(kind,BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283779_).m_60978_(1F).m_60955_().m_60918_(SoundType.f_56743_).m_60953_(s->kind.equals("lamp")?15:0)));ALL.put(n,e);ITEMS.register(n,()->new BlockItem(e.get(),new Item.Properties()));}
    /**
     * The factory hands the captured kind to every Nightmare it builds, so one class serves all
     * ten types. The egg takes the RegistryObject rather than the resolved type, and its name ends
     * in _spawn_egg, which creative relies on.
     */
    static void monster(String name,int kind,float width,float height){RegistryObject<EntityType<Nightmare>> t=ENTITIES.register(name,()->EntityType.Builder.<Nightmare>m_20704_((type,level)->new Nightmare(type,level,kind),MobCategory.MONSTER).m_20699_(width,height).m_20702_(8).m_20717_(3).m_20712_("valdatra:"+name));MONSTERS.add(t);ITEMS.register(name+"_spawn_egg",()->new ForgeSpawnEggItem(t,0x343B34,0xC9C2A4,new Item.Properties()));}

    /** Looks up a registered block by its name. */
    public static Block block(String n){return ALL.get(n).get();}

    /**
     * Attaches all five deferred registers, listens for config loading through DreamConfig.loaded
     * and registers DreamConfig.SPEC as a common config named valdatra-overhaul.toml.
     */
    public static void register(IEventBus bus){
        BLOCKS.register(bus); ITEMS.register(bus); ENTITIES.register(bus); SOUNDS.register(bus); GENERATORS.register(bus);
        bus.addListener(DreamConfig::loaded);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DreamConfig.SPEC, "valdatra-overhaul.toml");
    }

    /**
     * Each monster type receives attributes built from the same Nightmare.attributes() builder.
     */
    @SubscribeEvent public static void attributes(EntityAttributeCreationEvent event){for(RegistryObject<EntityType<Nightmare>>t:MONSTERS)event.put(t.get(),Nightmare.attributes().m_22265_());}
    @SubscribeEvent public static void creative(BuildCreativeModeTabContentsEvent event){
        if(event.getTabKey()==CreativeModeTabs.f_256788_)ALL.values().forEach(event::accept);
        // Selects by registry path suffix, so any item whose name ends in _spawn_egg lands in this
        // tab, in item registration order.
        if(event.getTabKey()==CreativeModeTabs.f_256731_)ITEMS.getEntries().stream().filter(x->x.getId().m_135815_().endsWith("_spawn_egg")).forEach(event::accept);
        if(event.getTabKey()==CreativeModeTabs.f_256869_)event.accept(ATLAS);
    }

    /**
     * Lists the monsters in the same order as the monster calls, so NAMES[i] names the type at
     * MONSTERS index i.
     */
    public static final String[] NAMES={"springtrap","smiley","smiler","horror_m","plague_doctor","bacteria","needlelimbs","library_entity","aranea_membri","partygoer"};
}
