/*
 * Sorts devices for the multi-screen list. The device whose id equals mDeviceId always comes
 * first. Every other pair is ordered by a rank from 0 to 7, built from three facts: whether the
 * device is online, whether it is the user's own, and whether its id is in the selection list
 * cached for this user and local device. Each call to compare re-reads and re-parses that cached
 * list.
 */
package com.lanlevio.adapter.lemon

import android.text.TextUtils
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.GetType
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device

//多画面的排序规则：
//1.当前设备排在最前面；
//2.在线(含挂起、休眠)的排前面，离线的排后面；
//3.再按是否是自己的设备、是否已选中排序
class MultiChannelComparator(private val mDeviceId: String) : Comparator<Device> {

    /**
     * Uses the application's device id when mDeviceId is empty. Only the cache key for the
     * selection list reads this value; the pinning check in compare uses mDeviceId directly.
     */
    val localDeviceId: String
        get() = if (TextUtils.isEmpty(mDeviceId)) VelravikApplication.get().dnDeviceId
        else mDeviceId

    override fun compare(lhs: Device, rhs: Device): Int {
        if (lhs.deviceId == rhs.deviceId) {
            return 0
        }

        // Both sides cannot match here, because equal ids already returned 0. So when exactly one
        // side equals mDeviceId, that side is pinned first.
        val lhsLocating = lhs.deviceId == mDeviceId
        val rhsIsLocating = rhs.deviceId == mDeviceId
        if (lhsLocating && !rhsIsLocating) {
            return -1
        } else if (!lhsLocating && rhsIsLocating) {
            return 1
        }

        val userId = UserCache.getCache().user.userAccountName
        // The cached value is a ';'-separated list. Empty entries are dropped and each entry is
        // cut at its first '_', so "a_1;b_2;;a_3" yields [a, b].
        val multiChannelDevicesString = AnalyticsTracker.getCachedString(
            true, userId, SELECTED_DEVICE_IDS_KEY + "_" + DeviceKeyFactory.sha256Hex(localDeviceId), "")
        val multiChannelDevices = multiChannelDevicesString!!.split(";")
            .filter { it.isNotEmpty() }
            .map { it.substringBefore("_") }
            .distinct()
        return computeSortRank(lhs, multiChannelDevices).compareTo(computeSortRank(rhs, multiChannelDevices))
    }

    fun computeSortRank(device: Device, multiChannelDevices: List<String>): Int {
        val isOnline = device.isOnline()
        // On the HuaWei flavor ownership comes from isMy; on other flavors it comes from getType
        // being MINE.
        val hasLocalLiveIndex = if (DataApplication.isFlavorHuaWei()) device.isMy
        else device.getType === GetType.MINE
        val isPreselected = device.deviceId in (multiChannelDevices)
        // Lower ranks sort first. Online own selected is 0, online own unselected 1, online other
        // selected 2, online other unselected 3, offline own selected 4, offline other selected 5,
        // offline own unselected 6, and anything else 7.
        return if (isOnline && hasLocalLiveIndex && isPreselected) 0
        else if (isOnline && hasLocalLiveIndex && !isPreselected) 1
        else if (isOnline && !hasLocalLiveIndex && isPreselected) 2
        else if (isOnline && !hasLocalLiveIndex && !isPreselected) 3
        else if (!isOnline && hasLocalLiveIndex && isPreselected) 4
        else if (!isOnline && !hasLocalLiveIndex && isPreselected) 5
        else if (!isOnline && hasLocalLiveIndex && !isPreselected) 6
        else 7
    }

    /**
     * Suspended and sleeping devices count as online.
     */
    fun Device.isOnline(): Boolean {
        val onlineType = onlineType
        return onlineType == OnlineType.ONLINE
                || onlineType == OnlineType.SUSPEND
                || onlineType == OnlineType.SLEEP
    }

    companion object {
        const val TAG = "MultiChannelComparator"
        const val SELECTED_DEVICE_IDS_KEY = "multi_channel_same_screen_select_device_ids"
    }

}
