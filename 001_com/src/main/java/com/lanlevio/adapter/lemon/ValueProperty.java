/*
 * Binds one bean property as a plain value in the XML binding runtime and reports VALUE as its
 * kind. Body, text and URI output all go through a single accessor built from the context and
 * property. Loading registers one loader pair, wrapping that accessor, under the loader key. Reset
 * instead uses the raw accessor taken straight from the property.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class ValueProperty<BeanT> extends PropertyBase<BeanT> {
    public final com.sun.xml.bind.v2.runtime.reflect.b<BeanT> accessor;
    public final com.sun.xml.bind.v2.runtime.reflect.a<BeanT, ?> rawAccessor;

    public ValueProperty(com.sun.xml.bind.v2.runtime.g context, TargetedReflectionType prop) {
        super(context,prop);
        accessor = com.sun.xml.bind.v2.runtime.reflect.b.b(context, prop);
        rawAccessor = prop.getAccessor();
    }

    @Override
    public final void serializeBody(BeanT bean, com.sun.xml.bind.v2.runtime.l w, Object outerPeer) throws SAXException, AccessorException, IOException, XMLStreamException {
        // The body is written only when this accessor check on the bean passes; otherwise the
        // property emits nothing.
        if(accessor.c(bean)) {
            accessor.h(w,bean,fieldName);
        }
    }

    @Override
    public String getValueText(final BeanT o) throws AccessorException, SAXException {
        // The text is the accessor's result converted with toString.
        return accessor.e(o).toString();
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.VALUE;
    }

    @Override
    public boolean hasSerializeUriAction() {
        return accessor.f();
    }

    @Override
    public void serializeUris(BeanT o, com.sun.xml.bind.v2.runtime.l target) throws SAXException, AccessorException {
        accessor.a(o, target);
    }

    @Override
    public void registerLoaders(final ParseContext context, final ContextMap<LoaderPair> map) {
        // Any loader already stored under this key in the map is replaced.
        map.put(ContextKeys.LOADER_KEY, new LoaderPair(new com.sun.xml.bind.v2.runtime.unmarshaller.w(accessor), null));
    }

    @Override
    public void reset(BeanT o) throws AccessorException {
        // Reset bypasses the wrapped accessor and passes null to the raw accessor for this bean.
        rawAccessor.o(o,null);
    }
}
