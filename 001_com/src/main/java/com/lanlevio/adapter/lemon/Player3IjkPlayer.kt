/*
 * Drives playback from a pull-based DataSource3. setDataSource binds the source and registers it
 * as the frame-decode listener. prepareAsync or start then launches a PlayerThread, which reads
 * from the source at a growing offset and hands each chunk to deliverPacket. deliverPacket passes
 * the chunk to decodeSample, fires the prepared listener on the first nonzero timestamp, and
 * notifies the frame listener for every nonzero one. pause and stop only clear the current
 * thread's run flag. release also marks the player released and closes the source. releaseCore is
 * reached only through onThreadFinished, and only once released is set.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class Player3IjkPlayer : Player3CoreImpl() {


    private var dataSource: DataSource3? = null
    var playerThread = AtomicReference<PlayerThread?>(null)
    private var frameDecodeListener: OnFrameDecodeListener? = null
    /**
     * Set by the first packet whose decodeSample result is nonzero, or by setPreparedState. A
     * listener registered after that is called at once.
     */
    private var prepared = false

    private var preparedListener: OnPreparedListener? = null
    private var errorListener: OnErrorListener? = null


    /**
     * Gates releaseCore in onThreadFinished. Nothing in this class clears it, so a later start
     * never frees core resources again.
     */
    private val released = AtomicBoolean(false)


    fun prepareAsync() {
        Log.i(TAG11, "prepareAsync enter")
        prepareCore()
        internalStart()
    }

    fun setDataSource(dataSource: DataSource3) {
        Log.i(TAG11, "setDataSource enter")
        this.dataSource = dataSource
        dataSource.bindTo(this)
        setOnFrameDecodeListener(dataSource)
    }

    fun setRenderer(r: GLESRenderer) {
        setRendererCore(r)
    }

    fun pause() {
        Log.i(TAG11, "pause enter")
        internalStop()
    }

    fun start() {
        Log.i(TAG11, "start enter")
        internalStart()
    }

    fun stop() {
        Log.e(TAG11, "stop enter")
        internalStop()
    }

    fun release() {
        Log.i(TAG11, "release enter")
        // released is set before internalStop on purpose. With no running thread, internalStop's
        // direct onThreadFinished call then reaches releaseCore. With a running thread, the thread
        // does this itself when it exits.
        this.released.set(true)
        internalStop()
        dataSource?.close()
        Log.i(TAG11, "release done")
    }


    fun internalStart() {
        if (isRunning()) {
            Log.d(TAG11, "internalStart: already running")
            return
        }

        // Reached only when no thread is running. It drops any leftover thread reference and,
        // after release, calls releaseCore before the fresh thread starts.
        internalStop()

        val th = PlayerThread()
        th.start()
        playerThread = AtomicReference(th)
    }


    /**
     * Stopping is cooperative. A running thread only has its flag cleared, finishes its current
     * pass and then calls onThreadFinished itself. With no running thread, onThreadFinished is
     * called here directly.
     */
    fun internalStop() {
        Log.i(TAG11, "internalStop()")
        val th = playerThread.get()
        if (th != null && th.runFlag.get()) {
            Log.i(TAG11, "internalStop() -> stop running th")
            th.runFlag.set(false)
        } else {
            Log.i(TAG11, "internalStop() -> direct stop codec")
            onThreadFinished()
        }
        playerThread.set(null)
    }

    fun isRunning(): Boolean {
        val th = playerThread.get()
        return th?.runFlag?.get() ?: false
    }

    /**
     * Runs on the player thread. A zero timestamp from decodeSample counts as no frame, so it
     * triggers neither the prepared callback nor the sink notification.
     */
    fun deliverPacket(buffer: ByteArray, offset: Int, size: Int, presentationTimeUs: Long) {
        val pts = decodeSample(buffer, offset, size, presentationTimeUs)
        if (pts != 0L && !prepared) {
            this.prepared = true
            preparedListener?.onPrepared(this)
        }

        if (pts != 0L) {
            frameDecodeListener?.notifySink(pts)
        }
    }


    fun onThreadFinished() {
        if (!released.get()) {
            Log.i(TAG11, "onThreadFinishRunning not released")
            return
        }
        Log.i(TAG11, "onThreadFinishRunning release codecs")
        releaseCore()
    }

    /**
     * Each start creates one reading loop. The loop reads the shared dataSource field on every
     * pass, so a source set after start is picked up.
     */
    inner class PlayerThread : Thread() {

        val chunkSize = 16
        /**
         * Reusable read buffer of 512000 bytes. When maxVideoSize exceeds it, it is replaced by
         * pktSize plus 100 KiB; for example, 600000 becomes 702400.
         */
        var buffer = ByteArray(512000)

        var readOffset = 0L
        var totalRead = 0L

        var runFlag = AtomicBoolean(true)

        override fun run() {
            Log.i(TAG11, "[PlayerThread][${this.id}] begin run ${dataSource?.size} ")
            try {
                android.os.Process.setThreadPriority(-8)
            } catch (e: Exception) {
                Log.e(TAG11, "[PlayerThread][${this.id}] set thread priority error $e", e)
            }

            var noDataCount = 0
            var noPacketCount = 0
            var noReadCount = 0
            while (runFlag.get()) {
                val ds = dataSource
                if (ds == null) {
                    // Each wait sleeps 20 ms, so the warning fires about once a second (52 passes,
                    // 1040 ms), and then the counter resets.
                    if (noDataCount++ > 50) {
                        Log.w(TAG11, "[PlayerThread][${this.id}] waiting data source not null count > 1s")
                        noDataCount = 0
                    }
                    try {
                        sleep(20)
                    } catch (e: Exception) {
                        Log.w(TAG11, "[PlayerThread][${this.id}] waiting data source not null, error ${e.message}")
                    }
                    continue
                }
                noDataCount = 0
                val pktSize = ds.maxVideoSize
                if (pktSize <= 0) {
                    if (noPacketCount++ > 50) {
                        Log.w(TAG11, "[PlayerThread][${this.id}] waiting packet not null count > 1s ")
                        noPacketCount = 0
                    }
                    try {
                        sleep(20)
                    } catch (e: Exception) {
                        Log.w(TAG11, "[PlayerThread][${this.id}] waiting packet not null, error ${e.message}")
                    }
                    continue
                }
                noPacketCount = 0

                if (buffer.size < pktSize) {
                    Log.w(TAG11, "[PlayerThread][${this.id}] recreate buffer for size: ${pktSize}")
                    buffer = ByteArray(pktSize + 100 * 1024)
                }
                // Leaves the loop once the source is no longer bound to this player, for example
                // after it has been bound to another one.
                if (!ds.isBoundTo(this@Player3IjkPlayer)) {
                    Log.e(TAG11, "[PlayerThread][${this.id}] data source reader changed!!")
                    break
                } else if (runFlag.get()) {
                    val readCnt = ds.readAt(readOffset, buffer, 0, buffer.size)
                    val presentationTimeUs = ds.utcTimeStamp
                    if (readCnt <= 0) {
                        if (noReadCount++ > 50) {
                            Log.w(TAG11, "[PlayerThread][${this.id}] waiting read not null count > 1s")
                            noReadCount = 0
                        }
                        try {
                            sleep(20)
                        } catch (e: Exception) {
                            Log.w(TAG11, "[PlayerThread][${this.id}] waiting read not null, error ${e.message}")
                        }
                        continue
                    }
                    noReadCount = 0
                    // runFlag is checked again after the read, so data read while a stop was
                    // issued is dropped instead of delivered.
                    if (runFlag.get()) {
                        readOffset += readCnt
                        // totalRead grows by chunkSize (16) per packet, whatever the byte count.
                        // It serves as the timestamp only when the source reports 0; for example,
                        // the third such packet gets 48.
                        totalRead += chunkSize
                        deliverPacket(buffer, ds.dataCode, readCnt, if (presentationTimeUs == 0L) totalRead else presentationTimeUs)
                    }
                } else {
                    Log.e(TAG11, "[PlayerThread][${this.id}] had stopped")
                    break
                }
            }
            // Runs on every loop exit, including after a stop. It frees the core only if release()
            // was called.
            onThreadFinished()
            Log.i(TAG11, "[PlayerThread] end run")
        }
    }

    companion object {
        const val TAG11 = "player3/ijk"
    }


    fun onMessage(what: Int, name: String, presentationTimeUs: Long) {
    }

    fun setPreparedState(prepared: Boolean) {
        this.prepared = prepared
    }

    fun setOnErrorListener(errorListener: OnErrorListener) {
        this.errorListener = errorListener
    }

    /**
     * If preparation has already happened, onPrepared is replayed immediately, so a listener
     * registered late still gets the callback.
     */
    fun setOnPreparedListener(preparedListener: OnPreparedListener) {
        this.preparedListener = preparedListener
        if (prepared){
            com.garviza.foundation.logger.Log.i(TAG11, "setOnPreparedListener already prepared")
            preparedListener.onPrepared(this)
            return
        }
    }

    private fun setOnFrameDecodeListener(m: OnFrameDecodeListener?) {
        frameDecodeListener = m
    }
}
