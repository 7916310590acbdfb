/*
 * Adapts an ElementBinding annotation into a TypeAnnotationLocation tied to a LocatedNode, and
 * itself acts as an ElementBinding. The superclass holds the location. getAnnotation returns the
 * wrapped binding and annotationType reports ElementBinding. type, name, required and namespace
 * forward to the wrapped binding unchanged.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public final class ElementAnnotationWrapper extends TypeAnnotationLocation implements ElementBinding {
    public final ElementBinding delegate;

    public ElementAnnotationWrapper(LocatedNode locatedNode, ElementBinding elementBinding) {
        super(locatedNode);
        delegate = elementBinding;
    }

    @Override
    public Class<ElementBinding> annotationType() {
        return ElementBinding.class;
    }

    @Override
    public Annotation getAnnotation() {
        return delegate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TypeAnnotationLocation withAnnotation(LocatedNode location, Annotation annotation) {
        // Rebinding to a new location needs an ElementBinding; any other annotation fails the cast
        // with ClassCastException.
        return new ElementAnnotationWrapper(location, (ElementBinding) annotation);
    }

    @Override
    public Class type() {
        return delegate.type();
    }

    @Override
    public String name() {
        return delegate.name();
    }

    @Override
    public boolean required() {
        return delegate.required();
    }

    @Override
    public String namespace() {
        return delegate.namespace();
    }
}
