/*
 * Declares a chainable builder for an XML attribute: every setter returns AttributeBuilder, so the
 * default value and the name can be set in one expression.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

@NodeKind("attribute")
public interface AttributeBuilder extends HttpRequestApi, NamedElement, Valued, XmlWriter {
    @NamespacedMethod
    AttributeBuilder withDefault(String value);

    @NamespacedMethod
    AttributeBuilder withLocalName(String localName);

    @NamespacedMethod
    AttributeBuilder withName(String name);

    @NamespacedMethod
    AttributeBuilder withQName(QName qName);
}
