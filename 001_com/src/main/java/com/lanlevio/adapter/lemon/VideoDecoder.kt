/*
 * Declares a closeable video decoder that is opened, decodes or renders frames, and reports its
 * video dimensions.
 */
package com.lanlevio.adapter.lemon

import java.io.Closeable

interface VideoDecoder : Closeable {

    fun open()

    fun setRendererDisabled(disabled: Boolean)

    val videoWidth: Int

    val videoHeight: Int

    fun isOpen(): Boolean

    fun renderFrame(frameType: Int, timestamp: Int, composition: Int, data: ByteArray)

    fun readData(encodedData: ByteArray, size: Int, presentationTimeUs: Long): Long
}
