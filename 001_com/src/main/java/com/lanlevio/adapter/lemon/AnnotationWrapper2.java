/*
 * Pairs an XmlProperty annotation with a LocatedNode location: the node goes to the
 * TypeAnnotationLocation superclass, while name, namespace and required are read straight from the
 * wrapped delegate, and annotationType always reports XmlProperty.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public final class AnnotationWrapper2 extends TypeAnnotationLocation implements XmlProperty {
    public final XmlProperty delegate;
    public AnnotationWrapper2(LocatedNode locatableAnnotation, XmlProperty xmlProperty) {
        super(locatableAnnotation);
        this.delegate = xmlProperty;
    }

    @Override
    public Class<XmlProperty> annotationType() {
        return XmlProperty.class;
    }

    @Override
    public Annotation getAnnotation() {
        return delegate;
    }

    @Override
    public TypeAnnotationLocation withAnnotation(LocatedNode locatableAnnotation, Annotation annotation) {
        return new AnnotationWrapper2(locatableAnnotation, (XmlProperty) annotation);
    }

    @Override
    public String name() {
        return delegate.name();
    }

    @Override
    public String namespace() {
        return delegate.namespace();
    }

    @Override
    public boolean required() {
        return delegate.required();
    }
}
