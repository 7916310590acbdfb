/*
 * Builds BasicTypeDescription objects for a JavaType under a mapper config. Key, array and type
 * requests for String, boolean, int and long return one of four shared descriptions built once in
 * the static block. Other types get a TypeRef made from the raw class, the resolver and, when the
 * config uses annotations, its annotation introspector. The plain and enum paths wrap that TypeRef
 * directly. The key, array, type and map paths feed it to a PropertyCollector that collects
 * accessors under a name prefix, and the result is wrapped for deserialization or serialization.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

/**
 * 按类型创建描述对象；String 与 boolean/int/long 直接返回预建实例。
 */
public class PropertyAccessorFactory extends ClassIntrospector {

    /**
     * The four shared descriptions carry a null config and a TypeRef built directly, with no
     * introspector and no resolver.
     */
    public static final BasicTypeDescription STRING;
    public static final BasicTypeDescription BOOLEAN;
    public static final BasicTypeDescription INT;
    public static final BasicTypeDescription LONG;
    static {
        STRING = BasicTypeDescription.create(null, SimpleJavaType.construct(String.class), TypeRef.constructDirect(String.class, null, null));
        BOOLEAN = BasicTypeDescription.create(null, SimpleJavaType.construct(boolean.class), TypeRef.constructDirect(boolean.class, null, null));
        INT = BasicTypeDescription.create(null, SimpleJavaType.construct(int.class), TypeRef.constructDirect(int.class, null, null));
        LONG = BasicTypeDescription.create(null, SimpleJavaType.construct(long.class), TypeRef.constructDirect(long.class, null, null));
    }

    /**
     * Shared instance; the class has no per-instance fields.
     */
    public static final PropertyAccessorFactory INSTANCE = new PropertyAccessorFactory();

    /*
    /**********************************************************************
    /* Access
    /**********************************************************************
     */

    public BasicTypeDescription findPrimitive(JavaType valueType) {
        // Only exact raw classes match, so boxed types such as Integer, and other primitives such
        // as short, return null and take the full collector path.
        Class<?> raw = valueType.getRawClass();
        if (raw == String.class) {
            return STRING;
        }
        if (raw == boolean.class) {
            return BOOLEAN;
        }
        if (raw == int.class) {
            return INT;
        }
        if (raw == long.class) {
            return LONG;
        }
        return null;
    }

    /**
     * Only constructs the collector; buildSetter and buildWither call collect() on it.
     */
    public PropertyCollector newAccessor(MapperConfigBase<?> config,
            TypeRef ref,
            JavaType type,
            boolean useTypedInput,
            String prefix) {
        return new PropertyCollector(config, useTypedInput, type, ref, prefix);
    }

    public PropertyCollector buildSetter(MapperConfigBase<?> config,
            JavaType valueType,
            ClassResolver resolver,
            boolean useTypedInput,
            String prefix) {
        Class<?> rawType = valueType.getRawClass();

        // With annotations disabled the introspector is null, so the TypeRef is built without
        // annotation information.
        AnnotationIntrospector ai = config.usesAnnotations() ? config.getAnnotationIntrospector() : null;
        TypeRef typeRef = TypeRef.construct(rawType, ai, resolver);
        return newAccessor(config, typeRef, valueType, useTypedInput, prefix).collect();
    }

    public PropertyCollector buildWither(MapperConfigBase<?> config,
            JavaType valueType,
            ClassResolver resolver,
            boolean useTypedInput) {
        Class<?> rawType = valueType.getRawClass();
        AnnotationIntrospector ai = config.usesAnnotations() ? config.getAnnotationIntrospector() : null;
        TypeRef typeRef = TypeRef.construct(rawType, ai, resolver);
        // If there is no introspector, or it returns no builder names, the prefix falls back to
        // "with".
        BuilderConfig.BuilderNames builderConfig = (ai == null) ? null : ai.v(typeRef);
        String prefix = (builderConfig == null) ? "with" : builderConfig.withPrefix;
        return newAccessor(config, typeRef, valueType, useTypedInput, prefix).collect();
    }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public BasicTypeDescription createSerializer(MapperConfigBase<?> config,
            JavaType valueType, ClassResolver resolver) {
        // Unlike the other paths, no properties are collected here; the description wraps the
        // TypeRef directly.
        Class<?> rawType = valueType.getRawClass();

        AnnotationIntrospector ai = config.usesAnnotations() ? config.getAnnotationIntrospector() : null;
        TypeRef typeRef = TypeRef.construct(rawType, ai, resolver);
        return BasicTypeDescription.create(config, valueType, typeRef);
    }

    /*
    /**********************************************************************
    /* Specific handlers
    /**********************************************************************
     */

    @Override
    public BasicTypeDescription createMapSerializer(ObjectDeserializationConfig config,
            JavaType valueType, ClassResolver resolver) {
        // There is no primitive shortcut here, and the wither path is used with useTypedInput
        // false.
        return BasicTypeDescription.forDeserialization(buildWither(config, valueType, resolver, false));
    }

    @Override
    public BasicTypeDescription createKeySerializer(ObjectDeserializationConfig config,
            JavaType valueType, ClassResolver resolver) {
        // The key and array paths are the same: the primitive shortcut first, otherwise setters
        // under "set" with useTypedInput false.
        BasicTypeDescription prim = findPrimitive(valueType);
        if (prim != null) {
            return prim;
        }
        return BasicTypeDescription.forDeserialization(buildSetter(config, valueType, resolver, false, "set"));
    }

    @Override
    public BasicTypeDescription createArraySerializer(ObjectDeserializationConfig config,
            JavaType valueType, ClassResolver resolver) {
        BasicTypeDescription prim = findPrimitive(valueType);
        if (prim != null) {
            return prim;
        }
        return BasicTypeDescription.forDeserialization(buildSetter(config, valueType, resolver, false, "set"));
    }

    @Override
    public BasicTypeDescription createEnumSerializer(MapperConfigBase<?> config,
            JavaType valueType,  ClassResolver resolver) {
        boolean usesAnnotations = config.usesAnnotations();
        AnnotationIntrospector ai = config.getAnnotationIntrospector();
        // The introspector is fetched unconditionally but passed to constructDirect only when the
        // config uses annotations.
        TypeRef typeRef = TypeRef.constructDirect(valueType.getRawClass(), usesAnnotations ? ai : null, resolver);
        return BasicTypeDescription.create(config, valueType, typeRef);
    }

    @Override
    public BasicTypeDescription createTypeSerializer(SerializationConfig config,
            JavaType valueType, ClassResolver resolver) {
        BasicTypeDescription prim = findPrimitive(valueType);
        if (prim != null) {
            return prim;
        }

        // Unlike the key and array paths, this passes useTypedInput true and wraps the result for
        // serialization.
        return BasicTypeDescription.forSerialization(buildSetter(config, valueType, resolver, true, "set"));
    }
}
