package com.velravik.video.plugin.constant;

/**
 * 插件信息(下载url,插件名,版本等)
 */
public abstract class PluginInfo {

    /**
     * 获取插件下载Url
     */
    public abstract String getPluginDownLoadUrl();

    /**
     * 获取插件名
     */
    public abstract String getPluginName();

    /**
     * 获取插件新版本号
     */
    public abstract int getPluginNewestVersionValue();

}
