package cn.ad.code;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad plugins loaded in this process, by network and ad type.
 */
public class PluginLoader {
    /**
     * By "adnId_type": the plugin's class loader and its PluginEntry.
     */
    public static final Map<String, Object[]> states = new ConcurrentHashMap<>();

    /**
     * The plugin's class loader and entry, or null when it is not loaded.
     */
    public static Object[] getPluginState(int adnId, int type) {
        return states.get(adnId + "_" + type);
    }

    /**
     * Builds the plugin's entry with the constructor that takes the given arguments.
     */
    public static boolean invokePlugin(int adnId, int type, Class<?> entryClass, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (entryClass == null) return false;
        for (Constructor<?> c : entryClass.getConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.newInstance(args);
                return true;
            }
        }
        throw new NoSuchMethodException(entryClass.getName());
    }
}
