/*
 * Bean serializer that writes a bean's properties into the enclosing JSON object and never writes
 * start or end object markers of its own. It keeps a NameTransformer, and each with… method or
 * copy constructor builds a new instance that carries it forward. serialize chooses object-id
 * handling, filtered fields or all fields.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;

import java.io.IOException;

/**
 * Unwrapping variant of the bean serializer; the name transformer is kept
 * for the copies it creates.
 */
@SuppressWarnings("serial")
public class UnwrappingBeanSerializer	extends BeanSerializerBase
{
    public final NameTransformer property;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public UnwrappingBeanSerializer(BeanSerializerBase src,
            NameTransformer property)
    {
        // The transformer goes to the base constructor and is also kept here, so the copy
        // constructors below can pass it on.
        super(src, property);
        this.property = property;
    }

    @Override
    public JsonSerializer<Object> unwrappingSerializer(NameTransformer transformer)
    {
        // A further unwrap builds a new serializer from this one, with the new transformer stored
        // in place of the old one.
        return new UnwrappingBeanSerializer(this, transformer);
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src,
            ObjectIdWriter objectIdWriter)
    {
        super(src, objectIdWriter);
        property = src.property;
    }

    @Override
    public UnwrappingBeanSerializer withObjectIdWriter(ObjectIdWriter objectIdWriter) {
        return new UnwrappingBeanSerializer(this, objectIdWriter);
    }

    public UnwrappingBeanSerializer(UnwrappingBeanSerializer src, String[] toIgnore) {
        super(src, toIgnore);
        property = src.property;
    }

    @Override
    public UnwrappingBeanSerializer withIgnorable(String[] toIgnore) {
        return new UnwrappingBeanSerializer(this, toIgnore);
    }

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    @Override
    public boolean isUnwrappingSerializer() {
        return true;
    }

    /*
    /**********************************************************************
    /* JsonSerializer impl
    /**********************************************************************
     */

    @Override
    public final void serialize(Object bean, JsonGenerator jgen, SerializerProvider provider)
        throws IOException, JsonGenerationException
    {
        // Object-id handling takes precedence. Otherwise the filtered property array, when set, is
        // used instead of the full property list.
        if (_objectIdWriter != null) {
            serializeWithObjectId(bean, jgen, provider);
            return;
        }
        if (_filteredProps != null) {
            serializeFieldsFiltered(bean, jgen, provider);
        } else {
            serializeFields(bean, jgen, provider);
        }
    }

    /**
     * This is the actual method that does the work, when Object Id handling is
     * enabled for this {@link UnwrappingBeanSerializer}
     */
    public final void serializeWithObjectId(Object bean, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        final ObjectIdWriter w = _objectIdWriter;
        final WritableObjectId objectId = provider.findObjectId(bean, w.generator);

        // If possible, write as id. Either do or don't ("unwrap"), wrap makes no sense
        if (objectId.id != null) {
            // If this bean already has an id, only that id is written and its properties are
            // skipped, because a reference cannot be unwrapped into the parent.
            objectId.serializer.serialize(objectId.id, jgen, provider);
            return;
        }
        // This is the first time the bean is seen, so the serializer is stored and an id
        // generated, and later occurrences take the branch above.
        objectId.serializer = w.serializer;
        Object id = objectId.id = objectId.generator.generateId(bean);

        // When the writer has a property name, a0 receives it and the id is serialized next,
        // before the bean's properties. Without one, only the properties are written.
        if (w.propertyName != null) {
            jgen.a0(w.propertyName);
            w.serializer.serialize(id, jgen, provider);
        }
        if (_filteredProps != null) {
            serializeFieldsFiltered(bean, jgen, provider);
        } else {
            serializeFields(bean, jgen, provider);
        }
    }

    /*
    /**********************************************************************
    /* Default overrides
    /**********************************************************************
     */

    @Override
    public String toString() {
        return "UnwrappingBeanSerializer for "+handledType().getName();
    }
}
