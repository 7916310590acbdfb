package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * The declared checked exceptions differ per method. writeStartTag, writeQualifiedName,
 * writeTypedValue and writeCharsOf never throw SAXException, and flush never throws
 * XMLStreamException.
 */
public interface XmlWriter2 {

    /**
     * Prints the start tag of an element.
     * 打印一个元素的开始标签
     */
    void writeStartTag(QualifiedName tagName) throws IOException, XMLStreamException;

    /**
     * Prints the "xsi:nil='true'" attribute.
     * 打印/写入“xsi:nil='true'”属性
     */
    void writeNil(boolean addNamespace) throws IOException, SAXException, XMLStreamException;

    /**
     * Prints the end tag of an element.
     * 打印元素的结束标签
     */
    void writeEndTag(QualifiedName tagName) throws IOException, SAXException, XMLStreamException;

    /**
     * Writes a bean body, but not its tag.
     * 不带标签的实体对象
     */
    void writeBean(WritableCharSequence body, boolean needIntro) throws IOException, SAXException, XMLStreamException;

    /**
     * Writes a text body.
     * 写入文本
     */
    void writeText(String body, boolean needSaveEscape) throws IOException, SAXException, XMLStreamException;

    /**
     * Writes a qualified name value as a body.
     * 写入一个QName
     */
    void writeQualifiedName(QualifiedName value, String defaultUri) throws IOException, XMLStreamException;

    /**
     * Writes a number as a body.
     * 写入一个数字
     */
    void writeNumberValue(int type, String value) throws IOException, SAXException, XMLStreamException;

    /**
     * Writes a typed value as a body.
     */
    void writeTypedValue(int type, String value, String typeName) throws IOException, XMLStreamException;

    /**
     * Prints anything under the "any element content".
     */
    void writeChildren(com.sun.xml.bind.v2.runtime.l children, boolean root, int[] tags, NamespaceContext2 nsContext) throws IOException, SAXException, XMLStreamException;

    /**
     * Flush the underlying writer.
     */
    void flush() throws IOException, SAXException;

    /**
     * Print characters
     * 打印文本值
     */
    void writeCharsOf(int tag, String xmlToken) throws IOException, XMLStreamException;
}
