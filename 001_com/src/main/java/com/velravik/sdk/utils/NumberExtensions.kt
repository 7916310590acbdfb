/*
 * Converts between dp and px, using the application context held by BaseApplication by default. It
 * also formats a count of seconds as minutes'seconds", so 125 becomes 2'5", with seconds not
 * zero-padded.
 */
package com.velravik.sdk.utils

import android.content.Context
import com.garviza.libcore.utils.ScreenUtils
import com.zendanor.video.base.context.BaseApplication

fun Int.dp2Px(
    context: Context = BaseApplication.mContext
): Int = ScreenUtils.dp2px(context, toFloat())

fun Int.px2Dp(
    context: Context = BaseApplication.mContext
): Int = ScreenUtils.px2dp(context, toFloat())

/**
 * 把 Int 当成表示秒来用， 返回 分'秒" 格式的时长字符串， 达到或超过 3600 时返回 59'59"+
 *
 */
fun Int.toDurationString() =
    if (this >= 3600) "59'59\"+" else "${this / 60}'${this % 60}\""

/**
 * Multiplies by the display density directly, so fractions are kept, unlike the Int variants that
 * go through ScreenUtils.
 */
fun Float.dp2Px(
    context: Context = BaseApplication.mContext
): Float = this * context.resources.displayMetrics.density

fun Float.px2Dp(
    context: Context = BaseApplication.mContext
): Float = this / context.resources.displayMetrics.density
