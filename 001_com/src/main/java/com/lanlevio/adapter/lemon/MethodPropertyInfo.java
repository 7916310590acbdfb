/*
 * Describes a bean property backed by a getter, a setter or both, and answers questions about its
 * name, raw type, location and annotations through its owning ClassInfoImpl. Each query uses the
 * getter when there is one and falls back to the setter otherwise. For that reason the constructor
 * rejects the case where both are null.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.impl.ClassInfoImpl;

import java.beans.Introspector;
import java.lang.annotation.Annotation;

public class MethodPropertyInfo<TypeT, ClassDeclT, FieldT, MethodT> implements TypeDescriptor<TypeT, ClassDeclT, FieldT, MethodT> {
    public ClassInfoImpl<TypeT, ClassDeclT, FieldT, MethodT> classInfo;
    public final MethodT getter;
    public final MethodT setter;

    public MethodPropertyInfo(ClassInfoImpl<TypeT, ClassDeclT, FieldT, MethodT> classInfoImpl, MethodT getterMethod, MethodT setterMethod) {
        this.classInfo = classInfoImpl;
        this.getter = getterMethod;
        this.setter = setterMethod;
        if (getterMethod == null && setterMethod == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public TextRepresentable getLocation() {
        return getter != null ? classInfo.m().b(getter) : classInfo.m().b(setter);
    }

    @Override
    public String getName() {
        return getter != null ? propertyNameOf(getter) : propertyNameOf(setter);
    }

    @Override
    public TypeT getRawType() {
        // With only a setter, the type is the first element of the array obtained for the setter.
        return getter != null ?
                classInfo.m().H(getter) :
                classInfo.m().O(setter)[0];
    }

    /**
     * Strips a three-letter get or set prefix, or a two-letter is prefix, matched regardless of
     * case, then decapitalizes with java.beans rules: "getName" gives "name", "isOpen" gives
     * "open", and "getURL" gives "URL" because two leading capitals are kept; any other name is
     * returned unchanged, not decapitalized.
     */
    public final String propertyNameOf(MethodT m) {
        String methodName = classInfo.m().w(m);
        String lowerName = methodName.toLowerCase();
        if (!lowerName.startsWith("get") && !lowerName.startsWith("set")) {
            return lowerName.startsWith("is") ? decapitalize(methodName.substring(2)) : methodName;
        }
        return decapitalize(methodName.substring(3));
    }

    public static String decapitalize(String s) {
        return Introspector.decapitalize(s);
    }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> cls) {
        return classInfo.y().g(cls, getter, setter, this);
    }

    @Override
    public boolean isAnnotationPresent(Class<? extends Annotation> annotationType) {
        // Passes the derived property name along with both accessors, so getName is recomputed on
        // every call.
        return classInfo.y().k(annotationType, getName(), getter, setter, this);
    }

    @Override
    public LocatedNode getParent() {
        return classInfo;
    }
}
