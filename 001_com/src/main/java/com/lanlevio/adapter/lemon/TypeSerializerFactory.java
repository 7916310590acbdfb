/*
 * Abstract factory that a mapper can ask for Jackson deserializers, key deserializers, serializers
 * and related handlers, given a config, an annotated member and a target class. Subclasses must
 * implement the abstract creators. createMixInResolver and createKeySerializer return null by
 * default, so a subclass overrides them only when it supplies an object.
 */
package com.lanlevio.adapter.lemon;

public abstract class TypeSerializerFactory
{

    public abstract com.fasterxml.jackson.databind.JsonDeserializer<?> createSerializer(ObjectDeserializationConfig property, AnnotatedMemberInfo method, Class<?> type);

    public abstract com.fasterxml.jackson.databind.KeyDeserializer createDeserializer(ObjectDeserializationConfig property, AnnotatedMemberInfo method, Class<?> type);

    public abstract com.fasterxml.jackson.databind.JsonSerializer<?> createTypeResolver(ObjectSerializationConfig property, AnnotatedMemberInfo method, Class<?> type);

    public MixInHandler createMixInResolver(BaseMapperConfig<?> property, AnnotatedMemberInfo method, Class<?> type)
    {
        return null;
    }

    public abstract PolymorphicTypeHandler createSchemaProvider(BaseMapperConfig<?> property, AnnotatedMemberInfo method, Class<?> type);

    public Coercer<?> createKeySerializer(BaseMapperConfig<?> property, AnnotatedMemberInfo method, Class<?> type)
    {
        return null;
    }

    public abstract Processor<?> createObjectIdGenerator(BaseMapperConfig<?> property, AnnotatedMemberInfo method, Class<?> type);
}
