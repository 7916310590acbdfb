/*
 * Enumerates connection kinds (Wi-Fi, 2G through 5G, and other), each tied to a label string
 * returned by getTypeValue.
 */
package com.velravik.libanalytics.http.enums;

public enum NetType {
    /**
     * wifi
     */
    WIFI("WIFI"),

    /**
     * 2G
     */
    GSM("2G"),

    /**
     * 3G
     */
    SCDMA("3G"),

    /**
     * 4G
     */
    LTE("4G"),

    /**
     * 5G
     */
    FIFTHG("5G"),

    /**
     * 其他
     */
    OTHER("other");

    /**
     * Stores the label from each constant's declaration, e.g. LTE keeps "4G" and FIFTHG keeps
     * "5G".
     */
    NetType(String type) {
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
