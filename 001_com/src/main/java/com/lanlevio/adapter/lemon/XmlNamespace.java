/*
 * Annotation kept at runtime that pairs a namespace URI with a prefix; its empty target list
 * allows it only as a value inside other annotations.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface XmlNamespace {

	String namespaceURI();

	String prefix();

}
