/*
 * Runtime annotation for classes or other annotation types that names the PolymorphicTypeHandler
 * subclass to bind; it carries MarkerAnnotation itself.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface ProviderBinding {
    Class<? extends PolymorphicTypeHandler> value();
}
