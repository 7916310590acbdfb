package com.lanlevio.adapter.lemon;

public class ValueMatcher<T> implements Describable {
    public T value;

    public ValueMatcher(T value) {
        this.value = value;
    }

    @Override
    public void describeTo(ChainableSink sink) {
        sink.withValue(value);
    }
}
