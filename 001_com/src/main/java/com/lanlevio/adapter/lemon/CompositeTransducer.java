/*
 * Wraps another value adapter and forwards element writing, attribute writing and printing to it
 * unchanged. Around each forwarded call it calls j0(true) on the writer, keeps the returned value,
 * and passes that value back to j0 in a finally block, so the earlier setting is restored even
 * when the delegate throws.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class CompositeTransducer<V> extends DelegatingTypeAdapter<V> {
    public CompositeTransducer( ValueAdapter<V> core) {
        super(core);
    }

    @Override
    public void writeValue(com.sun.xml.bind.v2.runtime.l w, QualifiedName tagName, V value, String xsiType)
            throws IOException, SAXException, XMLStreamException, AccessorException {
        boolean old = w.j0(true);
        try {
            delegate.writeValue(w, tagName, value, xsiType);
        } finally {
            w.j0(old);
        }
    }

    @Override
    public void writeAttribute(com.sun.xml.bind.v2.runtime.l w, V value, String attributeName) throws IOException, SAXException, XMLStreamException, AccessorException {
        boolean old = w.j0(true);
        try {
            delegate.writeAttribute(w, value, attributeName);
        } finally {
            w.j0(old);
        }
    }

    @Override
    public @ParamName CharSequence print(@ParamName V value) throws AccessorException {
        // print gets no writer argument, so the writer comes from l.Q() before the same j0
        // bracket.
        com.sun.xml.bind.v2.runtime.l w = com.sun.xml.bind.v2.runtime.l.Q();
        boolean old = w.j0(true);
        try {
            return delegate.print(value);
        } finally {
            w.j0(old);
        }
    }
}
