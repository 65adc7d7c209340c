// Stand-in for DataFixerUpper's Codec: JSON is the only format, enough for the mod's codecs.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class Codec<A> {
    public static final Codec<Boolean> BOOL = new Codec<>(JsonPrimitive::new, JsonElement::getAsBoolean);
    public static final Codec<Integer> INT = new Codec<>(JsonPrimitive::new, JsonElement::getAsInt);
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);

    private final Function<A, JsonElement> encoder;
    private final Function<JsonElement, A> decoder;

    Codec(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static Codec<Integer> intRange(int min, int max) {
        UnaryOperator<Integer> check = value -> {
            if (value < min || value > max) throw new IllegalArgumentException(value + " outside [" + min + ":" + max + "]");
            return value;
        };
        return INT.xmap(check, check);
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return DataResult.of(() -> (T) encoder.apply(input));
    }

    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.of(() -> decoder.apply((JsonElement) input));
    }

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((value, json) -> json.add(name, encoder.apply(value)),
                json -> decoder.apply(Objects.requireNonNull(json.get(name), "No key " + name)));
    }

    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>((value, json) -> value.ifPresent(present -> json.add(name, encoder.apply(present))),
                json -> Optional.ofNullable(json.get(name)).map(decoder));
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // This stub always writes the field, whereas DataFixerUpper leaves it out when the value
        // equals the default.
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
    }

    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new Codec<>(value -> encoder.apply(from.apply(value)), json -> to.apply(decoder.apply(json)));
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encoder.apply(value)));
            return array;
        }, json -> json.getAsJsonArray().asList().stream().map(decoder).toList());
    }
}
