/*
 * Abstract contract for plugin descriptions: version value, name, download URL and entry.
 */
package com.velravik.video.plugin.constant;

public abstract class Plugin {
    public abstract int getPluginNewestVersionValue();  //获取最新的插件版本号

    public abstract String getPluginName();

    public abstract String getPluginDownLoadUrl();
    
    public abstract String getEntry();
    
}
