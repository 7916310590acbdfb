package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

/**
 * Implementations return a value for the given property in the given context, or throw
 * JsonMappingException.
 */
public interface DeserializerResolver {
    com.fasterxml.jackson.databind.a<?> createContextual(
            dw1 context,
            AnnotatedProperty property)
            throws JsonMappingException;
}
