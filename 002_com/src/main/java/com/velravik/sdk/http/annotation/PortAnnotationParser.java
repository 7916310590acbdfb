/*
 * Resolves the port for a class from its Port annotation and returns 8080 when none is present.
 * Callers can use isAnnotationPresent to tell that default apart from an explicit 8080.
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * <p>
 * Package: com.velravik.sdk.http.annotation;
 */

public class PortAnnotationParser {

    public static boolean isAnnotationPresent(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        return clazz.isAnnotationPresent(Port.class);
    }

    /**
     * A null class throws NullPointerException before any lookup.
     */
    private static int parserAnnotation(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        if (clazz.isAnnotationPresent(Port.class)) {
            Port port = (Port) clazz.getAnnotation(Port.class);
            if (null != port) {
                return port.value();
            }
        }
        return 8080;
    }

    public static int getPort(Class clazz) {
        return parserAnnotation(clazz);
    }
}
