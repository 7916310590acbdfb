/*
 * Maps member status 0 or 1 to constants, treating every unknown value as FORBIDDEN.
 */
package com.velravik.sdk.platform.constant.v3.family;

public enum FamilyMemberStatus {
    /**
     * 标识成员处于封禁状态
     */
    FORBIDDEN(0),
    /**
     * 标识成员处于可用状态
     */
    AVAILABLE(1);

    private int status;

    private FamilyMemberStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 1 is the only value that yields AVAILABLE. Every other value, such as 2 or -1, falls back to
     * FORBIDDEN.
     */
    public static FamilyMemberStatus getFamilyMemberStatus(int value) {
        if (value == FORBIDDEN.status) {
            return FORBIDDEN;
        } else if (value == AVAILABLE.status) {
            return AVAILABLE;
        }
        return FORBIDDEN;
    }
}
