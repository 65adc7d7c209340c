// Stand-in for DataFixerUpper's MapCodec: fields written to and read from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class MapCodec<A> {
    public final BiConsumer<A, JsonObject> encoder;
    public final Function<JsonObject, A> decoder;

    public MapCodec(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>((ignored, json) -> {
        }, json -> value.get());
    }

    public Codec<A> codec() {
        return new Codec<>(value -> {
            JsonObject json = new JsonObject();
            encoder.accept(value, json);
            return json;
        }, json -> decoder.apply(json.getAsJsonObject()));
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return new MapCodec<>((value, json) -> encoder.accept(from.apply(value), json), json -> to.apply(decoder.apply(json)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
