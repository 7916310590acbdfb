/*
 * Models JSON null as one shared value. It reports itself as null, maps to the VALUE_NULL token,
 * gives the text "null" and writes itself through the generator.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NullNode extends AbstractJsonValue {
    /**
     * Shared singleton instance.
     */
    public final static NullNode instance = new NullNode();

    public static NullNode getInstance() {
        return instance;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public JsonToken asToken() {
        return JsonToken.VALUE_NULL;
    }


    @Override
    public String asText() {
        // Returns the four-letter text rather than a Java null, so callers can use the result
        // without a null check.
        return "null";
    }

    @Override
    public final void serialize(JsonGenerator jg, SerializerProvider provider) throws IOException,
            JsonProcessingException {
        jg.c0();
    }

    /**
     * Equality is by identity -- only the instance itself is
     * equal to itself.
     */
    @Override
    public boolean equals(Object o) {
        return (o == this);
    }
}
