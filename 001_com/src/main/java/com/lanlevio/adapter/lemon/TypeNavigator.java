package com.lanlevio.adapter.lemon;

import java.util.Collection;

/**
 * T is a type, C a class, F a field and M a method, as the signatures show. For example, getFields
 * maps C to F, getMethods maps C to M, and asClass maps T to C.
 */
public interface TypeNavigator<T, C, F, M> {
    T getTypeArgument(T p0, int p1);
    
    T resolveInContext(T p0, C p1);
    
    Collection<? extends F> getFields(final C p0);
    
    boolean isPrimitive(final T p0);
    
    TextRepresentable getFieldLocation(final F p0);
    
    boolean isFinalClass(final C p0);
    
    String getClassName(final C p0);
    
    T getMethodReturnType(final M p0);
    
    C asClass(final T p0);
    
    /**
     * typeOf and classOf bring a java.lang.Class into this model's own T and C.
     */
    T typeOf(final Class p0);
    
    boolean isInterface(final C p0);
    
    boolean isStaticClass(final C p0);
    
    boolean isStaticMethod(final M p0);
    
    boolean hasNoArgConstructor(final C p0);
    
    T[] getParameterTypes(final M p0);
    
    T getBoxedType(final Class p0);
    
    boolean isVoid(final T p0);
    
    boolean isTransient(final F p0);
    
    boolean isAbstractMethod(final M p0);
    
    TextRepresentable getClassLocation(final C p0);
    
    boolean isSubtype(final T p0, final T p1);
    
    boolean isPublicClass(final C p0);
    
    F getField(final C p0, final String p1);
    
    T getObjectType();
    
    String getTypeName(final T p0);
    
    TextRepresentable getMethodLocation(final M p0);
    
    T getBaseType(final T p0);
    
    boolean isStaticField(final F p0);
    
    boolean isParameterized(final T p0);
    
    T getFieldType(final F p0);
    
    C getSuperClass(final C p0);
    
     <P> T bindParameter(final T p0);
    
    String getFieldName(final F p0);
    
    boolean isSameType(final T p0, final T p1);
    
    boolean isAbstractClass(final C p0);
    
    Collection<? extends M> getMethods(final C p0);
    
    /**
     * getDeclaredFields returns an array, while getFields returns a read-only-typed collection.
     */
    F[] getDeclaredFields(final C p0);
    
    boolean isVolatileField(final F p0);
    
    boolean isArrayType(final T p0);
    
    String getPackageName(final C p0);
    
    boolean isVarargs(final M p0);
    
    boolean isFinalMethod(final M p0);
    
    boolean overrides(final M p0, final C p1);
    
    String getSimpleName(final C p0);
    
    C getDeclaringClass(final M p0);
    
    C classOf(final Class p0);
    
    String getMethodName(final M p0);
    
    C getFieldClass(final F p0);
    
    T getClassType(final C p0);
    
    C findNestedClass(final C p0, final String p1);
}
