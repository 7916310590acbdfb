package com.lanlevio.adapter.lemon;

import com.sun.istack.FinalArrayList;
import com.sun.istack.SAXException2;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that forwards SAX events to a {@link com.sun.xml.bind.v2.runtime.l}.
 */
public final class XmlUnmarshalHandler extends DefaultHandler {
    /** Pending prefix/URI pairs declared before the next element. */
    public final FinalArrayList<String> prefixMappings = new FinalArrayList<String>();

    /** This buffer will be used exclusively for accumulating text. */
    public final StringBuffer textBuffer = new StringBuffer();

    public final com.sun.xml.bind.v2.runtime.l context;

    public XmlUnmarshalHandler(com.sun.xml.bind.v2.runtime.l context) {
        this.context = context;
    }

    /** Returns true if the prefix is already mapped to the URI. */
    public final boolean isMappedPrefix(String prefix, String uri) {
        // prefixMappings is flat: even indexes hold prefixes, the following odd index holds their
        // URI. Only mappings pending for the current element are checked.
        int i;
        for (i = 0; i < prefixMappings.size(); i += 2) {
            if (prefixMappings.get(i).equals(prefix) &&
                    (prefixMappings.get(i + 1)).equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flushes the accumulated text into the context, if any.
     */
    public final void flushText() throws SAXException, IOException, XMLStreamException {
        if (textBuffer.length() != 0) {
            context.t0(textBuffer.toString(), null);
            textBuffer.setLength(0);
        }
    }

    /**
     * Return the prefix part of a QName.
     */
    public final String getPrefix(String qName) {
        int i = qName.indexOf(':');
        // With no colon the prefix is "", e.g. "a:b" gives "a" and "b" gives "".
        return (i == -1) ? "" : qName.substring(0,i);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        try {
            // Pending text is flushed first, so element content reaches the context before the
            // close.
            flushText();
            context.E();
        } catch (IOException e){
            // SAX callbacks may only throw SAXException, so writer failures are wrapped.
            throw new SAXException2(e);
        } catch (XMLStreamException e) {
            throw new SAXException2(e);
        }

    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        try {
            // Text preceding a child is flushed before the child starts, which keeps mixed content
            // in order.
            flushText();
            final int length = atts.getLength();

            final String prefix = getPrefix(qName);

            if(isMappedPrefix(prefix,namespaceURI)) {
                // the prefix is already mapped to this URI
                context.r0(namespaceURI,localName,prefix,null);
            } else {
                context.q0(namespaceURI, localName, prefix, null);
            }

            // add namespace URI mappings that are introduced by
            // this element.
            for(int i=0;i<prefixMappings.size();i+=2) {
                // Each pair is passed URI first, then prefix.
                context.R().a(prefixMappings.get(i+1), prefixMappings.get(i));
            }

            // declare namespaces used by attributes
            for (int i = 0; i < length; i++) {
                String qname = atts.getQName(i);
                // xmlns attributes are skipped because their mappings arrive through
                // startPrefixMapping.
                if (!qname.startsWith("xmlns")) {
                    // Attributes without a namespace need no declaration.
                    if (atts.getURI(i).length() != 0) {
                        String attPrefix = getPrefix(qname);
                        context.R().d(atts.getURI(i), attPrefix, true);
                    }
                }
            }
            context.F(null);

            // write attributes
            for(int i=0; i<length; i++) {
                String qname = atts.getQName(i);
                if(!qname.startsWith("xmlns"))
                    context.x(atts.getURI(i),atts.getLocalName(i),atts.getValue(i));
            }

            // Clearing here limits the pending mappings to the element just started.
            prefixMappings.clear();
            context.D();
        } catch (IOException e) {
            throw new SAXException2(e);
        } catch (XMLStreamException e) {
            throw new SAXException2(e);
        }
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
        prefixMappings.add(prefix);
        prefixMappings.add(uri);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text run into several calls, so the chunks are joined here until the
        // next flush.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void startDocument() {
        // This drops mappings left over from an earlier parse. textBuffer is not cleared.
        prefixMappings.clear();
    }
}
