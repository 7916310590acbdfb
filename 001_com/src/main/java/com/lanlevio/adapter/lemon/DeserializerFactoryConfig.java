/*
 * Holds five arrays of extension objects in public final fields and never stores null in them,
 * using shared empty arrays instead. Each with... method rejects a null argument and passes the
 * one array it changes, with the new element, to ArrayHelper.withElement. It then builds a new
 * config from that result and the other four arrays. The has... methods test an array's length,
 * and the plural accessors expose an array as an Iterable through ArrayHelper.asIterable.
 */
package com.lanlevio.adapter.lemon;

/**
 * Helper class that we use to contain information collected about explicitly
 * specified additional deserializers factories.
 */
public class DeserializerFactoryConfig {
    /**
     * Shared zero-length arrays that the constructor puts in place of null, so every field can
     * have .length read and be iterated without a null check.
     */
    public final static DeserializerSource[] NO_DESERIALIZERS = new DeserializerSource[0];
    public final static SerializerFinder[] NO_KEY_DESERIALIZERS = new SerializerFinder[0];
    public final static TypeModifier[] NO_MODIFIERS = new TypeModifier[0];
    public final static TypeRefiner[] NO_VALUE_INSTANTIATORS = new TypeRefiner[0];
    public final static ResultProcessor[] NO_ABSTRACT_TYPE_RESOLVERS = new ResultProcessor[0];

    /**
     * These fields hold the arrays exactly as they were passed to the constructor, so a caller
     * that keeps an argument array shares it with this config. Each with... method passes the four
     * untouched arrays to the new config as the same references.
     */
    public final DeserializerSource[] _additionalDeserializers;
    public final SerializerFinder[] _additionalKeyDeserializers;
    public final TypeModifier[] _modifiers;
    public final TypeRefiner[] _valueInstantiators;
    public final ResultProcessor[] _abstractTypeResolvers;
    

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public DeserializerFactoryConfig() {
        // All five slots get their empty constant, so every has... method of this instance returns
        // false.
        this(null, null, null, null, null);
    }
    
    public DeserializerFactoryConfig(DeserializerSource[] allAdditionalDeserializers,
            SerializerFinder[] allAdditionalKeyDeserializers,
            TypeModifier[] modifiers,
            TypeRefiner[] vi, ResultProcessor[] atr)
    {
        // Only null is replaced; a zero-length array supplied by the caller is stored as it is and
        // still reads as empty.
        _additionalDeserializers = (allAdditionalDeserializers == null) ?
                NO_DESERIALIZERS : allAdditionalDeserializers;
        _additionalKeyDeserializers = (allAdditionalKeyDeserializers == null) ?
                NO_KEY_DESERIALIZERS : allAdditionalKeyDeserializers;
        _modifiers = (modifiers == null) ? NO_MODIFIERS : modifiers;
        _valueInstantiators = (vi == null) ? NO_VALUE_INSTANTIATORS : vi;
        _abstractTypeResolvers = (atr == null) ? NO_ABSTRACT_TYPE_RESOLVERS : atr;
    }

    public DeserializerFactoryConfig withValueInstantiator(TypeRefiner instantiator)
    {
        // Null is rejected up front, so these methods never add a null element to any slot.
        if (instantiator == null) {
            throw new IllegalArgumentException("Can not pass null resolver");
        }
        // Only the value-instantiator slot changes. The receiver's field is final and is not
        // reassigned, so the caller must keep the returned config to see the addition.
        TypeRefiner[] insts = ArrayHelper.withElement(_valueInstantiators, instantiator);
        return new DeserializerFactoryConfig(_additionalDeserializers, _additionalKeyDeserializers,
                _modifiers, insts, _abstractTypeResolvers);
    }

    /**
     * Same pattern as withValueInstantiator, applied to the additional deserializer slot.
     */
    public DeserializerFactoryConfig withAdditionalDeserializers(DeserializerSource d)
    {
        if (d == null) {
            throw new IllegalArgumentException("Can not pass null Deserializers");
        }
        DeserializerSource[] ders = ArrayHelper.withElement(_additionalDeserializers, d);
        return new DeserializerFactoryConfig(ders, _additionalKeyDeserializers,
                _modifiers, _valueInstantiators, _abstractTypeResolvers);
    }

