/*
 * Plays cloud video for one device over several channels at once. startPlay builds one task per
 * channel: an alarm task when a push message is set, otherwise a record task. It then seeks each
 * task to pushTimeStamp. Each task gets a receiver that wraps its frames into AvData and hands
 * them to cloudClient. Pause, resume and speed changes go to every task, and stopPlay stops and
 * forgets them all. setPushMessage and setRecordParams are read only when tasks are created, so
 * they must be called before startPlay.
 */
package com.garviza.ipcdouble.mvvm.cloud

import android.content.Context
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DataSyncThread
import com.lanlevio.adapter.lemon.PlayEndListener
import com.lanlevio.adapter.lemon.PlaybackControl2
import com.lanlevio.adapter.lemon.SpeedTracker
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import java.util.concurrent.CopyOnWriteArrayList

class CloudPlayManager(val context: Context,
                       val deviceId: String,
                       val playType: VideoPlayType,
                       private val channels: Array<Int>,
                       val cloudClient: DataSyncThread?,
                       val listener: OnCalreRioPlaybackStateListener,
                       private val onRequestServerListener: BaseCloudTask.RequestServerListener) : PlayEndListener() {
    private val logTag = "CloudPlayManager"
    /**
     * CopyOnWriteArrayList makes forEach iterate a snapshot, so adding or clearing tasks during a
     * pass does not throw.
     */
    private val playTasks = CopyOnWriteArrayList<PlaybackControl2>()
    /**
     * Keyed by channel number; createPlayTask replaces the entry for a channel on each start, and
     * stopPlay empties it.
     */
    private var dataReceivers = mutableMapOf<Int, OnDataReceiver>()
    private var recordStartTime = 0L
    /**
     * -1 means no channel 1 video frame has been counted yet; startPlay and stopPlay leave it
     * unchanged.
     */
    var baseTimeStamp = -1L
    /**
     * Stays 1 unless setRecordParams sets it; passed to record tasks and receivers.
     */
    private var streamType = 1

    /**
     * A non-null message makes the next startPlay create alarm tasks, and timeStamp becomes their
     * seek position.
     */
    fun setPushMessage(message: PushMsg, timeStamp: Long) {
        this.pushMessage = message
        this.pushTimeStamp = timeStamp
    }

    /**
     * Used only when no push message is set, since only record tasks read these values.
     */
    fun setRecordParams(recordStartTime: Long, streamType: Int) {
        this.recordStartTime = recordStartTime
        this.streamType = streamType
    }

    private var pushMessage: PushMsg? = null
    private var pushTimeStamp = 0L
    override fun getPlayChannels(): Array<Int> {
        return channels
    }

    override fun getVideoPlayType(): VideoPlayType {
        return playType
    }

    /**
     * key and timeStamp are ignored; every current task just gets the speed.
     */
    override fun setPlaySpeed(speed: Int, key: String, timeStamp: Long) {
        playTasks.forEach {
            it.setSpeed(speed)
        }
    }

    override fun release() {

    }

    override fun pausePlay() {
        playTasks.forEach {
            it.pause()
        }
        // Tasks pause before the data client; with a null client, only the tasks pause.
        cloudClient?.pause(true)
    }

    override fun stopPlay() {
        if (playTasks.isNotEmpty()) {
            // The tasks are stopped from a copied array, then both collections are cleared so the
            // next startPlay builds fresh tasks and receivers.
            val array = playTasks.toList().toTypedArray()
            array.forEach {
                it.stop()
            }
        }
        playTasks.clear()
        dataReceivers.clear()
    }

    override fun resumePlay() {
        playTasks.forEach {
            it.resume()
        }
        cloudClient?.pause(false)
    }

    override fun startPlay() {
        // Stops any running tasks first, so a restart keeps one task per channel.
        if (playTasks.isNotEmpty()) {
            playTasks.forEach {
                it.stop()
            }
            playTasks.clear()
        }
        Log.d(logTag, "startPlay channels=${channels.size}")
        channels.forEach {
            val task = createPlayTask(this, it)
            task.requestServerListener = onRequestServerListener
            playTasks.add(task)
            // Seeks to 0 when setPushMessage was never called.
            task.seek(pushTimeStamp)
        }
    }

    fun createDataReceiver(chan: Int, streamType: Int): OnDataReceiver {
        return object : OnDataReceiver {
            /**
             * Video frames are passed on without copying; key_frame becomes 1 or 0, and frameGap
             * is the speed from SpeedTracker at the time of the frame.
             */
            override fun onReceive(channel: Int, format: Int, timeStamp: Long, utcTimeStamp: Long, isKeyFrame: Boolean, data: ByteArray) {
                val avData = AvData()
                avData.ch_no = chan
                avData.data = data
                avData.deviceId = deviceId
                avData.data_type = DataType.VIDEO_DATA
                avData.key_frame = if (isKeyFrame) 1 else 0
                avData.frameGap = SpeedTracker.instance.speed
                avData.size = data.size
                avData.time_stamp = timeStamp
                avData.data_code = DataCode.getDataCode(format)
                avData.utc_time_stamp = utcTimeStamp
                cloudClient?.dispatchData("$chan", deviceId, MsgType.video_stream, avData)
                //将第一个通道的数据作为进度条依据
                if (chan == 1) {
                    playerControls?.let {
                        // Example: first frame at 5000 sets the base; a later frame at 7500 writes
                        // 2500. While playerControls is null, the base stays unset.
                        if (baseTimeStamp == -1L) {
                            baseTimeStamp = timeStamp
                        } else {
                            it.volume = (timeStamp - baseTimeStamp).toInt()
                        }
                    }
                }
            }

            override fun onReceiveAudio(timestamp: Long, data: ByteArray) {
                val avData = AvData()
                avData.ch_no = chan
                // Audio bytes are copied, unlike the video bytes above.
                avData.data = data.copyOf()
                avData.deviceId = deviceId
                avData.data_type = DataType.AUDIO_DATA
                avData.frameGap = SpeedTracker.instance.speed
                avData.size = data.size
                avData.time_stamp = timestamp
                cloudClient?.dispatchData("$chan", deviceId, MsgType.audio_stream, avData)
            }
        }
    }

    companion object {
        /**
         * The progress lambda looks up the player keyed "deviceId_chan", such as "abc_2" for
         * channel 2.
         */
        private fun createPlayTask(manager: CloudPlayManager, chan: Int): BaseCloudTask {
            val dataReceiver = manager.createDataReceiver(chan, manager.streamType)
            manager.dataReceivers[chan] = dataReceiver

            return manager.pushMessage?.let {
                AlarmPlayTask(manager.context, manager.deviceId, chan, it, dataReceiver, manager.listener) { ->
                    getAlarmProgress(manager, manager.deviceId + "_" + chan)
                }
            } ?: run {
                RecordPlayTask(manager.context, manager.deviceId, chan, manager.recordStartTime, manager.streamType, dataReceiver, manager.listener) { ->
                    getRecordProgress(manager, manager.deviceId + "_" + chan)
                }
            }
        }

        /**
         * Returns 0 when there is no client or no player for the key.
         */
        private fun getRecordProgress(manager: CloudPlayManager, key: String): Int {
            manager.cloudClient?.players?.get(key)?.let {
                return it.progress
            }
            return 0
        }

        /**
         * Same lookup as getRecordProgress; returns 0 when nothing matches.
         */
        private fun getAlarmProgress(manager: CloudPlayManager, key: String): Int {
            manager.cloudClient?.players?.get(key)?.let {
                return it.progress
            }
            return 0
        }
    }


}
