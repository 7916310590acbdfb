/*
 * Wraps a QualifiedNameBinding annotation together with a node location. name and namespace are
 * forwarded to the wrapped annotation, and getAnnotation returns it. withAnnotation builds a fresh
 * adapter for another node instead of changing this one.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

/**
 * Adapter that exposes a {@link QualifiedNameBinding} annotation as a located annotation.
 */
public final class ElementAnnotationAdapter extends TypeAnnotationLocation implements QualifiedNameBinding {
    public final QualifiedNameBinding delegate;

    public ElementAnnotationAdapter(LocatedNode node, QualifiedNameBinding annotation) {
        super(node);
        delegate = annotation;
    }
    @Override
    public Class<QualifiedNameBinding> annotationType() {
        return QualifiedNameBinding.class;
    }
    @Override
    public Annotation getAnnotation() {
        return delegate;
    }
    @Override
    public TypeAnnotationLocation withAnnotation(LocatedNode node, Annotation ann) {
        // The cast throws ClassCastException when ann is not a QualifiedNameBinding.
        return new ElementAnnotationAdapter(node, (QualifiedNameBinding) ann);
    }
    @Override
    public String name() { return delegate.name(); }
    @Override
    public String namespace() { return delegate.namespace(); }
}
