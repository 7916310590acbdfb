/*
 * Shows a device's quick-reply voices in a draggable list and runs recording upload, rename,
 * delete, reorder and playback through DoorbellQuickReplyPresenter. The view type decides what a
 * row tap does: it toggles checks in EDIT, acts as a radio button in the single-check types, plays
 * locally after a download, or asks the device to play. Reorder, delete and rename change
 * voiceDataList2 first and then send the list with OP_REFRESH, OP_DELETE or OP_EDIT. onProgress
 * and onError handle the outcome by that code, and onError rolls back from savedVoiceList or
 * lastEditName. Local playback feeds downloaded bytes to a single MediaPlayer, and each row's
 * icons follow its STATE and the view type.
 */
package com.garviza.doorbell.fragment

import android.app.Activity
import android.media.MediaDataSource
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.EditDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.view.DragListView
import com.garviza.common.view.NormalSettingItem3
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.BellReplyVoiceData
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.vm.BellReplyVoiceInfo
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.DeviceStateListener2
import com.lanlevio.adapter.lemon.DoorbellQuickReplyPresenter
import com.lanlevio.adapter.lemon.ToastUtil
import com.garviza.app.DataApplication
import com.zendanor.video.base.context.BaseApplication
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Presenter results arrive through the overridden callbacks. onVoiceData and the player listeners
 * move to the UI thread, and onPlayVoice uses the lifecycle scope on Dispatchers.Main, before any
 * of them touch rows.
 */
class DoorbellQuickReplyFragment : MyDeviceVoiceFragment(), BellReplyVoiceCallbacks.PlayVoiceCallback {
    /**
     * The one player used for local playback. stopPlayer releases and clears it before a new one
     * is made, and a new player is assigned only after start() succeeds.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mPresenter: DoorbellQuickReplyPresenter? = null
    /**
     * Row whose playback was requested last, or -1 before any request. onVoiceDownloaded compares
     * against it so that a download finishing after the user picked another row is not played.
     */
    private var lastPlayingPosition: Int = -1
    private var voiceCountListener: DeviceStateListener2? = null
    /**
     * Backing list bound to the drag list. Most edits change it in place and then set it back as
     * the list's data before refreshing.
     */
    private var voiceDataList2: MutableList<BellReplyVoiceData> = mutableListOf()
    /**
     * Name a row had before editVoiceName changed it, kept so onError can put it back if OP_EDIT
     * fails. It is reset once the outcome is known.
     */
    private var lastEditName: String = ""
    /**
     * Built by setPlayerCallbacks for each playback. It is also called directly with a null player
     * when setup throws, so the row leaves PLAYING.
     */
    var errorListener: MediaPlayer.OnErrorListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    var onItemSelectListener: OnItemSelectListener? = null
    var showDuration: Boolean = true
    /**
     * Copy of the list taken before a reorder or delete is sent. restoreVoiceList uses it on
     * failure, and success clears it.
     */
    private var savedVoiceList: MutableList<BellReplyVoiceData>? = null
    /**
     * Read-only view of the rows the drag list currently shows.
     */
    val voiceList2: List<BellReplyVoiceData>
        get() = binding.dragList.data

    /** The list's rows; this screen fills it with BellReplyVoiceData only. */
    private var DragListView.data: MutableList<BellReplyVoiceData>
        get() = getData()
        set(value) = setData(value)

    /**
     * Reads the arguments written by newInstance. A missing or null value falls back to NORMAL,
     * AUDIO_TYPE_USER or an empty device id, and an empty id later makes loadVoiceList do nothing.
     */
    override fun initData() {
        arguments?.run {
            viewType = getSerializable("VIEW_TYPE") as? MyDeviceVoiceFragment.VIEW_TYPE ?: MyDeviceVoiceFragment.VIEW_TYPE.NORMAL
            voiceType = getSerializable("voiceType") as? MyDeviceVoiceFragment.VoiceType ?: MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_USER
            deviceId = getString("device_id", "")
        }
        tipText = getString(R.string.text_voice_add_most, MAX_VOICE_COUNT.toString())
        Log.i(TAG, "Doorbell initData viewType $viewType voiceType $voiceType mDeviceId $deviceId")
    }

    override fun setupList() {
        binding.dragList.setItemViewBinder(object : DragListView.ItemViewBinder<BellReplyVoiceData>() {
            override val layoutId: Int
                get() = R.layout.layout_item_device_voice

            override fun convert(holder: ViewHolder, data: BellReplyVoiceData, position: Int) {
                val item = holder.getView<NormalSettingItem3>(R.id.item_normal)
                item.setText(data.name)
                item.setSubText(if (showDuration) {
                    val timeLen = data.timeLen
                    // Shows seconds as 00:00:SS. A length of 7 gives 00:00:07, 12 gives 00:00:12,
                    // and zero or less leaves the sub-text empty.
                    if (timeLen > 0) (if (timeLen > 9) "00:00:" else "00:00:0") + timeLen else ""
                } else "")
                // Rows still SYNCING outside EDIT come back not ready, so they get no click
                // handler and a disabled row view.
                val isDataReady = configItemState(item, data, position)
                setAppearanceByViewType(item, data)
                if (isDataReady) {
                    item.isEnabled = true
                    item.isClickable = true
                    item.setOnClickListener { onVoiceClicked(position, data) }
                } else {
                    item.setOnClickListener(null)
                    item.isClickable = false
                }
                holder.convertView.isEnabled = isDataReady
            }
        })

        // After a drag, this stops any playback and snapshots the previous list for rollback. It
        // then adopts the list's new order and sends every row's voiceInfo in that order with
        // OP_REFRESH.
        binding.dragList.setOnOrderChangedListener {
            resetPlayingStates()
            savedVoiceList = voiceDataList2.toMutableList()
            voiceDataList2 = binding.dragList.data.toMutableList()
            binding.dragList.data = voiceDataList2
            val list = mutableListOf<BellReplyVoiceInfo>()
            for (data in voiceDataList2) {
                list.add(data.voiceInfo)
            }
            mPresenter?.onVoiceInfoLoaded(OP_REFRESH, deviceId, 1, list)
        }
        binding.dragList.data = voiceDataList2
        // Only LIST allows dragging; switchViewType and onReplyVoicesLoaded keep the same rule.
        binding.dragList.isDragEnabled = viewType == MyDeviceVoiceFragment.VIEW_TYPE.LIST
    }

