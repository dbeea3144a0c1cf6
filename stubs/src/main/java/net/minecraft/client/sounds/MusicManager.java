// Stand-in for Minecraft's MusicManager: the background music track, played through the sound manager.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class MusicManager {
    private final SoundManager sounds;
    private SoundInstance current;

    public MusicManager(SoundManager sounds) { this.sounds = sounds; }
    public void startPlaying(SoundInstance music) { m_120186_(); current = music; sounds.m_120367_(music); }
    public void m_120186_() {
        if (current != null) sounds.m_120399_(current);
        current = null;
    }
}
