/*
 * Chunk generator for dream scenes, chosen by a scene id string that is saved next to flat-world
 * settings. Scenes in IsolatedScenes skip the inherited noise fill and report empty columns, while
 * the surface step always hands the chunk to DreamBuilder.generate and then initializes block
 * entities.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.world.LiminalChunkGenerator;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class DreamGenerator extends LiminalChunkGenerator {
    /**
     * Stores the flat settings under "settings" and the scene id under "scene"; returning it from
     * m_6909_ lets a saved dimension rebuild the same generator.
     */
    public static final Codec<DreamGenerator> CODEC = RecordCodecBuilder.create(i -> i.group(
            FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_),
            Codec.STRING.fieldOf("scene").forGetter(g -> g.id)).apply(i, DreamGenerator::new));
    public final String id;
    public DreamGenerator(FlatLevelGeneratorSettings s, String id){super(s,id);this.id=id;}
    @Override protected Codec<? extends ChunkGenerator> m_6909_(){return CODEC;}
    /**
     * For an isolated scene the chunk comes back untouched in an already completed future, leaving
     * all block placement to the surface step.
     */
    @Override public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState state, StructureManager structures, ChunkAccess chunk){return IsolatedScenes.contains(id)?CompletableFuture.completedFuture(chunk):super.m_213974_(executor,blender,state,structures,chunk);}
    @Override public int m_214096_(int x,int z,Heightmap.Types type,LevelHeightAccessor height,RandomState state){return IsolatedScenes.contains(id)?height.m_141937_():super.m_214096_(x,z,type,height,state);}
    /**
     * Isolated example: any x and z give a column starting at height.m_141937_() with zero block
     * states.
     */
    @Override public NoiseColumn m_214184_(int x,int z,LevelHeightAccessor height,RandomState state){return IsolatedScenes.contains(id)?new NoiseColumn(height.m_141937_(),new BlockState[0]):super.m_214184_(x,z,height,state);}
    /**
     * The contains check guards the map lookup; scenes outside ExpansionScenes report 128.
     */
    @Override public int m_6331_(){return ExpansionScenes.contains(id)?ExpansionScenes.ALL.get(id).height():128;}
    @Override public void m_214194_(WorldGenRegion level, StructureManager structures, RandomState state, ChunkAccess chunk){DreamBuilder.generate(chunk,id);initializeBlockEntities(chunk);}
}
