/*
 * Requests that fetch the share permissions of one device.
 */
package com.garviza.video.plugin.c314.share;

public interface SharedDevicePermissionPresenter {
    void getPlugSharedAdvancePermission(int userId, String devId);

    void getSharedToMeDevPermission(String devId);
}
