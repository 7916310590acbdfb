/*
 * String helpers for web links. They add an http prefix, decide whether a target URL is an in-page
 * anchor of the current URL, detect hash-routed single-page URLs, and parse year-month-day text
 * into three integers.
 */
package com.velravik.sdk.utils

import android.net.Uri
import android.text.TextUtils
import com.garviza.foundation.logger.Log

/**
 * 不以 http 开头时补上 http:// 前缀
 *
 */
fun String.guardStartWithHttp(): String = if (startsWith("http")) this else "http://$this"

/**
 * 判断跳转链接是否为锚点，如果是锚点为true
 */
fun String.isAnchor(mayUrl: String): Boolean {
    Log.d("", "isAnchor: oriUrl=$this, mayUrl=$mayUrl")
    // 排除 SPA 的 hash 路由地址
    return !mayUrl.isSpaHashRoute() && isAnchorLink(mayUrl)
}

fun String.isAnchorLink(mayUrl: String): Boolean {
    val oriUri = Uri.parse(this)
    val uri = Uri.parse(mayUrl)
    // A target without a fragment is never an anchor. Otherwise both URIs, with fragments removed,
    // must be equal: page#a against page#b is true, while a different path or query is false.
    return if (uri.fragment.isNullOrEmpty()) {
        false
    } else {
        uri.buildUpon().fragment(null).build() ==
                oriUri.buildUpon().fragment(null).build()
    }
}

/**
 * 判断字符串是否为 SPA 的 hash 路由地址
 */
fun String.isSpaHashRoute(): Boolean {
    val fragment = Uri.parse(this).fragment ?: return false
    // A fragment that starts with a slash, as in #/home, marks a hash route.
    return fragment.startsWith("/")
}

/**
 * 解析 年-月-日 格式的字符串
 */
fun String.parseYmd(): Triple<Int, Int, Int>? {
    val list: List<String> = split("-")
    if (list.size != 3) {
        return null
    }
    if (list.all { TextUtils.isDigitsOnly(it) }) {
        // toIntOrNull still rejects empty parts and numbers too large for Int, returning null for
        // the whole call. Values are not range-checked, so a month of 13 passes.
        val ymd = list.map { it.toIntOrNull() ?: return null }
        return Triple(ymd[0], ymd[1], ymd[2])
    }
    return null
}
