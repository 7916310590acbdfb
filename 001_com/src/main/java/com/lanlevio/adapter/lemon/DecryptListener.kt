package com.lanlevio.adapter.lemon

import java.io.File

/**
 * A listener for decryption events.
 */
interface DecryptListener {

    fun start()

    fun stop()

    fun pause()

    /**
     * Called with decrypted data.
     */
    fun onDecryptData(dataSize: ByteArray, fileName: Int, start: Int, end: Int, middle: Boolean, last: Boolean, path: File? = null)

    /**
     * Callers that leave out the argument pass type 1.
     */
    fun startDecryptData(type: Int = 1)

    fun release()
}
