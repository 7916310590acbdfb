/*
 * Describes the Object type through a TypeNavigator: the Java type is resolved once when the
 * object is built. The type is reported as referenceable and not simple, named OBJECT_TYPE_NAME,
 * and without a parent. Its location is looked up from the navigator again on each getLocation
 * call.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

/**
 * A {@link ContentTypeInfo} describing the {@code Object} type.
 */
public class TypedPropertyInfo<T, C> implements ContentTypeInfo<T, C> {

    public final TypeNavigator<T, C, ?, ?> owner;
    public final T javaType;

    public TypedPropertyInfo(TypeNavigator<T, C, ?, ?> owner)
    {
        javaType = owner.resolveType(Object.class);
        this.owner = owner;
    }

    @Override
    public final boolean isReferenceable() {
        return true;
    }

    @Override
    public boolean isSimpleType() {
        return false;
    }

    @Override
    public QName getTypeName() {
        return OBJECT_TYPE_NAME;
    }

    @Override
    public T getType() {
        return javaType;
    }

    @Override
    public LocatedNode getParent() {
        return null;
    }

    @Override
    public TextRepresentable getLocation() {
        return owner.locationOf(owner.resolveDeclaration(Object.class));
    }
}
