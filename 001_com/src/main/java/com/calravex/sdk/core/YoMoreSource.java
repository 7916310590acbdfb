/*
 * Registers ad source implementations in the AdSourceRegistry singleton's sources map, keyed by
 * platform id and wrapped in AdSourceWrapper. Null sources are ignored.
 */
package com.calravex.sdk.core;

import com.calravex.sdk.core.adapter.YMAdSource;
import com.calravex.sdk.AdLogger;
import com.calravex.sdk.AdSourceRegistry;
import com.calravex.sdk.AdSourceWrapper;

/**
 * YoMoreSource广告源注册入口
 */
public class YoMoreSource {

    /**
     * 注册广告源。
     * <p>
     * 按 platformId 保存广告源实现。
     *
     * @param source 要注册的广告源实例，为 null 时忽略
     */
    public static void register(YMAdSource source) {
        AdSourceRegistry registry = AdSourceRegistry.Holder.INSTANCE;
        registry.getClass();
        if (source != null) {
            // put replaces any source already registered under the same platform id, so the last
            // registration wins.
            registry.sources.put(source.getPlatformId(), new AdSourceWrapper(source));
            AdLogger.debug("\u5e7f\u544a\u6e90\u6ce8\u518c\uff1aplatformId=", source.getPlatformId());
        }
    }
}
