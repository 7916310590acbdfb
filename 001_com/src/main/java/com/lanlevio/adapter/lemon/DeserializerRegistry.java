/*
 * Keeps a per-class table of com.fasterxml.jackson.databind.a objects and answers every resolver
 * query from it. Entries go in through addDeserializer. Each find method turns the requested type
 * into a ClassKey, built either from the Class itself or from the type's h() result, and returns
 * whatever is stored under that key, or null. The config, bean description, property and element
 * arguments never affect the result.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.util.HashMap;

public class DeserializerRegistry implements DeserializerResolver
{

    /**
     * Created lazily on the first addDeserializer call and null until then, which is why every
     * find method checks it before the lookup.
     */
    public HashMap<ClassKey, com.fasterxml.jackson.databind.a<?>> deserializers = null;

    public <T> void addDeserializer(Class<T> atype, final com.fasterxml.jackson.databind.a<? extends T> deserializer)
    {
        // The key is built from the Class passed in, so the entry is found only by a query whose
        // type produces an equal ClassKey.
        ClassKey    key = new ClassKey(atype);
        if (deserializers == null) {
            deserializers = new HashMap<ClassKey, com.fasterxml.jackson.databind.a<?>>();
        }

        // Registering a second entry for the same class replaces the first, because HashMap.put
        // overwrites the value for an equal key.
        deserializers.put(key, deserializer);
    }


    @Override
    public com.fasterxml.jackson.databind.a<?> findEnumDeserializer(Class<?> type, ObjectDeserializationConfig config,
        BeanDescription beanDesc) throws JsonMappingException {

        // With nothing registered yet, the resolver reports no match instead of throwing; the same
        // guard opens every find method below.
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findArrayDeserializer(ArrayJavaType type, ObjectDeserializationConfig config,
        BeanDescription beanDesc, PropertyInfo property, com.fasterxml.jackson.databind.a<?> elementDeserializer)
        throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        // Array, collection, reference, bean, collection-like and map-like queries all look up the
        // ClassKey of the type's h() result, so an entry must be registered under that class to
        // match.
        return deserializers.get(new ClassKey(type.h()));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findCollectionDeserializer(CollectionType type,
        ObjectDeserializationConfig config, BeanDescription beanDesc, com.fasterxml.jackson.databind.c elementTypeDeserializer,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?> elementDeserializer)
        throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type.h()));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findReferenceDeserializer(ReferenceType refType,
        ObjectDeserializationConfig config, BeanDescription beanDesc,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?> an)
        throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(refType.h()));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findBeanDeserializer(JavaType type, ObjectDeserializationConfig config,
        BeanDescription beanDesc) throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type.h()));

    }

    @Override
    public  com.fasterxml.jackson.databind.a<?> findCollectionLikeDeserializer(CollectionType2 type,
        ObjectDeserializationConfig config, BeanDescription beanDesc,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?> elementDeserializer)
        throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type.h()));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findTreeNodeDeserializer(Class<? extends JsonSchemaNode> type, ObjectDeserializationConfig config, BeanDescription beanDesc) throws JsonMappingException {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type));
    }

    @Override
    public com.fasterxml.jackson.databind.a<?> findMapLikeDeserializer(MapKeyValueType type,
        ObjectDeserializationConfig config, BeanDescription beanDesc,
        com.fasterxml.jackson.databind.c typeDeserializer,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?> a)
        throws JsonMappingException
    {
        if (deserializers == null) {
            return null;
        }

        return deserializers.get(new ClassKey(type.h()));
    }
}
