/*
 * Defines a runtime-retained annotation for fields and methods with name, namespace, required and
 * type members.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD, ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface ElementBinding {
    // Serves as the default value of type(); it has no members.
    public static final class NoTypeDefault {
    }

    String name() default "##default";

    String namespace() default "";

    boolean required() default true;

    Class type() default NoTypeDefault.class;
}
