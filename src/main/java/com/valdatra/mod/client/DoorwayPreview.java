/*
 * Keeps up to eight doorway snapshots received by the client and, each frame, draws a textured
 * quad over the nearest two visible doorways. Each View lazily builds a static mesh from its
 * snapshot through the Sample block getter, then renders that mesh into its own offscreen target
 * from the viewer's eye, throttled to the configured frame rate. drawDoor then samples that
 * target, or a fixed nether portal texture when previews are off or failed. RenderState snapshots
 * the GL state before any of this and restores it afterwards. Reloads and logout close the GPU
 * resources, and reloads also clear the failed flags.
 */
package com.valdatra.mod.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.ModConfig;
import com.valdatra.mod.doorway.DoorwaySnapshot;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

@Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT)
public final class DoorwayPreview {
    /**
     * Keyed by snapshot id. Insertion order is what add uses to find the oldest entry to evict.
     */
    private static final Map<Long, View> VIEWS = new LinkedHashMap<>();

    /**
     * Holds one snapshot plus its lazily created GPU resources. Both mesh and target are null
     * until the first update and after close.
     */
    private static final class View {
        final DoorwaySnapshot data;
        VertexBuffer mesh;
        RenderTarget target;
        /**
         * System.nanoTime of the last successful render into target. Zero means nothing has been
         * rendered since creation or the last close.
         */
        long lastFrame;
        /**
         * Set when update throws. Blocks further update calls until a resource reload clears it.
         */
        boolean failed;

        View(DoorwaySnapshot data) {
            this.data = data;
        }

        /**
         * Each resource is nulled after release, so a second close is harmless and the next update
         * rebuilds from scratch.
         */
        void close() {
            if (mesh != null) {
                mesh.close();
                mesh = null;
            }

            if (target != null) {
                target.m_83930_();
                target = null;
            }

            // Resetting to zero makes hasRenderedPreview false and forces the next update to skip
            // its frame-rate throttle.
            lastFrame = 0L;
        }
    }

    public static void add(DoorwaySnapshot snapshot) {
        // Removing first means a re-sent id is re-inserted as the newest entry instead of keeping
        // its old position.
        remove(snapshot.id());
        // Evicts in insertion order until there is room. With eight views stored, adding a ninth
        // id closes and drops the oldest one.
        while (VIEWS.size() >= 8) {
            remove(VIEWS.keySet().iterator().next());
        }
        VIEWS.put(snapshot.id(), new View(snapshot));
        ValdaTra.LOGGER.debug("Received doorway {} at {} facing {}", snapshot.id(),
                        snapshot.door(), snapshot.normal());
    }

    public static void remove(long id) {
        View view = VIEWS.remove(id);
        if (view != null) {
            view.close();
            ValdaTra.LOGGER.debug("Removed doorway preview {}", id);
        }
    }

    public static int count() {
        return VIEWS.size();
    }

    public static boolean hasRenderedPreview() {
        // True only if some view has completed update at least once since its last close and has
        // not failed since.
        return VIEWS.values().stream().anyMatch(view -> view.lastFrame > 0L && !view.failed);
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Frees every view's GPU resources before the map is emptied, because entries dropped from
        // the map could not be closed later.
        VIEWS.values().forEach(View::close);
        VIEWS.clear();
    }

    @Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Reload {
        @SubscribeEvent
        public static void register(RegisterClientReloadListenersEvent event) {
            // The listener defers to Minecraft.m_91087_().execute, so the views are closed on the
            // client thread that owns the GL objects.
            event.registerReloadListener((ResourceManagerReloadListener) manager -> Minecraft.m_91087_()
                            .execute(() -> VIEWS.values().forEach(view -> {
                                view.close();
                                // Clearing failed lets a view that broke before the reload try
                                // update again.
                                view.failed = false;
                            })));
        }
    }

    // Draws the previews of the nearest open doorways after particles, restoring
    // the GL state afterwards.
    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Every other stage returns at once, so the work below happens once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || VIEWS.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        // Disabling does not stop drawing. The doors below still get quads, just with the portal
        // texture, because view.target is now null.
        if (!ModConfig.DOOR_PREVIEWS.get()) {
            // option turned off: free the GPU targets
            try (RenderState ignored = new RenderState()) {
                VIEWS.values().forEach(View::close);
            }
        }

