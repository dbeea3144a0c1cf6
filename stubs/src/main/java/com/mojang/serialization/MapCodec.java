// Stand-in for DataFixerUpper's MapCodec: decodes a value from fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads and writes gson JsonObjects directly, where DataFixerUpper's MapCodec decodes and encodes
 * through any DynamicOps.
 */
public abstract class MapCodec<A> {
    public abstract DataResult<A> read(JsonObject json);

    public abstract DataResult<JsonObject> write(A value, JsonObject into);

    static <A> MapCodec<A> field(Codec<A> codec, String name) {
        return new MapCodec<>() {
            @Override public DataResult<A> read(JsonObject json) {
                if (!json.has(name)) return DataResult.error(() -> "No key " + name + " in " + json);
                DataResult<A> r = codec.read(json.get(name));
                // A value that fails to parse gets its error prefixed with the field name, which
                // DataFixerUpper's field decoder does not add.
                return r.error().isPresent() ? DataResult.error(() -> name + ": " + r.error().get()) : r;
            }
            @Override public DataResult<JsonObject> write(A value, JsonObject into) {
                return codec.write(value).map(e -> { into.add(name, e); return into; });
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(Codec<A> codec, String name) {
        MapCodec<A> field = field(codec, name);
        return new MapCodec<>() {
            @Override public DataResult<Optional<A>> read(JsonObject json) {
                return json.has(name) ? field.read(json).map(Optional::ofNullable) : DataResult.success(Optional.empty());
            }
            @Override public DataResult<JsonObject> write(Optional<A> value, JsonObject into) {
                return value.isPresent() ? field.write(value.get(), into) : DataResult.success(into);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override public DataResult<S> read(JsonObject json) { return self.read(json).map(to); }
            @Override public DataResult<JsonObject> write(S value, JsonObject into) { return self.write(from.apply(value), into); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        return Codec.of(json -> json != null && json.isJsonObject() ? read(json.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + json),
                value -> write(value, new JsonObject()).map(o -> (JsonElement) o));
    }
}
