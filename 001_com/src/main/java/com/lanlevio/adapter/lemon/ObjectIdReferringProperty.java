/*
 * Deserializes an object id as a bean property: it reads the id, binds the instance being built to
 * that id in the context, and, when the id settings name a real id property, also writes the id
 * into it. Plain set calls delegate to that id property. Renamed and reconfigured copies share the
 * same id settings.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.lang.annotation.Annotation;

public final class ObjectIdReferringProperty extends PropertyBase
{
    /**
     * Object id settings used to read the id and bind the instance to it.
     */
    public final PropertyBuilder _objectIdInfo;

    public ObjectIdReferringProperty(PropertyBuilder objectIdInfo)
    {
        // The property name and id type come from the id settings; the two remaining base
        // arguments are null.
        super(objectIdInfo.propertyName, objectIdInfo.idType, null, null);
        _objectIdInfo = objectIdInfo;
        valueDeserializer = objectIdInfo.deserializer;
    }

    @Override
    public void deserializeAndSet(JsonParser jp, DeserializationContext ctxt,
            Object instance) throws IOException, JsonProcessingException
    {
        deserializeSetAndReturn(jp, ctxt, instance);
    }

    @Override
    public Object deserializeSetAndReturn(JsonParser p,
            DeserializationContext ctxt, Object instance) throws IOException,
            JsonProcessingException
    {
        Object id = valueDeserializer.deserialize(p, ctxt);
        // Binding comes before the optional id write, so the id is registered for the instance
        // even when no id property exists.
        ctxt.findObjectId(id, _objectIdInfo.generator).bindItem(instance);

        PropertyBase idProp = _objectIdInfo.idProperty;
        if (idProp != null) {
            return idProp.setAndReturn(instance, id);
        }
        // With no id property the instance itself is returned, unchanged apart from the binding.
        return instance;
    }

    @Override
    public Object setAndReturn(Object instance, Object value) throws IOException
    {
        PropertyBase t = _objectIdInfo.idProperty;
        if (t == null) {
            // Direct sets need a real id property to write into; without one this throws rather
            // than dropping the value.
            throw new UnsupportedOperationException("Should not call set() on ObjectIdProperty that has no SettableBeanProperty");
        }

        return t.setAndReturn(instance, value);
    }

    @Override
    public void set(Object instance, Object value) throws IOException
    {
        setAndReturn(instance, value);
    }

    @Override
    public ObjectIdReferringProperty withName(String simpleName) {
        return new ObjectIdReferringProperty(this, simpleName);
    }

    @Override
    public ObjectIdReferringProperty withConfig(com.fasterxml.jackson.databind.a<?> config) {
        return new ObjectIdReferringProperty(this, config);
    }

    /**
     * This property has no annotations.
     */
    @Override
    public <A extends Annotation> A getAnnotation(Class<A> acls) {
        return null;
    }

    @Override
    public AnnotatedMemberProperty getMember() {
        return null;
    }

    public ObjectIdReferringProperty(ObjectIdReferringProperty src, String newName) {
        super(src, newName);
        _objectIdInfo = src._objectIdInfo;
    }

    public ObjectIdReferringProperty(ObjectIdReferringProperty src, com.fasterxml.jackson.databind.a<?> config) {
        super(src, config);
        _objectIdInfo = src._objectIdInfo;
    }
}
