/*
 * Marker annotation with no elements. It is kept at runtime so reflection can detect it on fields
 * and methods.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface RuntimeMarker {

}
