/*
 * Adapts XmlContentHandler events onto a StAX XMLStreamWriter, one writer call per event. Each
 * checked XMLStreamException is rethrown as an unchecked TxwException, and StringBuilder content
 * is turned into a String at the moment it is written.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.txw2.TxwException;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class TxwXmlStreamWriterAdapter implements XmlContentHandler {

    /**
     * Target of every event method; nothing here checks it for null.
     */
    public XMLStreamWriter writer;

    // not usable: construction always throws
    public TxwXmlStreamWriterAdapter(XMLStreamWriter writer) {
        this(writer, true);
        throw null;
    }

    public TxwXmlStreamWriterAdapter(XMLStreamWriter writer, boolean enabled) {
        throw null;
    }

    @Override
    public void startElement(String ns, String localName, String prefix) {
        try {
            writer.writeStartElement(prefix, localName, ns);
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    /**
     * Left empty because a StAX writer closes a pending start tag itself when the next event is
     * written.
     */
    @Override
    public void closeStartTag(String ns, String localName, String prefix) {
    }

    @Override
    public void writeCData(StringBuilder sb) {
        try {
            writer.writeCData(sb.toString());
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void writeText(StringBuilder sb) {
        try {
            writer.writeCharacters(sb.toString());
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }

    }

    @Override
    public void writeAttribute(String ns, String localName, String prefix, StringBuilder value) {
        try {
            // Arguments are reordered to StAX's prefix, namespace, local name, value order.
            writer.writeAttribute(prefix, ns, localName, value.toString());
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }

    }

    @Override
    public void endDocument() {
        try {
            // Flushing after closing pushes any buffered output to the underlying stream before
            // the caller continues.
            writer.writeEndDocument();
            writer.flush();
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void writeNamespace(String prefix, String uri) {
        try {
            // An empty prefix binds the default namespace, any other prefix is bound explicitly,
            // and the declaration is then written in both cases; a null prefix throws
            // NullPointerException.
            if (prefix.length() == 0) {
                writer.setDefaultNamespace(uri);
            } else {
                writer.setPrefix(prefix, uri);
            }
            writer.writeNamespace(prefix, uri);
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void flush() {
        try {
            writer.flush();
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void writeComment(StringBuilder sb) {
        try {
            writer.writeComment(sb.toString());
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void endElement() {
        try {
            // Closes the most recently opened element, as StAX tracks open elements itself.
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }

    @Override
    public void startDocument() {
        try {
            // Writes the XML declaration using the writer's default version and encoding.
            writer.writeStartDocument();
        } catch (XMLStreamException e) {
            throw new TxwException(e);
        }
    }
}
