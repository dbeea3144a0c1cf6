// Stand-in for Forge's ForgeConfigSpec: typed, commented config values read from and written to TOML via night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Host: reads the file (writing defaults and comments for missing, out-of-range or mistyped values). */
    public synchronized void load(Path path) {
        try { Files.createDirectories(path.toAbsolutePath().getParent()); } catch (IOException e) { throw new UncheckedIOException(e); }
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        file.load();
        boolean dirty = false;
        for (ConfigValue<?> v : values) dirty |= v.read(file);
        if (dirty) file.save();
    }

    public synchronized void save() {
        if (file == null) return;
        for (ConfigValue<?> v : values) file.set(v.path, v.value);
        file.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String text) { comment = text; return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, take(null)));
        }
        public IntValue defineInRange(String name, int def, int min, int max) {
            // A number outside the range falls back to the default here, in both this and the
            // double version, whereas Forge's range correction clamps it to the nearer bound; for
            // example 15 with range 0 ~ 10 becomes the default rather than 10.
            return add(new IntValue(key(name), def, take(min + " ~ " + max),
                    raw -> raw instanceof Integer || raw instanceof Long ? inRange(((Number) raw).longValue(), min, max) ? ((Number) raw).intValue() : null : null));
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, take(min + " ~ " + max),
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        private static boolean inRange(long v, long min, long max) { return v >= min && v <= max; }
        private List<String> key(String name) { List<String> k = new ArrayList<>(path); k.add(name); return List.copyOf(k); }
        private String take(String range) {
            String text = comment == null ? "" : comment;
            if (range != null) text = text.isEmpty() ? "Range: " + range : text + "\nRange: " + range;
            comment = null;
            return text.isEmpty() ? null : " " + text.replace("\n", "\n ");
        }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Function<Object, T> check;
        private volatile T value;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def, String comment, Function<Object, T> check) {
            this.path = path; this.def = def; this.comment = comment; this.check = check; this.value = def;
        }

        @Override public T get() { return value; }
        public T getDefault() { return def; }
        public List<String> getPath() { return path; }

        public void set(T v) {
            value = v;
            if (spec != null) synchronized (spec) { if (spec.file != null) spec.file.set(path, v); }
        }

        /** Takes the file's value, or puts the default there; returns whether the file changed. */
        boolean read(CommentedFileConfig file) {
            T read = check.apply(file.get(path));
            boolean dirty = read == null;
            value = dirty ? def : read;
            if (dirty) file.set(path, def);
            if (comment != null && !comment.equals(file.getComment(path))) { file.setComment(path, comment); dirty = true; }
            return dirty;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) { super(path, def, comment, raw -> raw instanceof Boolean b ? b : null); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, Function<Object, Integer> check) { super(path, def, comment, check); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, String comment, Function<Object, Double> check) { super(path, def, comment, check); }
    }
}
