package com.velravik.libanalytics.http.enums;

/**
 * Action types; getTypeValue returns the string sent as action_type.
 */
public enum ActionType {
    //无
    NULL(""),
    //通用
    EVENT_TYPE_COMMON("common"),
    //直播
    EVENT_TYPE_LIVE_VIDEO("live_video"),
    //直播95指标
    EVENT_TYPE_LIVE_VIDEO_P95("live_video_p95");

    private String typeValue;

    ActionType(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
