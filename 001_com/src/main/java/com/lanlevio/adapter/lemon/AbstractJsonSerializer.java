/*
 * Base serializer for values of type T whose type-aware serialize ignores the TypeIdBuilder and
 * only calls serializeContents; serialize is final, so subclasses change output only through
 * serializeContents.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public abstract class AbstractJsonSerializer<T>
        extends AbstractTypedSerializer<T>
{
    public AbstractJsonSerializer(Class<T> cls) {
        super(cls);
    }

    @Override
    public final void serialize(T value, JsonGenerator jgen, SerializerProvider provider,
                                TypeIdBuilder typeIdBuilder) throws IOException, JsonGenerationException {
        serializeContents(value, jgen, provider);
    }
}
