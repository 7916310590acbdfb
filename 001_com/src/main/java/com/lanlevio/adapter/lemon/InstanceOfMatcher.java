/*
 * Matcher that accepts a non-null value whose class is an instance of a given type, boxing
 * primitive types first. Failed matches are written to a ChainableSink. Both static factories cast
 * the matcher to ValueMatcher2 of the caller's type.
 */
package com.lanlevio.adapter.lemon;

public class InstanceOfMatcher extends SafeMatcher<Object> {
    public final Class<?> type;
    public final Class<?> wrapperType;

    public InstanceOfMatcher(Class<?> type) {
        this.type = type;
        // Class.isInstance returns false for every value when given a primitive class, so the
        // wrapper is looked up once here. For example, int.class then accepts an Integer.
        this.wrapperType = toWrapperClass(type);
    }

    @Override
    public boolean checkMatch(Object arg, ChainableSink mismatch) {
        if (arg == null) {
            mismatch.withTag("null");
            return false;
        } else if (!wrapperType.isInstance(arg)) {
            mismatch.withValue(arg).withTag(" is a " + arg.getClass().getName());
            return false;
        }
        return true;
    }

    @Override
    public void describeTo(ChainableSink sink) {
        // Uses the original type name, so int.class reads "an instance of int" even though Integer
        // is what is checked.
        sink
                .withTag("an instance of ")
                .withTag(type.getName());
    }

    /**
     * Maps the eight primitive classes to their wrappers. Any other class, including void.class
     * and the wrappers themselves, is returned unchanged.
     */
    public static Class<?> toWrapperClass(Class<?> type) {
        if (boolean.class.equals(type)) {
            return Boolean.class;
        } else if (byte.class.equals(type)) {
            return Byte.class;
        } else if (char.class.equals(type)) {
            return Character.class;
        } else if (double.class.equals(type)) {
            return Double.class;
        } else if (float.class.equals(type)) {
            return Float.class;
        } else if (int.class.equals(type)) {
            return Integer.class;
        } else if (long.class.equals(type)) {
            return Long.class;
        } else if (short.class.equals(type)) {
            return Short.class;
        } else {
            return type;
        }
    }

    @Factory
    @SuppressWarnings("unchecked")
    public static <T> ValueMatcher2<T> instanceOf(Class<T> type) {
        return (ValueMatcher2<T>) new InstanceOfMatcher(type);
    }

    /**
     * Takes any Class<?> and lets the caller choose T, so nothing ties T to the tested type.
     */
    @Factory
    @SuppressWarnings("unchecked")
    public static <T> ValueMatcher2<T> instanceOfWildcard(
            Class<?> type
    ) {
        return (ValueMatcher2<T>) new InstanceOfMatcher(type);
    }
}
