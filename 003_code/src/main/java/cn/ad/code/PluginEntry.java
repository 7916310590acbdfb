package cn.ad.code;

/**
 * The class an ad plugin starts from.
 */
public class PluginEntry {
    public Class<?> entryClass;
}
