/*
 * Converts one bound type T to and from XML through an InputStream, a StAX reader or writer, a
 * Source or Result, a DOM Node or a SAX ContentHandler. Each public unmarshal or marshal takes an
 * unmarshaller from context.u or a marshaller from context.t, sets the attachment loader or writer
 * where that overload has one, and calls the matching abstract do* hook that a subclass
 * implements. It then resets the attachment to null and passes the instance to the same member's a
 * method. The unmarshalWith and marshalWith variants skip that cycle and run the hook on the
 * unmarshaller or marshaller held by a ModelBindingImpl. Subclasses supply only the do* hooks and
 * getBridgeInfo.
 */
package com.lanlevio.adapter.lemon;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;

public abstract class AbstractJaxbBinder<T> {

    /**
     * Shared by every call: its u member supplies unmarshallers and its t member supplies
     * marshallers, and getContext hands it out typed as BindingContext.
     */
    public final com.sun.xml.bind.v2.runtime.g context;

    public AbstractJaxbBinder(com.sun.xml.bind.v2.runtime.g context) {
        this.context = context;
    }

    @ParamName
    public final T unmarshal(@ParamName InputStream input) throws JAXBException {
        // Unlike the reader, Source and Node overloads, this path sets no attachment loader before
        // delegating, yet finishUnmarshal still resets it to null afterwards.
        XmlUnmarshaller unmarshaller = this.context.u.take();
        return this.finishUnmarshal(this.doUnmarshal(unmarshaller, input), unmarshaller);
    }

    @ParamName
    public final T unmarshal(@ParamName XMLStreamReader parser) throws JAXBException {
        // Forwards a null AttachmentLoader, which the two-argument overload sets on the
        // unmarshaller before delegating; the Source and Node forms below do the same.
        return this.unmarshal(parser, null);
    }

    @ParamName
    public final T unmarshal(@ParamName Source source) throws JAXBException {
        return this.unmarshal(source, null);
    }

    @ParamName
    public final T unmarshal(@ParamName Node n) throws JAXBException {
        return this.unmarshal(n, null);
    }

    /**
     * Supplied by the subclass; nothing in this class calls it.
     */
    public abstract com.sun.xml.bind.api.a getBridgeInfo();

    @ParamName
    public final T unmarshal(@ParamName XMLStreamReader parser, @NullableRef AttachmentLoader al) throws JAXBException {
        XmlUnmarshaller unmarshaller = this.context.u.take();
        // The loader is set before the hook so the hook sees it; finishUnmarshal resets it to null
        // after the hook returns, so the unmarshaller reaches context.u.a without this caller's
        // loader.
        unmarshaller.setAttachmentLoader(al);
        return this.finishUnmarshal(this.doUnmarshalFromReader(unmarshaller, parser), unmarshaller);
    }

    @ParamName
    public final T unmarshal(@ParamName Source source, @NullableRef AttachmentLoader al) throws JAXBException {
        XmlUnmarshaller unmarshaller = this.context.u.take();
        unmarshaller.setAttachmentLoader(al);
        return this.finishUnmarshal(this.doUnmarshalSource(unmarshaller, source), unmarshaller);
    }

    @ParamName
    public final T unmarshal(@ParamName Node n, @NullableRef AttachmentLoader al) throws JAXBException {
        XmlUnmarshaller unmarshaller = this.context.u.take();
        unmarshaller.setAttachmentLoader(al);
        return this.finishUnmarshal(this.doUnmarshalNode(unmarshaller, n), unmarshaller);
    }

    @ParamName
    public final T unmarshalWith(@ParamName ModelBinding bindingObject, @ParamName InputStream input) throws JAXBException {
        // Runs the hook on the binding's own unmarshaller, with no take, no loader change and no
        // finishUnmarshal; a binding that is not a ModelBindingImpl fails the cast with
        // ClassCastException.
        return this.doUnmarshal(((ModelBindingImpl) bindingObject).unmarshaller, input);
    }

    @ParamName
    public final T unmarshalWith(@ParamName ModelBinding bindingObject, @ParamName XMLStreamReader parser) throws JAXBException {
        return this.doUnmarshalFromReader(((ModelBindingImpl) bindingObject).unmarshaller, parser);
    }

    @ParamName
    public final T unmarshalWith(@ParamName ModelBinding bindingObject, @ParamName Source source) throws JAXBException {
        return this.doUnmarshalSource(((ModelBindingImpl) bindingObject).unmarshaller, source);
    }

    @ParamName
    public final T unmarshalWith(@ParamName ModelBinding bindingObject, @ParamName Node n) throws JAXBException {
        return this.doUnmarshalNode(((ModelBindingImpl) bindingObject).unmarshaller, n);
    }

    /**
     * Runs only after the hook has returned: it clears the attachment loader, passes the
     * unmarshaller to context.u.a and returns the hook's result unchanged.
     */
    public final T finishUnmarshal(T result, XmlUnmarshaller unmarshaller) {
        unmarshaller.setAttachmentLoader(null);
        this.context.u.a(unmarshaller);
        return result;
    }

    /**
     * Each do* hook receives an unmarshaller that the public entry point has already taken and,
     * where applicable, configured; the entry point, not the hook, hands it back afterwards.
     */
    @ParamName
    public abstract T doUnmarshal(@ParamName XmlUnmarshaller unmarshaller, @ParamName InputStream input) throws JAXBException;

