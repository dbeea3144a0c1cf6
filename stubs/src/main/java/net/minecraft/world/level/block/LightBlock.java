// Stand-in for Minecraft's LightBlock: an invisible, non-solid block giving off its LEVEL of light.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = LEVEL;

    public LightBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60953_(s -> s.m_61143_(LEVEL)));
        m_49959_(m_49966_().m_61124_(LEVEL, 15));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(LEVEL); }

    /**
     * Always empty; Minecraft's LightBlock returns a full block while the viewer holds a light
     * item.
     */
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }

    @Override public RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
