/*
 * Writes polymorphic type ids by wrapping each value in an array whose first element is the id.
 * Every prefix method resolves an id from the value, from the value and a type, or from the typeId
 * passed in. It then calls A0, then D0 with that id, then a call that depends on the value kind:
 * A0 again for arrays, B0 for objects, and nothing for scalars. The empty-value methods write
 * fixed call sequences, and their WithId variants ignore typeId and delegate to them.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

/**
 * {@link TypeSerializer} implementation used with a wrapper-array inclusion type.
 * Will prepend/append Array
 */
public class WrapperArrayTypeSerializer extends TypeSerializer
{
    /**
     * idRes resolves type ids and property is the property this serializer is bound to. Both are
     * handed to TypeSerializer.
     */
    public WrapperArrayTypeSerializer(PolymorphicTypeHandler idRes, AnnotatedProperty property) {
        super(idRes, property);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.WRAPPER_ARRAY; }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public WrapperArrayTypeSerializer forProperty(AnnotatedProperty prop)
    {
        // This is a reference comparison. The same property reuses this instance, and any other
        // property gets a new serializer that shares the same idResolver.
        if (property == prop) { return this; }
        return new WrapperArrayTypeSerializer(idResolver, prop);
    }

    /*
    /**********************************************************************
    /* Serialization methods; simple prefix/suffix
    /**********************************************************************
     */

    @Override
    public void writeTypePrefixForArray(Object value, JsonGenerator g) throws IOException, JsonProcessingException
    {
        // Array prefix: A0, then the id from D0, then a second A0 for the array's own contents.
        g.A0();
        g.D0(idFromValue(value));
        g.A0();
    }

    @Override
    public void writeTypePrefixForArray(Object value, JsonGenerator g, Class<?> type)
        throws IOException, JsonProcessingException
    {
        // The same sequence as the single-argument overload, but the id is resolved from both the
        // value and the explicit type.
        g.A0();
        g.D0(idFromValueAndType(value, type));
        g.A0();
    }

    @Override
    public void writeTypePrefixForObject(Object value, JsonGenerator g) throws IOException, JsonProcessingException
    {
        g.A0();                          // wrapper array
        g.D0(idFromValue(value));
        g.B0();                          // wrapped value itself
    }

    @Override
    public void writeTypePrefixForObject(Object value, JsonGenerator g, Class<?> type) throws IOException, JsonProcessingException
    {
        g.A0();                          // wrapper array
        g.D0(idFromValueAndType(value, type));
        g.B0();                          // wrapped value itself
    }

    @Override
    public void writeTypePrefixForScalar(Object value, JsonGenerator g) throws IOException, JsonProcessingException
    {
        // Scalars get only A0 and the id; the scalar itself follows as the next element with no
        // further opening call.
        g.A0();
        g.D0(idFromValue(value));
    }

    @Override
    public void writeTypePrefixForScalar(Object value, JsonGenerator g, Class<?> type) throws IOException, JsonProcessingException
    {
        g.A0();
        g.D0(idFromValueAndType(value, type));
    }

    @Override public void writeEmptyObject(Object value, JsonGenerator g) throws IOException, JsonProcessingException {

        // An empty object makes a Z call and then an X call, while an empty array makes two X
        // calls.
        g.Z();
        g.X();

    }
    @Override public void writeEmptyArray(Object value, JsonGenerator g) throws IOException, JsonProcessingException {

        // An empty array makes two X calls, as the comment in writeEmptyObject notes.
        g.X();
        g.X();
    }

    @Override
    public void writeEmptyObjectWithId(Object value, JsonGenerator g, String typeId) throws IOException, JsonProcessingException {
        // typeId is discarded, so this writes exactly what writeEmptyObject writes.
        writeEmptyObject(value,g);
    }

    @Override
    public void writeEmptyArrayWithId(Object value, JsonGenerator g, String typeId) throws IOException, JsonProcessingException {
        writeEmptyArray(value,g);
    }

    @Override
    public void writeEmptyScalarWithId(Object value, JsonGenerator g, String typeId) throws IOException, JsonProcessingException {
        writeEmptyScalar(value,g);
    }

    @Override
    public void writeEmptyScalar(Object value, JsonGenerator g) throws IOException, JsonProcessingException {
        // An empty scalar makes a single X call, with no A0 or id written first.
        g.X();
    }

    @Override
    public void writeTypePrefixForArrayId(Object value, JsonGenerator jsonGenerator, String typeId) throws IOException, JsonProcessingException {
        // Uses the typeId passed in directly, with no idResolver lookup, in the same A0, D0, A0
        // order as the array prefix.
        jsonGenerator.A0();
        jsonGenerator.D0(typeId);
        jsonGenerator.A0();
    }

    @Override
    public void writeTypePrefixForObjectId(Object value, JsonGenerator jsonGenerator, String typeId) throws IOException, JsonProcessingException {
        // Uses the caller-supplied id in the object order: A0, D0, then B0.
        jsonGenerator.A0();
        jsonGenerator.D0(typeId);
        jsonGenerator.B0();
    }

    @Override
    public void writeTypePrefixForScalarId(Object value, JsonGenerator jsonGenerator, String typeId) throws IOException, JsonProcessingException {
        // Scalar order with a caller-supplied id: A0 then D0, with no third call.
        jsonGenerator.A0();
        jsonGenerator.D0(typeId);
    }

}
