/*
 * Serializes the remaining elements of an Iterator with Jackson, extending v20 for Iterator
 * values. The copy constructor, y and q build new instances differing in property, vts or element
 * serializer, and x walks the iterator once, handing each element to a serializer looked up by its
 * class.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;
import java.util.Iterator;

@ma4
public class o94 extends v20<Iterator<?>>
{
    public o94(oa4 elemType, boolean staticTyping,
                              xj8 vts, pj0 property) {
        super(Iterator.class, elemType, staticTyping, vts, property, null);
    }

    public o94(o94 src,
                              pj0 property, xj8 vts, JsonSerializer<?> valueSerializer)
    {
        super(src, property, vts, valueSerializer);
    }

    @Override
    public boolean e(Iterator<?> value) {
        // A null or exhausted iterator counts as empty here.
        return (value == null) || !value.hasNext();
    }

    @Override
    public boolean t(Iterator<?> value) {
        return false; // never for iterators
    }

    @Override
    public o94 y(pj0 property,
                                           xj8 vts, JsonSerializer<?> elementSerializer)
    {
        return new o94(this, property, vts, elementSerializer);
    }

    @Override
    public rh1<?> q(xj8 vts)
    {
        // Keeps c, b and f from this instance and replaces only vts.
        return new o94(c, b, vts, f);
    }

    @Override
    public void x(Iterator<?> value, JsonGenerator jgen, lm7 provider)
            throws IOException, JsonGenerationException
    {
        // An exhausted iterator returns without touching jgen.
        if (!value.hasNext()) {
            return;
        }
        xj8 typeSer = this.d;
        // Only the previous class is remembered: for classes A, A, B, A, provider.A runs three
        // times.
        Class<?> prevClass = null;
        JsonSerializer<Object> ser = null;
        do {
            // Consumes the iterator, so a later call sees no elements.
            Object elem = value.next();
            // Null elements go to provider.r, with no serializer lookup.
            if (elem == null) {
                provider.r(jgen);
            } else {
                Class<?> cc = elem.getClass();
                // reuse the serializer while consecutive elements share a class
                if (cc != prevClass) {
                    ser = provider.A(cc, f);
                    prevClass = cc;
                }
                if (typeSer == null) {
                    ser.g(elem, jgen, provider);
                } else {
                    ser.h(elem, jgen, provider, typeSer);
                }
            }
        } while (value.hasNext());
    }
}
