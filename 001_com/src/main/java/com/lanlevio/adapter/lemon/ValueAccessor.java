/*
 * Base for JAXB transduced accessors. Both write methods send the value through print(o) and pass
 * on the given value string, so subclasses supply only print.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.XMLSerializer;
import com.sun.xml.bind.v2.runtime.reflect.TransducedAccessor;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public abstract class ValueAccessor<T> extends TransducedAccessor<T> {
    @Override
    public void writeLeafElement(final XMLSerializer w, final QualifiedName attName, final T o, final String value) throws SAXException, AccessorException, IOException, XMLStreamException {
        // The printed text becomes the leaf element's content.
        w.leafElement(attName, this.print(o), value);
    }
    
    @Override
    public void writeText(final XMLSerializer w, final T o, final String value) throws AccessorException, SAXException, IOException, XMLStreamException {
        w.text(this.print(o), value);
    }
    
    /**
     * Redeclared as abstract, so every concrete subclass must implement the conversion to text.
     */
    @Override
    public abstract String print(final T p0) throws AccessorException, SAXException;
}
