/*
 * Writes java.sql.Time values as their toString text in hh:mm:ss form, so 13:05:00 becomes
 * "13:05:00", and describes them in a schema as a string type.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Time;

@Tag
public class TimeSerializer extends AbstractTypedSerializer<Time> {

    public TimeSerializer() {
        super(Time.class);
    }

    @Override
    public void serialize(Time value, JsonGenerator gen, SerializationProvider provider)
            throws IOException, JsonGenerationException {
        gen.D0(value.toString());
    }

    @Override
    public JsonSchemaNode getSchema(SerializationProvider provider, Type type) {
        // The schema type is "string", matching the text that serialize writes.
        return createTypedSchemaWithFlag("string", true);
    }
}
