/*
 * Serializes polymorphic values so that the type id is handed to the generator only in the suffix
 * step, after the value. Every prefix method, custom or not, ignores the type id and the class and
 * delegates to the same single generator call. Every suffix method makes two generator calls, and
 * the second one receives propertyName and the type id. The custom suffix variants take the id
 * from the caller, while the plain ones compute it with idFromValue using the resolver given to
 * the constructor.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

/**
 * Type serializer that writes the type id as a separate property named by
 * {@link #propertyName}.
 */
public class ExternalTypeIdSerializer extends TypeSerializer
{
    /**
     * Name of property that contains type information to use
     */
    public final String propertyName;

    /**
     * The resolver and the property go to the base class; the property name is kept unchanged and
     * reused by every instance derived through forProperty.
     */
    public ExternalTypeIdSerializer(TypeIdResolver idRes, BeanProperty property, String propName)
    {
        super(idRes, property);
        propertyName = propName;
    }

    @Override
    public ExternalTypeIdSerializer forProperty(BeanProperty property) {
        // Reuses this instance when the property is the same object, compared by reference.
        // Otherwise it builds a copy bound to the new property, with the same resolver and name.
        return (this.property == property) ? this :
                new ExternalTypeIdSerializer(idResolver, property, propertyName);
    }

    @Override
    public String getPropertyName() { return propertyName; }

    /**
     * The reported inclusion style is always EXTERNAL_PROPERTY, matching the suffix methods that
     * pass the id together with propertyName.
     */
    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.EXTERNAL_PROPERTY; }

    @Override
    public void writeCustomTypePrefixForScalar(Object value, JsonGenerator jgen, String typeId) throws IOException, JsonProcessingException {
        // The caller's type id is ignored here; only the suffix call passes it on.
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeCustomTypePrefixForObject(Object value, JsonGenerator jgen, String typeId) throws IOException, JsonProcessingException {
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeCustomTypePrefixForArray(Object value, JsonGenerator jgen, String typeId) throws IOException, JsonProcessingException {
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeCustomTypeSuffixForScalar(Object value, JsonGenerator jgen, String typeId)
            throws IOException, JsonProcessingException
    {
        // Custom suffixes pass the caller-supplied id straight through instead of asking the
        // resolver.
        writeTypeId(value, jgen, typeId);
    }

    @Override
    public void writeCustomTypeSuffixForObject(Object value, JsonGenerator jgen, String typeId)
            throws IOException, JsonProcessingException
    {
        writeTypeId(value, jgen, typeId);
    }

    @Override
    public void writeCustomTypeSuffixForArray(Object value, JsonGenerator jgen, String typeId)
            throws IOException, JsonProcessingException
    {
        writeTypeId(value, jgen, typeId);
    }

    /**
     * Shared by the three custom suffixes; the plain suffixes repeat the same two calls after
     * computing the id themselves.
     */
    public final void writeTypeId(Object value, JsonGenerator jgen, String typeId)
            throws IOException, JsonProcessingException
    {
        jgen.Z();
        jgen.F0(propertyName, typeId);
    }

    @Override
    public void writeTypePrefixForScalar(Object value, JsonGenerator jgen) throws IOException, JsonProcessingException {
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeTypePrefixForScalar(Object value, JsonGenerator jgen, Class<?> type) throws IOException, JsonProcessingException {
        writeEmptyValueTyped(value, jgen, type);
    }

    @Override
    public void writeTypePrefixForObject(Object value, JsonGenerator jgen) throws IOException, JsonProcessingException {
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeTypePrefixForObject(Object value, JsonGenerator jgen, Class<?> type) throws IOException, JsonProcessingException {
        writeEmptyValueTyped(value, jgen, type);
    }

    @Override
    public void writeTypePrefixForArray(Object value, JsonGenerator jgen) throws IOException, JsonProcessingException {
        writeEmptyValue(value, jgen);
    }

    @Override
    public void writeTypePrefixForArray(Object value, JsonGenerator jgen, Class<?> type) throws IOException, JsonProcessingException {
        writeEmptyValueTyped(value, jgen, type);
    }

    @Override
    public void writeTypeSuffixForScalar(Object value, JsonGenerator jgen)
            throws IOException, JsonProcessingException
    {
        // The id is computed from the value itself with idFromValue, so these variants need no id
        // from the caller.
        String typeId = idFromValue(value);
        jgen.Z();
        jgen.F0(propertyName, typeId); // external type id always String
    }

    @Override
    public void writeTypeSuffixForObject(Object value, JsonGenerator jgen)
            throws IOException, JsonProcessingException
    {
        String typeId = idFromValue(value);
        jgen.Z();
        jgen.F0(propertyName, typeId); // external type id always String
    }

    @Override
    public void writeTypeSuffixForArray(Object value, JsonGenerator jgen)
            throws IOException, JsonProcessingException
    {
        String typeId = idFromValue(value);
        jgen.Z();
        jgen.F0(propertyName, typeId); // external type id always String
    }

    public final void writeEmptyValue(Object value, JsonGenerator jgen) throws IOException, JsonProcessingException {
        jgen.B0();
    }

    /**
     * The class argument is ignored, so typed and untyped prefixes produce the same output.
     */
    public final void writeEmptyValueTyped(Object value, JsonGenerator jgen, Class<?> type) throws IOException, JsonProcessingException {
        jgen.B0();
    }
}
