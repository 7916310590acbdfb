/*
 * Key for matching methods or constructors by name and parameter types; constructors use an empty
 * name. equals is looser than an exact signature, because each parameter pair matches when either
 * type is assignable from the other. hashCode uses only the name and the parameter count, so
 * loosely equal keys still hash the same.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class MethodSignature {
    /**
     * Shared empty array used when the parameter types are null, so paramTypes is never null.
     */
    public static final Class<?>[] EMPTY_TYPES = new Class[0];
    public final String name;
    public final Class<?>[] paramTypes;

    public MethodSignature(Method method) {
        this(method.getName(), method.getParameterTypes());
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (object.getClass() != MethodSignature.class) {
            return false;
        }
        MethodSignature methodSignature = (MethodSignature)object;
        if (!this.name.equals(methodSignature.name)) {
            return false;
        }
        Class<?>[] otherTypes = methodSignature.paramTypes;
        int n = this.paramTypes.length;
        if (otherTypes.length != n) {
            return false;
        }
        // Parameter types match when either one is assignable from the other.
        for (int i = 0; i < n; ++i) {
            Class<?> otherType = otherTypes[i];
            Class<?> ownType = this.paramTypes[i];
            // Example: (Object) equals (String), since Object is assignable from String, but
            // (String) does not equal (Integer); this makes equality non-transitive through
            // (Object), and int does not match Integer.
            if (otherType == ownType || otherType.isAssignableFrom(ownType) || ownType.isAssignableFrom(otherType)) continue;
            return false;
        }
        return true;
    }

    public MethodSignature(Constructor<?> constructor) {
        this("", constructor.getParameterTypes());
    }

    public MethodSignature(String name, Class<?>[] paramTypes) {
        this.name = name;
        this.paramTypes = paramTypes == null ? EMPTY_TYPES : paramTypes;
    }

    @Override
    public int hashCode() {
        // Example: foo(String) and foo(Object) both hash to the hash of foo plus 1, matching their
        // loose equality.
        return this.name.hashCode() + this.paramTypes.length;
    }

    @Override
    public String toString() {
        // Produces text such as run(2-args), without listing the parameter types.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.name);
        stringBuilder.append("(");
        stringBuilder.append(this.paramTypes.length);
        stringBuilder.append("-args)");
        return stringBuilder.toString();
    }
}
