/*
 * Passes every XMLStreamWriter call unchanged to a wrapped writer, so a subclass can override only
 * the calls it needs to change and inherit the rest. It adds no state or buffering of its own.
 * Ordering rules, such as writing attributes right after their start element, are left to the
 * delegate.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public abstract class XmlStreamWriterDelegate implements XMLStreamWriter {

  /**
   * Set once in the constructor; a null delegate makes every call throw NullPointerException.
   */
  public final XMLStreamWriter delegate;

  public XmlStreamWriterDelegate(XMLStreamWriter delegate) {
    this.delegate = delegate;
  }

  @Override
  public void writeStartDocument()
          throws XMLStreamException {
    // The no-argument form leaves both version and encoding to the delegate's defaults.
    delegate.writeStartDocument();
  }

  @Override
  public void writeStartDocument(String version)
          throws XMLStreamException {
    delegate.writeStartDocument(version);
  }

  @Override
  public void writeStartDocument(String encoding, String version)
          throws XMLStreamException {
    // The encoding is only declared in the XML header; the delegate's actual output encoding was
    // fixed when it was created.
    delegate.writeStartDocument(encoding, version);
  }

  @Override
  public void writeStartElement(String localName)
          throws XMLStreamException {
    // Opens an element; attributes and namespace declarations written next belong to it until
    // content or another element follows.
    delegate.writeStartElement(localName);
  }

  @Override
  public void writeStartElement(String namespaceURI, String localName)
          throws XMLStreamException {
    // Per StAX, the namespace URI must already be bound to a prefix unless the delegate repairs
    // namespaces, or it may throw.
    delegate.writeStartElement(namespaceURI, localName);
  }

  @Override
  public void writeStartElement(String prefix, String localName, String namespaceURI)
          throws XMLStreamException {
    // The prefix is used as given; it is declared only by a following writeNamespace or by a
    // repairing delegate.
    delegate.writeStartElement(prefix, localName, namespaceURI);
  }

  @Override
  public void close()
          throws XMLStreamException {
    // Frees the writer's resources; per StAX this does not close the underlying output stream.
    delegate.close();
  }

  @Override
  public void flush()
          throws XMLStreamException {
    // Pushes any data the delegate has buffered out to its output.
    delegate.flush();
  }

  @Override
  public NamespaceContext getNamespaceContext() {
    // Returns the delegate's context, so bindings made through this wrapper show up there.
    return delegate.getNamespaceContext();
  }

  @Override
  public String getPrefix(String uri)
          throws XMLStreamException {
    // Returns the prefix bound to uri in the delegate's current scope, or null if there is none.
    return delegate.getPrefix(uri);
  }

  @Override
  public Object getProperty(String name)
          throws IllegalArgumentException {
    // Throws IllegalArgumentException for a property the delegate does not support.
    return delegate.getProperty(name);
  }


  @Override
  public void setDefaultNamespace(String uri)
          throws XMLStreamException {
    // Binds the default namespace for the current element scope without writing an xmlns
    // attribute.
    delegate.setDefaultNamespace(uri);
  }

  @Override
  public void setNamespaceContext(NamespaceContext context)
          throws XMLStreamException {
    // StAX allows this only once, at the start of the document.
    delegate.setNamespaceContext(context);
  }

  @Override
  public void setPrefix(String prefix, String uri)
          throws XMLStreamException {
    // Binds prefix to uri for the current scope only; writeNamespace is what emits the
    // declaration.
    delegate.setPrefix(prefix, uri);
  }

  @Override
  public void writeAttribute(String localName, String value)
          throws XMLStreamException {
    // Valid only directly after a start or empty element; the delegate escapes the value.
    delegate.writeAttribute(localName, value);
  }

  @Override
  public void writeAttribute(String namespaceURI, String localName, String value)
          throws XMLStreamException {
    delegate.writeAttribute(namespaceURI, localName, value);
  }

  @Override
  public void writeAttribute(String prefix, String namespaceURI, String localName, String value)
          throws XMLStreamException {
    delegate.writeAttribute(prefix, namespaceURI, localName, value);
  }

  @Override
  public void writeCData(String data)
          throws XMLStreamException {
    // Writes data as a CDATA section instead of as escaped character text.
    delegate.writeCData(data);
  }

  @Override
  public void writeCharacters(String text)
          throws XMLStreamException {
    // The delegate escapes markup characters such as <, > and &.
    delegate.writeCharacters(text);
  }

  @Override
  public void writeCharacters(char[] text, int start, int len)
          throws XMLStreamException {
    // Writes len chars from start; for example, start 2 and len 3 write text[2] through text[4].
    delegate.writeCharacters(text, start, len);
  }

  @Override
  public void writeComment(String data)
          throws XMLStreamException {
    delegate.writeComment(data);
  }

  @Override
  public void writeDTD(String dtd)
          throws XMLStreamException {
    // dtd is the whole DOCTYPE declaration, written as given.
    delegate.writeDTD(dtd);
  }

  @Override
  public void writeDefaultNamespace(String namespaceURI)
          throws XMLStreamException {
    delegate.writeDefaultNamespace(namespaceURI);
  }

  @Override
  public void writeEmptyElement(String localName)
          throws XMLStreamException {
    // Writes a self-closing element; attributes may follow, but no content and no writeEndElement.
    delegate.writeEmptyElement(localName);
  }

  @Override
  public void writeEmptyElement(String namespaceURI, String localName)
          throws XMLStreamException {
    delegate.writeEmptyElement(namespaceURI, localName);
  }

  @Override
  public void writeEmptyElement(String prefix, String localName, String namespaceURI)
          throws XMLStreamException {
    delegate.writeEmptyElement(prefix, localName, namespaceURI);
  }

  @Override
  public void writeEndDocument()
          throws XMLStreamException {
    // Closes any start tags still open, so the document ends well-formed.
    delegate.writeEndDocument();
  }

  @Override
  public void writeEndElement()
          throws XMLStreamException {
    // Closes the most recently opened element, using the delegate's own element stack to pick the
    // name.
    delegate.writeEndElement();
  }

  @Override
  public void writeEntityRef(String name)
          throws XMLStreamException {
    // Writes an entity reference of the form &name;.
    delegate.writeEntityRef(name);
  }

  @Override
  public void writeNamespace(String prefix, String namespaceURI)
          throws XMLStreamException {
    // Writes an xmlns declaration on the current start element.
    delegate.writeNamespace(prefix, namespaceURI);
  }

  @Override
  public void writeProcessingInstruction(String target)
          throws XMLStreamException {
    delegate.writeProcessingInstruction(target);
  }

  @Override
  public void writeProcessingInstruction(String target, String data)
          throws XMLStreamException {
    // Writes a processing instruction with target followed by data.
    delegate.writeProcessingInstruction(target, data);
  }

}
