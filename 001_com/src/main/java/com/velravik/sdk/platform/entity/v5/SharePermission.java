/*
 * Enum with one constant, OTHER, which carries the number 0.
 */
package com.velravik.sdk.platform.entity.v5;

public enum SharePermission {
    OTHER(0);

    int num;

    SharePermission(int i) {
        num = i;
    }

    public int getNum(SharePermission code) {
        return 0;
    }
}
