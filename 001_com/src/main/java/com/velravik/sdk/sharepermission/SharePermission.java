package com.velravik.sdk.sharepermission;

/**
 * Share rights that depend on a device feature; each carries its permission value.
 */
public enum SharePermission {
    /*语音对讲*/
    LIVE_TALK(DevSharePermission.PERMISSION_TALKING),
    /*历史本地录制*/
    SD_CARD_RECORD(DevSharePermission.PERMISSION_LOCAL_RECORD),
    /*历史云录制*/
    CLOUD_RECORD(DevSharePermission.PERMISSION_CLOUD);

    private final int value;

    SharePermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
