package com.garviza.doorbell.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Progress bar of a doorbell record video: its max is the video's duration and its progress the
 * play position, both in seconds.
 */
class RecordVideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    fun setCurrentTime(time: Int) {
        progress = time
    }

    fun setDuration(duration: Int) {
        max = duration
    }
}
