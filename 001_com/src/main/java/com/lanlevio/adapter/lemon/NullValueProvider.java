package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;

public final class NullValueProvider
{
    public final Class<?> rawType;

    public final boolean failOnNull;

    public final Object nullValue;

    public NullValueProvider(JavaType type, Object nullValue)
    {
        this.nullValue = nullValue;
        // Only primitive targets can fail on null. Every other type always receives nullValue.
        failOnNull = type.isPrimitive();
        rawType = type.getRawClass();
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    /**
     * Method called to find a replacement for a <code>null</code> value during
     * deserialization
     *
     * @return Value to use if input explicitly has value `null`
     */
    public Object getNullValue(DeserializationContext ctxt) throws JsonProcessingException
    {
        // This throws only when the target is primitive and FAIL_ON_NULL_FOR_PRIMITIVES is on.
        // Otherwise it returns nullValue, which may itself be null.
        if (failOnNull && ctxt.isEnabled(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)) {
            throw ctxt.mappingException("Can not map JSON null into type " + rawType.getName()
                    +" (set DeserializationConfig.DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES to 'false' to allow)");
        }
        return nullValue;
    }
}
