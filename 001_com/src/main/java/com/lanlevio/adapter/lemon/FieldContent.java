/*
 * A runtime-retained field annotation holding one string, which defaults to "content"; reflection
 * can read it.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldContent {
    String value() default "content";
}
