/*
 * Implements TypeNavigator over java.lang.reflect through one shared INSTANCE and three
 * TypeVisitor objects built in the static block. superTypeResolver answers getBaseClass by walking
 * superclasses, then interfaces, until it reaches the requested class, and at each parameterized
 * step asks substitutionResolver to replace the declaring class's type variables with actual
 * arguments. rawClassResolver erases any Type to a Class and backs erasure, getRawClass and
 * isSubClassOf. Declared field and method lookups and isOverriding run inside
 * AccessController.doPrivileged, and field, return and type-argument types pass through
 * normalizeArrayType.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Collection;

/**
 * The type parameters bind the navigator's type, class, field and method roles to the matching
 * reflection classes.
 */
public final class ReflectionTypeUtils implements TypeNavigator<Type, Class, Field, Method> {
    public static final ReflectionTypeUtils INSTANCE;
    /**
     * Visitor whose visit(type, target) returns the form in which target appears among type's
     * supertypes, or null.
     */
    public static final TypeVisitor<Type, Class> superTypeResolver;
    /**
     * Visitor that rebuilds a Type with type variables replaced according to its bindings
     * argument.
     */
    public static final TypeVisitor<Type, TypeVariableBindings> substitutionResolver;
    /**
     * Visitor that erases any Type to its raw Class.
     */
    public static final TypeVisitor<Class, Void> rawClassResolver;

