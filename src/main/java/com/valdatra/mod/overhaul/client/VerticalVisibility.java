/*
 * Static hooks that take vertical distances and the far plane and return them unchanged, except
 * when the client's current dimension is a mega expansion scene. In that case vertical distance
 * becomes zero and the far plane is raised to at least 2100.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.overhaul.ExpansionScenes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * For mega scenes in the valdatra namespace, height distance is ignored and the far plane is
 * at least 2100.
 */
public final class VerticalVisibility {
    private static boolean giant() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A null level or a foreign namespace counts as not mega, so only valdatra paths are
        // looked up.
        if (level == null || !level.m_46472_().m_135782_().m_135827_().equals("valdatra")) return false;
        ExpansionScenes.Spec spec = ExpansionScenes.ALL.get(level.m_46472_().m_135782_().m_135815_());
        return spec != null && spec.mega();
    }

    public static int heightDistance(int difference) {
        return giant() ? 0 : Math.abs(difference);
    }

    public static float verticalDistance(float difference) {
        return giant() ? 0 : difference;
    }

    public static float farPlane(float vanilla) {
        return giant() ? Math.max(2100f, vanilla) : vanilla;
    }
}