        Vec3 eye = event.getCamera().m_90583_();
        // same dimension, within 24 blocks, door open and seen from the front; then the two nearest
        List<View> visible = VIEWS.values().stream()
                        .filter(view -> {
                            DoorwaySnapshot d = view.data;
                            // Squared distances are compared, so the limit of 24 blocks becomes
                            // 576. The dot product keeps only eyes more than 0.025 blocks out
                            // along the door's normal from the block's centre.
                            if (!d.source().equals(mc.f_91073_.m_46472_().m_135782_())
                                            || eye.m_82557_(Vec3.m_82512_(d.door())) > 24.0 * 24.0) {
                                return false;
                            }

                            BlockState state = mc.f_91073_.m_8055_(d.door());
                            return state.m_60734_() instanceof DoorBlock
                                            && state.m_61143_(DoorBlock.f_52727_)
                                            && eye.m_82546_(Vec3.m_82539_(d.door()))
                                                            .m_82526_(Vec3.m_82528_(d.normal().m_122436_())) > 0.025;
                        })
                        .sorted(Comparator.comparingDouble(view -> eye.m_82557_(Vec3.m_82512_(view.data.door()))))
                        .limit(2L)
                        .toList();

        // Returning here avoids snapshotting the GL state when there is nothing to draw.
        if (visible.isEmpty()) {
            return;
        }

