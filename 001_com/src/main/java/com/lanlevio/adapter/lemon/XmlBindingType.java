package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

/**
 * Ties a typed accessor to an XML qualified name and to the descriptor that owns it.
 */
public interface XmlBindingType<T, C> extends TypedAccessor<T, C> {
    /**
     * Returns the {@link QName} for this type.
     *
     * @return the {@link QName} for this type.
     */
    QName getQName();

    XmlBindingType<T, C> copyType();

    PropertyOwnerDescriptor<T, C> getBinding();
}
