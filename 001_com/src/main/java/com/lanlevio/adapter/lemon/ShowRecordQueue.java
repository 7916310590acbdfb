/*
 * Tracks request timestamps in a one-minute sliding window kept in a static deque shared by all
 * callers; the synchronized static methods guard it with the class lock.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayDeque;

/**
 * 记录最近一分钟内的请求时间戳；超过阈值时仅打印日志，不做限流。
 */
public abstract class ShowRecordQueue {

    /** 请求时间戳队列 */
    public static final ArrayDeque<Long> requestTimes = new ArrayDeque<>();

    /**
     * 记录一次请求时间戳。
     *
     * <ol>
     *   <li>清除 1 分钟之前的旧记录。</li>
     *   <li>如果最近 1 分钟内请求次数 ≥ 20，仅打印日志，不阻断。</li>
     *   <li>无论如何都记录本次请求时间戳。</li>
     * </ol>
     */
    public static synchronized void recordRequest() {
        long now = System.currentTimeMillis();

        // 清除 1 分钟之前的旧记录
        while (!requestTimes.isEmpty() && now - requestTimes.peekFirst() > 60 * 1000) {
            requestTimes.pollFirst();
        }

        int maxRequest = 20;
        // Reaching 20 only logs, so the 21st call still adds its timestamp and the deque can grow
        // past 20.
        if (requestTimes.size() >= maxRequest) {
            AdLogger.logLine("每分钟请求达阈值(" + maxRequest + ")，但本地限流已关闭 → 照常放行");
            // 不 return，继续记录
        }

        requestTimes.addLast(now);
    }

    /** 空实现 */
    public static synchronized void reset() {
    }

    /** 空实现 */
    public static synchronized void release() {
    }
}
