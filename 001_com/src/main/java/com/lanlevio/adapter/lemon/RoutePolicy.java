/*
 * A runtime-retained annotation for fields and methods that holds an array of RoutePolicyEntry
 * values.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface RoutePolicy {
    RoutePolicyEntry[] value();
}
