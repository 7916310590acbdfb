/* Stand-in for the QuMeng ad SDK (not served): loads no ad, reports no fill. */
package com.qumeng.advlib.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of interface classes to the plugin classes that implement them. */
public class b {
    private static final b INSTANCE = new b();
    private final Map<Class, Class> classes = new ConcurrentHashMap<>();

    public static b c() {
        return INSTANCE;
    }

    public void a(Class key, Class impl) {
        if (key != null && impl != null) classes.put(key, impl);
    }
}
