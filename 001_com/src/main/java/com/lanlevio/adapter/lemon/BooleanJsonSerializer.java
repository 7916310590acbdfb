/*
 * Serializes Boolean values through a Jackson JsonGenerator and reports a schema node of type
 * "boolean". The enabled flag is fixed at construction, and its negation is the second argument
 * given to createSchemaNode.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Serializer for {@link Boolean} values.
 */
@Tag
public final class BooleanJsonSerializer extends AbstractJsonSerializer<Boolean>
{
	public BooleanJsonSerializer(boolean setEnabled)
	{
		super(Boolean.class);
		enabled = setEnabled;
	}

	@Override
	public JsonSchemaNode getSchema(SerializerProvider provider, Type type)
	{
	  // When enabled is true, false goes to createSchemaNode, and the reverse.
	  return createSchemaNode("boolean", !enabled);
	}

	@Override
	public void g(Boolean value, JsonGenerator jgen, SerializerProvider provider) throws IOException,
	        JsonGenerationException
	{
	  // The value reaches the generator unchanged, with no null check here.
	  jgen.U(value);
	}

	public final boolean enabled;
}
