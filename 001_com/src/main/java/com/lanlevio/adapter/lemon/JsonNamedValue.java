package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

/**
 * Value wrapper that writes an optional raw prefix, then the serialized value
 * (or null), then an optional raw suffix.
 */
public class JsonNamedValue
    implements JsonSerializer
{
    /**
     * Raw text written before the value; null to skip
     */
    public final String prefix;
    
    /**
     * Raw text written after the value; null to skip
     */
    public final String suffix;
    
    /**
     * Value to write out
     */
    public final Object value;
    
    /**
     * If not null, {@link JavaType} used to look up the serializer for the value;
     * otherwise the value's runtime class is used.
     */
    public final JavaType serializer;

    /**
     * @param prefix Raw text written before the value; null to skip
     * @param suffix Raw text written after the value; null to skip
     * @param val Object to write out as a value
     */
    public JsonNamedValue(String prefix, String suffix, Object val)
    {
        this(prefix, suffix, val, null);
    }

    /**
     * @param prefix Raw text written before the value; null to skip
     * @param suffix Raw text written after the value; null to skip
     * @param value Object to write out as a value
     * @param serializer If not null, {@link JavaType} used to look up the serializer
     *    for the value
     */
    public JsonNamedValue(String prefix,
            String suffix,
            Object value,
            JavaType serializer)
    {
        this.prefix = prefix;
        this.suffix = suffix;
        this.value = value;
        this.serializer = serializer;
    }
    
    public String getPrefix() { return prefix; }

    public JavaType getSerializer() {
        return serializer;
    }

    public String getSuffix() { return suffix; }

    public Object getValue() { return value; }

    @Override
    public void serialize(JsonGenerator jgen, SerializerProvider provider, TypeIdBuilder typeSer)
            throws IOException, JsonProcessingException {
        // typeSer is ignored, so the output is the same as serializeWithType.
        serializeWithType(jgen, provider);
    }
    
    @Override
    public void serializeWithType(JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException
    {
        if (prefix != null) {
            // Only a null prefix is skipped; an empty string is still passed to t0.
            jgen.t0(prefix);
        }
        if (value == null) {
            // A null value goes through the provider's null writer, so prefix and suffix still
            // surround it.
            provider.writeNull(jgen);
        } else {
            // An explicit type takes precedence over the value's runtime class when looking up the
            // serializer.
            if (serializer != null) {
                provider.findSerializerByType(serializer, true, null)
                    .serializeValue(value, jgen, provider);
            } else {
                provider.findSerializerByClass(value.getClass(), true, null)
                    .serializeValue(value, jgen, provider);
            }
        }
        if (suffix != null) {
            jgen.t0(suffix);
        }
    }
}
