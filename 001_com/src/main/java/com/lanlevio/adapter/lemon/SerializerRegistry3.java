/*
 * Builds a map from JavaType to key handlers, which the constructor fills with twelve
 * KeyDeserializerBase subclasses. The static helpers create further handlers for a given type or
 * enum lookup. register keys each entry by the JavaType built from the handler's getKeyClass(), so
 * a later handler for the same class replaces an earlier one. createFromStringCreator picks the
 * first String-based creator it finds for a type, or returns null.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class SerializerRegistry3
{
    /**
     * The map is public and mutable. Lookups need a JavaType equal to the one register built
     * through EventSink.defaultInstance().constructType.
     */
    public final HashMap<JavaType, com.fasterxml.jackson.databind.c> registry;

    public SerializerRegistry3() {
        registry = new HashMap<>();
        register(new KeyDeserializerBase.BoolKey());
        register(new KeyDeserializerBase.ByteKey());
        register(new KeyDeserializerBase.CharKey());
        register(new KeyDeserializerBase.ShortKey());
        register(new KeyDeserializerBase.IntKey());
        register(new KeyDeserializerBase.LongKey());
        register(new KeyDeserializerBase.FloatKey());
        register(new KeyDeserializerBase.DoubleKey());
        register(new KeyDeserializerBase.DateKey());
        register(new KeyDeserializerBase.CalendarKey());
        register(new KeyDeserializerBase.UuidKey());
        register(new KeyDeserializerBase.LocaleKey());
    }

    public final void register(final KeyDeserializerBase deserializer) {
        final Class<?> keyClass = deserializer.getKeyClass();
        this.registry.put(EventSink.defaultInstance().constructType(keyClass), deserializer);
    }

    public static HashMap<JavaType, com.fasterxml.jackson.databind.c> createRegistry() {
        // Each call builds a new instance, so every caller gets its own map.
        return new SerializerRegistry3().registry;
    }

    public static com.fasterxml.jackson.databind.c createPrimitiveSerializer(final ObjectDeserializationConfig config, final JavaType type) {
        return KeyDeserializerBase.StringKey.forType(type.getRawClass());
    }

    public static com.fasterxml.jackson.databind.c createArraySerializer(final ObjectDeserializationConfig config, final JavaType type, final com.fasterxml.jackson.databind.a<?> deserializer) {
        return new KeyDeserializerBase.DelegatingKey(type.getRawClass(), deserializer);
    }

    public static com.fasterxml.jackson.databind.c createNodeSerializer(final EnumLookup<?> enumLookup) {
        // The two enum variants differ only in the factory method passed; this form passes null.
        return new KeyDeserializerBase.EnumKey(enumLookup, null);
    }

    public static com.fasterxml.jackson.databind.c createNodeSerializerWith(final EnumLookup<?> enumLookup, final AnnotatedMethod factoryMethod) {
        return new KeyDeserializerBase.EnumKey(enumLookup, factoryMethod);
    }

    public static com.fasterxml.jackson.databind.c createFromStringCreator(final ObjectDeserializationConfig config, final JavaType type) {
        final BeanDescriptor root = config.createRootContext(type);
        // The constructor is preferred, so a type with both a String constructor and a String
        // factory uses the constructor.
        final Constructor constructor = root.findSingleArgConstructor(String.class);
        if (constructor != null) {
            // Access is forced only when the config allows overriding access modifiers; otherwise
            // the member is used as found.
            if (config.canOverrideAccessModifiers()) {
                AccessUtil.makeAccessible(constructor);
            }
            return new KeyDeserializerBase.StringCtorKey(constructor);
        }
        final Method factory = root.findFactoryMethod(String.class);
        if (factory != null) {
            if (config.canOverrideAccessModifiers()) {
                AccessUtil.makeAccessible(factory);
            }
            return new KeyDeserializerBase.StringFactoryKey(factory);
        }
        // null means no String-based creator was found, and callers must handle it.
        return null;
    }
}
