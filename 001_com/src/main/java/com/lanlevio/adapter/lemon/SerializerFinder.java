/*
 * Interface with one method that returns an object of the Jackson databind type c for a type
 * descriptor, deserialization config and bean summary, or throws JsonMappingException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

public interface SerializerFinder
{
    /**
     * 通过type和config找对应的序列化工具
     */
    public com.fasterxml.jackson.databind.c findSerializer(TypeDescriptor javaType, ObjectDeserializationConfig config, BeanSummary editor) throws JsonMappingException;
}
