/*
 * Deserialized bean property that writes its value straight into a Java field by reflection. The
 * constructors keep both the annotated wrapper and the raw Field; withName and
 * withValueDeserializer return new copies that share them and change only what PropertyBase holds.
 * deserializeAndSet and deserializeSetAndReturn first run deserialize on the parser, then store
 * the result through setValue or setAndReturn, which pass any reflection failure to
 * throwAsIOException.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Bean property that sets its value directly through a reflected field.
 */
public final class FieldProperty
    extends PropertyBase
{
    /**
     * Annotated field of which this property wrapper is built.
     */
    public final AnnotatedField _annotated;
    /**
     * Actual field that we access, resolved static reference to field.
     */
    public final Field _field;

    public FieldProperty(PropertyContext ctxt, JavaType type,
            PropertyInfo propDef, AnnotatedCountable contextAnnotations,
            AnnotatedField field)
    {
        super(ctxt, type, propDef, contextAnnotations);
        _annotated = field;
        // The raw Field is resolved once here so each set call skips the lookup.
        _field = field.getAnnotated();
    }

    public FieldProperty(FieldProperty src, String newName)
    {
        super(src, newName);
        _annotated = src._annotated;
        _field = src._field;
    }

    public FieldProperty(FieldProperty src, com.fasterxml.jackson.databind.a<?> newValueDeser)
    {
        super(src, newValueDeser);
        _annotated = src._annotated;
        _field = src._field;
    }

    @Override
    public FieldProperty withName(String newName) {
        return new FieldProperty(this, newName);
    }

    @Override
    public FieldProperty withValueDeserializer(com.fasterxml.jackson.databind.a<?> deser) {
        return new FieldProperty(this, deser);
    }

    @Override
    public AnnotatedMember getMember() { return _annotated; }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> acls) {
        return _annotated.getAnnotation(acls);
    }

    @Override
    public void deserializeAndSet(JsonParser p, DeserializationContext ctxt,
            Object instance) throws IOException, JsonProcessingException
    {
        setValue(instance, deserialize(p, ctxt));
    }

    @Override
    public Object deserializeSetAndReturn(JsonParser p,
            DeserializationContext ctxt, Object instance) throws IOException, JsonProcessingException
    {
        return setAndReturn(instance, deserialize(p, ctxt));
    }

    @Override
    public final void setValue(Object instance, Object value) throws IOException
    {
        // Field.set can throw IllegalAccessException for an inaccessible field, or
        // IllegalArgumentException when instance or value do not fit the field's declaring class
        // or type; both are caught here.
        try {
            _field.set(instance, value);
        } catch (Exception e) {
            throwAsIOException(e, value);
        }
    }

    @Override
    public Object setAndReturn(Object instance, Object value) throws IOException
    {
        try {
            _field.set(instance, value);
        } catch (Exception e) {
            throwAsIOException(e, value);
        }
        // Returns the target object it was given, not the stored value.
        return instance;
    }
}
