/*
 * Declares a documented type-use annotation with an optional string value, kept in class files but
 * not at run time.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE})
public @interface TypeLabel {
    @ContentHint String value() default "";
}
