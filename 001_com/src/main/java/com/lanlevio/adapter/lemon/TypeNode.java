/*
 * Extends ElementPropertyInfo with a node's raw type, type spec, content type, child nodes and a
 * copy of itself.
 */
package com.lanlevio.adapter.lemon;

import java.util.Collection;

public interface TypeNode<T, C> extends ElementPropertyInfo<T, C> {
    @Override
    T getType();
    T getRawType();
    TypeSpec<T, C> getTypeSpec();
    ContentTypeInfo<T, C> getContentType();
    Collection<? extends TypeNode<T, C>> getChildren();
    TypeNode<T, C> copyType();
}
