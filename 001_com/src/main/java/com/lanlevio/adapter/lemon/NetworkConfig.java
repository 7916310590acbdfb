package com.lanlevio.adapter.lemon;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络层通用配置与后台线程池。
 * 持有全局用户代理字符串，以及按需创建线程的 {@link ExecutorService}。
 */
public abstract class NetworkConfig {

    /** 后台线程池（缓存线程池） */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** 自定义用户代理字符串 */
    public static volatile String userAgent;

    /**
     * 将当前设定的用户代理写入 HTTP 请求头。
     * 若用户代理未配置或为空串，则不做任何操作。
     *
     * @param connection 目标 HTTP 连接
     */
    public static void applyUserAgent(HttpURLConnection connection) {
        // The volatile field is read once, so the check and the header write see the same value
        // even if another thread replaces it.
        String ua = userAgent;
        if (ua != null && !ua.isEmpty()) {
            connection.setRequestProperty("User-Agent", ua);
        }
    }
}
