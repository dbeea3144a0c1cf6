// Stand-in for Forge's FakePlayer: a server player with no one behind it, for mods acting as a player.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) { super(level.getServer(), level, name); }

    /** Nobody reads a fake player's messages. */
    @Override public void m_5661_(Component message, boolean actionBar) {}
}
