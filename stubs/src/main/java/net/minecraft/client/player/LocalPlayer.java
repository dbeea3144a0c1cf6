// Stand-in for Minecraft's LocalPlayer: the client's own player, with its connection to the server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    /**
     * The game mode is held here and changed only through setGameMode, unlike Minecraft, where
     * LocalPlayer reads it from the player info that the server sends.
     */
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, new BlockPos(0, 0, 0), 0, profile);
        this.f_108617_ = connection;
    }
    public void setGameMode(GameType mode) { gameMode = mode; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    @Override public void m_7583_() { f_108617_.sendRespawn(); }
}
