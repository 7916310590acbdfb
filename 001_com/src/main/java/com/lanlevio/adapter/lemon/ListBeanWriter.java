/*
 * Serializes each list item through the ValueAdapter taken from the first type mapping of the type
 * source. It registers the item, makes the serializer calls, and then writes the item's attribute
 * with tagName.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class ListBeanWriter<BeanT, ListT, ItemT> extends ArrayElementProperty<BeanT, ListT, ItemT> {
    public ListBeanWriter(com.sun.xml.bind.v2.runtime.g context, GenericTypeSource typeSource) {
        super(context, typeSource);
        // Only entry 0 is used. An empty list throws IndexOutOfBoundsException, and an entry of
        // another type throws ClassCastException.
        this.itemAccessor = ((TypeMapping2) typeSource.getTypes().get(0)).getValueAdapter();
    }

    public final ValueAdapter<ItemT> itemAccessor;

    @Override
    public void writeItem(com.sun.xml.bind.v2.runtime.h info, ItemT item, com.sun.xml.bind.v2.runtime.l serializer) throws SAXException, AccessorException, IOException, XMLStreamException {
        // Writes one list item through the item's value adapter
        itemAccessor.registerValue(item, serializer);

        // These two serializer calls run after the item is registered and before its attribute is
        // written.
        serializer.F(item);
        serializer.D();

        itemAccessor.writeAttribute(serializer, item, tagName);
    }
}
