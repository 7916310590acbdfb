/*
 * Defines the contract between a host activity and a child fragment. Getters give the child the
 * host's selected channel, device id, orientation, share permission and scroll visibility, and the
 * other methods carry selection, touch, error and settings-navigation events back to the host.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.bean.DeviceSharePermission

/**
 * <pre>
 *     desc   : 用于通信的接口
 * </pre>
 */
interface HostChannelCallback {
    /** 获得宿主Activity的选择的频道 */
    fun getHostChannelSelect(): Int

    /** 获得宿主Activity的设备id */
    fun getHostDeviceId(): String

    /** 手机屏幕将要旋转的orientation */
    fun getHostOrientation(): Int

    /**
     * Read on each call.
     */
    fun getHostDeviceSharePermission(): DeviceSharePermission

    /** ScrollView是否为INVISIBLE状态 */
    fun isScrollViewInvisible(): Boolean

    /** 宿主Activity通知子Fragment时，控件被选中了 */
    fun onChannelSelected(clickChannel: Int, deviceId: String)

    fun onSingleTouchForParent(reason: Int)

    fun showErrorDialogFromChild(errorMsg: String)

    fun navigateToSetting()
}
