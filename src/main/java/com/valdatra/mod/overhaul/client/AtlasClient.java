/*
 * Opens the dream atlas by replacing whatever screen is showing with a fresh AtlasScreen.
 */
package com.valdatra.mod.overhaul.client;

import net.minecraft.client.Minecraft;

public final class AtlasClient {
    public static void open() {
        Minecraft.m_91087_().m_91152_(new AtlasScreen());
    }
}
