package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

/**
 * Represents an element in the type tree.
 */
public interface TypedElementInfo<T, C> extends ElementSchema<T, C> {
    /**
     * The element name that the binding represents.
     */
    QName getName();



    /**
     * That element can have {@code xsi:nil='true'}.
     */
    boolean isNillable();

    /**
     * Gets the type of the 'content'
     */
    ContentTypeInfo<T, C> getTypeInfo();

    /**
     * Gets the type of the items.
     */
    ContentTypeInfo<T, C> getItemTypeInfo();
}
