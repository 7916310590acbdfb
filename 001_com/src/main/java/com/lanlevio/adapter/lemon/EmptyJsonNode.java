/*
 * Acts as a shared node that stands for an absent JSON value. Lookups by index or key return the
 * node itself, so a chain of lookups never yields null, and its text forms are empty. Equality is
 * by identity, which works because the one INSTANCE is the only copy used here.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EmptyJsonNode extends ValueJsonNode {
    public static final EmptyJsonNode INSTANCE = new EmptyJsonNode();

    public static EmptyJsonNode getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public JsonToken getToken() {
        return JsonToken.NOT_AVAILABLE;
    }

    /**
     * Ignores typeSer, so typed and untyped writes emit the same output.
     */
    @Override
    public void typedWrite(JsonGenerator jg, SerializerProvider p, TypeInfoSerializer typeSer) throws IOException, JsonProcessingException {
        jg.c0();
    }

    @Override
    public final void write(JsonGenerator jg, SerializerProvider p) throws IOException, JsonProcessingException {
        jg.c0();
    }

    @Override
    public boolean equals(Object o) {
        return o == this;
    }

    @Override
    public JsonSchemaNode at(int path) {
        return this;
    }

    @Override
    public JsonSchemaNode atKey(String key) {
        return this;
    }

    @Override
    public String asText() {
        return "";
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public <T extends JsonSchemaNode> T self() {
        return (T) this;
    }
}
