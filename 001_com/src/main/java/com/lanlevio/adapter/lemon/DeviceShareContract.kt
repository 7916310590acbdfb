/*
 * Groups the sharing contracts: a view that receives the shared user list, errors, loading and
 * dismiss events, and a callback that hands the selected phone numbers back.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple

/**
 * 设备分享相关接口
 */
interface DeviceShareContract {
    /**
     * 共享用户列表页面接口
     */
    interface SharedUsersView : ExtraMarker {

        fun onSharedUsersLoaded(sharedUsers: List<SharedUserInfoSimple>)

        fun onShareError(error: String)

        fun onDismiss()

        fun onLoading()

    }

    /**
     * 类似一个执行回调，想给执行者传递数据的
     */
    interface SelectionCallback {
        fun onSelected(phoneNumbers: List<String>)
    }
}
