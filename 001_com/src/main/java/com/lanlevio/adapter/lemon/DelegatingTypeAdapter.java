/*
 * Wraps another value adapter and forwards nillability, parsing, printing, value registration and
 * leaf-element and attribute writing to it unchanged. Subclasses extend it to change only what
 * they override, while defaultability is fixed and no XML type is ever reported.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

import java.io.IOException;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public abstract class DelegatingTypeAdapter<T> implements ValueAdapter<T> {


    /**
     * The wrapped adapter that every forwarding method calls; it is set once in the constructor
     * and not null-checked.
     */
    public final ValueAdapter<T> delegate;


    public DelegatingTypeAdapter(ValueAdapter<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Final, so no subclass can report defaultable, whatever the delegate says.
     */
    @Override
    public final boolean isDefaultable() {
        return false;
    }

    @Override
    public boolean isNillable() {
        return delegate.isNillable();
    }

    /**
     * Returns null for every value instead of asking the delegate.
     */
    @Override
    public QName getXmlType(T t) {
        return null;
    }

    @Override
    public void writeLeafElement(com.sun.xml.bind.v2.runtime.l s, QualifiedName n, T t, String inst) throws IOException, SAXException, XMLStreamException, AccessorException {
        delegate.writeLeafElement(s, n, t, inst);
    }

    @Override
    public T parse(CharSequence text) throws AccessorException, SAXException {
        return delegate.parse(text);
    }

    @Override
    public void registerValue(T t, com.sun.xml.bind.v2.runtime.l s) throws AccessorException {
        delegate.registerValue(t, s);
    }

    @Override
    public void writeAttribute(com.sun.xml.bind.v2.runtime.l s, T t, String inst) throws IOException, SAXException, XMLStreamException, AccessorException {
        delegate.writeAttribute(s, t, inst);
    }

    @ParamName()
    @Override
    public CharSequence print(@ParamName() T t) throws AccessorException {
        return delegate.print(t);
    }

}
