// Stand-in for Minecraft's MinecraftServer: the levels, players, commands, difficulty and tick count of a running server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RegistryAccess registryAccess = new RegistryAccess().add(Biomes.REGISTRY);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final long seed;
    private volatile boolean running = true;
    private int tickCount;
    private Difficulty difficulty = Difficulty.NORMAL;

    public MinecraftServer(long seed) { this.seed = seed; }

    /** Makes the level of a dimension and adds it to the server. */
    public ServerLevel createLevel(ResourceKey<Level> key, DimensionType type, ChunkGenerator generator) {
        ServerLevel level = new ServerLevel(this, key, type, generator);
        levels.put(key, level);
        return level;
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public Collection<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public long getSeed() { return seed; }
    public int m_129921_() { return tickCount; }
    public Difficulty getDifficulty() { return difficulty; }
    public void m_129827_(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    /** Asks the server to stop; the host's loop ends when isRunning turns false. */
    public void m_7570_(boolean waitForShutdown) { running = false; }
    public boolean isRunning() { return running; }

    /** Runs the task on the server thread, at the start of the next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: ServerTickEvent START, queued tasks, each level with its entities, each player, ServerTickEvent END. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) player.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
