/*
 * Maps family confirmation states 0 to 2 to constants, and returns null when no constant matches.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyConfirmType {
    /**
     * 成员未确认
     */
    MEMBER_CONFIRM(0),
    /**
     * 已确认
     */
    IS_CONFIRMED(1),
    /**
     * 家庭创建者确认
     */
    CREATER_CONFIRM(2);

    private int type;

    private FamilyConfirmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any value outside 0 to 2, such as 3, returns null. Callers must check for null, because
     * switching on a null enum throws a NullPointerException.
     */
    public static FamilyConfirmType getFamilyConfirmType(int value) {
        if (value == MEMBER_CONFIRM.type) {
            return MEMBER_CONFIRM;
        } else if (value == IS_CONFIRMED.type) {
            return IS_CONFIRMED;
        } else if (value == CREATER_CONFIRM.type) {
            return CREATER_CONFIRM;
        }
        return null;
    }
}
