/*
 * Base for scalar JSON schema nodes. Each node is embedded and has no fields or elements. It
 * serializes by wrapping the subclass's serializeValue output between the type serializer's prefix
 * and suffix. Subclasses supply asToken and serializeValue.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Convenience base class for implementing json values
 *
 */
public abstract class AbstractJsonValue extends BaseSchemaNode {

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public JsonSchemaNode getFieldValue(String name) {
        return EmptyJsonNode.getInstance();
    }

    @Override
    public JsonSchemaNode getElementAt(int index) {
        return EmptyJsonNode.getInstance();
    }

    @Override
    public void serialize(JsonGenerator jgen, NodeSerializerProvider provider, TypeIdBuilder typeSer) throws IOException, JsonProcessingException {
        typeSer.writeTypePrefix(this, jgen);
        serializeValue(jgen, provider);
        typeSer.writeTypeSuffix(this, jgen);
    }

    @Override
    public abstract JsonToken asToken();

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public <T extends JsonSchemaNode> T deepCopy() {
        // A copy is this same instance. The unchecked cast lets callers assign it to any node
        // type.
        return (T) this;
    }
}
