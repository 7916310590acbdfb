package cn.ad.code;

import java.lang.reflect.InvocationTargetException;

public class PluginManager {
    /**
     * Starts an ad network's plugin for one load; false when the plugin is not there.
     */
    public interface Invoker {
        boolean invokeLoad(int adnId, int type, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
    }
}
