// Stand-in for Minecraft's SoundInstance: one sound to be played, with its source, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    ResourceLocation getLocation();
    SoundSource getSource();
    float getVolume();
    float getPitch();
    boolean isLooping();
}
