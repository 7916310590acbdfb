package com.lanlevio.adapter.lemon

import android.content.res.Resources

/** Size a message cover is loaded at: the screen width, in the 16:9 shape of the video. */
object CoverSize {
    val width: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    val height: Int
        get() = width * 9 / 16
}
