package com.velravik.libanalytics.http.enums;

/**
 * Event size classes; getTypeValue returns the number sent as pecker_type.
 */
public enum PeckerType {
    //事件
    EVENT_TYPE_EVENT(1),
    //小数据
    EVENT_TYPE_LITTLE(2),
    //大数据(带日志文件)
    EVENT_TYPE_BIG(3);

    private int typeValue;

    PeckerType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
