/*
 * Declares one method that builds a JsonSchemaNode for a given Type, possibly throwing
 * JsonMappingException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.lang.reflect.Type;

public interface JsonValueDeserializer {
    JsonSchemaNode deserialize(lm7 provider, Type type) throws JsonMappingException;
}
