/*
 * Turns an opened door into a temporary doorway into another scene, and moves players who walk
 * through it. A right-click queues a Pending check. The server tick resolves it a tick later,
 * rolls the configured chance and calls create, which copies a block region from the target scene
 * into a DoorwaySnapshot held in a Link. The same tick expires links and, every 20 ticks, syncs
 * them to nearby players. Each player tick tests the step from the stored Previous position for a
 * crossing. All state lives in static maps and is cleared when the server stops.
 */
package com.valdatra.mod.doorway;

import com.valdatra.mod.ValdaTra;
import com.valdatra.mod.ModConfig;
import com.valdatra.mod.world.LiminalDimensions;
import com.valdatra.mod.world.LiminalWorldEvents;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Doorway lifecycle, transfers, gameplay cooldowns and all state is server-authoritative. */
@Mod.EventBusSubscriber(modid = "valdatra")
public final class DoorwayManager {

	/**
	 * A door click waiting for a later server tick; tick is the server tick of the click and door
	 * is the lower half's position.
	 */
	private record Pending(UUID player, ResourceKey<Level> dimension, BlockPos door, int tick) {}
	/**
	 * The player's dimension and position at the end of their last player tick, used as the start
	 * point of the next movement step.
	 */
	private record Previous(ResourceKey<Level> dimension, Vec3 position) {}
	/**
	 * One live doorway: the snapshot sent to clients, the destination scene, the server tick at
	 * which it expires, and the players currently holding its preview.
	 */
	private static final class Link {
		final DoorwaySnapshot snapshot;
		final LiminalDimensions.Scene scene;
		final int expires;
		/**
		 * Players who received the snapshot and no Remove since; sync, changedDimension and logout
		 * keep it in step so Remove goes only to holders.
		 */
		final Set<UUID> watchers = new HashSet<>();
		Link(DoorwaySnapshot snapshot, LiminalDimensions.Scene scene, int expires) {
			this.snapshot = snapshot; this.scene = scene; this.expires = expires;
		}
	}

	/**
	 * Live doorways by snapshot id; insertion order makes travel test older doorways first, and
	 * create caps the map at 32 entries.
	 */
	private static final Map<Long, Link> LINKS = new LinkedHashMap<>();
	private static final Map<UUID, Previous> PREVIOUS = new HashMap<>();
	/**
	 * Server tick before which a player can neither start a doorway nor travel through one; set 60
	 * ticks ahead after each trip.
	 */
	private static final Map<UUID, Integer> COOLDOWNS = new HashMap<>();
	/**
	 * Clicks waiting to be checked, at most one per door and dimension.
	 */
	private static final List<Pending> PENDING = new ArrayList<>();
	/**
	 * Last id handed out; create pre-increments it, so ids start at 1 and restart after a server
	 * stop.
	 */
	private static long nextId;

