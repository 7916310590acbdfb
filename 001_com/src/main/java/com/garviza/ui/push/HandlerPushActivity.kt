/*
 * Handles a tapped push notification. It logs every intent extra and reads the "payload" string
 * extra. It accepts the payload only when it looks like a JSON object. A valid payload is routed
 * by whether AppHomeActivity is on the activity stack. Every path ends in finish(), so the
 * activity only passes the message on.
 */
package com.garviza.ui.push

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.garviza.app.ui.home.AppHomeActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ActivityStack
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.PushMsgHelper

class HandlerPushActivity : Activity() {

    val TAG = "HandlerPushActivityKT"



    var payload: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate")
        intent.extras?.let {
            for (key in it.keySet()) {
                Log.d(TAG, "onCreate, bundle.extra[$key] = ${it.get(key)}")
            }
        }

        payload = intent.getStringExtra("payload")
        if (TextUtils.isEmpty(payload)) {
            Log.i(TAG, "onCreate payload is null  ")
            finish()
        } else {
            // Only a brace check, not full parsing: "{}" passes, while "[1]" or " {}" fail and
            // close the activity.
            var rule = payload != null && payload!!.startsWith("{") && payload!!.endsWith("}")
            if (rule) {
                Log.i(TAG, "activityStack.size " + ActivityStack.activityStack.size)
                handlePushMessage(payload, ActivityStack.getActivity(AppHomeActivity::class.java) == null)
            } else {
                Log.i(TAG, "payload 不符合规则")
                finish()
            }
        }
    }

    fun handlePushMessage(payload: String?, noHomeActivity: Boolean) {
        Log.i(TAG, "handleMessage $payload")
        try {
            // With no home activity, the app is started fresh with the payload attached. Otherwise
            // PushMsgHelper handles it from this activity.
            if (noHomeActivity) {
                Log.i(TAG, "处理通知消息，但是 AppHomeActivity 不存在，尝试附带上pushMsg 从 splashactivity 启动。")
                AppConfig.getInstance().launchWithPayload(this@HandlerPushActivity, payload)
            } else {
                PushMsgHelper.dealPushMsg(this@HandlerPushActivity, null, false, false, payload)
            }
        } catch (e: Exception) {
            Log.e(TAG, "E " + e.message, e)
        } finally {
            finish()
        }
    }
}
