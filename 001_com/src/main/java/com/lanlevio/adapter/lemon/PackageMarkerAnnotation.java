/*
 * Annotation placed on packages, kept at runtime, carrying one required string value readable
 * through reflection.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PACKAGE)
public @interface PackageMarkerAnnotation {
  String value();
}
