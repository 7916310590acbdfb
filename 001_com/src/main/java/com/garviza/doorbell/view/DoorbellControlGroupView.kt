/*
 * Shows a horizontal row of playback control buttons whose set depends on whether the player is
 * live or showing recordings; setLive rebuilds the items through setupViews. Item clicks go
 * straight to actionListener, except SwitchResolution, which opens a bitrate popup. Choosing a
 * bitrate there updates the icon, moves currentVideoQuality into lastVideoQuality, and only then
 * notifies the listener. Video status changes enable or dim every item. Both status updates and
 * updateQualityIcon repost themselves onto the main thread before touching items or the adapter.
 */
package com.garviza.doorbell.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import app.VelravikApplication

import com.garviza.common.view.ShadowPopupWindow
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.garviza.widgets.BaseCtrlBtnRecyclerView
import com.garviza.widgets.CtrlBtnItem
import com.garviza.widgets.CtrlBtnItem.Action
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusCallback

class DoorbellControlGroupView : BaseCtrlBtnRecyclerView, PlayStatusCallback {

    /**
     * Change through setLive so the item list is rebuilt to match.
     */
    private var live: Boolean = false
    /**
     * Both quality fields start at 3 and are changed only by applyQualitySelection, never by
     * updateQualityIcon.
     */
    var currentVideoQuality: Int = 3
    var lastVideoQuality: Int = 3
        private set

    /**
     * Called with null when building live items; a null callback or null result falls back to
     * icon_quality_hd.
     */
    var getVideoQualityImgRes: ((resolution: Int?) -> Int?)? = null

    var actionListener: ActionListener? = null

    /**
     * Created lazily on the first showQualityPopup call and reused afterwards.
     */
    var qualityPopWindow: ShadowPopupWindow? = null

