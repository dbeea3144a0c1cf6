// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with arguments.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Arguments go through String.format, so specifiers such as %d work here that Minecraft's
 * translations reject, and only the key's own segments plus minecraft are searched, not one merged
 * language map.
 */
public class MutableComponent implements Component {
    private static final Map<String, JsonObject> LANGUAGES = new ConcurrentHashMap<>();

    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override public String getString() {
        if (key == null) return text;
        String template = translate(key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try {
            return String.format(Locale.ROOT, template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    // Looks the key up in assets/<ns>/lang/en_us.json for each dot-separated part of the key that names a namespace.
    static String translate(String key) {
        for (String ns : (key + ".minecraft").split("\\.")) {
            JsonObject lang = LANGUAGES.computeIfAbsent(ns, MutableComponent::load);
            if (lang.has(key)) return lang.get(key).getAsString();
        }
        return key;
    }

    private static JsonObject load(String ns) {
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override public String toString() { return getString(); }
}
