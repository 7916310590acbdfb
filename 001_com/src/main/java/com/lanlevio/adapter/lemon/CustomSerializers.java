/*
 * Finds serializers by raw class in a map that is created on first register. register returns this
 * so calls can be chained. findSerializer returns null until something is registered, and also for
 * classes that were never registered.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;

public class CustomSerializers
    implements SerializerFinder
    {
    public HashMap<TypeKey, com.fasterxml.jackson.databind.c> typeMap = null;

    @Override
    public com.fasterxml.jackson.databind.c findSerializer(ValueType type, ObjectDeserializationConfig config, BeanDesc beanDesc) {
        if(typeMap == null)
        {
            return null;
        }
        Class clazz = type.rawClass();
        // The key is built from the raw class only, so generic type parameters play no part in the
        // match.
        TypeKey classKey = new TypeKey(clazz);
        return typeMap.get(classKey);
    }
    public CustomSerializers register(Class<?> clazz, com.fasterxml.jackson.databind.c serializer)
    {
        if(typeMap == null)
        {
            typeMap = new HashMap<>();
        }
        TypeKey classKey = new TypeKey(clazz);
        typeMap.put(classKey, serializer);

        return this;
    }
}
