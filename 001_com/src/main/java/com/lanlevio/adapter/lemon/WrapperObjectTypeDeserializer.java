package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Type deserializer used with type information that is stored using JSON Object Wrapper.
 */
public class WrapperObjectTypeDeserializer
    extends TypeIdDeserializerBase
{
    public WrapperObjectTypeDeserializer(oa4 bt, PolymorphicTypeHandler idRes,
                                         String typePropertyName, boolean typeIdVisible, Class<?> defaultImpl)
    {
        // defaultImpl is forwarded to the base.
        super(bt, idRes, typePropertyName, typeIdVisible, defaultImpl);
    }

    @Override
    public PropertyInfo forProperty(AnnotatedProperty property) {
        // The same property reuses this instance; a different one gets a copy bound to it.
        return (property == this.property) ? this
                : new WrapperObjectTypeDeserializer(this, property);
    }

    public WrapperObjectTypeDeserializer(WrapperObjectTypeDeserializer src, AnnotatedProperty property) {
        super(src, property);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_OBJECT; }

    @Override
    public Object deserializeTypedFromObject(JsonParser p, dw1 ctxt)
            throws IOException, JsonProcessingException
    {
        // All four entry points expect the same wrapper shape, whatever token the caller is at.
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromArray(JsonParser p, dw1 ctxt)
            throws IOException, JsonProcessingException
    {
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromScalar(JsonParser p, dw1 ctxt)
            throws IOException, JsonProcessingException
    {
        return deserializeWrapped(p, ctxt);
    }

    @Override
    public Object deserializeTypedFromAny(JsonParser p, dw1 ctxt)
            throws IOException, JsonProcessingException
    {
        return deserializeWrapped(p, ctxt);
    }

    /**
     * Method called when WRAPPER_OBJECT inclusion is used, which is done
     * by surrounding value in an additional JSON Object wrapper.
     */
    public final Object deserializeWrapped(JsonParser p, dw1 ctxt)
            throws IOException, JsonProcessingException
    {
        // First, sanity checks
        if (p.I() != JsonToken.START_OBJECT) {
            throw ctxt.wrongTokenException(p, JsonToken.START_OBJECT,
                    "need JSON Object to contain As.WRAPPER_OBJECT type information for class "+baseTypeName());
        }
        if (p.x0() != JsonToken.FIELD_NAME) {
            throw ctxt.wrongTokenException(p, JsonToken.FIELD_NAME,
                    "need JSON String that contains type id (for subtype of "+baseTypeName()+")");
        }

        // For {"Circle":{"r":1}}, typeId is "Circle" and the value read afterwards is {"r":1}.
        final String typeId = p.b0();

        com.fasterxml.jackson.databind.a<Object> deser = findDeserializer(ctxt, typeId);

        // Advance from the field name to the value's first token.
        p.x0();
        // Only object values get the id replayed. The recorded START_OBJECT, type property and id
        // are read ahead of the real value's tokens.
        if (typeIdVisible && p.I() == JsonToken.START_OBJECT)
        {
            // replay the type id as a property in front of the value object
            TokenRecorder tokens = new TokenRecorder(null);
            tokens.writeStartObject();
            tokens.writeFieldName(typePropertyName);
            tokens.writeString(typeId);
            p = ParserSequence.createFlattened(tokens.asParser(p), p);
            // must move to point to the first token:
            p.x0();
        }
        Object result = deser.c(p, ctxt);
        // And then need the closing END_OBJECT:
        if (p.x0() != JsonToken.END_OBJECT) {
            // The wrapper may hold only one field. In {"A":{},"B":{}}, reading fails here at "B".
            throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT,
                    "expected closing END_OBJECT after type information and deserialized value");
        }
        return result;
    }
}
