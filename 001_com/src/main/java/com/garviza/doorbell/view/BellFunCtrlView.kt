/*
 * Shows the doorbell playback control buttons as a grid and keeps them in step with the player's
 * video status. setupViews fills items with one of two button sets chosen by btnType: four
 * doorbell buttons, or six voip buttons with sizes. onVideoStatusChange turns buttons on when
 * video plays and off otherwise, first ending any active talk or recording through the host
 * callbacks. Taps go out through onClickItem, unless the button has been hidden by
 * hasTalkPermission, in which case the user sees a permission toast instead. setItemState and the
 * query helpers let the host read and change single buttons by action.
 */
package com.garviza.doorbell.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.garviza.widgets.BaseCtrlBtnRecyclerView
import com.garviza.widgets.CtrlBtnItem
import com.garviza.widgets.CtrlBtnItem.Action
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.dp2Px
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusCallback

class BellFunCtrlView : BaseCtrlBtnRecyclerView, PlayStatusCallback {
    val TAG = "BellFunCtrlView"
    /**
     * Direct references to entries that are also in items, so permission and playback changes can
     * reach specific buttons without searching the list.
     */
    private var talkItem: CtrlBtnItem? = null
    private var snapshotItem: CtrlBtnItem? = null
    private var recordItem: CtrlBtnItem? = null
    private var quickReplyItem: CtrlBtnItem? = null
    /**
     * Only false changes anything: talk and quick reply are dimmed, disabled, hidden and redrawn
     * one row at a time. Setting true only stores the value and leaves those items as they are.
     */
    var hasTalkPermission = true
        set(value) {
            Log.i(TAG, "set hasTalkPermission $value")
            field = value

            if (!value) {
                talkItem?.let {
                    it.alpha = 0.4f
                    it.enabled = false
                    it.visible = false
                    adapter?.notifyItemChanged(items.indexOf(it))
                }
                quickReplyItem?.let {
                    it.alpha = 0.4f
                    it.enabled = false
                    it.visible = false
                    adapter?.notifyItemChanged(items.indexOf(it))
                }
            }

        }

    /**
     * Receives the action of a tapped visible button. This view also calls it with Recording to
     * end a recording when the video stops playing.
     */
    var onClickItem: ((action: CtrlBtnItem.Action) -> Unit)? = null

    /**
     * Called when the video leaves the playing state while the talk button is selected.
     */
    var onTalkStop: (() -> Unit)? = null

