/*
 * Lists the binding and sharing states a plug device can report, each tied to an int code from -1
 * to 6, and maps a received code back to its constant.
 */
package com.velravik.sdk.platform.entity.v5;

public enum PlugDevStatus {

    /** 未知*/
    UNKNOWN(-1),
    /**获取设备信息成功*/
    GET_INFO_SUCCESS(0),
    /**已经是我的设备*/
    ISMY(1),
    /**疑似我的设备*/
    MAYBEMY(2),
    /**别人的设备*/
    ISOTHER(3),
    /**别人的设备且绑定过账号且已经关联有云存储*/
    ISOTHER_HAS_CLOUD(4),
    /**有人给我分享了这个设备*/
    SHARE(5),
    /**别人通过平台的服务给我分享了这个设备*/
    VELRAVIK_SHARE(6);

    /**
     * This is the code returned by getType and matched by getPlugDevStatu, not the ordinal, so
     * UNKNOWN has code -1 while its ordinal is 0.
     */
    private int type;

    PlugDevStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Values 0 to 6 are matched explicitly; every other value, including -1, falls through to
     * UNKNOWN.
     */
    public static PlugDevStatus getPlugDevStatu(int value) {
        if (ISMY.type == value) {
            return ISMY;
        } else if (MAYBEMY.type == value) {
            return MAYBEMY;
        } else if (ISOTHER.type == value) {
            return ISOTHER;
        } else if (ISOTHER_HAS_CLOUD.type == value) {
            return ISOTHER_HAS_CLOUD;
        } else if (SHARE.type == value) {
            return SHARE;
        } else if (VELRAVIK_SHARE.type == value) {
            return VELRAVIK_SHARE;
        } else if (GET_INFO_SUCCESS.type == value) {
            return GET_INFO_SUCCESS;
        } else {
            return UNKNOWN;
        }
    }
}
