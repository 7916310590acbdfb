/*
 * Specializes its superclass to Java reflection types by passing Navigators.REFLECTION, the given
 * visitor and k.Y to the superclass constructor. Each override calls the superclass method and
 * casts the result to a narrower type, so callers get reflection-typed results without casting
 * themselves. A returns the shared AnyReflectTarget instance, and i delegates to t.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Type info set over reflection types (Type, Class, Field, Method).
 */
public final class ReflectionTypeInfoSet extends com.sun.xml.bind.v2.model.impl.s<Type, Class, Field, Method> implements TypeInfoSet2 {

    public ReflectionTypeInfoSet(ReflectionVisitorBase<Type, Class, Field, Method> visitor) {
        super(Navigators.REFLECTION, visitor, com.sun.xml.bind.v2.model.impl.k.Y);
    }

    @Override
    public ReflectTarget A() {
        return AnyReflectTarget.INSTANCE;
    }

    @Override
    public ReflectTarget l(Class clazz) {
        return (ReflectTarget) super.l(clazz);
    }

    @Override
    public Map<Class, com.sun.xml.bind.v2.model.impl.l> g() {
        // The detour through raw Map is needed because Java does not allow a direct cast between
        // unrelated parameterized types.
        return (Map<Class, com.sun.xml.bind.v2.model.impl.l>) (Map) super.g();
    }

    @Override
    public ReflectTarget o(Type type) {
        return (ReflectTarget) super.o(type);
    }

    @Override
    public ReflectTarget f() {
        return (ReflectTarget) super.f();
    }

    @Override
    public Map<Type, com.sun.xml.bind.v2.model.impl.k<?>> e() {
        return (Map<Type, com.sun.xml.bind.v2.model.impl.k<?>>) (Map) super.e();
    }

    @Override
    public Map<Class, ClassTypeInfo> c() {
        return (Map<Class, ClassTypeInfo>) (Map) super.c();
    }

    @Override
    public Map<Class, com.sun.xml.bind.v2.model.impl.o<?, ?>> d() {
        return (Map<Class, com.sun.xml.bind.v2.model.impl.o<?, ?>>) (Map) super.d();
    }

    @Override
    public com.sun.xml.bind.v2.model.impl.m t(Class clazz, QName qname) {
        return (com.sun.xml.bind.v2.model.impl.m) super.t(clazz, qname);
    }

    @Override
    public Map<QName, com.sun.xml.bind.v2.model.impl.m> u(Class clazz) {
        return (Map<QName, com.sun.xml.bind.v2.model.impl.m>) (Map) super.u(clazz);
    }

    @Override
    public Iterable<com.sun.xml.bind.v2.model.impl.m> b() {
        return (Iterable<com.sun.xml.bind.v2.model.impl.m>) (Iterable) super.b();
    }

    @Override
    public ElementInfoBase i(Class clazz, QName value) {
        // Delegates to t so lookups made through i get the same result that t returns.
        return t(clazz, value);
    }
}
