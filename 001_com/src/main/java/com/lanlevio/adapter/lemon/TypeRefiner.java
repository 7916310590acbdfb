/*
 * Both hooks return null for any config and type; a subclass overrides the serialization or
 * deserialization side it needs.
 */
package com.lanlevio.adapter.lemon;

public abstract class TypeRefiner
{
    public JavaType refineSerializationType(ObjectDeserializationConfig serializationConfig,
                                            JavaType javaType) {
        return null;
    }

    public JavaType refineDeserializationType(ObjectDeserializationConfig deserializationConfig,
                                              JavaType javaType) {
        return null;
    }
}
