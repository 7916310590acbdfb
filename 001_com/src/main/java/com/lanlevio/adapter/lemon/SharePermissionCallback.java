/*
 * Receives the result of a share-permission request: six flags when it succeeds, or the Throwable
 * that caused it to fail.
 */
package com.lanlevio.adapter.lemon;

public interface SharePermissionCallback {
    /**
     * 获取分享权限成功
     */
    void onGetSharePermissionSuccess(boolean list, boolean playbackEnable, boolean desensitization,
                                     boolean isGotOwnInfo, boolean isOwner, boolean key);

    /**
     * 获取分享权限失败
     *
     * @param throwable 异常信息
     */
    void onGetSharePermissionFailure(Throwable throwable);
}
