/*
 * Serializes java.sql.Date values by passing each date's toString text to the generator. It
 * describes its schema as a string node.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Date;

/**
 * 将java.sql.Date序列化为字符串，格式为：2017-06-07
 */
@Tag
public class SqlDateSerializer extends AbstractTypedSerializer<Date> {

    public SqlDateSerializer() {
        super(Date.class);

    }

    @Override
    public void g(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException {
        // Calling toString on a null value throws, so null dates must be handled before g is
        // called.
        jgen.D0(value.toString());

    }

    @Override
    public JsonSchemaNode b(SerializerProvider provider, Type typeHint) {
        return createTypedSchemaWithFlag("string", true);
    }
}
