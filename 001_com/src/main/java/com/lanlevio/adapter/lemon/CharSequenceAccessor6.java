/*
 * Lets a ValueHolder be handled as character data: set stores the text passed through
 * com.sun.xml.bind.a.T, getStringValue returns com.sun.xml.bind.a.k0 of the held value,
 * writeLeafElement hands the holder's value and the given text to the target under the field name,
 * and isUnsettable answers true for any bean.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * {@link ValueHolder}用の{@link CharSequence}アクセサ。
 */
public final class CharSequenceAccessor6 extends ValueAccessor {

    @Override
    public void set(Object bean, CharSequence value) {
        ((ValueHolder) bean).setValue(com.sun.xml.bind.a.T(value));
    }

    @Override
    public boolean isUnsettable(Object bean) {
        return true;
    }

    @Override
    public String getStringValue(Object bean) {
        return com.sun.xml.bind.a.k0(((ValueHolder) bean).getValue());
    }

    @Override
    public void writeLeafElement(com.sun.xml.bind.v2.runtime.l target, QualifiedName fieldName, Object outerPeer, String value) throws SAXException, AccessorException, IOException, XMLStreamException {
        target.Y(fieldName, ((ValueHolder) outerPeer).getValue(), value);
    }
}
