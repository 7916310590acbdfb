/*
 * Builds a JSON tree from a Jackson token stream, with node creation left to a ValueFactory.
 * deserializeValue maps scalar tokens to nodes, while deserializeArray and deserializeObject
 * consume container contents and recurse into each other for nesting. Duplicate object keys reach
 * handleDuplicateField only after the new value has replaced the old one.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public abstract class NodeTreeDeserializer<N extends JsonSchemaNode> extends StandardDeserializer<N> {
    public NodeTreeDeserializer(Class<N> nodeClass) {
        super(nodeClass);
    }

    @Override
    public Object deserializeWithType(JsonParser p, ParseContext ctxt, PropertyInfo propertyInfo) throws IOException, JsonProcessingException {
        return propertyInfo.deserializeTyped(p, ctxt);
    }

    public final JsonSchemaNode deserializeValue(JsonParser p, ParseContext ctxt, ValueFactory nodeFactory) throws IOException, JsonProcessingException {
        // FIELD_NAME also goes to deserializeObject, whose loop can begin at a field name when no
        // START_OBJECT precedes it.
        switch (p.I()) {
            case FIELD_NAME:
            case START_OBJECT:
                return deserializeObject(p, ctxt, nodeFactory);
            case START_ARRAY:
                return deserializeArray(p, ctxt, nodeFactory);
            case VALUE_STRING:
                return nodeFactory.fromString(p.b0());
            case VALUE_NUMBER_INT:
                JsonParser.NumberType nt = p.U();
                // BigInteger is used when the number is beyond long range or
                // USE_BIG_INTEGER_FOR_INTS is on; otherwise 42 becomes an int node and 3000000000
                // a long node.
                if (nt == JsonParser.NumberType.BIG_INTEGER || ctxt.isEnabled(DeserializationFeature.USE_BIG_INTEGER_FOR_INTS)) {
                    return nodeFactory.fromBigInteger(p.z());
                }
                if (nt == JsonParser.NumberType.INT) {
                    return nodeFactory.fromInt(p.Q());
                }
                return nodeFactory.fromLong(p.T());
            case VALUE_NUMBER_FLOAT:
                JsonParser.NumberType nt2 = p.U();
                // BigDecimal when the parser reports BIG_DECIMAL or USE_BIG_DECIMAL_FOR_FLOATS is
                // on, double otherwise.
                if (nt2 == JsonParser.NumberType.BIG_DECIMAL || ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                    return nodeFactory.fromDecimal(p.J());
                }
                return nodeFactory.fromDouble(p.K());
            case VALUE_EMBEDDED_OBJECT:
                Object ob = p.L();
                // A null embedded object becomes a null node, an exact byte[] goes to fromBytes,
                // and anything else is wrapped as it is.
                if (ob == null) {
                    return nodeFactory.nullValue();
                }
                if (ob.getClass() == byte[].class) {
                    return nodeFactory.fromBytes((byte[]) ob);
                }
                return nodeFactory.wrap(ob);
            case VALUE_TRUE:
                return nodeFactory.fromBoolean(true);
            case VALUE_FALSE:
                return nodeFactory.fromBoolean(false);
            case VALUE_NULL:
                return nodeFactory.nullValue();
            default:
                // Other tokens, such as END_OBJECT or END_ARRAY arriving here, raise a mapping
                // exception for the handled type.
                throw ctxt.mappingExceptionFor(handledType());
        }
    }

    public final ArrayValueNode deserializeArray(JsonParser p, ParseContext ctxt, ValueFactory nodeFactory) throws IOException, JsonProcessingException {
        ArrayValueNode n = nodeFactory.newArray();
        while (true) {
            JsonToken t = p.x0();
            if (t != null) {
                switch (t) {
                    // Nested containers and strings are handled inline and END_ARRAY ends the
                    // array; any other token goes through deserializeValue.
                    case START_ARRAY:
                        n.add(deserializeArray(p, ctxt, nodeFactory));
                        break;
                    case START_OBJECT:
                        n.add(deserializeObject(p, ctxt, nodeFactory));
                        break;
                    case VALUE_STRING:
                        n.add(nodeFactory.fromString(p.b0()));
                        break;
                    case END_ARRAY:
                        return n;
                    default:
                        n.add(deserializeValue(p, ctxt, nodeFactory));
                        break;
                }
            } else {
                // Input ending before END_ARRAY is an error, never a truncated array.
                throw ctxt.mappingException("Unexpected end-of-input when binding data into ArrayNode");
            }
        }
    }

    public final ObjectValueNode deserializeObject(JsonParser p, ParseContext ctxt, ValueFactory nodeFactory) throws IOException, JsonProcessingException {
        ObjectValueNode n = nodeFactory.newObject();
        JsonToken t = p.I();
        // Entry on START_OBJECT and entry on a FIELD_NAME both lead into the field loop; {}
        // returns an empty object.
        if (t == JsonToken.START_OBJECT) {
            t = p.x0();
        }
        // The loop stops at the first non-field-name token, normally END_OBJECT, without checking
        // which token ended it.
        while (t == JsonToken.FIELD_NAME) {
            String propName = p.H();
            JsonToken t2 = p.x0();
            JsonSchemaNode value = null;
            switch (t2) {
                case START_ARRAY:
                    value = deserializeArray(p, ctxt, nodeFactory);
                    break;
                case START_OBJECT:
                    value = deserializeObject(p, ctxt, nodeFactory);
                    break;
                case VALUE_STRING:
                    value = nodeFactory.fromString(p.b0());
                    break;
                default:
                    value = deserializeValue(p, ctxt, nodeFactory);
                    break;
            }
            // For {"a":1,"a":2} the second value replaces the first and handleDuplicateField gets
            // old 1 and new 2; by default the last value wins.
            JsonSchemaNode old = n.replace(propName, value);
            if (old != null) {
                handleDuplicateField(propName, n, old, value);
            }
            t = p.x0();
        }
        return n;
    }

    /**
     * Empty by default; a subclass can throw here to reject duplicates.
     */
    public void handleDuplicateField(String propertyName, ObjectValueNode objectNode, JsonSchemaNode oldValue, JsonSchemaNode newValue) throws JsonProcessingException {
    }

    public void reportError(JsonParser p, String msg) throws JsonMappingException {
        throw new JsonMappingException(msg, p.f0());
    }
}
