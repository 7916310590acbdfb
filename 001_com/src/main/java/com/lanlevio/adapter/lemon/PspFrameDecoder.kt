package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.nio.ByteBuffer

/**
 * Splits a preset point snapshot frame: a big-endian 4-byte psp id, then the encoded image.
 */
object PspFrameDecoder {
    @JvmStatic
    fun decode(data: ByteArray): Pair<Int, Bitmap>? {
        if (data.size <= 4) return null
        val bitmap = BitmapFactory.decodeByteArray(data, 4, data.size - 4) ?: return null
        return Pair(ByteBuffer.wrap(data, 0, 4).int, bitmap)
    }
}
