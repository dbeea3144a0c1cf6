// Stand-in for Minecraft's ResourceProvider: opens a resource by id.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    InputStream m_215595_(ResourceLocation id) throws IOException;
}
