/*
 * Decides whether a device gets a one-time cloud-service tip, and picks the cloud-service icon
 * from a CVRs info response. The tip check runs through a chain of early exits: shared device,
 * local-mode device, then guide still pending. Only after those does it read per-device counters
 * in AnalyticsTracker, keyed by a prefix plus the SHA-256 hex of the device id. The icon update
 * reads only the response and the product feature flag, and writes one drawable to the given
 * ImageView.
 */
package com.lanlevio.adapter.lemon

import android.widget.ImageView
import com.garviza.common.R
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.device.ProductFeature

internal object CvrsInfoHelper {
    val TAG = "CvrsInfoHelper"

    /**
     * Returns true at most once per stored counter: the first qualifying call raises
     * CLOUD_TIPS_TIMES_ from 0 to 1, so later calls fall through to false. A stored
     * CLOUD_FREE_TIPS_TAG_ of true blocks the tip outright, and a null description never shows it.
     */
    fun shouldShowCloudTips(mDeviceId: String, isShare: Boolean, response: GetCVRsInfo2Response): Boolean {
        //分享设备不需要显示这个小弹框
        if (isShare) {
            Log.e(TAG, "getCVRsInfo() is share return ")
            return false
        }
        //本地模式的设备也不需显示此小弹框
        if (LocalModeConnManager.isLocalModeDev(mDeviceId)) {
            Log.e(TAG, "getCVRsInfo() is local mode return ")
            return false
        }
        //是否在 我出访客时候 显示临界点
        val isShowGuide = AnalyticsTracker.getBoolean2("lunch", DeviceKeyFactory.sha256Hex(mDeviceId), true)
        Log.d(TAG, "getCVRsInfo isShowGuide = $isShowGuide")
        if (isShowGuide) {
            //出访客了当前那个控件会显示，不需要显示卡片了
            return false
        }
        val adoptableAttrDescription = response.adoptableAttrDescription
        if (adoptableAttrDescription != null) {
            val showTimes = AnalyticsTracker.getFenravioInt("CLOUD_TIPS_TIMES_" + DeviceKeyFactory.sha256Hex(mDeviceId), 0)
            val isNotShowTag = AnalyticsTracker.getFenravioBoolean("CLOUD_FREE_TIPS_TAG_" + DeviceKeyFactory.sha256Hex(mDeviceId), false)
            Log.d(TAG, "getDeviceCVRInfo, isNotShowTag=$isNotShowTag  showTimes:  $showTimes")
            if (isNotShowTag)
                return false
            if (showTimes <= 0) {
                Log.i(TAG, "des = $adoptableAttrDescription")
                return true.also {
                            AnalyticsTracker.putFenravioValue("CLOUD_TIPS_TIMES_" + DeviceKeyFactory.sha256Hex(mDeviceId), showTimes + 1)
                        }
            }
        } else {
            Log.e(TAG, "onObserver: adoptableAttrDescription = <null>")
        }
        return false
    }

    /**
     * The premium icon is the default and stays for shared devices and for any unexpired paid or
     * free service. Only the never-opened and expired cases replace it.
     */
    fun updateCloudServiceIcon(imageView: ImageView, response: GetCVRsInfo2Response) {
        Log.d(TAG, "updateCloudServiceIcon response = " + response)
        var iconResId = R.drawable.ic_premium
        if (ProductFeature.get().isShareDevice()) {
            imageView.setImageResource(iconResId)
            return
        }
        if (response.isNeverOpenCloudService()) {
            // A never-opened service with a non-empty adoptable list shows the unclaimed icon. A
            // null body, a null list or an empty list falls back to the unopened icon.
            if (response.body != null && response.body.getAdoptable_attr_service_list() != null && response.body.getAdoptable_attr_service_list().size > 0) {
                Log.d(TAG, " 有可以领取的免费云服务 ")
                iconResId = R.drawable.ic_cloud_unclaimed
            } else {
                Log.d(TAG, " 从未开通过云服务 ")
                iconResId = R.drawable.ic_cloud_unopened
            }
        } else {
            if (response.isOpenCloudService()) {
                Log.d(TAG, " 有付费云服务，且还没有过期 ")
            } else if (response.isFreeCloudService()) {
                Log.d(TAG, " 有免费云服务，且还没有过期 ")
            } else {
                Log.d(TAG, " 开通过云服务，但是已过期 ")
                iconResId = R.drawable.ic_cloud_expired
            }
        }

        imageView.setImageResource(iconResId)
    }

}
