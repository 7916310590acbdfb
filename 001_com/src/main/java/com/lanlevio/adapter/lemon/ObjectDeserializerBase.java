/*
 * Base deserializer for general object values. For polymorphic input it has the type deserializer
 * read from any JSON token, rather than requiring one fixed wrapper shape.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public abstract class ObjectDeserializerBase<T>
    extends ValueDeserializerBase<T>
{
	public ObjectDeserializerBase(Class<?> vc) { super(vc); }
	public ObjectDeserializerBase(JavaType valueType) { super(valueType); }

    @Override
    public Object deserializeWithType(JsonParser p,
            DeserializationContext ctxt, PropertyInfo typeDeserializer)
        throws IOException, JsonProcessingException
    {
        return typeDeserializer.deserializeTypedFromAny(p, ctxt);
    }
}
