package cn.ad.code;

public interface PluginHandle {
    Object getInstance();
}
