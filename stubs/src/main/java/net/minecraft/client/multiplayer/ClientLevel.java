// Stand-in for Minecraft's ClientLevel: the client's view of a dimension; in this one-process host it reads the server level's chunks directly.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel.m_46472_(), serverLevel.m_6042_(), true);
        this.serverLevel = serverLevel;
        this.chunkSource = serverLevel.m_7726_();
    }
    @Override public long m_46467_() { return serverLevel.m_46467_(); }
}
