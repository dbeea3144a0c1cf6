// Stand-in host: what the player does in the world (moving, using blocks and items, sleeping, dying, game mode, portals) and what the console shows of it.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public final class Actions {
    private Actions() {}

    static ServerPlayer player() { return Host.player; }

    /** Dimension, position, health, effects, the level's weather and the player's yaw. */
    public static String where() {
        ServerPlayer p = player();
        ServerLevel level = p.m_284548_();
        return String.format("%s %.2f %.2f %.2f health %.1f/%.1f effects %s raining %s%s%s yaw %.1f",
                level.m_46472_().m_135782_(), p.getX(), p.getY(), p.getZ(), p.m_21223_(), p.m_21233_(), p.getActiveEffects(),
                level.isRaining(), p.m_5803_() ? " sleeping" : "", p.m_21224_() ? " dead" : "", p.m_146908_());
    }

    public static String block(int x, int y, int z) {
        return player().m_9236_().m_8055_(new BlockPos(x, y, z)).toString();
    }

    /** Breaks the block by hand; a two-high block (a door) loses its other half too. */
    public static String breakBlock(int x, int y, int z) {
        Level level = player().m_9236_();
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos), air = Blocks.f_50016_.m_49966_();
        if (state.m_60795_()) return "nothing to break";
        level.m_7731_(pos, air, 3);
        if (state.m_61138_(DoorBlock.f_52730_)) {
            BlockPos other = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            if (level.m_8055_(other).m_60713_(state.m_60734_())) level.m_7731_(other, air, 3);
        }
        return "broke " + state;
    }

    /** Moves to the point, then one tick passes. */
    public static void walk(double x, double y, double z) {
        player().m_6034_(x, y, z);
        Host.tick(1);
    }

    /** Turns the player's eyes to the point. */
    public static void look(double x, double y, double z) {
        ServerPlayer p = player();
        double dx = x - p.getX(), dy = y - p.getEyeY(), dz = z - p.getZ();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        p.m_7678_(p.getX(), p.getY(), p.getZ(), yaw, pitch);
        Host.syncClient();
    }

    /**
     * Right-clicks the block: Forge's RightClickBlock first; unless cancelled or denied, the block's own use
     * (a bed starts sleep), then the held item's use on it.
     */
    public static String use(int x, int y, int z) {
        ServerPlayer p = player();
        Level level = p.m_9236_();
        BlockPos pos = new BlockPos(x, y, z);
        double dx = p.getX() - (x + 0.5), dz = p.getZ() - (z + 0.5);
        Direction face = p.getEyeY() > y + 1 ? Direction.UP : Math.abs(dx) > Math.abs(dz) ? (dx > 0 ? Direction.EAST : Direction.WEST)
                : dz > 0 ? Direction.SOUTH : Direction.NORTH;
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return "cancelled: " + event.getCancellationResult();
        BlockState state = level.m_8055_(pos);
        if (event.getUseBlock() != Event.Result.DENY) {
            if (state.m_60734_() instanceof BedBlock) {
                p.startSleeping(pos);
                return "sleeping";
            }
            InteractionResult result = state.m_60664_(level, p, InteractionHand.MAIN_HAND, hit);
            if (result.consumesAction()) return "used " + level.m_8055_(pos);
        }
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        if (event.getUseItem() == Event.Result.DENY || held.isEmpty()) return "nothing happens";
        return held.getItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, hit)) + "";
    }

    /** Uses the held item in the air, on the server and then in the client (with its client-side level). */
    public static String use() {
        ServerPlayer p = player();
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        if (held.isEmpty()) return "nothing held";
        var result = held.getItem().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).getResult();
        held.getItem().m_7203_(Host.client.f_91073_, Host.client.f_91074_, InteractionHand.MAIN_HAND);
        return result.toString();
    }

    public static void hold(int slot) { player().m_150109_().f_35977_ = slot; }

    /** The filled slots, the selected slot and the experience. */
    public static List<String> inventory() {
        ServerPlayer p = player();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < p.m_150109_().getContainerSize(); i++) {
            ItemStack s = p.m_150109_().getItem(i);
            if (!s.isEmpty()) out.add("slot " + i + ": " + s.getCount() + " " + ForgeRegistries.ITEMS.getKey(s.getItem()));
        }
        out.add(String.format("selected %d, experience level %d total %d progress %.2f", p.m_150109_().f_35977_, p.f_36078_, p.f_36079_, p.f_36080_));
        return out;
    }

    /** Gives experience points as orbs do; a level takes 2L+7 points below level 16, 5L-38 below 31, else 9L-158. */
    public static void xp(int points) {
        ServerPlayer p = player();
        p.f_36079_ += points;
        for (float left = points; left > 0; ) {
            int l = p.f_36078_, need = l < 16 ? 2 * l + 7 : l < 31 ? 5 * l - 38 : 9 * l - 158;
            float room = (1 - p.f_36080_) * need;
            if (left < room) { p.f_36080_ += left / need; break; }
            left -= room; p.f_36078_++; p.f_36080_ = 0;
        }
    }

    /** Sleeps in place through the night and wakes up standing where he lay down. */
    public static void sleep() {
        ServerPlayer p = player();
        Vec3 at = p.m_20182_();
        p.startSleeping(p.m_20183_());
        Host.tick(1);
        p.stopSleepInBed();
        p.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    /** Dies, then respawns as a new player (Forge's Clone with wasDeath, then PlayerRespawnEvent). */
    public static void die() {
        ServerPlayer old = player();
        old.m_6469_(old.m_269291_().m_287172_(), Float.MAX_VALUE);
        if (!old.m_21224_()) return;
        respawn(old);
    }

    /** A new player at the respawn point (a bed's side) or the overworld's spawn. */
    static void respawn(ServerPlayer old) {
        ServerLevel target = Host.server.m_129880_(old.m_8963_());
        Optional<Vec3> spot = old.m_8961_() == null || target == null ? Optional.empty()
                : Player.m_36130_(target, old.m_8961_(), old.m_8962_(), old.m_8964_(), false);
        if (spot.isEmpty()) target = Host.server.m_129783_();
        Vec3 at = spot.orElseGet(() -> Vec3.m_82539_(Host.server.m_129783_().m_220360_()));
        ServerPlayer fresh = new ServerPlayer(Host.server, target, old.getGameProfile());
        new net.minecraft.server.network.ServerGamePacketListenerImpl(Host.server, old.f_8906_.f_9742_, fresh);
        fresh.restoreFrom(old, false);
        fresh.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, old.m_8962_(), 0);
        Host.server.m_6846_().remove(old);
        Host.player = fresh;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        Host.server.m_6846_().placeNewPlayer(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        Host.syncClient();
    }

    public static void mode(String name) {
        player().m_143403_(GameType.valueOf(name.toUpperCase(java.util.Locale.ROOT)));
        Host.syncClient();
    }

    public static void difficulty(String name) { Host.server.m_129827_(Difficulty.byName(name), true); }

    /** As a potion gives it. */
    public static String effect(String name, int seconds) {
        MobEffect effect = MobEffects.BY_NAME.get(name);
        if (effect == null) return "Unknown effect '" + name + "'";
        player().m_7292_(new MobEffectInstance(effect, seconds * 20));
        return "ok";
    }

    /** Travels to the dimension as a vanilla portal would (Forge's EntityTravelToDimensionEvent may cancel it). */
    public static String portal(String dimension) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimension));
        ServerLevel target = Host.server.m_129880_(key);
        if (target == null) return "Unknown dimension '" + dimension + "'";
        ServerPlayer p = player();
        BlockPos spawn = target.m_220360_();
        p.m_8999_(target, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, p.m_146908_(), p.m_146909_());
        Host.syncClient();
        return p.m_9236_() == target ? "arrived" : "stayed";
    }

    /** The entities within 64 blocks: kind, position, health and box (a crouching Nightmare's is 0.6 by 1.5). */
    public static List<String> entities() {
        ServerPlayer p = player();
        List<String> out = new ArrayList<>();
        for (Entity e : p.m_9236_().getEntities(p, new AABB(p.getX() - 64, p.getY() - 64, p.getZ() - 64, p.getX() + 64, p.getY() + 64, p.getZ() + 64), e -> true)) {
            String health = e instanceof LivingEntity l ? String.format(" health %.1f", l.m_21223_()) : "";
            out.add(String.format("%s %.2f %.2f %.2f%s box %.2fx%.2f", ForgeRegistries.ENTITY_TYPES.getKey(e.getType()), e.getX(), e.getY(), e.getZ(),
                    health, e.m_20191_().maxX - e.m_20191_().minX, e.m_20191_().maxY - e.m_20191_().minY));
        }
        return out;
    }
}
