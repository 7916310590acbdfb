/*
 * Keeps one ObjectMapper in a static field, created when the static initialiser builds INSTANCE.
 * Any further constructor call replaces that shared mapper.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectMapperHolder {

    public static ObjectMapperHolder INSTANCE = null;
    public static ObjectMapper mapper;

    static {
        INSTANCE = new ObjectMapperHolder();
    }

    public ObjectMapperHolder() {
        mapper = new ObjectMapper();
    }

    public static ObjectMapperHolder getInstance() {
        return INSTANCE;
    }

    public ObjectMapper getMapper() {
        return mapper;
    }
}
