// Stand-in for Minecraft's Screenshot: records each requested capture (there are no pixels to save).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    /** Every capture asked for, as the file it would be written to. */
    public static final List<File> TAKEN = new ArrayList<>();

    public static void m_92295_(File gameDirectory, String fileName, RenderTarget target, Consumer<Component> messages) {
        File file = new File(new File(gameDirectory, "screenshots"), fileName);
        TAKEN.add(file);
        messages.accept(Component.m_237113_("Screenshot " + fileName + " (" + target.f_83915_ + "x" + target.height + ", no pixels in the stand-in)"));
    }
}
