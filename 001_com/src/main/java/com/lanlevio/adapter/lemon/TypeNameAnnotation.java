/*
 * Runtime annotation for types and annotation types. It carries one optional string value and is
 * itself marked with MarkerAnnotation.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface TypeNameAnnotation {

    String value() default "";

}
