/*
 * A Dialog base that shows only when its context is an Activity that is neither finishing nor
 * destroyed, then sizes its window by orientation and screen type. In portrait it anchors to the
 * end and bottom through ScreenUtil. Otherwise pad and fold screens get a centred, column-based
 * width, and other screens a full-width window at defGravity. A configuration-change receiver is
 * registered when the window attaches and unregistered when it detaches, and each broadcast
 * re-runs updateDialogWidth. When the context is a LifecycleOwner, the dialog observes that
 * lifecycle from onCreate until its ON_DESTROY.
 */
package com.garviza.libcore.view

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.OrientationHelper
import com.lanlevio.adapter.lemon.ScreenUtil

open class BaseHuaweiUIDialog constructor(private val mContext: Context, themeResId: Int = 0) : Dialog(mContext, themeResId),
    LifecycleObserver {

    constructor(context: Context) : this(context, 0)

    private val TAG = "BaseHuaweiUIDialog"

    /**
     * Used only for full-width windows on screens that are not pad or fold screens; BOTTOM unless
     * setDefGravity changes it.
     */
    private var defGravity = Gravity.BOTTOM

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateDialogWidth(context.applicationContext)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        // Must stay paired with the unregister in onDetachedFromWindow, because the platform
        // throws when unregistering a receiver that is not registered.
        mContext.registerReceiver(receiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mContext is LifecycleOwner) {
            (mContext as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (mContext is LifecycleOwner) {
            (mContext as LifecycleOwner).lifecycle?.removeObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mContext.unregisterReceiver(receiver)
    }

    override fun show() {
        Log.i(TAG, "show()")
        if (mContext is Activity) {
            if ((mContext as Activity).isFinishing || (mContext as Activity).isDestroyed) {
                Log.e(TAG, "show() activity is des or finish! ")
                return
            }
        } else {
            Log.e(TAG, "show() context is not activity!! ")
            return
        }
        // The portrait branch ignores defGravity and the fold-screen sizing; only the landscape
        // branch runs updateDialogWidth before showing.
        if (OrientationHelper.instance.isPortrait()) {
            window!!.setGravity(Gravity.END or Gravity.BOTTOM)
            ScreenUtil.calWindowAttribute(context, window!!.attributes, true)
        } else {
            updateDialogWidth(context.applicationContext)
        }

        super.show()
    }

    open fun updateDialogWidth(context: Context) {
        val window: Window = window ?: return
        val isFoldScreen: Boolean = ScreenUtil.isPadOrFoldScreen(mContext)

        Log.d(TAG, " isFoldScreen = $isFoldScreen")
        val params: WindowManager.LayoutParams = window.attributes
        if (isFoldScreen) {
            val screenWidthDp = ScreenUtil.screenWidthDp
            // The screen is split into 8 columns after removing the margin, and the dialog takes
            // MIN_COL_NUM of them plus the margin, e.g. 840 dp gives (840 - 12) / 8 = 103.5,
            // truncated to 103, so 12 + 103 * 4 = 424 dp.
            val d = ((screenWidthDp - ISOLATION_DP) / 8.0f)
            val dialogWidth = ISOLATION_DP + d.toInt() * MIN_COL_NUM
            Log.d(TAG, "screenWidthDp = $screenWidthDp dialogWidth = $dialogWidth")
            params.width = ScreenUtil.dpToPxInt(dialogWidth)
            params.gravity = Gravity.CENTER
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = defGravity
        }
        window.attributes = params

    }

    companion object {
        private const val MIN_COL_NUM = 4 //最小网页宽度占布局屏幕数
        private const val ISOLATION_DP = 12 //屏幕边界隔离宽度 DP
    }

    fun getDefGravity(): Int {
        return defGravity
    }

    /**
     * Takes effect at the next updateDialogWidth call, from a landscape show or a configuration
     * broadcast, not on a window already laid out.
     */
    fun setDefGravity(defGravity: Int) {
        this.defGravity = defGravity
    }

    fun getMContext(): Context {
        return mContext
    }

    fun getReceiver(): BroadcastReceiver {
        return receiver
    }
}
