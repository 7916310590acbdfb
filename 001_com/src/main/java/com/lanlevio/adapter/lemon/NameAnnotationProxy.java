/*
 * Adapts an ElementReference annotation into a TypeAnnotationLocation. Its six attribute accessors
 * forward to the wrapped delegate, while the superclass holds the location.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public final class NameAnnotationProxy extends TypeAnnotationLocation implements ElementReference {
    public final ElementReference delegate;

    public NameAnnotationProxy(LocatedNode location, ElementReference delegate) {
        super(location);
        this.delegate = delegate;
    }

    /**
     * Builds a fresh proxy for the new location; the cast throws ClassCastException if the
     * annotation is not an ElementReference.
     */
    @Override
    public TypeAnnotationLocation withAnnotation(LocatedNode location, Annotation annotation) {
        return new NameAnnotationProxy(location, (ElementReference) annotation);
    }

    /**
     * Reports ElementReference as the type, so callers treat the proxy as that annotation.
     */
    @Override
    public Class<ElementReference> annotationType() {
        return ElementReference.class;
    }

    @Override
    public String name() {
        return delegate.name();
    }

    @Override
    public String defaultValue() {
        return delegate.defaultValue();
    }

    @Override
    public String namespace() {
        return delegate.namespace();
    }

    @Override
    public String substitutionHeadName() {
        return delegate.substitutionHeadName();
    }

    @Override
    public String substitutionHeadNamespace() {
        return delegate.substitutionHeadNamespace();
    }

    @Override
    public Class scope() {
        return delegate.scope();
    }

    /**
     * Returns the wrapped delegate itself, not this proxy.
     */
    @Override
    public Annotation getAnnotation() {
        return delegate;
    }

}
