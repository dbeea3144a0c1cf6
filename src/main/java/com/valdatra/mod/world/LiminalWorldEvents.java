/*
 * Sends players into the liminal scene dimensions through server and player events, and brings
 * them back. A player reaches a scene in one of three ways: a random sink through the floor, a
 * dream that is deferred until after waking, or the admin command. Each route ends in enter or
 * enterAt, which records a home only when the player leaves a non-liminal dimension and then moves
 * the player through travel. The shared state lives in player persistent data: the sink countdown,
 * the pending-dream flag, the one-shot travel permit, the death snapshot, and the home tag with
 * its return-after-death flag. A death in a scene saves the inventory and experience and
 * suppresses drops. onClone restores them onto the new player, and onRespawn then sends that
 * player home.
 */
package com.valdatra.mod.world;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.ModConfig;
import com.valdatra.mod.doorway.DoorwayChecks;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every handler is a static method picked up through this annotation, and the private constructor
 * means no instance is ever made.
 */
@Mod.EventBusSubscriber(modid = "valdatra")
public final class LiminalWorldEvents {
    /**
     * Key of a nested compound in persistent data that holds Dimension, X, Y, Z, Angle and Forced,
     * plus the return-after-death flag.
     */
    private static final String HOME_TAG = "ValdaTraHome";
    /**
     * Ticks left in the floor sink. While the value is positive, onAttack also cancels every
     * attack on the player.
     */
    private static final String NOCLIP_TICKS = "ValdaTraNoclipTicks";
    private static final String RETURN_AFTER_DEATH = "ValdaTraReturnAfterDeath";
    /**
     * In scene dimensions the player takes 4 damage each tick once |x| or |z| reaches this value,
     * so x = -999984 already counts.
     */
    private static final double EDGE = 999984.0D;

    /**
     * Written on death in a scene. Its presence makes onDrops cancel the drops and lets onClone
     * rebuild the inventory.
     */
    private static final String SAVED_INVENTORY = "ValdaTraInventory";
    /**
     * Present only while travel runs; when it is absent, onTravel cancels any dimension change out
     * of a scene.
     */
    private static final String ALLOW_TRAVEL = "ValdaTraAllowTravel";
    /**
     * Set by onWake; the scene is entered on a later end-of-tick pass, not inside the wake event.
     */
    private static final String PENDING_DREAM = "ValdaTraPendingDream";