    /**
     * LIST and EDIT show the quick-reply hint, NORMAL, NORMAL_REPLY and NORMAL_REPLY_LAND show
     * none, and every other type shows the music-list text.
     */
    override fun updateViewByType() {
        when (viewType) {
            MyDeviceVoiceFragment.VIEW_TYPE.LIST, MyDeviceVoiceFragment.VIEW_TYPE.EDIT ->
                binding.dragList.setTipText(R.string.quick_reply_tip)
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL, MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY, MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND ->
                binding.dragList.setTipText("")
            else -> binding.dragList.setTipText(R.string.doorbell_music_list)
        }
    }

    /**
     * Failed uploads respond only in EDIT. EDIT toggles the check on user voices and ignores taps
     * on built-ins. Single-check types select the row and then play it locally, LIST plays
     * locally, and NORMAL_REPLY and NORMAL_REPLY_LAND ask the device to play. NORMAL only records
     * clickedPosition.
     */
    private fun onVoiceClicked(position: Int, voiceData: BellReplyVoiceData) {
        if (voiceData.state == BellReplyVoiceData.STATE.UPLOAD_ERROR) {
            if (viewType != MyDeviceVoiceFragment.VIEW_TYPE.EDIT) return
        }
        clickedPosition = position
        Log.w(TAG, "Item Clicked: pos=$position name=${voiceData.name}, viewType: $viewType")
        if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.EDIT) {
            if (voiceData.voiceInfo.isBuiltInVoice) return
            onVoiceSelected(position, voiceData)
            return
        }
        if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK)
            onVoiceSelected(position, voiceData)
        if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.LIST
            || viewType == MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK
            || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK
        )
            playVoiceAt(position, voiceData)
        else if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY)
            playOnDevice(position, voiceData)
    }

    /**
     * Stores the new type even when there is no view yet, so later binding uses it. With a view,
     * it also adjusts dragging, checks and backgrounds, then rebinds all rows.
     */
    override fun switchViewType(newViewType: MyDeviceVoiceFragment.VIEW_TYPE) {
        viewType = newViewType
        if (view == null) return
        val voiceBinding = binding ?: return
        val dataList = voiceBinding.dragList.data
        when (newViewType) {
            MyDeviceVoiceFragment.VIEW_TYPE.EDIT -> {
                // Stops local playback and clears play icons before the rows turn into checkboxes.
                resetPlayingStates()
                voiceBinding.dragList.isDragEnabled = false
            }
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL -> {
                // Clears checks left from EDIT so the rows leave that mode with nothing selected.
                for (data in dataList) {
                    data.isChecked = false
                }
                voiceBinding.dragList.isDragEnabled = false
            }
            // The reply types hide the hint and clear both the list and root backgrounds.
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND, MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY, MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK -> {
                voiceBinding.dragList.isDragEnabled = false
                voiceBinding.dragList.setTipVisibility(View.GONE)
                voiceBinding.dragList.setBackgroundRes(null)
                voiceBinding.rootLayout.background = null
            }
            MyDeviceVoiceFragment.VIEW_TYPE.LIST -> {
                for (data in dataList) {
                    data.isChecked = false
                }
                voiceBinding.dragList.isDragEnabled = true
            }
            else -> {
                voiceBinding.dragList.isDragEnabled = false
                voiceBinding.dragList.setTipText(R.string.doorbell_music_list)
            }
        }
        refreshList()
    }

    /**
     * Plays a row locally. A second tap on a row that is already playing is ignored. Any other row
     * in PLAYING or PLAY_END goes back to NORMAL first. Then the row is either only marked
     * PLAYING, when selectPlayMode is false and no audio is fetched, or it becomes SYNCING and its
     * audio is requested; the bytes return through onVoiceData.
     */
    private fun playVoiceAt(position: Int, voiceData: BellReplyVoiceData) {
        Log.d(TAG, "check2PlayVoice: lastPlayingPosition: $lastPlayingPosition, state: ${voiceData.state}")
        if (lastPlayingPosition == position && voiceData.state == BellReplyVoiceData.STATE.PLAYING) {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                return
            }
        }

        // stopPlayer runs for each reset row. After the first call the player is already null, so
        // later calls only clear it again.
        val length = voiceDataList2.size
        for (idx in 0 until length) {
            if (idx != position && (voiceDataList2[idx].state == BellReplyVoiceData.STATE.PLAYING || voiceDataList2[idx].state == BellReplyVoiceData.STATE.PLAY_END)) {
                voiceDataList2[idx].state = BellReplyVoiceData.STATE.NORMAL
                stopPlayer()
                refreshItem(idx)
            }
        }
        // Recorded before the download starts so onVoiceDownloaded can tell whether this row is
        // still the one wanted.
        lastPlayingPosition = position
        val voiceData2 = voiceDataList2[position]
        if (!selectPlayMode) {
            voiceData2.state = BellReplyVoiceData.STATE.PLAYING
            refreshItem(position)
            return
        }
        voiceData2.state = BellReplyVoiceData.STATE.SYNCING
        refreshItem(position)
        mPresenter?.downloadAudioData(position, voiceData2)
    }

    /**
     * Device playback needs no download, and onPlayVoice handles its outcome by voice id.
     */
    private fun playOnDevice(position: Int, voiceData: BellReplyVoiceData) {
        Log.d(TAG, "check2DevicePlay: lastPlayingPosition: $lastPlayingPosition position $position, state: ${voiceData.state}")
        lastPlayingPosition = position
        val voiceData2 = voiceDataList2[position]
        mPresenter?.playVoice(voiceData2)
    }

    /**
     * Opens the rename dialog for the row at position and ignores positions outside the list. For
     * rows already on the device, the confirmed name is applied by editVoiceName to the row at
     * selectedPosition.
     */
    fun renameVoiceAt(position: Int) {
        val dataList = binding.dragList.data
        if (position >= 0 && position < dataList.size) {
            showRenameDialog(dataList[position])
        }
    }

    /**
     * Does nothing until a row is selected; selectedPosition stays -1 until then.
     */
    fun playSelectVoiceByDevice() {
        Log.i(TAG, "playSelectVoiceByDevice() selectPosition $selectedPosition")
        if (selectedPosition >= 0) {
            playOnDevice(selectedPosition, binding.dragList.data[selectedPosition])
        }
    }

    /**
     * Returns every PLAYING or PLAY_END row to NORMAL and stops the player. Rows in other states,
     * such as SYNCING, are left alone.
     */
    internal fun resetPlayingStates() {
        val dataList = binding.dragList.data
        val length = dataList.size
        for (idx in 0 until length) {
            if (dataList[idx].state == BellReplyVoiceData.STATE.PLAYING || dataList[idx].state == BellReplyVoiceData.STATE.PLAY_END) {
                dataList[idx].state = BellReplyVoiceData.STATE.NORMAL
                stopPlayer()
                refreshItem(idx)
            }
        }
    }

    /**
     * Success callback for the code sent with the list. It drops the rollback data and updates
     * voiceCountListener, which hears through onMuteChanged whether user voices are below
     * MAX_VOICE_COUNT and through onSharedChanged whether any exist. Built-in voices are not
     * counted.
     */
    override fun onProgress(operation: Int) {
        savedVoiceList = null
        lastEditName = ""
        val userVoices = voiceDataList2.count { !it.voiceInfo.isBuiltInVoice }
        (voiceCountListener?.onMuteChanged(userVoices < MAX_VOICE_COUNT))
        (voiceCountListener?.onSharedChanged(userVoices > 0))
        // After a rename the edited row returns to NORMAL. After a delete the selection is
        // cleared, and the listener gets position -1 with no voice.
        if (operation == OP_EDIT) {
            if (selectedPosition >= 0 && selectedPosition < voiceDataList2.size) {
                voiceDataList2[selectedPosition].state = BellReplyVoiceData.STATE.NORMAL
                refreshItem(selectedPosition)
            }
            ToastUtil.showShortRes(context, R.string.text_edit_success)
        } else if (operation == OP_DELETE) {
            ToastUtil.showShortRes(context, R.string.delete_dev_success)
            selectedPosition = -1
            onItemSelectListener?.onItemSelected(-1, null, 0, false, false)
        }
    }

    /**
     * Rolls back the local change for the failed operation. A rename puts the old name back on the
     * selected row, and a delete or reorder restores the snapshot taken before the request.
     */
    override fun onError(operation: Int, e: Throwable) {
        if (operation == OP_EDIT) {
            if (lastEditName != "") {
                // the renamed item is the one at the selected position
                if (selectedPosition >= 0 && selectedPosition < voiceDataList2.size) {
                    voiceDataList2[selectedPosition].name = lastEditName
                    refreshItem(selectedPosition)
                }
                lastEditName = ""
            }
            ToastUtil.showShortRes(context, R.string.text_edit_fail)
        } else if (operation == OP_DELETE) {
            restoreVoiceList()
            ToastUtil.showShortRes(context, R.string.delete_dev_fail)
        } else if (operation == OP_REFRESH) {
            restoreVoiceList()
            ToastUtil.showShortRes(context, R.string.set_fail)
        }
    }

    /**
     * Copies the snapshot back into the existing list object and then clears it, so a second error
     * for the same request finds nothing to restore.
     */
    private fun restoreVoiceList() {
        if (savedVoiceList != null) {
            voiceDataList2.clear()
            voiceDataList2.addAll(savedVoiceList!!)
            binding.dragList.data = voiceDataList2
            refreshList()
            savedVoiceList = null
        }
    }

    private fun refreshItem(position: Int) {
        binding.dragList.refreshItem(position)
    }

    /**
     * Detaches the presenter and releases the player. It also removes rows whose upload failed,
     * first deleting each one's recorded file when its path is non-empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detach()
        mediaPlayer?.release()
        mediaPlayer = null
        savedVoiceList = null
        lastEditName = ""
        voiceDataList2.filter { it.state == BellReplyVoiceData.STATE.UPLOAD_ERROR }.apply {
            for (voiceData in this) {
                if (voiceData.filePath?.length ?: 0 > 0) {
                    File(voiceData.filePath!!).delete()
                }
            }
        }
        voiceDataList2.removeAll { it.state == BellReplyVoiceData.STATE.UPLOAD_ERROR }
    }

    /**
     * May be called off the main thread, so the row update is posted to the UI thread. Without an
     * activity the downloaded data is dropped. Returns false in both cases.
     */
    override fun onVoiceData(isSuccess: Boolean, position: Int, buffer: ByteBuffer?): Boolean {
        Log.i(TAG, "onDownloadAudio: isSuccess=$isSuccess, position=$position")
        activity?.runOnUiThread { onVoiceDownloaded(position, isSuccess, buffer) } ?: return false
        return false
    }

    /**
     * Reports a timeout, and reports a failed load with item count -1.
     */
    override fun onVoiceError(error: Throwable) {
        ToastUtil.showShortRes(context, R.string.message_timeout)
        onItemSelectListener?.onListLoaded(false, -1)
    }

    /**
     * Handles the device's play result. A failure shows a toast, and code 20181 from
     * ViewModelJniException gets its own retry message. The row is found by voice id rather than
     * position, so the match holds even if rows moved meanwhile. Success leaves the last requested
     * row as PLAY_END and any other row as NORMAL; failure sets SYNC_ERROR.
     */
    override fun onPlayVoice(isSuccess: Boolean, voiceId: Int, error: Throwable?) {
        if (!isSuccess) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (error is ViewModelJniException && error.code == 20181) {
                    ToastUtil.showShortRes(context ?: DataApplication.get(), R.string.other_use_voice_retry_tip)
                } else {
                    ToastUtil.showShortRes(BaseApplication.mContext, R.string.text_play_voice_failed)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val dataList = binding.dragList.data
            val position = dataList.indexOfFirst { it.voiceInfo.voiceId == voiceId }
            if (position >= 0) {
                if (isSuccess) {
                    dataList[position].state = if (lastPlayingPosition == position) BellReplyVoiceData.STATE.PLAY_END else BellReplyVoiceData.STATE.NORMAL
                } else {
                    dataList[position].state = BellReplyVoiceData.STATE.SYNC_ERROR
                }
                refreshItem(position)
            }
        }
    }

    /**
     * Keeps rows that are neither checked nor failed uploads and sends only their voiceInfos with
     * OP_DELETE. Unchecked failed uploads are then added back at the end, and checked failed
     * uploads are dropped without a request. Example: A checked, B, C failed and unchecked, D
     * sends B and D and leaves the rows B, D, C.
     */
    override fun deleteCheckedVoices() {
        val voiceInfos = mutableListOf<BellReplyVoiceInfo>()
        val remainingList = mutableListOf<BellReplyVoiceData>()
        for (data in binding.dragList.data) {
            if (!data.isChecked && data.state != BellReplyVoiceData.STATE.UPLOAD_ERROR) {
                data.state = BellReplyVoiceData.STATE.NORMAL
                data.isChecked = false
                voiceInfos.add(data.voiceInfo)
                remainingList.add(data)
            }
        }
        // Snapshot of the full list so onError can restore it if OP_DELETE fails.
        savedVoiceList = voiceDataList2.toMutableList()
        voiceDataList2.clear()
        voiceDataList2.addAll(remainingList)
        savedVoiceList?.filter { it.state == BellReplyVoiceData.STATE.UPLOAD_ERROR && !it.isChecked }?.apply {
            voiceDataList2.addAll(this)
        }
        // Requires the presenter that loadVoiceList creates.
        mPresenter!!.onVoiceInfoLoaded(OP_DELETE, deviceId, 1, voiceInfos)
        binding.dragList.data = voiceDataList2
        refreshList()
    }

    internal fun refreshList() {
        binding.dragList.refreshAll()
    }

    /**
     * True only when exactly one row is checked and that row is not a failed upload. Two checks,
     * or one checked failed upload, give false.
     */
    override fun isSingleValidChecked(): Boolean {
        val checkedList = binding.dragList.data.filter { it.isChecked }
        return checkedList.size == 1 && checkedList[0].state != BellReplyVoiceData.STATE.UPLOAD_ERROR
    }

    /**
     * Builds the dialog once and reuses it. OK deletes the checked rows, and either button closes
     * the dialog.
     */
    override fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(activity)
                .setInfoTitle(R.string.text_voice_delete_tip)
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(resources.getColor(R.color.hm_delete_button))
                .onDialogClick { dialog, _, button ->
                    if (button == CommonDialog.BUTTON.OK) deleteCheckedVoices()
                    dialog.dismiss()
                }
        }
        deleteDialog?.show()
    }

    /**
     * Reloads the list each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        loadVoiceList()
    }

    /**
     * Needs a device id. The presenter is created on first use and kept. The request also says
     * whether the view type is LIST, NORMAL, NORMAL_REPLY or NORMAL_REPLY_LAND.
     */
    override fun loadVoiceList() {
        Log.i(TAG, "getVoiceData()")
        if (TextUtils.isEmpty(deviceId)) return
        if (mPresenter == null) {
            mPresenter = DoorbellQuickReplyPresenter(deviceId, this)
        }
        val isListType = viewType == MyDeviceVoiceFragment.VIEW_TYPE.LIST || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL
                || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY || viewType == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND
        mPresenter?.onVoiceUploaded(deviceId, 1, voiceType.num, selectedVoiceId, isListType)
    }

    /**
     * Stores the id and checks the first row that has it. Other rows' checks are not changed, and
     * no row changes when no id matches.
     */
    override fun selectVoiceId(voiceId: Int) {
        Log.i(TAG, "setSelectVoiceId $voiceId")
        selectedVoiceId = voiceId
        val dataList = binding.dragList.data ?: return
        val length = dataList.size
        for (idx in 0 until length) {
            val voiceData = dataList[idx]
            if (voiceData.voiceInfo.voiceId == voiceId) {
                voiceData.isChecked = true
                refreshItem(idx)
                break
            }
        }
    }

    /**
     * Upload result for a saved voice. On failure, the row matching both name and file path is
     * marked UPLOAD_ERROR, or the voice is added with that state, so its reload button can retry.
     * On success, the device list replaces the rows, keeps local rows whose name it lacks, and
     * marks the saved voice, found by name, NEW_VOICE.
     */
    override fun onVoiceRecordUpdated(isSuccess: Boolean, voiceData: BellReplyVoiceData, voiceList: List<BellReplyVoiceData>?) {
        Log.d(TAG, "onAddVoiceState: isSuccess=$isSuccess, voiceName=${voiceData.name}")
        // Ends the loading started by saveVoice.
        cancelLoading()
        if (!isSuccess) {
            Log.e(TAG, "onAddVoiceState failed: ${voiceData.name}")
            val foundVoice = voiceDataList2.firstOrNull { it.voiceInfo.name == voiceData.voiceInfo.name && it.filePath == voiceData.filePath }
            if (foundVoice != null) {
                foundVoice.state = BellReplyVoiceData.STATE.UPLOAD_ERROR
            } else {
                voiceData.state = BellReplyVoiceData.STATE.UPLOAD_ERROR
                voiceDataList2.add(voiceData)
                Log.d(TAG, "Added failed: ${voiceData.name}")
            }
            binding.dragList.data = voiceDataList2
            refreshList()
            ToastUtil.showShortRes(context, R.string.text_add_new_voice_failed)
            val userVoices = voiceDataList2.count { !it.voiceInfo.isBuiltInVoice }
            (voiceCountListener?.onSharedChanged(userVoices > 0))
            onItemSelectListener?.onListLoaded(false, voiceDataList2.size)
            return
        }
        // Example: the device returns X and Y while the screen holds X and a failed Z. With
        // needAddItem the rows become the empty placeholder, X, Y, Z.
        if (!voiceList.isNullOrEmpty()) {
            val newList = voiceList.toMutableList()
            if (needAddItem) {
                newList.add(0, BellReplyVoiceData(BellReplyVoiceInfo.EMPTY_INFO))
            }
            for (data in voiceDataList2) {
                // Rows are matched by name only.
                if (newList.firstOrNull { it.name == data.name } == null) {
                    newList.add(data)
                }
            }
            voiceDataList2 = newList
            newList.firstOrNull { it.voiceInfo.name == voiceData.voiceInfo.name }?.state = BellReplyVoiceData.STATE.NEW_VOICE
            binding.dragList.data = voiceDataList2
            val userVoices = voiceDataList2.count { !it.voiceInfo.isBuiltInVoice }
            (voiceCountListener?.onMuteChanged(userVoices < MAX_VOICE_COUNT))
            (voiceCountListener?.onSharedChanged(userVoices > 0))
            refreshList()
            onItemSelectListener?.onListLoaded(true, voiceDataList2.size)
        } else {
            Log.d(TAG, "onAddVoiceState: device voice list is empty, clear ui list")
            voiceDataList2.clear()
            binding.dragList.data = voiceDataList2
            refreshList()
        }
    }

    /**
     * Replaces every row with the loaded list and puts the empty placeholder first when
     * needAddItem is set. The count sent to onListLoaded leaves the placeholder out, so three
     * voices give four rows and a count of 3. The voice-count listener is told only when the list
     * is non-empty.
     */
    override fun onReplyVoicesLoaded(voiceList: List<BellReplyVoiceData>?) {
        Log.d(TAG, "onGetVoiceListSuccess size: ${voiceList?.size ?: 0}")
        voiceDataList2.clear()
        if (!voiceList.isNullOrEmpty()) {
            if (needAddItem) {
                voiceDataList2.add(BellReplyVoiceData(BellReplyVoiceInfo.EMPTY_INFO))
            }
            voiceDataList2.addAll(voiceList)
            val userVoices = voiceDataList2.count { !it.voiceInfo.isBuiltInVoice }
            (voiceCountListener?.onMuteChanged(userVoices < MAX_VOICE_COUNT))
            (voiceCountListener?.onSharedChanged(userVoices > 0))
        }
        binding.dragList.data = voiceDataList2
        binding.dragList.isDragEnabled = viewType == MyDeviceVoiceFragment.VIEW_TYPE.LIST
        onItemSelectListener?.onListLoaded(true, voiceList?.size ?: 0)
    }

    /**
     * Stops and releases the player if there is one and logs any error. It leaves mediaPlayer null
     * in every case.
     */
    private fun stopPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
            } catch (e: Exception) {
                Log.e(TAG, "stopPlayVoice error", e)
            }
        }
        mediaPlayer = null
    }

    /**
     * Renames the selected row on screen first and records the old name. It then sends every row's
     * voiceInfo with OP_EDIT, and onError uses lastEditName to undo the change. Nothing happens
     * when there is no valid selection.
     */
    private fun editVoiceName(name: String) {
        val dataList = binding.dragList.data
        if (selectedPosition >= 0 && selectedPosition < dataList.size) {
            lastEditName = dataList[selectedPosition].name
            dataList[selectedPosition].name = name
            refreshItem(selectedPosition)
            val list = mutableListOf<BellReplyVoiceInfo>()
            for (data in dataList) {
                list.add(data.voiceInfo)
            }
            Log.e(TAG, "editVoiceName: $lastEditName")
            Log.e(TAG, "editVoiceName: $name")
            mPresenter!!.onVoiceInfoLoaded(OP_EDIT, deviceId, 1, list)
        }
    }

    /**
     * Names used for the duplicate check. excludeName is left out so a row can keep its own name;
     * every row with that name is left out.
     */
    private fun getNamesExcept(excludeName: String): List<String> {
        return binding.dragList.data.filter { !TextUtils.equals(excludeName, it.name) }.map { it.name }
    }

    /**
     * Builds the dialog once, with an 8-character limit and special-character and emoji checks.
     * The duplicate filter and click handler are set again on each call because they depend on
     * voiceData. Rows already on the device are renamed through editVoiceName. A new recording or
     * failed upload goes through saveVoice, as a retry when the upload failed.
     */
    fun showRenameDialog(voiceData: BellReplyVoiceData) {
        val name = voiceData.name
        if (editDialog == null) {
            editDialog = EditDialog.create(requireContext()).setMaxLength(8).setCheckSpecialChar(true)
                .setCheckEmoji(true).setMessage(requireContext().getString(R.string.edit_name))
                .setEditHint(requireContext().getString(R.string.enter_the_name))
            editDialog?.setCanceledOnTouchOutside(false)
        }
        editDialog!!.setOtherFilter(getNamesExcept(name), getString(R.string.text_name_exist))
            .onDialogClick { dialog, _, button, text ->
                if (button == EditDialog.BUTTON.OK) {
                    if (voiceData.state != BellReplyVoiceData.STATE.NEW_VOICE && voiceData.state != BellReplyVoiceData.STATE.UPLOAD_ERROR) {
                        editVoiceName(text!!)
                    } else {
                        saveVoice(text!!, voiceData, voiceData.state == BellReplyVoiceData.STATE.UPLOAD_ERROR)
                    }
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
                (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        editDialog!!.setDefaultEdit(name)
        // Without an activity the dialog is not shown, though its handlers have already been
        // replaced.
        val activity = activity ?: return
        // Forces the keyboard visible while the dialog is up. The click handler sets the window
        // back to resize mode after either button.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        editDialog!!.show()
        editDialog!!.setEdtNameTextChangedListener()
    }

    /**
     * Marks the voice SYNCING and adds it to the list unless it is a retry of a row already there.
     * It then shows loading and hands the voice to the presenter. onVoiceRecordUpdated ends the
     * loading and sets the final state.
     */
    private fun saveVoice(name: String, voiceData: BellReplyVoiceData, isRetry: Boolean) {
        voiceData.name = name
        voiceData.state = BellReplyVoiceData.STATE.SYNCING
        if (!isRetry) {
            binding.dragList.addData(voiceData)
        }
        loading()
        mPresenter!!.onVoiceSelected(voiceData)
        // Refreshes the row only when its position field falls inside the list.
        if (voiceData.position < binding.dragList.itemCount) {
            Log.d(TAG, "addNewVoice: ${voiceData.position}")
            refreshItem(voiceData.position)
        }
        onItemSelectListener?.onListLoaded(true, binding.dragList.itemCount)
    }

    /**
     * In SINGLE_CHECK, a tap on the row already checked changes nothing. EDIT toggles the row and
     * updates selectedPosition only while exactly one row is checked. The single-check types act
     * like radio buttons and record the voice id and position. The last listener argument is true
     * when exactly one row is checked.
     */
    private fun onVoiceSelected(position: Int, voiceData: BellReplyVoiceData) {
        if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK && voiceData.isChecked) return
        var checkedCount = 0
        var isChecked = false
        when (viewType) {
            MyDeviceVoiceFragment.VIEW_TYPE.EDIT -> {
                val voiceData2 = voiceDataList2[position]
                voiceData2.isChecked = !voiceData2.isChecked
                isChecked = voiceData2.isChecked
                checkedCount = binding.dragList.data.count { it.isChecked }
                // Example: checking A and then B leaves selectedPosition on A; unchecking A then
                // moves it to B's position.
                if (checkedCount == 1) selectedPosition = voiceDataList2.indexOfFirst { it.isChecked }
                refreshItem(position)
            }
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK, MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK -> {
                selectedVoiceId = voiceData.voiceInfo.voiceId
                selectedPosition = position
                for ((idx, item) in voiceDataList2.withIndex()) {
                    item.isChecked = (idx == position)
                }
                checkedCount = 1
                isChecked = true
            }
            else -> {}
        }
        onItemSelectListener?.onItemSelected(position, voiceData.voiceInfo, checkedCount, isChecked, checkedCount == 1)
        // Single-check changes other rows' dots, so the whole list is rebound; EDIT has changed
        // only the tapped row.
        if (viewType != MyDeviceVoiceFragment.VIEW_TYPE.EDIT) refreshList()
    }

    /**
     * Sets the right icon and selection look by view type. NORMAL and LIST get a list icon. EDIT
     * gives user voices a checkbox and built-ins none. The single-check types get selection dots.
     * Other types become display-only with no icon, except NORMAL_REPLY_LAND, which uses light
     * text and leaves the icon as it is.
     */
    private fun setAppearanceByViewType(item: NormalSettingItem3, voiceData: BellReplyVoiceData) {
        when (viewType) {
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL -> {
                item.setDisplayOnly(false)
                item.setRightIconImageView(R.drawable.icon_list)
                item.isSelected = false
            }
            MyDeviceVoiceFragment.VIEW_TYPE.LIST -> {
                item.setDisplayOnly(false)
                item.setRightIconImageView(R.drawable.icon_list)
                item.isSelected = false
            }
            MyDeviceVoiceFragment.VIEW_TYPE.EDIT -> {
                item.setDisplayOnly(false)
                if (!voiceData.voiceInfo.isBuiltInVoice) {
                    item.setRightIconImageView(if (voiceData.isChecked) R.drawable.ic_check_on else R.drawable.ic_check_off)
                    item.isSelected = voiceData.isChecked
                } else {
                    item.setRightIconImageView(0)
                    item.isSelected = false
                }
            }
            MyDeviceVoiceFragment.VIEW_TYPE.SINGLE_CHECK, MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK -> {
                item.setDisplayOnly(false)
                item.setRightIconImageView(if (voiceData.isChecked) R.drawable.dot_choose else R.drawable.dot_not_choose)
            }
            MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND -> {
                item.setTextColor(R.color.colorWhite)
                item.setSubTextColor(R.color.hm_main_title_second_color_alpha60)
                item.setDisplayOnly(true)
            }
            else -> {
                item.setDisplayOnly(true)
                item.setRightIconImageView(0)
            }
        }
    }

    /**
     * Clears the reload handler, both icons and the LOADED state first, so a reused row view keeps
     * nothing from earlier data. It then applies the row's STATE and returns false only for
     * SYNCING outside EDIT.
     */
    private fun configItemState(item: NormalSettingItem3, voiceData: BellReplyVoiceData, position: Int): Boolean {
        var dataReady = true
        item.setOnReloadClickListener(null)
        item.guideHelpImageView.visibility = View.GONE
        item.audioPlayView.visibility = View.GONE
        item.state = NormalSettingItem.State.LOADED
        when (voiceData.state) {
            BellReplyVoiceData.STATE.PLAY_END -> {
                item.guideHelpImageView.visibility = View.VISIBLE
                item.guideHelpImageView.setImageResource(R.drawable.voice_palying)
                item.audioPlayView.stop()
            }
            BellReplyVoiceData.STATE.PLAYING -> {
                item.audioPlayView.visibility = View.VISIBLE
                item.audioPlayView.start()
            }
            BellReplyVoiceData.STATE.SYNCING -> {
                item.guideHelpImageView.visibility = View.VISIBLE
                item.guideHelpImageView.setImageResource(R.drawable.loading48)
                // a syncing item is only clickable in edit mode
                if (viewType != MyDeviceVoiceFragment.VIEW_TYPE.EDIT) dataReady = false
            }
            // The reload button retries the upload with the current name.
            BellReplyVoiceData.STATE.UPLOAD_ERROR -> {
                item.setReloadText(R.string.text_upload_again)
                item.setOnReloadClickListener { saveVoice(voiceData.name, voiceData, true) }
                item.state = NormalSettingItem.State.FAILED
                item.guideHelpImageView.visibility = View.VISIBLE
                item.guideHelpImageView.setImageResource(R.drawable.tip_fail)
            }
            // The reload button retries local playback of this row.
            BellReplyVoiceData.STATE.SYNC_ERROR -> {
                item.setReloadText(R.string.setting_re_load)
                item.setOnReloadClickListener { playVoiceAt(position, voiceData) }
                item.state = NormalSettingItem.State.FAILED
                item.guideHelpImageView.visibility = View.VISIBLE
                item.guideHelpImageView.setImageResource(R.drawable.tip_fail)
            }
            else -> {}
        }
        return dataReady
    }

    /**
     * Builds an entry for a finished recording and asks for its name first. The entry joins the
     * list only when saveVoice runs from the dialog's OK.
     */
    override fun addNewVoice(filePath: String?, time: Long, timeLen: Int) {
        val newVoiceInfo = BellReplyVoiceInfo(-1, "", "", 16000, 2, 16, timeLen, "", "", false)
        val data = BellReplyVoiceData(newVoiceInfo)
        data.filePath = filePath
        data.state = BellReplyVoiceData.STATE.NEW_VOICE
        showRenameDialog(data)
    }

    /**
     * Receives the availability signals sent after loads, uploads and successful operations.
     */
    fun setVoiceCountListener(listener: DeviceStateListener2) {
        voiceCountListener = listener
    }

    /**
     * Turns PLAYING into PLAY_END on the row that finished but refreshes the row at
     * lastPlayingPosition. Nothing happens when that position is outside the list.
     */
    private fun onPlayCompleteOnUi(data: BellReplyVoiceData) {
        if (lastPlayingPosition >= 0 && lastPlayingPosition < binding.dragList.itemCount) {
            if (data.state == BellReplyVoiceData.STATE.PLAYING) data.state = BellReplyVoiceData.STATE.PLAY_END
            refreshItem(lastPlayingPosition)
        }
    }

    /**
     * Result of a download that playVoiceAt requested. A failure sets SYNC_ERROR. A success plays
     * only if the row is still the last one requested; otherwise the row returns to NORMAL without
     * playback. An error while starting the player also ends in SYNC_ERROR.
     */
    private fun onVoiceDownloaded(position: Int, isSuccess: Boolean, buffer: ByteBuffer?) {
        val data = binding.dragList.data[position]
        if (!isSuccess) {
            data.state = BellReplyVoiceData.STATE.SYNC_ERROR
            ToastUtil.showShortRes(context, R.string.text_voice_download_fail)
            refreshItem(position)
        } else if (lastPlayingPosition == position) {
            data.state = BellReplyVoiceData.STATE.PLAYING
            refreshItem(position)
            try {
                buffer?.let { startPlayVoice(data, it) }
            } catch (e: Exception) {
                Log.e(TAG, "startPlayVoice failed", e)
                data.state = BellReplyVoiceData.STATE.SYNC_ERROR
                refreshItem(position)
                ToastUtil.showShortRes(context, R.string.text_play_voice_failed)
            }
        } else {
            data.state = BellReplyVoiceData.STATE.NORMAL
            refreshItem(position)
        }
    }

    /**
     * Both listeners capture the row being played and move to the UI thread. The error listener
     * returns false, and by MediaPlayer's contract that also makes the player call the completion
     * listener.
     */
    private fun setPlayerCallbacks(data: BellReplyVoiceData) {
        completionListener = MediaPlayer.OnCompletionListener { _ ->
            activity?.runOnUiThread { onPlayCompleteOnUi(data) }
        }
        errorListener = MediaPlayer.OnErrorListener { _, _, _ ->
            ToastUtil.showShortRes(requireContext(), R.string.text_play_voice_failed)
            activity?.runOnUiThread { onPlayErrorOnUi(data) }
            false
        }
    }

    /**
     * Stops any current player, builds listeners for this row and copies the buffer's remaining
     * bytes, which moves the buffer's position to its limit. From API 23 the bytes play from
     * memory; older versions write them to a temporary file. A failure calls the error listener
     * with a null player.
     */
    private fun startPlayVoice(data: BellReplyVoiceData, buffer: ByteBuffer) {
        Log.e(TAG, "startPlayVoice data: ${data.name}, voiceId: ${data.voiceInfo.voiceId}")
        stopPlayer()
        setPlayerCallbacks(data)
        try {
            val pcmData = ByteArray(buffer.remaining())
            buffer.get(pcmData)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) playWithMediaDataSource(pcmData)
            else playWithTempFile(pcmData)
        } catch (e: Exception) {
            Log.e(TAG, "startPlayVoice failed", e)
            e.printStackTrace()
            errorListener?.onError(null, 0, 0)
        }
    }

    /**
     * Plays the bytes from memory, and prepare() runs synchronously. If setup throws, the new
     * player is released and the error is rethrown to startPlayVoice, and mediaPlayer stays null
     * as stopPlayer left it.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(IOException::class)
    private fun playWithMediaDataSource(mp3Data: ByteArray) {
        val mediaSource = PlaybackDataSource(mp3Data)
        val player = MediaPlayer()
        try {
            player.setDataSource(mediaSource)
            player.setOnErrorListener(errorListener)
            player.setOnCompletionListener(completionListener)
            player.isLooping = false
            player.setScreenOnWhilePlaying(true)
            player.setVolume(1.0f, 1.0f)
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            throw e
        }
        Log.d(TAG, "Playing with MediaDataSource")
        mediaPlayer = player
    }

    /**
     * Used below API 23. It writes the bytes to a file in the cache directory and plays that file.
     * Unlike the in-memory path, it reports its own failures to the error listener instead of
     * throwing.
     */
    private fun playWithTempFile(mp3Data: ByteArray) {
        try {
            val tempFile = File.createTempFile("voice_", ".mp3", requireContext().cacheDir)
            // The file is deleted when playback completes or when the player cannot be set up.
            // Otherwise it is deleted when the process exits.
            tempFile.deleteOnExit()
            FileOutputStream(tempFile).use { it.write(mp3Data) }
            val player = MediaPlayer()
            try {
                player.setDataSource(tempFile.absolutePath)
                player.setOnErrorListener(errorListener)
                // Forwards completion first, then removes the file.
                player.setOnCompletionListener {
                    completionListener?.onCompletion(it)
                    tempFile.delete()
                }
                player.isLooping = false
                player.setScreenOnWhilePlaying(true)
                player.setVolume(1.0f, 1.0f)
                player.prepare()
                player.start()
            } catch (e: Exception) {
                player.release()
                tempFile.delete()
                throw e
            }
            mediaPlayer = player
            Log.d(TAG, "Playing with temporary file")
        } catch (e: Exception) {
            Log.e(TAG, "Temporary file playback failed", e)
            errorListener?.onError(null, 0, 0)
        }
    }

    /**
     * Same update as onPlayCompleteOnUi, so an error leaves the row as PLAY_END rather than
     * SYNC_ERROR.
     */
    private fun onPlayErrorOnUi(data: BellReplyVoiceData) {
        if (lastPlayingPosition >= 0 && lastPlayingPosition < binding.dragList.itemCount) {
            if (data.state == BellReplyVoiceData.STATE.PLAYING) data.state = BellReplyVoiceData.STATE.PLAY_END
            refreshItem(lastPlayingPosition)
        }
    }

    /**
     * Serves a fixed byte array to MediaPlayer. readAt copies at most the bytes left: with 1000
     * bytes, position 900 and size 256 it copies 100 and returns 100. From position 1000 on it
     * returns -1 to mark the end of data.
     */
    private class PlaybackDataSource(private val data: ByteArray) : MediaDataSource() {
        override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
            if (position >= data.size) return -1
            val copySize = Math.min(size, data.size - position.toInt())
            System.arraycopy(data, position.toInt(), buffer, offset, copySize)
            return copySize
        }

        override fun close() {}
        override fun getSize(): Long = data.size.toLong()
    }

    /**
     * Callbacks for the hosting screen. onListLoaded gets the load or upload outcome and an item
     * count, which is -1 after a load error. onItemSelected gets the tapped position, its voice
     * info, the checked count, whether the row is now checked and whether exactly one row is
     * checked.
     */
    interface OnItemSelectListener {
        fun onListLoaded(isSuccess: Boolean, itemCount: Int)
        fun onItemSelected(position: Int, voiceInfo: BellReplyVoiceInfo?, allCount: Int, isSelected: Boolean, isSelectedAll: Boolean)
    }

    companion object {
        /**
         * Writes the keys initData reads. A null viewType or voiceType is stored as null and read
         * back as the default.
         */
        fun newInstance(viewType: MyDeviceVoiceFragment.VIEW_TYPE?, voiceType: MyDeviceVoiceFragment.VoiceType?, deviceId: String?): DoorbellQuickReplyFragment {
            val fragment = DoorbellQuickReplyFragment()
            val args = Bundle()
            args.putSerializable("VIEW_TYPE", viewType)
            args.putSerializable("voiceType", voiceType)
            args.putString("device_id", deviceId)
            fragment.arguments = args
            return fragment
        }

        /**
         * True when called on the main looper's thread.
         */
        fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()
    }
}
