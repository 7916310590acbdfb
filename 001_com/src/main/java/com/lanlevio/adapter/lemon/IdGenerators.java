/*
 * Defines Coercer subclasses whose coerce ignores its argument and returns a new id:
 * IntSequenceGenerator hands out consecutive ints from a per-instance counter, UuidGenerator a
 * random UUID on each call. BaseGenerator holds the type returned by getTargetType and accepts a
 * previous coercer only of the same class and target type. forClass and withDefault either return
 * this or build a fresh generator, which for the int sequence decides where its counting starts.
 */
package com.lanlevio.adapter.lemon;

import java.util.UUID;

public class IdGenerators {
    public abstract static class BaseGenerator<T> extends Coercer<T> {

        public final Class<?> valueType;

        public BaseGenerator(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public boolean canCoerceFrom(Coercer<?> prev) {
            // Exact class match, so a subclass instance or a generator for another type is
            // rejected.
            return prev.getClass() == getClass()
                    && prev.getTargetType() == valueType;
        }

        @Override
        public final Class<?> getTargetType() {
            return valueType;
        }

        @Override
        public abstract T coerce(Object value);
    }

    // Hands out consecutive integers, counting up from the current value
    public static final class IntSequenceGenerator extends BaseGenerator<Integer> {

        /**
         * Starts the counter at -1, so the first coerce returns -1, then 0, 1 and so on.
         */
        public IntSequenceGenerator() {
            this(Object.class, -1);
        }

        public int counter;

        public IntSequenceGenerator(Class<?> valueType, int initialOffset) {
            super(valueType);
            this.counter = initialOffset;
        }

        @Override
        public Coercer<Integer> forClass(Class<?> valueType) {
            if (this.valueType == valueType) {
                return this;
            }
            // A different type gets a copy starting at the current counter; both then count on
            // separately, so at counter 5 each next returns 5.
            return new IntSequenceGenerator(valueType, counter);
        }

        @Override
        public Coercer.CacheKey keyFor(Object value) {
            return new Coercer.CacheKey(IntSequenceGenerator.class, valueType, value);
        }

        @Override
        public Coercer<Integer> withDefault(Object value) {
            // Ignores value and starts the new generator at step(), so its first coerce returns 1.
            return new IntSequenceGenerator(valueType, step());
        }

        public int step() { return 1; }

        /**
         * Returns the value before incrementing; past Integer.MAX_VALUE the counter wraps to
         * Integer.MIN_VALUE.
         */
        @Override
        public Integer coerce(Object value) { return counter++; }
    }

    public abstract static class AbstractGenerator extends Coercer<Object> { }

    public abstract static class AbstractKeyedGenerator extends BaseGenerator<Object> {
        public AbstractKeyedGenerator(Class<?> valueType) {
            super(valueType);
        }
    }

    public static final class UuidGenerator extends BaseGenerator<UUID> {

        public UuidGenerator() {
            this(Object.class);
        }

        public UuidGenerator(Class<?> valueType) {
            super(Object.class);
        }

        @Override
        public boolean canCoerceFrom(Coercer<?> prev) {
            // stateless, just compatible with other instances
            return prev.getClass() == UuidGenerator.class;
        }

        @Override
        public Coercer<UUID> forClass(Class<?> valueType) {
            return this; // stateless, nothing matters
        }

        @Override
        public Coercer.CacheKey keyFor(Object value) {
            // Uses a null type in the key, so these keys differ only by value.
            return new Coercer.CacheKey(UuidGenerator.class, null, value);
        }

        @Override
        public Coercer<UUID> withDefault(Object value) {
            return this; // stateless, nothing matters
        }

        @Override
        public UUID coerce(Object value) {
            return UUID.randomUUID();
        }
    }
}
