// Stand-in for Minecraft's Options: the client settings (video, sound levels, GUI flags).
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.sounds.SoundSource;

public class Options {
    public TutorialSteps f_92030_ = TutorialSteps.MOVEMENT;
    public boolean f_92062_;
    public boolean f_92126_ = true;
    private final OptionInstance<Boolean> bobView = new OptionInstance<>("View Bobbing", true);
    private final OptionInstance<Integer> fov = new OptionInstance<>("FOV", 70);
    private final OptionInstance<Double> gamma = new OptionInstance<>("Brightness", 0.5);
    private final OptionInstance<Integer> guiScale = new OptionInstance<>("GUI Scale", 0);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("Render Distance", 12);
    private final OptionInstance<Integer> simulationDistance = new OptionInstance<>("Simulation Distance", 12);
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>("Clouds", CloudStatus.FANCY);
    private final Map<SoundSource, OptionInstance<Double>> soundLevels = new EnumMap<>(SoundSource.class);

    /**
     * The settings start at these defaults and nothing is read from disk, unlike Minecraft, whose
     * Options constructor loads the options file from the game directory.
     */
    public Options() { for (SoundSource s : SoundSource.values()) soundLevels.put(s, new OptionInstance<>(s.name().toLowerCase(), 1.0)); }

    public OptionInstance<Boolean> m_231830_() { return bobView; }
    public OptionInstance<Integer> m_231837_() { return fov; }
    public OptionInstance<Double> m_231927_() { return gamma; }
    public OptionInstance<Integer> m_231928_() { return guiScale; }
    public OptionInstance<Integer> m_231984_() { return renderDistance; }
    public OptionInstance<Integer> m_232001_() { return simulationDistance; }
    public OptionInstance<CloudStatus> m_232050_() { return cloudStatus; }
    public OptionInstance<Double> m_246669_(SoundSource source) { return soundLevels.get(source); }
    public float m_92147_(SoundSource source) { return m_246669_(source).get().floatValue(); }
}