    /**
     * The three standard view constructors, passed straight to the base class so the view can be
     * built in code or inflated from XML.
     */
    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Every button starts disabled at alpha 0.5 and becomes usable only when onVideoStatusChange
     * sees Playing. The exceptions are hangup and quick reply in voip mode, which start enabled at
     * full alpha.
     */
    override fun setupViews() {
        if (btnType == 0) {
            //for door bell
            talkItem = CtrlBtnItem(
                CtrlBtnItem.Action.Talk,
                R.drawable.btn_talk_selector_doorbell,
                resources.getString(R.string.talk),
                selected = false,
                enabled = false,
                alpha = 0.5f
            )

            snapshotItem = CtrlBtnItem(
                CtrlBtnItem.Action.Snapshot,
                R.drawable.btn_screenshot_selector_door,
                resources.getString(R.string.screen_shot),
                selected = false,
                enabled = false,
                alpha = 0.5f
            )

            recordItem = CtrlBtnItem(
                CtrlBtnItem.Action.Recording,
                R.drawable.btn_record_selector_door,
                resources.getString(R.string.recording),
                selected = false,
                enabled = false,
                alpha = 0.5f
            )

            quickReplyItem = CtrlBtnItem(
                CtrlBtnItem.Action.QuickReply,
                R.drawable.btn_fast_reply_selector,
                resources.getString(R.string.quick_reply),
                selected = false,
                enabled = false,
                alpha = 0.5f
            )
            talkItem?.let {
                items.add(it)
            }
            snapshotItem?.let {
                items.add(it)
            }
            recordItem?.let { items.add(it) }
            quickReplyItem?.let { items.add(it) }
        } else {//for door bell voip

            // Only the voip layout adds spacing between cells, 24dp converted to pixels.
            val space = 24.dp2Px(context)
            addItemDecoration(SpacingItemDecoration(space))

            // The microphone starts selected. If the video then leaves Playing before the user
            // turns it off, onTalkStop fires.
            talkItem = CtrlBtnItem(
                CtrlBtnItem.Action.Talk,
                R.drawable.ic_doorbell_mic_selector,
                resources.getString(R.string.microphone),
                selected = true,
                enabled = false,
                alpha = 0.5f,
                btnSize = CtrlBtnItem.VoipBtnSize.Small
            ).also {
                items.add(it)
            }

            // In voip mode only talkItem is kept in a field. The snapshot, record and quick reply
            // fields stay null, so code that works through those fields does nothing in this mode;
            // stopping a recording on a video error finds the record item in items instead.
            CtrlBtnItem(
                CtrlBtnItem.Action.Snapshot,
                R.drawable.doorbell_voip_capture,
                resources.getString(R.string.screen_shot),
                selected = false,
                enabled = false,
                alpha = 0.5f,
                btnSize = CtrlBtnItem.VoipBtnSize.Small
            ).also {
                items.add(it)
            }

            CtrlBtnItem(
                CtrlBtnItem.Action.Recording,
                R.drawable.record_icon_selector,
                resources.getString(R.string.record),
                selected = false,
                enabled = false,
                alpha = 0.5f,
                btnSize = CtrlBtnItem.VoipBtnSize.Small
            ).also {
                items.add(it)
            }
            CtrlBtnItem(
                CtrlBtnItem.Action.ChangeVoice,
                R.drawable.voice_changer_selector,
                resources.getString(R.string.change_voice),
                selected = false,
                enabled = false,
                alpha = 0.5f,
                btnSize = CtrlBtnItem.VoipBtnSize.Medium
            ).also {
                items.add(it)
            }

            CtrlBtnItem(
                CtrlBtnItem.Action.Hangup,
                R.drawable.icon_android_ringout,
                resources.getString(R.string.hang_up),
                selected = false,
                enabled = true,
                alpha = 1f,
                btnSize = CtrlBtnItem.VoipBtnSize.Big,
            ).also {
                // Marking hangup as pressed keeps it out of the disabling loop in
                // onVideoStatusChange, so the call can still be ended while the video is not
                // playing.
                it.pressed = true
                items.add(it)
            }

            CtrlBtnItem(
                CtrlBtnItem.Action.QuickReply,
                R.drawable.doorbell_voip_quick_reply_calling_selector,
                resources.getString(R.string.quick_reply),
                selected = false,
                enabled = true,
                alpha = 1f,
                btnSize = CtrlBtnItem.VoipBtnSize.Medium,
            ).also {
                it.pressed = true
                items.add(it)
            }
        }
    }

    /**
     * Each mode uses its own cell layout. onItemBound looks up the img_item and tv_item ids inside
     * these layouts.
     */
    override fun getItemLayout(): Int {
        if (btnType == 0) {
            return R.layout.item_ctrl_view
        } else {
            return R.layout.item_ctrl_view_cl
        }

    }

