/*
 * Interface that pairs a SAX ContentHandler with reading and writing nodes of type XmlNode.
 */
package com.lanlevio.adapter.lemon;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public interface XmlNodeHandler<XmlNode>
{
	ContentHandler getContentHandler();
	void setContentHandler(ContentHandler contentHandler);

	LocationAwareLocator getResultSink();
	XmlNode readNode();
	void writeNode(XmlNode node) throws SAXException;
}
