/*
 * Groups the device-sharing contracts: three view interfaces, each an ExtraMarker, receive loading
 * and message callbacks, shared-device lists with share results and errors, and deletion results.
 * ShareActionModel declares the requests to share, cancel sharing, change permissions and remove
 * users.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo

interface ShareDeviceContract {

    interface ShareLoadingView : ExtraMarker {
        fun onLoading()
        fun onDismiss()
        fun showMessage(message: String)
    }

    interface ShareDeviceView : ExtraMarker {
        fun showSharedDevices(devices: List<SharedDeviceAndUserInfo>, isPullRefresh: Boolean)
        fun onShareError(source: Int)
        fun onShareResult(success: Boolean, users: List<String>)
    }

    interface ShareUserView : ExtraMarker {
        fun onDeleteSuccess()
        fun onDevicesDeleted(devices: List<String>)
    }

    interface ShareActionModel {
        fun shareToUser(devId: String)
        fun cancelShare(userId: List<String>)
        fun updatePermissions(userId: List<String>, isAdd: Boolean)
        fun removeUsers(userId: List<String>, devId: String)
    }
}
