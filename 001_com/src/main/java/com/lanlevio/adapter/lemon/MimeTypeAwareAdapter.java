/*
 * Wraps another value adapter and, for each write or print, sets an expected MIME type on the XML
 * serializer, delegates, and then restores the previous value. The restore sits in finally blocks,
 * so a thrown exception never leaves the temporary MIME type in place, and nested wrappers unwind
 * in reverse order.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.XMLSerializer;

import java.io.IOException;

import javax.activation.MimeType;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * 委托前设置期望 MIME 类型、完成后恢复原值的转换器
 *
 * @param <V> 对象类型
 */
public final class MimeTypeAwareAdapter<V> extends DelegatingTypeAdapter<V> {
    public final MimeType mimeType;

    public MimeTypeAwareAdapter(ValueAdapter<V> adapter, MimeType mimeType) {
        super(adapter);
        this.mimeType = mimeType;
    }

    @Override
    public void writeValue(XMLSerializer $marshaller, QualifiedName $fieldName,
                           V $value, String targetState) throws IOException, SAXException, XMLStreamException, AccessorException {
        // setExpectedMimeType returns the previous value, which is kept so the finally block can
        // put it back.
        MimeType $oldMimeType = $marshaller.setExpectedMimeType(mimeType);
        try {
            delegate.writeValue($marshaller, $fieldName, $value, targetState);
        } finally {
            $marshaller.setExpectedMimeType($oldMimeType);
        }
    }

    @Override
    public void writeAttribute(XMLSerializer $marshaller, V $value, String targetState) throws IOException, SAXException, XMLStreamException, AccessorException {
        MimeType $oldMimeType = $marshaller.setExpectedMimeType(mimeType);
        try {
            delegate.writeAttribute($marshaller, $value, targetState);
        } finally {
            $marshaller.setExpectedMimeType($oldMimeType);
        }
    }

    @Override
    public CharSequence print(V $value) throws AccessorException {
        // print receives no serializer argument, so it fetches one through
        // XMLSerializer.getInstance and adjusts that one.
        XMLSerializer $marshaller = XMLSerializer.getInstance();
        MimeType $oldMimeType = $marshaller.setExpectedMimeType(mimeType);
        try {
            return delegate.print($value);
        } finally {
            $marshaller.setExpectedMimeType($oldMimeType);
        }
    }
}
