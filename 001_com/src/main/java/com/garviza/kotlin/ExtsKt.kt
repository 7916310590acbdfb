@file:JvmName("ExtsKt")

package com.garviza.kotlin

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zendanor.video.util.ToastUtil

import kotlin.jvm.internal.Ref

/**
 * Simple class name of the receiver; inside singleClick it is the view's class.
 */
val Any.TAG: String
    get() = this::class.java.simpleName

fun ImageView.loadImage(picUrl: String?) {
    // Glide.with(view) ties the request to that view's lifecycle.
    Glide.with(this).load(picUrl).into(this)
}

/**
 * 防快速点击，500毫秒内的重复点击被忽略
 */
fun <T : View> T.singleClick(listener: T.() -> Unit) {
    // Starts at 0, so the first click always passes; one counter per listener.
    var lastTime = Ref.LongRef()
    this.setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        val delayDetector = 500L
        // Clicks at 1000 and 1400 ms: the second is dropped, 1600 ms would pass.
        if (currentTimeMillis - lastTime.element > delayDetector) {
            lastTime.element = currentTimeMillis
            this.listener()
        } else {
            Log.d(TAG, "点击过快，取消触发")
        }
    }
}

// 是否有能处理该Intent的Activity
fun Intent.checkActivity(context: Context): Boolean {
    val packageManager = context.packageManager
    // Flags 0 means no extra match filtering; any resolving activity returns true.
    val queryIntentActivities = packageManager.queryIntentActivities(this, 0)
    return queryIntentActivities.isNotEmpty()
}

@Deprecated("后面全部走BaseActivity的默认实现，不再单独提供。")
fun Context.showToast(msg: String) {
    ToastUtil.show(this, msg)
}
