/*
 * Shows a list of voice tones, plays a short PCM preview of a tone on tap, and lets the user pick
 * one tone as the one in use. A tap goes from the adapter row to handleItemClick and tryPlayTone,
 * which either starts the shared PcmPlayer or, when no local file exists, asks the activity's
 * VoiceCloneViewModel for a URL, downloads the file and then plays it. Each ToneItem's state field
 * drives how its row is drawn in bindToneState, and every change to that state is followed by an
 * adapter notify. The adapter holds the same list instance as currentToneList, and all list
 * mutations happen on the UI thread. The view fields and toneAdapter exist only after
 * onViewCreated, so the public mutators must not be called before it.
 */
package com.garviza.common.fragment.voiceclone

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.R
import com.garviza.common.activity.setting.voice.voiceclone.ToneSettingActivity
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.ToneItem
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.EditDialog
import com.garviza.common.view.AudioPlayView
import com.garviza.common.view.NormalSettingItem3
import com.garviza.common.view.ShadowPopupWindow
import com.garviza.common.viewmodel.VoiceCloneViewModel
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.PcmPlayer
import com.lanlevio.adapter.lemon.VoiceFileDownloader
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * flag picks both the URL endpoint in fetchToneUrl and the PCM sample rate in startPlayTone, and
 * for TONE_MINE it also turns on the per-row rename/delete menu.
 */