    /**
     * Same pattern, applied to the key deserializer slot, which holds SerializerFinder objects.
     */
    public DeserializerFactoryConfig withAdditionalKeyDeserializers(SerializerFinder d)
    {
        if (d == null) {
            throw new IllegalArgumentException("Can not pass null KeyDeserializers");
        }
        SerializerFinder[] ders = ArrayHelper.withElement(_additionalKeyDeserializers, d);
        return new DeserializerFactoryConfig(_additionalDeserializers, ders,
                _modifiers, _valueInstantiators, _abstractTypeResolvers);
    }

    /**
     * Same pattern, applied to the modifier slot.
     */
    public DeserializerFactoryConfig withDeserializerModifier(TypeModifier modifier)
    {
        if (modifier == null) {
            throw new IllegalArgumentException("Can not pass null modifier");
        }
        TypeModifier[] mods = ArrayHelper.withElement(_modifiers, modifier);
        return new DeserializerFactoryConfig(_additionalDeserializers, _additionalKeyDeserializers,
                mods, _valueInstantiators, _abstractTypeResolvers);
    }

    /**
     * Same pattern, applied to the slot of ResultProcessor objects that abstractTypeResolvers()
     * reads back.
     */
    public DeserializerFactoryConfig withAbstractTypeResolver(ResultProcessor resolver)
    {
        if (resolver == null) {
            throw new IllegalArgumentException("Can not pass null resolver");
        }
        ResultProcessor[] rs = ArrayHelper.withElement(_abstractTypeResolvers, resolver);
        return new DeserializerFactoryConfig(_additionalDeserializers, _additionalKeyDeserializers,
                _modifiers, _valueInstantiators, rs);
    }
    
    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */
    
    /**
     * Method used for accessing all additional {@link TypeRefiner} objects
     * registered.
     */
    public Iterable<TypeRefiner> valueInstantiators() {
        // The array handed to ArrayHelper.asIterable is never null, because the constructor
        // substituted the empty constant.
        return ArrayHelper.asIterable(_valueInstantiators);
    }

    /**
     * Method used for accessing all additional {@link TypeModifier} objects
     * registered.
     */
    public Iterable<TypeModifier> deserializerModifiers() {
        return ArrayHelper.asIterable(_modifiers);
    }

    /**
     * Method used for accessing all additional {@link DeserializerSource} objects
     * registered.
     */
    public Iterable<DeserializerSource> deserializers() {
        return ArrayHelper.asIterable(_additionalDeserializers);
    }

    /**
     * A pure length test that never meets a null field; for a config from the no-arg constructor
     * it returns false.
     */
    public boolean hasValueInstantiators() {
        return _valueInstantiators.length > 0;
    }

    public boolean hasDeserializerModifiers() {
        return _modifiers.length > 0;
    }
    
    /**
     * Method that can be used to check if this configuration object has
     * any additional deserializers registered
     */
    public boolean hasDeserializers() {
        return _additionalDeserializers.length > 0;
    }

    public boolean hasKeyDeserializers() {
        return _additionalKeyDeserializers.length > 0;
    }

    public boolean hasAbstractTypeResolvers() {
        return _abstractTypeResolvers.length > 0;
    }
    
    /**
     * Exposes the SerializerFinder slot that hasKeyDeserializers() tests.
     */
    public Iterable<SerializerFinder> keyDeserializers() {
        return ArrayHelper.asIterable(_additionalKeyDeserializers);
    }

    /**
     * Exposes the ResultProcessor slot in the same way; ResultProcessor.PassThrough is one
     * implementation that can be stored here.
     */
    public Iterable<ResultProcessor> abstractTypeResolvers() {
        return ArrayHelper.asIterable(_abstractTypeResolvers);
    }
}
