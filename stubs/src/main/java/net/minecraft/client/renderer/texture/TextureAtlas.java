// Stand-in for Minecraft's TextureAtlas: places each requested sprite in its own cell of a 64x64-cell atlas.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final int CELLS = 64;
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) { this.location = location; }
    public ResourceLocation location() { return location; }
    public TextureAtlasSprite getSprite(ResourceLocation name) {
        // Any name not yet asked for gets the next cell here, wrapping after 4096 cells;
        // Minecraft's atlas returns its missing sprite for an unknown name.
        return sprites.computeIfAbsent(name, n -> {
            int i = sprites.size() % (CELLS * CELLS);
            float u = (i % CELLS) / (float) CELLS, v = (i / CELLS) / (float) CELLS;
            return new TextureAtlasSprite(n, u, u + 1F / CELLS, v, v + 1F / CELLS);
        });
    }
}