    static {
        INSTANCE = new ReflectionTypeUtils();
        superTypeResolver = new TypeVisitor<Type, Class>() {

            @Override
            public Type visitClass(Class t, Class targetType) {
                // A plain class has no arguments to carry, so reaching the target returns the
                // Class itself.
                if (targetType == t) return targetType;

                // The superclass branch is searched recursively to its top before any interface,
                // so the first match wins; Object has no generic superclass, which ends the chain.
                Type superclass = t.getGenericSuperclass();
                if (superclass != null) {
                    Type resolved = visit(superclass, targetType);
                    if (resolved != null) {
                        return resolved;
                    }
                }

                // Interfaces are tried in declaration order only after the superclass branch
                // returned null.
                for (Type superInterface : t.getGenericInterfaces()) {
                    Type resolved = visit(superInterface, targetType);
                    if (resolved != null) {
                        return resolved;
                    }
                }

                // Null tells the caller that this branch never reached the target.
                return null;
            }

            @Override
            public Type visitGenericArray(GenericArrayType t, Class p) {
                // Generic arrays, like wildcards below, are never treated as having the target as
                // a supertype.
                return null;
            }

            @Override
            public Type visitParameterized(ParameterizedType t, Class targetType) {
                Class raw = (Class) t.getRawType();
                // Returning t itself keeps its actual arguments, e.g. List<String> searched for
                // List gives List<String>.
                if (raw == targetType) return t;

                Type superclass = raw.getGenericSuperclass();
                if (superclass != null) {
                    // Arguments are bound before recursing: for ArrayList<String> searched for
                    // List, the superclass AbstractList<E> becomes AbstractList<String>, and the
                    // walk ends at List<String> instead of List<E>.
                    superclass = visit(bindTypeArguments(superclass, raw, t), targetType);
                }
                if (superclass != null) return superclass;

                for (Type superInterface : raw.getGenericInterfaces()) {
                    Type resolved = visit(bindTypeArguments(superInterface, raw, t), targetType);
                    if (resolved != null) return resolved;
                }

                return null;
            }

            // Replaces the declaration's type variables with the actual arguments of the given parameterized type
            public final Type bindTypeArguments(Type genericSuperType, GenericDeclaration declaration, ParameterizedType declarerType) {
                // The resolver is read when this method runs, by which time the static block has
                // assigned it.
                TypeVisitor substitutionResolver = ReflectionTypeUtils.getSubstitutionResolver();
                // The bindings pair the declaration's type parameters, by position, with
                // declarerType's actual arguments.
                return (Type) substitutionResolver.visit(genericSuperType,
                        new TypeVariableBindings(declaration, declarerType.getActualTypeArguments()));
            }

            @Override
            public Type visitWildcard(WildcardType t, Class p) {
                return null;
            }

            @Override
            public Type visitTypeVariable(TypeVariable t, Class targetType) {
                // Only the first bound is followed: for T extends Number & Comparable<T>, the
                // search goes through Number.
                return visit(t.getBounds()[0], targetType);
            }
        };
        substitutionResolver = new TypeVisitor<Type, TypeVariableBindings>() {

            @Override
            public Type visitClass(Class t, TypeVariableBindings bindings) {
                // A Class holds no type variables, so it is returned unchanged.
                return t;
            }

            @Override
            public Type visitGenericArray(GenericArrayType t, TypeVariableBindings bindings) {
                Type newComponent = (Type) visit(t.getGenericComponentType(), bindings);
                // The original instance is kept when the component did not change, so callers can
                // detect that nothing was substituted by identity.
                return newComponent == t.getGenericComponentType() ? t : new GenericArrayTypeImpl(newComponent);
            }

            @Override
            public Type visitParameterized(ParameterizedType t, TypeVariableBindings bindings) {
                Type[] typeArguments = t.getActualTypeArguments();
                boolean dirty = false;

                for (int i = 0; i < typeArguments.length; i++) {
                    // The old element is read before the assignment stores the substituted one, so
                    // dirty is set when some argument changed identity; substituted values are
                    // written back into typeArguments.
                    dirty |= typeArguments[i] != (typeArguments[i] = (Type) visit(typeArguments[i], bindings));
                }

                Type ownerType = t.getOwnerType();
                if (ownerType != null) {
                    ownerType = (Type) visit(ownerType, bindings);
                }

                // A changed owner, as for a member class of a generic outer class, also forces a
                // new type.
                dirty |= t.getOwnerType() != ownerType;

                if (!dirty) {
                    return t;
                }

                return new ParameterizedTypeImpl((Class) t.getRawType(),
                        typeArguments,
                        ownerType);
            }

            @Override
            public Type visitTypeVariable(TypeVariable t, TypeVariableBindings p) {
                // Variables absent from the bindings come back unchanged, so ones from an
                // enclosing scope survive.
                return p.resolve(t);
            }

            @Override
            public Type visitWildcard(WildcardType t, TypeVariableBindings bindings) {
                boolean dirty = false;

                Type[] upperBounds = t.getUpperBounds();
                Type[] lowerBounds = t.getLowerBounds();

                for (int i = 0; i < lowerBounds.length; i++) {
                    // Same identity test as for parameterized arguments, applied to lower and then
                    // upper bounds.
                    dirty |= lowerBounds[i] != (lowerBounds[i] = (Type) visit(lowerBounds[i], bindings));
                }
                for (int i = 0; i < upperBounds.length; i++) {
                    dirty |= upperBounds[i] != (upperBounds[i] = (Type) visit(upperBounds[i], bindings));
                }

                if (!dirty) {
                    return t;
                }

                // The new wildcard receives lower bounds first, then upper bounds.
                return new WildcardTypeImpl(lowerBounds, upperBounds);
            }
        };
        rawClassResolver = new TypeVisitor<Class, Void>() {

            @Override
            public Class visitClass(Class t, Void p) {
                return t;
            }

            @Override
            public Class visitGenericArray(GenericArrayType t, Void p) {
                Class<?> componentRaw = (Class) visit(t.getGenericComponentType(), (Void) null);
                // A zero-length array is created only to obtain its class, e.g. List<String>[]
                // erases to the List[] class.
                return Array.newInstance(componentRaw, 0).getClass();
            }

            @Override
            public Class visitParameterized(ParameterizedType t, Void p) {
                return (Class) visit(t.getRawType(), (Void) null);
            }

            @Override
            public Class visitWildcard(WildcardType t, Void p) {
                // A wildcard erases to its first upper bound; for ? super Integer that bound is
                // Object.
                return (Class) visit(t.getUpperBounds()[0], (Void) null);
            }

            @Override
            public Class visitTypeVariable(TypeVariable t, Void p) {
                // A type variable erases to its first bound, which is Object when none is
                // declared.
                return (Class) visit(t.getBounds()[0], (Void) null);
            }

        };
    }

