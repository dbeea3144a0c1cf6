// Stand-in for Minecraft's DoorBlock: a two-block door that opens by hand unless its set forbids it (iron).
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = HORIZONTAL_FACING;
    public static final BooleanProperty f_52727_ = OPEN;
    public static final BooleanProperty f_52729_ = POWERED;
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = DOUBLE_BLOCK_HALF;

    private final BlockSetType type;

    public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
        m_49959_(f_49792_.m_61090_().m_61124_(HORIZONTAL_FACING, Direction.NORTH).m_61124_(OPEN, false).m_61124_(POWERED, false)
                .m_61124_(DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER).m_61124_(DOOR_HINGE, DoorHingeSide.LEFT));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HORIZONTAL_FACING, OPEN, POWERED, DOUBLE_BLOCK_HALF, DOOR_HINGE); }

    public BlockSetType m_278711_() { return type; }

    /** The lower half, facing the way the placer looks; null when the block above cannot be replaced. */
    @Override public BlockState m_5573_(BlockPlaceContext context) {
        // Hinge stays LEFT and POWERED false here; Minecraft picks the hinge from neighbours and
        // sets POWERED and OPEN from redstone.
        return context.getLevel().m_8055_(context.getClickedPos().m_7494_()).canBeReplaced() ? m_49966_().m_61124_(HORIZONTAL_FACING, context.m_8125_()) : null;
    }

    /** Opens or closes the door, writing both halves into the level. */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(OPEN) == open) return;
        // Writes the other half directly, ignoring the entity; Minecraft's setOpen sets only this
        // half and lets shape updates copy OPEN across.
        level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
        BlockPos other = state.m_61143_(DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        BlockState half = level.m_8055_(other);
        if (half.m_60713_(this) && half.m_61143_(DOUBLE_BLOCK_HALF) != state.m_61143_(DOUBLE_BLOCK_HALF)) level.m_7731_(other, half.m_61124_(OPEN, open), 10);
    }

    @Override public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!type.f_278463_()) return InteractionResult.PASS;
        // Plays no sound and emits no game event, unlike Minecraft's door.
        m_153165_(player, level, state, pos, !state.m_61143_(OPEN));
        return InteractionResult.sidedSuccess(level.f_46443_);
    }

    /** A closed door lies on the side opposite its facing; an open one swings to its hinge side. */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(HORIZONTAL_FACING);
        Direction side = !state.m_61143_(OPEN) ? facing.m_122424_()
                : (state.m_61143_(DOOR_HINGE) == DoorHingeSide.LEFT ? Rotation.CLOCKWISE_90 : Rotation.COUNTERCLOCKWISE_90).m_55954_(facing);
        return side(side, 3 / 16.0);
    }
}
