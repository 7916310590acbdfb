/*
 * Jackson serializer for List<String>. It writes each element either straight to the generator or
 * through an optional per-element value serializer, and hands null elements to the provider
 * instead. The contextual method c settles which element serializer applies for a property and
 * returns this or a new instance, leaving the final field untouched. g and h choose the loop by
 * whether valueSerializer is null: g surrounds the contents with generator calls, h with the type
 * prefix and suffix.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

/**
 * Serializer for {@code List<String>} values that writes them as a JSON Array,
 * optionally delegating each element to a configured value serializer.
 */
@Tag
public final class StringListSerializer extends StdSerializer<List<String>>
        implements ContextualSerializer
{
    public final static StringListSerializer INSTANCE = new StringListSerializer();

    /**
     * Null means elements are written directly to the generator.
     */
    public final com.fasterxml.jackson.databind.b<String> valueSerializer;

    public StringListSerializer() {
        this((com.fasterxml.jackson.databind.b<?>) null);
    }

    /**
     * Constructor for creating instances with specified value serializer.
     *
     * @param valueSer Serializer for values
     */
    public StringListSerializer(com.fasterxml.jackson.databind.b<?> valueSer)
    {
        super(List.class);
        // Unchecked cast: whatever serializer is passed is treated as one for String elements.
        valueSerializer = (com.fasterxml.jackson.databind.b<String>) valueSer;
    }

    @Override
    public com.fasterxml.jackson.databind.b<?> c(SerializerProvider provider, BeanProperty property)
            throws JsonMappingException
    {
        com.fasterxml.jackson.databind.b<?> ser = valueSerializer;
        if (ser == null) {
            ser = provider.A(String.class, property);
        } else if (ser instanceof ContextualSerializer) {
            ser = ((ContextualSerializer) ser).c(provider, property);
        }
        // If the check n accepts the resolved serializer, it is dropped to null and the plain loop
        // is used.
        if (n(ser)) {
            ser = null;
        }
        // Example: INSTANCE has no value serializer; if the line above nulls the resolved one, ser
        // equals null and INSTANCE itself is returned.
        if (ser == valueSerializer) {
            return this;
        }
        return new StringListSerializer(ser);
    }

    @Override
    public JsonSchemaNode q() {
        return m("string", true);
    }

    @Override
    public void g(List<String> value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        // Elements are written inside an array
        jgen.A0();
        // An empty list still produces the two surrounding generator calls with nothing between
        // them.
        if (valueSerializer == null) {
            serializeContents(value, jgen, provider);
        } else {
            serializeContentsWithSerializer(value, jgen, provider);
        }
        jgen.X();
    }

    public final void serializeContents(List<String> value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        // The index lives outside the loop so the catch can pass the failing element's position,
        // with the list and exception, to o.
        int i = 0;
        try {
            for (int len = value.size(); i < len; ++i) {
                String str = value.get(i);
                if (str == null) {
                    provider.r(jgen);
                } else {
                    jgen.D0(str);
                }
            }
        } catch (Exception e) {
            o(provider, e, value, i);
        }
    }

    public final void serializeContentsWithSerializer(List<String> value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        int i = 0;
        try {
            for (int len = value.size(); i < len; ++i) {
                String str = value.get(i);
                // Null elements bypass valueSerializer, so it only ever receives non-null strings.
                if (str == null) {
                    provider.r(jgen);
                } else {
                    valueSerializer.g(str, jgen, provider);
                }
            }
        } catch (Exception e) {
            o(provider, e, value, i);
        }
    }

    /**
     * Writes the type information around the contents instead of an array wrapper.
     */
    @Override
    public void h(List<String> value, JsonGenerator jgen, SerializerProvider provider,
            TypeIdBuilder typeSer)
            throws IOException, JsonGenerationException
    {
        // Here the type serializer frames the contents, so the generator calls used in g are not
        // made.
        typeSer.writeTypePrefix(value, jgen);
        if (valueSerializer == null) {
            serializeContents(value, jgen, provider);
        } else {
            serializeContentsWithSerializer(value, jgen, provider);
        }
        typeSer.writeTypeSuffix(value, jgen);
    }
}
