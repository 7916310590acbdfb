/*
 * Base home screen for a device that installs a home fragment supplied by a subclass, exactly
 * once, into the home container. Back presses and data sync are routed through that fragment.
 * syncData2 waits for the fragment to be attached, then hides loading, marks sync done, fills in
 * the device serial and asks the fragment to append data. Window setup picks portrait or locked
 * landscape from isPadLandscape, and full-screen changes toggle the rounded corners and the bottom
 * system UI. Event bus registration in onCreate and removal in onDestroy are both gated by
 * isEventBusEnabled.
 */
package com.garviza.common.activity.home

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.base.BaseHomeFragment
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.EventReporter2
import com.lanlevio.adapter.lemon.OrientationHelper
import com.lanlevio.adapter.lemon.PluginReleaser
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.platform.cache.DeviceCache
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 共用的部分
 */
abstract class BaseDeviceSimpleHomeActivity<V : ViewDataBinding, VM : BaseAndroidViewModel> :
    BaseAuthActivity<V, VM>() {

    /**
     * Becomes true only when syncData2's coroutine finds the fragment added, or finds no fragment
     * at all.
     */
    var isSyncDone: Boolean = false
    var homeFragment: BaseHomeFragment? = null
    open var isEventBusEnabled: Boolean = false

    @Volatile
    open var isVideoViewInited: Boolean = false

    val simpleName: String = javaClass.simpleName

    /**
     * Locking on the activity stops two callers from both passing the flag check before it is set.
     */
    @Synchronized
    override fun onRequestStart() {
        if (isVideoViewInited) {
            Log.i(simpleName, "initView hasVideoViewInited return.")
            return
        }
        EventReporter2.recordFormattedEvent("%s_initView", simpleName)
        // A null result replaces nothing, but the flag below is still set, so no later call
        // retries.
        homeFragment = createHomeFragment()
        homeFragment?.let {
            replaceFragment(it, R.id.rl_home_container, simpleName)
        }
        isVideoViewInited = true
        Log.i(
            simpleName,
            " initView replaceFragment  LoadTimeTag: " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG)
        )
    }

    abstract fun createHomeFragment(): BaseHomeFragment?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenUtil.initNotch(this, window)
    }

    override fun onBackPressed() {
        Log.i(simpleName, "onBackPressed()")
        if (homeFragment != null) {
            // The fragment decides whether it consumes the press, and the callback falls back to
            // the activity's default back handling.
            homeFragment!!.onBackPressed(Callback2 { super@BaseDeviceSimpleHomeActivity.onBackPressed() })
        } else {
            super.onBackPressed()
        }
    }

    override fun onChangeFullScreen(fullScreen: Boolean) {
        super.onChangeFullScreen(fullScreen)
        if (fullScreen) {
            //进入全屏
            removeActivityRoundRect()
            setFullScreen()
            hideBottomUIMenu()
        } else {
            //退出全屏
            setWindowInfo(this, true, true, false)
            setIsNeedRoundRect(true)
            setActivityRoundRect()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (rebuildAndFinishThis) {
            Log.i(simpleName, "onCreate rebuildAndFinishThis BaseDeviceHomeActivity")
            return
        }
        // Registration is skipped when the rebuild branch above returns early.
        if (isEventBusEnabled) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusEnabled) EventBus.getDefault().unregister(this)
        PluginReleaser.releasePlugin(deviceId20)
        //防止出现Can not perform this action after onSaveInstanceState
        homeFragment?.run {
            // Dialogs are dismissed before the fragment itself is removed.
            dismissAllDialog()
            this@BaseDeviceSimpleHomeActivity.supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

    }

    override fun onResume() {
        super.onResume()
        // While landscape, the bottom UI is hidden again on every resume.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideBottomUIMenu()
        }
    }

    override fun syncData2(tryTime: Int, thorough: Boolean) {
        super.syncData2(tryTime, thorough)
        // If the fragment exists but is not yet added, the sync is retried every 100 ms. For
        // example, tryTime 2 allows two more attempts, roughly 200 ms in total. When tryTime is 0,
        // the coroutine ends without marking sync done. A null fragment skips the wait and syncs
        // immediately.
        lifecycleScope.launch {
            homeFragment?.run {
                if (!isAdded) {
                    if (tryTime > 0) {
                        delay(100)
                        syncData2(tryTime - 1)
                    }
                    return@launch
                }
            }
            EventLogger.getInstance().startItem("VIDEO_PLAY", "鉴权通过！！")
            hideLoading()
            isSyncDone = true
            syncDeviceData()
            Log.i(simpleName, "syncData()")
            homeFragment?.syncAppendData()
        }
    }

    fun setReloadData() {
    }

    /**
     * Left empty, so reload requests do nothing on this screen.
     */
    override fun reloadData() {
    }


    open fun syncDeviceData() {
        val device = DeviceCache.getInstance().getDevice(deviceId20)
        // An empty serial on the cached device is replaced with the application's serial, which is
        // also kept in deviceSn.
        if (TextUtils.isEmpty(device.sn)) {
            Log.i(simpleName, "syncData() device.sn is null")
            deviceSn = VelravikApplication.get().deviceSN
            device.sn = deviceSn
        }
        // The audio dispatcher cache is cleared on every completed sync.
        SdkManager.get().cbDispatcher().audioDispatcher().clearCache()
    }

    /**
     * 在设置UI之前被调用
     */
    override fun setupWindow() {
        setTranslucentStatus()
        adjustOrientation()
    }

    fun adjustOrientation() {
        // 非平板横屏时初始化竖屏
        if (!isPadLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // Pad landscape locks the orientation and records it in mOrientation, which onResume
            // and the full-screen handling then rely on.
            OrientationHelper.lockLandscape(this)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mOrientation = Configuration.ORIENTATION_LANDSCAPE
        }
    }


    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: Any) {
    }

}
