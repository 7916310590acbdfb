/*
 * Serializes an object by reflectively calling one value method on it and writing that method's
 * return value in place of the object. createContextual resolves a serializer for the return type
 * ahead of time when it can, producing copies through withResolved. Otherwise serialize and
 * serializeWithType look one up from the runtime class of each returned value. Other failures are
 * unwrapped and rethrown as a JsonMappingException naming the method. deserialize forwards schema
 * requests to the value serializer when that serializer supports them.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

@Tag
public class JsonValueSerializer extends BaseTypedSerializer<Object> implements ContextualSerializer, JsonValueDeserializer {

    /**
     * Zero-argument method invoked on each bean; its result is what gets written.
     */
    public final Method method;

    /**
     * Serializer for the method's result; null means one is looked up per value at write time.
     */
    public final JsonSerializer<Object> valueSerializer;

    public final AnnotatedProperty property;

    /**
     * When true, serializeWithType wraps the value's output in the bean's type prefix and suffix.
     */
    public final boolean forceTypeInfo;

    /**
     * Starts unresolved, bound to no property, and forces type info; createContextual may replace
     * it with a resolved copy.
     */
    public JsonValueSerializer(Method valueMethod, JsonSerializer<Object> ser) {
        super(Object.class);
        method = valueMethod;
        valueSerializer = ser;
        property = null;
        forceTypeInfo = true;
    }

    /**
     * Copy constructor used by withResolved: keeps the source's method but takes the new property,
     * serializer and flag.
     */
    public JsonValueSerializer(JsonValueSerializer src, AnnotatedProperty property, JsonSerializer<?> ser, boolean forceTypeInfo) {
        super(Object.class);
        method = src.method;
        valueSerializer = (JsonSerializer<Object>) ser;
        this.property = property;
        this.forceTypeInfo = forceTypeInfo;
    }

    /**
     * Three cases. With no serializer but static typing enabled or a final return type, it
     * resolves one now and sets forceTypeInfo from isScalarValue. A contextual serializer is
     * contextualized and keeps the current flag. Otherwise this instance is returned and the
     * lookup happens per value.
     */
    @Override
    public JsonSerializer<?> createContextual(SerializerProvider serializers, AnnotatedProperty property) throws JsonMappingException {
        JsonSerializer<Object> ser = valueSerializer;
        if (ser == null) {
            if (serializers.isEnabled(MapperFeature.USE_STATIC_TYPING) || Modifier.isFinal(method.getReturnType().getModifiers())) {
                JavaType t = serializers.constructType(method.getGenericReturnType());
                ser = serializers.findPrimaryPropertySerializer(t, false, property);
                boolean staticTyping = isScalarValue(t.getRawClass(), ser);
                return withResolved(property, ser, staticTyping);
            }
        } else if (ser instanceof ContextualSerializer) {
            ser = (JsonSerializer<Object>) ((ContextualSerializer) ser).createContextual(serializers, property);
            return withResolved(property, ser, forceTypeInfo);
        }
        return this;
    }

    /**
     * Writes null when the method returns null. IOExceptions pass through unchanged, and an Error
     * found after unwrapping InvocationTargetException causes is rethrown. Anything else is
     * wrapped with the path methodName().
     */
    @Override
    public void serialize(Object bean, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonGenerationException {
    	try {
	        Object value = method.invoke(bean);
	        if (value == null) {
	            provider.defaultSerializeNull(jgen);
	            return;
	        }
	        JsonSerializer<Object> ser = valueSerializer;
	        if (ser == null) {
	            Class<?> c = value.getClass();
	            ser = provider.findValueSerializer(c, true, property);
	        }
	        ser.serialize(value, jgen, provider);
    	} catch (IOException e) {
    		throw e;
    	} catch (Exception e) {
    		Throwable t = e;
            while ((t instanceof InvocationTargetException) && (t.getCause() != null)) {
                t = t.getCause();
            }
            if (t instanceof Error) throw (Error) t;
            throw JsonMappingException.wrapWithPath(t, bean, method.getName() + "()");
    	}
    }

    @Override
    public void serializeWithType(Object bean, JsonGenerator jgen, SerializerProvider provider, TypeIdBuilder typeIdBuilder) throws IOException, JsonProcessingException {
		try {
			Object value = method.invoke(bean);
	        if (value == null) {
	            provider.defaultSerializeNull(jgen);
	            return;
	        }
	        JsonSerializer<Object> ser = valueSerializer;
	        if (ser != null) {
	            // The prefix and suffix are written for the bean, not the value, and only when
	            // forceTypeInfo is set.
	            if (forceTypeInfo) {
	                typeIdBuilder.writeTypePrefix(bean, jgen);
	            }
	            ser.serializeWithType(value, jgen, provider, typeIdBuilder);
	            if (forceTypeInfo) {
	                typeIdBuilder.writeTypeSuffix(bean, jgen);
	            }
	            return;
	        }
	        // With no resolved serializer, the typed lookup (cache flag true, as Jackson's
	        // findTypedValueSerializer) returns a serializer that carries its own type serializer,
	        // so plain serialize writes the runtime class's type id.
	        Class<?> c = value.getClass();
	        provider.findValueSerializer(c, true, property).serialize(value, jgen, provider);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			Throwable t = e;
			while ((t instanceof InvocationTargetException) && (t.getCause() != null)) {
	            t = t.getCause();
	        }
            if (t instanceof Error) throw (Error) t;
			throw JsonMappingException.wrapWithPath(t, bean, method.getName() + "()");
		}
    }

    /**
     * True only for int, boolean, double, String or their boxed forms, and then only if
     * isAnnotated accepts the serializer. For example, a long or a List return type gives false
     * without consulting it.
     */
    public boolean isScalarValue(Class<?> staticType, JsonSerializer<?> ser) {
        if (staticType.isPrimitive()) {
            if (staticType != Integer.TYPE && staticType != Boolean.TYPE && staticType != Double.TYPE) return false;
        } else if (staticType != String.class && staticType != Integer.class && staticType != Boolean.class && staticType != Double.class) {
            return false;
        }

        return isAnnotated(ser);
    }

    public JsonValueSerializer withResolved(AnnotatedProperty property, JsonSerializer<?> ser, boolean forceTypeInfo) {
        // Reference comparison: when nothing changed, the same instance is reused instead of being
        // copied.
        if (this.property == property && valueSerializer == ser && forceTypeInfo == this.forceTypeInfo) return this;
        return new JsonValueSerializer(this, property, ser, forceTypeInfo);
    }

    /**
     * Delegates with a null type hint when the value serializer can produce a node itself.
     * Otherwise, including when that serializer is still null, it returns the default node.
     */
    @Override
    public JsonSchemaNode deserialize(SerializerProvider provider, Type typeHint) throws JsonMappingException {
        JsonSerializer<Object> ser = valueSerializer;
        if (ser instanceof JsonValueDeserializer) {
            return ((JsonValueDeserializer) ser).deserialize(provider, null);
        }
        return SchemaNodeFactory.createDefault();
    }

    @Override
    public String toString() {
        return "(@JsonValue serializer for method " + method.getDeclaringClass() + "#" + method.getName() + ")";
    }
}
