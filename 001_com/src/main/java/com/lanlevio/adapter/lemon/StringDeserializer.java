package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Deserializes String values: scalar tokens are returned as text, embedded
 * byte arrays are encoded as text and other embedded objects use
 * <code>toString()</code>. Structured tokens are rejected.
 */
@Tag
public final class StringDeserializer
    extends ObjectDeserializerBase<String>
{
    public StringDeserializer() { super(String.class); }

    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException
    {
        JsonToken curr = p.I();
        if (curr == JsonToken.VALUE_STRING) {
            return p.b0();
        }
        // allow embedded tokens too:
        if (curr == JsonToken.VALUE_EMBEDDED_OBJECT) {
            Object ob = p.L();
            // A null embedded object gives a null String, not the text "null".
            if (ob == null) return null;
            if (ob instanceof byte[])  {
                // Byte arrays are not passed to toString(), which for arrays gives only a
                // type-and-hash string, not the contents.
                return Base642.mimeNoLinefeeds().e((byte[]) ob, false);
            }
            return ob.toString();
        }
        // any other scalar token is returned as text; structured tokens are rejected
        if (curr.isScalarValue()) {
            return p.b0();
        }
        // Reached only for structured tokens, such as the start of an array or object.
        throw ctxt.I(_valueClass, curr);
    }

    /**
     * Type information is not used; delegates to {@link #deserialize}.
     */
    @Override
    public String deserializeWithType(JsonParser p, DeserializationContext ctxt,
            PropertyInfo typeDeserializer)
        throws IOException, JsonProcessingException
    {
        return deserialize(p, ctxt);
    }
}
