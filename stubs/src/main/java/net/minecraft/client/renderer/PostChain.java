// Stand-in for Minecraft's PostChain: a named full-screen post-processing effect.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class PostChain {
    private final ResourceLocation name;

    public PostChain(ResourceLocation name) { this.name = name; }
    public String getName() { return name.toString(); }
}
