/*
 * Extends TransferMapping with an XML element's tag name, value and nillability.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public interface XmlElementNode<T, C> extends TransferMapping<T, C> {

   QName getTagName();

   String getValue();

   boolean isNillable();
}
