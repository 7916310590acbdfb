package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

/**
 * Holds no state. Subclasses supply transform only.
 */
public abstract class ValueConverter {
    /**
     * Converts the given value for the given type.
     */
    public abstract oa4 transform(oa4 value, Type type, TypeContext ctxt, EventSink sink);

}
