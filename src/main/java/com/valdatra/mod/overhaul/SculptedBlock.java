/*
 * A horizontally facing prop block whose outline and collision are both one shape chosen by its
 * kind string. The constructor builds the north-facing shape with shape(kind) and turns it a
 * quarter turn at a time with rotate() to fill four slots. rotation() maps the state's facing to
 * the slot that the outline and collision lookups read. Placement, rotation and mirroring only
 * change the facing property, so the shape follows the facing without being rebuilt.
 */
package com.valdatra.mod.overhaul;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Directional visual props with purpose-built non-cubic silhouettes; the silhouette is also the collision shape. */
public class SculptedBlock extends HorizontalDirectionalBlock {
    /**
     * Prop kind as passed in; the constructor uses it only to pick the silhouette.
     */
    final String kind;
    /**
     * One silhouette per horizontal facing, indexed by rotation(): north, east, south, west.
     */
    final VoxelShape[] shapes = new VoxelShape[4];

    public SculptedBlock(String kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        // Facing north is the default because slot 0 holds the shape that shape() returns
        // unrotated.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
        VoxelShape shape = shape(kind);
        // Slot i holds the north shape turned i quarter turns; the rotate() call after the last
        // store builds a fifth shape that is never read.
        for (int i = 0; i < 4; i++) {
            shapes[i] = shape;
            shape = rotate(shape);
        }
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    /**
     * The prop faces against the placer's horizontal look direction, so a player looking north
     * places it facing south, toward them.
     */
    @Override public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    /**
     * A mirror is turned into the rotation it implies for the current facing and reuses the rotate
     * path.
     */
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        return m_6843_(state, mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) {
        // Only the facing matters; position, level and context are ignored, so every block of one
        // kind and facing shares one shape instance.
        return shapes[rotation(state.m_61143_(f_54117_))];
    }

    /**
     * Collision delegates to the outline, which keeps the two identical as the class comment
     * requires.
     */
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) { return m_5940_(state, level, pos, context); }

    /**
     * Indices must match the number of quarter turns in the constructor; facing is horizontal, so
     * only WEST reaches the default branch.
     */
    static int rotation(Direction direction) {
        return switch (direction) {
            case NORTH -> 0; case EAST -> 1; case SOUTH -> 2; default -> 3;
        };
    }

    static VoxelShape rotate(VoxelShape source) {
        // A one-element array lets the box callback below add to the union, because a lambda
        // cannot reassign a local.
        final VoxelShape[] result = {Shapes.m_83040_()};
        // Each box is turned a quarter turn clockwise seen from above: (x, z) becomes (1 - z, x),
        // so the chair back at z .8 to .9 lands at x .1 to .2 with z .1 to .9, the west side when
        // facing east.
        source.m_83286_((x1, y1, z1, x2, y2, z2) ->
                result[0] = Shapes.m_83110_(result[0], Shapes.m_83048_(1 - z2, y1, x1, 1 - z1, y2, x2)));
        return result[0];
    }

    /** North-facing silhouette per prop kind; unknown kinds get a near-full column (half height for planters). */
    static VoxelShape shape(String id) {
        return switch (id) {
            case "chair" -> Shapes.m_83110_(Shapes.m_83048_(.1, 0, .1, .9, .54, .9), Shapes.m_83048_(.1, .54, .8, .9, .96, .9));
            case "table" -> Shapes.m_83110_(Shapes.m_83048_(.45, 0, .45, .55, .75, .55), Shapes.m_83048_(.02, .72, .02, .98, .80, .98));
            case "lamp" -> Shapes.m_83048_(.28, 0, .28, .72, .74, .72);
            case "runout" -> Shapes.m_83048_(0, 0, 0, 1, .18, 1);
            // Eight solid steps rising toward the south edge: step i covers z from i/8 to (i+1)/8
            // and reaches height (i+1)/8, so the first is 0.125 high and the last fills the block.
            case "escalator" -> {
                VoxelShape value = Shapes.m_83040_();
                for (int i = 0; i < 8; i++) value = Shapes.m_83110_(value,
                        Shapes.m_83048_(0, 0, i / 8.0, 1, (i + 1) / 8.0, (i + 1) / 8.0));
                yield value;
            }
            case "ladder", "post" -> Shapes.m_83048_(.43, 0, .43, .57, 1, .57);
            case "clock", "sign" -> Shapes.m_83048_(.05, .10, .40, .95, .90, .60);
            case "tube" -> Shapes.m_83124_(Shapes.m_83048_(0, 0, 0, .12, 1, 1), Shapes.m_83048_(.88, 0, 0, 1, 1, 1),
                    Shapes.m_83048_(.12, 0, 0, .88, .12, 1), Shapes.m_83048_(.12, .88, 0, .88, 1, 1));
            // Eight 0.245-thick slabs stepping down toward the south: slab 0 spans y .875 to 1.12
            // at the north edge, above the block's top, and slab 7 spans y 0 to .245.
            case "slide" -> {
                VoxelShape value = Shapes.m_83040_();
                for (int i = 0; i < 8; i++) value = Shapes.m_83110_(value,
                        Shapes.m_83048_(0, (7 - i) / 8.0, i / 8.0, 1, (8 - i) / 8.0 + .12, (i + 1) / 8.0));
                yield value;
            }
            case "balls" -> Shapes.m_83048_(0, 0, 0, 1, .4, 1);
            // Empty shape: no outline and no collision, so entities pass through and the block
            // cannot be targeted by its outline.
            case "float" -> Shapes.m_83040_();
            default -> Shapes.m_83048_(.08, 0, .08, .92, id.equals("planter") ? .5 : 1, .92);
        };
    }
}
