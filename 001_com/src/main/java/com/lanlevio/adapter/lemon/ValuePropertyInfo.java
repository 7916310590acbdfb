/*
 * Subclass whose v() reports PropertyKind.VALUE. The constructor passes its class info and type
 * descriptor straight to the superclass.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.model.impl.ClassInfoImpl;

public class ValuePropertyInfo<T, C, F, M> extends com.sun.xml.bind.v2.model.impl.r<T, C, F, M> implements ReflectTypeSpec<T, C> {
    public ValuePropertyInfo(ClassInfoImpl<T, C, F, M> classInfoImpl, TypeDescriptor<T, C, F, M> typeDescriptor) {
        super(classInfoImpl, typeDescriptor);
    }

    @Override
    public PropertyKind v() {
        return PropertyKind.VALUE;
    }
}
