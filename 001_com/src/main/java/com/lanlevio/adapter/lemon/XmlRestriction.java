/*
 * Models the restriction schema element; withBase takes the base QName and returns an
 * XmlRestriction.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

@SchemaElement("restriction")
public abstract interface XmlRestriction extends  HttpRequestApi, SchemaComponent, SchemaTypeHolder, XmlWriter {
  @NamespacedMethod
  public abstract XmlRestriction withBase(QName paramQName);
}
