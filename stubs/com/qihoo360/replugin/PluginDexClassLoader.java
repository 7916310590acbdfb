/* Stand-in for RePlugin's per-plugin class loader (not served on Maven Central): plugin classes are
 * compiled into this program, so it delegates to its parent. */
package com.qihoo360.replugin;

import com.qihoo360.replugin.model.PluginInfo;

public class PluginDexClassLoader extends ClassLoader {
    public final PluginInfo mPluginInfo;

    public PluginDexClassLoader(PluginInfo info, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(parent);
        mPluginInfo = info;
    }
}
