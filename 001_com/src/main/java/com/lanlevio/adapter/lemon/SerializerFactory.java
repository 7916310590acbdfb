/*
 * Abstract factory that declares how handlers are built for each kind of type: arrays,
 * collections, enums, references, maps, containers, classes and raw types. It also declares key
 * handlers, type refinement, property filters and serializer instances. Each configuration method
 * takes one setting and returns a SerializerFactory, so settings can be chained before the create
 * methods are called. Every create and find method may throw JsonMappingException. The only state
 * the class holds is the empty NO_PROPERTIES array.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.JsonMappingException;

/**
 * Abstract factory base class for constructing handlers
 * for the different kinds of types.
 */
public abstract class SerializerFactory
{
    /**
     * Empty array constant.
     */
    public final static SerializerModifier[] NO_PROPERTIES = new SerializerModifier[0];

    /*
    /**********************************************************
    /* Configuration
    /**********************************************************
     */

    public abstract SerializerFactory withConverter(SerializerFinder customFind);

    public abstract SerializerFactory withSerializer(TypeModifier customSerializers);

    public abstract SerializerFactory withCustomConfig(ResultProcessor modifiers);

    public abstract SerializerFactory withAnnotationIntrospector(TypeRefiner ai);

    /**
     * Takes a single SerializerModifier; NO_PROPERTIES gives a shared zero-length array of the
     * same type.
     */
    public abstract SerializerFactory withSerializerModifier(SerializerModifier mod);
    
    /*
    /**********************************************************
    /* Factory methods for serializers
    /**********************************************************
     */

    public abstract com.fasterxml.jackson.databind.a<?> createArraySerializer(DeserializationContext ctxt,
            ArrayJavaType type, BeanDescriptor beanDesc)
        throws JsonMappingException;
        
    public abstract com.fasterxml.jackson.databind.a<?> createCollectionSerializer(DeserializationContext ctxt,
            CollectionType2 type, BeanDescriptor beanDesc)
        throws JsonMappingException;
        
    public abstract com.fasterxml.jackson.databind.a<?> createEnumSerializer(DeserializationContext ctxt,
            EnumJavaType enumType, BeanDescriptor beanDesc)
        throws JsonMappingException;

    public abstract com.fasterxml.jackson.databind.a<?> createReferenceSerializer(DeserializationContext ctxt,
            JavaType refType, BeanDescriptor beanDesc)
            throws JsonMappingException;

    public abstract com.fasterxml.jackson.databind.a<?> createMapKeyValueSerializer(DeserializationContext ctxt,
            MapKeyValueType type, BeanDescriptor beanDesc)
        throws JsonMappingException;

    /**
     * This method and createKeySerializer declare an Object type argument, where the other create
     * methods use a wildcard.
     */
    public abstract com.fasterxml.jackson.databind.a<Object> createContainerSerializer(
            DeserializationContext ctxt, JavaType containerType, BeanDescriptor beanDesc)
            throws JsonMappingException;

    /**
     * Takes an ObjectDeserializationConfig rather than a context, as findPropertyFilter and
     * refineType also do.
     */
    public abstract com.fasterxml.jackson.databind.a<?> createClassSerializer(ObjectDeserializationConfig config,
            JavaType type, BeanDescriptor beanDesc)
        throws JsonMappingException;
    
    public abstract com.fasterxml.jackson.databind.a<?> createRawSerializer(DeserializationContext ctxt,
            RawJavaType type, BeanDescriptor beanDesc)
        throws JsonMappingException;

    /**
     * Unlike the other create methods, it receives only the context and the type, with no
     * BeanDescriptor.
     */
    public abstract com.fasterxml.jackson.databind.c createTypeSerializer(DeserializationContext ctxt,
            JavaType type)
        throws JsonMappingException;

    /*
    /**********************************************************
    /* Factory methods for finding serializers, type serializers
    /**********************************************************
     */

    public abstract com.fasterxml.jackson.databind.a<Object> createKeySerializer(
            DeserializationContext ctxt, JavaType keyType,
            BeanDescriptor beanDesc, Class<?> baseType)
        throws JsonMappingException;

    public abstract PropertyInfo findPropertyFilter(ObjectDeserializationConfig config,
            JavaType refinedType)
        throws JsonMappingException;

    /**
     * Takes a config and a base type and returns a JavaType, the same kind that findPropertyFilter
     * accepts.
     */
    public abstract JavaType refineType(ObjectDeserializationConfig config, JavaType baseType) throws JsonMappingException;

    /**
     * Receives a context and a BeanDescriptor but no JavaType.
     */
    public abstract SerializerInstance findSerializerInstance(DeserializationContext context,
            BeanDescriptor annotated)
        throws JsonMappingException;

}
