/*
 * Describes a loaded plugin. isReady requires a class loader, a positive version, and a handle
 * whose getInstance() is non-null.
 */
package cn.ad.code;

import java.util.Map;

public class PluginInfo {
    public int apiLevel;
    public int version;
    public ClassLoader classLoader;
    public PluginHandle pluginHandle;
    public Map<String, Class> classMap;
    public int loadCount = 0;

    public boolean isReady() {
        return null != classLoader && version > 0 && null != pluginHandle && null != pluginHandle.getInstance();
    }
}
