/*
 * Bridges an in-memory type to XML by converting it to an on-wire type and letting the delegate
 * bridge do the actual reading and writing. Every marshal path adapts first and then calls the
 * delegate; every unmarshal path calls the delegate first and then adapts its result. The
 * BindingObject that converts is obtained on each call from the runtime context for adapterClass,
 * and conversion errors surface as MarshalException or UnmarshalException.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.UnmarshalException;
import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class XmlAdapterWrapper<OnWire,InMemory> extends XmlBridge<InMemory> {
    public final XmlBridge<OnWire> delegate;
    public final Class<? extends BindingObject<OnWire,InMemory>> adapterClass;

    public XmlAdapterWrapper(XmlBridge<OnWire> delegate, Class<? extends BindingObject<OnWire, InMemory>> adapterClass) {
        // The wrapper is built on the delegate's context, so both bridges share it.
        super(delegate.getContext());
        this.delegate = delegate;
        this.adapterClass = adapterClass;
    }


    /**
     * A failure in the adapter's marshal is first passed to context.W together with the value,
     * then rethrown wrapped in MarshalException.
     */
    public final OnWire adaptOutbound(com.sun.xml.bind.v2.runtime.l context, InMemory value ) throws MarshalException {
        BindingObject<OnWire,InMemory> adapter = context.m(adapterClass);

        try {
            return adapter.marshal(value);
        } catch (Exception e) {
            context.W(e,value,null);
            throw new MarshalException(e);
        }
    }

    public final OnWire adaptOutboundValue(XmlMarshaller m, InMemory value) throws JAXBException {
        // The cast requires the marshaller to be the runtime j type; any other XmlMarshaller
        // implementation fails with ClassCastException.
        com.sun.xml.bind.v2.runtime.j mi = (com.sun.xml.bind.v2.runtime.j)m;
        com.sun.xml.bind.v2.runtime.l context = mi.f0;
        // q is called before adapting and o in finally, so o runs whether the adapter returns or
        // throws.
        context.q();
        try {
            return adaptOutbound(context, value);
        } finally {
            context.o();
        }
    }

    /**
     * Requires an XmlUnmarshallerImpl; the adapter's unmarshal is bracketed by q and o on its
     * coordinator just as in adaptOutboundValue, and any exception from it becomes an
     * UnmarshalException.
     */
    @ParamName
    public final InMemory adaptInbound( XmlUnmarshaller u, OnWire v) throws JAXBException {
        XmlUnmarshallerImpl ui = (XmlUnmarshallerImpl)u;
        BindingObject<OnWire,InMemory> adapter = ui.coordinator.m(adapterClass);
        ui.coordinator.q();
        try {
            return adapter.unmarshal(v);
        } catch (Exception e) {
            throw new UnmarshalException(e);
        } finally {
            ui.coordinator.o();
        }
    }


    @Override
    @ParamName
    public InMemory unmarshalSource( XmlUnmarshaller u, Source source) throws JAXBException {
        // The delegate parses the source into the on-wire value first, then adaptInbound converts
        // it; the other unmarshal methods keep this same order.
        return adaptInbound(u, delegate.unmarshalSource(u,source) );
    }

    @Override
    @ParamName
    public InMemory unmarshalNode(XmlUnmarshaller u, Node node) throws JAXBException {
        return adaptInbound(u,delegate.unmarshalNode(u,node));
    }

    @Override
    public void writeTo(InMemory inMemValue, com.sun.xml.bind.v2.runtime.l context) throws IOException, SAXException, XMLStreamException {
        try {
            OnWire onWireValue = adaptOutbound(com.sun.xml.bind.v2.runtime.l.Q(),inMemValue);
            // When adaptation fails the delegate is never reached, so nothing is written for this
            // value.
            delegate.writeTo(onWireValue,context);
        } catch (MarshalException e) {
            // the error should have already been handled
        }
    }


	@Override
	public com.sun.xml.bind.api.a getContextInfo() {
		return delegate.getContextInfo();
	}

	@Override
	public void marshalToStream(XmlMarshaller m, InMemory inMemValue, OutputStream out, NamespaceContext nsContext) throws JAXBException {
		// Each marshalTo method adapts through adaptOutboundValue before delegating, so an adapter
		// failure throws before the delegate writes anything.
		OnWire onWireValue = adaptOutboundValue(m,inMemValue);
		delegate.marshalToStream(m,onWireValue,out,nsContext);
	}

	@Override
	public void marshalToWriter(XmlMarshaller m, InMemory inMemValue, XMLStreamWriter w) throws JAXBException {
		OnWire onWireValue = adaptOutboundValue(m,inMemValue);
		delegate.marshalToWriter(m,onWireValue,w);
	}


	@Override
	public void marshalToResult(XmlMarshaller m, InMemory inMemValue, Result r) throws JAXBException {
		OnWire onWireValue = adaptOutboundValue(m,inMemValue);
		delegate.marshalToResult(m,onWireValue,r);
	}

	@Override
	public void marshalToNode(XmlMarshaller m, InMemory inMemValue, Node node) throws JAXBException {
		OnWire onWireValue = adaptOutboundValue(m,inMemValue);
		delegate.marshalToNode(m,onWireValue,node);
	}

	@Override
	public void marshalToHandler(XmlMarshaller m, InMemory inMemValue, ContentHandler ch) throws JAXBException {
		OnWire onWireValue = adaptOutboundValue(m,inMemValue);
		delegate.marshalToHandler(m,onWireValue,ch);
	}

	@Override
	public @ParamName InMemory unmarshalStream(XmlUnmarshaller u, InputStream in) throws JAXBException {
		return adaptInbound(u,delegate.unmarshalStream(u,in));
	}

	@Override
	public @ParamName InMemory unmarshalReader(XmlUnmarshaller u, XMLStreamReader r) throws JAXBException {
		return adaptInbound(u,delegate.unmarshalReader(u,r));
	}
}
