// Stand-in for Minecraft's NbtIo: writes a compound tag to a file and reads it back (as plain JSON text here).
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, Path file) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, json(tag).toString());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** The tag saved in the file, or null when there is none. */
    public static CompoundTag read(Path file) {
        try {
            return Files.exists(file) ? (CompoundTag) tag(JsonParser.parseString(Files.readString(file))) : null;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static JsonElement json(Object value) {
        if (value instanceof CompoundTag c) { JsonObject o = new JsonObject(); c.values.forEach((k, v) -> o.add(k, json(v))); return o; }
        if (value instanceof ListTag l) { JsonArray a = new JsonArray(); l.forEach(t -> a.add(json(t))); return a; }
        if (value.getClass().isArray()) { JsonArray a = new JsonArray(); for (int i = 0; i < Array.getLength(value); i++) a.add((Number) Array.get(value, i)); return a; }
        return value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(value.toString());
    }

    /** Numbers come back as long or double (the tag's getters convert), arrays of numbers as long arrays. */
    private static Object tag(JsonElement e) {
        if (e.isJsonObject()) { CompoundTag c = new CompoundTag(); e.getAsJsonObject().entrySet().forEach(x -> c.values.put(x.getKey(), tag(x.getValue()))); return c; }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            if (!a.isEmpty() && !a.get(0).isJsonPrimitive()) { ListTag l = new ListTag(); a.forEach(x -> l.add((Tag) tag(x))); return l; }
            long[] out = new long[a.size()];
            for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsLong();
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (!p.isNumber()) return p.getAsString();
        String s = p.getAsString();
        return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
    }
}
