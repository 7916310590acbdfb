/*
 * Reads and writes an XML array property whose items are referenced elements, optionally mixed
 * with text and wildcard content. The constructor stores one entry per referenced element, keyed
 * by namespace and local name, and fixes whether text and wildcard handling apply. For reading,
 * addChildElements registers loaders for each known element, for text and for the catch-all, all
 * feeding one shared item receiver. For writing, parseItems walks the list: strings go out as text
 * when mixed, items whose lookup yields Object go through the DOM handler, and the rest go through
 * their looked-up entry. A JAXBException is reported per item.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.unmarshaller.Loader;
import com.sun.xml.bind.v2.runtime.unmarshaller.Receiver;
import com.sun.xml.bind.v2.runtime.unmarshaller.UnmarshallingContext;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Array property whose items are referenced elements, optionally mixed with text
 * or wildcard content.
 */
public class ReferencePropertyImpl<BeanT,ListT,ItemT> extends ArrayElementProperty<BeanT,ListT,ItemT> {

    /**
     * Bean infos of the referenced elements, keyed by their namespace URIs and local names.
     */
    public final NameMap<com.sun.xml.bind.v2.runtime.h> knownElements = new NameMap<>();

    /**
     * True when the property is mixed; text content then becomes String items, and String items
     * are written back as text.
     */
    public final boolean stringAsText;

    /**
     * Handles wildcard.
     */
    public final DomContentHandler adapter;
    /**
     * Set together with adapter: both are non-null only when the model declares a wildcard, and
     * both stay null otherwise.
     */
    public final WildcardMode wildcardMode;

    public ReferencePropertyImpl(com.sun.xml.bind.v2.runtime.g context, ReferencePropertyModel prop) {
        super(context, prop, prop.getWrapperName(), prop.isWrapperNillable());

        // Each referenced element's namespace URI and local part become the key for the object the
        // context returns for that element.
        for (ReferencedElement e : prop.getElements()) {
            com.sun.xml.bind.v2.runtime.h eik = context.f0(e);
            knownElements.put(e.getElementName().getNamespaceURI(),e.getElementName().getLocalPart(),eik);
        }

        this.stringAsText = prop.isMixed();
        if (prop.getWildcard() != null) {
            // The DOM handler class comes from the model and is instantiated through
            // InstanceFactory, so it needs whatever constructor that factory requires.
            this.adapter = (DomContentHandler) InstanceFactory.create((Class) prop.getDomHandler());
            this.wildcardMode = prop.getWildcard();
        } else {
            this.adapter = null;
            this.wildcardMode = null;
        }
    }

    @Override
    public Accessor lookupAccessor(String nsUri, String localName) {
        // With a wrapper element, only the wrapper's name selects this accessor; without one, any
        // known element name does. Any other name yields null.
        if(wrapperTagName!=null) {
            if(wrapperTagName.matches(nsUri, localName))
                return accessor;
        } else {
            if(knownElements.containsKey(nsUri,localName))
                return accessor;
        }
        return null;
    }

    @Override
    public void addChildElements(LoaderChain circuit, NameMap<LoaderPair> loaders) {
        // One offset is reserved so that items from element, text and wildcard loaders all collect
        // in the same receiver and end up in a single list.
        int len = circuit.allocateOffset();
        ArrayElementProperty.ItemReceiver concurrentlyLoadingItems = new ArrayElementProperty.ItemReceiver(len);

        for (NameMap.Entry<com.sun.xml.bind.v2.runtime.h> p : knownElements.entrySet())
            loaders.put(p.nsUri, p.localName,
                    new LoaderPair(p.getValue().i(circuit.context, true),concurrentlyLoadingItems));
        // Text gets its own loader and no second receiver in its pair, unlike the element and
        // wildcard entries.
        if(stringAsText)
            loaders.put(LoaderKeys.TEXT_HANDLER,
                    new LoaderPair(new TextLoader(concurrentlyLoadingItems),null));
        if(adapter!=null)
            loaders.put(LoaderKeys.CATCH_ALL,
                    new LoaderPair(new com.sun.xml.bind.v2.runtime.unmarshaller.x(adapter, wildcardMode),concurrentlyLoadingItems));
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.REFERENCE;
    }

    /**
     * Hands non-empty text content to the receiver as a String item.
     */
    public static final class TextLoader extends Loader {
        public final Receiver handler;

        public TextLoader(Receiver handler) {
            super(true);
            this.handler = handler;
        }

        @Override
        public void text(UnmarshallingContext.State ms, CharSequence value) throws SAXException {
            // Empty text chunks are dropped, so they never add empty String items to the list.
            if (value.length() == 0)
                return;
            handler.receive(ms, value.toString());
        }
    }

    @Override
    public final void parseItems(BeanT bean, com.sun.xml.bind.v2.runtime.l state, ListT list) throws IOException, XMLStreamException, SAXException {
        // Items come from the lister's iterator; null items are skipped and write nothing.
        ThrowingIterator<ItemT> itr = lister.iterator(list, state);
        while(itr.hasNext()) {
            try {
                ItemT item = itr.next();
                if(item!=null) {
                    // An exact class comparison: only items whose runtime class is String are
                    // written as text, and only when the property is mixed.
                    if(stringAsText && item.getClass()==String.class)
                        state.t0((String)item, null);
                    else {
                        com.sun.xml.bind.v2.runtime.h beanInfo = state.W.U(item, true);
                        if(beanInfo.d== Object.class && adapter!=null) {
                            // untyped items are written through the DOM handler
                            state.u0(item,adapter, bean,fieldName);
                            // Skips the default write below, so an item handled by the DOM handler
                            // is not written a second time.
                            continue;
                        }
                        beanInfo.D(item, state);
                    }
                }
            } catch (JAXBException e) {
                // The catch sits inside the loop, so unless state.g0 throws, a failing item is
                // reported with the field name and iteration moves on to the next item.
                state.g0(fieldName, e);
            }
        }
    }
}
