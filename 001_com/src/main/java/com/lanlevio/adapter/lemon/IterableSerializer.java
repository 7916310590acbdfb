/*
 * Jackson serializer that writes any Iterable as the contents of a JSON array. withResolved and
 * withValueTypeSerializer return new instances that carry the resolved property, type serializer
 * or element serializer. serializeContents walks the iterator once, writing nulls through the
 * provider and looking up a serializer for each element class. It reuses that serializer while
 * consecutive elements share a class, and adds type ids when a type serializer is set.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.Iterator;

@Tag
public class IterableSerializer extends ArraySerializerBase<Iterable<?>> {

    public IterableSerializer(JavaType elemType,
                              boolean staticTyping, TypeIdBuilder vts,
                              BeanProperty property) {
        super(Iterable.class, elemType, staticTyping, vts, property, null);
    }

    public IterableSerializer(IterableSerializer src,
                              BeanProperty property, TypeIdBuilder vts,
                              com.fasterxml.jackson.databind.JsonSerializer<?> elementSerializer) {
        super(src, property, vts, elementSerializer);
    }

    @Override
    public IterableSerializer withResolved(BeanProperty property,
                                           TypeIdBuilder vts, com.fasterxml.jackson.databind.JsonSerializer<?> elementSerializer) {
        return new IterableSerializer(this, property, vts, elementSerializer);
    }

    @Override
    public boolean isEmpty(Iterable<?> value) {
        // A null value or an iterator with no first element counts as empty.
        return (value == null) || !value.iterator().hasNext();
    }

    @Override
    public boolean hasSingleElement(Iterable<?> value) {
        // Always false, so a lone element is never unwrapped from its array.
        return false;
    }

    @Override
    public void serializeContents(Iterable<?> value, JsonGenerator gen, SerializerProvider provider)
            throws IOException, JsonGenerationException {
        Iterator<?> it = value.iterator();
        // An empty Iterable writes nothing here.
        if (it.hasNext()) {
            TypeIdBuilder typeSer = _valueTypeSerializer;
            Class lastCls = null;
            com.fasterxml.jackson.databind.JsonSerializer<Object> prevSerializer = null;
            do {
                Object elem = it.next();
                if (elem == null) {
                    // Null elements go to provider.r instead of a looked-up serializer.
                    provider.r(gen);
                } else {
                    Class cc = elem.getClass();
                    com.fasterxml.jackson.databind.JsonSerializer<Object> currSerializer = prevSerializer;
                    // Only the last class is remembered: for String, String, Integer, String the
                    // lookup runs three times, skipping only the second String.
                    if (cc != lastCls) {
                        currSerializer = provider.A(cc, _property);
                        prevSerializer = currSerializer;
                        lastCls = cc;
                    }
                    // When a type serializer is present, each element is written together with its
                    // type information.
                    if (typeSer == null)
                        currSerializer.serialize(elem, gen, provider);
                    else
                        currSerializer.serializeWithType(elem, gen, provider, typeSer);
                }
            } while (it.hasNext());
        }
    }

    @Override
    public ContainerSerializer<?> withValueTypeSerializer(TypeIdBuilder vts) {
        // Rebuilt from the element type, static typing flag and property, using the new type
        // serializer.
        return new IterableSerializer(_elementType, _staticTyping, vts, _property);
    }
}
