// Stand-in for Minecraft's Blocks: the vanilla blocks the mod reads, each registered as "minecraft:<name>".
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p().air()));
    public static final Block QUARTZ_BLOCK = reg("quartz_block", new Block(stone()));
    public static final Block f_49990_ = reg("water", new LiquidBlock(Fluids.WATER, p().m_60978_(100).noCollission().replaceable()));
    /**
     * Plain blocks that never fall; in Minecraft sand and gravel are falling blocks, and gravel
     * has hardness 0.6.
     */
    public static final Block f_49992_ = reg("sand", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_49994_ = reg("gravel", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_49999_ = reg("oak_log", new RotatedPillarBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50000_ = reg("spruce_log", new RotatedPillarBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50010_ = reg("stripped_oak_log", new RotatedPillarBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50017_ = reg("light_blue_bed", new BedBlock(DyeColor.LIGHT_BLUE, p().m_60978_(0.2F).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50023_ = reg("cyan_bed", new BedBlock(DyeColor.CYAN, p().m_60978_(0.2F).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50034_ = reg("grass", new BushBlock(plant()));
    public static final Block f_50035_ = reg("fern", new BushBlock(plant()));
    public static final Block f_50036_ = reg("dead_bush", new BushBlock(plant()));
    public static final Block f_50041_ = reg("white_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50042_ = reg("orange_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50050_ = reg("oak_leaves", new LeavesBlock(p().m_60978_(0.2F).m_60918_(SoundType.f_56740_).m_60955_()));
    public static final Block f_50051_ = reg("spruce_leaves", new LeavesBlock(p().m_60978_(0.2F).m_60918_(SoundType.f_56740_).m_60955_()));
    public static final Block f_50058_ = reg("glass", new GlassBlock(glass()));
    public static final Block f_50062_ = reg("sandstone", new Block(stone()));
    public static final Block f_50066_ = reg("white_bed", new BedBlock(DyeColor.WHITE, p().m_60978_(0.2F).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50069_ = reg("stone", new Block(stone()));
    /**
     * Hardness 5; Minecraft's gold block has hardness 3.
     */
    public static final Block f_50074_ = reg("gold_block", new Block(p().m_60978_(5).m_60918_(SoundType.f_56743_)));
    public static final Block f_50075_ = reg("iron_block", new Block(p().m_60978_(5).m_60918_(SoundType.f_56743_)));
    public static final Block f_50076_ = reg("bricks", new Block(stone()));
    /**
     * Hardness 2; Minecraft's bookshelf has hardness 1.5.
     */
    public static final Block f_50078_ = reg("bookshelf", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50086_ = reg("oak_stairs", new StairBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50098_ = reg("yellow_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50100_ = reg("pink_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50105_ = reg("blue_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50107_ = reg("green_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50108_ = reg("red_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50109_ = reg("black_wool", new Block(p().m_60978_(0.8F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50111_ = reg("dandelion", new BushBlock(plant()));
    public static final Block f_50112_ = reg("poppy", new BushBlock(plant()));
    public static final Block f_50113_ = reg("blue_orchid", new BushBlock(plant()));
    public static final Block f_50119_ = reg("pink_tulip", new BushBlock(plant()));
    public static final Block f_50120_ = reg("oxeye_daisy", new BushBlock(plant()));
    /**
     * Hardness 0.5; Minecraft's snow block has hardness 0.2.
     */
    public static final Block f_50127_ = reg("snow_block", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50132_ = reg("oak_fence", new FenceBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50141_ = reg("glowstone", new Block(p().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60953_(s -> 15)));
    public static final Block f_50147_ = reg("white_stained_glass", new GlassBlock(glass()));
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p().m_60978_(3).m_60918_(SoundType.f_56736_).m_60955_(), BlockSetType.OAK));
    public static final Block f_50155_ = reg("ladder", new LadderBlock(p().m_60978_(0.4F).m_60918_(SoundType.f_56736_).m_60955_()));
    /**
     * Hardness 3 with no tool needed; Minecraft's iron door has hardness 5 and needs a pickaxe.
     */
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(p().m_60978_(3).m_60918_(SoundType.f_56743_).m_60955_(), BlockSetType.IRON));
    /**
     * Plain blocks with hardness 2; Minecraft's mushroom blocks have hardness 0.2 and a boolean
     * property for each of the six faces.
     */
    public static final Block f_50180_ = reg("brown_mushroom_block", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50181_ = reg("red_mushroom_block", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50183_ = reg("iron_bars", new IronBarsBlock(p().m_60978_(5).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final Block f_50184_ = reg("chain", new ChainBlock(p().m_60978_(5).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final Block f_50185_ = reg("glass_pane", new IronBarsBlock(glass()));
    public static final Block f_50203_ = reg("light_blue_stained_glass", new GlassBlock(glass()));
    public static final Block f_50204_ = reg("yellow_stained_glass", new GlassBlock(glass()));
    public static final Block f_50205_ = reg("lime_stained_glass", new GlassBlock(glass()));
    public static final Block f_50207_ = reg("gray_stained_glass", new GlassBlock(glass()));
    public static final Block f_50211_ = reg("blue_stained_glass", new GlassBlock(glass()));
    /**
     * Hardness 2; Minecraft's wooden trapdoors have hardness 3.
     */
    public static final Block f_50216_ = reg("oak_trapdoor", new TrapDoorBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_).m_60955_(), BlockSetType.OAK));
    public static final Block f_50221_ = reg("dark_oak_trapdoor", new TrapDoorBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_).m_60955_(), BlockSetType.DARK_OAK));
    public static final Block f_50222_ = reg("stone_bricks", new Block(stone()));
    public static final Block f_50228_ = reg("diorite", new Block(stone()));
    public static final Block f_50231_ = reg("potted_fern", new FlowerPotBlock(f_50035_, p().m_60955_()));
    public static final Block f_50268_ = reg("emerald_block", new Block(p().m_60978_(5).m_60918_(SoundType.f_56743_)));
    public static final Block f_50270_ = reg("birch_stairs", new StairBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50283_ = reg("quartz_pillar", new RotatedPillarBlock(stone()));
    public static final Block f_50287_ = reg("white_terracotta", new Block(stone()));
    public static final Block f_50290_ = reg("light_blue_terracotta", new Block(stone()));
    public static final Block f_50292_ = reg("lime_terracotta", new Block(stone()));
    public static final Block f_50293_ = reg("pink_terracotta", new Block(stone()));
    public static final Block f_50298_ = reg("blue_terracotta", new Block(stone()));
    public static final Block f_50299_ = reg("brown_terracotta", new Block(stone()));
    public static final Block f_50300_ = reg("green_terracotta", new Block(stone()));
    public static final Block f_50301_ = reg("red_terracotta", new Block(stone()));
    public static final Block f_50330_ = reg("redstone_block", new Block(p().m_60978_(5).m_60918_(SoundType.f_56743_)));
    public static final Block f_50339_ = reg("light_blue_carpet", new CarpetBlock(p().m_60978_(0.1F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50351_ = reg("black_carpet", new CarpetBlock(p().m_60978_(0.1F).m_60918_(SoundType.f_56745_)));
    public static final Block f_50352_ = reg("terracotta", new Block(stone()));
    public static final Block f_50355_ = reg("sunflower", new DoublePlantBlock(plant()));
    /**
     * An IronBarsBlock; Minecraft's stained glass panes are StainedGlassPaneBlock, a subclass
     * carrying the dye colour.
     */
    public static final Block f_50364_ = reg("light_gray_stained_glass_pane", new IronBarsBlock(glass()));
    public static final Block f_50373_ = reg("dark_oak_stairs", new StairBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    /**
     * A plain block with hardness 0.5; Minecraft's slime block breaks instantly and bounces
     * entities that land on it.
     */
    public static final Block f_50374_ = reg("slime_block", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50378_ = reg("prismarine_bricks", new Block(stone()));
    public static final Block f_50379_ = reg("dark_prismarine", new Block(stone()));
    public static final Block f_50382_ = reg("dark_prismarine_stairs", new StairBlock(stone()));
    public static final Block f_50385_ = reg("dark_prismarine_slab", new SlabBlock(stone()));
    public static final Block f_50386_ = reg("sea_lantern", new Block(p().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60953_(s -> 15)));
    public static final Block f_50394_ = reg("red_sandstone", new Block(stone()));
    public static final Block f_50398_ = reg("oak_slab", new SlabBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50399_ = reg("spruce_slab", new SlabBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50403_ = reg("dark_oak_slab", new SlabBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50411_ = reg("stone_brick_slab", new SlabBlock(stone()));
    public static final Block f_50413_ = reg("quartz_slab", new SlabBlock(stone()));
    /**
     * A plain block with hardness 0.5 and no snowy property; Minecraft's grass block is a
     * GrassBlock with a snowy property and hardness 0.6.
     */
    public static final Block f_50440_ = reg("grass_block", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50470_ = reg("smooth_stone", new Block(stone()));
    public static final Block f_50471_ = reg("smooth_sandstone", new Block(stone()));
    public static final Block f_50472_ = reg("smooth_quartz", new Block(stone()));
    public static final Block f_50479_ = reg("spruce_fence", new FenceBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50480_ = reg("birch_fence", new FenceBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50485_ = reg("birch_door", new DoorBlock(p().m_60978_(3).m_60918_(SoundType.f_56736_).m_60955_(), BlockSetType.BIRCH));
    public static final Block f_50488_ = reg("dark_oak_door", new DoorBlock(p().m_60978_(3).m_60918_(SoundType.f_56736_).m_60955_(), BlockSetType.DARK_OAK));
    public static final Block f_50489_ = reg("end_rod", new EndRodBlock(p().m_60953_(s -> 14).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50493_ = reg("dirt", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50494_ = reg("yellow_concrete", new Block(stone()));
    public static final Block f_50495_ = reg("lime_concrete", new Block(stone()));
    public static final Block f_50496_ = reg("pink_concrete", new Block(stone()));
    public static final Block f_50497_ = reg("gray_concrete", new Block(stone()));
    public static final Block f_50498_ = reg("light_gray_concrete", new Block(stone()));
    public static final Block f_50499_ = reg("cyan_concrete", new Block(stone()));
    public static final Block f_50500_ = reg("purple_concrete", new Block(stone()));
    public static final Block f_50501_ = reg("blue_concrete", new Block(stone()));
    public static final Block f_50503_ = reg("green_concrete", new Block(stone()));
    public static final Block f_50504_ = reg("red_concrete", new Block(stone()));
    public static final Block f_50505_ = reg("black_concrete", new Block(stone()));
    public static final Block f_50542_ = reg("white_concrete", new Block(stone()));
    public static final Block f_50543_ = reg("orange_concrete", new Block(stone()));
    public static final Block f_50545_ = reg("light_blue_concrete", new Block(stone()));
    public static final Block f_50546_ = reg("coarse_dirt", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50599_ = reg("podzol", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50640_ = reg("red_nether_brick_stairs", new StairBlock(stone()));
    public static final Block f_50705_ = reg("oak_planks", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50741_ = reg("spruce_planks", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50742_ = reg("birch_planks", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50745_ = reg("dark_oak_planks", new Block(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block f_50752_ = reg("bedrock", new Block(p().m_60978_(-1)));
    public static final Block f_152480_ = reg("light", new LightBlock(p().noCollission().replaceable()));
    public static final Block f_152481_ = reg("dirt_path", new DirtPathBlock(p().m_60978_(0.65F).m_60918_(SoundType.f_56740_)));
    public static final Block f_152544_ = reg("moss_block", new Block(p().m_60978_(0.5F).m_60918_(SoundType.f_56740_)));
    public static final Block f_152550_ = reg("deepslate", new Block(stone()));
    public static final Block f_152559_ = reg("deepslate_tiles", new Block(stone()));
    public static final Block f_271115_ = reg("cherry_leaves", new LeavesBlock(p().m_60978_(0.2F).m_60918_(SoundType.f_56740_).m_60955_()));
    public static final Block f_271170_ = reg("cherry_log", new RotatedPillarBlock(p().m_60978_(2).m_60918_(SoundType.f_56736_)));
    public static final Block AIR = f_50016_;

    private Blocks() {}

    /** Loads this class, so the vanilla blocks exist and are registered. */
    public static void bootstrap() {}

    private static Block reg(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private static Properties p() { return Properties.m_284310_(); }
    /**
     * Every block built from this gets hardness 1.5 and needs the right tool; in Minecraft their
     * hardness differs, such as 1.25 for terracotta, 1.8 for concrete and 3 for deepslate.
     */
    private static Properties stone() { return p().m_60978_(1.5F).m_60999_(); }
    private static Properties glass() { return p().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_(); }
    private static Properties plant() { return p().m_60918_(SoundType.f_56740_).noCollission().replaceable(); }
}
