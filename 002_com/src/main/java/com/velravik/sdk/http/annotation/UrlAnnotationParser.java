/*
 * Resolves a base URL for a class from its Url annotation and returns DEFAULT_URL when the
 * annotation is absent. Callers can check isAnnotationPresent first to tell a real value from the
 * fallback.
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

public class UrlAnnotationParser {

    private static final String DEFAULT_URL = "http://default/default/";

    public static boolean isAnnotationPresent(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        return clazz.isAnnotationPresent(Url.class);
    }

    /**
     * Throws NullPointerException for a null class.
     */
    private static String parserAnnotation(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        if (clazz.isAnnotationPresent(Url.class)) {
            Url url = (Url) clazz.getAnnotation(Url.class);
            if (null != url) {
                return url.value();
            }
        }
        return DEFAULT_URL;
    }

    public static String getUrlString(Class clazz) {
        return parserAnnotation(clazz);
    }
}
