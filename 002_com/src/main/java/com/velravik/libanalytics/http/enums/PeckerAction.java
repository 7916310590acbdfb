package com.velravik.libanalytics.http.enums;

/**
 * Actions within a category; getTypeValue returns the string sent as pecker_action.
 */
public enum PeckerAction {
    //登录
    EVENT_TYPE_LOGIN("login"),
    //删除
    EVENT_TYPE_DELETE("delete"),
    //观看
    EVENT_TYPE_WATCH("watch"),
    //通话
    EVENT_TYPE_CALL("call"),
    //域名解析
    EVENT_TYPE_DNS_RESOLUTION("dns_resolution"),
    //全景绘制
    EVENT_TYPE_PANORAMA_DRAWING("panorama_drawing");

    private String typeValue;

    PeckerAction(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
