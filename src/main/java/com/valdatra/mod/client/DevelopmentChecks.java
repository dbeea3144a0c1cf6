/*
 * Runs a scripted client-side check of the mod's scenes, sound, death, floor-fall and doorway
 * behaviour, driven by the end phase of each client tick. The tick handler first opens or creates
 * a validation world, then works as a state machine over the static fields: scene captures, then
 * detailChecks, then the sound stages, then death, respawn and floor fall, and finally
 * doorwayChecks. Work that needs the server is queued with server.execute and finds the player
 * again by UUID, so failures thrown there happen on the server thread while the client keeps
 * stepping. Each stage resets ticks to 0, so every tick number in a stage counts from that stage's
 * start.
 */
package com.valdatra.mod.client;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.ModConfig;
import com.valdatra.mod.doorway.DoorwayManager;
import com.valdatra.mod.registry.ModFurniture;
import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;

import java.io.File;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only scripted check that does nothing unless the system property
 * valdatra.visualCheck is true. It is a tick-driven sequence in a fixed order: scenes, detail
 * shots, soundtrack, death and respawn, floor fall, then doorway. State is static and never reset,
 * so it runs once per client session.
 */
@Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT)
public final class DevelopmentChecks
{
    @SubscribeEvent
    public static void regression(RenderLevelStageEvent event)
    {
        // Both the main property and valdatra.darknessRegression must be true, and the lighting
        // baseline is applied only at the AFTER_SKY stage, so the other render stages pass through
        // untouched.
        if (!Boolean.getBoolean("valdatra.visualCheck")) return;
        if (!Boolean.getBoolean("valdatra.darknessRegression")
                || event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        LightingChecks.applyBaselineRegression(Minecraft.m_91087_());
    }

    /**
     * Read once when the class loads; when true, only the two pool scenes run and the session
     * stops right after them.
     */
    private static final boolean ARRIVAL_ONLY = Boolean.getBoolean("valdatra.arrivalVisualCheck");
    /**
     * Arrival-only takes precedence over the quick property; with neither set, every scene in
     * LiminalDimensions.SCENES is captured.
     */
    private static final List<LiminalDimensions.Scene> CHECK_SCENES = ARRIVAL_ONLY
            ? List.of(LiminalDimensions.Scene.PINK_WATER_HALLS, LiminalDimensions.Scene.CLOUD_POOL)
            : Boolean.getBoolean("valdatra.quickVisualCheck")
            ? List.of(LiminalDimensions.Scene.PINK_WATER_HALLS,LiminalDimensions.Scene.QUIET_SUBURB,
                LiminalDimensions.Scene.STORYBOOK_HILLS,LiminalDimensions.Scene.LONELY_FARMHOUSE,
                LiminalDimensions.Scene.HOTEL_ATRIUM,LiminalDimensions.Scene.SUNSET_THRIFT,
                LiminalDimensions.Scene.FOREST_STORE) : LiminalDimensions.SCENES;
    /**
     * Set as soon as the world load is requested and never cleared, so the world is opened at most
     * once per session.
     */
    private static boolean opened;
    /**
     * Ticks since the current stage began; the doorway helpers also write it back to a lower value
     * to hold on one tick.
     */
    private static int ticks;
    /**
     * Index into CHECK_SCENES; the scene phase lasts while it is below the list size.
     */
    private static int sceneIndex;
    /**
     * These four fields step the death sequence in order: damage queued, respawn sent, respawn
     * checked and floor fall started.
     */
    private static boolean deathStarted;
    private static boolean respawnSent;
    private static int menuTicks;
    private static boolean checkedDeath;
    /**
     * Written and read only inside server tasks, so the fall check compares against the Y recorded
     * on the same thread.
     */
    private static double fallStartY;
    /**
     * Goes from 0 to 3; at 3 the sound checks are finished.
     */
    private static int soundStage;
    /**
     * Indexes the five detail shots, 0 to 4; at 5 the detail phase is done.
     */
    private static int detailStage;
    private static boolean doorwayTest;
    /**
     * Counts extra ticks held at doorway tick 80 while waiting for the preview, capped at 400.
     */
    private static int doorwayReadyWait;
    /**
     * Volatile because a server task writes it and the client tick reads it; -1 means the door has
     * not been closed yet.
     */
    private static volatile int doorClosedServerTick = -1;
    /**
     * Counts held ticks while waiting for the cooldown; more than 1200 is treated as a failure.
     */
    private static int doorReopenWait;
    /**
     * Counts held ticks while waiting for a new link after the door is reopened.
     */
    private static int doorLinkWait;
    private static final BlockPos TEST_DOOR = new BlockPos(7200, 90, 7200);

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event)
    {
        if (!Boolean.getBoolean("valdatra.visualCheck")
                || event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Runs once, the first time a screen is showing, before any world exists.
        if (!opened && mc.m_91265_() == null && mc.f_91080_ != null)
        {
            opened = true;
            ValdaTra.LOGGER.info("Opening visual-check world from {}", mc.f_91080_.getClass().getSimpleName());
            mc.f_91066_.f_92126_ = false;
            mc.f_91066_.m_231984_().m_231514_(6);
            mc.f_91066_.f_92062_ = false;
            mc.f_91066_.m_231927_().m_231514_(0.0D);
            // Music is set to zero and master to full, which lets the first sound stage show that
            // the soundtrack does not depend on the Music slider.
            mc.f_91066_.m_246669_(SoundSource.MUSIC).m_231514_(0.0D);
            mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(1.0D);
            // The legacy property forces the old save name; otherwise valdatra.validationWorld
            // picks the save, with a default.
            String name = Boolean.getBoolean("valdatra.legacyVisualCheck")
                    ? "LiminalValidation"
                    : System.getProperty("valdatra.validationWorld", "LiminalValidation12Final");
            mc.f_91066_.f_92030_ = TutorialSteps.NONE;
            // Reuse the validation save if it exists, otherwise create it with a fixed seed
            if (new File(mc.f_91069_, "saves/" + name + "/level.dat").isFile())
                mc.m_231466_().m_233133_(mc.f_91080_, name);
            else
                mc.m_231466_().m_233157_(name, new LevelSettings(name,
                        GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(),
                        WorldDataConfiguration.f_244649_),
                        new WorldOptions(42012L, false, false), WorldPresets::m_246552_);
            // Returns so that loading can go ahead before any stage logic runs.
            return;
        }
        // Until the player, the level and the integrated server all exist, no stage runs and ticks
        // does not advance.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.m_91092_() == null)
        {
            // Click through any confirmation screens that block world loading
            if (opened && mc.f_91080_ != null && mc.m_91265_() == null && ++menuTicks % 60 == 0)
            {
                ValdaTra.LOGGER.info("Visual check waiting at {}", mc.f_91080_.getClass().getSimpleName());
                Screenshot.m_92295_(mc.f_91069_, "validation-menu.png", mc.m_91385_(), message -> {});
                for (var widget : mc.f_91080_.m_6702_())
                    if (widget instanceof Button b)
                    {
                        String label = b.m_6035_().getString();
                        ValdaTra.LOGGER.info("Visual check menu button: {}", label);
                        if (label.equals("I know what I'm doing!") || label.equals("Proceed"))
                        {
                            b.m_5691_();
                            return;
                        }
                    }
            }
            return;
        }

        // Counts only ticks in which the world is fully loaded.
        ticks++;
        var server = mc.m_91092_();
        // The UUID is taken on the client so that server tasks can look up the ServerPlayer; most
        // tasks stop or throw when the lookup gives null.
        UUID id = mc.f_91074_.m_20148_();
        // Once the doorway flag is set, every later tick goes only to doorwayChecks.
        if (doorwayTest) { doorwayChecks(mc, ticks); return; }
        // Each scene takes 150 ticks: setup at 20, check and screenshot at 120, inventory open at
        // 130, its screenshot at 140, close at 145 and advance at 150. The quick list of seven
        // scenes therefore takes 1050 ticks.
        if (sceneIndex < CHECK_SCENES.size())
        {
            var scene = CHECK_SCENES.get(sceneIndex);
            // The setup task switches to creative, fills hotbar slots 0 to 3, selects slot 0 and
            // enters the scene; the flight flag is set both before and after entering.
            if (ticks == 20) server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                if (player == null) return;
                player.m_143403_(GameType.CREATIVE);
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
                player.m_150109_().m_6836_(0, new ItemStack(Items.f_42157_));
                player.m_150109_().m_6836_(1, new ItemStack(Items.f_42415_));
                player.m_150109_().m_6836_(2, new ItemStack(Items.f_42647_));
                player.m_150109_().m_6836_(3, new ItemStack(ModFurniture.ALL.get("armchair").get()));
                player.m_150109_().f_35977_ = 0;
                LiminalWorldEvents.enter(player, scene);
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
                // In arrival-only mode the player stays where the scene entry put them, and only
                // the view angles change.
                if (ARRIVAL_ONLY)
                {
                    player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0F, 5F);
                    return;
                }
                // The two hill scenes use a fixed height of 84; every other scene places the
                // camera 2 blocks above the arrival Y.
                double cameraY = scene == LiminalDimensions.Scene.GREEN_HILLS
                        || scene == LiminalDimensions.Scene.STORYBOOK_HILLS ? 84.0
                        : player.m_20186_() + 2.0;
                float yaw = scene == LiminalDimensions.Scene.FORGOTTEN_TRACKS ? 0F : -35F;
                // The default shot moves 20160 blocks along both x and z; the scene-specific
                // teleports below run after it, so the last matching one decides the final
                // position.
                player.f_8906_.m_9774_(player.m_20185_() + 20160, cameraY, player.m_20189_() + 20160,
                        yaw, scene == LiminalDimensions.Scene.HOTEL_ATRIUM ? -22F : 8F);
                if (scene == LiminalDimensions.Scene.PINK_WATER_HALLS)
                    player.f_8906_.m_9774_(23048.5,61,23043.5,0,5);
                // With the legacy property, Pink Water Halls is teleported twice, and this second
                // call wins.
                if (scene == LiminalDimensions.Scene.PINK_WATER_HALLS
                        && Boolean.getBoolean("valdatra.legacyVisualCheck"))
                    player.f_8906_.m_9774_(8.5,61,8.5,0,5);
                if (scene == LiminalDimensions.Scene.QUIET_SUBURB
                        || scene == LiminalDimensions.Scene.DREAM_SUBURB)
                    player.f_8906_.m_9774_(23065.5,61,23065.5,130,8);
                if (scene == LiminalDimensions.Scene.LONELY_FARMHOUSE)
                    player.f_8906_.m_9774_(23115.5,61,23107.5,145,8);
                if (scene == LiminalDimensions.Scene.FOREST_STORE)
                    player.f_8906_.m_9774_(20198.5,61,20214.5,145,8);
                if (scene == LiminalDimensions.Scene.STORYBOOK_HILLS)
                {
                    // Stand on the first matching floor block found in the column
                    int ground=60; for(int y=48;y<86;y++) if(player.m_284548_().m_8055_(new BlockPos(23073,y,23071)).m_60713_(Blocks.f_50742_)){ground=y;break;}
                    player.f_8906_.m_9774_(23073.5,ground+1,23071.5,115,8);
                }
            });
            // At tick 120 any full-screen effect fails the run; in arrival mode the dimension must
            // match the scene and Y must lie within 0.1 of 61, so 61.05 passes and 61.2 throws.
            if (ticks == 120)
            {
                if (mc.f_91063_.m_109149_() != null)
                    throw new IllegalStateException("Unexpected full-screen effect: " + scene.id());
                if (ARRIVAL_ONLY)
                {
                    if (mc.f_91073_.m_46472_() != scene.key()
                            || Math.abs(mc.f_91074_.m_20186_() - 61.0D) > 0.1D)
                        throw new IllegalStateException("Actual player arrived above pool floor: "
                                + scene.id() + " " + mc.f_91074_.m_20182_());
                    ValdaTra.LOGGER.info("Validated actual player arrival at pool floor: {} {}",
                            scene.id(), mc.f_91074_.m_20182_());
                }
                LightingChecks.verify(mc, scene.id());
                Screenshot.m_92295_(mc.f_91069_, "liminal-" + scene.id() + ".png", mc.m_91385_(), message -> {});
            }
            if (ticks == 130) mc.m_91152_(new InventoryScreen(mc.f_91074_));
            if (ticks == 140) Screenshot.m_92295_(mc.f_91069_, "inventory-" + scene.id() + ".png", mc.m_91385_(), message -> {});
            if (ticks == 145) mc.m_91152_(null);
            if (ticks == 150)
            {
                ValdaTra.LOGGER.info("Captured in-world scene {}", scene.id());
                // Advancing the index and resetting ticks starts the next scene's 150-tick
                // timeline on the following tick.
                sceneIndex++;
                ticks = 0;
            }
            return;
        }

        // Arrival-only runs stop here and skip the detail, sound, death and doorway stages.
        if (ARRIVAL_ONLY)
        {
            mc.m_91395_();
            return;
        }

        // Five detail passes of 90 ticks each run before the sound checks.
        if (detailStage < 5) { detailChecks(mc, ticks); return; }
        // Stage 0 checks at once that the soundtrack plays and then turns the config off; stage 1
        // waits more than 20 ticks and expects silence before turning it back on; stage 2 waits
        // again and expects playback.
        if (soundStage < 3)
        {
            if (soundStage == 0)
            {
                if (!ClientEvents.soundtrackActive())
                    throw new IllegalStateException("Soundtrack did not play with Music at zero");
                ValdaTra.LOGGER.info("Validated active MASTER soundtrack with Minecraft Music slider at zero");
                ModConfig.MUSIC_ENABLED.set(false);
                soundStage = 1;
                ticks = 0;
            }
            else if (soundStage == 1 && ticks > 20)
            {
                if (ClientEvents.soundtrackActive())
                    throw new IllegalStateException("Soundtrack config did not stop playback");
                ModConfig.MUSIC_ENABLED.set(true);
                soundStage = 2;
                ticks = 0;
            }
            else if (soundStage == 2 && ticks > 20)
            {
                if (!ClientEvents.soundtrackActive())
                    throw new IllegalStateException("Soundtrack config did not resume playback");
                ValdaTra.LOGGER.info("Validated soundtrack config off/on");
                soundStage = 3;
                ticks = 0;
            }
            return;
        }
        // The death task switches to survival, leaves only 7 items in slot 0, sets the experience
        // fields that later count as 9 levels and applies Float.MAX_VALUE damage.
        if (!deathStarted)
        {
            deathStarted = true;
            ticks = 0;
            server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                if (player == null) return;
                player.m_143403_(GameType.SURVIVAL);
                player.m_150109_().m_6211_();
                player.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 7));
                player.f_36078_ = 9;
                player.f_36079_ = 135;
                player.f_36080_ = 0.25F;
                player.m_6469_(player.m_269291_().m_287172_(), Float.MAX_VALUE);
            });
        }
        else if (mc.f_91074_.m_21224_() && !respawnSent && ticks > 40)
        {
            respawnSent = true;
            mc.f_91074_.m_7583_();
            mc.m_91152_(null);
        }
        else if (respawnSent && ticks > 120 && !mc.f_91074_.m_21224_() && !checkedDeath)
        {
            checkedDeath = true;
            ticks = 0;
            server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                if (player == null || LiminalDimensions.isLiminal(player.m_9236_().m_46472_())
                        || player.m_150109_().m_18947_(Items.f_42415_) != 7
                        || player.f_36078_ != 9)
                    throw new IllegalStateException("Inventory/respawn validation failed");
                ValdaTra.LOGGER.info("Validated real death and respawn: 7 diamonds, 9 XP levels, returned home");
                fallStartY = player.m_20186_();
                player.getPersistentData().m_128405_("ValdaTraNoclipTicks",24);
            });
        }
        else if (checkedDeath && ticks == 10)
        {
            server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                if (player == null || player.m_20186_() >= fallStartY - 2.0)
                    throw new IllegalStateException("Floor fall did not descend");
                ValdaTra.LOGGER.info("Validated floor-fall descent through solid ground");
            });
        }
        else if (checkedDeath && ticks > 60)
        {
            server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                if (player == null || !LiminalDimensions.isLiminal(player.m_9236_().m_46472_())
                        || player.f_19794_)
                    throw new IllegalStateException("Floor-fall arrival failed");
                ValdaTra.LOGGER.info("Validated floor-fall arrival and restored collision");
            });
            doorwayTest = true;
            ticks = 0;
        }
    }

    private static void detailChecks(Minecraft mc, int tick)
    {
        var server = mc.m_91092_();
        UUID id = mc.f_91074_.m_20148_();
        // The switch reads detailStage when the server runs the task; it changes only at tick 90,
        // so it still holds the current stage.
        if (tick == 10) server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            LiminalWorldEvents.enter(player, LiminalDimensions.Scene.QUIET_SUBURB);
            switch (detailStage)
            {
                case 0 -> player.f_8906_.m_9774_(23066.5,61,23071.5,130,12);
                case 1 -> player.f_8906_.m_9774_(23072.5,61,23071.5,20,12);
                case 2 -> player.f_8906_.m_9774_(23066.5,61,23076.5,90,15);
                case 3 -> player.f_8906_.m_9774_(23069.5,61,23059.5,-20,12);
                case 4 -> {
                    // The last detail pass fills the inventory from slot 9 onward, one stack per
                    // furniture entry, for the furniture inventory shot.
                    player.m_143403_(GameType.SURVIVAL);
                    player.m_150109_().m_6211_();
                    int slot=9; for(var o:ModFurniture.ALL.values()) player.m_150109_().m_6836_(slot++,new ItemStack(o.get()));
                    player.m_150109_().m_6836_(0,new ItemStack(Items.f_42157_));
                }
                default -> {}
            }
        });
        if (tick == 60 && detailStage == 4) mc.m_91152_(new InventoryScreen(mc.f_91074_));
        // The name array lines up with detailStage 0 to 4; the caller's below-5 check keeps the
        // index in range.
        if (tick == 85) Screenshot.m_92295_(mc.f_91069_,"detail-"+new String[]{"kitchen","bedroom","bathroom","dining","furniture-inventory"}[detailStage]+".png",mc.m_91385_(),m->{});
        // Resets the static ticks, not the parameter, so the next pass starts again from tick 0.
        if (tick == 90) { mc.m_91152_(null); detailStage++; ticks=0; }
    }

    private static void doorwayChecks(Minecraft mc, int tick)
    {
        var server = mc.m_91092_();
        UUID id = mc.f_91074_.m_20148_();
        if (tick == 5) server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            // Sends the player home, then builds an 11 by 11 floor one block below the door and
            // clears the five layers above it.
            server.m_129892_().m_230957_(player.m_20203_()
                    .m_81325_(4), "valdatra home");
            player.m_143403_(GameType.CREATIVE);
            ServerLevel level = player.m_284548_();
            // Clear a floored test area around the door position
            for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
            {
                level.m_46597_(TEST_DOOR.m_7918_(x, -1, z), Blocks.f_50222_.m_49966_());
                for (int y = 0; y <= 4; y++)
                    level.m_46597_(TEST_DOOR.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
            }
            // Wall with a two-block opening for the door
            for (int x = -3; x <= 3; x++)
            for (int y = 0; y <= 3; y++)
                if (x != 0 || y >= 2)
                    level.m_46597_(TEST_DOOR.m_7918_(x, y, 0), Blocks.f_50222_.m_49966_());
            BlockState door = Blocks.f_50154_.m_49966_()
                    .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                    .m_61124_(DoorBlock.f_52727_, true);
            level.m_46597_(TEST_DOOR, door);
            level.m_46597_(TEST_DOOR.m_7494_(), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
            player.f_8906_.m_9774_(TEST_DOOR.m_123341_() + 0.5, 90, TEST_DOOR.m_123343_() - 2.5, 0, 0);
            // If the doorway cannot be linked to Sky Courtyard, the run fails here, before any
            // preview is expected.
            if (!DoorwayManager.create(player, TEST_DOOR, LiminalDimensions.Scene.SKY_COURTYARD))
                throw new IllegalStateException("Could not create development doorway");
        });
        if (tick == 80)
        {
            // Hold at this tick until the preview has rendered or the wait runs out
            if (!DoorwayPreview.hasRenderedPreview() && doorwayReadyWait++ < 400)
            {
                // Setting ticks to 79 means the next increment lands on 80 again, so this block
                // repeats until the preview renders or 400 extra ticks have passed; the screenshot
                // is taken either way, then the check is made.
                ticks = 79;
                return;
            }
            Screenshot.m_92295_(mc.f_91069_, "liminal-doorway-front.png", mc.m_91385_(), message -> {});
            if (!DoorwayPreview.hasRenderedPreview())
                throw new IllegalStateException("Doorway did not render actual destination geometry; count="
                    + DoorwayPreview.count() + ", door=" + mc.f_91073_.m_8055_(TEST_DOOR));
            ValdaTra.LOGGER.info("Validated and captured perspective-correct doorway preview");
        }
        if (tick == 100) server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            player.f_8906_.m_9774_(TEST_DOOR.m_123341_() + 1.15, 90,
                    TEST_DOOR.m_123343_() - 1.5, 18, 0);
        });
        if (tick == 130) Screenshot.m_92295_(mc.f_91069_, "liminal-doorway-side.png", mc.m_91385_(), message -> {});
        if (tick == 135) mc.m_91152_(new InventoryScreen(mc.f_91074_));
        if (tick == 140) Screenshot.m_92295_(mc.f_91069_, "inventory-after-doorway.png", mc.m_91385_(), message -> {});
        if (tick == 145) mc.m_91152_(null);
        // At tick 150 the player stands 0.25 past the door's z and at 153 stands 0.75 past it,
        // which steps across the doorway plane; the task reads the captured tick to choose between
        // them.
        if (tick == 150 || tick == 153) server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            player.f_8906_.m_9774_(TEST_DOOR.m_123341_() + 0.5, 90,
                    TEST_DOOR.m_123343_() + (tick == 150 ? 0.25 : 0.75), 0, 0);
        });
        // The task checks the crossing reached Sky Courtyard, sends the player home, closes the
        // wooden door with the false argument and records the server tick count.
        if (tick == 190) server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(id);
            if (player.m_9236_().m_46472_() != LiminalDimensions.Scene.SKY_COURTYARD.key())
                throw new IllegalStateException("Doorway crossing did not arrive in previewed dimension");
            ValdaTra.LOGGER.info("Validated doorway crossing into the previewed destination");
            server.m_129892_().m_230957_(player.m_20203_()
                    .m_81325_(4), "valdatra home");
            ServerLevel level = player.m_284548_();
            DoorBlock wooden = (DoorBlock) level.m_8055_(TEST_DOOR).m_60734_();
            wooden.m_153165_(player, level, level.m_8055_(TEST_DOOR), TEST_DOOR, false);
            player.f_8906_.m_9774_(TEST_DOOR.m_123341_() + 0.5, 90, TEST_DOOR.m_123343_() - 2.5, 0, 0);
            doorClosedServerTick = server.m_129921_();
        });
        if (tick == 220)
        {
            // Wait for the server-side doorway cooldown after closing
            if (doorClosedServerTick < 0 || server.m_129921_() < doorClosedServerTick + 70)
            {
                if (++doorReopenWait > 1200)
                    throw new IllegalStateException("Server did not finish doorway cooldown");
                ticks = 219;
                return;
            }
            if (DoorwayPreview.count() != 0)
                throw new IllegalStateException("Closed doorway leaked a client preview");
            server.execute(() -> {
                ServerPlayer player = server.m_6846_().m_11259_(id);
                // The chance is set to 1.0 so that reopening must create a link; the Forge
                // right-click event is posted and the door's own use handler is then called,
                // running both paths a real click takes.
                ModConfig.DOOR_CHANCE.set(1.0D);
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(TEST_DOOR), Direction.NORTH, TEST_DOOR, false);
                PlayerInteractEvent.RightClickBlock interaction = new PlayerInteractEvent.RightClickBlock(
                        player, InteractionHand.MAIN_HAND, TEST_DOOR, hit);
                MinecraftForge.EVENT_BUS.post(interaction);
                BlockState door = player.m_9236_().m_8055_(TEST_DOOR);
                door.m_60664_(player.m_9236_(), player, InteractionHand.MAIN_HAND, hit);
            });
        }
        if (tick == 280)
        {
            // Because of the pre-increment, it holds at most 1199 times before the count is
            // checked for the last time.
            if (DoorwayPreview.count() == 0 && ++doorLinkWait < 1200)
            {
                ticks = 279;
                return;
            }
            if (DoorwayPreview.count() == 0)
                throw new IllegalStateException("Normal wooden-door opening did not create a link at chance 1");
            // Sets the door chance back to 0.3 before the final call ends the sequence.
            ModConfig.DOOR_CHANCE.set(0.3D);
            ValdaTra.LOGGER.info("Validated ordinary door opening, closing cleanup, and restored default 30% chance");
            mc.m_91395_();
        }
    }
}
