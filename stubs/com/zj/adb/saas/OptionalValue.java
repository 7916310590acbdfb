/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas;

import java.util.function.Consumer;

/** A value that may be null. */
public final class OptionalValue<T> {
    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return new OptionalValue<>(value);
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) action.accept(value);
    }
}
