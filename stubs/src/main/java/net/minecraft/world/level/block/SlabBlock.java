// Stand-in for Minecraft's SlabBlock: a half block at the bottom or top, or a double slab.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> f_56353_ = SLAB_TYPE;

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(SLAB_TYPE, SlabType.BOTTOM));
    }

    /**
     * Registers only the slab type; Minecraft's SlabBlock also has a WATERLOGGED property.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(SLAB_TYPE); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(SLAB_TYPE)) {
            case BOTTOM -> m_49796_(0, 0, 0, 16, 8, 16);
            case TOP -> m_49796_(0, 8, 0, 16, 16, 16);
            case DOUBLE -> FULL;
        };
    }
}
