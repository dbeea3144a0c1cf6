/*
 * Declares deferred block and item registers in the valdatra namespace and fills them with plain
 * cube blocks, each paired with a BlockItem of the same id. Initialising each constant calls
 * block(), which queues both registrations and records the block in ALL. register must attach both
 * registers to the mod bus before its registry events fire. ModFurniture also writes into BLOCKS,
 * ITEMS and ALL.
 */
package com.valdatra.mod.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "valdatra");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "valdatra");
    /**
     * Id to block, kept in insertion order so the creative tab lists blocks in declaration order;
     * a repeated id would replace the earlier map entry.
     */
    public static final Map<String, RegistryObject<Block>> ALL = new LinkedHashMap<>();

    /**
     * Arguments are id, map colour, sound type and hardness; for example, the tiles use 1.8F and
     * dream_grass uses 0.6F.
     */
    public static final RegistryObject<Block> IVORY_TILE = block("ivory_tile", MapColor.f_283942_, SoundType.f_56742_, 1.8F);
    public static final RegistryObject<Block> AQUA_TILE = block("aqua_tile", MapColor.f_283869_, SoundType.f_56742_, 1.8F);
    public static final RegistryObject<Block> PINK_CLOUD_PANEL = block("pink_cloud_panel", MapColor.f_283765_, SoundType.f_56745_, 0.9F);
    public static final RegistryObject<Block> PADDED_FLOOR = block("padded_floor", MapColor.f_283784_, SoundType.f_56745_, 0.7F);
    public static final RegistryObject<Block> WET_ASPHALT = block("wet_asphalt", MapColor.f_283927_, SoundType.f_56718_, 2.0F);
    public static final RegistryObject<Block> DREAM_GRASS = block("dream_grass", MapColor.f_283916_, SoundType.f_56740_, 0.6F);
    public static final RegistryObject<Block> TEAL_TILE = block("teal_tile", MapColor.f_283772_, SoundType.f_56742_, 1.8F);
    public static final RegistryObject<Block> NOSTALGIC_WALLPAPER = block("nostalgic_wallpaper", MapColor.f_283832_, SoundType.f_56745_, 0.8F);
    public static final RegistryObject<Block> CONFETTI_CARPET = block("confetti_carpet", MapColor.f_283811_, SoundType.f_56745_, 0.6F);
    public static final RegistryObject<Block> MOTEL_CARPET = block("motel_carpet", MapColor.f_283913_, SoundType.f_56745_, 0.6F);
    public static final RegistryObject<Block> CREAM_TILE = block("cream_tile", MapColor.f_283761_, SoundType.f_56742_, 1.8F);
    public static final RegistryObject<Block> LABYRINTH_CARPET = block("labyrinth_carpet", MapColor.f_283927_, SoundType.f_56745_, 0.6F);
    public static final RegistryObject<Block> CRT_SCREEN = block("crt_screen", MapColor.f_283743_, SoundType.f_56744_, 1.0F);

    private ModBlocks() {}

    private static RegistryObject<Block> block(String id, MapColor color, SoundType sound, float hardness) {
        // The supplier runs later, when the registry event fires, so the Block instance is created
        // then rather than at class load.
        RegistryObject<Block> block = BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(color).m_60918_(sound).m_60978_(hardness).m_60999_()));
        ALL.put(id, block);
        // block.get() sits inside the supplier because the block only exists once its registry
        // event has run.
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    /**
     * Both registers must be attached to the mod bus, or the queued entries are never registered.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
