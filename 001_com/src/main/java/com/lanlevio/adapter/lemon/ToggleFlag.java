/*
 * Runtime-visible annotation for annotation types, methods and fields; a bare use carries value
 * true.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD }) @MarkerAnnotation
public @interface ToggleFlag {
  // Defaults to true, so @ToggleFlag alone equals @ToggleFlag(true).
  boolean value() default true;
}
