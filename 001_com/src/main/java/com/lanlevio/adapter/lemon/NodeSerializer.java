/*
 * Jackson serializer that writes a DOM Node as its XML text. The constructor obtains a DOM
 * Load-and-Save implementation from DOMImplementationRegistry. serialize then creates a fresh
 * LSSerializer for each call, turns the node into a string and hands that text to the generator.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.lang.reflect.Type;

import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;

/**
 * 把 XML {@link Node} 通过 DOM Load-and-Save 序列化为 JSON 字符串。
 */
public class NodeSerializer extends BaseTypedSerializer<Node> {
    public final DOMImplementationLS domImplLS;

    public NodeSerializer() {
        super(Node.class);
        DOMImplementationRegistry domRegsitry;
        try {
            domRegsitry = DOMImplementationRegistry.newInstance();
        } catch (Exception e) {
            // A registry failure is rethrown as an unchecked exception, so constructing the
            // serializer fails outright.
            throw new IllegalStateException("Could not instantiate DOMImplementationRegistry: " + e.getMessage(), e);
        }
        // getDOMImplementation returns null when no implementation supports LS, which is why
        // serialize checks for null before use.
        this.domImplLS = (DOMImplementationLS) domRegsitry.getDOMImplementation("LS");
    }

    @Override
    public JsonSchemaNode deserialize(lm7 serializerProvider, Type type) {
        return super.createTypedSchemaWithFlag("string", true);
    }

    @Override
    public void serialize(Node value, JsonGenerator jgen, lm7 provider) throws IOException, JsonGenerationException {
        DOMImplementationLS ls = this.domImplLS;
        if (ls == null) {
            throw new IllegalStateException("Could not find DOM LS");
        }
        jgen.D0(ls.createLSSerializer().writeToString(value));
    }
}
