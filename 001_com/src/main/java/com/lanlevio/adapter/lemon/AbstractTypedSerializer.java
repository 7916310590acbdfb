/*
 * Serializes values as JSON strings that also carry polymorphic type information. The schema
 * always reports a string type. Typed output wraps the subclass's own serialize call in the type
 * id prefix and suffix written by the given TypeIdBuilder.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class AbstractTypedSerializer<T> extends BaseTypedSerializer<T> {

    public AbstractTypedSerializer(Class<T> t) {
        super(t);
    }

    @Override
    public JsonSchemaNode getSchema(lm7 provider, Type typeHint) throws JsonMappingException {
        return createTypedSchemaWithFlag("string", true);
    }

    @Override
    public void serializeWithType(T value, JsonGenerator g, lm7 provider, TypeIdBuilder typeSer) throws IOException, JsonGenerationException {
        // The prefix and suffix must surround serialize, so the value sits inside the type id
        // wrapper; writing the value first would leave the type id out of place.
        typeSer.writeTypePrefix(value, g);
        serialize(value, g, provider);
        typeSer.writeTypeSuffix(value, g);
    }

    public AbstractTypedSerializer(Class<?> t, boolean z) {
        super((Class<T>) t);
    }
}
