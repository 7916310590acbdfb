/*
 * Holds serializer sources, deserializer sources and modifiers in final array fields. Each
 * with-method rejects null, appends one entry to the matching array through
 * ArrayHelper.addElement, and returns a new config that reuses the other two arrays. The
 * constructor turns null arrays into shared empty ones, so the has-methods only need to check
 * length. Example: new SerializerConfig().withSerializer(s) gives hasSerializers() true while
 * hasDeserializers() and hasModifiers() stay false.
 */
package com.lanlevio.adapter.lemon;

public final class SerializerConfig {

    /**
     * Zero-length arrays have no elements to change, so every empty config can share them.
     */
    public static final SerializerSource[] EMPTY_SERIALIZERS = new SerializerSource[0];
    public static final SerializerModifier[] EMPTY_MODIFIERS = new SerializerModifier[0];

    public final SerializerSource[] serializers;
    public final SerializerSource[] deserializers;
    public final SerializerModifier[] modifiers;

    public SerializerConfig() {
        this(null, null, null);
    }

    public SerializerConfig(SerializerSource[] serializerArr, SerializerSource[] serializerArr2, SerializerModifier[] modifierArr) {
        serializers = serializerArr == null ? EMPTY_SERIALIZERS : serializerArr;
        deserializers = serializerArr2 == null ? EMPTY_SERIALIZERS : serializerArr2;
        modifiers = modifierArr == null ? EMPTY_MODIFIERS : modifierArr;
    }

    /**
     * The same null check is in all three with-methods, so none of the arrays can hold null
     * entries through these methods.
     */
    public SerializerConfig withDeserializer(SerializerSource serializer) {
        if (serializer == null) {
            throw new IllegalArgumentException("Can not pass null Serializers");
        }
        SerializerSource[] deseArray = ArrayHelper.addElement(deserializers, serializer);
        return new SerializerConfig(serializers, deseArray, modifiers);
    }

    public SerializerConfig withSerializer(SerializerSource serializer) {
        if (serializer == null) {
            throw new IllegalArgumentException("Can not pass null Serializers");
        }
        SerializerSource[] serArray = ArrayHelper.addElement(serializers,serializer);
        return new SerializerConfig(serArray,deserializers,modifiers);
    }

    public SerializerConfig withModifier(SerializerModifier modifier) {
        if (modifier == null) {
            throw new IllegalArgumentException("Can not pass null modifier");
        }
        SerializerModifier[] modArray = ArrayHelper.addElement(modifiers,modifier);
        return new SerializerConfig(serializers,deserializers,modArray);
    }

    public boolean hasDeserializers() {
        return deserializers.length > 0;
    }

    public boolean hasModifiers() {
        return modifiers.length > 0;
    }

    public boolean hasSerializers() {
        return serializers.length > 0;
    }

    /**
     * Returns an Iterable from ArrayHelper.asIterable over the array this config holds, for
     * callers that loop over entries.
     */
    public Iterable<SerializerSource> deserializers() {
        return ArrayHelper.asIterable(deserializers);
    }

    public Iterable<SerializerModifier> modifiers() {
        return ArrayHelper.asIterable(modifiers);
    }

    public Iterable<SerializerSource> serializers() {
        return ArrayHelper.asIterable(serializers);
    }

}
