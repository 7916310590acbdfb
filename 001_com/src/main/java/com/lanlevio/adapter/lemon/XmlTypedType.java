/*
 * Redeclares TypeDescriptor's getTypeName with a QName return type for XML types.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public interface XmlTypedType<T,C> extends TypeDescriptor<T,C> {
    @Override
    QName getTypeName();
}
