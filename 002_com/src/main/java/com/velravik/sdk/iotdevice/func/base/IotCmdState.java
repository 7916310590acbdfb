/*
 * Maps IoT command outcomes to their integer codes, 0 for success and 1 for failure, and back
 * again.
 */
package com.velravik.sdk.iotdevice.func.base;

public enum IotCmdState {

    SUCCESS(0), FAIL(1);//成功,失败
    private int value;

    IotCmdState(int state) {
        this.value = state;
    }

    public int getValue() {
        return value;
    }

    public static IotCmdState getIotCmdState(int state) {
        if (state == SUCCESS.value) {
            return SUCCESS;
        }
        if (state == FAIL.value) {
            return FAIL;
        }
        // Any other code, such as 2, yields null.
        return null;
    }
}
