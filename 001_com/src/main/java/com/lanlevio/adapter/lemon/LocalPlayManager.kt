/*
 * Drives synchronized playback of a device's stored video over two channels, 1 and 2, sending each
 * device command to both channels and zipping the replies. start registers for incoming AV data
 * and opens both sync-down channels. When they complete, start hands dataCallback to the players
 * and audio renderer and starts the controller, and onRecieve then forwards frames to it. Players
 * ask for more data through requestNext, which waits until both channels have asked and then
 * issues one getNext per channel, tracked in getNextRequests so a channel does not start a second
 * request while one is pending. Both release paths dispose requests and unregister, but only
 * release also sends pause commands to the device.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.SyncDownResponse
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

/**
 * 本地双路同步回放
 */
class LocalPlayManager(
    val deviceId: String,
    private val playType: VideoPlayType,
    private val startTimestamp: Long,
    private val playController: DataSyncThread?,
    private val useDeviceTimezone: Boolean = false
) : PlayEndListener(),
    OnVideoDataCallback {

    private val tag = LocalPlayManager::class.java.simpleName

    /**
     * Holds the start() zip so both release paths can dispose it; the resume and pause
     * subscriptions are not stored anywhere.
     */
    private var subscription: Disposable? = null

    /**
     * Latest getNext request per channel; entries are overwritten rather than removed, and a
     * disposed entry lets the next request through.
     */
    private var getNextRequests: HashMap<Int, Disposable> = HashMap()
    /**
     * Pending requestNext arguments per channel as (key, start time), held until both channels
     * have asked.
     */
    private val getNextBatchedRequests: HashMap<Int, Pair<String, Long>> = HashMap()
    /**
     * Read only when start's channels complete, so it must be set before then to reach the players
     * and audio renderer.
     */
    var dataCallback: ((AvDataSource, AvData) -> Unit)? = null

    /**
     * Local-only teardown: it stops the controller and disposes requests, but unlike release it
     * sends no pause command to the device.
     */
    override fun releaseWithoutPause() {
        Log.i(tag, "releaseWithoutPause() ${hashCode()}")
        DisposableUtils.dispose(subscription)
        for (disposable in getNextRequests.values) {
            disposable.dispose()
        }
        playController?.pause(true)
        playController?.release9()
        SdkManager.get().cbDispatcher().syncDispatcher.unregister(deviceId, this)
    }

    /**
     * Full teardown: after the controller is released, pause() pauses it and sends pause commands
     * to both device channels.
     */
    override fun release() {
        Log.d(tag, "release()")
        DisposableUtils.dispose(subscription)
        for (disposable in getNextRequests.values) {
            disposable.dispose()
        }
        playController?.release9()
        pause()
        SdkManager.get().cbDispatcher().syncDispatcher.unregister(deviceId, this)
    }

    override fun start() {
        Log.i(tag, "startPlay() $startTimestamp ${hashCode()}")

        // Registration comes before the channel commands so onRecieve is already hooked up when
        // the device begins sending.
        SdkManager.get().cbDispatcher().syncDispatcher.register(deviceId, this)

        // Both channels start from the same timestamp; zip pairs their replies and keeps the first
        // one, which is used only for logging.
        subscription = Observable
            .zip(
                CmdApi.startSyncDownChannel(
                    deviceId,
                    startTimestamp,
                    VideoPlayer.defaultSyncTime(),
                    1,
                    null
                ),
                CmdApi.startSyncDownChannel(
                    deviceId,
                    startTimestamp,
                    VideoPlayer.defaultSyncTime(),
                    2,
                    null
                ),
                BiFunction { t1: SyncDownResponse, t2: SyncDownResponse -> t1 }
            )
            .subscribe(
                Consumer<SyncDownResponse> {
                    Log.i(tag, "startSync next")
                },
                Consumer { it ->
                    Log.e(tag, "startSync cmd fail ${hashCode()}", it)
                    // The throwable carries a device result code only when it is a
                    // BaseCmdResponse; codes other than the three listed, and all other failures,
                    // become Play_Error.
                    if (it is BaseCmdResponse) {
                        Log.e(tag, "startSync cmd fail  getCode" + it.code)
                        when (it.code) {
                            1001 -> //内存不足
                                PlayStatusManager.getInstance().getStatus(deviceId)
                                    .setVideoStatus(
                                        PlayStatus.VideoStatus.Play_dev_no_memory
                                    )
                            1004 -> //设备不在线
                                PlayStatusManager.getInstance().getStatus(deviceId)
                                    .setVideoStatus(
                                        PlayStatus.VideoStatus.Play_Offline
                                    )
                            4001 -> //设备正在导出文件，不能播放
                                PlayStatusManager.getInstance().getStatus(deviceId)
                                    .setVideoStatus(
                                        PlayStatus.VideoStatus.Play_dev_is_exporting
                                    )
                            else -> PlayStatusManager.getInstance().getStatus(deviceId)
                                .setVideoStatus(
                                    PlayStatus.VideoStatus.Play_Error
                                )
                        }
                    } else {
                        Log.e(tag, "startSync cmd fail  else error")
                        PlayStatusManager.getInstance().getStatus(deviceId)
                            .setVideoStatus(
                                PlayStatus.VideoStatus.Play_Error
                            )
                    }
                },
                Action {
                    // Playback starts only here, on completion rather than on each reply: sync is
                    // turned on for every player and the current dataCallback is passed to the
                    // players and audio renderer before the controller starts.
                    Log.e(tag, "startSync cmd comp")

                    playController?.players?.values?.forEach { player ->
                        player.setSyncEnabled(true)
                        player.setDataCallback(dataCallback)
                    }
                    playController?.audioRender?.setDataCallback(dataCallback)
                    playController?.start()
                }
            )
    }

    override fun resume() {
        Log.i(tag, "resumeLocalStream ${deviceId}")
        // Playing is set and the controller unpaused only on completion. Errors are logged and set
        // Play_Error, and the subscription is not kept, so release does not cancel it.
        Observable
            .zip(
                CmdApi.resumeAlbumChannel(deviceId, 1),
                CmdApi.resumeAlbumChannel(deviceId, 2),
                BiFunction { _: BaseCmdResponse, t2: BaseCmdResponse -> t2 }
            )
            .doOnComplete {
                Log.i(tag, "resumeLocalStream success")
                PlayStatusManager.getInstance().getStatus(deviceId)
                    .setVideoStatus(PlayStatus.VideoStatus.Playing)
                playController?.pause(false)
            }
            .subscribe(
                Consumer {
                },
                Consumer {
                    Log.e(tag, "resumeLocalStream fail ${hashCode()}", it)
                    PlayStatusManager.getInstance().getStatus(deviceId)
                        .setVideoStatus(PlayStatus.VideoStatus.Play_Error)
                })
    }

    /**
     * Pauses local rendering at once, then asks both channels to pause; replies are only logged
     * and failures are ignored.
     */
    override fun pause() {
        playController?.pause(true)
        Observable
            .zip(
                CmdApi.pauseSdSyncChannel(deviceId, 1),
                CmdApi.pauseSdSyncChannel(deviceId, 2),
                BiFunction { _: BaseCmdResponse, t2: BaseCmdResponse -> t2 }
            )
            .subscribe(
                Consumer {
                    Log.i(tag, "pauseLocalStream success")
                },
                Consumer {
                }
            )
    }


    /**
     * Only frames whose imagenum contains "double" go to the controller; a null imagenum or any
     * other stream is dropped.
     */
    override fun onRecieve(imagenum: String?, deviceId: String?, type: MsgType?, data: AvData) {
        if (imagenum != null && imagenum.contains("double")) playController?.dispatchData(imagenum, deviceId, type, data)
    }

    // 为指定通道向设备请求下一段同步数据
    fun getNext(channel: Int, key: String, startTimestamp: Long) {
        Log.i(tag, "get_video_request getNext() channel=$channel startTimestamp=$startTimestamp")
        val disposable = getNextRequests[channel]
        // 该通道上一次请求仍在进行时不重复请求
        if (disposable != null && !disposable.isDisposed) return
        // Block lookup for this channel uses the export key when useDeviceTimezone is set and the
        // local play key otherwise.
        val isTimeInRange = if (useDeviceTimezone) {
            VideoBlocksManager.hasVideoBlock(VideoBlocksManager.getLocalExportKey(), startTimestamp, channel)
        } else {
            VideoBlocksManager.hasVideoBlock(VideoBlocksManager.localPlayKey, startTimestamp, channel)
        }
        var newStartTime: Long = startTimestamp
        Log.i(tag, "get_video_request getNext() $startTimestamp isTimeInRange=${isTimeInRange}")
        // Only all-day playback moves past a gap, replacing the start time with the value from
        // getBlockEndTime. Example: with no matching block the result is 0, the player's start
        // time becomes 0, its sync is turned off, and the request goes out from 0; a -1 result
        // ends up the same way.
        if (!isTimeInRange && playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            //找到开始时间属于的视频块区间
            newStartTime =
                if (useDeviceTimezone) {
                    VideoBlocksManager.getBlockEndTime(VideoBlocksManager.getLocalExportKey(), startTimestamp)
                } else {
                    VideoBlocksManager.getBlockEndTime(VideoBlocksManager.localPlayKey, startTimestamp)
                }
            if (newStartTime == 0L) {
                //表示找不到视频块，本地同步播放的时间为当天结束时间
                Log.i(tag, "找不到视频块，认为播放当天结束")
            } else if (newStartTime == -1L) {
                Log.i(tag, "开始时间在视频块内部，数据异常！")
                newStartTime = 0L
            }
            // The player is looked up by key, not by channel, so if no players entry matches the
            // key the start-time and sync changes are skipped.
            playController?.players?.get(key)?.setStartTime(newStartTime)
            Log.d(tag, "change startTime=$newStartTime")
            if (newStartTime == 0L) {
                playController?.players?.get(key)?.setSyncEnabled(false)
            }
        }

        val requestSpendMillis = System.currentTimeMillis()
        // The channel is restarted from newStartTime, which equals the requested time unless the
        // all-day gap handling changed it.
        getNextRequests[channel] = CmdApi.startSyncDownChannel(
            deviceId,
            newStartTime,
            VideoPlayer.defaultSyncTime(),
            channel,
            null
        ).subscribe(
            Consumer {
                Log.i(tag, "get success cast = ${System.currentTimeMillis() - requestSpendMillis}")
            },
            Consumer {
                // Any failure marks playback as Play_Error and tears everything down through
                // release, which also disposes the other channel's request and sends pause
                // commands.
                Log.e(tag, "getNext() error", it)
                PlayStatusManager.getInstance().getStatus(deviceId)
                    .setVideoStatus(
                        PlayStatus.VideoStatus.Play_Error
                    )
                release()
            }
        )
    }

    @Synchronized
    override fun requestNext(channel: Int, key: String, startTimestamp: Long) {
        getNextBatched(channel, key, startTimestamp)
    }

    /**
     * Pairs requests across channels, and a repeat from the same channel overwrites its pending
     * entry. Example: channel 1 at 1000 and then at 2000 leave one entry; channel 2 at 1500 makes
     * two, so getNext runs for (1, 2000) and (2, 1500).
     */
    fun getNextBatched(channel: Int, key: String, startTimestamp: Long) {
        Log.i(tag, "get_video_request batched channel=$channel startTimestamp=$startTimestamp")
        getNextBatchedRequests[channel] = Pair(key, startTimestamp)
        if (getNextBatchedRequests.size < 2) {
            Log.i(tag, "get_video_request batched wait for another request")
            return
        }
        // 两路请求都到齐后一起发出
        for (entry in getNextBatchedRequests.entries) {
            getNext(entry.key, entry.value.first, entry.value.second)
        }
        // Cleared after issuing so the next round waits for both channels again; an entry is used
        // up even when getNext skipped it because its channel was busy.
        getNextBatchedRequests.clear()
    }

    override fun getPlayType(): VideoPlayType = playType

    /**
     * Both accessors return the playType given to the constructor.
     */
    fun getVideoPlayType(): VideoPlayType = playType
}
