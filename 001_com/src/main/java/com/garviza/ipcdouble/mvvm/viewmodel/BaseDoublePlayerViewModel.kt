/*
 * Holds the shared recording and action-gating state for a screen that drives one or more IPC
 * players through a generic play model. The play model must be assigned before any player method
 * is called. startRecord marks recording in the shared PlayStatusManager entry and starts one or
 * all players. stopRecord2 stops every player still recording, and stopPlayerRecording turns each
 * saved file into either a short-clip URI callback or collected Media passed to recordListener.
 * Lifecycle stop and video status changes end an active recording, and the check methods post UI
 * actions instead of starting while talking, recording or downloading.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.BaseIpcPlayer
import com.lanlevio.adapter.lemon.BaseVideoPlayModel
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.DownloadPresenterImpl
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.MediaPickCallback
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerEvents
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.VoiceRecorder
import com.velravik.ui.Media
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.core.Observable
import java.io.File

open class BaseDoublePlayerViewModel<T : BaseVideoPlayModel>(app: Application) : BaseAndroidViewModel(app) {

    /**
     * An empty value is never returned while the application has a device id: the getter falls
     * back to VelravikApplication's dnDeviceId until a non-empty id is assigned.
     */
    var deviceId: String = ""
        get() {
            return if (field.isEmpty()) VelravikApplication.get().dnDeviceId else field
        }

    var talking = ObservableBoolean(false)
    var recording = ObservableBoolean(false)
    var downloading = ObservableBoolean(false)
    /**
     * Zero means every player records together; any other value selects one player by deviceId and
     * channel.
     */
    var channel = 0
    private var recordStartTime: Long = 0
    var recordedMedia = ArrayList<Media?>()
    /**
     * Must be assigned before setPlayers, startRecord or stopRecord2 run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playModel: T
    /**
     * Keyed by player.getDuration() when all players record, or by channel number when one does;
     * the value is null if no file path could be built.
     */
    var recordPaths = mutableMapOf<Int, String?>()
    var recordListener: MediaPickCallback? = null



    fun setPlayers(players: List<BaseIpcPlayer>) {
        playModel.setPlayers(players)
    }

    /**
     * The default always emits an error, so callers get a working Observable only from subclasses
     * that override this.
     */
    open fun prepareRecordOnDevice(deviceId: String, isMannual: Boolean, isMult: Boolean): Observable<Boolean> {
        return Observable.error(Throwable("not imp"))
    }

    /**
     * Sets the recording flags before any player starts, so the check methods block other actions
     * at once; a null gallery id or a null videoPlayType throws here.
     */
    fun startRecord(context: Context, channel: Int, mediaStorageController: ScopedStoragePermissionController, callback: VoiceRecorder.RecordStartListener) {
        Log.i(className, "startRecord channel = $channel")
        this.channel = channel
        val galleryPathWithFolder = VelravikApplication.get().deviceGalleryId.galleryId
        recording.set(true)
        recordStartTime = System.currentTimeMillis()
        // Cleared so paths from an earlier recording are not mixed with the new ones.
        recordPaths.clear()
        PlayStatusManager.getInstance().getPlayStatus(deviceId).isRecording = true
        val videoPlayType: VideoPlayType? = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoPlayType
        if (channel==0) {
            playModel.getPlayers().forEach { player: BaseIpcPlayer ->
                Log.i(className, "startRecord playersWrapper forEach")
                // Each player gets its own file named from its getDuration() value, so two players
                // produce two distinct mp4 paths.
                val finalPath: String? = FileDirs.getRecordingFilePath(context,
                        galleryPathWithFolder!!, player.getDuration().toString(), "mp4")
                recordPaths[player.getDuration()] = finalPath
                if (finalPath!=null) {
                player.startRecord(finalPath, videoPlayType!!, galleryPathWithFolder, getRecordMode(),
                        PlayStatusManager.getInstance().getPlayStatus(deviceId), callback)

                }else{
                    Log.i(className, "startRecord playersWrapper path = null")
                }
            }
        }else{
            val finalPath: String? = FileDirs.getRecordingFilePath(context,
                galleryPathWithFolder!!, channel.toString(), "mp4")
            recordPaths[channel] = finalPath
            if (finalPath!=null) {
                playModel.getPlayer(deviceId,channel)?.startRecord (finalPath, videoPlayType!!, galleryPathWithFolder, getRecordMode(),
                    PlayStatusManager.getInstance().getPlayStatus(deviceId), callback)
            }
        }

    }




    /**
     * Elapsed time is measured from startRecord's timestamp and handed to each stop, where it
     * decides between the short-clip and full-media results.
     */
    fun stopRecord2() {
        Log.i(className, "stopRecord()")
        recording.set(false)
        val recodeTime = System.currentTimeMillis() - recordStartTime
        Log.i(className, "stopRecord recordTime=$recodeTime")
        PlayStatusManager.getInstance().getPlayStatus(deviceId).isRecording = false
        playModel.getPlayers().forEach { player ->
            Log.i(className, "isRecording=${player.recording}")
            // Only players whose own recording flag is set are stopped, so a player that never
            // started is skipped.
            if (player.recording) {
                stopPlayerRecording(player, recodeTime)
            }
        }
        PlayStatusManager.getInstance().getPlayStatus(deviceId).isRecording = false
    }

    fun checkPlayerPrepared2() {
        Log.i(className, "checkPlayerPrepared()")
        playModel.ensurePrepared()
    }



    /**
     * 检查是否能开启下载，如果正在录像或者讲话，则提示
     */
    fun checkCanStartDownload(callback: Callback2) {
        val isDownloading = DownloadPresenterImpl.getInstance() != null && DownloadPresenterImpl.getInstance().isDownloading()
        // All three busy states must be clear before the callback runs directly.
        if (!talking.get() && !recording.get() && !isDownloading) {
            callback.onComplete()
        } else {
            //弹出提示框，选择结束录像或者讲话
            if (talking.get()) {
                uiActions.postValue(BaseAndroidViewModel.UiAction(5001, R.string.talk_break_tip to callback))
            } else if (recording.get()) {
                uiActions.postValue(BaseAndroidViewModel.UiAction(5001, R.string.record_break_tip to callback))
            } else if (isDownloading) {
                uiActions.postValue(BaseAndroidViewModel.UiAction(5003, R.string.download_break_tip to callback))
            }
        }
    }

    /**
     * 检查是否能进行录像，如果正在录像或者讲话，则提示
     */
    fun checkCanStartRecord(callback: Callback2) {
        if (talking.get() || recording.get()) {
            //弹出提示框，选择结束录像或者讲话
            if (talking.get()) {
                uiActions.postValue(BaseAndroidViewModel.UiAction(5001, R.string.talk_break_tip to callback))
            } else if (recording.get()) {
                uiActions.postValue(BaseAndroidViewModel.UiAction(5001, R.string.record_break_tip to callback))
            }
        } else {
            callback.onComplete()
        }
    }

    /**
     * Runs when the observed lifecycle reaches ON_STOP, so leaving the screen ends an active
     * recording.
     */
    @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBaseStop() {
        Log.i(className, "onStop()")
        if (recording.get()) {
            stopRecord2()
        }
    }

    /**
     * 监听直播的状态，当有异常时关闭录像
     */
    open fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        when (videoStatus) {
            // Disconnect, error and end all stop a running recording; other statuses except Resume
            // and Playing are ignored.
            PlayStatus.VideoStatus.Play_Disconnect, PlayStatus.VideoStatus.Play_Error, PlayStatus.VideoStatus.Play_End -> stopRecordIfRecording()
            PlayStatus.VideoStatus.Resume, PlayStatus.VideoStatus.Playing -> onPlaybackResumed()
            else -> {

            }
        }
    }

    /**
     * Hook for subclasses; the base class does nothing when playback resumes.
     */
    open fun onPlaybackResumed() {

    }

    fun stopRecordIfRecording() {
        if (recording.get()) {
            stopRecord2()
        }
    }



    fun stopPlayerRecording(player: BaseIpcPlayer, recordTime: Long) {
        Log.d(className, "playerRecordStop")
        // The media list is emptied on each call, before this player's save result is added.
        recordedMedia.clear()
        player.stopRecord(object : PlayerEvents.PlaybackCallback {
            override fun onStopping() {
                Log.i(className, "onStopRecodeUi()")

            }

            /**
             *  @param uri 文件的uri
             *  @param file 文件
             */
            override fun onSaved(uri: Uri, file: File) {
                Log.d(className, "playerRecordStop onSuccess")
                // A recording shorter than 3000 ms, for example 2500 ms, only reports the URI with
                // the player's duration value; 3000 ms or more builds a Media entry instead.
                if (recordTime < 3000) {
                    recordListener?.onUriPicked(uri, player.getDuration())
                } else {
                    Log.i(className, "onSuccess() name = " + file.name)
                    val localUri = Uri.fromFile(file)
                    // Throws if the helper returns null for the saved file.
                    val media = SyviRiaHelper.createMedia(app, localUri, file.name)!!
                    Log.i(className, "stopRecord $media")
                    recordedMedia.add(media)
                    if (channel==0) {
                        Log.i(className, "onRecodeFinish ${recordedMedia.size}")

                        // With all channels recording, listeners are told only when the list holds
                        // exactly two media, one per player.
                        if (recordedMedia.size == 2)
                            recordListener?.onMediaPicked(recordedMedia, null)
                    }else{
                        recordListener?.onMediaPicked(recordedMedia, null)

                    }
                }
            }

            /**
             * 录像失败回调
             *
             *  @param path 文件路径
             *  @param msg  错误信息
             */
            override fun onFail(error: Throwable?, msg: String) {
                Log.i(className, "onFail() $msg")
            }
        })

    }

    fun removePlayer(player: BaseIpcPlayer){
        // The player is unregistered from the play model's manager by its key.
        playModel.playerManager.unregisterPlayer(player.key)
    }

    open fun onDeviceReady() {

    }

    /**
     * Passed to every player's startRecord; subclasses override it to choose another mode.
     */
    open fun getRecordMode(): Int{
        return 1
    }

}