        // A single snapshot covers all visible views, and it is restored once after the last door
        // is drawn.
        try (RenderState saved = new RenderState()) {
            for (View view : visible) {
                if (ModConfig.DOOR_PREVIEWS.get() && !view.failed) {
                    try {
                        update(view, eye);
                    } catch (RuntimeException failure) {
                        view.failed = true;
                        view.close();
                        ValdaTra.LOGGER.error("Doorway preview unavailable; keeping walk-through travel active",
                                        failure);
                    } finally {
                        // update binds the preview target and its viewport, so the world
                        // framebuffer must be rebound before drawDoor, whether update succeeded or
                        // threw.
                        saved.bindOriginalTarget();
                    }
                }

                drawDoor(view, event, eye);
            }
        }
    }

    private static void update(View view, Vec3 eye) {
        long now = System.nanoTime();
        // Throttles to PREVIEW_FPS. At 20 the minimum gap is 1_000_000_000 / 20 = 50,000,000 ns. A
        // lastFrame of zero always renders.
        if (view.lastFrame != 0L && now - view.lastFrame < 1_000_000_000L / ModConfig.PREVIEW_FPS.get()) {
            return;
        }

        DoorwaySnapshot d = view.data;

        // The mesh is built once per view and reused until close, so changes in the live world
        // after the snapshot never appear.
        if (view.mesh == null) {
            view.mesh = buildMesh(d);
        }

        int w = ModConfig.PREVIEW_RESOLUTION.get();
        // A target whose f_83915_ no longer equals the configured resolution is discarded and
        // recreated at the new size.
        if (view.target != null && view.target.f_83915_ != w) {
            view.target.m_83930_();
            view.target = null;
        }

        if (view.target == null) {
            // The target is twice as tall as it is wide, matching the one by two block opening. A
            // resolution of 128 gives 128 by 256.
            view.target = new TextureTarget(w, w * 2, true, Minecraft.f_91002_);
            view.target.m_83936_(GL11.GL_LINEAR);
        }

        Vec3 n = Vec3.m_82528_(d.normal().m_122436_());
        Vec3 relative = eye.m_82546_(Vec3.m_82539_(d.door()));
        // The eye's offset along the normal is clamped to at least 0.03, so the frustum cannot
        // collapse when the eye nears the door plane.
        float distance = (float) Math.max(0.03, relative.m_82526_(n));
        // (n.z, 0, -n.x) is the horizontal axis perpendicular to the normal. For a normal of
        // (1,0,0) it is (0,0,-1).
        float right = (float) relative.m_82526_(new Vec3(n.f_82481_, 0.0, -n.f_82479_));
        float up = (float) relative.f_82480_;
        // The frustum edges are given at the near plane. Scaling them by near / distance puts them
        // on the doorway's edges at depth distance. For distance 2, near is 2.005 and ratio is
        // 1.0025, so with right 0 the left edge is -0.50125.
        float near = distance + 0.005f;
        float ratio = near / distance;
        // This is an off-axis window: shifting by -right and -up keeps the one by two opening
        // fixed while the eye moves. It sees 40 blocks past the doorway.
        Matrix4f projection = new Matrix4f().frustum(
                        (-0.5f - right) * ratio,
                        (0.5f - right) * ratio,
                        -up * ratio,
                        (2.0f - up) * ratio, near, distance + 40.0f);

        // The camera sits at the eye's offset in mesh space and looks straight along +z with y up,
        // so only the frustum skews and the view never rotates.
        Matrix4f camera = new Matrix4f().lookAt(
                        -right, up, -distance,
                        -right, up, 1.0f - distance,
                        0.0f, 1.0f, 0.0f);

        // The target is cleared to the snapshot's sky colour, so empty cells show sky.
        view.target.m_83931_(red(d.sky()), green(d.sky()), blue(d.sky()), 1.0f);
        RenderSystem.depthMask(true);
        view.target.m_83954_(Minecraft.f_91002_);
        view.target.m_83947_(true);
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.disableCull();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The mesh stores atlas UVs from baked quads and the water sprite, so the block atlas must
        // be bound on unit 0.
        RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
        ShaderInstance shader = GameRenderer.m_172820_();
        view.mesh.m_85921_();
        // Drawn with the matrices built above and the shader from GameRenderer.m_172820_, the same
        // one drawDoor uses.
        view.mesh.m_253207_(camera, projection, shader);
        VertexBuffer.m_85931_();
        // Set only after the draw returns, so a throwing draw leaves the throttle untouched.
        view.lastFrame = now;
    }

    private static void drawDoor(View view, RenderLevelStageEvent event, Vec3 eye) {
        DoorwaySnapshot d = view.data;
        Vec3 n = Vec3.m_82528_(d.normal().m_122436_());
        // The quad is centred on the door block, nudged 0.008 along the normal off the block's
        // centre plane, and made relative to the eye before the pose matrix applies.
        Vec3 center = Vec3.m_82539_(d.door()).m_82549_(n.m_82490_(0.008)).m_82546_(eye);
        // Half a block along the perpendicular axis each way gives a quad one block wide. The
        // vertices below add two blocks of height.
        Vec3 right = new Vec3(n.f_82481_ * 0.5, 0.0, -n.f_82479_ * 0.5);
        // Sampling the target needs the option on, a live target and no failure. Otherwise the
        // vanilla portal texture is used.
        boolean preview = ModConfig.DOOR_PREVIEWS.get() && view.target != null && !view.failed;

        RenderSystem.setShader(GameRenderer::m_172820_);

        if (preview) {
            RenderSystem.setShaderTexture(0, view.target.m_83975_());
        } else {
            RenderSystem.setShaderTexture(0, new ResourceLocation("minecraft",
                            "textures/block/nether_portal.png"));
        }

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableCull();
        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
        RenderSystem.depthFunc(GL11.GL_LEQUAL);
        RenderSystem.depthMask(true);

        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        Matrix4f pose = event.getPoseStack().m_85850_().m_252922_();
        // Corners go counter-clockwise from bottom-left, with v rising upward, so v = 0 maps to
        // the bottom row of the GL texture.
        vertex(b, pose, center.m_82546_(right), 0.0f, 0.0f);
        vertex(b, pose, center.m_82549_(right), 1.0f, 0.0f);
        vertex(b, pose, center.m_82549_(right).m_82520_(0.0, 2.0, 0.0), 1.0f, 1.0f);
        vertex(b, pose, center.m_82546_(right).m_82520_(0.0, 2.0, 0.0), 0.0f, 1.0f);
        BufferUploader.m_231202_(b.m_231175_());
    }

    private static void vertex(BufferBuilder b, Matrix4f pose, Vec3 p, float u, float v) {
        b.m_252986_(pose, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                        .m_7421_(u, v).m_6122_(255, 255, 255, 255).m_5752_();
    }

    /**
     * Walks every cell of the snapshot box in y, z, x order. Cells that fail m_60795_ and f_49990_
     * cells go to water(). Any remaining cell with a MODEL render shape adds its baked quads.
     */
    private static VertexBuffer buildMesh(DoorwaySnapshot d) {
        Minecraft mc = Minecraft.m_91087_();
        Sample sample = new Sample(d);
        // 2 MiB is only the builder's starting buffer size.
        BufferBuilder builder = new BufferBuilder(2 * 1024 * 1024);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        BlockPos origin = d.origin();
        // The fixed seed is re-seeded from each state's m_60726_ at each position before each quad
        // lookup, so the same snapshot always picks the same model variants.
        RandomSource random = RandomSource.m_216335_(42L);
        for (int y = 0; y < DoorwaySnapshot.HEIGHT; ++y) {
            for (int z = 0; z < DoorwaySnapshot.DEPTH; ++z) {
                for (int x = 0; x < DoorwaySnapshot.WIDTH; ++x) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState state = sample.m_8055_(pos);
                    if (state.m_60795_()) continue;
                    if (state.m_60713_(Blocks.f_49990_)) {
                        water(builder, sample, pos);
                        continue;
                    }
                    if (state.m_60799_() != RenderShape.MODEL) continue;
                    BakedModel model = mc.m_91289_().m_110910_(state);
                    for (Direction side : Direction.values()) {
                        // Side faces are kept only when Block.m_152444_ allows them against the
                        // neighbour within the snapshot. Neighbours outside the box come back from
                        // Sample as its fallback state.
                        if (!Block.m_152444_(state, sample, pos, side, pos.m_121945_(side))) continue;
                        random.m_188584_(state.m_60726_(pos));
                        for (BakedQuad quad : model.m_213637_(state, side, random)) {
                            quad(builder, sample, pos, state, quad);
                        }
                    }
                    // Quads fetched with a null side are emitted without the neighbour check.
                    random.m_188584_(state.m_60726_(pos));
                    for (BakedQuad quad : model.m_213637_(state, null, random)) {
                        quad(builder, sample, pos, state, quad);
                    }
                }
            }
        }

        VertexBuffer mesh = new VertexBuffer(VertexBuffer.Usage.STATIC);
        mesh.m_85921_();
        mesh.m_231221_(builder.m_231175_());
        VertexBuffer.m_85931_();
        return mesh;
    }

    private static void quad(BufferBuilder b, Sample sample, BlockPos pos, BlockState state, BakedQuad quad) {
        // Only quads that report a tint index get a colour from the block colour handler, which
        // reads biome colours from Sample. The others use white.
        int tint = quad.m_111304_()
                        ? Minecraft.m_91087_().m_91298_().m_92577_(state, sample, pos, quad.m_111305_())
                        : 0xFFFFFF;
        // States with a positive m_60791_ skip directional shading.
        float shade = state.m_60791_() > 0 ? 1.0f : sample.m_7717_(quad.m_111306_(), quad.m_111307_());
        int[] vertices = quad.m_111303_();
        // The quad's packed ints hold four vertices. Each uses the offsets read below: 0-2
        // position, 3 colour, 4-5 UV.
        int stride = vertices.length / 4;
        for (int i = 0; i < 4; ++i) {
            int offset = stride * i;
            // In the packed colour the low byte is paired with red(tint) and the next byte with
            // green, so red scales by (color & 255) / 255.
            int color = vertices[offset + 3];
            // Positions are shifted so the anchor block's horizontal centre is the origin and its
            // floor is y = 0. A corner at (0,0,0) of the block at anchor + (2,1,0) lands at (1.5,
            // 1, -0.5).
            float px = Float.intBitsToFloat(vertices[offset]) + pos.m_123341_()
                            - sample.d.anchor().m_123341_() - 0.5f;
            float py = Float.intBitsToFloat(vertices[offset + 1]) + pos.m_123342_()
                            - sample.d.anchor().m_123342_();
            float pz = Float.intBitsToFloat(vertices[offset + 2]) + pos.m_123343_()
                            - sample.d.anchor().m_123343_() - 0.5f;
            b.m_5483_(px, py, pz)
                            .m_7421_(Float.intBitsToFloat(vertices[offset + 4]),
                                            Float.intBitsToFloat(vertices[offset + 5]))
                            .m_85950_(red(tint) * (color & 255) / 255.0f * shade,
                                            green(tint) * (color >> 8 & 255) / 255.0f * shade,
                                            blue(tint) * (color >> 16 & 255) / 255.0f * shade, 1.0f)
                            .m_5752_();
        }
    }

    /**
     * Emits one flat square 0.88 above the block's floor using the full water_still sprite, tinted
     * with the snapshot's water colour.
     */
    private static void water(BufferBuilder b, Sample sample, BlockPos pos) {
        // Skips the cell unless the fluid state above passes m_76178_. The fluid above comes from
        // Sample, so above the top of the box the fallback state's fluid is checked.
        if (!sample.m_6425_(pos.m_7494_()).m_76178_()) {
            return;
        }

        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_)
                        .apply(new ResourceLocation("minecraft", "block/water_still"));
        float x = pos.m_123341_() - sample.d.anchor().m_123341_() - 0.5f;
        float y = pos.m_123342_() - sample.d.anchor().m_123342_() + 0.88f;
        float z = pos.m_123343_() - sample.d.anchor().m_123343_() - 0.5f;
        int tint = sample.d.water();
        b.m_5483_(x, y, z).m_7421_(sprite.m_118409_(), sprite.m_118411_())
                        .m_85950_(red(tint), green(tint), blue(tint), 1.0f).m_5752_();
        b.m_5483_(x + 1.0f, y, z).m_7421_(sprite.m_118410_(), sprite.m_118411_())
                        .m_85950_(red(tint), green(tint), blue(tint), 1.0f).m_5752_();
        b.m_5483_(x + 1.0f, y, z + 1.0f).m_7421_(sprite.m_118410_(), sprite.m_118412_())
                        .m_85950_(red(tint), green(tint), blue(tint), 1.0f).m_5752_();
        b.m_5483_(x, y, z + 1.0f).m_7421_(sprite.m_118409_(), sprite.m_118412_())
                        .m_85950_(red(tint), green(tint), blue(tint), 1.0f).m_5752_();
    }

    /**
     * Presents the snapshot as a block getter for the model, culling and colour code. It serves
     * fixed colours, light and shading in place of the live world's.
     */
    private record Sample(DoorwaySnapshot d) implements BlockAndTintGetter {
        public BlockState m_8055_(BlockPos pos) {
            BlockPos origin = d.origin();
            int x = pos.m_123341_() - origin.m_123341_();
            int y = pos.m_123342_() - origin.m_123342_();
            int z = pos.m_123343_() - origin.m_123343_();
            // Local coordinates outside WIDTH, HEIGHT or DEPTH return Blocks.f_50016_ default
            // state. Inside, the stored id at DoorwaySnapshot.index is converted by
            // Block.m_49803_.
            return x < 0 || y < 0 || z < 0
                            || x >= DoorwaySnapshot.WIDTH
                            || y >= DoorwaySnapshot.HEIGHT
                            || z >= DoorwaySnapshot.DEPTH
                            ? Blocks.f_50016_.m_49966_()
                            : Block.m_49803_(d.states()[DoorwaySnapshot.index(x, y, z)]);
        }

        @Override
        public FluidState m_6425_(BlockPos pos) {
            return m_8055_(pos).m_60819_();
        }

        @Override
        public BlockEntity m_7702_(BlockPos pos) {
            // The snapshot holds no block entities, so none are offered.
            return null;
        }

        @Override
        public int m_141928_() {
            return DoorwaySnapshot.HEIGHT;
        }

        @Override
        public int m_141937_() {
            return d.origin().m_123342_();
        }

        @Override
        public LevelLightEngine m_5518_() {
            // Light-engine queries go to the client's live level. The two brightness methods below
            // return 15 instead.
            return Minecraft.m_91087_().f_91073_.m_5518_();
        }

        @Override
        public int m_45517_(LightLayer type, BlockPos pos) {
            return 15;
        }

        @Override
        public int m_45524_(BlockPos pos, int skyDarken) {
            return 15;
        }

        @Override
        public int m_6171_(BlockPos pos, ColorResolver resolver) {
            // Only three colours are stored: water and foliage resolvers get their own, and any
            // other resolver gets the grass colour.
            return resolver == BiomeColors.f_108791_
                            ? d.water()
                            : resolver == BiomeColors.f_108790_ ? d.foliage() : d.grass();
        }

        @Override
        public float m_7717_(Direction direction, boolean shade) {
            if (!shade) return 1.0f;

            // With shade on, UP gives 1.0 and DOWN 0.60. NORTH and SOUTH give 0.83, and the
            // default branch covers EAST and WEST with 0.72.
            return switch (direction) {
                case UP -> 1.0f;
                case DOWN -> 0.60f;
                case NORTH, SOUTH -> 0.83f;
                default -> 0.72f;
            };
        }
    }

    /**
     * Every field is read at construction, so it must be created before any state changes it is
     * meant to undo.
     */
    private static final class RenderState implements AutoCloseable {
        final int draw = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
        final int read = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
        final int[] viewport = new int[4];
        final boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        final boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        final boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        final boolean depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        final int depthFunction = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
        final int program = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        final ShaderInstance shader = RenderSystem.getShader();
        final int activeTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        /**
         * Covers texture units 0 to 11, recording both RenderSystem's shader texture and the raw
         * GL binding for each.
         */
        final int[] textures = new int[12];
        final int[] bindings = new int[12];
        final int srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        final int dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        final int srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        final int dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        final float[] color = RenderSystem.getShaderColor().clone();

        RenderState() {
            GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
            // Reading each unit's binding requires switching the active unit, so the original unit
            // is restored after the loop.
            for (int unit = 0; unit < textures.length; ++unit) {
                textures[unit] = RenderSystem.getShaderTexture(unit);
                RenderSystem.activeTexture(GL13.GL_TEXTURE0 + unit);
                bindings[unit] = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            }
            RenderSystem.activeTexture(activeTexture);
        }

        /**
         * Restores only the framebuffers and viewport. render calls it after each update, before
         * drawing into the world.
         */
        void bindOriginalTarget() {
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, draw);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, read);
            RenderSystem.viewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }

        @Override
        public void close() {
            bindOriginalTarget();
            if (depth) {
                RenderSystem.enableDepthTest();
            } else {
                RenderSystem.disableDepthTest();
            }

            if (cull) {
                RenderSystem.enableCull();
            } else {
                RenderSystem.disableCull();
            }

            if (blend) {
                RenderSystem.enableBlend();
            } else {
                RenderSystem.disableBlend();
            }

            RenderSystem.depthMask(depthMask);
            RenderSystem.depthFunc(depthFunction);

            // Each unit gets its RenderSystem shader slot and then its GL binding. activeTexture
            // is restored only after the loop because the loop changes it.
            for (int unit = 0; unit < textures.length; ++unit) {
                RenderSystem.setShaderTexture(unit, textures[unit]);
                RenderSystem.activeTexture(GL13.GL_TEXTURE0 + unit);
                RenderSystem.bindTexture(bindings[unit]);
            }

            RenderSystem.activeTexture(activeTexture);
            GlStateManager._blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            // The saved ShaderInstance is put back first, and the raw GL program last, so the
            // originally bound program ends up current.
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderColor(color[0], color[1], color[2], color[3]);
            GlStateManager._glUseProgram(program);
        }
    }

    /**
     * Reads bits 16-23 of a 0xRRGGBB value and scales them to 0..1. For 0x3F76E4, red is 63 / 255,
     * about 0.247.
     */
    private static float red(int color) {
        return ((color >> 16) & 255) / 255.0f;
    }

    private static float green(int color) {
        return ((color >> 8) & 255) / 255.0f;
    }

    private static float blue(int color) {
        return (color & 255) / 255.0f;
    }
}
