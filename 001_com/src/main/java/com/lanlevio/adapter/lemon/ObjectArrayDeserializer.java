/*
 * Builds Object[] values, or arrays of a concrete component class, from JSON arrays. Each element
 * goes through the element deserializer, together with a type deserializer when elements are
 * polymorphic. deserialize fills chunks of a pooled buffer leased from the context and returns the
 * buffer when done. Input that is not an array goes to deserializeSingleValue. createContextual
 * resolves the element deserializer for a property, and withResolved reuses this instance when
 * nothing changed.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Array;

@Tag
public class ObjectArrayDeserializer extends AbstractTypeAdapter<Object[]>
		implements DeserializerResolver
{

	public final ArrayJavaType arrayType;
	public final Class<?> componentType;
	/**
	 * When true, the result is a plain Object[] and needs no reflective array creation.
	 */
	public final boolean componentIsObject;
	public final PropertyInfo typeDeserializer;
	/**
	 * May be null at construction; createContextual then looks one up for the content type.
	 */
	public JsonDeserializer<Object> valueDeserializer;

	public ObjectArrayDeserializer(ArrayJavaType arrayType, JsonDeserializer<Object> elemDeser,
								   PropertyInfo elemTypeDeser)
	{
		super(Object[].class);
		this.arrayType = arrayType;
		componentType = arrayType.getContentType().getRawClass();
		componentIsObject = componentType == Object.class;
		valueDeserializer = elemDeser;
		typeDeserializer = elemTypeDeser;
	}

	
	@Override
	public Object[] deserialize(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException
	{
		// A false result from p.r0() sends the input to deserializeSingleValue.
		if (!p.r0())
		{
			return deserializeSingleValue(p, ctxt);
		}
		
		ObjectArrayBuffer buffer = ctxt.leaseObjectBuffer();
		Object[] chunk = buffer.resetAndStart();

		int ix = 0;
		JsonDeserializer<Object> deser = valueDeserializer;
		PropertyInfo typeDeser = typeDeserializer;
		
		JsonToken t;
		while ((t = p.x0()) != JsonToken.END_ARRAY)
		{
			Object value;

			// JSON null elements are stored as null without calling the element deserializer.
			if (t == JsonToken.VALUE_NULL)
			{
				value = null;
			} 
			else if (typeDeser == null)
			{
				value = deser.deserialize(p, ctxt);
			} 
			else
			{
				value = deser.deserializeWithType(p, ctxt, typeDeser);
			}
			
			// A full chunk is handed to the buffer, which returns the next chunk to fill, and ix
			// restarts at 0. completeAndClearBuffer later joins all the chunks with the first ix
			// entries of the last one.
			if (ix >= chunk.length)
			{
				chunk = buffer.appendCompletedChunk(chunk);
				ix = 0;
			}
			chunk[ix++] = value;
		}

		Object[] result;
		// With a concrete componentType, the array is built with that runtime class, so a String
		// component gives a real String[].
		result = componentIsObject ?
				buffer.completeAndClearBuffer(chunk, ix)
				: buffer.completeAndClearBuffer(chunk, ix, componentType);
		ctxt.returnObjectBuffer(buffer);
		return result;
	}

	
	public Byte[] readBytesAsArray(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException
	{
		// Each decoded byte is boxed into the Byte[] result; an empty byte array gives an empty
		// Byte[].
		final byte[] buf = p.C(ctxt.getBase64Variant());
		final Byte[] result = new Byte[buf.length];
		for (int i = 0, len = buf.length; i < len; ++i)

		{
			result[i] = buf[i];
		}
		return result;
	}

	public final Object[] deserializeSingleValue(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException
	{
        // With ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, "" gives null instead of an array; a non-empty
        // string falls through.
        if (p.I() == JsonToken.VALUE_STRING && ctxt.isEnabled(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT))
        {
            String str = p.b0();
            if (str.length() == 0)
            {
                return null;
            }
        }
		// Without ACCEPT_SINGLE_VALUE_AS_ARRAY, only a string read as base64 for a Byte[] target
		// is accepted; anything else is a mapping exception.
		if (!ctxt.isEnabled(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY))
		{
			if (p.I() == JsonToken.VALUE_STRING
					&& componentType == Byte.class)
			{
				return readBytesAsArray(p, ctxt);
			}

			throw ctxt.mappingException(arrayType.getRawClass());
		}
		Object value;
		// With single-value wrapping on, input 5 for Integer[] gives [5], and JSON null gives a
		// one-element array holding null.
		if (p.I() == JsonToken.VALUE_NULL)
		{
			value = null;
		} 
		else
		{
			PropertyInfo typeDeser = typeDeserializer;
			value = (typeDeser == null) ? valueDeserializer.deserialize(p, ctxt)
					: valueDeserializer.deserializeWithType(p, ctxt, typeDeser);
		}
		
		Object[] result;
		if (componentIsObject)
		{
			result = new Object[1];
		} 
		else
		{
			result = (Object[]) Array.newInstance(componentType, 1);
		}
		result[0] = value;
		
		return result;
	}
	
	
	/**
	 * Compared by identity, so only the same instances let this object be reused.
	 */
	public ObjectArrayDeserializer withResolved(PropertyInfo elemTypeDeser,
			JsonDeserializer<?> elemDeser)
	{
		if ((elemDeser == valueDeserializer)
				&& (elemTypeDeser == typeDeserializer))
		{
			return this;
		} 
		else
		{
			return new ObjectArrayDeserializer(arrayType,
					(JsonDeserializer<Object>) elemDeser,
					elemTypeDeser);
		}
	}

	@Override
	public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property)
			throws JsonMappingException
	{
		JsonDeserializer<?> deser = valueDeserializer;
		
		if (deser == null)
		{
			deser = ctxt.findContextualValueDeserializer(arrayType.getContentType(), property);
		} 
		else
		{
			if (deser instanceof DeserializerResolver)
			{
				deser = ((DeserializerResolver)deser).createContextual(ctxt, property);
			}
		}

		PropertyInfo elemTypeDeser = (typeDeserializer == null) ? null
				: typeDeserializer.forProperty(property);
		
		return withResolved(elemTypeDeser, deser);
	}
	
	
	@Override
	public JavaType getDeserializer()
	{
		return arrayType.getContentType();
	}
	
	@Override
	public JsonDeserializer<Object> getSerializer()
	{
		return valueDeserializer;
	}
	
	
	/**
	 * The whole array is handed to the type deserializer, and this class's element loop is
	 * bypassed.
	 */
	@Override
	public Object[] deserializeWithType(JsonParser p, DeserializationContext ctxt,
			PropertyInfo typeDeserializer)
					throws IOException, JsonProcessingException
	{
		return (Object[]) typeDeserializer.deserializeTypedFromArray(p, ctxt);
	}
}
