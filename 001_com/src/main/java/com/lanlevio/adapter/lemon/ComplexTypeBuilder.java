/*
 * Declares a fluent writer for an XML Schema complexType element; each @XmlAttributeTag setter
 * maps to one attribute and returns the builder, and both setFinal forms target the final
 * attribute.
 */
package com.lanlevio.adapter.lemon;

@XmlElementTag("complexType")
public interface ComplexTypeBuilder extends HttpRequestApi, ComplexTypeContent, XmlWriter {
    @XmlAttributeTag
    ComplexTypeBuilder a(String value);

    @XmlAttributeTag("final")
    ComplexTypeBuilder setFinalValues(String[] value);

    @XmlAttributeTag("final")
    ComplexTypeBuilder setFinal(String value);

    @XmlAttributeTag("abstract")
    ComplexTypeBuilder setAbstract(boolean value);

    @XmlAttributeTag
    ComplexTypeBuilder k(String value);

    @XmlAttributeTag
    ComplexTypeBuilder n(String[] value);
}
