package com.lanlevio.adapter.lemon;

/**
 * Describes a type by its name and raw type.
 */
public interface TypeDescriptor<T, C, F, M> extends LocatedNode, AnnotationAccess {

    T getRawType();

    String getName();
}
