/*
 * Declares a chainable builder for an XML element: each naming setter returns ElementBuilder, so
 * calls can be chained.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

@NodeKind("element")
public interface ElementBuilder extends Elemental, ChainableBuilder, XmlWriter {
    @NamespacedMethod
    ElementBuilder withLocalName(String localName);

    @NamespacedMethod
    ElementBuilder withName(String name);

    @NamespacedMethod
    ElementBuilder withQName(QName qName);
}
