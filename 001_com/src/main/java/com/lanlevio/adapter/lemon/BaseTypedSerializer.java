/*
 * Base for typed JSON serializers: it stores the handled class, leaves serialize to subclasses and
 * offers shared helpers. The schema helpers build an object node from ValueFactory with a "type"
 * entry and, when asked, a "required" entry; the default schema is type "string". The two rethrow
 * helpers unwrap reflective exceptions, then either rethrow them or wrap them with a path
 * reference. The reference is a field name or an index, and the provider's WRAP_EXCEPTIONS setting
 * decides between rethrowing and wrapping.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

public abstract class BaseTypedSerializer<T>
    extends JsonSerializer<T>
    implements JsonValueDeserializer
{
    /**
     * Set once by a constructor and returned by d(); ContainerSerializerBase reads it from another
     * instance to copy the type.
     */
    public final Class<T> handledType;

    public BaseTypedSerializer(Class<T> t) {
        handledType = t;
    }

    public BaseTypedSerializer(JavaType javaType) {
        handledType = (Class<T>) javaType.getRawClass();
    }

    /**
     * Takes a Class of any type with an unchecked cast, so another serializer's class can be
     * passed in; the boolean only selects this overload.
     */
    public BaseTypedSerializer(Class<?> cls, boolean unused)
    {
        this.handledType = (Class<T>) cls;
    }

    @Override
    public final Class<T> d() {
        return handledType;
    }

    @Override
    public abstract void serialize(T value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException, JsonGenerationException;

    public ObjectSchemaNode newSchemaNode() {
        return ValueFactory.instance.newObject();
    }

    public ObjectSchemaNode createTypedSchema(String s) {
        ObjectSchemaNode newSchemaNode = newSchemaNode();
        newSchemaNode.put("type", s);
        return newSchemaNode;
    }

    // Marks the schema as required when the flag is not set.
    public ObjectSchemaNode createTypedSchemaWithFlag(String s, boolean flag) {
        ObjectSchemaNode createSchemaNode = createTypedSchema(s);
        if (!flag) {
            // The stored value is always true. For example, ("number", false) gives type "number"
            // with required true, while flag true leaves no "required" key.
            createSchemaNode.put("required", !flag);
        }
        return createSchemaNode;
    }

    @Override
    public JsonSchemaNode deserialize(SerializerProvider serializerProvider, Type type)
            throws JsonMappingException {
        return createTypedSchema("string");
    }

    public boolean isAnnotated(JsonSerializer<?> jsonSerializer) {
        // Checks the runtime class of the serializer, and a null serializer gives false.
        return (jsonSerializer != null && jsonSerializer.getClass().getAnnotation(Tag.class) != null);
    }

    // Unwraps reflection wrappers; errors always propagate, other exceptions are
    // wrapped with path info unless wrapping is disabled on the provider.
    public void rethrowWithPath(SerializerProvider serializerProvider, Throwable th,
                                Object obj, String str)
            throws IOException{
        // Peels nested InvocationTargetException layers; a layer with no cause ends the loop and
        // is handled as it is.
        while ((th instanceof InvocationTargetException) && (th.getCause() != null)) {
            th = th.getCause();
        }
        if (th instanceof Error) {
            throw ((Error) th);
        }
        // Wrapping is on when there is no provider or WRAP_EXCEPTIONS is enabled. A plain
        // IOException is rethrown unchanged either way. A JsonMappingException or RuntimeException
        // is rethrown unchanged only when wrapping is off. Any other checked exception is always
        // wrapped.
        boolean flag = serializerProvider == null || serializerProvider.isEnabled(SerializationFeature.WRAP_EXCEPTIONS);
        if (th instanceof IOException) {
            if (!flag || !(th instanceof JsonMappingException)) {
                throw ((IOException) th);
            }
        } else if (!flag && (th instanceof RuntimeException)) {
            throw ((RuntimeException) th);
        }
        throw JsonMappingException.wrapWithPath(th, obj, str);
    }

    /**
     * Makes the same decisions as rethrowWithPath, but the path reference records index i instead
     * of a field name.
     */
    public void rethrowWithIndex(SerializerProvider serializerProvider, Throwable th,
                                 Object obj, int i)
            throws IOException{
        while ((th instanceof InvocationTargetException) && (th.getCause() != null)) {
            th = th.getCause();
        }
        if (th instanceof Error) {
            throw ((Error) th);
        }
        boolean flag = serializerProvider == null || serializerProvider.isEnabled(SerializationFeature.WRAP_EXCEPTIONS);
        if (th instanceof IOException) {
            if (!flag || !(th instanceof JsonMappingException)) {
                throw ((IOException) th);
            }
        } else if (!flag && (th instanceof RuntimeException)) {
            throw ((RuntimeException) th);
        }
        throw JsonMappingException.wrapWithPath(th, obj, i);
    }
}
