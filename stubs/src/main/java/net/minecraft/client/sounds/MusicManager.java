// Stand-in for Minecraft's MusicManager: the background music track, played through the sound manager.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class MusicManager {
    private final SoundManager sounds;
    private SoundInstance current;

    public MusicManager(SoundManager sounds) { this.sounds = sounds; }
    /** One client tick: the game's music starts whenever none is playing. */
    public void tick() {
        if (current != null && sounds.m_120403_(current)) return;
        current = new AbstractSoundInstance(SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.game")), SoundSource.MUSIC, RandomSource.m_216327_()) {};
        sounds.m_120367_(current);
    }
    public void m_120186_() {
        if (current != null) sounds.m_120399_(current);
        current = null;
    }
}
