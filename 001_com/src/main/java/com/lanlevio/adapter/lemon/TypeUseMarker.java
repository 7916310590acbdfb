/*
 * Annotation without elements for type declarations and type uses, kept in class files but not
 * readable by reflection at run time.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.TYPE_USE})
public @interface TypeUseMarker {
}
