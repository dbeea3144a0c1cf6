/*
 * Registers twenty-one furniture ids as FurnitureBlock entries on ModBlocks' block and item
 * registers, from a static block that runs when this class is first initialised. Each block gets a
 * horizontal FACING property, a light level and a shape chosen by its id, and the shape is turned
 * in advance for all four facings. register does nothing itself; calling it initialises the class,
 * which queues the entries, so it has to happen before ModBlocks' registers fire. state looks up a
 * registered block and returns its state facing the given direction.
 */
package com.valdatra.mod.registry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

/** Directional furniture blocks with code-defined shapes and light levels. */
public final class ModFurniture {
    /**
     * Entries go both here and into ModBlocks.ALL, so furniture also reaches the creative tab
     * through CreativeTabEvents.
     */
    public static final Map<String, RegistryObject<Block>> ALL = new LinkedHashMap<>();

    static {
        for (String id : List.of("sofa", "armchair", "coffee_table", "dining_table", "dining_chair", "television",
                "refrigerator", "kitchen_cabinet", "stove", "kitchen_sink", "wardrobe", "dresser", "nightstand",
                "table_lamp", "bathtub", "toilet", "desk", "pool_wall_tile", "pool_ceiling_light", "pool_cloud_frieze", "pool_pink_plaster")) {
            // The lambda captures this iteration's id, so each supplier builds the block for its
            // own id.
            RegistryObject<Block> object = ModBlocks.BLOCKS.register(id, () -> new FurnitureBlock(id));
            ALL.put(id, object);
            ModBlocks.ALL.put(id, object);
            ModBlocks.ITEMS.register(id, () -> new BlockItem(object.get(), new Item.Properties()));
        }
    }

    /**
     * The empty body is enough, because invoking it triggers the static initialiser above, which
     * does the registering.
     */
    public static void register(IEventBus modBus) {
    }

    public static BlockState state(String id, Direction direction) {
        // Valid only after registration has run; an id missing from ALL gives null here and a
        // NullPointerException.
        return ALL.get(id).get().m_49966_().m_61124_(FurnitureBlock.FACING, direction);
    }

    public static final class FurnitureBlock extends Block {
        public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

        /**
         * Indexed 0 north, 1 east, 2 south, 3 west, matching the switch in the shape lookup.
         */
        private final VoxelShape[] shapes = new VoxelShape[4];

        public FurnitureBlock(String id) {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F).m_60918_(SoundType.f_56736_).m_60955_()
                    .m_60953_(state -> id.equals("table_lamp") || id.startsWith("pool_") ? 15 : id.equals("television") ? 7 : 0));
            // Blocks default to facing NORTH, which uses the unturned shape in slot 0.
            m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
            VoxelShape shape = switch (id) {
                // Box coordinates are in sixteenths of a block; the sofa and armchair combine a
                // seat slab with a backrest along the high-z side.
                case "sofa", "armchair" -> Shapes.m_83110_(m_49796_(1, 2, 1, 15, 8, 15), m_49796_(1, 8, 12, 15, 15, 15));
                case "coffee_table" -> m_49796_(1, 0, 1, 15, 7, 15);
                case "dining_table", "desk" -> m_49796_(0, 0, 0, 16, 12, 16);
                case "dining_chair" -> Shapes.m_83110_(m_49796_(3, 0, 3, 13, 7, 13), m_49796_(3, 7, 12, 13, 16, 14));
                case "table_lamp" -> m_49796_(3, 0, 3, 13, 15, 13);
                case "pool_ceiling_light" -> m_49796_(3, 14, 3, 13, 16, 13);
                case "bathtub" -> m_49796_(0, 0, 0, 16, 11, 16);
                case "toilet" -> Shapes.m_83110_(m_49796_(3, 0, 1, 13, 8, 14), m_49796_(2, 8, 11, 14, 14, 16));
                // Any id without its own case, such as refrigerator or wardrobe, gets a full cube.
                default -> Block.m_49796_(0, 0, 0, 16, 16, 16);
            };
            // Precompute the shape for each horizontal facing by turning it a quarter step at a time
            for (int i = 0; i < 4; i++) {
                shapes[i] = shape;
                VoxelShape[] next = {Shapes.m_83040_()};
                // Each box maps to (1 - z, y, x), one quarter turn. For example, the sofa backrest
                // at x 1/16–15/16, z 12/16–15/16 becomes x 1/16–4/16, z 1/16–15/16, so it moves
                // from the south side to the west side. The one-element array lets the lambda
                // accumulate the union.
                shape.m_83286_((x1, y1, z1, x2, y2, z2) -> next[0] = Shapes.m_83110_(next[0],
                        Shapes.m_83048_(1 - z2, y1, x1, 1 - z1, y2, x2)));
                shape = next[0];
            }
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            // FACING must be added here, or setting it in the default state and in the placement
            // state would fail.
            builder.m_61104_(FACING);
        }

        @Override
        public BlockState m_5573_(BlockPlaceContext context) {
            return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
        }

        @Override
        public BlockState m_6843_(BlockState state, Rotation rotation) {
            // Rotation only remaps FACING, and the shape follows because it is looked up from
            // FACING.
            return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
        }

        @Override
        public BlockState m_6943_(BlockState state, Mirror mirror) {
            // The mirror is turned into a rotation of the current facing and applied through the
            // rotate override above.
            return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
        }

        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Non-horizontal values would fall to slot 0, but FACING only holds the four
            // horizontal directions.
            return shapes[switch (state.m_61143_(FACING)) {
                case EAST -> 1;
                case SOUTH -> 2;
                case WEST -> 3;
                default -> 0;
            }];
        }
    }
}
