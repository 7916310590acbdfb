package com.calravex.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 轻量事件追踪对象。
 *
 * <p>采用链式 API 填充字段，内部维护 {@link JSONObject} 作为参数载体，
 * 最终调用 {@link #report()} 时统一上报或持久化。
 */
public final class TrackEvent {
    /**
     * 事件参数集合
     */
    public final JSONObject params = new JSONObject();

    /**
     * 事件名称
     */
    public String eventName;

    /**
     * 提交事件。
     *
     * <p>参数先交给 {@link TrackSender}；普通事件再通过 {@link EventUploader} 上报，
     * 若事件为 {@code crash}，则写入 {@link CrashStore}。
     */
    public void report() {
        // Every event goes to TrackSender first. Crash events are then stored under yo_track_crash
        // in the YoSDKDefault store instead of being uploaded by EventUploader.
        JSONObject params = getParams(this);
        if ("crash".equals(getEventName(this))) {
            DebugLogger.info("崩溃信息保存");
            if (params != null) {
                TrackSender.Holder.INSTANCE.upload(params);
                CrashStore.getInstance("YoSDKDefault").save("yo_track_crash", params.toString());
            }
        } else if (params != null) {
            TrackSender.Holder.INSTANCE.upload(params);
            EventUploader.upload(params, null);
        }
    }

    /**
     * 安全地向事件参数中写入字段。
     *
     * @param key   参数名
     * @param value 参数值；空字符串或 {@code null} 会被忽略
     * @return 当前链式对象
     */
    public <T> TrackEvent put(String key, T value) {
        // Null values and empty strings leave the key absent, and they never remove a value
        // already stored under that key.
        if (value == null) {
            return this;
        }
        if (value instanceof String && TextUtils.isEmpty((String) value)) {
            return this;
        }
        try {
            // JSONObject rejects non-finite numbers such as NaN; the field is then dropped
            // silently and the chain continues.
            this.params.put(key, value);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public static JSONObject getParams(TrackEvent event) {
        return event.params;
    }

    public static String getEventName(TrackEvent event) {
        return event.eventName;
    }
}
