/*
 * Lists mobile network carriers plus a "none" value, each carrying a lowercase string that
 * getTypeValue returns.
 */
package com.velravik.libanalytics.http.enums;

public enum NetOperator {
    /**
     * 中国移动
     */
    CHINA_MOBILE("china_mobile"),

    /**
     * 中国联通
     */
    CHINA_UNICOM("china_unicom"),

    /**
     * 中国电信
     */
    CHINA_TELECOM("china_telecom"),

    /**
     * 不可用
     */
    NONE("none");

    /**
     * Keeps the string given in each constant's declaration; every constant passes a distinct
     * value, e.g. CHINA_UNICOM stores "china_unicom".
     */
    NetOperator(String type) {
        this.typeValue = type;
    }

    public static EventType fromTypeValue(String typeValue) {
        for (EventType type : EventType.values()) {
            if (type.getTypeName().equals(typeValue)) {
                return type;
            }
        }
        return null;
    }

    public String getTypeValue() {
        return typeValue;
    }

    private String typeValue;
}
