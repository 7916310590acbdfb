/*
 * Abstract description of a video plugin: name, entry activity class name, download address and
 * newest version number.
 */
package com.garviza.libreplugin.constant;

public abstract class Plugin {
    public abstract String getPluginName();

    public abstract String getEntry();

    public abstract String getPluginDownLoadUrl();

    public abstract int getPluginNewestVersionValue();
}
