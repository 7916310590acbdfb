/*
 * Sends serializer output to a StAX XMLEventWriter, turning each start tag, attribute, text run
 * and document boundary into an XMLEvent. Prefixes and namespace URIs are looked up by index in
 * the namespace context inherited from the base class. Start and end document events are written
 * only for full documents, not fragments.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;

import org.xml.sax.SAXException;

public class XmlEventWriterOutput extends BaseXmlWriter {
    public final XMLEventFactory eventFactory;
    public final Characters space;
    public final XMLEventWriter writer;

    public XmlEventWriterOutput(XMLEventWriter eventWriter) {
        this.writer = eventWriter;
        this.eventFactory = XMLEventFactory.newInstance();
        // One shared single-space event, added before each attribute-flagged text run.
        this.space = this.eventFactory.createCharacters(" ");
    }

    @Override
    public void startElement(int prefix, String localName) throws IOException, XMLStreamException {
        this.writer.add(this.eventFactory.createStartElement(nsContext.getPrefix(prefix), nsContext.getNamespaceUri(prefix), localName));
        XmlNamespaceContext.NamespaceList array = nsContext.getCurrent();
        // Namespace declarations follow the start tag in reverse index order: with count 3 they go
        // out as 2, 1, 0.
        if (array.count() > 0) {
            int i = array.count() - 1;
            while (i >= 0) {
                String pf = array.getNamespaceUri(i);
                // An empty URI is skipped only when getBaseIndex is 1; otherwise a namespace event
                // is written.
                if (pf.length() != 0 || array.getBaseIndex() != 1) {
                    this.writer.add(this.eventFactory.createNamespace(array.getPrefix(i), pf));
                }
                i--;
            }
        }
    }

    @Override
    public void endElement(int prefix, String localName) throws IOException, SAXException, XMLStreamException {
        this.writer.add(this.eventFactory.createEndElement(nsContext.getPrefix(prefix), nsContext.getNamespaceUri(prefix), localName));
    }

    @Override
    public void writeAttribute(int prefix, String localName, String value) throws IOException, XMLStreamException {
        // Prefix -1 selects the form with only a local name and no namespace.
        this.writer.add(prefix == -1 ? this.eventFactory.createAttribute(localName, value) : this.eventFactory.createAttribute(nsContext.getPrefix(prefix), nsContext.getNamespaceUri(prefix), localName, value));
    }

    @Override
    public void writeValue(WritableCharSequence xsValue, boolean isAttribute) throws IOException, SAXException, XMLStreamException {
        writeCharacters(xsValue.toString(), isAttribute);
    }

    @Override
    public void writeCharacters(String value, boolean isAttribute) throws IOException, SAXException, XMLStreamException {
        // Values 1 then 2 written as attribute text come out as " 1 2".
        if (isAttribute) {
            this.writer.add(this.space);
        }
        this.writer.add(this.eventFactory.createCharacters(value));
    }

    @Override
    public void startDocument(com.sun.xml.bind.v2.runtime.l serializer, boolean fragment, int[] nsUris, XmlNamespaceContext context) throws IOException, SAXException, XMLStreamException {
        super.startDocument(serializer, fragment, nsUris, context);
        if (!fragment) {
            this.writer.add(this.eventFactory.createStartDocument());
        }
    }

    @Override
    public void endDocument(boolean fragment) throws IOException, SAXException, XMLStreamException {
        // Flushing happens only after a full document's end event, never for fragments.
        if (!fragment) {
            this.writer.add(this.eventFactory.createEndDocument());
            this.writer.flush();
        }
        super.endDocument(fragment);
    }

    @Override
    public void flushBuffer() throws IOException, SAXException {
    }
}
