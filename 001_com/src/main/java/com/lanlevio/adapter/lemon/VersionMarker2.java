/*
 * Annotation kept at runtime that can be placed only on other annotation types, itself marked with
 * SinceVersion 1.6.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SinceVersion(version = "1.6")
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface VersionMarker2 {
}
