/*
 * Base for reflective callable members that hold one annotation set for the member itself plus one
 * per parameter slot, while subclasses supply invocation and parameter types. Parameter sets are
 * created lazily by addParameterAnnotation or swapped by replaceParameter, and createParameter
 * combines a slot's generic type and annotations into an AnnotatedParameter. getType binds the
 * member's own type variables before it resolves the generic type.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public abstract class AnnotatedExecutable extends AnnotatedMemberProperty {
    /**
     * Indexed by parameter position; a slot stays null until an annotation is added or replaced.
     */
    public final AnnotationSet[] parameterAnnotations;

    public AnnotatedExecutable(AnnotationSet businessAnnotations, AnnotationSet[] parameterAnnotations2) {
        super(businessAnnotations);
        this.parameterAnnotations = parameterAnnotations2;
    }

    @Override
    public final <A extends Annotation> A getAnnotation(Class<A> acls) {
        return this.collector.get(acls);
    }

    public AnnotatedParameter replaceParameter(int paramIndex, AnnotationSet businessAnnotations) {
        this.parameterAnnotations[paramIndex] = businessAnnotations;
        return createParameter(paramIndex);
    }

    public TypeDescriptor getType(TypeContext typeResolution, TypeVariable<?>[] variables) {
        // A child context is created only when the member declares type variables; otherwise the
        // given context resolves the type directly.
        if (variables != null && variables.length > 0) {
            typeResolution = typeResolution.createChild();
            for (TypeVariable<?> argType : variables) {
                typeResolution.addPlaceholder(argType.getName());
                // Only the first declared bound is used, so for <T extends Number & Comparable<T>>
                // T is bound to Number.
                Type argType2 = argType.getBounds()[0];
                if (argType2 == null) {
                    typeResolution.addBinding(argType.getName(), TypeRegistry.unknownType());
                } else {
                    typeResolution.addBinding(argType.getName(), typeResolution.resolveType(argType2));
                }
            }
        }
        return typeResolution.resolveType(getGenericType());
    }

    public final void addParameterAnnotation(int params, Annotation param) {
        AnnotationSet businessAnnotations = this.parameterAnnotations[params];
        // Creates the slot's set on first use, so later annotations for the same parameter collect
        // in it.
        if (businessAnnotations == null) {
            businessAnnotations = new AnnotationSet();
            this.parameterAnnotations[params] = businessAnnotations;
        }
        businessAnnotations.c(param);
    }

    public abstract Object call() throws Exception;

    public abstract Object call(Object[] objects) throws Exception;

    public abstract Object invoke(Object obj) throws Exception;

    /**
     * Size of the annotation array given to the constructor, not derived from getParameterCount.
     */
    public final int getParameterSlots() {
        return this.parameterAnnotations.length;
    }

    public abstract Class<?> getParameterClass(int index);

    public final AnnotationSet getParameterAnnotation(int index) {
        // Out-of-range indexes or a missing array give null instead of an exception, unlike
        // replaceParameter and addParameterAnnotation, which index the array directly.
        if (this.parameterAnnotations == null || index < 0 || index >= this.parameterAnnotations.length) {
            return null;
        }
        return this.parameterAnnotations[index];
    }

    public abstract Type getParameterGenericType(int index);

    public abstract int getParameterCount();

    public final TypeDescriptor resolveParameterType(int i, TypeContext context) {
        Type type = getParameterGenericType(i);
        return context.resolveType(type);
    }

    public final AnnotatedParameter createParameter(int index) {
        return new AnnotatedParameter(this, getParameterGenericType(index), getParameterAnnotation(index), index);
    }
}
