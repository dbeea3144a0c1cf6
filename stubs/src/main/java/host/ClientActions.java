// Stand-in host: what the player does in the client (keys, sound sliders, the window, screens) and what the console shows of it.
package host;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.sounds.SoundSource;

public final class ClientActions {
    private ClientActions() {}

    static Minecraft mc() { return Host.client; }

    static KeyMapping mapping(String name) {
        for (KeyMapping m : ModLoader.KEYS.getMappings()) if (m.getName().equals(name)) return m;
        return null;
    }

    public static String bind(String name, int code) {
        KeyMapping m = mapping(name);
        if (m == null) return "Unknown key mapping '" + name + "'";
        m.setKey(code);
        return "bound";
    }

    /** Presses the mapping (an unbound one gets no press); the client tick that follows reads it. */
    public static String key(String name) {
        KeyMapping m = mapping(name);
        if (m == null) return "Unknown key mapping '" + name + "'";
        m.press();
        Host.tick(1);
        return m.getKey() == KeyMapping.UNBOUND ? "not bound" : "pressed";
    }

    /**
     * Unlike a real mouse scroll, which is delivered at the cursor's position, this one always
     * lands at the centre of the open screen.
     */
    public static void volume(String source, double level) {
        mc().f_91066_.m_246669_(SoundSource.valueOf(source.toUpperCase(java.util.Locale.ROOT))).m_231514_(level);
    }

    public static void window(int width, int height) {
        mc().m_91268_().m_166447_(width, height);
        mc().resizeDisplay();
    }

    /** The open screen: its title, buttons and what it draws. */
    public static List<String> screen() {
        Screen screen = mc().f_91080_;
        List<String> out = new ArrayList<>();
        if (screen == null) { out.add("no screen"); return out; }
        out.add("screen " + screen.getTitle().getString() + " " + screen.f_96543_ + "x" + screen.f_96544_);
        for (GuiEventListener child : screen.m_6702_())
            if (child instanceof Button b) out.add("button " + b.m_6035_().getString());
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0);
        out.addAll(g.drawn);
        return out;
    }

    public static String click(String label) {
        Screen screen = mc().f_91080_;
        if (screen != null) for (GuiEventListener child : List.copyOf(screen.m_6702_()))
            if (child instanceof Button b && b.m_6035_().getString().equals(label)) { b.m_5691_(); return "clicked"; }
        return "No button '" + label + "'";
    }

    public static String keypress(int code) {
        Screen screen = mc().f_91080_;
        return screen == null ? "no screen" : String.valueOf(screen.m_7933_(code, 0, 0));
    }

    public static String scroll(double delta) {
        Screen screen = mc().f_91080_;
        return screen == null ? "no screen" : String.valueOf(screen.m_6050_(screen.f_96543_ / 2.0, screen.f_96544_ / 2.0, delta));
    }

    public static List<String> sounds() {
        List<String> out = new ArrayList<>();
        mc().m_91106_().playing().forEach(s -> out.add(s.toString()));
        return out;
    }

    /** Runs the client's reload listeners. */
    public static void reload() { mc().m_91391_().join(); }
}