    fun interface ActionListener {
        fun onItemAction(action: Action, enabled: Boolean, selected: Boolean)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setLayoutManagerReal(context: Context?) {
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        this.layoutManager = lm
        this.addItemDecoration(LinearlayoutSpreadItemDecoration())
    }

    override fun setupViews() {
        // Cleared first so repeated setLive calls don't append duplicate buttons.
        items.clear()
        if (isLive()) {
            val imgRes = getVideoQualityImgRes?.invoke(null)
                ?: com.garviza.app.arch.R.drawable.icon_quality_hd

            // Live mode has only two items, created with 0.4f, the same dimmed alpha that
            // onVideoStatusChange gives inactive items.
            items.add(
                CtrlBtnItem(
                    Action.Sound,
                    R.drawable.btn_small_sound_selector,
                    "",
                    false,
                    false,
                    0.4f
                )
            )

            val imgSwitchResolutionItem = CtrlBtnItem(
                Action.SwitchResolution,
                imgRes,
                "",
                false,
                false,
                0.4f
            )
            items.add(imgSwitchResolutionItem)
        } else {
            // Recorded mode has no SwitchResolution item, so icon updates and quality selections
            // find nothing to change here.
            items.add(CtrlBtnItem(Action.Sound, R.drawable.btn_small_sound_selector, "", false))
            items.add(CtrlBtnItem(Action.Download, R.drawable.ic_download_2, "", false))
            items.add(CtrlBtnItem(Action.Snapshot, R.drawable.ic_screen_shot_land, "", false))
        }
    }

    fun isLive(): Boolean {
        return live
    }

    fun setLive(live: Boolean) {
        this.live = live
        setupViews()
    }

    override fun onItemClick(itemView: View, ctrlBtnItem: CtrlBtnItem) {
        // SwitchResolution is not forwarded here; the listener hears about it only after a bitrate
        // is picked in the popup.
        if (ctrlBtnItem.action == Action.SwitchResolution) {
            val anchorView = itemView
            showQualityPopup(anchorView)
        } else {
            actionListener?.onItemAction(
                ctrlBtnItem.action,
                ctrlBtnItem.enabled,
                ctrlBtnItem.selected
            )
        }
    }

    override fun getItemLayout(): Int {
        return R.layout.item_ctrl_view_player
    }
    /**
     * A null argument leaves that field as it is, e.g. setItemState(Action.Sound, selected = true)
     * keeps enabled; each matching item is refreshed at its own index.
     */
    fun setItemState(action: Action, enabled: Boolean? = null, selected: Boolean? = null) {
        items.forEachIndexed { index, item ->
            if (item.action == action) {
                if (enabled != null) {
                    item.enabled = enabled
                }
                if (selected != null) {
                    item.selected = selected
                }

                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun showQualityPopup(anchorView: View) {
        // Built from the product's bitrate value and text resource arrays; the chosen id is handed
        // to applyQualitySelection.
        if (qualityPopWindow == null) {
            val qualityArray =
                context.resources.getStringArray(ProductFeature.get().bitrateTexts)

            val bitQualityArray =
                context.resources.getIntArray(ProductFeature.get().bitrateValues)
            qualityPopWindow = ShadowPopupWindow(
                context,
                ShadowPopupWindow.createItems(bitQualityArray, qualityArray),
                true
            )
            qualityPopWindow!!.setListener { window, id ->
                applyQualitySelection(window, id)
            }
        }

        qualityPopWindow?.let {
            // Acts as a toggle: tapping again while the popup is showing closes it; otherwise it
            // opens with a -160 dp offset converted to pixels.
            if (it.isShowing) {
                it.dismiss()
            } else {
                showPopWindow(it, anchorView, -ScreenUtil.dpToPxContext(VelravikApplication.get(), 160f))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVideoStatusChange(status: PlayStatus.VideoStatus?) {
        // The tag is the simple class name, or the full name for anonymous classes, cut to 23
        // characters before API 24 because older Android limits log tag length.
        Log.i(
            (if (!javaClass.isAnonymousClass) javaClass.simpleName else javaClass.name).let {
                if (it.length <= 23 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it else it.substring(
                    0,
                    23
                )
            }, "onStateChange items.size = " + items.size + " " + status
        )
        // Off the main thread the call reposts itself and returns, so item state and adapter
        // notifications only happen on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post {
                onVideoStatusChange(status)
            }
            return
        }
        // Playing enables every item at full opacity; any other status, including null, disables
        // and dims items except pressed ones, which keep their state.
        if (status == PlayStatus.VideoStatus.Playing) {
            items.forEachIndexed { index, ctrlBtnItem ->
                ctrlBtnItem.enabled = true
                ctrlBtnItem.alpha = 1f
                adapter?.notifyItemChanged(index)
            }
        } else {
            items.forEachIndexed { index, ctrlBtnItem ->
                if (!ctrlBtnItem.pressed) {
                    ctrlBtnItem.enabled = false
                    ctrlBtnItem.alpha = 0.4f
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    fun updateQualityIcon(newBitrate: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post {
                updateQualityIcon(newBitrate)
            }
            return
        }
        // While detached the update is dropped, not queued for later.
        if (!isAttachedToWindow()) {
            return
        }
        items.firstOrNull { it.action == Action.SwitchResolution }?.apply {
            imgResId = ProductFeature.get().getBitrateIconResId(newBitrate)
        }?.let {
            // Only the first SwitchResolution item is refreshed; the adapter is assumed to be set.
            adapter!!.notifyItemChanged(items.indexOf(it))
        }
    }

    /**
     * Example: current 3, user picks 1, so last becomes 3, current becomes 1, and the listener
     * receives SwitchResolution. Without a resolution item both fields stay unchanged, but the
     * popup still closes.
     */
    private fun applyQualitySelection(window: PopupWindow, id: Int) {
        items.firstOrNull { it.action == Action.SwitchResolution }?.apply {
            imgResId = ProductFeature.get().getBitrateIconResId(id)
        }?.let {

            adapter!!.notifyItemChanged(items.indexOf(it))

            lastVideoQuality = currentVideoQuality
            currentVideoQuality = id
            actionListener?.onItemAction(Action.SwitchResolution, it.enabled, it.selected)
        }
        qualityPopWindow?.dismiss()
    }
}
