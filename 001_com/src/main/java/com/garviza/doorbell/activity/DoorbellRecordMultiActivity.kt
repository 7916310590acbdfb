/*
 * Opens a doorbell recording screen that also passes an auto_play flag. The start helpers forward
 * to launch, which packs device, message and display options into Intent extras.
 * createHomeFragment then builds the DoorbellRecordFragment with the settings-icon flag. While
 * running, it only turns download-result events into toasts.
 */
package com.garviza.doorbell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garviza.common.activity.BaseRecordActivity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.doorbell.fragment.record.DoorbellRecordFragment
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.lanlevio.adapter.lemon.DownloadResultUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.video.constant.DownLoadResult

class DoorbellRecordMultiActivity : BaseRecordActivity() {
  companion object {
    @JvmStatic
    @JvmOverloads
    fun start(context: Context, deviceUuId: String, pushMsg: PushMsg?) {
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
      isNeedShowSettingIcon: Boolean = true,
      isStartPlay: Boolean = true
    ) {
      // Device, serial, formHome, settings-icon and push-message extras are written on each call,
      // and messagePermission is always true.
      val intent = Intent(context, DoorbellRecordMultiActivity::class.java)
      intent.putExtra("uuid", deviceUuId)
      intent.putExtra("sn", deviceSN)
      intent.putExtra("formHome", formHome)
      intent.putExtra("messagePermission", true)
      intent.putExtra("push_msg", pushMsg)
      intent.putExtra("isNeedShowSettingIcon", isNeedShowSettingIcon)
      // Defaults to true. This is the one extra that sets this Intent apart from the one
      // DoorbellRecordActivity.launch builds.
      intent.putExtra("auto_play", isStartPlay)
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
    isApi35StatusBarPading = false
    super.onCreate(savedInstanceState)
  }

  override fun shouldSkipOrientation(): Boolean = true

  override fun onMessageEvent(event: Any) {
    super.onMessageEvent(event)
    Log.i(simpleName, "onEventBusListener:cmd:$event")
    // The hard cast requires such events to carry a DownLoadResult, and a description of -1 shows
    // no toast. Alarm-play events get no handling here.
    if (event is EventBusData<*> && event.cmd == DownLoadResult::class.java.simpleName) {
      val downLoadResult = event.data as DownLoadResult
      val description = DownloadResultUtil.getDescription(downLoadResult)
      if (description != -1) {
        ToastUtil.showShortRes(this, description)
      }
    }
  }

  override fun createHomeFragment(): BaseHomeFragment {
    val isNeedShowSettingIcon =
      intent.getBooleanExtra("isNeedShowSettingIcon", true)
    // pushMsg is passed straight through, possibly null, and msgId is never read, so this activity
    // has no message-id path.
    return DoorbellRecordFragment.newInstance(deviceId20, pushMsg, isNeedShowSettingIcon)
  }
}
