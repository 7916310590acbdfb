/*
 * Maps each constant of an enum class to a LazyStringContent that holds its serialized text. The
 * text comes either from the introspector or from the constant's toString. Both factory methods
 * find the constants through ExceptionUtils.findEnumType, fill a HashMap and hand it to the
 * constructor, which copies it into an EnumMap. Lookups then read only that EnumMap.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class EnumValues
{
    public final EnumMap<?,LazyStringContent> values;

    public EnumValues(Map<Enum<?>,LazyStringContent> v) {
        // EnumMap's map constructor throws IllegalArgumentException when given an empty map that
        // is not an EnumMap, so an enum with no constants fails here.
        values = new EnumMap<Enum<?>,LazyStringContent>(v);
    }

    public static EnumValues create(Class<Enum<?>> enumCls, AnnotationIntrospector ai) {
        return createWithIntrospector(enumCls, ai);
    }

    @SuppressWarnings("unchecked")
    public static EnumValues createWithIntrospector(Class<Enum<?>> enumCls, AnnotationIntrospector ai) {
        Enum<?>[] enumValues = (Enum<?>[]) ExceptionUtils.findEnumType(enumCls).getEnumConstants();
        // getEnumConstants returns null when the class found is not an enum, so this check raises
        // a clear error instead of a NullPointerException in the loop.
        if (enumValues == null) {
            throw new IllegalArgumentException("Can not determine enum constants for Class "+enumCls.getName());
        }
        Map<Enum<?>, LazyStringContent> m = new HashMap<Enum<?>, LazyStringContent>();
        for (Enum<?> en : enumValues) {
            String n = ai.m(en);
            m.put(en, new LazyStringContent(n));
        }
        return new EnumValues(m);
    }

    @SuppressWarnings("unchecked")
    public static EnumValues createWithToString(Class<Enum<?>> enumCls, AnnotationIntrospector ai) {
        Enum<?>[] enumValues = (Enum<?>[]) ExceptionUtils.findEnumType(enumCls).getEnumConstants();
        if (enumValues == null) {
            throw new IllegalArgumentException("Can not determine enum constants for Class "+enumCls.getName());
        }
        Map<Enum<?>, LazyStringContent> m = new HashMap<Enum<?>, LazyStringContent>();
        for (Enum<?> en : enumValues) {
            m.put(en, new LazyStringContent(en.toString()));        	
        }
        return new EnumValues(m);
    }
    
    public LazyStringContent getSerializedValue(Enum<?> key) {
        // Returns null for a constant that has no entry in the map.
        return values.get(key);
    }

    public Collection<LazyStringContent> getAllValues() {
        return values.values();
    }
}
