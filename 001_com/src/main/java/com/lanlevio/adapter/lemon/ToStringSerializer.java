/*
 * Writes any value as a JSON string made from its toString result, and describes itself in schemas
 * as a string type, with the flag passed as true. A null value, or one whose toString is null or
 * empty, counts as empty, so callers that skip empty values can omit it. Typed output wraps the
 * same string in the type prefix and suffix from the TypeIdBuilder.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Serializes any value as the string returned by its <code>toString()</code>.
 */
@Tag
public class ToStringSerializer extends BaseTypedSerializer<Object>
{
    @Override
    public JsonSchemaNode getSchema(SerializerProvider provider,
            Type typeHint) throws JsonMappingException {
        // Reports the schema type as "string" whatever the hint, passing true as the flag.
        return createTypedSchemaWithFlag("string", true);
    }

    public final static ToStringSerializer INSTANCE = new ToStringSerializer();

    /**
     * Registered for Object, so it accepts any value.
     */
    public ToStringSerializer() { super(Object.class); }

    @Override
    public boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        String str = value.toString();
        return (str == null) || (str.length() == 0);
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen,
                           SerializerProvider provider)
        throws IOException, JsonGenerationException
    {
        // value.toString() is called directly, so a null value must be handled before this method
        // is reached.
        jgen.D0(value.toString());
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator gen,
            SerializerProvider provider, TypeIdBuilder typeIdBuilder)
        throws IOException, JsonGenerationException
    {
        // Prefix, value and suffix must be written in this order for the type id to wrap the
        // string.
        typeIdBuilder.writeTypePrefix(value, gen);
        serialize(value, gen, provider);
        typeIdBuilder.writeTypeSuffix(value, gen);
    }
}
