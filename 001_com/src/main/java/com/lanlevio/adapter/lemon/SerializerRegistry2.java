/*
 * Supplies a table of JSON serialization rules for JDK value types, plus nested serializers that
 * turn atomics, files and classes into plain JSON values. getItems builds a fresh HashMap on each
 * call and returns its entry set. The values are either the shared qd8.b object or a serializer
 * Class, which is why the value type is Object. Each nested serializer pairs a schema keyword for
 * its type with a serialize method that writes one value to the generator.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * 序列化器注册表：声明 URL/URI/UUID/Pattern/Atomic* 等类型到对应序列化器的映射。
 */
public class SerializerRegistry2 implements ItemCollection<Map.Entry<Class<?>, Object>> {

    @Override
    public Collection<Map.Entry<Class<?>, Object>> getItems() {
        // A new map per call means callers never share each other's changes; HashMap gives the
        // entries no fixed order, and a repeated key keeps the value from its last put.
        HashMap<Class<?>, Object> rules = new HashMap<>();
        rules.put(URL.class, qd8.b);
        rules.put(URI.class, qd8.b);
        rules.put(Currency.class, qd8.b);
        rules.put(UUID.class, qd8.b);
        rules.put(Pattern.class, qd8.b);
        rules.put(Locale.class, qd8.b);
        rules.put(Locale.class, qd8.b);
        rules.put(AtomicReference.class, AtomicReferenceSerializer.class);
        rules.put(AtomicBoolean.class, AtomicBooleanSerializer.class);
        rules.put(AtomicInteger.class, AtomicIntegerSerializer.class);
        rules.put(AtomicLong.class, AtomicLongSerializer.class);
        rules.put(File.class, FileSerializer.class);
        rules.put(Class.class, ClassSerializer.class);
        rules.put(Void.TYPE, VoidTypeSerializer.class);
        return rules.entrySet();
    }

    // ── 序列化器实现 ──────────────────────────────────────────────────

    /** AtomicReference 序列化器 */
    public static final class AtomicReferenceSerializer extends BaseTypedSerializer<AtomicReference<?>> {
        public AtomicReferenceSerializer() {
            super(AtomicReference.class, false);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            // Reports the any schema type, since the wrapped reference can hold a value of any
            // type.
            return createTypedSchemaWithFlag("any", true);
        }

        @Override
        public void serialize(AtomicReference<?> value, JsonGenerator jsonGen, lm7 provider)
                throws IOException, JsonGenerationException {
            // Reads the current reference once and passes it, with the generator, to provider.s,
            // so later updates to the reference are not reflected.
            provider.s(value.get(), jsonGen);
        }
    }

    /** AtomicInteger 序列化器 */
    public static final class AtomicIntegerSerializer extends AbstractTypedSerializer<AtomicInteger> {
        public AtomicIntegerSerializer() {
            super(AtomicInteger.class, false);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            return createTypedSchemaWithFlag("integer", true);
        }

        @Override
        public void serialize(AtomicInteger value, JsonGenerator jsonGen, lm7 provider)
                throws IOException, JsonGenerationException {
            // Writes a snapshot taken by get(), so concurrent updates after this read do not
            // appear in the output.
            jsonGen.g0(value.get());
        }
    }

    /** AtomicLong 序列化器 */
    public static final class AtomicLongSerializer extends AbstractTypedSerializer<AtomicLong> {
        public AtomicLongSerializer() {
            super(AtomicLong.class, false);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            return createTypedSchemaWithFlag("integer", true);
        }

        @Override
        public void serialize(AtomicLong value, JsonGenerator jsonGen, lm7 provider)
                throws IOException, JsonGenerationException {
            // Same snapshot pattern as the integer case, with the long value passed to h0.
            jsonGen.h0(value.get());
        }
    }

    /** AtomicBoolean 序列化器 */
    public static final class AtomicBooleanSerializer extends AbstractTypedSerializer<AtomicBoolean> {
        public AtomicBooleanSerializer() {
            super(AtomicBoolean.class, false);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            return createTypedSchemaWithFlag("boolean", true);
        }

        @Override
        public void serialize(AtomicBoolean value, JsonGenerator jsonGen, lm7 provider)
                throws IOException, JsonGenerationException {
            jsonGen.U(value.get());
        }
    }

    /** File 序列化器（写出文件绝对路径） */
    public static final class FileSerializer extends AbstractTypedSerializer<File> {
        public FileSerializer() {
            // Unlike the other serializers here, this one uses the one-argument superclass
            // constructor.
            super(File.class);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            return createTypedSchemaWithFlag("string", true);
        }

        @Override
        public void serialize(File value, JsonGenerator jsonGen, lm7 provider) throws IOException, JsonGenerationException {
            // getAbsolutePath resolves a relative File against the current user directory, so the
            // written string depends on where the process runs.
            jsonGen.D0(value.getAbsolutePath());
        }
    }

    /** Class 序列化器（写出类全名） */
    public static final class ClassSerializer extends AbstractTypedSerializer<Class<?>> {
        public ClassSerializer() {
            super(Class.class, false);
        }

        @Override
        public JsonSchemaNode getSchema(lm7 provider, Type type) {
            return createTypedSchemaWithFlag("string", true);
        }

        @Override
        public void serialize(Class<?> value, JsonGenerator jsonGen, lm7 provider) throws IOException, JsonGenerationException {
            jsonGen.D0(value.getName());
        }
    }
}
