/*
 * Specializes ArrayElementProperty so that each list item is handed to the supplied writer object
 * w, with a separate call for null items and for non-null items.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public final class CollectionItemWriter<BeanT,ListT,ItemT> extends ArrayElementProperty<BeanT,ListT,ItemT> {

	public CollectionItemWriter(com.sun.xml.bind.v2.runtime.g grammar, GenericTypeSource itemType) {
		super(grammar, itemType);
	}

	@Override
	public void unmarshalItem(com.sun.xml.bind.v2.runtime.h context, ItemT item, com.sun.xml.bind.v2.runtime.l w) throws SAXException, IOException, XMLStreamException {
		// Only the non-null branch passes the item, fieldName and context on to w.
		if(item==null)
			w.v0();
		else
			w.A(item,fieldName,context,false);
	}
}
