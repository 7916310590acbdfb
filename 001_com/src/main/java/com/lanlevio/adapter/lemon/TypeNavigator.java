/*
 * Generic interface for querying a type model without tying callers to one representation. T
 * stands for types, C for classes, F for fields and M for methods. It covers type arguments,
 * supertypes and subtype checks, the members of a class with their modifiers, names, and source
 * locations as text. Implementations supply the meaning of each query.
 */
package com.lanlevio.adapter.lemon;

import java.util.Collection;

public interface TypeNavigator<T, C, F, M> {
    /**
     * The index selects among the type's arguments.
     */
    T getTypeArgument(T type, int index);
    
    /**
     * Resolves type against context, a class in this model.
     */
    T resolveInContext(T type, C context);
    
    Collection<? extends F> getFields(final C clazz);
    
    boolean isPrimitive(final T type);
    
    TextRepresentable getFieldLocation(final F field);
    
    boolean isFinalClass(final C clazz);
    
    String getClassName(final C clazz);
    
    T getMethodReturnType(final M method);
    
    /**
     * asClass and getClassType convert between the type view and the class view.
     */
    C asClass(final T type);
    
    /**
     * typeOf and classOf enter this model from a java.lang.Class.
     */
    T typeOf(final Class clazz);
    
    boolean isInterface(final C clazz);
    
    boolean isStaticClass(final C clazz);
    
    boolean isStaticMethod(final M method);
    
    boolean hasNoArgConstructor(final C clazz);
    
    T[] getParameterTypes(final M method);
    
    T getBoxedType(final Class clazz);
    
    boolean isVoid(final T type);
    
    boolean isTransient(final F field);
    
    boolean isAbstractMethod(final M method);
    
    TextRepresentable getClassLocation(final C clazz);
    
    boolean isSubtype(final T type, final T otherType);
    
    boolean isPublicClass(final C clazz);
    
    F getField(final C clazz, final String fieldName);
    
    T getObjectType();
    
    String getTypeName(final T type);
    
    TextRepresentable getMethodLocation(final M method);
    
    T getBaseType(final T type);
    
    boolean isStaticField(final F field);
    
    boolean isParameterized(final T type);
    
    T getFieldType(final F field);
    
    C getSuperClass(final C clazz);
    
     <P> T bindParameter(final T type);
    
    String getFieldName(final F field);
    
    boolean isSameType(final T type, final T otherType);
    
    boolean isAbstractClass(final C clazz);
    
    Collection<? extends M> getMethods(final C clazz);
    
    /**
     * Returns an array, while getFields returns a Collection.
     */
    F[] getDeclaredFields(final C clazz);
    
    boolean isVolatileField(final F field);
    
    boolean isArrayType(final T type);
    
    String getPackageName(final C clazz);
    
    boolean isVarargs(final M method);
    
    boolean isFinalMethod(final M method);
    
    boolean overrides(final M method, final C clazz);
    
    String getSimpleName(final C clazz);
    
    C getDeclaringClass(final M method);
    
    C classOf(final Class clazz);
    
    String getMethodName(final M method);
    
    C getFieldClass(final F field);
    
    T getClassType(final C clazz);
    
    C findNestedClass(final C clazz, final String name);
}
