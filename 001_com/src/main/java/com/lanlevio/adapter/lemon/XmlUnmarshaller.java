/*
 * Declares an unmarshalling contract that turns XML from files, URLs, streams, readers, SAX input
 * sources, DOM nodes, transform sources and StAX readers into objects. Typed variants return a
 * JAXBElement for a given declared type. Alongside these it exposes configuration: a validation
 * flag, named properties, a schema, adapters keyed by class, an attachment loader, an event
 * listener, a binder context and a handler.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XML 解组接口：从 File/Stream/Reader/URL/DOM 等多种来源解组为对象，
 * 并可设置 Schema、监听器与适配器。
 */
public interface XmlUnmarshaller {

    boolean isValidating() throws JAXBException;

    void setValidating(boolean validate) throws JAXBException;

    <T> javax.xml.bind.JAXBElement<T> unmarshalTyped(Source source, Class<T> declaredType) throws JAXBException;

    <T> JAXBElement<T> unmarshalTypedNode(Node node, Class<T> declaredType) throws JAXBException;

    <T> JAXBElement<T> unmarshalEventTyped(XMLEventReader reader, Class<T> declaredType) throws JAXBException;

    <T> JAXBElement<T> unmarshalStreamTyped(XMLStreamReader reader, Class<T> declaredType) throws JAXBException;

    /* ---- 从文件（File）解组 ---- */
    Object unmarshalFile(File f) throws JAXBException;

    /* ---- 从 URL 解组 ---- */
    Object unmarshalUrl(URL url) throws JAXBException;

    /* ---- 从 InputStream 解组 ---- */
    Object unmarshalInputStream(InputStream is) throws JAXBException;

    /* ---- 从 Reader 解组 ---- */
    Object unmarshalReader(Reader reader) throws JAXBException;

    Object unmarshalInputSource(InputSource source) throws JAXBException;

    Object unmarshalSource(Source source) throws JAXBException;

    Object unmarshalNode(Node node) throws JAXBException;

    Object unmarshalEventReader(XMLEventReader reader) throws JAXBException;

    Object unmarshalStreamReader(XMLStreamReader reader) throws JAXBException;

    void setProperty(String name, Object value) throws PropertyException;

    Object getProperty(String name) throws PropertyException;

    Schema getSchema();

    /* ---- 设置 Schema ---- */
    void setSchema(Schema schema);

    /**
     * Takes an adapter without an explicit type, while the getAdapter and registerAdapter pair
     * take the class explicitly.
     */
    void setAdapter(BindingObject adapter);

    <A extends BindingObject> A getAdapter(Class<A> type);

    <A extends BindingObject> void registerAdapter(Class<A> type, A adapter);

    void setAttachmentLoader(AttachmentLoader loader);

    AttachmentLoader getAttachmentLoader();

    void setListener(Listener listener);

    Listener getListener();

    void setBinderContext(BinderContext context) throws JAXBException;

    BinderContext getBinderContext() throws JAXBException;

    UnmarshalHandler getHandler();

    /**
     * Callback hooks with empty default bodies, so a subclass overrides only the events it needs;
     * each receives the target object and its parent.
     */
    public abstract static class Listener {

        public void afterUnmarshal(Object target, Object parent) {
        }

        public void beforeUnmarshal(Object target, Object parent) {
        }
    }
}
