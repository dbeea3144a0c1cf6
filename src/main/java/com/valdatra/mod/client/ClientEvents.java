/*
 * Drives a client-side soundtrack that plays only in liminal dimensions, checked at the end of
 * every client tick. The current track, its dimension, the last picked index and a tick countdown
 * live in static fields shared by soundtrackActive, next and the tick handler. Switching or
 * leaving a dimension, disabling music or setting its volume to zero stops the track through next.
 * Otherwise a new random track starts once nothing is playing and the countdown has run out.
 */
package com.valdatra.mod.client;

import com.valdatra.mod.ModConfig;
import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.registry.ModSounds;
import com.valdatra.mod.world.LiminalDimensions;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valdatra", value = Dist.CLIENT)
public final class ClientEvents {
    private static LiminalMusicInstance track;
    private static ResourceKey<Level> dimension;
    /**
     * last is -1 until the first pick, so the first pick may choose any track; delay counts the
     * remaining ticks before playback is checked again.
     */
    private static int last = -1, delay;

    static boolean soundtrackActive() {
        return track != null && Minecraft.m_91087_().m_91106_().m_120403_(track);
    }
    public static void next() { var mc = Minecraft.m_91087_(); if (track != null) mc.m_91106_().m_120399_(track); track = null; delay = 0; }

    @SubscribeEvent public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        var d = mc.f_91073_ == null ? null : mc.f_91073_.m_46472_();
        // A change of dimension, including leaving the world where d becomes null, stops the
        // current track and clears the countdown.
        if (!Objects.equals(d, dimension)) { next(); dimension = d; }
        boolean active = d != null && LiminalDimensions.isLiminal(d) && ModConfig.MUSIC_ENABLED.get() && ModConfig.MUSIC_VOLUME.get() > 0;
        if (!active) { if (track != null) next(); return; }
        mc.m_91397_().m_120186_(); // silence vanilla background music while the soundtrack runs
        if (delay > 0) { delay--; return; }
        if (!soundtrackActive() && mc.f_91066_.m_92147_(SoundSource.MASTER) > 0) {
            // pick a track at random, never repeating the previous one
            int n = DreamContent.MUSIC.size() + 1, pick = mc.f_91073_.f_46441_.m_188503_(last < 0 ? n : n - 1);
            // Shifting picks at or above the previous index skips it; with three MUSIC entries n
            // is 4, and after last 2 a roll of 0 to 2 gives 0, 1 or 3.
            if (pick >= last && last >= 0) pick++;
            last = pick;
            SoundEvent sound = pick == 0 ? ModSounds.LIMINAL_AMBIENCE.get() : DreamContent.MUSIC.get(pick - 1).get();
            // For the next 40 ticks the playing check is skipped, so no second track is started.
            track = new LiminalMusicInstance(sound, d); mc.m_91106_().m_120367_(track); delay = 40;
        }
    }
}
