/*
 * Reads a Class from a JSON string token. The trimmed text is resolved with the context's
 * findClass, and a lookup failure is rethrown as an instantiation exception carrying its root
 * cause. Any token other than a string goes to handleUnexpectedToken.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

@Tag
public class ClassDeserializer extends ObjectDeserializerBase<Class<?>>
{

	public ClassDeserializer()
	{
		super(Class.class);
	}

	@Override
	public Class<?> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException
	{
		JsonToken curr = p.I();
		if (curr == JsonToken.VALUE_STRING)
		{
			String className = p.b0().trim();
			try
			{
                return ctxt.findClass(className);
			}
			catch (Exception e)
			{
				Throwable t = ExceptionUtils.getRootCause(e);
				throw ctxt.instantiationException(valueClass, t);
			}
		}
		throw ctxt.handleUnexpectedToken(valueClass, curr);
	}
}
