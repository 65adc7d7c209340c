// Stand-in for DataFixerUpper's RecordCodecBuilder: records of two fields over JSON objects.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> field) {
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * This stub only groups two fields, unlike DataFixerUpper's Instance, which has group
         * overloads for one to sixteen.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new P2<>(first, second);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new MapCodec<>((value, json) -> {
                first.field.encoder.accept(first.getter.apply(value), json);
                second.field.encoder.accept(second.getter.apply(value), json);
            }, json -> constructor.apply(first.field.decoder.apply(json), second.field.decoder.apply(json)));
        }
    }
}
