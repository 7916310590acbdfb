/*
 * Opens a doorbell recording screen and sets it up from Intent extras. The start, startWithSn and
 * startFromHome helpers forward to launch, while startWithMsgId carries a message id in place of a
 * push message. On creation the activity picks a DoorbellRecordFragment factory. While running it
 * turns download-result events into toasts and switches playback to an alarm message when asked.
 */
package com.garviza.doorbell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garviza.common.activity.BaseRecordActivity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.fragment.record.DoorbellRecordFragment
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.lanlevio.adapter.lemon.DownloadResultUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.video.constant.DownLoadResult

class DoorbellRecordActivity : BaseRecordActivity() {
  companion object {
    @JvmStatic
    @JvmOverloads
    fun start(context: Context, deviceUuId: String, pushMsg: PushMsg?) {
      // Forwarding to launch means the serial number defaults to an empty string, and formHome and
      // the settings-icon flag default to true.
      launch(context, deviceUuId, pushMsg)
    }

    @JvmStatic
    @JvmOverloads
    fun startWithSn(context: Context, deviceUuId: String, pushMsg: PushMsg?, deviceSN: String) {
      launch(context, deviceUuId, pushMsg, deviceSN)
    }

    @JvmStatic
    @JvmOverloads
    fun startFromHome(
      context: Context,
      deviceUuId: String,
      pushMsg: PushMsg?,
      deviceSN: String,
      formHome: Boolean
    ) {
      launch(context, deviceUuId, pushMsg, deviceSN, formHome)
    }

    @JvmStatic
    @JvmOverloads
    fun launch(
      context: Context,
      deviceUuId: String,
      pushMsg: PushMsg?,
      deviceSN: String = "",
      formHome: Boolean = true,
      isNeedShowSettingIcon: Boolean = true
    ) {
      // Every extra is written on each call, even when it holds a default. messagePermission is
      // always true and push_msg may be null.
      val intent = Intent(context, DoorbellRecordActivity::class.java)
      intent.putExtra("uuid", deviceUuId)
      intent.putExtra("sn", deviceSN)
      intent.putExtra("formHome", formHome)
      intent.putExtra("messagePermission", true)
      intent.putExtra("push_msg", pushMsg)
      intent.putExtra("isNeedShowSettingIcon", isNeedShowSettingIcon)

      context.startActivity(intent)
    }

    @JvmStatic
    fun startWithMsgId(context: Context, deviceUuId: String, msgId: String?) {
      // Unlike launch, this puts a msgId extra and no push_msg extra. createHomeFragment uses the
      // message-id factory only when pushMsg is null and msgId is not.
      val intent = Intent(context, DoorbellRecordActivity::class.java)
      intent.putExtra("uuid", deviceUuId)
      intent.putExtra("sn", "")
      intent.putExtra("formHome", true)
      intent.putExtra("messagePermission", true)
      intent.putExtra("msgId", msgId)
      intent.putExtra("isNeedShowSettingIcon", true)

      context.startActivity(intent)
    }
  }

  override fun onNewDeviceIntent(intent: Intent) {
    super.onNewDeviceIntent(intent)
  }

  override fun applyPermissions() {
    // do nothing
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned before super.onCreate so the value already holds when the base class's creation
    // code runs.
    isApi35StatusBarPading = false
    super.onCreate(savedInstanceState)
  }

  override fun shouldSkipOrientation(): Boolean = true

  override fun onMessageEvent(event: Any) {
    super.onMessageEvent(event)
    Log.i(simpleName, "onEventBusListener:cmd:$event")
    // Events with this cmd must carry a DownLoadResult, because the hard cast throws otherwise. A
    // description of -1 shows no toast.
    if (event is EventBusData<*> && event.cmd == DownLoadResult::class.java.simpleName) {
      val downLoadResult = event.data as DownLoadResult
      val description = DownloadResultUtil.getDescription(downLoadResult)
      if (description != -1) {
        ToastUtil.showShortRes(this, description)
      }
    } else if (event is EventBusData<*> && event.cmd == "event_alarm_msg_to_play") {
      val pushMsg = event.data as? PushMsg
      // The elvis branch runs whenever the let block yields null. That covers a payload that is
      // absent or not a PushMsg, and also a home fragment that is not a DoorbellRecordFragment,
      // because the safe call then yields null.
      pushMsg?.let {
        (homeFragment as? DoorbellRecordFragment)?.changePlay(pushMsg)
      } ?: kotlin.run { runOnUiThread { ToastUtil.showShortRes(this, R.string.get_msg_failed) } }
    }
  }

  override fun createHomeFragment(): BaseHomeFragment {
    val isNeedShowSettingIcon =
      intent.getBooleanExtra("isNeedShowSettingIcon", true)
    // A push message takes priority: with both set, msgId is ignored, and with neither, the
    // fragment gets a null message.
    if (pushMsg != null) {
      return DoorbellRecordFragment.newInstance(
        deviceId20,
        pushMsg,
        isNeedShowSettingIcon
      )
    } else if (msgId != null) {
      return DoorbellRecordFragment.newInstanceWithMsgId(deviceId20, msgId!!, isNeedShowSettingIcon)
    } else {
      return DoorbellRecordFragment.newInstance(deviceId20, null, isNeedShowSettingIcon)
    }
  }
}
