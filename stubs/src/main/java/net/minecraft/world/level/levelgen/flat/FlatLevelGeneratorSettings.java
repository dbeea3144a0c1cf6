// Stand-in for Minecraft's FlatLevelGeneratorSettings: the block layers (bottom up) and biome of a flat world.
package net.minecraft.world.level.levelgen.flat;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class FlatLevelGeneratorSettings {
    // Vanilla blocks register themselves when Blocks loads; layers name them by id.
    static { java.util.Objects.requireNonNull(Blocks.f_50016_); }

    private static final Codec<Block> BLOCK = Codec.of(json -> Codec.STRING.read(json).flatMap(id -> {
        Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        return b == null ? DataResult.error(() -> "Unknown block " + id) : DataResult.success(b);
    }), b -> DataResult.success(new JsonPrimitive(String.valueOf(ForgeRegistries.BLOCKS.getKey(b)))));
    private static final Codec<Holder<Biome>> BIOME = Codec.of(json -> Codec.STRING.read(json).flatMap(id -> {
        Biome b = Biomes.REGISTRY.get(new ResourceLocation(id));
        return b == null ? DataResult.error(() -> "Unknown biome " + id) : DataResult.success(Holder.direct(b));
    }), h -> DataResult.success(new JsonPrimitive(String.valueOf(Biomes.REGISTRY.getKey(h.m_203334_())))));

    /** One layer: a block repeated height times. */
    public record Layer(int height, Block block) {
        /**
         * Takes any int as a height, where Minecraft's layer codec accepts only 0 up to the
         * tallest dimension size; a negative height here adds no states in the constructor.
         */
        static final Codec<Layer> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("height").forGetter(Layer::height),
                BLOCK.fieldOf("block").forGetter(Layer::block)).apply(i, Layer::new));
    }

    /**
     * Reads only layers and biome; Minecraft's codec also reads structure overrides and lake and
     * feature switches, and rejects layers whose heights together exceed the tallest dimension
     * size.
     */
    public static final Codec<FlatLevelGeneratorSettings> f_70347_ = RecordCodecBuilder.create(i -> i.group(
            Layer.CODEC.listOf().fieldOf("layers").forGetter(FlatLevelGeneratorSettings::layersInfo),
            BIOME.optionalFieldOf("biome", Holder.direct(Biomes.REGISTRY.get(Biomes.PLAINS.m_135782_()))).forGetter(FlatLevelGeneratorSettings::getBiome))
            .apply(i, FlatLevelGeneratorSettings::new));

    private final List<Layer> layersInfo;
    private final Holder<Biome> biome;
    private final List<BlockState> layers = new ArrayList<>();

    public FlatLevelGeneratorSettings(List<Layer> layersInfo, Holder<Biome> biome) {
        this.layersInfo = List.copyOf(layersInfo);
        this.biome = biome;
        for (Layer l : layersInfo) for (int k = 0; k < l.height(); k++) layers.add(l.block().m_49966_());
    }

    /** Bedrock, two dirt and grass on plains. */
    public static FlatLevelGeneratorSettings getDefault() {
        return new FlatLevelGeneratorSettings(List.of(new Layer(1, Blocks.f_50752_), new Layer(2, Blocks.f_50493_), new Layer(1, Blocks.f_50440_)),
                Holder.direct(Biomes.REGISTRY.get(Biomes.PLAINS.m_135782_())));
    }

    public List<Layer> layersInfo() { return layersInfo; }
    public Holder<Biome> getBiome() { return biome; }
    /** The state of each layer from the level's minimum Y up. */
    public List<BlockState> getLayers() { return Collections.unmodifiableList(layers); }
}
