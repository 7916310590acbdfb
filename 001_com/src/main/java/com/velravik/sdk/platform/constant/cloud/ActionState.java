/*
 * Bind states coded 0 and 1; getType, an instance method, maps a code back and returns null for
 * any other number.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum  ActionState {

    UNBIND(0),
    BIND(1)

    ;

    private int num;

    ActionState(int num) {
        this.num = num;
    }

    public ActionState getType(int num) {
        if (num == UNBIND.num) {
            return UNBIND;
        }
        if (num == BIND.num) {
            return BIND;
        }
        return null;
    }
    public int getNum() {
        return num;
    }
}
