// Stand-in for Minecraft's TrapDoorBlock: a hatch lying on the floor when closed, upright against a side when open.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrapDoorBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty f_57514_ = OPEN;

    private final BlockSetType type;

    public TrapDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
        m_49959_(f_49792_.m_61090_().m_61124_(HORIZONTAL_FACING, Direction.NORTH).m_61124_(OPEN, false));
    }

    /**
     * Minecraft's TrapDoorBlock also has HALF, POWERED and WATERLOGGED; without HALF, the closed
     * hatch here always lies at the bottom.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HORIZONTAL_FACING, OPEN); }

    @Override public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!type.f_278463_()) return InteractionResult.PASS;
        // Unlike Minecraft, toggling plays no sound and emits no game event.
        level.m_7731_(pos, state.m_61124_(OPEN, !state.m_61143_(OPEN)), 2);
        return InteractionResult.sidedSuccess(level.f_46443_);
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return side(state.m_61143_(OPEN) ? state.m_61143_(HORIZONTAL_FACING).m_122424_() : Direction.DOWN, 3 / 16.0);
    }
}
