/*
 * Pairs a node location, kept by the TypeAnnotationLocation superclass, with an AnnotationSpec,
 * and exposes that spec through the Annotation interface. Every spec attribute accessor forwards
 * to the delegate, annotationType reports AnnotationSpec itself, and withAnnotation builds a fresh
 * wrapper instead of changing this one.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public final class AnnotationWrapper extends TypeAnnotationLocation implements AnnotationSpec {

    public final AnnotationSpec delegate;

    public AnnotationWrapper(LocatedNode location, AnnotationSpec annotation) {
        super(location);
        delegate = annotation;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<AnnotationSpec> annotationType() {
        return AnnotationSpec.class;
    }

    @Override
    public Annotation getAnnotation() {
        return delegate;
    }

    @Override
    public TypeAnnotationLocation withAnnotation(LocatedNode location, Annotation annotation) {
        // Casts the incoming annotation, so passing one that is not an AnnotationSpec throws
        // ClassCastException.
        return new AnnotationWrapper(location, (AnnotationSpec) annotation);
    }

    @Override
    public Class factoryClass() {
        return delegate.factoryClass();
    }

    @Override
    public String factoryMethod() {
        return delegate.factoryMethod();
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
    public String[] propOrder() {
        return delegate.propOrder();
    }

}
