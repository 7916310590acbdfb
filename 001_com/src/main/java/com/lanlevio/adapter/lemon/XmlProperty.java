/*
 * Annotation for fields and methods that gives an XML name, a namespace and a required flag.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.METHOD }) @Retention(RetentionPolicy.RUNTIME)
public @interface XmlProperty {
  // Annotation members cannot default to null, so the text "##default" stands for an unset value.
  String name() default "##default";

  String namespace() default "##default";

  boolean required() default false;
}
