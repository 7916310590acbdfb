/*
 * Type serializer using the WRAPPER_OBJECT inclusion. Each prefix calls B0 on the generator and
 * then passes one value to M, r0 or b0. That value is a caller-given field name, string or number
 * text, or a type id computed by idFromValue or idFromValueAndType. The suffixes end with Z, with
 * Z twice, or with X then Z, and each WithId suffix ignores its fieldName and delegates to the
 * plain one. withProperty copies the serializer only when the property changes.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public class WrapperObjectTypeSerializer
    extends TypeSerializer
{
    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_OBJECT; }

    @Override
    public WrapperObjectTypeSerializer withProperty(BeanProperty property) {
        // Compares by reference with the inherited valueTypeSerializer field. The same property
        // returns this, and any other builds a new instance sharing this TypeIdResolver.
        if (valueTypeSerializer != property) {
            return new WrapperObjectTypeSerializer(typeIdResolver, property);
        } else {
            return this;
        }
    }

    public WrapperObjectTypeSerializer(TypeIdResolver typeIdResolver, BeanProperty property) {
        super(typeIdResolver, property);
    }


    @Override
    public void writeObjectPrefixWithFieldName(Object value, JsonGenerator jsonGenerator, String fieldName)
            throws IOException, JsonProcessingException {
        // Passes fieldName through unchanged, whereas writeObjectPrefixWithTypeId puts a computed
        // id in the same position.
        jsonGenerator.B0();
        jsonGenerator.M(fieldName);
    }

    @Override
    public void writeObjectPrefixWithStringValue(Object value, JsonGenerator jsonGenerator, String stringValue)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.r0(stringValue);
    }

    @Override
    public void writeObjectPrefixWithNumberValue(Object value, JsonGenerator jsonGenerator, String numberValue)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.b0(numberValue);
    }

    @Override
    public void writeObjectPrefixWithTypeId(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        // The id depends on the runtime value only; the Of variants also pass an explicit class to
        // idFromValueAndType.
        jsonGenerator.M(idFromValue(value));
    }

    @Override
    public void writeObjectPrefixWithTypeIdAsString(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.r0(idFromValue(value));
    }

    @Override
    public void writeObjectPrefixWithTypeIdAsNumber(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.b0(idFromValue(value));
    }

    @Override
    public void writeObjectPrefixWithTypeIdOf(Object value, JsonGenerator jsonGenerator, Class<?> cls)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.M(idFromValueAndType(value, cls));
    }

    @Override
    public void writeObjectPrefixWithTypeIdOfAsString(Object value, JsonGenerator jsonGenerator, Class<?> cls)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.r0(idFromValueAndType(value, cls));
    }

    @Override
    public void writeObjectPrefixWithTypeIdOfAsNumber(Object value, JsonGenerator jsonGenerator, Class<?> cls)
            throws IOException, JsonProcessingException {
        jsonGenerator.B0();
        jsonGenerator.b0(idFromValueAndType(value, cls));
    }

    /**
     * The object suffix issues Z twice. The array suffix issues X then Z, and the scalar suffix
     * issues Z once. The suffix must match the kind written after the prefix.
     */
    @Override
    public void writeObjectSuffix(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        jsonGenerator.Z();
        jsonGenerator.Z();
    }

    @Override
    public void writeObjectSuffixWithId(Object value, JsonGenerator jsonGenerator, String fieldName)
            throws IOException, JsonProcessingException {
        // The object, array and scalar WithId variants all drop fieldName and call the plain
        // suffix, so overriding a plain suffix changes its WithId form too.
        writeObjectSuffix(value, jsonGenerator);
    }

    @Override
    public void writeArraySuffixWithId(Object value, JsonGenerator jsonGenerator, String fieldName)
            throws IOException, JsonProcessingException {
        writeArraySuffix(value, jsonGenerator);
    }

    @Override
    public void writeArraySuffix(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        // Differs from writeObjectSuffix only in the first call, X instead of Z, and both end with
        // Z.
        jsonGenerator.X();
        jsonGenerator.Z();
    }

    @Override
    public void writeScalarSuffixWithId(Object value, JsonGenerator jsonGenerator, String fieldName)
            throws IOException, JsonProcessingException {
        writeScalarSuffix(value, jsonGenerator);
    }

    @Override
    public void writeScalarSuffix(Object value, JsonGenerator jsonGenerator)
            throws IOException, JsonProcessingException {
        // A single Z, the same last call that the object and array suffixes end with.
        jsonGenerator.Z();
    }
}
