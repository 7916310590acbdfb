/*
 * Implements PluginManager.Invoker. It looks up the plugin state for an adn id and type and
 * returns false when there is none. Otherwise it builds an argument array of context, global
 * config, ad id and extra info, and asks PluginLoader to invoke the entry's class. args must hold
 * a Context at index 0 and an AdInfo at index 1, or the casts and indexing throw to the caller.
 */
package cn.ad.code;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class PluginInvokeHandler implements PluginManager.Invoker {
    @Override
    public boolean invokeLoad(int adnId, int type, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] pluginInfo = PluginLoader.getPluginState(adnId, type);
        if (null == pluginInfo) return false;
        ClassLoader classLoader = (ClassLoader) pluginInfo[0];
        PluginEntry entry = (PluginEntry) pluginInfo[1];
        Context context = (Context) args[0];
        AdInfo adInfo = (AdInfo) args[1];
        Object[] config = new Object[]{context, ((ConfigProvider) SdkGlobals.adConfig).getConfig(), adInfo.getAdId(), adInfo.extraInfo};
        return PluginLoader.invokePlugin(adnId, type, entry.entryClass, config);
    }
}
