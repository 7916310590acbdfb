/* Stand-in for RePlugin's PluginInfo (not served on Maven Central): name, package, version and file
 * of an installed plugin. */
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String name;
    private final String packageName;
    private final int version;
    private final String path;

    public PluginInfo(String name, String packageName, int version, String path) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "PInfo { <" + name + ":" + version + "> [" + packageName + "] path=" + path + " }";
    }
}