    private LiminalWorldEvents() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only freshly generated chunks on a server level are handled, so chunks read back from
        // disk are not rebuilt a second time.
        if (!event.isNewChunk() || !(event.getLevel() instanceof ServerLevel level)) return;
        // A null scene means this level is not one of the scene dimensions.
        LiminalDimensions.Scene scene = LiminalDimensions.scene(level.m_46472_());
        // Chunks from a foreign generator are rebuilt in place
        if (scene != null && !(level.m_7726_().m_8481_() instanceof LiminalChunkGenerator)) {
            LiminalChunkBuilder.generate(event.getChunk(), scene);
            // After the blocks are replaced, the chunk position is queued for a lighting repair.
            LegacyLightingRepair.queue(level, event.getChunk().m_7697_());
        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Validation runs only when the system property valdatra.validate is true. A missing
        // dimension or a blocked landing throws and fails startup.
        if (!Boolean.getBoolean("valdatra.validate")) return;
        // Each scene must have a loaded level and an unobstructed landing, or startup fails with
        // the scene id in the message.
        for (LiminalDimensions.Scene scene : LiminalDimensions.SCENES) {
            ServerLevel level = event.getServer().m_129880_(scene.key());
            if (level == null) throw new IllegalStateException("Missing dimension " + scene.id());
            // The chunk at the nominal arrival is requested before the landing search reads blocks
            // around it.
            level.m_46745_(LiminalDimensions.arrival(scene));
            BlockPos landing = safeArrival(level, scene);
            // The box is 0.6 wide and 1.8 tall, inset 0.2 from the block corner; for a landing of
            // (10,64,-3) it spans x 10.2–10.8, y 64–65.8 and z -2.8 to -2.2.
            if (!level.m_45772_(new AABB(
                landing.m_123341_() + 0.2D, landing.m_123342_(), landing.m_123343_() + 0.2D,
                landing.m_123341_() + 0.8D, landing.m_123342_() + 1.8D, landing.m_123343_() + 0.8D))) {
                throw new IllegalStateException("Obstructed arrival in " + scene.id());
            }
            ValdaTra.LOGGER.info("Validated dimension {} with safe landing {}", scene.id(), landing);
        }
        ValdaTra.LOGGER.info("Validated all {} Liminal Spaces dimensions", LiminalDimensions.SCENES.size());
        // These three checks run only after every scene has passed, because any failure above
        // throws before reaching them.
        DoorwayChecks.run(event.getServer());
        ArrivalChecks.run(event.getServer());
        StructureChecks.run(event.getServer());
        event.getServer().m_7570_(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The work runs once per tick, in the END phase, and only for server-side players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        // The pending dream is checked first and returns early, so on that tick neither the sink
        // nor the edge damage is processed.
        if (data.m_128471_(PENDING_DREAM) && !player.m_5803_()) {
            data.m_128473_(PENDING_DREAM);
            enter(player, randomScene(player));
            return;
        }

        // Sinking through the floor before being dropped into a random scene
        int noclipTicks = data.m_128451_(NOCLIP_TICKS);
        if (noclipTicks > 0) {
            player.f_19794_ = true;
            // Each tick the player is moved 0.32 down and motion and the fall value are zeroed, so
            // the 24 ticks set below sink 7.68 blocks in total.
            player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_() - 0.32D, player.m_20189_(), player.m_146908_(), player.m_146909_());
            player.m_20256_(Vec3.f_82478_);
            player.f_19789_ = 0.0F;
            // At a count of 1 the sink ends: the key is removed, the noclip field is reset, and a
            // random scene is entered. Any other count is decremented and stored.
            if (noclipTicks == 1) {
                data.m_128473_(NOCLIP_TICKS);
                player.f_19794_ = false;
                enter(player, randomScene(player));
            } else {
                data.m_128405_(NOCLIP_TICKS, noclipTicks - 1);
            }
            return;
        }

        // Inside a scene the method always returns here, so a floor sink can never start from
        // within a scene.
        LiminalDimensions.Scene current = LiminalDimensions.scene(player.m_9236_().m_46472_());
        if (current != null) {
            if (Math.abs(player.m_20185_()) >= EDGE || Math.abs(player.m_20189_()) >= EDGE) {
                player.m_6469_(player.m_269291_().m_269264_(), 4.0F);
                player.m_5661_(Component.m_237115_("message.valdatra.edge"), true);
            }
            // At 20 ticks per second, this level call repeats every 10 seconds in these two scenes
            // only.
            if ((current == LiminalDimensions.Scene.RAINY_SCHOOL || current == LiminalDimensions.Scene.FOREST_STORE)
                && player.f_19797_ % 200 == 0) {
                ((ServerLevel) player.m_9236_()).m_8606_(0, 12000, true, false);
            }
            return;
        }

        // The check runs every 40 ticks, and the roll nextInt(minutes × 30) hits 0 about once per
        // configured interval. For example, 5 minutes gives a 1 in 150 chance per check, and 150
        // checks × 2 s = 300 s.
        if (player.f_19797_ % 40 != 0 || !player.m_20096_() || player.m_7500_() || player.m_5833_()
            || player.m_20159_() || player.m_20072_()
            || player.m_217043_().m_188503_(ModConfig.FLOOR_INTERVAL_MINUTES.get() * 30) != 0) return;
        BlockPos below = player.m_20183_().m_7495_();
        // The sink starts only when the block under the player passes this state check.
        if (!player.m_9236_().m_8055_(below).m_60804_(player.m_9236_(), below)) return;
        // The 24-tick sink length is paired with a 55-tick effect, so the effect outlasts the
        // sink.
        data.m_128405_(NOCLIP_TICKS, 24);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 55, 0, false, false));
        player.m_5661_(Component.m_237115_("message.valdatra.noclip"), true);
    }

    @SubscribeEvent
    public static void onWake(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
            || LiminalDimensions.isLiminal(player.m_9236_().m_46472_())) return;
        // The roll is a double in [0,1), so a SLEEP_CHANCE of 0.25 turns about one wake in four
        // into a dream, and 0 never does.
        if (player.m_217043_().m_188500_() < ModConfig.SLEEP_CHANCE.get()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 45, 0, false, false));
            player.getPersistentData().m_128379_(PENDING_DREAM, true);
        }
    }

    @SubscribeEvent
    public static void onUseBed(PlayerInteractEvent.RightClickBlock event) {
        // Only a click on a bed by a player standing in a scene is handled; beds in ordinary
        // dimensions behave as usual.
        if (!(event.getEntity() instanceof ServerPlayer player)
            || !LiminalDimensions.isLiminal(player.m_9236_().m_46472_())
            || !(player.m_9236_().m_8055_(event.getPos()).m_60734_() instanceof BedBlock)) return;
        // Cancelling with SUCCESS stops the bed's own use and reports the click as handled before
        // the player is sent home.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
        player.m_5661_(Component.m_237115_("message.valdatra.bed_escape"), true);
        teleportHome(player);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
            || !LiminalDimensions.isLiminal(player.m_9236_().m_46472_())) return;
        // The item list, selected slot and three experience fields are stored so that onClone can
        // rebuild them on the new player.
        CompoundTag snapshot = new CompoundTag();
        snapshot.m_128365_("Items", player.m_150109_().m_36026_(new ListTag()));
        snapshot.m_128405_("Selected", player.m_150109_().f_35977_);
        snapshot.m_128405_("Level", player.f_36078_);
        snapshot.m_128405_("Total", player.f_36079_);
        snapshot.m_128350_("Progress", player.f_36080_);
        player.getPersistentData().m_128365_(SAVED_INVENTORY, snapshot);
        // The flag lives in the home tag because onClone copies that tag to the new player, where
        // onRespawn reads and clears it.
        homeData(player).m_128379_(RETURN_AFTER_DEATH, true);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
            && player.getPersistentData().m_128451_(NOCLIP_TICKS) > 0) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A dimension change is cancelled only when the player is leaving a scene without the
        // permit that travel sets.
        if (LiminalDimensions.isLiminal(player.m_9236_().m_46472_())
            && !player.getPersistentData().m_128471_(ALLOW_TRAVEL)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        // Experience orbs are zeroed in scenes because the experience is restored from the death
        // snapshot instead.
        if (event.getEntity() instanceof ServerPlayer player
            && LiminalDimensions.isLiminal(player.m_9236_().m_46472_())) {
            event.setDroppedExperience(0);
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        // Drops are cancelled only when a snapshot exists, so items are restored rather than
        // dropped and restored twice.
        if (event.getEntity() instanceof ServerPlayer player
            && LiminalDimensions.isLiminal(player.m_9236_().m_46472_())
            && player.getPersistentData().m_128441_(SAVED_INVENTORY)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer replacement)) return;
        // The snapshot is applied only for a death that happened in a scene and that left a saved
        // inventory behind.
        if (event.isWasDeath()
            && LiminalDimensions.isLiminal(event.getOriginal().m_9236_().m_46472_())
            && event.getOriginal().getPersistentData().m_128441_(SAVED_INVENTORY)) {
            CompoundTag snapshot = event.getOriginal().getPersistentData().m_128469_(SAVED_INVENTORY);
            // 10 is the compound tag type
            replacement.m_150109_().m_36035_(snapshot.m_128437_("Items", 10));
            replacement.m_150109_().f_35977_ = snapshot.m_128451_("Selected");
            replacement.f_36078_ = snapshot.m_128451_("Level");
            replacement.f_36079_ = snapshot.m_128451_("Total");
            replacement.f_36080_ = snapshot.m_128457_("Progress");
        }
        // The home is copied on every clone, not only after a death, so a stored home survives any
        // replacement of the player.
        if (event.getOriginal().getPersistentData().m_128441_(HOME_TAG)) {
            replacement.getPersistentData().m_128365_(HOME_TAG,
                event.getOriginal().getPersistentData().m_128469_(HOME_TAG).m_6426_());
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Through the home tag copied in onClone, this reads the flag that onDeath wrote on the
        // old player.
        CompoundTag home = homeData(player);
        // The flag is removed before any move, so it acts once per death.
        if (home.m_128471_(RETURN_AFTER_DEATH)) {
            home.m_128473_(RETURN_AFTER_DEATH);
            // The player is moved only when the respawn is inside a scene; a respawn elsewhere
            // just gets the message.
            if (LiminalDimensions.isLiminal(player.m_9236_().m_46472_())) {
                teleportHome(player);
            }
            player.m_5661_(Component.m_237115_("message.valdatra.returned"), true);
        }
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // Every subcommand needs permission level 2 and acts on the player who runs it.
        event.getDispatcher().register(Commands.m_82127_("valdatra")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("random").executes(context -> {
                ServerPlayer player = context.getSource().m_81375_();
                enter(player, randomScene(player));
                return 1;
            }))
            .then(Commands.m_82127_("home").executes(context -> {
                ServerPlayer player = context.getSource().m_81375_();
                teleportHome(player);
                return 1;
            }))
            .then(Commands.m_82127_("enter")
                .then(Commands.m_82129_("scene", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Suggestions list each scene id, which is the same id that byId resolves.
                        LiminalDimensions.SCENES.forEach(scene -> builder.suggest(scene.id()));
                        return builder.buildFuture();
                    })
                    .executes(context -> {
                        ServerPlayer player = context.getSource().m_81375_();
                        LiminalDimensions.Scene scene = LiminalDimensions.Scene
                            .byId(StringArgumentType.getString(context, "scene"));
                        // An unknown id sends an error and returns 0; a success returns 1.
                        if (scene == null) {
                            context.getSource().m_81352_(Component.m_237115_("command.valdatra.unknown"));
                            return 0;
                        }
                        enter(player, scene);
                        return 1;
                    }))));
    }

    public static void enter(ServerPlayer player, LiminalDimensions.Scene scene) {
        // If the server or level is missing, this returns without a message, unlike enterAt, which
        // reports a missing dimension.
        ServerLevel target = player.m_20194_() == null ? null : player.m_20194_().m_129880_(scene.key());
        if (target == null) return;
        BlockPos arrival = safeArrival(target, scene);
        // The block position is turned into a Vec3 and the player's current yaw is kept.
        enterAt(player, scene, Vec3.m_82539_(arrival), player.m_146908_());
    }

    // Searches alternating heights around the nominal arrival, then growing square rings, for a free spot on a floor or water surface
    public static BlockPos safeArrival(ServerLevel target, LiminalDimensions.Scene scene) {
        BlockPos nominal = LiminalDimensions.arrival(scene);
        for (int offset = 0; offset <= 32; offset++) {
            // Offsets alternate below and above the nominal height: offset 0 gives dy 0, 1 gives
            // -1, 2 gives +1, 3 gives -2, and 32 gives +16.
            int dy = offset == 0 ? 0 : offset % 2 == 1 ? -(offset + 1) / 2 : offset / 2;
            int y = nominal.m_123342_() + dy;
            // Because dy above 6 is skipped, the search reaches 6 above but 16 below, at offset
            // 31. The y range must also stay inside the world, and the two water scenes are capped
            // at y 62.
            if (dy > 6 || y < target.m_141937_() + 1 || y + 2 >= target.m_151558_()
                || (scene == LiminalDimensions.Scene.PINK_WATER_HALLS
                || scene == LiminalDimensions.Scene.CLOUD_POOL) && y > 62) continue;
            // Radius 0 tests the nominal column, and each larger radius r tests only the 8r cells
            // on its square ring, up to radius 8.
            for (int radius = 0; radius <= 8; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                        BlockPos pos = new BlockPos(nominal.m_123341_() + dx, y, nominal.m_123343_() + dz);
                        // A spot qualifies when the block below has a non-empty collision shape,
                        // or when there is fluid below and no fluid in the spot itself.
                        boolean floor = !target.m_8055_(pos.m_7495_()).m_60812_(target, pos.m_7495_()).m_83281_();
                        boolean waterSurface = !target.m_6425_(pos.m_7495_()).m_76178_()
                            && target.m_6425_(pos).m_76178_();
                        // The box is 0.7 wide and 1.85 tall, starting 0.15 inside the block; the
                        // first free spot ends the search.
                        if ((floor || waterSurface) && target.m_45772_(new AABB(
                            pos.m_123341_() + 0.15D, y, pos.m_123343_() + 0.15D,
                            pos.m_123341_() + 0.85D, y + 1.85D, pos.m_123343_() + 0.85D))) return pos;
                    }
                }
            }
        }
        // When no candidate passes, the nominal arrival is returned unchecked.
        return nominal;
    }

    public static void enterAt(ServerPlayer player, LiminalDimensions.Scene scene, Vec3 arrival, float yaw) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        ServerLevel target = server.m_129880_(scene.key());
        if (target == null) {
            player.m_5661_(Component.m_237115_("message.valdatra.missing_dimension"), false);
            return;
        }

        // A home is recorded only when leaving a non-liminal dimension, so hopping between scenes
        // keeps the first home.
        if (!LiminalDimensions.isLiminal(player.m_9236_().m_46472_())) {
            rememberHome(player);
        }
        // The arrival chunk is requested before the move, and the noclip field is reset so the
        // player arrives solid.
        target.m_46745_(BlockPos.m_274446_(arrival));
        player.m_8127_();
        player.f_19794_ = false;
        travel(player, target, arrival, yaw);
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, false));
        player.m_5661_(Component.m_237113_(scene.title()), true);
    }

    private static void rememberHome(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // The home dimension comes from the player's respawn dimension and falls back to the
        // overworld when that level is missing.
        ResourceKey<Level> homeDimension = player.m_8963_();
        ServerLevel homeLevel = server == null ? null : server.m_129880_(homeDimension);
        if (homeLevel == null && server != null) {
            homeDimension = Level.f_46428_;
            homeLevel = server.m_129783_();
        }
        if (homeLevel == null) return;

        BlockPos homePos = player.m_8961_();
        // Without a respawn position, the level's shared spawn is used instead.
        if (homePos == null) homePos = homeLevel.m_220360_();
        CompoundTag home = homeData(player);
        home.m_128359_("Dimension", homeDimension.m_135782_().toString());
        home.m_128405_("X", homePos.m_123341_());
        home.m_128405_("Y", homePos.m_123342_());
        home.m_128405_("Z", homePos.m_123343_());
        home.m_128350_("Angle", player.m_8962_());
        home.m_128379_("Forced", player.m_8964_());
    }

    private static void teleportHome(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        CompoundTag home = homeData(player);
        // If the Dimension string yields no id, the overworld key is used.
        ResourceLocation id = ResourceLocation.m_135820_(home.m_128461_("Dimension"));
        ResourceKey<Level> key = id == null ? Level.f_46428_ : ResourceKey.m_135785_(Registries.f_256858_, id);
        ServerLevel target = server.m_129880_(key);
        // A home that names a missing level or a scene is redirected to the overworld.
        if (target == null || LiminalDimensions.isLiminal(key)) target = server.m_129783_();

        // A home without "Y", such as an empty home tag, uses the target level's shared spawn.
        BlockPos pos = home.m_128441_("Y")
            ? new BlockPos(home.m_128451_("X"), home.m_128451_("Y"), home.m_128451_("Z"))
            : target.m_220360_();
        target.m_46745_(pos);
        player.f_19794_ = false;
        // When this position search finds nothing, the overworld fallback below is used.
        Vec3 safe = Player.m_36130_(
            target, pos, home.m_128457_("Angle"), home.m_128471_("Forced"), true).orElse(null);
        if (safe == null) {
            // Fall back to the surface above the overworld spawn
            target = server.m_129783_();
            BlockPos spawn = target.m_220360_();
            target.m_46745_(spawn);
            BlockPos surface = target.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn);
            safe = new Vec3(surface.m_123341_() + 0.5D, surface.m_123342_(), surface.m_123343_() + 0.5D);
        }
        // The stored Angle is read as 0 when it is absent, for example when no home was ever
        // recorded.
        travel(player, target, safe, home.m_128457_("Angle"));
        player.m_20334_(0.0D, 0.0D, 0.0D);
    }

    // The flag lets onTravel allow this dimension change
    private static void travel(ServerPlayer player, ServerLevel target, Vec3 position, float angle) {
        // The permit must be set before the move so that onTravel, which runs during the move,
        // lets it through.
        player.getPersistentData().m_128379_(ALLOW_TRAVEL, true);
        try {
            player.m_8999_(target, position.f_82479_, position.f_82480_, position.f_82481_, angle, 0.0F);
        } finally {
            // The finally block removes the permit even when the move throws, so it never stays
            // behind to allow later travel.
            player.getPersistentData().m_128473_(ALLOW_TRAVEL);
        }
    }

    private static CompoundTag homeData(Player player) {
        CompoundTag root = player.getPersistentData();
        // The home tag is created empty on first use, so the returned compound is always stored in
        // the player's data and edits to it persist.
        if (!root.m_128441_(HOME_TAG)) root.m_128365_(HOME_TAG, new CompoundTag());
        return root.m_128469_(HOME_TAG);
    }

    private static LiminalDimensions.Scene randomScene(ServerPlayer player) {
        // Each scene in SCENES has the same chance of being picked.
        return LiminalDimensions.SCENES.get(
            player.m_217043_().m_188503_(LiminalDimensions.SCENES.size()));
    }
}
