/*
 * Writes the contents of a List as JSON, one element per index, on top of ArraySerializerBase.
 * serializeContents picks a path: a fixed element serializer when one was resolved, the type-aware
 * path when a value type serializer is set, and otherwise a lookup per element class. The
 * per-class paths read _dynamicSerializers, and when a class is not there yet they find a
 * serializer, add it, and re-read the field so later elements see the grown map. Null elements go
 * to the provider's null serializer, and a failure on an element is reported with its index
 * through wrapAndThrow.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.util.List;

/**
 * Serializer that writes the elements of a {@link List} by index.
 */
@Tag
public final class ListSerializer
    extends ArraySerializerBase<List<?>>
{

    public ListSerializer(JavaType elemType, boolean staticTyping,
            TypeIdBuilder vts, BeanProperty property, com.fasterxml.jackson.databind.b<Object> valueSerializer)
    {
        super(List.class, elemType, staticTyping, vts, property, valueSerializer);
    }

    /**
     * Copy-constructor.
     */
    public ListSerializer(ListSerializer src, BeanProperty property,
            TypeIdBuilder vts, com.fasterxml.jackson.databind.b<?> valueSerializer)
    {
        super(src, property, vts, valueSerializer);
    }

    @Override
    public ListSerializer withResolved(BeanProperty property,
    		TypeIdBuilder vts, com.fasterxml.jackson.databind.b<?> elementSerializer) {
        return new ListSerializer(this, property, vts, elementSerializer);
    }

    @SuppressWarnings("unchecked")
	@Override
	public ContainerSerializer<?> withValueTypeSerializer(TypeIdBuilder vts2) {
		// Rebuilds from the current element type, typing flag, property and element serializer,
		// swapping in only the new value type serializer.
		return new ListSerializer(_elementType, _staticTyping, vts2, _property, _elementSerializer);
	}

    @Override
    public boolean isEmpty(List<?> value) {
        // A null list counts as empty here; hasSingleElement and the serialize methods call size()
        // directly and throw NullPointerException on null.
        return (value == null) || value.isEmpty();
    }

    @Override
    public boolean hasSingleElement(List<?> value) {
        return value.size() == 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void serializeContents(List<?> value, JsonGenerator g, SerializerProvider provider)
        throws IOException, JsonGenerationException
    {
        // The order matters: a resolved element serializer wins even when a type serializer is
        // also set, because serializeWithSerializer passes typeSer along itself.
        if (_elementSerializer != null) {
            serializeWithSerializer(value, g, provider, _elementSerializer);
            return;
        }
        if (_valueTypeSerializer != null) {
            serializeWithTypeSerializer(value, g, provider);
            return;
        }
        // An empty list returns at once, writing no elements.
        final int len = value.size();
        if (len == 0) {
            return;
        }

        // i is declared outside the try so the catch can report the failing index; a failure on
        // the third element is wrapped with index 2.
        int i=0;
        try {
            SerializerCache2 serializers = _dynamicSerializers;
            for (; i < len; ++i) {
                Object elem = value.get(i);
                if (elem == null) {
                    provider.defaultSerializeNull(g);
                } else {
                    Class<?> cc = elem.getClass();
                    com.fasterxml.jackson.databind.b<Object> serializer = serializers.findSerializer(cc);
                    if (serializer == null) {
                        // Look up and cache a serializer for the element's runtime class
                        if (_elementType.hasGenericTypes()) {
                            JavaType cType = provider.constructSpecializedType(_elementType, cc);
                            serializer = findAndAddDynamicByType(serializers, cType, provider);
                        } else {
                            serializer = findAndAddDynamicByClass(serializers, cc, provider);
                        }
                        // The find-and-add call may have replaced _dynamicSerializers, so the
                        // local copy is refreshed to let later elements of the same class hit the
                        // cache.
                        serializers = _dynamicSerializers;
                    }
                    serializer.g(elem, g, provider);
                }
            }
        } catch (Exception e) {
            wrapAndThrow(provider, e, value, i);
        }
    }

    /**
     * Unlike the other paths each element has its own try, so wrapAndThrow receives the exact
     * index without a shared counter.
     */
    public void serializeWithSerializer(List<?> value, JsonGenerator g, SerializerProvider provider, com.fasterxml.jackson.databind.b<Object> ser)
            throws IOException, JsonGenerationException
        {
            final int len = value.size();
            if (len == 0) {
                return;
            }

            final TypeIdBuilder typeSer = _valueTypeSerializer;
            for (int i = 0; i < len; ++i) {
                Object elem = value.get(i);
                try {
                    if (elem == null) {
                        provider.defaultSerializeNull(g);
                    } else if (typeSer == null) {
                        ser.g(elem, g, provider);
                    } else {
                        ser.h(elem, g, provider, typeSer);
                    }
                } catch (Exception e) {
                    wrapAndThrow(provider, e, value, i);
                }
            }
        }
    
    /**
     * Same per-class lookup and caching as serializeContents, but each non-null element is passed
     * to its serializer together with the value type serializer, through h rather than g.
     */
    @SuppressWarnings("unchecked")
    public void serializeWithTypeSerializer(List<?> value, JsonGenerator g, SerializerProvider provider)
        throws IOException, JsonGenerationException
    {
        final int len = value.size();
        if (len == 0) {
            return;
        }

        int i = 0;
        try {
            final TypeIdBuilder typeSer = _valueTypeSerializer;
            SerializerCache2 serializers = _dynamicSerializers;
            for (; i < len; i++) {
                Object elem = value.get(i);
                if (elem == null) {
                    provider.defaultSerializeNull(g);
                } else {
                    Class<?> cc = elem.getClass();
                    com.fasterxml.jackson.databind.b<Object> serializer = serializers.findSerializer(cc);
                    if (serializer == null) {
                        // Look up and cache a serializer for the element's runtime class
                        if (_elementType.hasGenericTypes()) {
                            JavaType cType = provider.constructSpecializedType(_elementType, cc);
                            serializer = findAndAddDynamicByType(serializers, cType, provider);
                        } else {
                            serializer = findAndAddDynamicByClass(serializers, cc, provider);
                        }
                        serializers = _dynamicSerializers;
                    }
                    serializer.h(elem, g, provider, typeSer);
                }
            }
        } catch (Exception e) {
            wrapAndThrow(provider, e, value, i);
        }
    }
}
