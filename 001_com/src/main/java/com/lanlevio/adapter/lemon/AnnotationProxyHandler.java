/*
 * Gives annotation instances a parent LocatedNode. wrap first looks for a TypeAnnotationLocation
 * registered for the annotation's type; HANDLERS is filled once from AnnotationRegistry when the
 * class loads. If none is registered, wrap builds a dynamic proxy that implements both the
 * annotation type and LocatedNode. Its handler answers LocatedNode methods itself and passes every
 * other call to the wrapped annotation. When no proxy can be built, the caller gets the original
 * annotation back unchanged.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link InvocationHandler} which redirects all method calls to an {@link Annotation} delegate
 * and contains a reference to the containing {@link LocatedNode}.
 */
public class AnnotationProxyHandler implements InvocationHandler, LocatedNode, TextRepresentable {

    /**
     * Annotations which have their own wrappers, keyed by annotation type.
     * Filled by the static initializer.
     */
    public final static Map<Class, TypeAnnotationLocation> HANDLERS = new HashMap<>();

    static {
        for (TypeAnnotationLocation h : AnnotationRegistry.getAll()) {
            HANDLERS.put(h.annotationType(), h);
        }
    }

    public final Annotation annotation;
    /**
     * Holds the parent node that getParent returns. Calls are not sent to it.
     */
    public final LocatedNode delegate;

    public AnnotationProxyHandler(Annotation delegate, LocatedNode parent) {
        this.annotation = delegate;
        this.delegate = parent;
    }


    public static <A extends Annotation> A wrap(A a, LocatedNode parent) {
        if (a==null) return null;

        final Class type = a.annotationType();
        if (HANDLERS.containsKey(type)) {
            return (A) HANDLERS.get(type).withAnnotation(parent, a);
        } else {
            final ClassLoader classLoader = ClassLoaders.getClassLoader(AnnotationProxyHandler.class);

            try {
                // If this class loader resolves the type name to a different Class object, a proxy
                // built there could not be cast to the caller's type. In that case the bare
                // annotation is returned.
                if (Class.forName(type.getName(), false, classLoader) != type) return a;
                return (A) Proxy.newProxyInstance(classLoader,
                                                  new Class[]{type, LocatedNode.class},
                                                  new AnnotationProxyHandler(a, parent));
            } catch (ClassNotFoundException e) {
                return a;
            } catch (IllegalArgumentException e) {
                // Proxy.newProxyInstance throws IllegalArgumentException, for example when an
                // interface is not visible from the loader. That case also falls back to the
                // unwrapped annotation.
                return a;
            }
        }
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // Methods declared by LocatedNode run against this handler, which implements that
            // interface. All other instance methods run on the wrapped annotation.
            if (LocatedNode.class == method.getDeclaringClass()) {
                return method.invoke(this, args);
            } else if (Modifier.isStatic(method.getModifiers())) {
                throw new IllegalArgumentException();
            } else {
                return method.invoke(annotation, args);
            }
        } catch (InvocationTargetException e) {
            // Rethrows the exception the target method threw, so callers see the same exception a
            // direct call would raise.
            if (e.getTargetException()!=null) {
                throw e.getTargetException();
            } else {
                throw e;
            }
        }
    }

    @Override
    public TextRepresentable getLocation() {
        return this;
    }

    @Override
    public String toString() {
        return annotation.toString();
    }

    @Override
    public LocatedNode getParent() {
        return delegate;
    }
}
