/*
 * Five popup content kinds, each holding a fixed int code from 1 to 5.
 */
package com.velravik.sdk.platform.entity.cloud;

public enum PopupType {
    TEXT (1),
    IMAGE(2),
    VIDEO(3),
    GIF  (4),
    H5   (5);

    private final int val;

    PopupType(int val) {
        this.val = val;
    }
}
