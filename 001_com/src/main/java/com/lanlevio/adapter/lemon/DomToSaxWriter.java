/*
 * Replays a DOM tree as SAX events to a ContentHandler, walking elements recursively and turning
 * xmlns attributes into prefix-mapping calls. writeObject, writeDocument and writeDocumentElement
 * are the entry points. writeDocumentElement first re-declares the namespaces of the element's
 * ancestors, so a detached subtree is emitted with the prefixes in scope at its position.
 * currentNode is updated as nodes are visited, and because the writer is its own default Locator,
 * getLocation reports the node being written instead of line numbers. writeObject and
 * writeDocumentElement use the content handler directly, so it must be set beforehand.
 */
package com.lanlevio.adapter.lemon;

import java.util.Enumeration;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.NamespaceSupport;

public class DomToSaxWriter implements LocationAwareLocator, XmlNodeHandler {
    public Node currentNode = null;
    public final AttributesImpl attributes = new AttributesImpl();
    public ContentHandler contentHandler = null;
    /**
     * Defaults to this writer; setLocator replaces what handlers receive through
     * setDocumentLocator.
     */
    public Locator locator = this;

    @Override
    public void writeObject(Object node) throws SAXException {
        // Anything that is not a Document is cast to Element, so other node kinds throw
        // ClassCastException here.
        if (node instanceof Document) {
            this.writeDocumentNode((Document) node);
        } else {
            this.writeDocumentElement((Element) node);
        }

    }

    /**
     * Recurses to the parent first, so one context is pushed per element from the outermost
     * ancestor inward and inner declarations override outer ones. An xmlns:p attribute declares p,
     * and a bare xmlns declares the default prefix. A non-element node, such as the Document, or a
     * null parent ends the recursion.
     */
    public final void declareNamespaces(NamespaceSupport namespaces, Node node) {
        if (node != null && node.getNodeType() == 1) {
            this.declareNamespaces(namespaces, node.getParentNode());
            namespaces.pushContext();
            NamedNodeMap attributeNodes = node.getAttributes();

            for(int i = 0; i < attributeNodes.getLength(); ++i) {
                Attr att = (Attr)attributeNodes.item(i);
                if ("xmlns".equals(att.getPrefix())) {
                    namespaces.declarePrefix(att.getLocalName(), att.getValue());
                } else if ("xmlns".equals(att.getName())) {
                    namespaces.declarePrefix("", att.getValue());
                }
            }

        }
    }

    /**
     * Unlike writeDocumentElement, this calls startDocument before setDocumentLocator and emits no
     * mappings for namespaces declared on ancestors of root.
     */
    public void writeDocument(Element root, ContentHandler handler) throws SAXException {
        this.contentHandler = handler;
        this.setCurrentNode(root);
        this.contentHandler.startDocument();
        this.contentHandler.setDocumentLocator(this.locator);
        this.writeElement(root);
        this.setCurrentNode(root);
        this.contentHandler.endDocument();
    }

    public void writeElementWithHandler(Element element, ContentHandler handler) throws SAXException {
        this.setContentHandler(handler);
        this.writeDocumentElement(element);
    }

    /**
     * Wraps a single element's events in a full document, with start and end prefix mappings for
     * every namespace declared on its ancestors, but not on the element itself, which writeElement
     * handles.
     */
    public void writeDocumentElement(Element element) throws SAXException {
        this.setCurrentNode(element);
        this.contentHandler.setDocumentLocator(this.locator);
        this.contentHandler.startDocument();
        NamespaceSupport namespaces = new NamespaceSupport();
        this.declareNamespaces(namespaces, element.getParentNode());
        // NamespaceSupport.getPrefixes leaves out the default prefix, so an inherited default
        // namespace gets no startPrefixMapping here.
        Enumeration enu = namespaces.getPrefixes();

        String prefix;
        while(enu.hasMoreElements()) {
            prefix = (String)enu.nextElement();
            this.contentHandler.startPrefixMapping(prefix, namespaces.getURI(prefix));
        }

        this.writeElement(element);
        // The first enumeration is exhausted, so it is fetched again to end the same prefixes
        // after the element is written.
        enu = namespaces.getPrefixes();

        while(enu.hasMoreElements()) {
            prefix = (String)enu.nextElement();
            this.contentHandler.endPrefixMapping(prefix);
        }

        this.setCurrentNode(element);
        this.contentHandler.endDocument();
    }

