/*
 * Declares an annotation for packages and types that carries a JAXB XmlAccessOrder, defaults to
 * UNDEFINED, stays readable at runtime, and is inherited by subclasses of an annotated class.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.xml.bind.annotation.XmlAccessOrder;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE})
public @interface AccessOrderAnnotation {
    XmlAccessOrder value() default XmlAccessOrder.UNDEFINED;
}
