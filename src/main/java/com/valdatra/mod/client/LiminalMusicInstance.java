/*
 * A music sound instance tied to the level key it was created with, at a volume read from
 * ModConfig. Each m_7788_ call re-reads MUSIC_VOLUME, so config changes apply while it plays. It
 * calls m_119609_ when music is disabled, when minecraft.f_91073_ is null, or when that level's
 * key no longer matches.
 */
package com.valdatra.mod.client;

import com.valdatra.mod.ModConfig;
import com.valdatra.mod.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public final class LiminalMusicInstance extends AbstractTickableSoundInstance {
    final ResourceKey<Level> dimension;

    public LiminalMusicInstance() {
        // Needs Minecraft.m_91087_().f_91073_ to be non-null here, since the stored key is taken
        // from it.
        this(ModSounds.LIMINAL_AMBIENCE.get(), Minecraft.m_91087_().f_91073_.m_46472_());
    }

    public LiminalMusicInstance(SoundEvent event, ResourceKey<Level> dimension) {
        super(event, SoundSource.MASTER, RandomSource.m_216327_());
        this.dimension = dimension;
        this.f_119578_ = false;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119573_ = ModConfig.MUSIC_VOLUME.get().floatValue();
        this.f_119574_ = 1F;
    }

    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        this.f_119573_ = ModConfig.MUSIC_VOLUME.get().floatValue();
        if (!ModConfig.MUSIC_ENABLED.get() || minecraft.f_91073_ == null || !dimension.equals(minecraft.f_91073_.m_46472_())) {
            m_119609_();
        }
    }
}
