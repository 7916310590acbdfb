/*
 * Resolves the host name for a class from its Host annotation and falls back to a fixed default
 * host when the annotation is missing. Both public methods reject a null class with
 * NullPointerException.
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * <p>
 * Package: com.velravik.sdk.http.annotation;
 */

public class HostAnnotationParser {

    /**
     * Returned by getHostString for any class that has no Host annotation.
     */
    private static final String DEFAULT_HOST = "video-cms.vendor.example";

    public static boolean isAnnotationPresent(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        return clazz.isAnnotationPresent(Host.class);
    }

    private static String parserAnnotation(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        if (clazz.isAnnotationPresent(Host.class)) {
            Host host = (Host) clazz.getAnnotation(Host.class);
            if (null != host) {
                return host.value();
            }
        }
        return DEFAULT_HOST;
    }

    public static String getHostString(Class clazz) {
        return parserAnnotation(clazz);
    }
}
