/*
 * Runtime-visible annotation for packages that holds an array of PackageOption values, so one
 * package can carry several options.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PackageOptions
{
    PackageOption[] value();
}
