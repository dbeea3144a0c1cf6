// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec for a record-like type from its field codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> codec;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    /**
     * group takes at most four fields here, while DataFixerUpper's Instance goes up to sixteen.
     */
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(a); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P4<>(a, b, c, d); }
    }

    @SuppressWarnings("unchecked")
    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        /**
         * The Instance argument is ignored, and the fields are combined directly by record.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<A, O> f) { return record(v -> f.apply((A) v[0]), a); }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<A, B, O> f) { return record(v -> f.apply((A) v[0], (B) v[1]), a, b); }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<A, B, C, O> f) { return record(v -> f.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c); }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<A, B, C, D, O> f) { return record(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), a, b, c, d); }
    }

    // Decodes every field, then calls the constructor; a constructor that throws makes a decoding error.
    @SafeVarargs
    @SuppressWarnings("unchecked")
    static <O> RecordCodecBuilder<O, O> record(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        List<RecordCodecBuilder<O, ?>> list = List.of(fields);
        MapCodec<O> codec = new MapCodec<>() {
            @Override public DataResult<O> read(JsonObject json) {
                Object[] values = new Object[list.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = list.get(i).codec.read(json);
                    // Returns only this field's error, while DataFixerUpper reads all fields and
                    // joins their messages.
                    if (r.error().isPresent()) return DataResult.error(() -> r.error().get());
                    values[i] = r.result().orElse(null);
                }
                try {
                    return DataResult.success(constructor.apply(values));
                } catch (RuntimeException e) {
                    return DataResult.error(() -> String.valueOf(e.getMessage()));
                }
            }
            @Override public DataResult<JsonObject> write(O value, JsonObject into) {
                for (RecordCodecBuilder<O, ?> field : list) {
                    DataResult<JsonObject> r = ((RecordCodecBuilder<O, Object>) field).codec.write(((RecordCodecBuilder<O, Object>) field).getter.apply(value), into);
                    if (r.error().isPresent()) return r;
                }
                return DataResult.success(into);
            }
        };
        return new RecordCodecBuilder<>(codec, Function.identity());
    }
}