    @Override
    public Type getTypeArgument(Type type, int index) {
        // For Map<String, Integer> and index 1 this returns Integer; an index past the arguments
        // throws ArrayIndexOutOfBoundsException, and a non-parameterized type throws
        // IllegalArgumentException.
        if (type instanceof ParameterizedType) {
            return normalizeArrayType(((ParameterizedType) type).getActualTypeArguments()[index]);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String getTypeName(Type type) {
        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            // Arrays are spelled in source form by recursion, so int[][] gives "int[][]" rather
            // than the JVM name Class.getName returns.
            if (clazz.isArray()) {
                return getTypeName(clazz.getComponentType()) + "[]";
            }
            return clazz.getName();
        }
        return type.toString();
    }

    @Override
    public boolean hasDefaultConstructor(Class clazz) {
        try {
            // Any no-argument constructor counts, whatever its visibility.
            clazz.getDeclaredConstructor();
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public boolean isArray(Type type) {
        if (type instanceof Class<?>) {
            return ((Class) type).isArray();
        }
        if (type instanceof GenericArrayType) {
            return true;
        }
        return false;
    }

    // Arrays of bytes are not counted
    @Override
    public boolean isArrayButNotByteArray(Type type) {
        if (type instanceof Class) {
            Class clazz = (Class) type;
            return clazz.isArray() && clazz != byte[].class;
        }
        if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;
            // A generic array counts unless its component is byte.class.
            return arrayType.getGenericComponentType() != byte.class;
        }
        return false;
    }

    // Checks whether the class or one of its superclasses declares a method with the same name and parameters
    @Override
    public boolean isOverriding(final Method method, final Class clazz) {
        final String methodName = method.getName();
        final Class[] parameterTypes = method.getParameterTypes();
        return AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
            @Override
            public Boolean run() {
                // The walk starts at clazz itself, so a method clazz declares counts; only
                // superclasses are followed, not interfaces, and it stops after Object.
                Class currentClass = clazz;
                while (currentClass != null) {
                    try {
                        if (currentClass.getDeclaredMethod(methodName, parameterTypes) != null) {
                            return Boolean.TRUE;
                        }
                    } catch (NoSuchMethodException ignored) {
                    }
                    currentClass = currentClass.getSuperclass();
                }
                return Boolean.FALSE;
            }
        }).booleanValue();
    }

    @Override
    public boolean isPrimitive(Type type) {
        if (type instanceof Class<?>) {
            return ((Class<?>) type).isPrimitive();
        }
        return false;
    }

