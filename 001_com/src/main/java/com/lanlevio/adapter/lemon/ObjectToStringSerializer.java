/*
 * Serializes any value as a JSON string: dates go through the provider's date handling, and all
 * other values through their toString. The schema always reports the type string, and INSTANCE is
 * a shared ready-made copy.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

public class ObjectToStringSerializer extends BaseTypedSerializer<Object> {

    public static final ObjectToStringSerializer INSTANCE = new ObjectToStringSerializer();

    public ObjectToStringSerializer() {
        super(Object.class);
    }

    @Override
    public JsonSchemaNode getSchema(SerializerProvider provider, Type type) throws JsonMappingException {
        return createTypedSchema("string");
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException {

        if (value instanceof Date) {
            provider.serializeDateValue((Date) value, jgen);
        } else {
            // value must be non-null here, since toString is called on it directly.
            jgen.b0(value.toString());
        }
    }

}
