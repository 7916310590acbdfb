/*
 * Abstract property that pairs a reflective Member with an AnnotationSet given at construction.
 * Subclasses supply the member, its raw type and the reading and writing of its value on an
 * instance. The final helpers make that member accessible and add plain or declared annotations
 * into the same set that getAnnotationSet returns.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;

public abstract class AnnotatedMemberProperty extends AnnotatedMemberInfo {
    public final AnnotationSet collector;

    public AnnotatedMemberProperty(AnnotationSet collector) {
        this.collector = collector;
    }

    public abstract Member getMember();

    @Override
    public AnnotationSet getAnnotationSet() {
        return collector;
    }

    public abstract Object getValue(Object _InstanceInfo) throws UnsupportedOperationException, IllegalArgumentException;

    public abstract void setValue(Object _InstanceInfo, Object value) throws UnsupportedOperationException, IllegalArgumentException;

    public abstract Class<?> getRawType2();

    public final void makeAccessible() {
        ExceptionUtils.makeAccessible(getMember());
    }

    public final void addAnnotation(Annotation ann){
        collector.add(ann);
    }

    public final void addDeclaredAnnotation(Annotation ann) {
        collector.addDeclared(ann);
    }

}
