package com.lanlevio.adapter.lemon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the page components that a launcher registers once the new live page is switched on,
 * one per component class (a later registration of the same class replaces the earlier one).
 */
public final class ComponentRegistry {

    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentRegistry() {
    }

    public static void register(Object component) {
        COMPONENTS.put(component.getClass(), component);
    }
}
