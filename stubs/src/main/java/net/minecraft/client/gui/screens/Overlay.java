// Stand-in for Minecraft's Overlay: something drawn over everything (e.g. while resources reload) that blocks input.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

public abstract class Overlay implements Renderable { }
