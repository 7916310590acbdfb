/*
 * SAX filter built on XMLFilterImpl whose startDocument and endDocument have empty bodies, so
 * those two events never reach the downstream ContentHandler. Other events pass through as
 * XMLFilterImpl forwards them.
 */
package com.lanlevio.adapter.lemon;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

public class XmlContentFilter extends XMLFilterImpl {

    public XmlContentFilter() {
    }

    public XmlContentFilter(XMLReader parent) {
        super(parent);
    }

    public XmlContentFilter(ContentHandler writer) {
        setContentHandler(writer);
    }

    @Override
    public void startDocument() throws SAXException {
        // Suppress default document start.
    }

    @Override
    public void endDocument() throws SAXException {
        // Suppress default document completion.
    }
}
