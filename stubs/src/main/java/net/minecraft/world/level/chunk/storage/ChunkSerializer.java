// Stand-in for Minecraft's ChunkSerializer: a chunk's blocks as a compound tag and back; each section is a text of runs "state*count" (x fastest, then z, then y).
package net.minecraft.world.level.chunk.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraftforge.registries.ForgeRegistries;

public final class ChunkSerializer {
    private static final Map<String, BlockState> STATES = new ConcurrentHashMap<>();

    private ChunkSerializer() {}

    /**
     * Only the position and the block states of non-empty sections are saved; the public
     * serializer also saves biomes, heightmaps, block entities and light.
     */
    public static CompoundTag write(ChunkAccess chunk) {
        CompoundTag tag = new CompoundTag(), sections = new CompoundTag();
        tag.m_128405_("xPos", chunk.m_7697_().f_45578_);
        tag.m_128405_("zPos", chunk.m_7697_().f_45579_);
        for (int i = 0; i < chunk.m_151559_(); i++) {
            LevelChunkSection section = chunk.m_183278_(i);
            if (section.m_188008_()) continue;
            StringBuilder out = new StringBuilder();
            String run = null;
            int count = 0;
            for (int k = 0; k <= 4096; k++) {
                String name = k == 4096 ? null : name(section.m_62982_(k & 15, k >> 8, (k >> 4) & 15));
                if (name != null && name.equals(run)) { count++; continue; }
                if (run != null) out.append(out.length() == 0 ? "" : " ").append(run).append('*').append(count);
                run = name;
                count = 1;
            }
            sections.m_128359_(String.valueOf(chunk.m_151568_(i)), out.toString());
        }
        tag.m_128365_("Sections", sections);
        return tag;
    }

    /** A level chunk with the saved blocks (block entities are made anew for the blocks that need one). */
    public static LevelChunk read(Level level, CompoundTag tag) {
        // The position comes from the tag itself and a level chunk is returned, whereas the public
        // read takes the position as an argument and returns a proto chunk.
        LevelChunk chunk = new LevelChunk(level, new ChunkPos(tag.m_128451_("xPos"), tag.m_128451_("zPos")));
        CompoundTag sections = tag.m_128469_("Sections");
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        for (int i = 0; i < chunk.m_151559_(); i++) {
            int y0 = chunk.m_151568_(i) << 4, k = 0;
            String runs = sections.m_128461_(String.valueOf(chunk.m_151568_(i)));
            if (!runs.isEmpty()) for (String run : runs.split(" ")) {
                BlockState state = state(run.substring(0, run.lastIndexOf('*')));
                for (int n = Integer.parseInt(run.substring(run.lastIndexOf('*') + 1)); n > 0; n--, k++)
                    if (!state.m_60795_()) chunk.m_6978_(new BlockPos(x0 + (k & 15), y0 + (k >> 8), z0 + ((k >> 4) & 15)), state, false);
            }
        }
        chunk.m_8092_(false);
        return chunk;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String name(BlockState state) {
        String values = state.getValues().entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue())).collect(Collectors.joining(","));
        return ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + (values.isEmpty() ? "" : "[" + values + "]");
    }

    /** The state a name stands for; an unknown block reads as air, an unknown property is left at its default. */
    private static BlockState state(String name) {
        return STATES.computeIfAbsent(name, n -> {
            int open = n.indexOf('[');
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(open < 0 ? n : n.substring(0, open)));
            if (block == null) return Blocks.f_50016_.m_49966_();
            BlockState state = block.m_49966_();
            if (open >= 0) for (String pair : n.substring(open + 1, n.length() - 1).split(",")) {
                Property<?> property = block.getStateDefinition().getProperty(pair.substring(0, pair.indexOf('=')));
                if (property != null) state = with(state, property, pair.substring(pair.indexOf('=') + 1));
            }
            return state;
        });
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.m_61124_(property, v)).orElse(state);
    }
}
