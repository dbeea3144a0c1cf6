// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission, and where feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final int permission;
    private final Consumer<Component> feedback;

    // player may be null (the server itself); feedback receives success and failure messages.
    public CommandSourceStack(ServerPlayer player, ServerLevel level, int permission, Consumer<Component> feedback) {
        this.player = player;
        this.level = level;
        this.permission = permission;
        this.feedback = feedback;
    }

    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(player, this.level, level, feedback); }

    @Override public boolean m_6761_(int level) { return permission >= level; }
    public boolean hasPermission(int level) { return m_6761_(level); }

    public ServerLevel getLevel() { return level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return m_81375_(); }

    /**
     * broadcastToOps is ignored here; Minecraft also sends the message to other operators when it
     * is set.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { feedback.accept(message.get()); }
    public void m_81352_(Component message) { feedback.accept(message); }
    public void sendFailure(Component message) { m_81352_(message); }
}
