package com.lanlevio.adapter.lemon;

import java.util.HashMap;

/**
 * Simple processor implementation that takes care of mapping between
 * types (classes) and corresponding value handlers for given classes.
 */
public class TypeHandlerMap extends ResultProcessor.PassThrough
{
    /**
     * Keyed by exact class; process never looks at superclasses or interfaces.
     */
    public HashMap<ClassKey, ValueHandler> handlersByType = new HashMap<ClassKey, ValueHandler>();

    /*
    /**********************************************************
    /* Handler registration
    /**********************************************************
     */

    public TypeHandlerMap registerHandler(Class<?> type, ValueHandler sh)
    {
        // A later registration for the same class replaces the earlier one. A null handler makes
        // process fall back to def.
        handlersByType.put(new ClassKey(type), sh);
        return this;
    }

    /*
    /**********************************************************
    /* ResultProcessor implementation
    /**********************************************************
     */

    @Override
    public ValueHandler process(ObjectDeserializationConfig prov, TypeDescription type, ValueHandler def)
    {
        // Registered handler for the exact class, else the given default
        ValueHandler h = handlersByType.get(new ClassKey(type.getBeanClass()));
        // def is returned unchanged when no handler is registered for the class.
        return (h == null) ? def : h;
    }
}
