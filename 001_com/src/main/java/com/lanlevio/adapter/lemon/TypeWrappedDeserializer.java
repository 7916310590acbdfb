/*
 * Pairs a wrapped deserializer with a fixed PropertyInfo. Its c override forwards to the wrapped
 * object's e with that PropertyInfo, while its own e override always throws IllegalStateException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public final class TypeWrappedDeserializer extends com.fasterxml.jackson.databind.a<Object> {
    public final com.fasterxml.jackson.databind.a<Object> deserializer;
    /**
     * Fixed at construction, so every c call passes the same PropertyInfo, whatever the caller
     * supplies.
     */
    public final PropertyInfo typeDeserializer;

    public TypeWrappedDeserializer(PropertyInfo typeDeserializer, com.fasterxml.jackson.databind.a<Object> deserializer) {
        this.typeDeserializer = typeDeserializer;
        this.deserializer = deserializer;
    }

    // 带类型信息的反序列化, 包装后不应再被调用
    @Override
    public Object e(JsonParser p, DeserializationContext ctxt, PropertyInfo typeDeserializer) throws IOException, JsonProcessingException {
        throw new IllegalStateException("Type-wrapped deserializer's deserializeWithType should never get called");
    }

    // 委托给被包装的反序列化器, 并带上类型信息
    @Override
    public Object c(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return this.deserializer.e(p, ctxt, this.typeDeserializer);
    }
}
