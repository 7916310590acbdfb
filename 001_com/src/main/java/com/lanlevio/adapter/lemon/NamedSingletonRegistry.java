/*
 * Keeps one shared instance per name, created on first request; each instance holds a single int
 * that starts at 1.
 */
package com.lanlevio.adapter.lemon;

import java.util.concurrent.ConcurrentHashMap;

public class NamedSingletonRegistry {

    public static final String TAG = "mh7";

    public static ConcurrentHashMap<String, NamedSingletonRegistry> instances = new ConcurrentHashMap<>();
    public volatile int value = 1;

    /**
     * Static and synchronized, so the check-then-put is atomic and two callers asking for the same
     * new name get the same object.
     */
    public synchronized static NamedSingletonRegistry getInstance(String name) {
        if (!instances.containsKey(name)) {
            NamedSingletonRegistry instance = new NamedSingletonRegistry();
            instances.put(name, instance);
        }
        return instances.get(name);
    }

    public synchronized void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
