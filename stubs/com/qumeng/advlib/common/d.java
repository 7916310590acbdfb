/* Stand-in for the QuMeng ad SDK (not served): loads no ad, reports no fill. */
package com.qumeng.advlib.common;

import java.lang.reflect.Method;

/** Reflective call helper: d.a(target).a(method, args).c() gives the call's result. */
public class d {
    private final Object target;

    private d(Object target) {
        this.target = target;
    }

    public static d a(Object target) {
        return new d(target);
    }

    public d a(String methodName, Object[] args) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method m : cls.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        return new d(m.invoke(target, args));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no method " + methodName);
    }

    public Object c() {
        return target;
    }
}
