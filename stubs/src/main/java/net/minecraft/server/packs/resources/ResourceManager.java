// Stand-in for Minecraft's ResourceManager: the resources of the loaded packs, here read from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    /** Resources under root on the classpath: "assets" for the client's, "data" for the server's. */
    static ResourceManager classpath(String root) {
        return id -> {
            String path = root + "/" + id.m_135827_() + "/" + id.m_135815_();
            InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
            if (in == null) throw new FileNotFoundException(path);
            return in;
        };
    }
}
