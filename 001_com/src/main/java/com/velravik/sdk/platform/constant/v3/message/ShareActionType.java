/*
 * Share actions for devices and friends, keyed by the codes 1 through 8, with a lookup from code
 * to constant.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 类描述：分享动作类型，包括设备分享动作，和好友分享动作
 * 1、拥有分享设备权限的用户分享给其他好友
 * 2、好友接受分享
 * 3、好友拒绝分享
 * 4、拥有者取消分享
 * 5、分享者取消分享
 * 6、设备被删除
 * 7、权限被修改
 * 8、分享设备给其他好友
 */
public enum ShareActionType {
    OWN_SHARE_DEVICE(1),
    RECIEVER_ACCEPT(2),
    RECIEVER_REFUSE(3),
    OWNER_CANNEL_SHARE(4),
    SHARER_CANNEL_SHARE(5),
    DEVICE_DELETE_BY_USER(6),
    PERMISSIONS_MODIFY_BY_USER(7),
    SHARE_DEV_TO_OTHER(8),
    ;
    ShareActionType(int type) {
        this.type = type;
    }

    private int type;

    /**
     * Scans values() for an exact match and returns null for any other code, such as 0 or 9.
     */
    public static ShareActionType type(int type) {
        for (ShareActionType share : ShareActionType.values()) {
            if (type == share.type) {
                return share;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
