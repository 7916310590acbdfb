/*
 * Bridges a doorbell's quick-reply voice screens to its data-point view model by downloading,
 * playing, adding and listing reply voices, then reporting each result back to the attached view.
 * Requests run as RxJava streams, and each subscription is passed to addDisposable. Most streams
 * switch to the main thread before they call the view. Both view models are created lazily and
 * then shared by every request for the one deviceId. Calls that start view.loading() end it with
 * cancelLoading() on success, on error, and for any voice type that is not handled.
 */
package com.lanlevio.adapter.lemon

import com.garviza.common.fragment.setting.MyDeviceVoiceFragment.VoiceType
import com.garviza.doorbell.activity.QuickReplyActivity
import com.garviza.doorbell.bean.BellReplyVoiceData
import com.garviza.doorbell.fragment.BellReplyVoiceCallbacks
import com.garviza.doorbell.model.DoorBellVoiceConfigModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.BellReplyVoiceInfo
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.nio.ByteBuffer

class DoorbellQuickReplyPresenter(
    val deviceId: String,
    view: BellReplyVoiceCallbacks.PlayVoiceCallback,
) : BasePresenter<BellReplyVoiceCallbacks.PlayVoiceCallback>(view), BellReplyVoiceCallbacks.ReplyVoiceListener {

    private val TAG = "DoorbellQuickReplyPresenter"

    /**
     * Built on first access and then reused by every download, play, add and list request of this
     * presenter.
     */
    private val dpViewModel: DoorbellDpViewModel by lazy {
        Log.i(TAG, "create dp view model $deviceId")
        DoorbellDpViewModel(deviceId, true)
    }

    /**
     * Within this class only the chime branch of onVoiceUploaded reads this, so it is not built
     * for quick-reply-only use.
     */
    val voiceConfigModel: DoorBellVoiceConfigModel by lazy {
        Log.i(TAG, "create VoiceSetting view model $deviceId")
        DoorBellVoiceConfigModel(deviceId)
    }

    /**
     * Reports to the view under the caller's list position so the view can match the audio to its
     * row; a null buffer and a failed stream both report false with no data.
     */
    fun downloadAudioData(position: Int, voiceData: BellReplyVoiceData) {
        Log.d(TAG, "downloadAudioData: ${voiceData.voiceInfo}")
        val downloadSub = dpViewModel.getFastReplyRawBuffer(voiceData.voiceInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // use closes the blob state after the view callback returns, on both buffer paths
                // and also if the callback throws.
                it.use { blobState ->
                    val buffer = blobState.buffer
                    if (buffer == null) {
                        Log.e(TAG, "Buffer is null, position: $position")
                        view.onVoiceData(false, position, null)
                    } else {
                        view.onVoiceData(true, position, buffer)
                        Log.d(TAG, "downloaded Fast reply succ: $position")
                    }
                }
            }, { throwable ->
                Log.e(TAG, "Get buffer failed, position: $position", throwable)
                view.onVoiceData(false, position, null)
            })
        addDisposable(downloadSub)
    }

    fun playVoice(voiceData: BellReplyVoiceData, isFastReply: Boolean = false) {
        Log.d(TAG, "Request play: ${voiceData.name}")
        // Playback goes through the shared DeviceAudioPlayManager queue, and the position in each
        // callback comes from that manager.
        DeviceAudioPlayManager.enqueue(voiceData, dpViewModel, isFastReply, object : DeviceAudioPlayManager.PlayCallback {
            override fun onSuccess(position: Int) {
                view.onPlayVoice(true, position)
                Log.d(TAG, "Play success, voiceId: $position")
            }

            override fun onError(position: Int, error: Throwable) {
                Log.d(TAG, "Play failed, voiceId: $position ${error.message} $error")
                view.onPlayVoice(false, position, error)
            }
        })
    }

    /**
     * The path must be non-empty and must name an existing file; otherwise the view gets false at
     * once and no request is sent.
     */
    override fun onVoiceSelected(voiceData: BellReplyVoiceData) {
        val filePath = voiceData.filePath
        if (filePath.isNullOrEmpty()) {
            Log.e(TAG, "addNewVoice: filePath is null or empty")
            view.onVoiceRecordUpdated(false, voiceData, null)
            return
        }

        val file = File(filePath)
        if (!file.exists()) {
            Log.e(TAG, "addNewVoice: file does not exist - $filePath")
            view.onVoiceRecordUpdated(false, voiceData, null)
            return
        }

        try {
            // The whole file is read into memory, so length equals the file size; for example, a
            // 32000-byte recording gives remaining() = 32000.
            val bytes = ByteBuffer.wrap(file.readBytes())
            val length = bytes.remaining()

            //自定义语音
            val subscribe = dpViewModel.addFastReplyVoice(voiceData.voiceInfo, bytes, length)
                .observeOn(AndroidSchedulers.mainThread())
                .map(AddVoiceMapper)
                .subscribe({
                    // The response has already passed through AddVoiceMapper, so it is the parsed
                    // voice list.
                    Log.e(TAG, "addNewVoice succ: $it")
                    view.onVoiceRecordUpdated(true, voiceData, it)
                }, { err ->
                    view.onVoiceRecordUpdated(false, voiceData, null)
                    Log.e(TAG, "addNewVoice err: ", err)
                })
            addDisposable(subscribe)
        } catch (e: Exception) {
            Log.e(TAG, "addNewVoice failed reading file: ", e)
            view.onVoiceRecordUpdated(false, voiceData, null)
        }
    }

    /**
     * A null audioList is sent as an empty list, and requestCode is echoed back so the view can
     * tell which save finished.
     */
    override fun onVoiceInfoLoaded(requestCode: Int, url: String?, duration: Int, audioList: List<BellReplyVoiceInfo>?) {
        view.loading()
        val subscribe = dpViewModel.setDpNodes(mapOf("fastReplyVoiceList" to (audioList?.toList() ?: emptyList())))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.cancelLoading()
                Log.d(TAG, "fastReplyVoiceList set succ")
                view.onProgress(requestCode)
            }, { error ->
                view.cancelLoading()
                Log.e(TAG, "fastReplyVoiceList set error: ", error)
                view.onError(requestCode, error)
            })
        addDisposable(subscribe)
    }

    override fun onVoiceUploaded(url: String?, fileId: Int, voiceType: Int, duration: Int, isFastReply: Boolean) {
        view.loading()
        // Quick-reply voices are read back from the fastReplyVoiceList data point, and chime
        // voices come from the voice config model.
        if (voiceType == VoiceType.AUDIO_TYPE_REPLAY.num) {
            val subscribe = dpViewModel.getDpNodes(arrayOf("fastReplyVoiceList"))
                .observeOn(AndroidSchedulers.mainThread())
                .map(VoiceListMapper)
                .subscribe({
                    Log.d(TAG, "fastReplyVoiceList get succ: $it")
                    view.cancelLoading()
                    view.onReplyVoicesLoaded(it)
                }, { err ->
                    Log.e(TAG, "fastReplyVoiceList get error: ", err)
                    view.cancelLoading()
                    view.onVoiceError(err)
                })
            addDisposable(subscribe)
        } else if (voiceType == VoiceType.AUDIO_INDOOR_CHIME.num || voiceType == VoiceType.AUDIO_BELL_CHIME.num) {
            // This stream has no observeOn, so the view callbacks run on whichever thread
            // getVoiceInfo emits on.
            val subscribe = voiceConfigModel.getVoiceInfo()
                .subscribe({
                    Log.d(TAG, "BellRingList indoor get voiceInfo succ: $it")
                    // The only other type that reaches here is the bell chime, which takes the
                    // outdoor options.
                    val voiceInfo = if (voiceType == VoiceType.AUDIO_INDOOR_CHIME.num) {
                        it.indoor
                    } else {
                        it.outdoor
                    }
                    // Each option becomes an entry with fixed format values and the flag true, and
                    // it keeps its selection state through isChecked.
                    val dataList = voiceInfo.opts.map { item ->
                        val info = BellReplyVoiceInfo(
                            item.audioId,
                            item.audioName,
                            "lpcm",
                            16000,
                            2,
                            16,
                            item.audioTimeLen,
                            item.md5sum,
                            item.url,
                            true
                        )
                        BellReplyVoiceData(info).apply {
                            isChecked = item.isSelected
                        }
                    }
                    view.cancelLoading()
                    view.onReplyVoicesLoaded(dataList)
                }, { err ->
                    Log.e(TAG, "BellRingList get error: ", err)
                    view.cancelLoading()
                    view.onVoiceError(err)
                })
            addDisposable(subscribe)
        } else {
            // Ends the loading state started above for a type this presenter does not list.
            view.cancelLoading()
        }
    }

    override fun onVoiceDeleted(voiceData: BellReplyVoiceData) {}

    override fun detach() {}

    /**
     * Gson parses the response as FastReplyDpResponse, and each item of node.value becomes one
     * BellReplyVoiceData; a parse error thrown in apply reaches the stream's error consumer.
     */
    object AddVoiceMapper : Function<String, List<BellReplyVoiceData>> {

        override fun apply(t: String): List<BellReplyVoiceData> {
            return parseVoiceList(t)
        }

        fun parseVoiceList(state: String): List<BellReplyVoiceData> {
            val dpResponse = GsonUtil.getGson().fromJson(state, QuickReplyActivity.FastReplyDpResponse::class.java)
                .node.value
            return dpResponse.map {
                BellReplyVoiceData(it)
            }
        }
    }

    /**
     * Parses the same way as AddVoiceMapper, but for the fastReplyVoiceList read in
     * onVoiceUploaded.
     */
    object VoiceListMapper : Function<String, List<BellReplyVoiceData>> {
        override fun apply(t: String): List<BellReplyVoiceData> {
            return parseVoiceList(t)
        }

        fun parseVoiceList(state: String): List<BellReplyVoiceData> {
            val dpResponse = GsonUtil.getGson().fromJson(state, QuickReplyActivity.FastReplyDpResponse::class.java)
                .node.value

            return dpResponse.map {
                BellReplyVoiceData(it)
            }
        }
    }
}
