/*
 * Base for container serializers whose final serialize and serializeWithType both hand element
 * writing to the subclass's serializeContents. The two differ only in what surrounds the contents.
 * Plain serialization brackets them with the generator's A0 and X, or writes them bare for an
 * unwrapped single element. Typed serialization uses the type id builder's array prefix and suffix
 * instead.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public abstract class ContainerSerializerBase<T>
    extends AbstractContainerSerializer<T>
{
    /**
     * Null when built from a class alone; the copy constructors either keep the source's value or
     * take a new one.
     */
    public final BeanProperty valueTypeSerializer;

    public ContainerSerializerBase(Class<T> t) {
        super(t);
        valueTypeSerializer = null;
    }

    public ContainerSerializerBase(Class<T> t, BeanProperty valueTypeSerializer) {
        super(t);
        this.valueTypeSerializer = valueTypeSerializer;
    }

    public ContainerSerializerBase(ContainerSerializerBase<?> containerSerializerBase) {
        super(containerSerializerBase.handledType, false);
        valueTypeSerializer = containerSerializerBase.valueTypeSerializer;
    }

    public ContainerSerializerBase(ContainerSerializerBase<?> containerSerializerBase,
                                   BeanProperty valueTypeSerializer)
    {
        super(containerSerializerBase.handledType, false);
        this.valueTypeSerializer = valueTypeSerializer;
    }

    @Override
    public final void serialize(T t, JsonGenerator jsonGenerator,
                                SerializerProvider serializerProvider)
            throws IOException, JsonGenerationException {
        // Both the feature and hasSingleElement must hold, and then nothing surrounds the
        // contents.
        if (serializerProvider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) && hasSingleElement(t)) {
            serializeContents(t, jsonGenerator, serializerProvider);
            return;
        }
        jsonGenerator.A0();
        serializeContents(t, jsonGenerator, serializerProvider);
        jsonGenerator.X();
    }

    public abstract void serializeContents(T t, JsonGenerator jsonGenerator,
                                           SerializerProvider serializerProvider)
            throws IOException, JsonGenerationException;

    @Override
    public final void serializeWithType(T t, JsonGenerator jsonGenerator, SerializerProvider serializerProvider,
                                        TypeIdBuilder typeIdBuilder)
            throws IOException, JsonGenerationException {
        // The single-element unwrapping is not applied on this typed path.
        typeIdBuilder.writeTypePrefixForArray(t, jsonGenerator);
        serializeContents(t, jsonGenerator, serializerProvider);
        typeIdBuilder.writeTypeSuffixForArray(t, jsonGenerator);
    }
}
