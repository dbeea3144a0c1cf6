// Stand-in for Minecraft's Items: the vanilla items the mod reads, each registered as "minecraft:<name>".
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42157_ = reg("quartz_block", new BlockItem(Blocks.QUARTZ_BLOCK, new Item.Properties()));
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));
    public static final Item f_42647_ = reg("oak_planks", new BlockItem(Blocks.f_50705_, new Item.Properties()));
    public static final Item OAK_DOOR = reg("oak_door", new DoubleHighBlockItem(Blocks.f_50154_, new Item.Properties()));
    public static final Item IRON_DOOR = reg("iron_door", new DoubleHighBlockItem(Blocks.f_50166_, new Item.Properties()));

    private Items() {}

    /** Loads this class, so the vanilla items exist and are registered. */
    public static void bootstrap() {}

    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
