/*
 * Writes the contents of a String[] either element by element straight to the JsonGenerator or
 * through a per-property valueSerializer chosen in createContextual. The shared DEFAULT instance
 * has no valueSerializer; createContextual looks one up or contextualizes the existing one, drops
 * it when isDefaultSerializer accepts it, and returns this instance when nothing changed or a new
 * copy holding the choice otherwise. serializeContents then takes the direct loop when the field
 * is null and serializeElements otherwise, and getSchema describes an array of strings.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Type;

@Tag
public class StringArraySerializer extends ContainerSerializerBase<String[]>
        implements ContextualSerializer {

    public final static JavaType stringType = EventSink.defaultInstance().constructType(String.class);
    public final static StringArraySerializer DEFAULT = new StringArraySerializer();
    public final com.fasterxml.jackson.databind.b<Object> valueSerializer;

    public StringArraySerializer() {
        super(String[].class, null);
        valueSerializer = null;
    }

    public StringArraySerializer(StringArraySerializer src, BeanProperty property,
                                    com.fasterxml.jackson.databind.b<?> strValueSer) {
        super(src, property);
        valueSerializer = (com.fasterxml.jackson.databind.b<Object>) strValueSer;
    }
    @Override
    public JsonSchemaNode getSchema(SerializerProvider provider, Type typeHint)
    {
        ObjectSchemaNode o = createSchemaNode("array", true);
        o.put("items", createSchemaNode("string"));
        return o;
    }


    @Override
    public ContainerSerializer<?> withValueTypeSerializer(TypeIdBuilder str) {
        return this;
    }

    @Override
    public com.fasterxml.jackson.databind.b<?> getContentSerializer() {
        return valueSerializer;
    }

    @Override
    public JavaType getContentType() {
        return stringType;
    }

    /**
     * Unlike isEmpty, this reads value.length without a null check, so it expects a non-null
     * array.
     */
    @Override
    public boolean hasSingleElement(String[] value) {
        return value.length == 1;
    }

    @Override
    public boolean isEmpty(String[] value) {
        return (value == null) || (value.length == 0);
    }

    @Override
    public com.fasterxml.jackson.databind.b<?> createContextual(SerializerProvider prov,
                                                               BeanProperty property) throws JsonMappingException {
        com.fasterxml.jackson.databind.b<?> ser = valueSerializer;
        if (ser == null) { // none yet; look one up
            ser = prov.findValueSerializer(String.class, property);
        } else if (ser instanceof ContextualSerializer) {  // otherwise contextualize it if it supports that
            ser = ((ContextualSerializer) ser).createContextual(prov, property);
        }
        // Mapping the default back to null lets serializeContents keep its direct loop instead of
        // calling through a serializer.
        if (isDefaultSerializer(ser)) {
            ser = null;
        }
        // final check for this as well:
        if (ser == valueSerializer) {
            // Reached when the choice is the same object as the field, or both are null; so
            // DEFAULT with a default lookup returns DEFAULT itself rather than a new copy.
            return this;
        }
        return new StringArraySerializer(this, property, ser);
    }

    @Override
    public void serializeContents(String[] value, JsonGenerator g, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        final int len = value.length;
        // An empty array writes nothing, so the serializer is never consulted.
        if (len == 0) {
            return;
        }
        if (valueSerializer != null) {
            serializeElements(value, g, provider, valueSerializer);
            return;
        }
        for (int i = 0; i < len; ++i) {
            String str = value[i];
            // Null and non-null elements take separate generator calls.
            if (str == null) {
                g.c0();
            } else {
                g.D0(str);
            }
        }
    }

    public final void serializeElements(String[] value,
                                 JsonGenerator g,
                                 SerializerProvider provider,
                                 com.fasterxml.jackson.databind.b<Object> ser) throws IOException, JsonGenerationException
    {
        for (String str : value) {
            if (str == null) {
                // Null elements go to the provider, so ser is only ever called with non-null
                // strings.
                provider.serializeNull(g);
            } else {
                ser.g(str, g, provider);
            }
        }
    }
}