    @Override
    public Class loadObjectFactory(Class clazz, String packageName) {
        // The loader tied to clazz is tried first, falling back to the default loader when that
        // lookup returns null.
        ClassLoader classLoader = ClassLoaderHelper.getClassLoader(clazz);
        if (classLoader == null) {
            classLoader = ClassLoaderHelper.getDefaultClassLoader();
        }
        try {
            // For packageName "a.b" this loads a.b.ObjectFactory; a missing class yields null
            // instead of an exception.
            return classLoader.loadClass(packageName + ".ObjectFactory");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // Turns a generic array of a plain class into the matching array class
    public final Type normalizeArrayType(Type type) {
        if (!(type instanceof GenericArrayType)) {
            return type;
        }
        GenericArrayType arrayType = (GenericArrayType) type;
        // Only a plain Class component is converted, so a generic String[] becomes String[].class
        // while List<String>[] stays generic.
        if (arrayType.getGenericComponentType() instanceof Class<?>) {
            return Array.newInstance((Class<?>) arrayType.getGenericComponentType(), 0).getClass();
        }
        return type;
    }

    @Override
    public Type getComponentType(Type type) {
        if (type instanceof Class<?>) {
            // A non-array Class yields null here, while any other Type that is not a generic array
            // throws.
            return ((Class<?>) type).getComponentType();
        }
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public Collection<? extends Field> getDeclaredFields(final Class clazz) {
        // The result is a fixed-size list view over the reflected array.
        return Arrays.asList(AccessController.doPrivileged(new PrivilegedAction<Field[]>() {
            @Override
            public Field[] run() {
                return clazz.getDeclaredFields();
            }
        }));
    }

    @Override
    public Collection<? extends Method> getDeclaredMethods(final Class clazz) {
        return Arrays.asList(AccessController.doPrivileged(new PrivilegedAction<Method[]>() {
            @Override
            public Method[] run() {
                return clazz.getDeclaredMethods();
            }
        }));
    }

    @Override
    public Field[] getEnumConstants(Class clazz) {
        try {
            Object[] enumConstants = clazz.getEnumConstants();
            Field[] result = new Field[enumConstants.length];
            for (int i = 0; i < enumConstants.length; i++) {
                // Each constant is mapped to the public field of the same name; a missing field is
                // rethrown as NoSuchFieldError.
                result[i] = clazz.getField(((Enum<?>) enumConstants[i]).name());
            }
            return result;
        } catch (NoSuchFieldException e) {
            throw new NoSuchFieldError(e.getMessage());
        }
    }

    @Override
    public Type getFieldType(Field field) {
        if (field.getType().isArray()) {
            Class<?> componentType = field.getType().getComponentType();
            // Primitive-component arrays return the array class directly, e.g. an int[] field
            // gives int[].class; other fields go through their generic type.
            if (componentType.isPrimitive()) {
                return Array.newInstance(componentType, 0).getClass();
            }
        }
        return normalizeArrayType(field.getGenericType());
    }

    @Override
    public String getPackageName(Class clazz) {
        String name = clazz.getName();
        // "java.util.Map" gives "java.util"; a name with no dot, in the default package, gives an
        // empty string.
        int i = name.lastIndexOf('.');
        if (i < 0) {
            return "";
        }
        return name.substring(0, i);
    }

    @Override
    public Class getSuperClass(Class clazz) {
        // Object alone is reported as having no superclass; interfaces and primitives, for which
        // reflection returns null, get Object instead.
        if (clazz == Object.class) {
            return null;
        }
        Class superClass = clazz.getSuperclass();
        return superClass != null ? superClass : Object.class;
    }

    public static TypeVisitor getSubstitutionResolver() {
        return substitutionResolver;
    }

    public static ReflectionTypeUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public Type getVoidType() {
        return Void.class;
    }

    @Override
    public boolean isAbstract(Class clazz) {
        return Modifier.isAbstract(clazz.getModifiers());
    }

    @Override
    public boolean isBridgeMethod(Method method) {
        return method.isBridge();
    }

    @Override
    public boolean isEnum(Class clazz) {
        // Assignability also accepts the classes of constant-specific bodies, which Class.isEnum
        // rejects.
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public boolean isFinal(Class clazz) {
        return Modifier.isFinal(clazz.getModifiers());
    }

    @Override
    public boolean isFinalMethod(Method method) {
        return Modifier.isFinal(method.getModifiers());
    }

    @Override
    public boolean isInnerClass(Class clazz) {
        // Nested classes declared static are excluded; local and anonymous classes count when
        // their modifiers lack static.
        return clazz.getEnclosingClass() != null && !Modifier.isStatic(clazz.getModifiers());
    }

    @Override
    public boolean isInterface(Class clazz) {
        return clazz.isInterface();
    }

    @Override
    public boolean isParameterized(Type type) {
        return type instanceof ParameterizedType;
    }

    @Override
    public boolean isPublicField(Field field) {
        return Modifier.isPublic(field.getModifiers());
    }

    @Override
    public boolean isPublicMethod(Method method) {
        return Modifier.isPublic(method.getModifiers());
    }

    @Override
    public boolean isSameType(Type type, Type otherType) {
        return type.equals(otherType);
    }

    @Override
    public boolean isStaticField(Field field) {
        return Modifier.isStatic(field.getModifiers());
    }

    @Override
    public boolean isStaticMethod(Method method) {
        return Modifier.isStatic(method.getModifiers());
    }

    @Override
    public boolean isSubClassOf(Type sourceType, Type targetType) {
        // Both sides are erased first, so List<String> counts as a subclass of List<Integer>, and
        // a type counts as its own subclass.
        return erasure(targetType).isAssignableFrom(erasure(sourceType));
    }

    @Override
    public boolean isTransient(Field field) {
        return Modifier.isTransient(field.getModifiers());
    }

    @Override
    public Class asDeclaration(Class clazz) {
        return clazz;
    }

    @Override
    public Class asClass(Class clazz) {
        return clazz;
    }

    @Override
    public Class asClassDeclaration(Class clazz) {
        return clazz;
    }

    @Override
    public Class getRawClass(Type type) {
        return erasure(type);
    }

    public Type newParameterizedType(Class baseClass, Type... typeParameters) {
        // Built with a null owner type.
        return new ParameterizedTypeImpl(baseClass, typeParameters, null);
    }

    @Override
    public <T> Class<T> erasure(Type type) {
        // The cast to Class<T> is unchecked; the caller's T is not verified.
        return rawClassResolver.visit(type, (Void) null);
    }

    @Override
    public Type getBaseClass(Type type, Class superType) {
        // E.g. ArrayList<String> with List.class returns List<String>; null when superType is
        // never reached.
        return superTypeResolver.visit(type, superType);
    }

    @Override
    public TextRepresentable getClassLocation(final Class clazz) {
        // Location whose text is the class's binary name, computed each time toString is called.
        return new TextRepresentable() {
            @Override
            public String toString() {
                return clazz.getName();
            }
        };
    }

    @Override
    public String getClassName(Class clazz) {
        return clazz.getName();
    }

    @Override
    public String getClassShortName(Class clazz) {
        return clazz.getSimpleName();
    }

    @Override
    public Field getDeclaredField(final Class clazz, final String name) {
        // A missing field returns null rather than throwing.
        return AccessController.doPrivileged(new PrivilegedAction<Field>() {
            @Override
            public Field run() {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    return null;
                }
            }
        });
    }

    @Override
    public Class getDeclaringClassForField(Field field) {
        return field.getDeclaringClass();
    }

    @Override
    public Class getDeclaringClassForMethod(Method method) {
        return method.getDeclaringClass();
    }

    @Override
    public TextRepresentable getFieldLocation(final Field field) {
        return new TextRepresentable() {
            @Override
            public String toString() {
                return field.toString();
            }
        };
    }

    @Override
    public String getFieldName(Field field) {
        return field.getName();
    }

    @Override
    public TextRepresentable getMethodLocation(final Method method) {
        return new TextRepresentable() {
            @Override
            public String toString() {
                return method.toString();
            }
        };
    }

    @Override
    public String getMethodName(Method method) {
        return method.getName();
    }

    @Override
    public Type[] getMethodParameters(Method method) {
        // Unlike getReturnType, parameter types are returned without array normalization.
        return method.getGenericParameterTypes();
    }

    @Override
    public Type toType(Class clazz) {
        return clazz;
    }

    @Override
    public Type getReturnType(Method method) {
        return normalizeArrayType(method.getGenericReturnType());
    }

    /**
     * Parallel arrays: variables[i] is bound to typeArguments[i], so typeArguments must be at
     * least as long as variables for resolve to index it.
     */
    public static class TypeVariableBindings {
        public final TypeVariable[] variables;
        public final Type[] typeArguments;

        public TypeVariableBindings(TypeVariable[] variables, Type[] typeArguments) {
            this.variables = variables;
            this.typeArguments = typeArguments;
        }

        /**
         * Takes the variables from the declaration's type parameters, in declaration order.
         */
        public TypeVariableBindings(GenericDeclaration declarer, Type[] typeArguments) {
            this(declarer.getTypeParameters(), typeArguments);
        }

        public Type resolve(TypeVariable variable) {
            // Linear search by equals; an unmatched variable is returned as given.
            for (int i = 0; i < variables.length; i++) {
                if (variables[i].equals(variable)) {
                    return typeArguments[i];
                }
            }
            return variable;
        }
    }
}