    @ParamName
    public abstract T doUnmarshalFromReader(@ParamName XmlUnmarshaller unmarshaller, @ParamName XMLStreamReader parser) throws JAXBException;

    @ParamName
    public abstract T doUnmarshalSource(@ParamName XmlUnmarshaller unmarshaller, @ParamName Source source) throws JAXBException;

    @ParamName
    public abstract T doUnmarshalNode(@ParamName XmlUnmarshaller unmarshaller, @ParamName Node node) throws JAXBException;

    /**
     * The two OutputStream overloads are the only marshal methods that are not final, so a
     * subclass can override this path.
     */
    public void marshal(T obj, OutputStream output, NamespaceContext inscopeNamespace, AttachmentWriter atts) throws JAXBException {
        // Mirrors the unmarshal cycle on context.t: take the marshaller, set the writer, delegate,
        // reset the writer to null, then pass the marshaller to context.t.a.
        XmlMarshaller marshaller = this.context.t.take();
        marshaller.setAttachmentWriter(atts);
        this.doMarshal(marshaller, obj, output, inscopeNamespace);
        marshaller.setAttachmentWriter(null);
        this.context.t.a(marshaller);
    }

    public void marshal(T obj, OutputStream output, NamespaceContext inscopeNamespace) throws JAXBException {
        // A null AttachmentWriter is set and later cleared, so this acts like the four-argument
        // form with no attachments.
        this.marshal(obj, output, inscopeNamespace, null);
    }

    public abstract void doMarshal(@ParamName XmlMarshaller marshaller, T obj, OutputStream output, NamespaceContext inscopeNamespace) throws JAXBException;

    public final void marshal(T obj, XMLStreamWriter writer, AttachmentWriter atts) throws JAXBException {
        XmlMarshaller marshaller = this.context.t.take();
        marshaller.setAttachmentWriter(atts);
        this.doMarshalToWriter(marshaller, obj, writer);
        marshaller.setAttachmentWriter(null);
        this.context.t.a(marshaller);
    }

    public final void marshal(T obj, XMLStreamWriter writer) throws JAXBException {
        this.marshal(obj, writer, null);
    }

    public abstract void doMarshalToWriter(@ParamName XmlMarshaller marshaller, T obj, XMLStreamWriter writer) throws JAXBException;

    public final void marshal(T jaxbObject, Result result) throws JAXBException {
        // The Result and Node paths set no attachment writer before delegating and clear none
        // afterwards.
        XmlMarshaller m = this.context.t.take();
        this.doMarshalToResult(m, jaxbObject, result);
        this.context.t.a(m);
    }

    public abstract void doMarshalToResult(@ParamName XmlMarshaller marshaller, T obj, Result result) throws JAXBException;

    public final void marshal(T jaxbObject, Node n) throws JAXBException {
        XmlMarshaller m = this.context.t.take();
        this.doMarshalToNode(m, jaxbObject, n);
        this.context.t.a(m);
    }

    public abstract void doMarshalToNode(@ParamName XmlMarshaller marshaller, T obj, Node node) throws JAXBException;

    public final void marshal(T jaxbObject, ContentHandler digestHandler, AttachmentWriter atts) throws JAXBException {
        XmlMarshaller m = this.context.t.take();
        m.setAttachmentWriter(atts);
        this.doMarshalToHandler(m, jaxbObject, digestHandler);
        m.setAttachmentWriter(null);
        this.context.t.a(m);
    }

    public final void marshal(T jaxbObject, ContentHandler digestHandler) throws JAXBException {
        this.marshal(jaxbObject, digestHandler, null);
    }

    public abstract void doMarshalToHandler(@ParamName XmlMarshaller marshaller, T obj, ContentHandler handler) throws JAXBException;

    public final void marshalWith(@ParamName ModelBinding bindingObject, T o, OutputStream output, NamespaceContext inscopeNamespace) throws JAXBException {
        // Writes with the binding's own marshaller, bypassing context.t and leaving its attachment
        // writer untouched.
        XmlMarshaller m = ((ModelBindingImpl) bindingObject).marshaller;
        this.doMarshal(m, o, output, inscopeNamespace);
    }

    public final void marshalWith(@ParamName ModelBinding bindingObject, T o, XMLStreamWriter output) throws JAXBException {
        this.doMarshalToWriter(((ModelBindingImpl) bindingObject).marshaller, o, output);
    }

    public final void marshalWith(@ParamName ModelBinding bindingObject, T o, Result result) throws JAXBException {
        this.doMarshalToResult(((ModelBindingImpl) bindingObject).marshaller, o, result);
    }

    public final void marshalWith(@ParamName ModelBinding bindingObject, T o, Node n) throws JAXBException {
        this.doMarshalToNode(((ModelBindingImpl) bindingObject).marshaller, o, n);
    }

    public final void marshalWith(@ParamName ModelBinding bindingObject, T o, ContentHandler output) throws JAXBException {
        this.doMarshalToHandler(((ModelBindingImpl) bindingObject).marshaller, o, output);
    }

    /**
     * Returns the same context object that the constructor received.
     */
    @ParamName
    public BindingContext getContext() {
        return this.context;
    }
}
