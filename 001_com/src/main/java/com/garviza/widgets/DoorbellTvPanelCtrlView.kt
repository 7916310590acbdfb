/*
 * Shows the doorbell call controls for a TV screen as a single grid row of buttons whose contents
 * depend on state. Setting state rebuilds the items through setupViews and resizes the grid to 3
 * or 4 spans. Setting mode only rebinds, which changes how each bound button handles focus and
 * label visibility. onItemBound wires each icon's focus and click handling, and a click is passed
 * to onClickItem as the item's action. updateItem and isActionChecked read and change the enabled
 * or selected flags in the shared items list after it is built.
 */
package com.garviza.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.veiws.R
import com.lanlevio.adapter.lemon.ScreenUtil

/**
 * 电视门铃页底部功能按钮（一行：状态 0 时 3 个，其它状态 4 个），set state 时刷新列表。
 */
class DoorbellTvPanelCtrlView : BaseCtrlBtnRecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getItemLayout(): Int = R.layout.item_ctrl_simple

    /** 状态：0 显示挂断/快捷回复/接听，其它显示挂断/快捷回复/变声/对讲 */
    var state: Int = STATE_PRIMARY
        set(value) {
            Log.i(TAG, "setState: $value")
            field = value
            // The span count equals the button count so the row fills the grid: state 0 gives 3
            // spans, and any other value, not just STATE_SECONDARY, gives 4.
            spanCount = if (value == STATE_PRIMARY) 3 else 4
            (layoutManager as? GridLayoutManager)?.spanCount = spanCount
            // Clearing first is needed because setupViews only appends; without it the old buttons
            // would stay in the list ahead of the new ones.
            items.clear()
            setupViews()
            adapter?.notifyDataSetChanged()
            if(mode == MODE_PRIMARY) {
                // 列表刷新后把焦点移到默认按钮
                post {
                    // This is posted so the lookup runs after the adapter has laid out the new
                    // rows. In state 0 focus goes to the last button, index 2 (Answer), and
                    // otherwise to index 0 (Hangup). If findViewByPosition finds no view, nothing
                    // gets focus.
                    val focusPos = if (state == STATE_PRIMARY) items.size -1 else 0
                    layoutManager?.findViewByPosition(focusPos)?.requestFocus()
                }
            }
        }

    /** 模式：0 时按钮可获取焦点且仅在聚焦时显示文字，其它模式始终显示文字 */
    var mode: Int = MODE_PRIMARY
        set(value) {
            // Only a rebind is needed because onItemBound reads mode for focusability, label
            // visibility and scaling; focus is not moved here.
            field = value
            adapter?.notifyDataSetChanged()
        }

    var onClickItem: ((CtrlBtnItem.Action) -> Unit)? = null

    override fun setupViews() {
        // This also sets the span count itself, so the grid matches the item count even when
        // setupViews runs without going through the state setter.
        spanCount = if (state == STATE_PRIMARY) 3 else 4
        (layoutManager as? GridLayoutManager)?.spanCount = spanCount
        val big = CtrlBtnItem.VoipBtnSize.Big
        when (state) {
            STATE_PRIMARY -> {
                items.add(CtrlBtnItem(CtrlBtnItem.Action.Hangup, R.drawable.icon_android_ringout, null, false, true, 1f, big).apply { isTvStyle = true })
                items.add(CtrlBtnItem(CtrlBtnItem.Action.QuickReply, R.drawable.quick_reply_tv_doorbell_ic, null, false, true, 1f, big).apply { isTvStyle = true })
                items.add(CtrlBtnItem(CtrlBtnItem.Action.Answer, R.drawable.icon_android_holdon, null, false, true, 1f, big).apply { isTvStyle = true })
            }
            else -> {
                items.add(CtrlBtnItem(CtrlBtnItem.Action.Hangup, R.drawable.icon_android_ringout, null, false, true, 1f, big).apply { isTvStyle = true })
                items.add(CtrlBtnItem(CtrlBtnItem.Action.QuickReply, R.drawable.quick_reply_tv_doorbell_ic, null, false, true, 1f, big).apply { isTvStyle = true })
                items.add(CtrlBtnItem(CtrlBtnItem.Action.ChangeVoice, R.drawable.change_voice_selector_for_tv, null, false, true, 1f, big).apply { isTvStyle = true })
                items.add(CtrlBtnItem(CtrlBtnItem.Action.Talk, R.drawable.ic_doorbell_mic_selector, null, false, true, 1f, big).apply { isTvStyle = true })
            }
        }
    }

    override fun onItemBound(ctrlItem: CtrlBtnItem, view: View?) {
        // Nothing is bound when the view is missing.
        val rootView = view ?: return
        val icon = rootView.findViewById<ImageView>(R.id.img_item)
        val tvItem = rootView.findViewById<TextView>(R.id.tv_item)
        tvItem.text = getActionLabel(ctrlItem.action)

        when(ctrlItem.action) {
            // Answer and Hangup images fill the view with no padding or background. The other
            // buttons get an 8dp padded, centered icon on a circular background.
            CtrlBtnItem.Action.Answer, CtrlBtnItem.Action.Hangup -> {
                icon.setPadding(0, 0, 0, 0)
                icon.scaleType = ImageView.ScaleType.FIT_XY
                icon.background = null
            }
            else -> {
                val padding = ScreenUtil.dpToPxContext(context, 8f)
                icon.setPadding(padding, padding, padding, padding)
                icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                icon.setBackgroundResource(R.drawable.bg_circle_transparent_black)
            }
        }
        // The listener is cleared before it is replaced because recycled views keep the listener
        // of the item they showed last.
        icon.onFocusChangeListener = null
        icon.isFocusableInTouchMode = mode == MODE_PRIMARY
        icon.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if(mode == MODE_PRIMARY) {
                // In mode 0 a focused icon grows to 115% over 150 ms, and its label shows only
                // while it has focus.
                v.animate()
                    .scaleX(if (hasFocus) 1.15f else 1f)
                    .scaleY(if (hasFocus) 1.15f else 1f)
                    .setDuration(150)
                    .start()
                tvItem.visibility = if (hasFocus) View.VISIBLE else View.GONE

            }else {
                tvItem.visibility = View.VISIBLE
            }
        }
        if(mode == MODE_PRIMARY) {
            // The label is set for the current focus at bind time because the listener fires only
            // on later focus changes. In other modes any scale left over from an earlier focus is
            // reset.
            tvItem.visibility = if (icon.isFocused) View.VISIBLE else View.GONE
        }else {
            icon.scaleX = 1f
            icon.scaleY = 1f
            tvItem.visibility = View.VISIBLE
        }

        icon.setOnClickListener {
            onItemClick(icon, ctrlItem)
        }
    }

    override fun onItemClick(view: View, ctrlItem: CtrlBtnItem) {
        onClickItem?.invoke(ctrlItem.action)
    }

    override fun setLayoutManagerReal(context: Context?) {
        // This uses spanCount as it stands when the layout manager is made; the state setter and
        // setupViews update the grid's span count later.
        layoutManager = GridLayoutManager(context, spanCount)
    }

    fun updateItem(action: CtrlBtnItem.Action, enabled: Boolean? = null, selected: Boolean? = null) {
        // A null enabled or selected leaves that flag unchanged. Every item with the action is
        // changed and rebound, and nothing happens if none match.
        items.forEachIndexed { index, item ->
            if(item.action == action) {
                enabled?.let { item.enabled = it }
                selected?.let { item.selected = it }
                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun isActionChecked(action: CtrlBtnItem.Action): Boolean {
        // Only the first item with the action counts, and the result is false when no such item
        // exists.
        return items.firstOrNull { it.action == action }?.selected == true
    }

    private fun getActionLabel(action: CtrlBtnItem.Action): String {
        // Actions not listed here get an empty label.
        return when (action) {
            CtrlBtnItem.Action.Answer -> "接听"
            CtrlBtnItem.Action.Hangup -> "挂断"
            CtrlBtnItem.Action.QuickReply -> "快捷回复"
            CtrlBtnItem.Action.ChangeVoice -> "变声"
            CtrlBtnItem.Action.Talk -> "对讲"
            else -> ""
        }
    }

    companion object {
        private const val TAG = "DoorbellTvPanelCtrlView"
        /**
         * The code compares only against the PRIMARY values, so any other state or mode number
         * acts as secondary.
         */
        const val STATE_PRIMARY = 0
        const val STATE_SECONDARY = 1
        const val MODE_PRIMARY = 0
        const val MODE_SECONDARY = 1
    }
}
