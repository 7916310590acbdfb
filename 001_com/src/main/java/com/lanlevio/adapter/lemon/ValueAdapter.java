/*
 * Contract for turning a value into its lexical XML text and back. It also registers a value with
 * a com.sun.xml.bind.v2.runtime.l instance, reports the value's XML type name, says whether it is
 * nillable or defaultable, and writes it either as text or as a leaf element under a QualifiedName
 * tag.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

import java.io.IOException;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Converts a value type from and to its lexical XML form.
 */
public interface ValueAdapter<ValueT> {
    @ParamName
    CharSequence print(@ParamName ValueT v) throws AccessorException;

    ValueT parse(CharSequence lexical) throws AccessorException, SAXException;

    void registerValue(ValueT v, com.sun.xml.bind.v2.runtime.l knownURIs) throws AccessorException;

    /**
     * Returns the type name of a value.
     */
    QName getXmlType(@ParamName ValueT v);

    boolean isNillable();

    boolean isDefaultable();

    void writeText(com.sun.xml.bind.v2.runtime.l r, ValueT o, String fieldName) throws IOException, SAXException, XMLStreamException, AccessorException;

    void writeLeafElement(com.sun.xml.bind.v2.runtime.l r, QualifiedName tagName, @ParamName ValueT o, String fieldName) throws IOException, SAXException, XMLStreamException, AccessorException;

}
