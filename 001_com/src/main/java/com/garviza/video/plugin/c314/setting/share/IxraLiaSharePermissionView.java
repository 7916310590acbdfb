/*
 * Callbacks for the outcome of share permission set and read requests, invoked on the main thread
 * by IxraLiaSharePermissionPresenterImpl.
 */
package com.garviza.video.plugin.c314.setting.share;

public interface IxraLiaSharePermissionView {
    void onSetPlugSharePermissionSuccess(int sharePermissionType);
    void onSetPlugSharePermissionFail(boolean isGranted);

    void onGetPlugSharePermissionSuccess(boolean isLocalPermissionGranted, boolean isCloudPermissionGranted);
    void onGetPlugSharePermissionFail();
}
