/*
 * Interface for a node in an XML-writing tree. It offers lookups of child nodes by name, by
 * namespace and name, by qualified name or by class, plus calls to set and remove attributes, add
 * content, flush and commit. It holds no code, so all behaviour comes from implementations.
 */
package com.lanlevio.adapter.lemon;

import javax.xml.namespace.QName;

public interface XmlWriter {

    void flush();

    <T extends XmlWriter> T getElement(String elementName, Class<T> elementClass);

    ObjectEncoder getRoot();

    <T extends XmlWriter> T getElementNs(String NamespaceURI, String elementName, Class<T> elementClass);

    <T extends XmlWriter> T getElementQName(QName qName, Class<T> elementClass);

    <T extends XmlWriter> T getNode(Class<T> clazz);

    <T extends XmlWriter> T getOrCreate(Class<T> clazz);

    void setAutoCommit(boolean autoCommit);

    void commit();

    void setAttribute(String key, Object value);

    void setAttribute(QName qName, Object value);

    void addChild(Object value);

    /**
     * Declared to throw UnsupportedOperationException, so implementations may refuse to append.
     */
    void append(Object value) throws UnsupportedOperationException;

    void removeAttribute(String elementName, String NamespaceURI);

    void removeElement(String elementName);

    void setNamespaceValue(String elementName, String NamespaceURI, Object value);

    void setBooleanAttribute(String elementName, boolean value);

    void writeObject(Object objectResolver);

}
