// Stand-in for DataFixerUpper's Codec: decodes a value from (and encodes it to) gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    /**
     * The ops argument is ignored and the input is always read as gson JSON, while
     * DataFixerUpper's codecs work through the given ops.
     */
    default DataResult<A> parse(DynamicOps<JsonElement> ops, JsonElement input) { return read(input); }
    default DataResult<JsonElement> encodeStart(DynamicOps<JsonElement> ops, A value) { return write(value); }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            @Override public DataResult<A> read(JsonElement json) {
                try {
                    return reader.apply(json);
                } catch (RuntimeException e) {
                    return DataResult.error(() -> "Cannot decode " + json + ": " + e.getMessage());
                }
            }
            @Override public DataResult<JsonElement> write(A value) { return writer.apply(value); }
        };
    }

    private static <A> Codec<A> primitive(String what, Function<JsonPrimitive, Boolean> test, Function<JsonPrimitive, A> get, Function<A, JsonPrimitive> put) {
        return of(json -> json != null && json.isJsonPrimitive() && test.apply(json.getAsJsonPrimitive())
                ? DataResult.success(get.apply(json.getAsJsonPrimitive()))
                : DataResult.error(() -> "Not a " + what + ": " + json), v -> DataResult.success(put.apply(v)));
    }

    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = primitive("int", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<Long> LONG = primitive("long", JsonPrimitive::isNumber, JsonPrimitive::getAsLong, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("float", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
    Codec<Double> DOUBLE = primitive("double", JsonPrimitive::isNumber, JsonPrimitive::getAsDouble, JsonPrimitive::new);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> read(json).map(to), value -> write(from.apply(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (json == null || !json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                DataResult<A> r = read(e);
                // Stops at the first element that fails and keeps no partial list, while
                // DataFixerUpper reads every element and keeps the good ones as a partial result.
                if (r.error().isPresent()) return DataResult.error(() -> r.error().get());
                list.add(r.result().orElse(null));
            }
            return DataResult.success(List.copyOf(list));
        }, list -> {
            JsonArray array = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = write(a);
                if (r.error().isPresent()) return r;
                array.add(r.result().get());
            }
            return DataResult.success(array);
        });
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(this, name); }
    default MapCodec<java.util.Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(this, name); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Writes the field even when the value equals the default, which DataFixerUpper leaves out
        // on encoding.
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), v -> java.util.Optional.ofNullable(v));
    }
}