	/**
	 * LOWEST priority runs this after other handlers, so a click they cancel or whose block use
	 * they deny is ignored.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void opening(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;
		if (event.getHand() != InteractionHand.MAIN_HAND
				|| event.isCanceled() || event.getUseBlock() == Event.Result.DENY
				|| player.m_5833_() || player.m_6144_()) return;
		BlockState state = player.m_9236_().m_8055_(event.getPos());
		// Only a door that passes the m_278711_ check and whose f_52727_ property is still false
		// gets queued.
		if (!(state.m_60734_() instanceof DoorBlock door)
				|| !door.m_278711_().f_278463_()
				|| state.m_61143_(DoorBlock.f_52727_)) return;
		// A click on the upper half maps one block down, so both halves share a single key.
		BlockPos bottom = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
				? event.getPos().m_7495_() : event.getPos();
		int tick = player.m_20194_().m_129921_();
		// A player on cooldown from a recent trip cannot start a new doorway.
		if (tick < COOLDOWNS.getOrDefault(player.m_20148_(), 0)) return;
		// The door only opens after this event, so whether it really opened is checked on a later tick.
		if (PENDING.stream().noneMatch(pending -> pending.dimension.equals(player.m_9236_().m_46472_())
				&& pending.door.equals(bottom))) {
			// A second click on the same door before the check runs is dropped.
			PENDING.add(new Pending(player.m_20148_(), player.m_9236_().m_46472_(), bottom.m_7949_(), tick));
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		MinecraftServer server = event.getServer();
		int tick = server.m_129921_();
		for (var it = PENDING.iterator(); it.hasNext();) {
			Pending pending = it.next();
			// A click at tick 100 is first examined at the end of tick 101, after the door's state
			// change has been applied.
			if (tick <= pending.tick) continue;
			it.remove();
			ServerPlayer player = server.m_6846_().m_11259_(pending.player);
			// The player must still be online and in the same dimension, the door open on both
			// halves, and a random value below DOOR_CHANCE.
			if (player != null && player.m_9236_().m_46472_() == pending.dimension
					&& isOpen(player.m_284548_(), pending.door)
					&& player.m_217043_().m_188500_() < ModConfig.DOOR_CHANCE.get()) {
				// The destination is picked uniformly from the scenes other than the player's
				// current dimension.
				var choices = LiminalDimensions.SCENES.stream()
						.filter(scene -> scene.key() != player.m_9236_().m_46472_()).toList();
				create(player, pending.door, choices.get(player.m_217043_().m_188503_(choices.size())));
			}
		}
		for (var it = LINKS.values().iterator(); it.hasNext();) {
			Link link = it.next();
			ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
					link.snapshot.source()));
			// A link ends when its expiry tick is reached, its source level is gone, the door
			// position fails m_46805_, or the door is no longer open; every watcher is sent Remove
			// first.
			if (tick >= link.expires || level == null || !level.m_46805_(link.snapshot.door())
					|| !isOpen(level, link.snapshot.door())) {
				ValdaTra.LOGGER.debug("Expiring doorway {}, door state {}", link.snapshot.id(),
						level == null ? "missing level" : level.m_8055_(link.snapshot.door()));
				for (UUID watcher : link.watchers) {
					ServerPlayer player = server.m_6846_().m_11259_(watcher);
					if (player != null) DoorwayNetwork.send(player, new DoorwayNetwork.Remove(link.snapshot.id()));
				}
				it.remove();
				continue;
			}
			// Refreshing watchers every 20 ticks lets players walking into or out of range gain or
			// lose the preview.
			if (tick % 20 == 0) sync(level, link);
		}
	}

	/**
	 * Both the block at pos and the block above must be the same door block with f_52727_ set, so
	 * a door missing a half counts as closed.
	 */
	private static boolean isOpen(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos), upper = level.m_8055_(pos.m_7494_());
		return state.m_60734_() instanceof DoorBlock && state.m_61143_(DoorBlock.f_52727_)
				&& upper.m_60713_(state.m_60734_()) && upper.m_61143_(DoorBlock.f_52727_);
	}

	/**
	 * Returns false with no change when the door is not open, 32 doorways exist, this door already
	 * has one, or the scene's level is missing.
	 */
	public static boolean create(ServerPlayer player, BlockPos bottom,
			LiminalDimensions.Scene scene) {
		if (!isOpen(player.m_284548_(), bottom) || LINKS.size() >= 32 || LINKS.values().stream()
				.anyMatch(l -> l.snapshot.source().equals(player.m_9236_().m_46472_().m_135782_())
						&& l.snapshot.door().equals(bottom))) return false;
		ServerLevel target = player.m_20194_().m_129880_(scene.key());
		if (target == null) return false;
		// The normal starts as the door's f_52726_ value and is flipped when the player stands
		// behind it, so the positive side is the player's side; crosses accepts only movement from
		// that side.
		Direction normal = player.m_9236_().m_8055_(bottom).m_61143_(DoorBlock.f_52726_);
		Vec3 center = Vec3.m_82539_(bottom);
		if (player.m_20182_().m_82546_(center).m_82526_(Vec3.m_82528_(normal.m_122436_())) < 0) normal = normal.m_122424_();
		BlockPos anchor = LiminalWorldEvents.safeArrival(target, scene);
		// The region starts 16 blocks toward negative x and 8 below the anchor, matching
		// DoorwaySnapshot.origin.
		BlockPos origin = anchor.m_7918_(-16, -8, 0);
		// Calls m_6325_ on every chunk the 32 by 40 footprint overlaps; e.g. origin x of -16 spans
		// x -16 to 15, chunks -1 to 0.
		for (int chunkX = origin.m_123341_() >> 4; chunkX <= (origin.m_123341_() + DoorwaySnapshot.WIDTH - 1) >> 4; ++chunkX) {
			for (int chunkZ = origin.m_123343_() >> 4; chunkZ <= (origin.m_123343_() + DoorwaySnapshot.DEPTH - 1) >> 4; ++chunkZ) {
				target.m_6325_(chunkX, chunkZ);
			}
		}
		int[] states = new int[DoorwaySnapshot.SIZE];
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// Fills the flat array in the layout of DoorwaySnapshot.index, storing each block state as
		// the number Block.m_49956_ gives.
		for (int y = 0; y < DoorwaySnapshot.HEIGHT; y++) for (int z = 0; z < DoorwaySnapshot.DEPTH; z++)
			for (int x = 0; x < DoorwaySnapshot.WIDTH; x++) states[DoorwaySnapshot.index(x, y, z)] =
					Block.m_49956_(target.m_8055_(cursor.m_122178_(origin.m_123341_() + x,
						origin.m_123342_() + y, origin.m_123343_() + z)));
		// Colours come from the biome at the anchor; the grass value is also computed at the
		// anchor's x and z.
		Biome biome = target.m_204166_(anchor).m_203334_();
		DoorwaySnapshot snapshot = new DoorwaySnapshot(++nextId, player.m_9236_().m_46472_().m_135782_(),
				bottom, normal, scene.key().m_135782_(), anchor,
				biome.m_47463_(), biome.m_47539_(),
				biome.m_47464_(anchor.m_123341_(), anchor.m_123343_()),
				biome.m_47542_(), biome.m_47560_(), states);
		// Expiry is in ticks: a DOOR_LIFETIME of 30 gives the current tick plus 600.
		Link link = new Link(snapshot, scene, player.m_20194_().m_129921_() + ModConfig.DOOR_LIFETIME.get() * 20);
		LINKS.put(snapshot.id(), link);
		ValdaTra.LOGGER.debug("Created doorway {} at {} facing {} into {}",
				snapshot.id(), bottom, normal, scene.id());
		// Sends the new snapshot to nearby players at once instead of waiting for the next 20-tick
		// sync.
		sync(player.m_284548_(), link);
		player.m_5661_(Component.m_237113_("The doorway opens somewhere else…"), true);
		return true;
	}

	private static void sync(ServerLevel level, Link link) {
		for (ServerPlayer player : level.m_6907_()) {
			// Range is 48 blocks, compared as squared distance 2304; add and remove return true
			// only on a change, so each player gets one snapshot on entering range and one Remove
			// on leaving.
			boolean nearby = player.m_20238_(Vec3.m_82512_(link.snapshot.door())) < 48 * 48;
			if (nearby && link.watchers.add(player.m_20148_()))
				DoorwayNetwork.send(player, link.snapshot);
			if (!nearby && link.watchers.remove(player.m_20148_()))
				DoorwayNetwork.send(player, new DoorwayNetwork.Remove(link.snapshot.id()));
		}
	}

	/**
	 * Tests whether the step from previous to current passes through the opening of the door at
	 * door, whose normal points to the front side.
	 */
	public static boolean crosses(Vec3 previous, Vec3 current, BlockPos door, Direction direction) {
		Vec3 center = Vec3.m_82539_(door), n = Vec3.m_82528_(direction.m_122436_());
		Vec3 a = previous.m_82546_(center), b = current.m_82546_(center);
		double da = a.m_82526_(n), db = b.m_82526_(n);
		// Only a movement from the front side of the door plane to its back side counts.
		if (da <= 0 || db > 0 || da - db < 1.0E-6) return false;
		// Point where the step meets the plane: da 0.3 and db -0.1 give a fraction of 0.75 of the
		// way from a to b.
		Vec3 hit = a.m_165921_(b, da / (da - db));
		// sideways is the horizontal offset along the plane; the hit must lie within half a block
		// of the reference point sideways and between -0.15 and 1.95 above it.
		double sideways = hit.f_82479_ * n.f_82481_ - hit.f_82481_ * n.f_82479_;
		return Math.abs(sideways) < .5 && hit.f_82480_ >= -.15 && hit.f_82480_ < 1.95;
	}

	@SubscribeEvent
	public static void travel(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
		ResourceKey<Level> key = player.m_9236_().m_46472_();
		// The new sample is stored before any early return, so the next tick always measures from
		// this one.
		Previous previous = PREVIOUS.put(player.m_20148_(), new Previous(key, player.m_20182_()));
		// Travel is skipped with no previous sample, a dimension change since it, a true m_21224_
		// or m_20159_, or an active cooldown.
		if (previous == null || previous.dimension != key || player.m_21224_()
				|| player.m_20159_()
				|| player.m_20194_().m_129921_() < COOLDOWNS.getOrDefault(player.m_20148_(), 0)) return;
		for (Link link : LINKS.values()) {
			DoorwaySnapshot snapshot = link.snapshot;
			if (!snapshot.source().equals(key.m_135782_()) || !isOpen(player.m_284548_(), snapshot.door())) continue;
			if (!crosses(previous.position, player.m_20182_(), snapshot.door(), snapshot.normal())) continue;
			Vec3 n = Vec3.m_82528_(snapshot.normal().m_122436_());
			// side is the player's offset along the door plane; clamped to ±0.18 and subtracted
			// from the anchor's x, it sets the sideways arrival spot, placed 0.80 into the anchor
			// block in z.
			double side = player.m_20182_().m_82546_(Vec3.m_82539_(snapshot.door()))
					.m_82526_(new Vec3(n.f_82481_, 0, -n.f_82479_));
			Vec3 look = player.m_20154_();
			// forward runs along minus the normal, into the door, so looking straight through
			// gives right 0, forward 1 and yaw 0.
			double right = look.m_82526_(new Vec3(n.f_82481_, 0, -n.f_82479_)), forward = -look.m_82526_(n);
			float yaw = (float)Math.toDegrees(Math.atan2(right, forward));
			LiminalWorldEvents.enterAt(player, link.scene,
					new Vec3(snapshot.anchor().m_123341_() + .5 - Math.max(-.18, Math.min(.18, side)),
						snapshot.anchor().m_123342_(), snapshot.anchor().m_123343_() + .80), yaw);
			// 60 ticks of cooldown block an immediate return trip or new doorway.
			COOLDOWNS.put(player.m_20148_(), player.m_20194_().m_129921_() + 60);
			// Forget the old position so the next tick starts a fresh movement.
			PREVIOUS.remove(player.m_20148_());
			// Only the first doorway crossed is used.
			return;
		}
	}

	@SubscribeEvent
	public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// A player leaving the dimension loses every preview and the Previous sample, so an
		// old-dimension position never counts as a step.
		for (Link link : LINKS.values())
			if (link.watchers.remove(event.getEntity().m_20148_())
					&& event.getEntity() instanceof ServerPlayer player)
				DoorwayNetwork.send(player, new DoorwayNetwork.Remove(link.snapshot.id()));
		PREVIOUS.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		UUID id = event.getEntity().m_20148_();
		// Drops every per-player entry, so a player who rejoins has no cooldown, watch status or
		// queued click.
		PREVIOUS.remove(id); COOLDOWNS.remove(id);
		LINKS.values().forEach(link -> link.watchers.remove(id));
		PENDING.removeIf(pending -> pending.player.equals(id));
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		// This static state would otherwise carry over to the next server started in the same
		// process.
		LINKS.clear(); PREVIOUS.clear(); COOLDOWNS.clear(); PENDING.clear(); nextId = 0;
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// Registers /valdatra doorway <scene>, which skips the chance roll and makes the door the
		// player looks at lead to the named scene; the source must pass m_6761_(2).
		event.getDispatcher().register(Commands.m_82127_("valdatra")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("doorway").then(Commands.m_82129_("scene", StringArgumentType.word())
						.suggests((ctx, builder) -> {
							LiminalDimensions.SCENES.forEach(scene -> builder.suggest(scene.id()));
							return builder.buildFuture();
						}).executes(ctx -> {
							ServerPlayer player = ctx.getSource().m_81375_();
							LiminalDimensions.Scene scene = LiminalDimensions.Scene.byId(
									StringArgumentType.getString(ctx, "scene"));
							// An unknown scene id, or no block hit within 6 blocks, fails with 0
							// and no message.
							if (scene == null) return 0;
							HitResult hit = player.m_19907_(6.0, 0f, false);
							if (!(hit instanceof BlockHitResult blockHit)) return 0;
							BlockState state = player.m_9236_().m_8055_(blockHit.m_82425_());
							if (!(state.m_60734_() instanceof DoorBlock door) || !door.m_278711_().f_278463_()) {
								ctx.getSource().m_81352_(Component.m_237113_("Look at a wooden door within six blocks."));
								return 0;
							}
							BlockPos bottom = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
									? blockHit.m_82425_().m_7495_() : blockHit.m_82425_();
							// Calls the door's m_153165_ with true before create, which returns
							// false unless isOpen sees both halves open; the command returns 1
							// only when a doorway was made.
							door.m_153165_(player, player.m_9236_(), player.m_9236_().m_8055_(bottom), bottom, true);
							return create(player, bottom, scene) ? 1 : 0;
						}))));
	}
}
