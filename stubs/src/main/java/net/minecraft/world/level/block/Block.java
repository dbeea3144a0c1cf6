// Stand-in for Minecraft's Block: a kind of block with its state definition, default state and global state ids.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();
    /** Item of each block that has one (filled by BlockItem). */
    public static final Map<Block, Item> ITEM_BY_BLOCK = new IdentityHashMap<>();
    // Vanilla blocks come first (air is state id 0), whichever block is built first.
    static { Blocks.bootstrap(); }

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        // State ids follow construction order and include blocks never registered; Minecraft
        // numbers states in registry order once blocks are registered.
        synchronized (BY_ID) {
            for (BlockState s : f_49792_.getPossibleStates()) { IDS.put(s, BY_ID.size()); BY_ID.add(s); }
        }
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }
    public final BlockState defaultBlockState() { return m_49966_(); }
    public StateDefinition<Block, BlockState> getStateDefinition() { return f_49792_; }

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /**
     * Gives null for a block without an item; Minecraft gives air.
     */
    @Override public Item m_5456_() { return ITEM_BY_BLOCK.get(this); }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** A slab of the given thickness (block units) along one side of the block. */
    static VoxelShape side(Direction side, double t) {
        return switch (side) {
            case NORTH -> Shapes.m_83048_(0, 0, 0, 1, 1, t);
            case SOUTH -> Shapes.m_83048_(0, 0, 1 - t, 1, 1, 1);
            case WEST -> Shapes.m_83048_(0, 0, 0, t, 1, 1);
            case EAST -> Shapes.m_83048_(1 - t, 0, 0, 1, 1, 1);
            case DOWN -> Shapes.m_83048_(0, 0, 0, 1, t, 1);
            case UP -> Shapes.m_83048_(0, 1 - t, 0, 1, 1, 1);
        };
    }

    public static int m_49956_(BlockState state) {
        synchronized (BY_ID) { Integer id = state == null ? null : IDS.get(state); return id == null ? 0 : id; }
    }

    public static BlockState m_49803_(int id) {
        synchronized (BY_ID) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.f_50016_.m_49966_(); }
    }

    /**
     * Hides a face only behind a solid-rendering neighbour; Minecraft also compares occlusion face
     * shapes, so partial neighbours can hide faces too.
     */
    public static boolean m_152444_(BlockState state, BlockGetter level, BlockPos pos, Direction side, BlockPos neighbourPos) {
        BlockState neighbour = level.m_8055_(neighbourPos);
        if (state.m_60734_().skipRendering(state, neighbour, side)) return false;
        return !neighbour.m_60804_(level, neighbourPos);
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
