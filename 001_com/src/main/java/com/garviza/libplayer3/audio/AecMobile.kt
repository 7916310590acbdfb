/*
 * Kotlin wrapper around a native echo-cancellation instance held as a long handle. The constructor
 * creates and initializes it at sampleRate, setConfig and bufferFarend pass straight through, and
 * processNearend runs the native step over successive 160-sample blocks. close frees the native
 * instance and resets the handle to 0, so it should be the last call.
 */
package com.garviza.libplayer3.audio

import com.garviza.foundation.logger.Log
import java.io.Closeable

/**
 * AecMobile工具类
 *
 * 代码使用方法如下：
 *
 *     // 1. 创建Mobile对象
 *     val aecm = AecMobile()
 *
 *     // 2. 设置回声消除算法参数
 *     aecm.setConfig(..., ...)
 *
 *     // 2. 调用nativeBufferFarend接口设置播放scbuf
 *     aecm.bufferFarend(farend, nrOfSamples)
 *
 *     // 3. 调用nativeAecmProcessS16le接口处理nearend
 *     val nearendClean = aecm.processNearend(nearendNoisy, nearendClean,
 *     nrOfSamples, msInSndCardBuf)
 *
 *     // 4. 使用完之后调用close释放内存
 *     aecm.close()
 *
 */
class AecMobile(val sampleRate: Int = 16000) : Closeable {

    companion object {
        const val TAG = "player3/aecm"

        init {
            // Runs once when the class is first loaded, before any external method below can be
            // called.
            System.loadLibrary("player3")
        }
    }

    /**
     * aecm实例句柄
     */
    private var aecmHandler = 0L

    init {
        aecmHandler = nativeCreateAecmInstance()
        nativeInitializeAecmInstance(aecmHandler, sampleRate)
    }

    fun setConfig(cngMode: Short, echoMode: Short) {
        nativeSetConfig(aecmHandler, cngMode, echoMode)
    }

    fun bufferFarend(farend: ShortArray, nrOfSamples: Int): Int {
        return nativeBufferFarend(aecmHandler, farend, nrOfSamples)
    }

    fun processNearend(
        nearendNoisy: ByteArray,
        nearendClean: ByteArray?,
        nrOfSamples: Short,
        msInSndCardBuf: Short
    ): ByteArray? {
        // The native step works in blocks of 160 samples, so e.g. 320 is accepted as two blocks
        // and 300 returns null without touching the arrays.
        if (nrOfSamples % 160 != 0) {
            Log.w(TAG, "input size must can split into 160 sample arrays")
            return null
        }

        // Same byte length as the noisy input; each native call writes its block into it at
        // offsetInShort, counted in 16-bit samples.
        val outArray = ByteArray(nearendNoisy.size)
        var state = 0
        val count = (nrOfSamples / 160).toInt() // 求消去的总次数
        for (i in 0 until count) { // 消去回声
            state = nativeAecmProcessS16le(
                aecmHandler, i * 160, outArray, nearendNoisy, nearendClean,
                 160,
                msInSndCardBuf
            )
        }

        // Only the status of the final block is checked, since each loop pass overwrites state.
        return if (state != 0) {
            null
        } else outArray
    }

    override fun close() {
        nativeFreeAecmInstance(aecmHandler) ;
        aecmHandler = 0L
    }

    private external fun nativeCreateAecmInstance(): Long

    private external fun nativeInitializeAecmInstance(
        aecmHandler: Long,
        samplingFrequency: Int
    ): Int

    private external fun nativeSetConfig(
        aecmHandler: Long,
        cngMode: Short,
        echoMode: Short
    ): Int

    private external fun nativeBufferFarend(
        aecmHandler: Long,
        farend: ShortArray,
        nrOfSamples: Int
    ): Int

    private external fun nativeAecmProcess(
        aecmHandler: Long,
        nearendNoisy: ShortArray, nearendClean: ShortArray?,
        nrOfSamples: Short, msInSndCardBuf: Short
    ): ShortArray

    private external fun nativeAecmProcessS16le(
        nativePtr: Long,
        offsetInShort: Int,
        outArray: ByteArray,
        nearendNoisy: ByteArray,
        nearendClean: ByteArray?,
        nrOfSamples: Short,
        msInSndCardBuf: Short
    ): Int

    private external fun nativeFreeAecmInstance(aecmHandler: Long): Int
}
