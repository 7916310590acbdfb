package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with an optional namespace and value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NamespacedMethod {
    // Both default to the empty string. Runtime retention makes them readable through reflection.
    public String ns() default "";
    public String value() default "";
}
