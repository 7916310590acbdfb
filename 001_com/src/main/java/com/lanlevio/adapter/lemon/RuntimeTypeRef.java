/*
 * Runtime type reference for a JAXB element property, built from the property, tag name, parent
 * type, list flag and namespace URI. It narrows the source and target to this package's model
 * types.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

import javax.xml.namespace.QName;

public final class RuntimeTypeRef extends RuntimeTypeRefBase<Type, Class> implements TypeMapping2 {
    public RuntimeTypeRef(com.sun.xml.bind.v2.model.impl.RuntimeElementPropertyInfoImpl source, QName tagName, Type parent, boolean isList, String uri) {
        super(source, tagName, parent, isList, uri);
    }

    @Override
    public ValueAdapter getMapper() {
        // Delegates to JaxbModelBuilder.buildAdapterType, passing this reference.
        return JaxbModelBuilder.buildAdapterType(this);
    }

    @Override
    public TypeMarker getSource() {
        // The cast throws ClassCastException if source is not a TypeMarker.
        return (TypeMarker) source;
    }

    @Override
    public ClassInfo getTarget() {
        return (ClassInfo) super.getTarget();
    }
}
