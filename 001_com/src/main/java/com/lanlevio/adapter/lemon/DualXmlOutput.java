/*
 * Fans one stream of XML writer calls out to two XmlWriter2 targets, so both produce the same
 * output in step. Each override passes its arguments through unchanged and keeps no state beyond
 * the two references.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Forwards every write to both wrapped writers, first then second.
 */
public final class DualXmlOutput extends BaseXmlWriter {
    /**
     * Gets each call before second does; if it throws, the exception propagates and second never
     * sees that call, so the two outputs can differ from then on.
     */
    public final XmlWriter2 first;
    public final XmlWriter2 second;

    /**
     * Both writers are stored as given; neither is checked for null, so a null writer throws
     * NullPointerException on the first forwarded call.
     */
    public DualXmlOutput(XmlWriter2 firstWriter, XmlWriter2 secondWriter) {
        this.first = firstWriter;
        this.second = secondWriter;
    }

    @Override
    public void attribute(int pool, String v) throws IOException, SAXException, XMLStreamException {
        this.first.attribute(pool, v);
        this.second.attribute(pool, v);
    }

    @Override
    public void beginStartTag(WritableCharSequence sequence, boolean noEscape) throws IOException, SAXException, XMLStreamException {
        this.first.beginStartTag(sequence, noEscape);
        this.second.beginStartTag(sequence, noEscape);
    }

    @Override
    public void endStartTag() throws IOException, SAXException {
        this.first.endStartTag();
        this.second.endStartTag();
    }

    @Override
    public void endTag(boolean close) throws IOException, SAXException, XMLStreamException {
        this.first.endTag(close);
        this.second.endTag(close);
    }

    @Override
    public void text(String value, boolean needsSP) throws IOException, SAXException, XMLStreamException {
        this.first.text(value, needsSP);
        this.second.text(value, needsSP);
    }

    @Override
    public void writeEndNamespace(QualifiedName tag) throws IOException, XMLStreamException {
        this.first.writeEndNamespace(tag);
        this.second.writeEndNamespace(tag);
    }

    @Override
    public void writeNamespace(QualifiedName qName) throws IOException, SAXException, XMLStreamException {
        this.first.writeNamespace(qName);
        this.second.writeNamespace(qName);
    }

    /**
     * Both writers get the same bean, types array and context references, so any change one writer
     * makes to the types array is visible to the other.
     */
    @Override
    public void writeObject(com.sun.xml.bind.v2.runtime.l bean, boolean root, int[] types, NamespaceContext2 context) throws IOException, SAXException, XMLStreamException {
        this.first.writeObject(bean, root, types, context);
        this.second.writeObject(bean, root, types, context);
    }

    @Override
    public void writeProcessingInstruction(int piDatagram, String v) throws IOException, XMLStreamException {
        this.first.writeProcessingInstruction(piDatagram, v);
        this.second.writeProcessingInstruction(piDatagram, v);
    }

    @Override
    public void writePrefixedAttribute(int pool, String fixedValue, String v) throws IOException, XMLStreamException {
        this.first.writePrefixedAttribute(pool, fixedValue, v);
        this.second.writePrefixedAttribute(pool, fixedValue, v);
    }

    @Override
    public void writeTypedValue(QualifiedName tag, String localName) throws IOException, XMLStreamException {
        this.first.writeTypedValue(tag, localName);
        this.second.writeTypedValue(tag, localName);
    }
}
