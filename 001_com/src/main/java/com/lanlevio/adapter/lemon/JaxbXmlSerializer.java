/*
 * Turns serializer callbacks into SAX events on a ContentHandler. A start tag is built across
 * several calls: beginStartTag records the element name and clears the attribute buffer, and
 * addAttribute fills it. startElement then reports the namespace declarations of the current
 * context, followed by the element with its attributes. endTag reports the element end, then ends
 * the same declarations' prefixes in reverse order. Text is copied into a shared, growing char
 * buffer before being passed on. Document start and end events reach the handler only for full
 * documents, not fragments.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import com.sun.xml.bind.v2.runtime.XMLSerializer;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Writer implementation that emits SAX events to a {@link ContentHandler}.
 */
public class JaxbXmlSerializer extends BaseXmlWriter
{
    public String namespaceUri;
    public String localName;
    public String qName;
    public char[] charBuf;
    /**
     * Filled between beginStartTag and startElement and passed to the handler as it is; each new
     * start tag clears it.
     */
    public final AttributeBuffer attributes = new AttributeBuffer();
    public final ContentHandler contentHandler;

    public JaxbXmlSerializer(ContentHandler contentHandler) {
        super();
        this.charBuf = new char[256];
        this.contentHandler = contentHandler;
        // The handler receives a locator before any other event.
        contentHandler.setDocumentLocator(new LocatorImpl());
    }

    @Override
    public void addAttribute(int prefixIndex, String localName, String value) {
        String namespace;
        String qName;
        // Index -1 means an attribute without a namespace, so its qualified name is just the local
        // name. With prefix "xs" and local name "type" the qualified name becomes "xs:type", while
        // an empty prefix keeps the bare name. Every attribute is typed CDATA.
        if (prefixIndex == -1)  {
            namespace = "";
            qName = localName;
        } else {
            namespace = namespaceContext.getNamespaceUri(prefixIndex);
            qName = namespaceContext.getPrefix(prefixIndex);
            if(qName.length()==0) {
                qName = localName;
            } else {
                qName = qName + ':' + localName;
            }
        }
        attributes.addAttribute(namespace, localName, qName, "CDATA", value);
    }

    @Override
    public void beginStartTag(int prefixIndex, String localName) {
        this.namespaceUri = namespaceContext.getNamespaceUri(prefixIndex);
        this.localName = localName;
        this.qName = getQName(prefixIndex, localName);
        this.attributes.clear();
    }

    @Override
    public void endDocument(boolean fragment) throws SAXException, IOException, XMLStreamException {
        // Fragments skip endDocument on the handler but still call the base implementation.
        if (!fragment) {
            contentHandler.endDocument();
        }
        super.endDocument(fragment);
    }

    @Override
    public void endTag(int prefixIndex, String localName) throws SAXException {
        // The element end comes before the end of its prefix mappings, and mappings end in reverse
        // declaration order. The skip rule matches the one in startElement, so every mapping that
        // was started is ended once.
        contentHandler.endElement(namespaceContext.getNamespaceUri(prefixIndex), localName, getQName(prefixIndex, localName));
        NamespaceContext2.NamespaceList decls = namespaceContext.getCurrent();
        if(decls!=null) {
            for( int i = decls.count()-1; i>=0; i-- )
                if(!decls.getNamespaceUri(i).isEmpty() || decls.getBase()!=1)
                    contentHandler.endPrefixMapping(decls.getPrefix(i));
        }
    }

    public final String getQName(int prefixIndex, String localName) {
        String prefix;
        String qName;
        // Same prefix joining as addAttribute: prefix "p" and name "a" give "p:a".
        prefix = namespaceContext.getPrefix(prefixIndex);
        if (!prefix.isEmpty()) {
            qName = prefix + ':' + localName;
        } else {
            qName = localName;
        }
        return qName;
    }

    @Override
    public void startDocument(XMLSerializer serializer, boolean fragment, int[] nsUriIndex2prefixIndex, NamespaceContext2 nsContext) throws SAXException, IOException, XMLStreamException {
        // The base class is set up before the handler sees startDocument.
        super.startDocument(serializer, fragment, nsUriIndex2prefixIndex, nsContext);
        if (!fragment) {
            contentHandler.startDocument();
        }
    }

    @Override
    public void startElement() throws SAXException {
        NamespaceContext2.NamespaceList decls = namespaceContext.getCurrent();
        if (decls != null) {
            int nPrefix = decls.count();
            for( int i = 0; i < nPrefix; i++) {
                String nsPrefix = decls.getPrefix(i);
                String nsValue = decls.getNamespaceUri(i);
                // an empty namespace is not reported while the base is 1
                if(nsValue.isEmpty()&&decls.getBase()==1) {
                    continue;
                }
                contentHandler.startPrefixMapping(nsPrefix, nsValue);
            }
        }
        // Uses the name stored by beginStartTag, so that call must come first for each element.
        contentHandler.startElement(namespaceUri, localName, qName, attributes);
    }

    @Override
    public void writeCharSequence(WritableCharSequence text, boolean needsSeparatingWhitespace) throws IOException, SAXException, XMLStreamException {
        final int len = text.length();
        // Grows to double the size or len+1, whichever is larger: with a 256-char buffer, 300
        // chars of text give 512 and 600 chars give 601. The +1 leaves room for the leading space,
        // which is why a length equal to the capacity also triggers growth.
        if (charBuf.length <= len) {
            charBuf = new char[Math.max(charBuf.length * 2, len + 1)];
        }
        // The text goes in at offset 1 and a space at offset 0, so the handler sees len+1
        // characters.
        if (needsSeparatingWhitespace) {
            text.getChars2(charBuf, 1);
            charBuf[0] = ' ';
            contentHandler.characters(charBuf, 0, len + 1);
        } else {
            text.getChars2(charBuf, 0);
            contentHandler.characters(charBuf, 0, len);
        }
    }

    @Override
    public void writeString(String text, boolean needsSeparatingWhitespace) throws IOException, SAXException, XMLStreamException {
        int len = text.length();
        // Same growth and spacing rule as writeCharSequence, copied from a String instead.
        if(charBuf.length<=len)
            charBuf = new char[Math.max(charBuf.length*2,len+1)];
        if(needsSeparatingWhitespace) {
            text.getChars(0, len, charBuf, 1);
            charBuf[0] = ' ';
            contentHandler.characters(charBuf, 0, len+1);
        } else {
            text.getChars(0, len, charBuf, 0);
            contentHandler.characters(charBuf, 0, len);
        }
    }
}
