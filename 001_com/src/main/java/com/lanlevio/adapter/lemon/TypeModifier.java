/*
 * Base class whose three hooks each return their last argument unchanged, ignoring the config and
 * descriptor. A subclass overrides only the hooks it needs, and the rest pass the type, map type
 * or property list through as given.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public abstract class TypeModifier {
    public com.fasterxml.jackson.databind.a<?> modifyType(ObjectDeserializationConfig objectDeserializationConfig, TypeDescriptor typeDescriptor, com.fasterxml.jackson.databind.a<?> aVar) {
        return aVar;
    }

    public MapTypeDescriptor modifyMapType(ObjectDeserializationConfig objectDeserializationConfig, TypeDescriptor typeDescriptor, MapTypeDescriptor mapTypeDescriptor) {
        return mapTypeDescriptor;
    }

    public List<PropertyContext> modifyProperties(ObjectDeserializationConfig objectDeserializationConfig, TypeDescriptor typeDescriptor, List<PropertyContext> list) {
        return list;
    }
}
