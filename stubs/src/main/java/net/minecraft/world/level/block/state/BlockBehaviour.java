// Stand-in for Minecraft's BlockBehaviour: a block's overridable behaviour, its Properties builder and the state base.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected static final VoxelShape FULL = Shapes.m_83048_(0, 0, 0, 1, 1, 1);
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    /**
     * Minecraft's default outline is always a full block; here a block without collision gets an
     * empty outline unless it overrides this.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? FULL : Shapes.m_83040_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public RenderShape getRenderShape(BlockState state) { return properties.isAir ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    /** True when the face toward the neighbour need not be drawn (e.g. glass next to the same glass). */
    public boolean skipRendering(BlockState state, BlockState neighbour, net.minecraft.core.Direction side) { return false; }

    public static class Properties {
        public float destroyTime, explosionResistance;
        public MapColor mapColor = MapColor.f_283808_;
        public SoundType soundType = SoundType.f_56742_;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public boolean hasCollision = true, canOcclude = true, requiresCorrectToolForDrops, isAir, replaceable;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60978_(float strength) { destroyTime = strength; explosionResistance = strength; return this; }
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        /**
         * Minecraft's air() only sets isAir; this one also marks the block replaceable and without
         * collision or occlusion.
         */
        public Properties air() { isAir = true; replaceable = true; return noCollission(); }
        public Properties replaceable() { replaceable = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private int light = -1;
        private Boolean solidRender;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected BlockState asState() { return (BlockState) this; }

        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block block) { return owner == block; }
        public boolean m_60795_() { return owner.properties().isAir; }
        public boolean canBeReplaced() { return owner.properties().replaceable; }
        public boolean m_155947_() { return owner instanceof EntityBlock; }
        public RenderShape m_60799_() { return owner.getRenderShape(asState()); }
        public FluidState m_60819_() { return owner.getFluidState(asState()); }

        public int m_60791_() {
            if (light < 0) light = owner.properties().lightEmission.applyAsInt(asState());
            return light;
        }

        /**
         * Both shape getters pass a null context where Minecraft passes CollisionContext.empty(),
         * so overrides reached from here must not read the context.
         */
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.m_5940_(asState(), level, pos, null); }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(asState(), level, pos, null); }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            if (solidRender == null) {
                boolean[] full = {false};
                if (owner.properties().canOcclude) getShape(level, pos).m_83286_((x1, y1, z1, x2, y2, z2) ->
                        full[0] |= x1 <= 0 && y1 <= 0 && z1 <= 0 && x2 >= 1 && y2 >= 1 && z2 >= 1);
                solidRender = full[0];
            }
            return solidRender;
        }

        public long m_60726_(BlockPos pos) {
            // Not Minecraft's position seed, so per-position random picks differ from the game's.
            long h = pos.m_123341_() * 73856093L ^ pos.m_123342_() * 19349663L ^ pos.m_123343_() * 83492791L;
            return h * 0x9E3779B97F4A7C15L;
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.use(asState(), level, hit.m_82425_(), player, hand, hit);
        }
    }
}
