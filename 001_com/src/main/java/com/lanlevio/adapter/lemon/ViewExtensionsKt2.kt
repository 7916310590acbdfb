/*
 * Small Intent, ImageView, Context and View helpers. The @JvmName wrappers expose the extensions
 * to Java as static calls that take the receiver as their first argument.
 */
@file:JvmName("ViewExtensionsKt2")

package com.lanlevio.adapter.lemon

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 检查 Intent 是否可以被当前设备解析
 */
fun Intent.isIntentResolvable(context: Context): Boolean {
    val packageManager = context.packageManager
    val activities = packageManager.queryIntentActivities(this, 0)
    return activities.isNotEmpty()
}

/**
 * 获取当前类的简短类名
 */
fun Any.getSimpleClassName(): String {
    return this::class.java.simpleName
}

/**
 * 加载图片
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/**
 * 显示Toast
 */
@Deprecated("后面全部走BaseActivity的默认实现，不再单独提供。")
fun Context.showToast(msg: String) {
    ToastHelper.showShortWithContext(this, msg)
}

@JvmName("showToastIn")
fun showToast(context: Context, msg: String) = context.showToast(msg)


/**
 * 防抖点击扩展（0.5秒内不重复触发）
 */
fun <T : View> T.setDebouncedClickListener(
    onClick: (T) -> Unit
) {
    // The listener lambda captures lastClickTime, so each call gets its own timer, shared by every
    // click on that view.
    var lastClickTime = 0L
    setOnClickListener { _ ->
        val currentTime = System.currentTimeMillis()
        // The gap must be strictly over 500 ms: after a click at 500, a click at 1000 is dropped
        // and one at 1001 fires. A dropped click does not reset the timer, and the first click
        // always fires because the timer starts at 0.
        if (currentTime - lastClickTime > 500L) {
            lastClickTime = currentTime
            onClick(this)
        } else {
            Log.d(getSimpleClassName(), "点击过快，取消触发")
        }
    }
}

@JvmName("setDebouncedClickListenerOn")
fun <T : View> setDebouncedClickListener(view: T, onClick: (T) -> Unit) = view.setDebouncedClickListener(onClick)
