/*
 * Lists system-message kinds by their integer code, with a lookup from code to constant.
 */
package com.velravik.sdk.platform.message.system;

public enum SdkSysMsgType {
    SHARE_DEVICE(1),
    SUBSCRIBE_PAY_SUCCESS(2),
    SUBSCRIBE_CANCEL_SUCCESS(3),
    SUBSCRIBE_ARREARS(4),
    SUBSCRIBE_CHARGE_SUCCESS(5),
    LOCK_STATE_CHANGE(6),
    LOCK_ADD_USER(7),
    CLOUD_EXPIRE_REMIND(8),
    STRANGE_LOGIN(9),
    DEVICE_UNBIND_SERVICE_GET(10),
    DEVICE_UNBIND_REJECT(11),
    DEVICE_UNBIND_ACCESS(12),
    DEVICE_UNBIND_SUCCESS(13),
    DEVICE_UNBIND_APPROVE(14),
    DEVICE_UNBIND(15),
    /**
     * Codes run 1 to 15 and then jump to 999, so anything in between has no constant.
     */
    NORMAL_SYSTEM_INFO(999), //系统通知 普通消息;
    ;

    private final int code;

    SdkSysMsgType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over all constants; an unmatched code returns null, which the result classes
     * store unchecked in msgType.
     */
    public static SdkSysMsgType type(int msgType) {
        SdkSysMsgType[] values = values();
        for (SdkSysMsgType value :
                values) {
            if (value.code == msgType) {
                return value;
            }
        }
        return null;
    }
}
