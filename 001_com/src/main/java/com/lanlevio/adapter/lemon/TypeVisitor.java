/*
 * Dispatches a reflection Type to one of five abstract handlers according to its runtime kind,
 * passing a context parameter through. Subclasses supply the handlers and the result type.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * 按 {@link Type} 的具体种类分派的类型访问器
 *
 * @param <T> 解析结果类型
 * @param <P> 上下文参数类型
 */
public abstract class TypeVisitor<T, P> {
    /**
     * Final, so the dispatch order stays fixed. A null type, or any other Type implementation,
     * matches no branch and ends in IllegalArgumentException.
     */
    public final T visit(Type t, P param) {
        if (t instanceof Class) {
            return visitClass((Class) t, param);
        }
        if (t instanceof ParameterizedType) {
            return visitParameterized((ParameterizedType) t, param);
        }
        if (t instanceof GenericArrayType) {
            return visitGenericArray((GenericArrayType) t, param);
        }
        if (t instanceof WildcardType) {
            return visitWildcard((WildcardType) t, param);
        }
        if (t instanceof TypeVariable) {
            return visitTypeVariable((TypeVariable) t, param);
        }
        throw new IllegalArgumentException();
    }

    public abstract T visitClass(Class clazz, P param);
    public abstract T visitGenericArray(GenericArrayType t, P param);
    public abstract T visitParameterized(ParameterizedType t, P param);
    public abstract T visitTypeVariable(TypeVariable t, P param);
    public abstract T visitWildcard(WildcardType t, P param);
}
