// Stand-in for DataFixerUpper's DataResult: a value, or the error that stopped it.
package com.mojang.serialization;

import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final RuntimeException error;

    private DataResult(R value, RuntimeException error) {
        this.value = value;
        this.error = error;
    }

    static <R> DataResult<R> of(Supplier<R> result) {
        try {
            return new DataResult<>(result.get(), null);
        } catch (RuntimeException e) {
            return new DataResult<>(null, e);
        }
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.getMessage(), error);
        return value;
    }
}
