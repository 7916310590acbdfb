/*
 * Names the event categories as enum constants, each paired with the lowercase string used in
 * reports.
 */
package com.velravik.libanalytics.http.enums;

public enum PeckerCategory {

    /**给科技用的*/
    //综合
    EVENT_TYPE_GENERAL("general"),
    //账号
    EVENT_TYPE_ACCOUNT("account"),
    //设备
    EVENT_TYPE_DEVICE("device"),
    //视频
    EVENT_TYPE_VIDEO("video"),
    //云服务
    EVENT_TYPE_CLOUD_SERVICE("cloud_service"),
    //推广
    EVENT_TYPE_PROMOTION("promotion"),
    //设备音频
    EVENT_TYPE_AUDIO("audio"),
    //其他
    EVENT_TYPE_OTHER("other"),

    /**给UI用的*/
    //追踪页面流失分析
    EVENT_TYPE_PAGE_RETAIN("page_retain"),
    //语音通话
    EVENT_TYPE_VOIP_CALL("voip_call"),
    /**
     * This lone semicolon ends the constant list so the field and methods can follow.
     */
    ;
    private String typeValue;

    private PeckerCategory(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Scans EventType.values() in order and returns the first whose getTypeName equals typeValue,
     * or null if none matches; the result is an EventType, not a PeckerCategory.
     */
    public static EventType fromTypeValue(String typeValue) {
        for (EventType type : EventType.values()) {
            if (type.getTypeName().equals(typeValue))
                return type;
        }

        return null;
    }

    /**
     * Gives the paired string, for example "voip_call" for EVENT_TYPE_VOIP_CALL.
     */
    public String getTypeValue() {
        return typeValue;
    }


}
