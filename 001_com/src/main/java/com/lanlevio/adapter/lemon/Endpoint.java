/*
 * Declares a runtime-retained annotation for methods and types.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {
    // An unset value is the empty string.
    String value() default "";
    /**
     * Namespace of the endpoint, "##default" when not set.
     */
    String ns() default "##default";
}
