// Stand-in for Minecraft's CrossCollisionBlock: a post with arms toward the connected sides (fences, panes, bars).
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class CrossCollisionBlock extends Block {
    public static final BooleanProperty f_52309_ = NORTH, f_52310_ = EAST, f_52311_ = SOUTH, f_52312_ = WEST;

    private final double post, arm, height, collisionHeight;

    /** Widths and heights in sixteenths: post and arm widths, outline and collision heights. */
    protected CrossCollisionBlock(double post, double arm, double height, double collisionHeight, BlockBehaviour.Properties properties) {
        super(properties);
        this.post = post / 32; this.arm = arm / 32; this.height = height / 16; this.collisionHeight = collisionHeight / 16;
    }

    /**
     * Registers only the four sides; Minecraft's CrossCollisionBlock also has WATERLOGGED.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(NORTH, EAST, SOUTH, WEST); }

    private VoxelShape shape(BlockState s, double h) {
        double lo = .5 - post, hi = .5 + post, a0 = .5 - arm, a1 = .5 + arm;
        VoxelShape shape = Shapes.m_83048_(lo, 0, lo, hi, h, hi);
        if (s.m_61143_(NORTH)) shape = Shapes.m_83110_(shape, Shapes.m_83048_(a0, 0, 0, a1, h, lo));
        if (s.m_61143_(SOUTH)) shape = Shapes.m_83110_(shape, Shapes.m_83048_(a0, 0, hi, a1, h, 1));
        if (s.m_61143_(WEST)) shape = Shapes.m_83110_(shape, Shapes.m_83048_(0, 0, a0, lo, h, a1));
        if (s.m_61143_(EAST)) shape = Shapes.m_83110_(shape, Shapes.m_83048_(hi, 0, a0, 1, h, a1));
        return shape;
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape(state, height); }
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape(state, collisionHeight); }
}
