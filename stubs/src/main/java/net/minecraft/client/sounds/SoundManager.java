// Stand-in for Minecraft's SoundManager: keeps the sounds playing, ticks the tickable ones (no audio output).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final Options options;
    private final List<SoundInstance> playing = new ArrayList<>();

    public SoundManager(Options options) { this.options = options; }
    /** Starts the sound unless it is already playing or would be silent at the current volume sliders. */
    public void m_120367_(SoundInstance sound) {
        if (playing.contains(sound) || volume(sound) <= 0) return;
        if (sound instanceof TickableSoundInstance t && t.isStopped()) return;
        playing.add(sound);
    }
    public void m_120399_(SoundInstance sound) { playing.remove(sound); }
    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }
    public float volume(SoundInstance sound) {
        float master = options.m_92147_(SoundSource.MASTER);
        return sound.getVolume() * (sound.getSource() == SoundSource.MASTER ? master : master * options.m_92147_(sound.getSource()));
    }
    /** One client tick: tickable sounds update and stopped ones end. Non-looping sounds have no length here, so they play until stopped. */
    public void tick() {
        for (SoundInstance s : List.copyOf(playing))
            if (s instanceof TickableSoundInstance t) { t.m_7788_(); if (t.isStopped()) playing.remove(s); }
    }
    public List<SoundInstance> playing() { return playing; }
}
