package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.xml.bind.annotation.XmlAccessType;

/**
 * Selects how fields and properties of an annotated package or type are accessed.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE})
public @interface XmlAccessPolicy {

    /**
     * The selected access type; defaults to {@link XmlAccessType#PUBLIC_MEMBER}.
     */
    XmlAccessType value() default XmlAccessType.PUBLIC_MEMBER;
}
