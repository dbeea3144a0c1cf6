// Stand-in for Minecraft's SoundType: the sound set (break/step/place/hit/fall) of a block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood", 1, 1);
    public static final SoundType f_56740_ = new SoundType("grass", 1, 1);
    public static final SoundType f_56742_ = new SoundType("stone", 1, 1);
    public static final SoundType f_56743_ = new SoundType("metal", 1, 1.5F);
    public static final SoundType f_56744_ = new SoundType("glass", 1, 1);
    public static final SoundType f_56745_ = new SoundType("wool", 1, 1);
    public static final SoundType f_56718_ = new SoundType("basalt", 1, 1);

    public final String name;
    public final float volume, pitch;

    public SoundType(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }

    /** Id of one of this set's sounds: "break", "step", "place", "hit" or "fall". */
    public ResourceLocation sound(String kind) { return new ResourceLocation("minecraft", "block." + name + "." + kind); }

    @Override public String toString() { return "SoundType{" + name + "}"; }
}
