/*
 * Builds a log tag from the reified class of any object. The tag is cut to 23 characters only on
 * Android releases before N.
 */
package com.velravik.sdk.utils

import android.os.Build

/**
 * 以类的类名为TAG
 *
 */
inline val <reified T : Any> T.TAG: String
    get() {
        val tag = if (T::class.java.isAnonymousClass) T::class.java.name else T::class.java.simpleName
        // Tag最大只支持 23 个字符, 超过的部分截掉
        return if (tag.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            // Anonymous classes keep the last 23 characters of their full name, and other classes
            // keep the first 23 characters.
            if (T::class.java.isAnonymousClass)
                tag.substring(tag.length - 23, tag.length) else tag.substring(0, 23)
        else
            tag
    }
