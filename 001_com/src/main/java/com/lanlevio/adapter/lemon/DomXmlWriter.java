/*
 * Builds XML into a DOM tree by forwarding each XmlContentHandler event unchanged to an
 * XmlWriterImpl that writes through a DomNodeOutput. Callers give either a target Node or a
 * DOMResult. If the DOMResult has no node, a new empty document becomes both the write target and
 * the result's node, so the caller reads the finished tree back from the DOMResult. Every event
 * except flush is passed on to the delegate.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.txw2.TxwException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DomXmlWriter implements XmlContentHandler {

    public final XmlWriterImpl delegate;

    /**
     * The same DomNodeOutput is passed as both first and second argument, whereas both DOMResult
     * paths pass null as the second.
     */
    public DomXmlWriter(Node node) {
        DomNodeOutput domNodeOutput = new DomNodeOutput(node);
        delegate = new XmlWriterImpl(domNodeOutput, domNodeOutput, false);
    }

    public DomXmlWriter(DOMResult domResult) {
        Node node = domResult.getNode();
        if (node == null) {
            // No target node yet: create an empty namespace-aware document and attach it to the result
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document newDocument = factory.newDocumentBuilder().newDocument();
                domResult.setNode(newDocument);
                delegate = new XmlWriterImpl(new DomNodeOutput(newDocument), null, false);
            } catch (ParserConfigurationException e) {
                // TxwException must be unchecked, since the constructor declares no throws clause,
                // so callers are not forced to handle the configuration failure.
                throw new TxwException(e);
            }
        } else {
            delegate = new XmlWriterImpl(new DomNodeOutput(node), null, false);
        }
    }

    @Override
    public void startTag(String uri, String local, String qName) {
        delegate.startTag(uri, local, qName);
    }

    @Override
    public void closeStartTag(String uri, String local, String qName) {
        delegate.closeStartTag(uri, local, qName);
    }

    @Override
    public void writeText(StringBuilder sb) {
        delegate.writeText(sb);
    }

    @Override
    public void writeCdata(StringBuilder sb) {
        delegate.writeCdata(sb);
    }

    @Override
    public void writeAttribute(String previousURI, String previousLocalName, String previousQName, StringBuilder sb) {
        delegate.writeAttribute(previousURI, previousLocalName, previousQName, sb);
    }

    @Override
    public void endDocument() {
        delegate.endDocument();
    }

    @Override
    public void writeNamespace(String prefix, String uri) {
        delegate.writeNamespace(prefix, uri);
    }

    /**
     * Intentionally does not forward to the delegate.
     */
    @Override
    public void flush() {
    }

    @Override
    public void writeComment(StringBuilder sb) {
        delegate.writeComment(sb);
    }

    @Override
    public void endTag() {
        delegate.endTag();
    }

    @Override
    public void startDocument() {
        delegate.startDocument();
    }
}
