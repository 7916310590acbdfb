/*
 * Declares a type-use annotation with long from and to bounds. It is kept in class files but
 * cannot be read through reflection at run time.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Type-use annotation carrying a from/to range. */
@Documented
@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.CLASS)
public @interface TypeRange {
    long from();
    long to();
}
