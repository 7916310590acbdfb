/*
 * Runs a call screen for a call started from a plugin: it reads the call's ids from the launch
 * intent, fetches a token for the device and, only after that succeeds, asks for the VoIP state.
 * Every stage of the call is reported to the smart-home manager with the same accessId and an
 * elapsed time in milliseconds. That time is counted from callStartTime, which requestToken sets,
 * or from hangUpTime once talking stops. When the message status changes, a notification is posted
 * whose tap opens DeepLinkActivity with a URI built from huaweiId and msgId. The token
 * subscription is kept in tokenDisposable so that onDestroy can cancel it.
 */
package com.garviza.common.activity.voip

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.dialog.LoadingDialog
import com.garviza.exception.RemoteCallException
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.constant.push.MsgStatus
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PluginVoipCallActivity : BaseVoipCallActivity() {


    /**
     * Read from the KEY_ACCESS_ID extra and passed as the first argument of every pluginEvent and
     * pluginVoipEvent report; it stays null when the intent has no extras.
     */
    private var accessId: String? = null
    /**
     * Defaults to empty, so formatHwUri still gets a non-null id when the extra is missing.
     */
    private var huaweiId: String = ""
    /**
     * Replaced on each requestToken call and disposed in onDestroy.
     */
    private var tokenDisposable: Disposable? = null
    /**
     * Nullable; it is passed as it stands into the deep-link URI and into the logs.
     */
    var msgId: String? = null

    companion object {
        const val LOG_TAG = "PluginVoipCallActivity"
        const val REQUEST_CODE = 1001

        const val KEY_ACCESS_ID = "access_id"

        const val KEY_HUAWEI_ID = "huaweiid"
        const val KEY_MSG_ID = "msgid"

        /**
         * Dismisses the shared LoadingDialog only when one exists and this activity is not
         * destroyed, so nothing is dismissed against a window that is gone.
         */
        private fun dismissLoadingDialog(activity: PluginVoipCallActivity) {
            val loadingDialog: LoadingDialog? = LoadingDialog.getDialog()
            if (loadingDialog != null && !activity.isDestroyed) {
                loadingDialog.dismiss()
            }
        }


        /**
         * Goes through hideVoipLoading so that the dismissal always runs on the UI thread, even
         * when called from a callback thread.
         */
        private fun hideLoading(activity: PluginVoipCallActivity) {
            activity.hideVoipLoading()
        }
    }

    fun buildHuaweiNotification(status: MsgStatus) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            NotificationCompat.Builder(this)
        // From API 26 a notification needs an existing channel, so the channel is created, again
        // on every call, before its id is set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channelid",
                "channelName",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId("channelid")
        }
        val tittle = getString(R.string.huawei_smarthome)
        builder.setContentTitle(tittle)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.app_logo
                )
            )
            .setSmallIcon(getApplicationInfo().icon)  //设置状态栏上的图标
            .setWhen(System.currentTimeMillis())
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setAutoCancel(true)
        // ACCEPT and REFUSE share the "already accept" text and differ only in the appended accept
        // or hang_up string; every other status uses the ignore text. deviceName2 is put in front
        // of each.
        when (status) {
            MsgStatus.ACCEPT -> builder.setContentText(deviceName2 + getString(R.string.notify_talk_already_accept) + getString(
                R.string.accept
            ))
            MsgStatus.REFUSE -> builder.setContentText(deviceName2 + getString(R.string.notify_talk_already_accept) + getString(
                R.string.hang_up
            ))
            else -> builder.setContentText(deviceName2 + getString(R.string.notify_talk_already_ignore))
        }
        Log.e(LOG_TAG, "device id1 = $deviceId")
        Log.e(LOG_TAG, "device id2 = $huaweiId")
        Log.e(LOG_TAG, "msgId = $msgId")
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        val uri: String =
            AppHelper.getSmartHomeManager2().formatHwUri(huaweiId, msgId)
        val uri1: Uri = Uri.parse(uri)
        intent.setData(uri1)
        Log.i(LOG_TAG, "uri=$uri1")
        intent.setComponent(
            ComponentName(
                VelravikApplication.get().packageName,
                VelravikApplication.get().packageName + ".activity.DeepLinkActivity"
            )
        )
        // PendingIntent.getActivity starts the activity from outside an activity context, so the
        // intent needs the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage(VelravikApplication.get().packageName)
        intent.setClassName(getPackageName(), getPackageName() + ".activity.DeepLinkActivity")
        // FLAG_IMMUTABLE satisfies the mutability flag that Android 12 and later require for every
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        // The fixed notification id makes each new status replace the previous notification
        // instead of adding another one.
        notificationManager.notify(10, builder.build())
        Log.d(
            LOG_TAG,
            "-->buildHuaweiNotification  pendingIntent:$pendingIntent"
        )
    }

    /**
     * callStartTime is stamped before the request, so the elapsed times in later reports include
     * the time taken to fetch the token; the fetch runs on the io scheduler and both callbacks run
     * on the main thread.
     */
    fun requestToken() {
        callStartTime = System.currentTimeMillis()
        showloading()
        tokenDisposable = AppHelper.getTokenRepository().fetchToken(deviceId, 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the loading view is hidden first, then the VoIP state is
                    // requested, then code 0 is reported.
                    hideLoading(this)
                    requestVoipState()
                    onCallStatusUpdate(0, "token success")
                },
                {
                    hideLoading(this)
                    // A RemoteCallException is shown as an accept timeout and closes the screen
                    // without sending a status report.
                    if (it is RemoteCallException) {
                        ToastHelper.showShortRes(
                            this,
                            R.string.notify_talk_already_accept_time_out
                        )
                        finish()
                    } else {
                        // msg stays empty unless the error is a PlatformApiError; for example,
                        // platform code 7 with description "busy" is reported as "-50002 7 busy".
                        var msg = ""
                        if (it is PlatformApiError) {
                            msg = it.platformErrorCode.toString() + " " + it.errorDescription
                        }
                        Log.save(
                            LOG_TAG,
                            "doVoiceCall, produceToken failed, e=" + LogUtil.codeOf(it)
                        )
                        onCallStatusUpdate(1, "-50002 $msg")
                        ToastHelper.showShortRes(this, R.string.net_error_can_not_use)
                        finishOrClearAll("getToken error")
                    }
                })

    }

    /**
     * Can be called from any thread: it logs the calling thread id and posts the dismissal to the
     * UI thread.
     */
    fun hideVoipLoading() {
        Log.d(
            LOG_TAG,
            "hideVoipLoading thread=" + Thread.currentThread().id
        )
        runOnUiThread {
            dismissLoadingDialog(
                this
            )
        }
    }

    /**
     * With no extras it returns at once, leaving deviceId, huaweiId, msgId and accessId unchanged.
     */
    override fun loadIntentData() {
        val extras = intent.extras
        if (extras == null) {
            Log.w(LOG_TAG, "bundle is null")
            return
        }
        deviceId = extras.getString("uuid") ?: ""
        huaweiId = extras.getString(KEY_HUAWEI_ID) ?: ""
        msgId = extras.getString(KEY_MSG_ID)
        setDeviceName(extras.getString("deviceName"))
        // If deviceName2 is still empty after the first setDeviceName call, the application's
        // device name is used instead.
        setDeviceName(if (TextUtils.isEmpty(deviceName2)) VelravikApplication.get().deviceName else deviceName2)
        accessId = extras.getString(KEY_ACCESS_ID)
        setDisplayMode(extras.getInt("accountType"))
        binding.talkStatus.text = deviceName2
        VelravikApplication.get().setDnDeviceId(deviceId)
    }

    /**
     * Elapsed time is measured from callStartTime, so this reports how long the call took to reach
     * the given status.
     */
    override fun onCallStatusUpdate(code: Int, message: String) {
        AppHelper.getSmartHomeManager2().pluginEvent(
            accessId,
            "1005",
            code,
            System.currentTimeMillis() - callStartTime,
            message
        )
    }

    /**
     * A timeout is reported as code 1 with "-50004 ", a normal stop as 0 with "0"; both measure
     * the time from hangUpTime.
     */
    override fun onTalkStopped(isTimeout: Boolean) {
        AppHelper.getSmartHomeManager2().pluginEvent(
            accessId,
            "1006",
            if (isTimeout) 1 else 0,
            System.currentTimeMillis() - hangUpTime,
            if (isTimeout) {
                "-50004 "
            } else {
                "0"
            }
        )
    }

    override fun onVoipStateResult(errCode: Int, message: String) {
        AppHelper.getSmartHomeManager2().pluginVoipEvent(
            accessId,
            "0",
            errCode,
            System.currentTimeMillis() - callStartTime,
            message
        )
    }

    override fun onMsgStatusChanged(status: MsgStatus) {
        buildHuaweiNotification(status)
    }

    /**
     * The state check always starts with a token fetch; requestVoipState runs only from its
     * success callback.
     */
    override fun startVoipStateCheck() {
        requestToken()
    }

    /**
     * The subscription is disposed before super.onDestroy, so the token callbacks do not run
     * against a destroyed activity.
     */
    override fun onDestroy() {
        tokenDisposable?.dispose()
        tokenDisposable = null
        super.onDestroy()
    }
}
