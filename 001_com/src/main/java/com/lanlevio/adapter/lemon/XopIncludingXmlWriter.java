/*
 * Wraps another XML writer and forwards calls to it. It records the namespace URI and local name
 * of the element last started, so that binary values can be tagged with them. When writeBean
 * receives BinaryData and the serializer is not inlining binaries, the data is registered as an
 * attachment. If a content id comes back, an xop:Include element with that id as href is written
 * in place of the data; otherwise the value goes to the delegate unchanged.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * {@link XmlWriter2} built on top of another {@link XmlWriter2} that
 * writes {@link BinaryData} values as xop:Include references when an
 * attachment is created for them.
 */
public final class XopIncludingXmlWriter extends BaseXmlWriter {
	public final XmlWriter2 delegate;

	/** Namespace URI and local name of the current element.  */
	public String namespaceUri,localName;

	public XopIncludingXmlWriter(XmlWriter2 next) {
		delegate = next;
	}

	@Override
	public void writeStartTag(QualifiedName tagName) throws IOException, XMLStreamException {
		delegate.writeStartTag(tagName);
		// Recorded after forwarding so that a later writeBean can name the element its attachment
		// belongs to.
		namespaceUri = tagName.namespaceUri;
		localName = tagName.localPart;
	}

	@Override
	public void writeCharsOf(int prefix, String localName) throws IOException, XMLStreamException {
		delegate.writeCharsOf(prefix,localName);
		// The prefix index is resolved to a URI through the namespace context, so this element's
		// name is recorded the same way as in writeStartTag.
		this.namespaceUri = namespaces.getNamespaceUri(prefix);
		this.localName = localName;
	}

	@Override
	public void writeTypedValue(int prefix, String localName, String data) throws IOException, XMLStreamException {
		delegate.writeTypedValue(prefix,localName,data);
	}

	@Override
	public void writeQualifiedName(QualifiedName value, String fallback) throws IOException, XMLStreamException {
		delegate.writeQualifiedName(value,fallback);
	}

	@Override
	public void writeBean(WritableCharSequence value, boolean nillable) throws IOException, SAXException, XMLStreamException {
		if(value instanceof BinaryData && !serializer.isInlineBinary()) {
			BinaryData ba = (BinaryData) value;
			String cid;
			// Data held in memory is attached from its byte range starting at 0; otherwise its
			// data handler is attached.
			if(ba.hasData()) {
				cid = serializer.attachments.addAttachment(ba.getBytes(),0,ba.getLength(),ba.getMimeType(),namespaceUri,localName);
			} else {
				cid = serializer.attachments.addAttachment(ba.getDataHandler(),namespaceUri,localName);
			}

			if(cid!=null) {
				{
					// A fresh namespace scope is pushed so that the xop declaration applies only
					// within this Include element; it is popped afterwards.
					namespaces.getCurrent().push();

					// <xop:Include>
					final int idx = namespaces.declareNamespace("http://www.w3.org/2004/08/xop/include","xop",false);
					// The Include element is written through this writer's own methods; this call
					// also overwrites namespaceUri and localName with the xop values.
					writeCharsOf(idx,"Include");
					writeTypedValue(-1,"href",cid);
					flush();
					writeNumberValue(idx,"Include");
					// </xop:Include>

					namespaces.getCurrent().pop();
					// Returning here keeps the delegate from also writing the binary value.
					return;
				}
			}
		}
		delegate.writeBean(value,nillable);
	}

	@Override
	public void writeNumberValue(int idx, String aname) throws IOException, SAXException, XMLStreamException {
		delegate.writeNumberValue(idx,aname);
	}

	@Override
	public void writeNil(boolean end) throws IOException, SAXException, XMLStreamException {
		delegate.writeNil(end);
		// writeNil and writeChildren reach both the delegate and the base class, in opposite
		// orders.
		super.writeNil(end);
	}

	@Override
	public void writeText(String text, boolean needSP) throws IOException, SAXException, XMLStreamException {
		delegate.writeText(text,needSP);
	}

	@Override
	public void writeChildren(com.sun.xml.bind.v2.runtime.l obj, boolean start, int[] indices, NamespaceScope nsc) throws IOException, SAXException, XMLStreamException {
		super.writeChildren(obj,start,indices,nsc);
		delegate.writeChildren(obj,start,indices,nsc);
	}

	@Override
	public void writeTypeRef(QualifiedName name) throws IOException, SAXException, XMLStreamException {
		delegate.writeTypeRef(name);
	}

	@Override
	public void flush() throws IOException, SAXException {
		delegate.flush();
	}
}
