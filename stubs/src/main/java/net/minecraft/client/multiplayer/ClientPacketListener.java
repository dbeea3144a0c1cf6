// Stand-in for Minecraft's ClientPacketListener: the client's line to the server; the host says what sending does.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

public class ClientPacketListener {
    private final Consumer<String> commands;
    private final Runnable respawn;

    /** commands runs a command (no leading '/') on the server as the player; respawn asks the server to respawn the player. */
    public ClientPacketListener(Consumer<String> commands, Runnable respawn) { this.commands = commands; this.respawn = respawn; }
    public void m_246623_(String command) { commands.accept(command); }
    public void sendRespawn() { respawn.run(); }
}
