package com.lanlevio.adapter.lemon;

/**
 * Builds the error for a missing or invalid argument of the given type, naming the caller.
 */
public class ArgumentErrors {

    public static IllegalArgumentException create(Class<?> argClass, String where) {
        return new IllegalArgumentException(where + ": invalid argument " + argClass.getName());
    }
}
