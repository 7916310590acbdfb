/*
 * Runtime-retained annotation, itself marked by MarkerAnnotation, that can be placed on methods or
 * other annotation types, with a boolean value that defaults to true.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Toggle {

    boolean value() default true;

}
