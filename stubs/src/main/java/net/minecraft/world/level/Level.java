// Stand-in for Minecraft's Level: a dimension's chunks (through its chunk source), entities, time and difficulty.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final RandomSource random = f_46441_;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess = new RegistryAccess().add(Biomes.REGISTRY);
    protected ChunkSource chunkSource;
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected Difficulty difficulty = Difficulty.NORMAL;
    private BlockPos sharedSpawn;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
        this.chunkSource = new ChunkSource(this);
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType m_6042_() { return dimensionType; }
    @Override public RegistryAccess m_9598_() { return registryAccess; }
    @Override public boolean isClientSide() { return f_46443_; }
    @Override public int m_141928_() { return dimensionType.height(); }
    @Override public int m_141937_() { return dimensionType.minY(); }
    public long m_46467_() { return gameTime; }
    @Override public Difficulty m_46791_() { return difficulty; }
    /**
     * Chunk inhabited time and moon brightness are fixed at zero here, while Minecraft reads both
     * from the chunk and the moon phase.
     */
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), gameTime, 0L, 0.0F); }

    // chunks and blocks
    @Override public ChunkSource m_7726_() { return chunkSource; }
    @Override public LevelChunk m_6325_(int chunkX, int chunkZ) { return chunkSource.getChunk(chunkX, chunkZ, true); }
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    @Override public boolean m_7232_(int chunkX, int chunkZ) { return chunkSource.hasChunk(chunkX, chunkZ); }

    @Override public BlockState m_8055_(BlockPos pos) {
        return isOutsideBuildHeight(pos.m_123342_()) ? Blocks.f_50016_.m_49966_() : m_46745_(pos).m_8055_(pos);
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return isOutsideBuildHeight(pos.m_123342_()) ? null : m_46745_(pos).m_7702_(pos); }

    /** Sets the state in its chunk (flags: 1 neighbours, 2 clients, 64 moved by a piston); false if nothing changed. */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.m_123342_())) return false;
        // Only flag 64 reaches the chunk here; the neighbour updates and client syncing that
        // Minecraft does for flags 1 and 2 are skipped.
        return m_46745_(pos).m_6978_(pos, state, (flags & 64) != 0) != null;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    @Override public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_46745_(pos).getHeight(type, pos.m_123341_(), pos.m_123343_()) + 1, pos.m_123343_());
    }

    @Override public Holder<Biome> m_204166_(BlockPos pos) {
        // Reads the quart cell holding the block directly, without the jittered zoom Minecraft
        // applies, and falls back to plains when the chunk has none.
        Holder<Biome> biome = m_46745_(pos).getNoiseBiome(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
        return biome != null ? biome : Holder.direct(Biomes.REGISTRY.get(Biomes.PLAINS.m_135782_()));
    }

    /** The world spawn: as set, else the top of the column at 0, 0. */
    public BlockPos m_220360_() {
        // Minecraft reads the spawn from the world's saved data; here it is found from the column
        // at 0, 0 on first call and cached.
        if (sharedSpawn == null) sharedSpawn = m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(0, 0, 0));
        return sharedSpawn;
    }

    public void setDefaultSpawnPos(BlockPos pos) { sharedSpawn = pos.m_7949_(); }

    // light, shade and tint
    @Override public LevelLightEngine m_5518_() { return chunkSource.m_7827_(); }
    @Override public int m_6171_(BlockPos pos, ColorResolver resolver) {
        return resolver.getColor(m_204166_(pos).m_203334_(), pos.m_123341_(), pos.m_123343_());
    }
    @Override public float m_7717_(Direction direction, boolean shade) {
        if (!shade) return 1.0F;
        return switch (direction) { case UP -> 1.0F; case DOWN -> 0.5F; case NORTH, SOUTH -> 0.8F; default -> 0.6F; };
    }

    /** A sound at a point for the players near it (except one); printed, as speakers are left out of this host. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, float volume, float pitch) {
        System.out.printf("[sound] %s at %.1f %.1f %.1f volume %.2f pitch %.3f%n", sound, x, y, z, volume, pitch);
    }

    // entities: the level keeps those added to it while they are alive and still in it
    @Override public boolean m_7967_(Entity entity) {
        // Always true here, even for an entity already in the list; Minecraft's server level
        // refuses a duplicate UUID and returns false.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    private boolean present(Entity e) { return !e.isRemoved() && e.m_9236_() == this; }

    public List<Entity> getAllEntities() { return entities.stream().filter(this::present).toList(); }

    @Override public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && present(e) && e.m_20191_().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    @Override public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && present(e)) out.add(p);
        return out;
    }

    /** One game tick: time passes, and each entity other than players (ticked by the server) ticks. */
    public void tick() {
        gameTime++;
        entities.removeIf(e -> !present(e));
        for (Entity e : new ArrayList<>(entities)) if (!(e instanceof Player) && present(e)) e.m_8119_();
        entities.removeIf(e -> !present(e));
    }
}
