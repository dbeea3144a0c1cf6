// Stand-in for Minecraft's BedBlock: a two-block bed (foot and head) of one colour, with a block entity.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<BedPart> f_49440_ = BED_PART;
    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 9, 16);

    private final DyeColor color;

    public BedBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        this.color = color;
        m_49959_(f_49792_.m_61090_().m_61124_(HORIZONTAL_FACING, Direction.NORTH).m_61124_(BED_PART, BedPart.FOOT));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HORIZONTAL_FACING, BED_PART); }

    public DyeColor getColor() { return color; }

    /**
     * One 16x9x16 box for every state; Minecraft's shape varies with facing and has legs.
     */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    /**
     * Returns a plain BlockEntity; Minecraft returns a BedBlockEntity carrying the bed's colour.
     */
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BlockEntity(pos, state); }
}
