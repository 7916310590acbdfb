/*
 * Declares nine lookup hooks, eight of them keyed by a kind of type and one createContextual,
 * through which a caller can obtain a deserializer for a type. Each find method receives the type
 * being resolved with the ObjectDeserializationConfig and BeanDescription, and the container kinds
 * also receive the property and the already-resolved inner deserializers. NullDeserializerResolver
 * implements all nine by returning null, giving implementors a base that declines every lookup.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

/**
 * Implementations return a value for the given property in the given context, or throw
 * JsonMappingException.
 *
 * One lookup hook per kind of type. A null return means no match for that type, and callers treat
 * it as not handled rather than as an error.
 */
public interface DeserializerResolver {

    /**
     * Enum lookup is keyed by the raw Class rather than a JavaType, and takes no property or
     * nested deserializers.
     */
    com.fasterxml.jackson.databind.a<?> findEnumDeserializer(
        Class<?> type, ObjectDeserializationConfig config, BeanDescription beanDesc)
        throws JsonMappingException;

    /**
     * The array lookup receives only the element value deserializer; unlike
     * findCollectionDeserializer it gets no element type deserializer.
     */
    com.fasterxml.jackson.databind.a<?> findArrayDeserializer(
        ArrayJavaType type, ObjectDeserializationConfig config,
        BeanDescription beanDesc, PropertyInfo property,
        com.fasterxml.jackson.databind.a<?> elementDeserializer)
        throws JsonMappingException;

    /**
     * Collection lookup gets both an element type deserializer of type c and an element value
     * deserializer, plus the property being read.
     */
    com.fasterxml.jackson.databind.a<?> findCollectionDeserializer(
        CollectionType type, ObjectDeserializationConfig config, BeanDescription beanDesc,
        com.fasterxml.jackson.databind.c elementTypeDeserializer,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?>  elementDeserializer)
        throws JsonMappingException;

    /**
     * Reference types pass a content deserializer in the place that collections use for an element
     * deserializer.
     */
    com.fasterxml.jackson.databind.a<?> findReferenceDeserializer(
        ReferenceType refType, ObjectDeserializationConfig config, BeanDescription beanDesc,
        PropertyInfo property, com.fasterxml.jackson.databind.a<?>  contentDeserializer)
        throws JsonMappingException;

    /**
     * Bean lookup takes a general JavaType and no property or nested deserializers, so the type,
     * config and description are all it sees.
     */
    com.fasterxml.jackson.databind.a<?> findBeanDeserializer(
        JavaType type, ObjectDeserializationConfig config, BeanDescription beanDesc)
        throws JsonMappingException;

    /**
     * The CollectionType2 variant gets the property and element deserializer but no element type
     * deserializer.
     */
    com.fasterxml.jackson.databind.a<?> findCollectionLikeDeserializer(
        CollectionType2 type, ObjectDeserializationConfig config,
        BeanDescription beanDesc, PropertyInfo property, com.fasterxml.jackson.databind.a<?>  elementDeserializer)
        throws JsonMappingException;

    /**
     * Tree node lookup is bounded to subclasses of JsonSchemaNode.
     */
    com.fasterxml.jackson.databind.a<?> findTreeNodeDeserializer(
        Class<? extends JsonSchemaNode> nodeType, ObjectDeserializationConfig config, BeanDescription beanDesc)
        throws JsonMappingException;

    /**
     * Map-like lookup receives a key type deserializer of type c and a key deserializer; no value
     * deserializer is among its parameters.
     */
    com.fasterxml.jackson.databind.a<?> findMapLikeDeserializer(
        MapKeyValueType type, ObjectDeserializationConfig config,
        BeanDescription beanDesc, com.fasterxml.jackson.databind.c keyTypeDeserializer, PropertyInfo property,
        com.fasterxml.jackson.databind.a<?> keyDeserializer)
        throws JsonMappingException;

    /**
     * Each of its nine overrides returns null without throwing, so a subclass can override just
     * the hooks it needs and decline the rest.
     */
    public static class NullDeserializerResolver implements DeserializerResolver
    {
        /**
         * This is the only hook whose parameters are a dw1 and an AnnotatedProperty rather than a
         * type with config and description.
         */
        @Override
        public com.fasterxml.jackson.databind.a<?> createContextual(dw1 context, AnnotatedProperty property) {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findEnumDeserializer(Class<?> type, ObjectDeserializationConfig config, BeanDescription beanDesc)
            throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findArrayDeserializer(ArrayJavaType type, ObjectDeserializationConfig config, BeanDescription beanDesc, PropertyInfo property, com.fasterxml.jackson.databind.a<?> elementDeserializer)
            throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findCollectionDeserializer(CollectionType type, ObjectDeserializationConfig config, BeanDescription beanDesc, com.fasterxml.jackson.databind.c elementTypeDeserializer, PropertyInfo property, com.fasterxml.jackson.databind.a<?>  elementDeserializer) throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findReferenceDeserializer(ReferenceType refType, ObjectDeserializationConfig config, BeanDescription beanDesc, PropertyInfo property, com.fasterxml.jackson.databind.a<?>  contentDeserializer)          throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findBeanDeserializer(JavaType type, ObjectDeserializationConfig config, BeanDescription beanDesc)
            throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findCollectionLikeDeserializer(CollectionType2 type, ObjectDeserializationConfig config,
            BeanDescription beanDesc, PropertyInfo property, com.fasterxml.jackson.databind.a<?>  elementDeserializer)          throws JsonMappingException {
            return null;
        }
        @Override
        public com.fasterxml.jackson.databind.a<?> findTreeNodeDeserializer(Class<? extends JsonSchemaNode> nodeType, ObjectDeserializationConfig config, BeanDescription beanDesc)
            throws JsonMappingException {
            return null;
        }

        @Override
        public com.fasterxml.jackson.databind.a<?> findMapLikeDeserializer(MapKeyValueType type, ObjectDeserializationConfig config, BeanDescription beanDesc, com.fasterxml.jackson.databind.c keyTypeDeserializer, PropertyInfo property, com.fasterxml.jackson.databind.a<?>  keyDeserializer)           throws JsonMappingException{
            return null;
        }
    }
    /**
     * Although declared after the nested class, this belongs to the interface contract, so every
     * implementation, NullDeserializerResolver included, must supply it.
     */
    com.fasterxml.jackson.databind.a<?> createContextual(
            dw1 context,
            AnnotatedProperty property)
            throws JsonMappingException;
}
