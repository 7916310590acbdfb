/*
 * Declares two serialization callbacks that write through a Jackson JsonGenerator; only serialize
 * also receives a TypeIdBuilder, and either callback may throw IOException or
 * JsonProcessingException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public interface JsonSerializer {
    void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeIdBuilder typeIdBuilder) throws IOException, JsonProcessingException;
    void serializeWithType(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException;
}
