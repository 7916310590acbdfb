/*
 * A runtime-retained package annotation holding an array of PackageSpecEntry values that can be
 * read through reflection.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PACKAGE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PackageSpecs {
    PackageSpecEntry[] value();
}