    /**
     * xmlns attributes become prefix mappings before startElement, and the other attributes fill
     * the shared attributes field. Children are then written in document order, and the mappings
     * are ended after endElement.
     */
    public void writeElement(Element element) throws SAXException {
        String xmlnsPrefix;
        String lname;
        this.setCurrentNode(element);
        NamedNodeMap attributes = element.getAttributes();
        // A null attribute map counts as zero attributes, so both attribute loops run zero times.
        int len = attributes == null ? 0 : attributes.getLength();
        // The attributes field is shared across the recursion, and a child's writeElement clears
        // it. Its contents are therefore valid only until startElement below returns.
        this.attributes.clear();

        int i;
        // Attributes are scanned from last to first; the closing loop uses the same order.
        for(i = len - 1; i >= 0; --i) {
            Attr attr = (Attr)attributes.item(i);
            String qname = attr.getName();
            if (qname.startsWith("xmlns")) {
                // A name of exactly "xmlns" (length 5) maps the default prefix "". Otherwise the
                // prefix is the local name, or the text after the six characters of "xmlns:" when
                // the node has no local name: "xmlns:a" gives "a".
                if (qname.length() == 5) {
                    xmlnsPrefix = "";
                    this.contentHandler.startPrefixMapping(xmlnsPrefix, attr.getValue());
                } else {
                    lname = attr.getLocalName();
                    if (lname == null) {
                        lname = qname.substring(6);
                    }

                    this.contentHandler.startPrefixMapping(lname, attr.getValue());
                }
            } else {
                String uri = attr.getNamespaceURI();
                // Nodes created without namespace support have a null URI and local name, so these
                // fall back to "" and the qualified name.
                if (uri == null) {
                    uri = "";
                }

                lname = attr.getLocalName();
                if (lname == null) {
                    lname = attr.getName();
                }

                // Every attribute is reported with the type CDATA.
                this.attributes.addAttribute(uri, lname, attr.getName(), "CDATA", attr.getValue());
            }
        }

        String uri = element.getNamespaceURI();
        if (uri == null) {
            uri = "";
        }

        lname = element.getLocalName();
        xmlnsPrefix = element.getTagName();
        if (lname == null) {
            lname = xmlnsPrefix;
        }

        this.contentHandler.startElement(uri, lname, xmlnsPrefix, this.attributes);
        NodeList nodes = element.getChildNodes();
        int childCount = nodes.getLength();

        for(i = 0; i < childCount; ++i) {
            Node child = nodes.item(i);
            this.writeNode(child);
        }

        // The children moved currentNode, so it is set back so that the locator points at this
        // element during endElement.
        this.setCurrentNode(element);
        this.contentHandler.endElement(uri, lname, xmlnsPrefix);

        // Mappings are ended after endElement with the same reverse scan, so each
        // startPrefixMapping above gets a matching end.
        for(i = len - 1; i >= 0; --i) {
            Attr attr = (Attr)attributes.item(i);
            xmlnsPrefix = attr.getName();
            if (xmlnsPrefix.startsWith("xmlns")) {
                if (xmlnsPrefix.length() == 5) {
                    xmlnsPrefix = "";
                    this.contentHandler.endPrefixMapping(xmlnsPrefix);
                } else {
                    lname = attr.getLocalName();
                    if (lname == null) {
                        lname = xmlnsPrefix.substring(6);
                    }

                    this.contentHandler.endPrefixMapping(lname);
                }
            }
        }

    }

    /**
     * Dispatches on DOM node type. Elements recurse, text and CDATA sections (3 and 4) become
     * characters, entity references (5) become skippedEntity, and processing instructions (7) are
     * forwarded. Entities, comments and any other kinds produce no event.
     */
    public final void writeNode(Node node) throws SAXException {
        this.setCurrentNode(node);
        String str;
        switch(node.getNodeType()) {
            case 1:
                this.writeElement((Element)node);
                break;
            case 3:
            case 4:
                str = node.getNodeValue();
                this.contentHandler.characters(str.toCharArray(), 0, str.length());
                break;
            case 5:
                this.contentHandler.skippedEntity(node.getNodeName());
            // Entity references fall through to this break after skippedEntity, so their children
            // are never written.
            case 6:
            default:
                break;
            case 7:
                ProcessingInstruction instr = (ProcessingInstruction)node;
                this.contentHandler.processingInstruction(instr.getTarget(), instr.getData());
        }

    }

    @Override
    public LocationAwareLocator getResultSink() {
        return this;
    }

    @Override
    public Object readNode() {
        return this.currentNode;
    }

    public Node getCurrentNode() {
        return this.currentNode;
    }

    @Override
    public int getColumnNumber() {
        // The Locator methods report no line, column or identifiers; position is available only
        // through getLocation.
        return -1;
    }

    @Override
    public ContentHandler getContentHandler() {
        return this.contentHandler;
    }

    @Override
    public int getLineNumber() {
        return -1;
    }

    @Override
    public SourceLocation getLocation() {
        // Wraps whichever node writeElement or writeNode set most recently.
        return new DomNodeLocation(this.getCurrentNode());
    }

    @Override
    public String getPublicId() {
        return null;
    }

    @Override
    public String getSystemId() {
        return null;
    }

    public void writeDocumentNode(Document document) throws SAXException {
        this.writeDocumentElement(document.getDocumentElement());
    }

    public final void setCurrentNode(Node currentNode) {
        this.currentNode = currentNode;
    }

    public void setLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void setContentHandler(ContentHandler handler) {
        this.contentHandler = handler;
    }
}
