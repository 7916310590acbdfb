/*
 * Keeps a single FloatView. show reuses the existing view, built with the first context given, or
 * creates one. dismiss closes it if it is showing and drops it, so the next show builds a new
 * view.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.FloatView

/**
 * 浮窗管理器
 */
object FloatViewManager {

    private var floatView: FloatView? = null
    val TAG: String = javaClass.simpleName

    /**
     * 关闭悬浮窗
     */
    fun dismiss() {
        floatView?.run {
            if (isShowing) closeView2()
        }
        floatView = null
    }

    fun show(context: Context, deviceId: String, channel: Int) {
        Log.i(TAG, "showFloatView()")
        floatView = floatView ?: FloatView(context)
        floatView?.show(deviceId, channel, context)
    }
}