class ToneListFragment constructor(
    private val flag: FLAG,
    private val initialToneData: List<ToneItem> = emptyList()
) : BaseFragment() {

    /**
     * Called when the user confirms a tone; the owner reports back through onResult, and only a
     * true result marks the tone as checked in the list.
     */
    interface ToneSelectedListener {
        fun onToneSelected(
            toneItem: ToneItem,
            flag: FLAG,
            onResult: (success: Boolean) -> Unit
        )
    }

    /**
     * Fired by the retry text on the sync error page, so the owner can reload the list.
     */
    interface RetryListener {
        fun onRetry()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyPage: View
    private lateinit var errorPage: View
    private lateinit var tvRetry: TextView

    /**
     * Index of the row last tapped or played, or -1 for none; it is reset by clearTones and
     * onPause.
     */
    private var lastPlayingPosition = -1
    /**
     * At most one player exists at a time: startPlayTone releases the old one before creating a
     * new one, and onPause and onDestroyView release it and set it to null.
     */
    private var mPlayer: PcmPlayer? = null
    /**
     * The adapter is built over this exact list, so after any add, remove or clear the matching
     * notify call is needed or the RecyclerView goes out of sync.
     */
    val currentToneList: MutableList<ToneItem> = ArrayList()

    private lateinit var toneAdapter: ToneAdapter
    /**
     * When false, every row is dimmed and made unclickable on its next bind.
     */
    private var isItemsEnabled = true

    private var toneSelectedListener: ToneSelectedListener? = null
    private var retryListener: RetryListener? = null

    var renameDialog: EditDialog? = null
    var deleteDialog: CommonDialog? = null

    fun setOnRetryListener(listener: RetryListener) {
        retryListener = listener
    }

    fun setOnToneSelectedListener(listener: ToneSelectedListener) {
        toneSelectedListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tone_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_tone_list)
        emptyPage = view.findViewById(R.id.empty_page)
        errorPage = view.findViewById(R.id.sync_error_page)
        tvRetry = view.findViewById(R.id.tv_retry)

        // The constructor data is copied into the live list here, once the view exists.
        if (initialToneData.isNotEmpty()) {
            currentToneList.addAll(initialToneData)
        }

        // The adapter must be created before updateEmptyState or any notify call, because
        // toneAdapter is lateinit.
        setupRecyclerView()
        updateEmptyState()

        tvRetry.setOnClickListener {
            retryListener?.onRetry()
        }
    }

    /**
     * 设置适配器
     */
    private fun setupRecyclerView() {
        toneAdapter = ToneAdapter(currentToneList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = toneAdapter
    }

    /**
     * 动态设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTones(newTones: List<ToneItem>) {
        stopPlayback()
        currentToneList.clear()
        currentToneList.addAll(newTones)
        toneAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * The item is always put into SYNCING, which shows a spinner and blocks clicks until its state
     * changes.
     */
    fun addOrUpdateTone(title: String, toneItem: ToneItem, isUpdate: Boolean) {
        toneItem.title = title
        toneItem.state = STATE.SYNCING

        if (!isUpdate) {
            currentToneList.add(toneItem)
            // The row that used to be last has its divider hidden, so it is redrawn as well; for
            // example, after adding a third item, row 2 is inserted and row 1 is rebound, so its
            // divider shows again.
            toneAdapter.notifyItemInserted(currentToneList.size - 1)
            if (currentToneList.size > 1) toneAdapter.notifyItemChanged(currentToneList.size - 2)
        } else {
            // With isUpdate the item is expected to be in the list already, found by equality;
            // UPLOAD_ERROR rows call this path for re-upload.
            toneAdapter.notifyItemChanged(currentToneList.indexOf(toneItem))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearTones() {
        stopPlayback()
        lastPlayingPosition = -1
        currentToneList.clear()
        toneAdapter.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * Rows in SYNCING are ignored. Otherwise only the tapped row keeps its "use" text visible, and
     * the tap goes on to play or to toggle the preview.
     */
    fun handleItemClick(position: Int, toneItem: ToneItem) {
        if (toneItem.state == STATE.SYNCING) {
            Log.w(TAG, "Click ignored: item is syncing")
            return
        }

        // The loop reads a snapshot list, but its elements are the same objects as in
        // currentToneList, so the flag changes take effect on the live items.
        val list = getToneListCopy()
        for (i in list.indices) {
            if (i != position && list[i].showReloadText) {
                list[i].showReloadText = false
                toneAdapter.notifyItemChanged(i)
            }
        }
        toneItem.showReloadText = true
        lastPlayingPosition = position

        Log.w(TAG, "Handle Click: pos=$position name=${toneItem.title} state=${toneItem.state}")
        tryPlayTone(position, toneItem)
    }

    private fun showDeleteDialog(toneItem: ToneItem) {
        deleteDialog?.dismiss()
        // The dialog is rebuilt on every call, and any one still open is dismissed first so that
        // two never stack.
        deleteDialog = CommonDialog.create(context)
            .setInfoTitle(R.string.text_voice_delete_tip)
            .setokButtonText(R.string.delete)
            .setOkButtonTextColor(
                resources.getColor(R.color.hm_delete_button)
            )
            .onDialogClick { dlg, _, which ->
                if (which == CommonDialog.BUTTON.OK) {
                    delete(toneItem)
                }
                dlg.dismiss()
            }
        deleteDialog?.show()
    }

    /**
     * Tapping a row that is PLAYING while the player is still running stops it, so a second tap
     * works as a toggle.
     */
    fun tryPlayTone(position: Int, toneItem: ToneItem) {
        Log.w(
            TAG,
            "checkToPlayTone: position=$position, name=${toneItem.title}, lastPlayingPosition=$lastPlayingPosition, currentState=${toneItem.state}"
        )

        // If the row is PLAYING but the player has already stopped, the code falls through and
        // plays the tone again.
        if (toneItem.state == STATE.PLAYING) {
            if (mPlayer != null && !mPlayer!!.isStopped) {
                Log.w(TAG, "Stop current playing item")
                stopPlayTone(toneItem)
                return
            }
        }

        // Other rows that are PLAYING or PLAY_END go back to NORMAL, which keeps at most one row
        // showing playback.
        val list = getToneListCopy()
        for (i in list.indices) {
            if (i == position) continue

            if (list[i].state == STATE.PLAYING || list[i].state == STATE.PLAY_END) {
                list[i].state = STATE.NORMAL
                stopPlayTone(list[i])
                toneAdapter.notifyItemChanged(i)
            }
        }

        lastPlayingPosition = position

        // SYNC_ERROR refetches the URL, SYNCING waits, and every other state plays the cached file
        // or fetches one when filePath is empty.
        when (toneItem.state) {
            STATE.SYNC_ERROR -> {
                toneItem.state = STATE.SYNCING
                toneAdapter.notifyItemChanged(position)
                fetchToneUrl(position, toneItem)
            }

            STATE.SYNCING -> {
                Log.w(TAG, "checkToPlayTone click item isSyncing")
            }

            else -> {
                if (toneItem.filePath.isEmpty()) {
                    toneItem.state = STATE.SYNCING
                    toneAdapter.notifyItemChanged(position)
                    fetchToneUrl(position, toneItem)
                } else {
                    // The base fragment's lifecycle flags guard against starting audio after the
                    // screen has gone.
                    if (isFragmentActive && !isDetached && !isDestroy) {
                        toneItem.state = STATE.PLAYING
                        toneAdapter.notifyItemChanged(position)
                        startPlayTone(toneItem, flag)
                    }
                }
            }
        }
    }

    /**
     * Built-in tones and user-recorded tones use different view-model calls; both reply on an io
     * thread and go on to download the file.
     */
    fun fetchToneUrl(position: Int, toneItem: ToneItem) {
        val disposable = when (flag) {
            FLAG.TONE_BUILTIN -> {
                getViewModel().getPreviewVoiceUrl(toneItem.id)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { response ->
                            downloadTone(position, toneItem, response.url)
                        },
                        { error ->
                            onDownloadError(position, toneItem, error)
                        }
                    )
            }

            FLAG.TONE_MINE -> {
                getViewModel().getUserInputVoiceUrl(toneItem.id)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { response ->
                            downloadTone(position, toneItem, response.url)
                        },
                        { error ->
                            onDownloadError(position, toneItem, error)
                        }
                    )
            }
        }
        // The subscription is registered with the base fragment through addDisposable.
        addDisposable(disposable)
    }

    /**
     * Runs on the io thread of the URL request; the downloader callback passes the local path, and
     * an empty path means failure.
     */
    private fun downloadTone(position: Int, toneItem: ToneItem, url: String) {
        VoiceFileDownloader.download(url, toneItem.id) { path ->
            onDownloadResult(toneItem, position, path)
        }
    }

    private fun onDownloadResult(toneItem: ToneItem, position: Int, path: String) {
        // State, filePath, the adapter update and the start of playback are all posted to the UI
        // thread.
        activity?.runOnUiThread {
            // The path is stored even when it is empty, so an empty result leaves filePath empty
            // and the next tap fetches again.
            toneItem.filePath = path
            if (path.isNotEmpty()) {
                if (isFragmentActive && !isDetached && !isDestroy) {
                    toneItem.state = STATE.PLAYING
                    toneAdapter.notifyItemChanged(position)
                    startPlayTone(toneItem, flag)
                }
            } else {
                onDownloadError(
                    position,
                    toneItem,
                    Exception("Download failed: file path is empty")
                )
            }
        }
    }

    /**
     * This can be reached from an io thread, so the state change is posted to the UI thread.
     */
    private fun onDownloadError(position: Int, toneItem: ToneItem, e: Throwable) {
        Log.e(TAG, "getVoiceUrl error: ", e)
        activity?.runOnUiThread {
            markSyncError(toneItem, position)
        }
    }

    /**
     * Indexes 0 and 1 match the ids of the popup items built in showItemMenu.
     */
    private fun onPopupMenuItemClick(toneItem: ToneItem, position: Int) {
        if (position == 0) {
            showRenameDialog(toneItem)
        } else if (position == 1) {
            showDeleteDialog(toneItem)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and released so no audio outlives the view.
        stopPlayback()
        mPlayer?.release()
        mPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // Downloaded previews are deleted on every resume, so each preview is downloaded fresh
        // after the screen comes back.
        deleteDownloadedFiles()
    }

    override fun onPause() {
        super.onPause()
        // When leaving the screen, the player is released and any transient row state (loading,
        // playing, error) goes back to NORMAL.
        stopPlayback()
        mPlayer?.release()
        mPlayer = null
        resetToneStates()
    }

    /**
     * Each cached file is deleted and its path cleared; the adapter is refreshed only if at least
     * one path was cleared.
     */
    fun deleteDownloadedFiles() {
        var changed = false
        for (item in currentToneList) {
            if (item.filePath.isNotEmpty()) {
                File(item.filePath).delete()
                item.filePath = ""
                changed = true
            }
        }
        if (changed) toneAdapter.notifyDataSetChanged()
    }

    private fun resetToneStates() {
        var changed = false
        for (toneItem in currentToneList) {
            // NORMAL, NEW_VOICE and UPLOAD_ERROR survive a pause; for example SYNCING, PLAYING,
            // PLAY_END and SYNC_ERROR all become NORMAL.
            if (toneItem.state != STATE.NORMAL &&
                toneItem.state != STATE.NEW_VOICE &&
                toneItem.state != STATE.UPLOAD_ERROR
            ) {
                toneItem.state = STATE.NORMAL
                changed = true
            }
        }
        lastPlayingPosition = -1
        if (changed) toneAdapter.notifyDataSetChanged()
    }

    fun getViewModel(): VoiceCloneViewModel {
        // The host activity must be a ToneSettingActivity, or this cast throws.
        return (requireActivity() as ToneSettingActivity).viewModel
    }

    fun getToneListCopy(): List<ToneItem> {
        // A shallow copy: the list can be walked while rows change, but the items are shared.
        return currentToneList.toList()
    }

    fun getItemCount(): Int {
        return currentToneList.size
    }

    private fun startPlayTone(toneItem: ToneItem, flag: FLAG) {
        Log.w(TAG, "startPlayTone playing ${toneItem.title}")
        // Any previous player is stopped and released first, so two previews never overlap.
        stopPlayback()
        mPlayer?.release()
        mPlayer = null
        try {
            // Tones from TONE_MINE are decoded at 24000 Hz and built-in tones at 16000 Hz, both
            // mono 16-bit PCM.
            val sampleRate = if (flag == FLAG.TONE_MINE) 24000 else 16000
            mPlayer = PcmPlayer(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            // The listener callback is posted to the UI thread, where markPlaybackEnded changes
            // the row state.
            mPlayer?.setListener { _ ->
                requireActivity().runOnUiThread { markPlaybackEnded(toneItem) }
            }
            mPlayer?.playFile(toneItem.filePath)
        } catch (e: Exception) {
            Log.e(TAG, "startPlayTone error: ", e)
            // A failed start is shown as SYNC_ERROR, which gives the row a reload action that
            // calls tryPlayTone again.
            toneItem.state = STATE.SYNC_ERROR
            val index = currentToneList.indexOf(toneItem)
            if (index != -1) toneAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Only a row that is still PLAYING moves to PLAY_END, so a callback that comes after the row
     * was reset or removed changes nothing.
     */
    private fun markPlaybackEnded(toneItem: ToneItem) {
        val index = currentToneList.indexOf(toneItem)
        if (index != -1 && toneItem.state == STATE.PLAYING) {
            toneItem.state = STATE.PLAY_END
            toneAdapter.notifyItemChanged(index)
        }
    }

    private fun markSyncError(toneItem: ToneItem, position: Int) {
        toneItem.state = STATE.SYNC_ERROR
        toneAdapter.notifyItemChanged(position)
    }

    /**
     * Stops the shared player and resets this row to NORMAL; the item is found by equality, and a
     * missing item only skips the redraw.
     */
    fun stopPlayTone(toneItem: ToneItem) {
        Log.w(TAG, "stopPlayTone ${toneItem.title}")
        stopPlayback()
        toneItem.state = STATE.NORMAL
        val index = currentToneList.indexOf(toneItem)
        if (index != -1) toneAdapter.notifyItemChanged(index)
    }

    /**
     * Clears both the check mark and the "use" text on every row, then shows either the list or
     * the empty page and hides the error page.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetSelection() {
        stopPlayback()
        for (tone in currentToneList) {
            tone.showReloadText = false
            tone.isCheck = false
        }
        toneAdapter.notifyDataSetChanged()

        if (currentToneList.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyPage.visibility = View.VISIBLE
            errorPage.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyPage.visibility = View.GONE
            errorPage.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectTone(toneItem: ToneItem) {
        for (tone in currentToneList) {
            tone.isCheck = false
            tone.showReloadText = false
        }
        toneItem.showReloadText = true
        toneItem.isCheck = true
        toneAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItemsEnabled(enabled: Boolean) {
        // Repeated calls with the same value skip the full redraw.
        if (isItemsEnabled == enabled) return
        isItemsEnabled = enabled
        toneAdapter.notifyDataSetChanged()
    }

    /**
     * Gives every title except the one being edited, so the rename dialog can reject a name that
     * is already taken; TextUtils.equals also treats two nulls as equal.
     */
    fun getOtherToneNames(currentName: String): List<String> {
        val names = ArrayList<String>()
        for (tone in currentToneList) {
            if (!TextUtils.equals(
                    currentName,
                    tone.title
                )
            ) {
                names.add(tone.title)
            }
        }
        return names
    }

    fun isListEmpty(): Boolean {
        return currentToneList.isEmpty()
    }

    /**
     * Returns true when the list is empty; the error page is always hidden here.
     */
    fun updateEmptyState(): Boolean {
        if (currentToneList.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyPage.visibility = View.VISIBLE
            errorPage.visibility = View.GONE
            return true
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyPage.visibility = View.GONE
            errorPage.visibility = View.GONE
            return false
        }
    }

    /**
     * Showing the error page hides both the list and the empty page, and hiding it goes back to
     * the list or the empty page, whichever the data calls for.
     */
    fun showErrorPage(show: Boolean) {
        if (show) {
            recyclerView.visibility = View.GONE
            emptyPage.visibility = View.GONE
            errorPage.visibility = View.VISIBLE
        } else {
            errorPage.visibility = View.GONE
            updateEmptyState()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun delete(toneItem: ToneItem) {
        // The list instance is found by id, because the passed object may not be the same instance
        // that the list holds.
        var itemToRemove: ToneItem? = null
        for (tone in currentToneList) {
            if (tone.id == toneItem.id) {
                itemToRemove = tone
                break
            }
        }

        // The row is removed only after the server confirms; on error the failure is logged and
        // the list stays as it was.
        val disposable = getViewModel().delUserVoice(toneItem.id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    Log.d(TAG, "delete success: ${toneItem.title}")
                    requireActivity().runOnUiThread {
                        if (itemToRemove != null) {
                            currentToneList.remove(itemToRemove)
                        }
                        updateEmptyState()
                        (requireActivity() as ToneSettingActivity).updateToneCount(currentToneList.size)
                        toneAdapter.notifyDataSetChanged()
                    }
                },
                { error ->
                    Log.e(TAG, "delete error: ", error)
                }
            )
        addDisposable(disposable)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renameTone(toneItem: ToneItem, newText: String) {
        // The title is changed only after the server call succeeds, and on error the old name
        // stays.
        val disposable = getViewModel().updateUserVoiceName(toneItem.id, newText)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    Log.d(TAG, "rename success: ${toneItem.title}")
                    requireActivity().runOnUiThread {
                        for (tone in currentToneList) {
                            if (tone.id == toneItem.id) {
                                tone.title = newText
                                break
                            }
                        }
                        updateEmptyState()
                        toneAdapter.notifyDataSetChanged()
                    }
                },
                { error ->
                    Log.e(TAG, "rename error: ", error)
                }
            )
        addDisposable(disposable)
    }

    /**
     * CommonAdapter 实现
     */
    inner class ToneAdapter(private val toneList: List<ToneItem>) :
        CommonAdapter<ToneItem>(requireContext(), R.layout.item_tone_list, toneList) {

        /**
         * Rows are recycled, so every view property touched here must be set on each bind.
         */
        override fun convert(holder: ViewHolder, t: ToneItem, position: Int) {
            val settingItem = holder.getView<NormalSettingItem3>(R.id.normal_setting_item)

            settingItem.reloadTextView.setOnClickListener {
                // The tap only acts while the label reads "use"; a checked row shows "using" and
                // ignores it.
                if (settingItem.reloadTextView.text == getString(R.string.use)) {
                    showChangeToneDialog(position, t)
                }
            }

            settingItem.setText(t.title)
            settingItem.setSubText(t.subText)

            // 默认头像加载
            settingItem.itemPicView.setImageResource(t.picResId)

            // The resource image set just above stays if no URL is given; a URL is loaded over it
            // with default_header as the placeholder, and a row with neither has its image hidden.
            if (t.picUrl.isNotEmpty()) {
                settingItem.itemPicView.visibility = View.VISIBLE
                ImageLoader2.loadObjectAll(
                    context,
                    t.picUrl,
                    R.drawable.default_header,
                    settingItem.itemPicView
                )
            } else if (t.picResId != 0) {
                settingItem.itemPicView.visibility = View.VISIBLE
                settingItem.itemPicView.setImageResource(t.picResId)
            } else {
                settingItem.itemPicView.visibility = View.GONE
            }

            // 分割线逻辑
            val line = holder.getView<View>(R.id.voice_setting_line)
            // The last row has no divider below it.
            if (position == toneList.size - 1) {
                line.visibility = View.GONE
            } else {
                line.visibility = View.VISIBLE
            }

            // 使用 bindToneState 处理复杂的状态逻辑（Loading, PlayingAnim, Error等）
            val clickable = bindToneState(settingItem, t, position)

            // 设置右侧图标
            if (flag == FLAG.TONE_MINE) {
                // The checked (in use) tone hides its menu icon but keeps its space, so it can't
                // be renamed or deleted; built-in tones are display only.
                settingItem.rightIconImageView.visibility = if (t.isCheck) View.INVISIBLE else View.VISIBLE
                settingItem.rightIconImageView.setImageResource(R.drawable.icon_menu)
                settingItem.rightIconImageView.setOnClickListener { view ->
                    showItemMenu(view, t)
                }
            } else {
                settingItem.setDisplayOnly(true)
            }

            // 设置 ReloadTextView 的显示及使用/使用中文字样
            settingItem.reloadTextView.visibility =
                if (t.showReloadText) View.VISIBLE else View.GONE
            settingItem.reloadTextView.setText(
                if (t.isCheck) R.string.using else R.string.use
            )

            // 列表启用/禁用状态处理
            settingItem.isClickable = clickable
            settingItem.isEnabled = clickable
            // Disabled rows are drawn at 40% opacity.
            settingItem.alpha = if (isItemsEnabled) 1f else 0.4f

            // Clicks are also switched off on the inner menu icon and on the "use" text, not just
            // on the row.
            if (!isItemsEnabled) {
                settingItem.isClickable = false
                settingItem.isEnabled = false
                settingItem.rightIconImageView.isClickable = false
                settingItem.reloadTextView.isClickable = false
            }

            settingItem.setOnClickListener {
                // clickable comes from bindToneState, so rows in SYNCING or UPLOAD_ERROR ignore
                // taps.
                if (clickable) {
                    Log.d(
                        TAG,
                        "Item clicked: position=$position, state=${t.state}"
                    )
                    t.showReloadText = true
                    handleItemClick(position, t)
                }
            }
        }
    }

    /**
     * Returns whether the row accepts taps, after mapping the item's state onto the row's loading
     * icon, play animation and reload action.
     */
    private fun bindToneState(
        settingItem: NormalSettingItem3,
        t: ToneItem,
        position: Int
    ): Boolean {
        var clickable = false
        // The extras left over from a previously bound item are cleared first; without this a
        // spinner or animation would stay on a recycled row.
        settingItem.setOnReloadClickListener(null)
        settingItem.guideHelpImageView?.visibility = View.GONE
        settingItem.audioPlayView?.visibility = View.GONE
        settingItem.setState(NormalSettingItem.State.LOADED)

        when (t.state) {
            STATE.NORMAL -> {
                clickable = true
            }

            STATE.NEW_VOICE -> {
                clickable = true
            }

            STATE.SYNCING -> {
                settingItem.guideHelpImageView?.visibility = View.VISIBLE
                settingItem.guideHelpImageView?.setImageResource(R.drawable.loading48)
            }

            STATE.PLAYING -> {
                settingItem.audioPlayView?.visibility = View.VISIBLE
                (settingItem.audioPlayView as? AudioPlayView)?.start()
                clickable = true
            }

            STATE.PLAY_END -> {
                settingItem.guideHelpImageView?.visibility = View.VISIBLE
                settingItem.guideHelpImageView?.setImageResource(R.drawable.voice_palying)
                (settingItem.audioPlayView as? AudioPlayView)?.stop()
                clickable = true
            }

            // A reload tap on a row in SYNC_ERROR retries the download and playback through
            // tryPlayTone.
            STATE.SYNC_ERROR -> {
                settingItem.setReloadText(R.string.setting_re_load)
                settingItem.setOnReloadClickListener {
                    tryPlayTone(position, t)
                }
                settingItem.guideHelpImageView?.visibility = View.VISIBLE
                settingItem.guideHelpImageView?.setImageResource(R.drawable.tip_fail)
                clickable = true
            }

            // A reload tap on a row in UPLOAD_ERROR marks the row as syncing again through
            // addOrUpdateTone; the row itself stays unclickable.
            STATE.UPLOAD_ERROR -> {
                settingItem.setReloadText(R.string.text_upload_again)
                settingItem.setOnReloadClickListener {
                    addOrUpdateTone(t.title, t, true)
                }
                settingItem.guideHelpImageView?.visibility = View.VISIBLE
                settingItem.guideHelpImageView?.setImageResource(R.drawable.tip_fail)
            }
        }
        return clickable
    }

    private fun showRenameDialog(toneItem: ToneItem) {
        // The dialog is built once and reused, with names limited to 8 characters and special
        // characters and emoji checked.
        if (renameDialog == null) {
            renameDialog = EditDialog.create(requireContext())
                .setMaxLength(8)
                .setCheckSpecialChar(true)
                .setCheckEmoji(true)
                .setMessage(requireContext().getString(R.string.edit_name))
                .setEditHint(requireContext().getString(R.string.enter_the_name))
            renameDialog?.setCanceledOnTouchOutside(false)
        }

        // The list of names already taken is rebuilt on every open, because titles change after
        // each rename.
        renameDialog?.setOtherFilter(
            getOtherToneNames(toneItem.title),
            getString(R.string.text_name_exist)
        )?.onDialogClick { dialog, _, which, editTextName ->
            if (which == EditDialog.BUTTON.OK) {
                renameTone(toneItem, editTextName!!)
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
            (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        renameDialog?.setDefaultEdit(toneItem.title)
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        renameDialog?.show()
        renameDialog?.setEdtNameTextChangedListener()
    }

    private fun showItemMenu(anchor: View, toneItem: ToneItem) {
        val items = ArrayList<ShadowPopupWindow.PopupItem>()
        items.add(ShadowPopupWindow.PopupItem(0, getString(R.string.rename)))
        items.add(ShadowPopupWindow.PopupItem(1, getString(R.string.delete)))

        // Item ids 0 (rename) and 1 (delete) are passed back as index to onPopupMenuItemClick.
        val popupWindow = ShadowPopupWindow(requireContext(), items)
        popupWindow.setListener { _, index: Int ->
            onPopupMenuItemClick(toneItem, index)
        }
        popupWindow.showRelativeTo(anchor, ShadowPopupWindow.PopupGravity.ABOVE_RIGHT)
    }

    fun showChangeToneDialog(position: Int, toneItem: ToneItem) {
        // Any running preview of this tone stops before the confirm dialog opens.
        if (toneItem.state === STATE.PLAYING) {
            if (mPlayer != null && !mPlayer!!.isStopped) {
                Log.w(TAG, "changeToneDialog Stop current playing item")
                stopPlayTone(toneItem)
            }
        }

        CommonDialog.create(requireContext())
            .setInfoTitle(R.string.need_use_tone)
            .onDialogClick { dialog, _, which ->
                if (which == CommonDialog.BUTTON.OK) {
                    // The dialog closes right away, while the check mark waits for the owner's
                    // result and appears only if it reports success.
                    toneSelectedListener?.onToneSelected(toneItem, flag) { success ->
                        if (success) {
                            selectTone(toneItem)
                        }
                    }
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
            .show()
    }

    /**
     * This only stops the player: it neither releases the player nor changes any row's state.
     */
    fun stopPlayback() {
        mPlayer?.stop()
    }
}
