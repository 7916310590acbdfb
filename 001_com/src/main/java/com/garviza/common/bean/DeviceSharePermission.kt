/*
 * Caches which actions the current user may perform on one shared device. getSharePermission asks
 * ShareUserPermissionHelper, passing 1005 and the device id, unless a result is already held; the
 * helper answers through this object's callback overrides. Success stores six flags, marks the
 * result as held and tells the listener; failure only tells the listener the held state.
 * setDeviceIsOwner skips the query and grants everything.
 */
package com.garviza.common.bean

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ShareUserPermissionHelper
import com.lanlevio.adapter.lemon.SharePermissionCallback

class DeviceSharePermission(val deviceId: String) : SharePermissionCallback {

    private val TAG = "DeviceSharePermission"

    /**
     * Only one listener is held; a later set replaces it, and callbacks that arrive before any set
     * notify no one.
     */
    private var onSharePermissionListener: OnSharePermissionListener? = null

    /**
     * 标示是否获取到设备分享权限
     */
    var isSharePermissionGet = false

    /**
     * true: 有某权限, false: 没有该权限
     */
    var hasLivePermission = false
    var hasTalkPermission = false
    var hasPtzControlPermission = false
    var hasCloudMessagePermission = false
    var hasCalreRioPermission = false
    var hasLocalRecordPermission = false

    private val sharePermissionPresenter = ShareUserPermissionHelper(this)

    /**
     * 尝试获取分享权限信息, 已获取过则直接返回
     */
    fun getSharePermission() {
        // A failure leaves this false, so a later call queries again.
        if (isSharePermissionGet) {
            return
        }

        Log.i(TAG, "getSharePermission deviceId=$deviceId")
        sharePermissionPresenter.querySharePermission(1005, deviceId)
    }

    override fun onGetSharePermissionFailure(throwable: Throwable?) {
        Log.e(TAG, "onGetSharePermissionFailure error", throwable)
        // Passes the flag as it stands, false unless a result was stored meanwhile, so listeners
        // read it as not yet loaded.
        onSharePermissionListener?.onSharePermissionChange(isSharePermissionGet)
    }

    override fun onGetSharePermissionSuccess(
        hasLive: Boolean,
        hasCloud: Boolean,
        hasMessage: Boolean,
        hasTalkPermission: Boolean,
        hasVideoCtrlPermission: Boolean,
        hasLoacl: Boolean
    ) {
        this.hasLivePermission = hasLive
        this.hasTalkPermission = hasTalkPermission
        this.hasPtzControlPermission = hasVideoCtrlPermission
        // Names cross here: hasMessage feeds the cloud-message flag and hasCloud feeds
        // hasCalreRioPermission.
        this.hasCloudMessagePermission = hasMessage
        this.hasCalreRioPermission = hasCloud
        this.hasLocalRecordPermission = hasLoacl
        // Set after every flag so a listener reading them sees the full result.
        this.isSharePermissionGet = true

        Log.i(TAG, "onGetSharePermissionSuccess, $this")
        onSharePermissionListener?.onSharePermissionChange(isSharePermissionGet)
    }

    /**
     * Grants every permission with no query, and does not notify the listener.
     */
    fun setDeviceIsOwner() {
        hasLivePermission = true
        hasTalkPermission = true
        hasPtzControlPermission = true
        hasCloudMessagePermission = true
        hasCalreRioPermission = true
        hasLocalRecordPermission = true
        isSharePermissionGet = true
    }

    fun setOnSharePermissionListener(onSharePermissionListener: OnSharePermissionListener) {
        this.onSharePermissionListener = onSharePermissionListener
    }

    override fun toString(): String {
        return "DeviceSharePermission={deviceId=$deviceId, hasTalkPermission=$hasTalkPermission, hasPtzControlPermission=$hasPtzControlPermission," +
                " hasCloudMessagePermission=$hasCloudMessagePermission, hasCalreRioPermission=$hasCalreRioPermission, hasLocalRecordPermission=$hasLocalRecordPermission" +
                " }"
    }


    fun interface OnSharePermissionListener {
        fun onSharePermissionChange(isSharePermissionGet: Boolean)
    }

    fun hasReplayPermission(): Boolean {
        // Any one of the three is enough, e.g. local record alone being true gives true.
        return hasCloudMessagePermission || hasCalreRioPermission || hasLocalRecordPermission
    }
}
