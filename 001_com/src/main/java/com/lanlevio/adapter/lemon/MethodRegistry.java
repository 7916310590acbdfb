package com.lanlevio.adapter.lemon;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Collection of annotated methods keyed by their method signature.
 */
public final class MethodRegistry
implements Iterable<AnnotatedMethod>
{
    /**
     * Null until the first register. Every reader treats null as an empty registry.
     */
    public LinkedHashMap<MethodSignature, AnnotatedMethod> methodMap;

    /**
     * Adds the method, replacing any registered with the same signature.
     */
    public void register(AnnotatedMethod method)
    {
        if (methodMap == null) { // lazy construction
            methodMap = new LinkedHashMap<>();
        }
        // Keyed by name and parameter types. A method with an existing signature replaces the old
        // entry, which keeps its original insertion position.
        methodMap.put(new MethodSignature(method.getMethod()), method);
    }

    /**
     * Method that can be used to see if Method with given signature
     * is already registered.
     */
    public AnnotatedMethod lookup(String name, Class<?>[] paramTypes)
    {
        if (methodMap == null) {
            return null;
        }
        return methodMap.get(new MethodSignature(name, paramTypes));
    }

    public AnnotatedMethod find(Method method)
    {
        if (methodMap == null) {
            return null;
        }
        return methodMap.get(new MethodSignature(method));
    }

    /**
     * Returns the removed method, or null when none matched or nothing is registered.
     */
    public AnnotatedMethod removeByMethod(Method m)
    {
        AbstractMap<MethodSignature, AnnotatedMethod> map = methodMap;
        if (map != null) {
            return map.remove(new MethodSignature(m));
        }
        return null;
    }

    @Override
    public Iterator<AnnotatedMethod> iterator() {
        if (methodMap != null) {
            // Iterates in insertion order over the live map values.
            return methodMap.values().iterator();
        }
        return Collections.<AnnotatedMethod>emptyList().iterator();
    }
    
    /**
     * Method that would "unregister" method with specified signature:
     * that is, removing it if it has been registered.
     */
    public AnnotatedMethod unregister(AnnotatedMethod am) {
        // Removes by signature, so it can drop a different AnnotatedMethod registered with the
        // same signature.
        return removeByMethod(am.getMethod());
    }

    public boolean isEmpty() {
        return (methodMap == null) || (methodMap.size() == 0);
    }

    public int size() {
        return (methodMap == null) ? 0 : methodMap.size();
    }
}
