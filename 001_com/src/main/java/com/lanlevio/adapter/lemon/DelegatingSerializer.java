/*
 * Wraps a JsonSerializer delegate so that a plain serialize call still goes through the delegate's
 * serializeWithType with the stored TypeIdBuilder, while serializeWithType passes the caller's
 * typeSer straight through.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;

public final class DelegatingSerializer extends JsonSerializer<Object> {
    public final JsonSerializer<Object> delegate;
    public final TypeIdBuilder provider;

    public DelegatingSerializer(TypeIdBuilder provider, JsonSerializer<?> delegate) {
        this.provider = provider;
        // The unchecked cast lets the wildcard-typed delegate accept any Object value.
        this.delegate = (JsonSerializer<Object>) delegate;
    }

    @Override
    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        // this.provider is the stored TypeIdBuilder field, not the SerializerProvider parameter of
        // the same name.
        this.delegate.serializeWithType(value, jgen, provider, this.provider);
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator jgen, SerializerProvider provider, TypeIdBuilder typeSer) throws IOException, JsonProcessingException {
        this.delegate.serializeWithType(value, jgen, provider, typeSer);
    }

    @Override
    public Class<Object> handledType() {
        // Object covers every value this wrapper forwards.
        return Object.class;
    }
}
