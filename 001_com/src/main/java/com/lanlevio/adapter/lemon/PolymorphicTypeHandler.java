package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * <p>
 * Interface for objects that can handle polymorphic type, both Java-to-Id and Id-to-Java
 * conversions.
 */
public interface PolymorphicTypeHandler {

    /**
     * Names the JsonTypeInfo.Id scheme that the ids below follow.
     */
    JsonTypeInfo.Id getIdType();

    String getDescription();

    /*
    /**********************************************************
    /* Type ID handling methods
    /**********************************************************
     */

    /**
     * Method that will return JSON type-identifier that should be used
     * for serialized representation (the part to output as "wrapper" Object),
     * given a Java value.
     *
     * @param value Java Object for which type-id is to be constructed.
     *
     * @return JSON type-identifier to associated with given value
     */
    String idFromValue(Object value);


    /**
     * Returns the type identifier for the given value and its given type.
     *
     * @param value value of the object to generate type identifier for
     * @param natural type for value object. May be a super-type of actual value.
     *
     * @return JSON type identifier to associate with given natural type or instance
     */
    String idFromValueAndType(Object value, Class<?> natural);


    /*
    /**********************************************************
    /* Type ID resolution methods
    /**********************************************************
     */

    /**
     * Registers the given subtype.
     *
     * @param subtype Subtype to register
     */
    void registerSubtype(ValueType subtype);

    /**
     * @param id JSON type identifier used to find type for
     * @return Java type registered with given JSON type identifier
     */
    ValueType typeFromId(String id);
}
