/*
 * Declares the requests that set or read a device's share permission, keyed by sub_cmd and device
 * id.
 */
package com.garviza.video.plugin.c314.setting.share;

/**
 * Results come back asynchronously through IxraLiaSharePermissionView.
 */
public interface IxraLiaSharePermissionPresenter {
    void setIxraLiaSharePermission(int sub_cmd, String deviceId, boolean isGranted, int sharePermissionType);
    void getIxraLiaSharePermission(int sub_cmd, String deviceID);
}
