/*
 * Abstract wrapper that pairs an annotation with a parent LocatedNode. getLocation returns the
 * wrapper itself, getParent returns the stored node, and toString renders whatever getAnnotation
 * returns, so subclasses decide both the annotation and the text.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public abstract class TypeAnnotationLocation implements Annotation, LocatedNode, TextRepresentable {
    public final LocatedNode location;

    public TypeAnnotationLocation(LocatedNode location) {
        this.location = location;
    }

    public abstract Annotation getAnnotation();

    public abstract TypeAnnotationLocation withAnnotation(LocatedNode location, Annotation annotation);

    @Override
    public final TextRepresentable getLocation() {
        return this;
    }

    @Override
    public final String toString() {
        return getAnnotation().toString();
    }

    @Override
    public final LocatedNode getParent() {
        return this.location;
    }
}
