/*
 * Subclass of TypeHandlerBase whose constructors pass every argument straight to the base class,
 * and whose forProperty returns copies bound to a given property.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Type handler that reports {@link JsonTypeInfo.As#EXTERNAL_PROPERTY} inclusion.
 */
public class ExternalPropertyTypeSerializer
    extends TypeHandlerBase
{
    public ExternalPropertyTypeSerializer(final JavaType baseType, final PolymorphicTypeHandler idResolver, final String typePropertyName, final boolean typeIdVisible, final Class<?> defaultImpl) {
        super(baseType, idResolver, typePropertyName, typeIdVisible, defaultImpl);
    }
    
    public ExternalPropertyTypeSerializer(final ExternalPropertyTypeSerializer src, final AnnotatedProperty property) {
        super(src, property);
    }
    
    @Override
    public PropertyInfo forProperty(final AnnotatedProperty property) {
        // The property is compared by reference, and a handler already bound to it is returned as
        // is. Otherwise the copying constructor makes a new handler for that property, so a shared
        // handler is never changed in place.
        return (property == this.property) ? this : new ExternalPropertyTypeSerializer(this, property);
    }
    
    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXTERNAL_PROPERTY;
    }
}
