/*
 * Base screen for a device's record view that settles five capability flags (cloud, message,
 * local, video control, talk) before it syncs device data. The flags start from intent extras in
 * getIntentData. syncData then sets them all to true for owner devices, or fills them from a
 * shared-permission request for other devices. After that, freshFragmentPermission lets subclasses
 * apply the flags, and the parent sync runs. onCreate chooses between a launch from home, which
 * syncs at once, and any other launch, which goes through startFromPush and toInitIfNeeds.
 */
package com.garviza.video.plugin.home.record

import android.content.Intent
import android.os.Bundle
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.share.SharedDevicePermissionListener
import com.garviza.video.plugin.c314.share.SharedDevicePermissionPresenterImpl
import com.garviza.common.databinding.ActivityGaltaNoBinding
import com.garviza.video.plugin.home.AccountViewModel
import com.garviza.video.plugin.home.BaseDeviceHomeActivity
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.task.device.DeviceApiClient

abstract class BaseRecordActivity : BaseDeviceHomeActivity<ActivityGaltaNoBinding, AccountViewModel>() {
    var sharedDevicePermissionPresenter: SharedDevicePermissionPresenterImpl? = null

    var mHasCloudPermission = false
    var mHasMessagePermission = false
    var mHasLocalPermission = false
    var mHasVideoCtrlPermission = false
    var mHasTalkPermission = false
    /**
     * Once this is true, getSharePremission runs its callback at once and sends no request. A
     * successful response sets it, and so does onCreate for launches from home. A failed request
     * leaves it false, so the next call asks again.
     */
    var isGetSharePermissionSuccess = false

    /**
     * Defaults to true when the "formHome" extra is absent. onCreate branches on it.
     */
    var formHome = true
    var pushMsg: PushMsg? = null

    /**
     * The current device is set from the cache first in both branches. freshFragmentPermission
     * always runs before super.syncData, so subclasses see the final flags before the parent sync.
     */
    override fun syncData(tryTime: Int, isOwner: Boolean) {
        DeviceApiClient.setCurrentDevice(DeviceCache.getInstance().getDevice(getDeviceId()))
        if (isOwner) {
            // The owner has every permission; shared devices query theirs first
            mHasCloudPermission = true
            mHasMessagePermission = true
            mHasLocalPermission = true
            mHasVideoCtrlPermission = true
            mHasTalkPermission = true
            freshFragmentPermission()
            super.syncData(tryTime, isOwner)
        } else {
            // This callback runs after a success or a failure. On failure the flags keep whatever
            // values they already had, for example the intent extras.
            getSharePremission {
                freshFragmentPermission()
                super.syncData(tryTime, isOwner)
            }

        }
    }

    fun getSharePremission(callback: () -> Unit) {
        if (isGetSharePermissionSuccess) {
            callback()
            return
        }
        // The presenter and its listener are created on the first call and then kept for later
        // calls.
        if (null == sharedDevicePermissionPresenter) {
            sharedDevicePermissionPresenter = SharedDevicePermissionPresenterImpl(object : SharedDevicePermissionListener {
                override fun onGetSharePermissionSuccess(hasCloudPermission: Boolean, hasMessagePermission: Boolean, hasTalkPermission: Boolean, hasVideoCtrlPermission: Boolean, hasLocalPermission: Boolean) {
                    Log.w(getLogTag(), "onGetSharePermissionSuccess hasCloud=$hasCloudPermission,hasMessage=$hasMessagePermission,hasTalkPermission=$hasTalkPermission,hasLoacl=$hasLocalPermission hasVideoCtrlPermission$hasVideoCtrlPermission")
                    isGetSharePermissionSuccess = true;
                    mHasCloudPermission = hasCloudPermission
                    mHasMessagePermission = hasMessagePermission
                    mHasLocalPermission = hasLocalPermission
                    mHasTalkPermission = hasTalkPermission
                    mHasVideoCtrlPermission = hasVideoCtrlPermission
                    callback()
                }

                override fun onGetSharePermissionFailure(throwable: Throwable) {
                    Log.w(getLogTag(), "onGetSharePermissionFailure ${throwable.message}")
                    callback()
                }

            })
        }
        // Each call that gets past the early return sends a new request.
        sharedDevicePermissionPresenter!!.requestSharePermission(1005, getDeviceId())
    }


    override fun getIntentData() {
        super.getIntentData()
        // The safe cast leaves pushMsg null if the extra is missing or is not a PushMsg.
        pushMsg = intent.getSerializableExtra("push_msg") as? PushMsg
        formHome = intent.getBooleanExtra("formHome", true)
        // Any permission extra that is missing counts as false.
        mHasCloudPermission = intent.getBooleanExtra("cloudPermission", false)
        mHasMessagePermission = intent.getBooleanExtra("messagePermission", false)
        mHasLocalPermission = intent.getBooleanExtra("localPermission", false)
        mHasVideoCtrlPermission = intent.getBooleanExtra("videoCtrlPermission", false)
        mHasTalkPermission = intent.getBooleanExtra("talkPermission", false)
    }

    override fun initView() {
        super.initView()

        // The first action closes the screen and the second retries toInitIfNeeds.
        getInitErrorView().setup(VelravikApplication.get().deviceName, { finish() }, { toInitIfNeeds() })
    }

    override fun needViewModel(): Boolean {
        return false
    }

    override fun onBindViewModel(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun onBindViewModelId(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setPrepareOnCreate(true)
        super.onCreate(savedInstanceState)
        DeviceApiClient.cleanup()
        if (formHome) {
            // Marking the flags as fetched makes syncData keep the flags from the intent for
            // non-owner devices instead of requesting them.
            isGetSharePermissionSuccess = true
            startFromHome()
            startForShow(false)
            syncData(3, ProductFeature.get().isOwnerDevice)
        } else {
            startFromPush()
            toInitIfNeeds()
        }
    }

    abstract fun freshFragmentPermission()

    override fun getBindLayoutId(): Int {
        return R.layout.activity_special_video
    }

    override fun interceptOrientationEvent(): Boolean {
        // The parent handles orientation only when rotation is supported and the screen is not a
        // pad in landscape. Otherwise the event is intercepted.
        return if (isSupportRotate() && !isPadLandscape) {
            super.interceptOrientationEvent()
        } else true
    }

    /**
     * Only pushMsg is refreshed here. formHome and the permission flags keep their earlier values.
     */
    override fun onNewIntentMyself(intent: Intent) {
        super.onNewIntentMyself(intent)
        pushMsg = intent.getSerializableExtra("push_msg") as? PushMsg
    }
}
