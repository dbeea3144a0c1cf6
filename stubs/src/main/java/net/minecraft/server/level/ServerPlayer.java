// Stand-in for Minecraft's ServerPlayer: the server's player, with game mode, respawn point and teleports.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection, set by the host at login
    public final MinecraftServer server;
    /** Operator level for commands this player runs; the host sets it at login. */
    public int permissionLevel;
    private GameType gameMode = GameType.SURVIVAL;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0, profile);
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public MinecraftServer m_20194_() { return server; }
    @Override protected int getPermissionLevel() { return permissionLevel; }

    // game mode
    public GameType gameMode() { return gameMode; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** Switches game mode and the abilities that come with it; false if already in it. */
    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        var a = m_150110_();
        a.mayfly = a.invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        a.instabuild = mode == GameType.CREATIVE;
        a.mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
        a.f_35935_ = mode == GameType.SPECTATOR || a.f_35935_ && a.mayfly;
        f_19794_ = mode == GameType.SPECTATOR;
        if (mode == GameType.SPECTATOR) m_8127_();
        m_6885_();
        return true;
    }

    // respawn point
    public BlockPos m_8961_() { return respawnPosition; }
    public float m_8962_() { return respawnAngle; }
    public ResourceKey<Level> m_8963_() { return respawnDimension; }
    public boolean m_8964_() { return respawnForced; }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced) {
        respawnDimension = pos == null ? Level.f_46428_ : dimension;
        respawnPosition = pos; respawnAngle = angle; respawnForced = forced;
    }

    /** Lying down in a bed also makes it the respawn point. */
    @Override public void startSleeping(BlockPos pos) {
        setRespawnPosition(m_9236_().m_46472_(), pos, m_146908_(), false);
        super.startSleeping(pos);
    }

    /**
     * Moves the player to the point in the level. A different level is entered only if Forge's
     * EntityTravelToDimensionEvent is not cancelled; the player then leaves the old level (which drops
     * entities no longer in it) and PlayerChangedDimensionEvent follows.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_8127_();
        if (level == m_9236_()) { m_7678_(x, y, z, yRot, xRot); return; }
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_()))) return;
        ResourceKey<Level> from = m_9236_().m_46472_();
        setLevel(level);
        m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.m_46472_()));
    }

    /** Copies what a replacement player keeps: all of it when alive (leaving the End), else the respawn point only. */
    public void restoreFrom(ServerPlayer old, boolean alive) {
        m_143403_(old.gameMode);
        setRespawnPosition(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced);
        permissionLevel = old.permissionLevel;
        if (alive) {
            m_150109_().m_36035_(old.m_150109_().m_36026_(new net.minecraft.nbt.ListTag()));
            m_150109_().f_35977_ = old.m_150109_().f_35977_;
            f_36078_ = old.f_36078_; f_36079_ = old.f_36079_; f_36080_ = old.f_36080_;
            m_21153_(old.m_21223_());
        }
    }

    @Override public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    @Override public void sendSystemMessage(Component message) { m_5661_(message, false); }
}
