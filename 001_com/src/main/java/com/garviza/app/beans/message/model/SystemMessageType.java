package com.garviza.app.beans.message.model;

/**
 * The kinds of share system message, set from the share action of the SDK message.
 */
public enum SystemMessageType {
    /**
     * 他人分享设备给我
     */
    OTHER_SHARE_DEVICE_TO_ME,
    /**
     * 他人取消分享给我
     */
    OTHER_CANCEL_SHARE_TO_ME,
    /**
     * 他人接受我的分享
     */
    OTHER_ACCEPT_MY_SHARE,
    /**
     * 他人拒绝我的分享
     */
    OTHER_REJECT_MY_SHARE,
    /**
     * 他人接受后又取消
     */
    OTHER_ACCEPT_THEN_CANCEL
}
