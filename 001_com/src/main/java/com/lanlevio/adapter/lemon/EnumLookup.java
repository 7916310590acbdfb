/*
 * Resolves an enum constant either by its position or by a string key. One of three factories
 * chooses the key: the value a Jackson annotation introspector reports, the result of a supplied
 * @JsonValue-style method, or toString(). Each factory reads getEnumConstants() once, fills a
 * HashMap from key to constant and hands both to the constructor. The create* methods only let
 * callers holding a Class<?> reach the typed factories. byIndex and getMaxIndex read the array,
 * and byName reads the map.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

import java.lang.reflect.Method;
import java.util.HashMap;

public class EnumLookup<T extends Enum<T>> {
    /**
     * Kept in declaration order as returned by getEnumConstants(), so an index equals the
     * constant's ordinal.
     */
    public final T[] enumConstants;
    public final Class<T> enumType;
    public final HashMap<String, T> nameToValue;

    public EnumLookup(Class<T> enumType, T[] enumConstants, HashMap<String, T> nameToValue) {
        this.enumType = enumType;
        this.enumConstants = enumConstants;
        this.nameToValue = nameToValue;
    }

    public static <ET extends Enum<ET>> EnumLookup<ET> forIntrospector(Class<ET> enumClass, AnnotationIntrospector annotationIntrospector) {
        ET[] enumConstants = enumClass.getEnumConstants();
        if (enumConstants == null) {
            throw new IllegalArgumentException("No enum constants for class " + enumClass.getName());
        }
        HashMap hashMap = new HashMap();
        // Iterates forward, so if two constants report the same key, the later one overwrites the
        // earlier in the map.
        for (ET value : enumConstants) {
            hashMap.put(annotationIntrospector.findEnumValue(value), value);
        }
        return new EnumLookup<>(enumClass, enumConstants, hashMap);
    }

    public static <ET extends Enum<ET>> EnumLookup<ET> forJsonValueMethod(Class<ET> enumClass, Method method) {
        ET[] enumConstants = enumClass.getEnumConstants();
        HashMap hashMap = new HashMap();
        // Iterates backward so that on a duplicate key the earlier-declared constant is put last
        // and wins; constants whose method returns null get no key and are reachable only by
        // index.
        for (int index = enumConstants.length - 1; index >= 0; index--) {
            ET value = enumConstants[index];
            try {
                Object result = method.invoke(value);
                if (result != null) {
                    hashMap.put(result.toString(), value);
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to access @JsonValue of Enum value " + value + ": " + e.getMessage());
            }
        }
        return new EnumLookup<>(enumClass, enumConstants, hashMap);
    }

    public static <ET extends Enum<ET>> EnumLookup<ET> forToString(Class<ET> enumClass) {
        ET[] enumConstants = enumClass.getEnumConstants();
        HashMap hashMap = new HashMap();
        for (int index = enumConstants.length - 1; index >= 0; index--) {
            ET value = enumConstants[index];
            hashMap.put(value.toString(), value);
        }
        return new EnumLookup<>(enumClass, enumConstants, hashMap);
    }

    /**
     * Out-of-range input yields null instead of an exception; with three constants, both 3 and -1
     * return null.
     */
    public T byIndex(int index) {
        if (index < 0 || index >= this.enumConstants.length) {
            return null;
        }
        return this.enumConstants[index];
    }

    public static EnumLookup<?> createIntrospector(Class<?> enumClass, AnnotationIntrospector annotationIntrospector) {
        return forIntrospector((Class) enumClass, annotationIntrospector);
    }

    public static EnumLookup<?> createJsonValue(Class<?> enumClass, Method method) {
        return forJsonValueMethod((Class) enumClass, method);
    }

    public static EnumLookup<?> createDefault(Class<?> enumClass) {
        return forToString((Class) enumClass);
    }

    public T byName(String name) {
        return this.nameToValue.get(name);
    }

    public Class<T> getEnumType() {
        return this.enumType;
    }

    /**
     * Returns -1 for an enum that declares no constants.
     */
    public int getMaxIndex() {
        return this.enumConstants.length - 1;
    }
}
