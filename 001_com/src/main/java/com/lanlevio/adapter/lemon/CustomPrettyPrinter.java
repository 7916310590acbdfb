/*
 * Writes compact JSON through a Jackson JsonGenerator. Each structural hook emits one raw bracket,
 * brace, colon or comma, with no indentation or spaces, and the two hooks that run before the
 * first element or entry write nothing. The only configurable text is the separator written
 * between root-level values, which defaults to a single space.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public class CustomPrettyPrinter implements JsonOutputFormatter {

    public static final String DEFAULT_ROOT_SEPARATOR = " ";
    /**
     * Written between consecutive root values; null means nothing is written there, and the setter
     * can change it after construction.
     */
    public String rootSeparator;

    public CustomPrettyPrinter() {
        this(DEFAULT_ROOT_SEPARATOR);
    }

    public CustomPrettyPrinter(String rootSeparator) {
        this.rootSeparator = rootSeparator;
    }

    public void writeRootValueSeparator(JsonGenerator g) throws IOException, JsonGenerationException {
        if (rootSeparator != null) {
            g.writeRaw(rootSeparator);
        }
    }

    public void writeArrayValueSeparator(JsonGenerator g) throws IOException, JsonGenerationException {
        g.writeRaw(',');
    }

    /**
     * No-op, so an array's first element follows '[' directly.
     */
    public void beforeArrayValues(JsonGenerator g) throws IOException, JsonGenerationException {

    }

    /**
     * The element count is ignored, so an empty array comes out as [] and a three-element array as
     * [a,b,c].
     */
    public void writeEndArray(JsonGenerator g, int nrOfElements) throws IOException, JsonGenerationException {
        g.writeRaw(']');
    }

    public void writeObjectFieldValueSeparator(JsonGenerator g) throws IOException, JsonGenerationException {
        g.writeRaw(':');
    }

    public void writeStartArray(JsonGenerator g) throws IOException, JsonGenerationException {
        g.writeRaw('[');
    }

    public void writeStartObject(JsonGenerator g) throws IOException, JsonGenerationException {
        g.writeRaw('{');
    }

    public void beforeObjectEntries(JsonGenerator g) throws IOException, JsonGenerationException {

    }

    public void writeObjectEntrySeparator(JsonGenerator g) throws IOException, JsonGenerationException {
        g.writeRaw(',');
    }

    /**
     * The entry count is ignored as well, so an empty object is {}.
     */
    public void writeEndObject(JsonGenerator g, int nrOfEntries) throws IOException, JsonGenerationException {
        g.writeRaw('}');
    }

    public void setRootSeparator(String rootSeparator) {
        this.rootSeparator = rootSeparator;
    }

}
