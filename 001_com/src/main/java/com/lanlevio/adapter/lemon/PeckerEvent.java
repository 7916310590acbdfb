/*
 * A loggable event whose state is a mutable parameter map. At construction the map is seeded with
 * a version, the action, the category and the creation time, given as epoch milliseconds in text
 * form. put adds more entries, and accept lets a visitor fill in its own fields before the map is
 * read.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class PeckerEvent implements ErrorReporter.Event {

    public final HashMap<String, Object> params;

    public final String timestamp;

    public PeckerEvent(String action, String category) {
        params = new HashMap<>();
        timestamp = String.valueOf(System.currentTimeMillis());
        params.put("ver", "2.0.0");
        // A null action or category is stored as the text "<null>", so these keys are never
        // missing.
        params.put("pecker_action", null == action ? "<null>" : action);
        params.put("pecker_category", null == category ? "<null>" : category);
        params.put("event_timestamp", timestamp);
    }

    public static PeckerEvent create(String action, String category) {
        return new PeckerEvent(action, category);
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Returns the live map, not a copy, so callers can change the event's contents.
        return params;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * 添加参数
     * @param name 参数名
     * @param value 参数值；当value为null时被忽略
     * @return 本事件
     */
    @Override
    public PeckerEvent put(@NonNull String name, @Nullable Object value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    @Override
    public PeckerEvent accept(@NonNull ErrorReporter.Visitor visitor) {
        visitor.fillEvent(this);
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
