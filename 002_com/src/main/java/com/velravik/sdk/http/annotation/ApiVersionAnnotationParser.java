/*
 * Reads the ApiVersion annotation from a class and returns its value, or Version.DEFAULT when the
 * annotation is absent. A null class throws NullPointerException with the message "class is null".
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

public class ApiVersionAnnotationParser {

    private static ApiVersion.Version parserAnnotaion(Class clazz) {
        Objects.requireNonNull(clazz, "class is null");
        if (clazz.isAnnotationPresent(ApiVersion.class)) {
            ApiVersion apiVersion = (ApiVersion) clazz.getAnnotation(ApiVersion.class);
            if (null != apiVersion) {
                return apiVersion.value();
            }
        }
        return ApiVersion.Version.DEFAULT;
    }

    public static ApiVersion.Version getApiVersion(Class clazz) {
        return parserAnnotaion(clazz);
    }
}
