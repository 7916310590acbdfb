package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.core.WildcardMode;

import java.util.Collection;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * {@link PropertyInfo} for a property that refers to a set of element types.
 */
public
interface ReferencePropertyInfo<T,C> extends PropertyInfo<T,C> {
    boolean isValueList();

    C getTypeClass();

    @Override
    OwnerInfo<T,C> getOwner();

    QName getElementName();

    @Override
    Collection<? extends ReferencedType<T,C>> getReferencedTypes();

    boolean isOpen();

    WildcardMode getWildcard();

    boolean isRequired();

    Set<? extends XmlBindingType<T,C>> getElements();

    boolean isMixed();
}