    override fun onVideoPlayTypeChange(videoPlayType: VideoPlayType?) {
        super.onVideoPlayTypeChange(videoPlayType)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVideoStatusChange(videoStatus: VideoStatus?) {
        Log.i(TAG, "onStateChange $videoStatus")
        // Items and adapter notifications are only touched on the main thread. A call from another
        // thread is re-posted, and the return stops the same call from running twice.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post {
                onVideoStatusChange(videoStatus)
            }
            return
        }
        when (videoStatus) {
            VideoStatus.Playing -> {
                // Hidden items are enabled but kept at alpha 0.4. For example, with
                // hasTalkPermission false, talk shows dimmed and a tap on it brings up the
                // permission toast from onItemClick.
                for (item in items) {
                    if (item.visible) {
                        item.alpha = 1f
                    } else {
                        item.alpha = 0.4f
                    }
                    item.enabled = true
                }
            }

            VideoStatus.Play_Error, VideoStatus.Begin_Playing, VideoStatus.Pause,
            VideoStatus.Play_with_noSign, VideoStatus.Play_Tranfor_ing, VideoStatus.Play_Offline,
            VideoStatus.Stateless -> {
                // Talk and recording are ended before the loop below disables their buttons.
                // Otherwise they would stay active behind a disabled control.
                talkItem?.let {
                    if (it.selected) {
                        //cancel talking
                        onTalkStop?.invoke()
                    }
                }
                (recordItem ?: items.find { it.action == Action.Recording })?.let {
                    if (it.selected) {
                        //cancel recording
                        onClickItem?.invoke(Action.Recording)
                    }
                }
                // In voip mode hangup and quick reply stay usable. For example, on Pause the
                // microphone, snapshot, record and change voice buttons turn off at alpha 0.4, but
                // those two do not.
                for (item in items) {
                    if (item.pressed) continue
                    item.enabled = false
                    item.alpha = 0.4f
                }
            }

            else -> {}
        }
        // This runs for every status, including ones with no branch above, and redraws all rows.
        adapter?.notifyDataSetChanged()
    }

    override fun onAudioStatusChange(
        voiceStatus: VoiceStatus?,
        talkStatus: TalkStatus?,
        isCalling: Boolean
    ) {
        super.onAudioStatusChange(voiceStatus, talkStatus, isCalling)
    }

    override fun onRecorderStatusChange(recording: Boolean) {
        super.onRecorderStatusChange(recording)
    }

    @SuppressLint("CutPasteId")
    override fun onItemBound(ctrlItem: CtrlBtnItem, view: View?) {
        // Recycled rows have their size and padding set again each time. Otherwise a medium
        // button's 7dp padding could carry over to a small or big button that reuses the view.
        if (view == null) return
        view.findViewById<TextView>(R.id.tv_item)?.let {
            it.setTextColor(context.resources.getColor(R.color.hm_main_text_second_color_white_only))
        }
        // The image is made square, with each side set to the item's size value in dp converted to
        // pixels. Doorbell items have no size and keep the size from their layout.
        ctrlItem.btnSize?.let { size ->
            val sizePx = size.value.dp2Px(view.context)
            Log.i(TAG, "type $size $sizePx")
            view.findViewById<View>(R.id.img_item).layoutParams.width = sizePx
            view.findViewById<View>(R.id.img_item).layoutParams.height = sizePx
            if (size == CtrlBtnItem.VoipBtnSize.Medium) {
                val pad = 7.dp2Px(context)
                view.findViewById<View>(R.id.img_item).setPadding(pad, pad, pad, pad)
            } else {
                view.findViewById<View>(R.id.img_item).setPadding(0, 0, 0, 0)
            }
        }
    }

    override fun onItemClick(view: View, ctrlItem: CtrlBtnItem) {
        // Only visible items reach the host. Hidden ones exist only because talk permission was
        // removed, so the toast explains why nothing happens.
        if (ctrlItem.visible) {
            onClickItem?.invoke(ctrlItem.action)
        } else {
            ToastHelper.showShortRes(context, R.string.talk_permission_not_granted)
        }
    }

    override fun setLayoutManagerReal(context: Context?) {
        // spanCount comes from the base class and sets how many buttons fit in each grid row.
        setLayoutManager(GridLayoutManager(context, spanCount))
    }

    /**
     * Null arguments leave that field unchanged. Every item with a matching action is updated and
     * redrawn at its own index.
     */
    fun setItemState(action: Action, enable: Boolean? = null, selected: Boolean? = null) {
        for ((index, item) in items.withIndex()) {
            if (item.action == action) {
                enable?.let { item.enabled = enable }
                selected?.let { item.selected = selected }
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns null when the layout manager is not a grid, or when no view is laid out for that
     * position.
     */
    fun findItemView(action: Action): View? {
        val pos = items.indexOfFirst { it.action == action }
        return (layoutManager as? GridLayoutManager)?.findViewByPosition(pos)
    }

    /**
     * Looks at the first item with the given action and answers false when no item has it.
     */
    fun isItemEnabled(action: Action): Boolean = items.find { it.action == action }?.enabled ?: false

    /**
     * Reads the selected flag of the first item with the given action, for example whether
     * recording is on. Answers false when no item has that action.
     */
    fun isItemChecked(action: Action): Boolean {
        return items.find { it.action == action }?.selected ?: false
    }
}
