// Stand-in for Minecraft's AbstractSoundInstance: a sound instance's plain settings.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected boolean f_119578_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.location = event.m_11660_(); this.source = source; this.random = random;
    }
    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
    /**
     * Returns the field as set; Minecraft multiplies it by the resolved sound's volume, sampled
     * with the random source.
     */
    @Override public float getVolume() { return f_119573_; }
    @Override public float getPitch() { return f_119574_; }
    @Override public boolean isLooping() { return f_119578_; }
    @Override public String toString() { return location + " [" + source.name().toLowerCase() + "] volume " + f_119573_ + " pitch " + f_119574_; }
}
