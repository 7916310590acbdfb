/*
 * Decides whether to show a per-device cloud-service claim dialog and an AI model floating view.
 * Display counts and close times are stored in preferences under a constant prefix plus the
 * SHA-256 hex of deviceId. The dialog path queries ads on an IO coroutine in the owner's lifecycle
 * scope, checks needShowDialog, then switches to Main to show the dialog and raise the counter.
 * The floating view must be created on the main thread, and it records its close time through the
 * BigModelFloatView callback. updateFloatState later forwards state to whichever view and dialog
 * were kept.
 */
package com.garviza.common.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.databinding.LayoutAiBigModelFloatingBinding
import com.garviza.common.dialog.CloudActivityDialog
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.BigModelFloatView
import com.lanlevio.adapter.lemon.DeviceInfoUtils
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.DisposableUtils
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo
import com.velravik.sdk.platform.service.v5.AdService
import com.velravik.sdk.utils.LanguageUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * @description:  大模型悬浮窗及领取云服务活动弹窗的相关操作
 */
class GarvizaBigModelViewHelper(val deviceId: String) {
    var adDialog: CloudActivityDialog? = null
    var floatView: BigModelFloatView? = null

    /**
     * These default handlers only log a warning, so clicks do nothing useful until callers assign
     * their own.
     */
    var adClickListener: (String) -> Unit = { Log.w(TAG, "not set doOnClickAD") }
    var floatClickListener: () -> Unit = { Log.w(TAG, "not set doOnClickFloat") }


    /**
     * 开启领取云服务活动弹窗的检查
     */
    fun toShowBigModelClaimDialog(lifecycleOwner: LifecycleOwner, context: Context) {
        // The coroutine lives in the lifecycle scope, so destroying the owner cancels it, and that
        // cancellation disposes the pending ad request.
        lifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val adList = queryAdAttentions(context)
            if (needShowDialog(adList))
                showBigModelClaimDialog(context, adList)
        }
    }


    /**
     * 查询是否有云服务
     */
    private suspend fun queryAdAttentions(context: Context) =
        suspendCancellableCoroutine<List<AdAttentionInfo>> { cont ->
            val result = AdService.getService().getAttentionInfos(
                111,
                0,
                context.resources.configuration.locale.country,
                context.resources.configuration.locale.language,
                deviceId,
                DeviceInfoUtils.getAppVersionName(context),
                VelravikApplication.get().bcVersionCode,
                intArrayOf(3)
            ).subscribe(
                {
                    Log.i(TAG, "getADAttention success")
                    cont.resume(it.adList)
                },
                {
                    // An error resumes with an empty list, so a failed query simply shows no
                    // dialog.
                    cont.resume(emptyList())
                }
            )
            // Ties the Rx subscription to the coroutine so the request is disposed if the
            // coroutine is cancelled.
            cont.invokeOnCancellation {
                DisposableUtils.dispose(result)
            }
        }

    fun getLastCloseTime(): Long {
        // Returns 0 when no close time has been stored, and showBigModelFloating treats that as a
        // reason to show immediately.
        return AppPrefsUtil.getLong(FLOAT_CLOSE_TIME + Sha256Util.sha256Hex(deviceId), 0L)
    }

    fun getFreeTimes(): Int {
        return AppPrefsUtil.getInt(FREE_TIMES+ Sha256Util.sha256Hex(deviceId), 0)
    }

    /**
     * 检查是否需要开启领取云服务活动弹窗
     */
    fun needShowDialog(adList: List<AdAttentionInfo>): Boolean {
        // Defaults to true when nothing has been stored for this device.
        val notClose = AppPrefsUtil.getBoolean(NEED_SHOW_DIALOG + Sha256Util.sha256Hex(deviceId), true)
        // 同设备内展示次数
        val showTimes= getFreeTimes()
        Log.i(TAG, "needShowDialog showTimes $showTimes needShow $notClose")

        // The counter starts at 0 and goes up after each show, so counts 0 through 4 pass and the
        // dialog appears at most five times per device.
        return adList.isNotEmpty() && showTimes <= 4 && notClose
    }

    /**
     * 显示大模型悬浮窗
     */
    @MainThread
    fun showBigModelFloating(context: Context, parent: ViewGroup, serviceEndTime: Long) {
        val lastCloseTime = getLastCloseTime()
        Log.i(TAG, "showBigModelFloating lastCloseTime $lastCloseTime endTime $serviceEndTime")

        // Zero means the view was never closed for this device, so both checks are skipped and it
        // is shown.
        if (lastCloseTime != 0L) {
            // serviceEndTime is in seconds and is multiplied by 1000 to compare with the
            // millisecond clock.
            if ((serviceEndTime * 1000) >= System.currentTimeMillis()) {
                Log.i(TAG, "showBigModelFloating service expired endTime $serviceEndTime")
                return
            }
            // 关闭后一周内不再显示
            if (lastCloseTime + ONE_WEEK > System.currentTimeMillis()) {
                Log.i(TAG, "showBigModelFloating today has showed $lastCloseTime")
                return
            }
        }
        val binding =
            LayoutAiBigModelFloatingBinding.inflate(LayoutInflater.from(context))
        // Any system language other than exactly "ZH-CN" switches to the English icon.
        if ("ZH-CN" != LanguageUtil.getSystemLanguage(context)) {
            binding.iconImage.setImageResource(R.drawable.garviza_big_model_icon_en)
        }
        // 保存悬浮窗的关闭时间
        val floatView = BigModelFloatView(
            binding.floatingContainer,
            deviceId
        ) {
            // The timestamp stored here is what later calls read back as lastCloseTime.
            AppPrefsUtil.putValue(
                FLOAT_CLOSE_TIME + Sha256Util.sha256Hex(deviceId),
                System.currentTimeMillis()
            )
        }
        floatView.attachTo(parent)
        binding.closeAdImage.setOnClickListener { floatView.collapse() }
        // Kept so updateFloatState can reach the view; a later call replaces this reference.
        this.floatView = floatView
        binding.iconImage.setOnClickListener { floatClickListener() }
    }

    /**
     * 更新悬浮窗状态
     */
    fun updateFloatState(state: Int) {
        floatView?.setState(state)
        adDialog?.let {
            // Any state other than 1 dismisses the dialog if it is still showing.
            if (state != 1 && it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * 展示云服务活动弹窗
     */
    private suspend fun showBigModelClaimDialog(
        context: Context,
        adList: List<AdAttentionInfo>
    ): Boolean {
        return withContext(Dispatchers.Main) {
            // Only the first ad is used, and needShowDialog has already required the list to be
            // non-empty.
            val dialog = CloudActivityDialog(context, adList[0], deviceId)
            dialog.setOnClickAD { adClickListener(adList[0].free_service_id) }
            dialog.show()
            adDialog = dialog
            // The counter is read back and incremented on the main thread after the dialog is
            // shown.
            AppPrefsUtil.putValue(
                FREE_TIMES + Sha256Util.sha256Hex(deviceId),
                getFreeTimes()+1
            )
        }
    }


    companion object {
        private const val TAG = "BigModelViewHelper"

        private const val NEED_SHOW_DIALOG = "voice_ai_model_need_show"
        private const val FREE_TIMES = "voice_ai_model_free_times"
        private const val FLOAT_CLOSE_TIME = "voice_ai_model_float_close_time"
        /**
         * Equals 604,800,000 ms, so a view closed at time T stays hidden until the clock passes T
         * plus this value.
         */
        private const val ONE_WEEK = 7 * 24 * 60 * 60 * 1000L

    }

}
