/*
 * Binds a deserialized property to a setter method called through reflection. The constructor
 * takes the Method from the annotated member, and each value read from a JsonParser is passed to
 * that method on the target object. The copies made by withName and withValueDeserializer share
 * the same member and Method; only the state held by the base class differs. setValue ignores what
 * the setter returns, while withValue returns it so the caller gets the setter's result.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class MethodBackedProperty extends PropertyBase
{
    public final ui _annotated;

    public final Method _setter;

    public MethodBackedProperty(PropertyContext ctxt, oa4 type, PropertyInfo info,
            AnnotatedCountable metadata, ui method)
    {
        super(ctxt, type, info, metadata);
        _annotated = method;
        // The Method is looked up once here, and every later set call reuses it.
        _setter = method.getMethod();
    }

    public MethodBackedProperty(MethodBackedProperty src, JsonDeserializer<?> deser) {
        super(src, deser);
        _annotated = src._annotated;
        _setter = src._setter;
    }

    public MethodBackedProperty(MethodBackedProperty src, String newName) {
        super(src, newName);
        _annotated = src._annotated;
        _setter = src._setter;
    }

    @Override
    public MethodBackedProperty withName(String newName) {
        return new MethodBackedProperty(this, newName);
    }

    @Override
    public MethodBackedProperty withValueDeserializer(JsonDeserializer<?> deser) {
        return new MethodBackedProperty(this, deser);
    }

    @Override
    public AnnotatedMemberProperty getMember() { return _annotated; }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> acls) { return _annotated.getAnnotation(acls); }

    @Override
    public final void setValue(Object pojo, Object value) throws IOException
    {
        try {
            // Method.invoke wraps an exception thrown by the setter in InvocationTargetException.
            // Both that and any access error go to reportSetterException.
            _setter.invoke(pojo, value);
        } catch (Exception e) {
            reportSetterException(e, value);
        }
    }

    @Override
    public Object withValue(Object bean, Object value) throws IOException
    {
        try {
            Object result = _setter.invoke(bean, value);
            // A null return from the setter falls back to the bean itself.
            if (result == null) {
                result = bean;
            }
            return result;
        } catch (Exception e) {
            reportSetterException(e, value);
            // This is reached only if reportSetterException returns without throwing, and then the
            // caller gets null instead of the bean.
            return null;
        }
    }

    @Override
    public void deserializeAndSet(JsonParser p, dw1 ctxt, Object pojo)
        throws IOException, JsonProcessingException {
        // The value is fully deserialized before the setter runs, so if parsing throws, the target
        // object is left untouched.
        setValue(pojo, deserialize(p, ctxt));
    }

    @Override
    public Object deserializeSetAndReturn(JsonParser p, dw1 ctxt, Object pojo)
        throws IOException, JsonProcessingException {
        // Returns the setter's result, or the bean when the setter returns null or is void.
        return withValue(pojo, deserialize(p, ctxt));
    }
}
