/*
 * Maps analytics event kinds to the string names they carry, with a reverse lookup from name to
 * constant.
 */
package com.velravik.libanalytics.http.enums;

public enum EventType {
    /**
     * 默认事件
     */
    EVENT_TYPE_DEFAULT("default"),

    /**
     * 95数据指标
     */
    EVENT_TYPE_NINTY_FIFTH("live_video_p95"),

    /**
     * 崩溃日志上传
     */
    EVENT_TYPE_CRASH("crash");

    EventType(String type) {
        this.typeName = type;
    }

    /**
     * Scans all constants in declaration order and returns null when none matches, including for a
     * null argument, since equals(null) is false.
     */
    public static EventType fromTypeName(String typeName) {
        for (EventType type : EventType.values()) {
            if (type.getTypeName().equals(typeName)) {
                return type;
            }
        }
        return null;
    }

    public String getTypeName() {
        return typeName;
    }

    private String typeName;
}
