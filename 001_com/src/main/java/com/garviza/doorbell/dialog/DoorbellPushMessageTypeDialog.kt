/*
 * Shows a bottom-anchored dialog for choosing alarm push message types and, when the layout has
 * one, a device lens. Which views exist depends on the layout passed in, so every lookup is
 * null-safe. A layout without a confirm button turns single selection into pick-on-tap.
 * showWithParams stores isForDev, preselects types and lens, attaches the matching type adapter
 * and shows the dialog, and the confirm click later reads that same adapter. Single mode reports
 * one type through OnPushMessageTypeListener, multi mode reports the types plus the lens position
 * through OnPushMessageTypeConfirmListener, and both dismiss.
 */
package com.garviza.doorbell.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.common.view.AutoLineWrapLayoutManager
import com.garviza.common.view.GridSpaceItemDecoration
import com.garviza.doorbell.adapter.AlarmMsgTypeAdapter
import com.garviza.doorbell.adapter.AlarmMsgTypeGenerator
import com.garviza.ipcdouble.adapter.DeviceLensAdapter
import com.garviza.libIPCdouble.R
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.DimensionUtils
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.LanguageUtil

/**
 * isSingleMode is passed to both type adapters, and layoutId decides which recycler views and
 * buttons are present.
 */
class DoorbellPushMessageTypeDialog(
    context: Context,
    @LayoutRes val layoutId: Int,
    val isSingleMode: Boolean = true
) : BaseHuaweiUIDialog(context) {

    private var messageTypeRecyclerView: RecyclerView? = null
    /**
     * Created on first use. Only the adapter matching isForDev is attached by showWithParams and
     * read on confirm.
     */
    private val alarmMsgAdapter: AlarmMsgTypeAdapter by lazy {
        AlarmMsgTypeAdapter(isSingleMode, AlarmMsgTypeGenerator(true, false))
    }
    private val alarmMsgAdapterForDev: AlarmMsgTypeAdapter by lazy {
        AlarmMsgTypeAdapter(isSingleMode, AlarmMsgTypeGenerator(true, false))
    }
    private val deviceLensAdapter: DeviceLensAdapter = DeviceLensAdapter(context)
    /**
     * Written by showWithParams and read by the confirm click, so both use the same type adapter.
     */
    private var isForDev = false

    /**
     * 单选监听
     */
    var onPushMessageTypeListener: OnPushMessageTypeListener? = null
    /**
     * 多选监听
     */
    var onPushMessageTypeConfirmListener: OnPushMessageTypeConfirmListener? = null
    private val tvBtnCancel: TextView?
    private val tvBtnConfirm: TextView?

    init {
        var lp: WindowManager.LayoutParams? = null

        val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 12dp side margins and a 16dp bottom margin keep the sheet off the screen edges.
        layoutParams.setMargins(DimensionUtils.dpToPxInt(12), 0, DimensionUtils.dpToPxInt(12), DimensionUtils.dpToPxInt(16))
        val contentView = LayoutInflater.from(context).inflate(layoutId, null, false)

        setContentView(contentView, layoutParams)
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        window?.let {
            it.setDimAmount(0.2f)
        }
        lp = window?.attributes
        lp?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        lp?.let {
            it.gravity = Gravity.BOTTOM
        }
        window?.let {
            it.decorView?.setPadding(0, 0, 0, 0)
        }
        window?.let {
            // Writing the attributes back applies the full width and bottom gravity.
            it.attributes = lp
        }

        messageTypeRecyclerView = contentView.findViewById(R.id.recycler_message_type)
        messageTypeRecyclerView?.apply {
            // EN-US uses a wrapping layout manager, so items flow by their own width. Every other
            // language gets a fixed 3-column grid with a spacing decoration.
            when (LanguageUtil.getSystemLanguage(this@DoorbellPushMessageTypeDialog.context)) {
                "EN-US" -> {
                    AutoLineWrapLayoutManager().setAutoMeasureEnabled(true)
                    val layoutManager = AutoLineWrapLayoutManager()
                    layoutManager.setAutoMeasureEnabled(true)
                    this.layoutManager = layoutManager
                }
                else -> {
                    val colums = 3
                    layoutManager = GridLayoutManager(this@DoorbellPushMessageTypeDialog.context, colums)
                    addItemDecoration(GridSpaceItemDecoration(3, 0, DimensionUtils.dpToPxInt(15)))
                }
            }

            // alarmMsgAdapter is the default, and showWithParams may replace it with
            // alarmMsgAdapterForDev.
            adapter = alarmMsgAdapter
            setHasFixedSize(true)
        }

        // The lens list is optional in the layout, and when present it wraps items line by line.
        contentView.findViewById<RecyclerView>(R.id.recycler_lens)?.apply {
            val layoutManager = AutoLineWrapLayoutManager()
            layoutManager.setAutoMeasureEnabled(true)
            this.layoutManager = layoutManager
            adapter = deviceLensAdapter
        }

        tvBtnCancel = contentView.findViewById(R.id.tv_btn_cancel)
        // Cancel only dismisses, and neither listener is notified.
        tvBtnCancel?.setOnClickListener { dismiss() }
        tvBtnConfirm = contentView.findViewById(R.id.tv_btn_confirm)
        tvBtnConfirm?.setOnClickListener {
            val tempAlarmMsgAdapter = if (isForDev) alarmMsgAdapterForDev else alarmMsgAdapter
            val selectedTypes = tempAlarmMsgAdapter.getSelectedTypes()
            // The lens position is read in both modes but reported only in multi mode.
            val selectedLensPosition = deviceLensAdapter.getSelectedPosition()
            if (isSingleMode) {
                // Only the first selected type is reported, and ALL is sent when nothing is
                // selected. For example, [A, B] gives A, and an empty or null list gives ALL.
                selectedTypes?.firstOrNull()?.let {
                    onPushMessageTypeListener?.onSelect(it)
                } ?: onPushMessageTypeListener?.onSelect(PushMsgType.ALL)
            } else {
                onPushMessageTypeConfirmListener?.onConfirm(selectedTypes, selectedLensPosition)
            }
            dismiss()
        }
    }

    /**
     * [tvBtnConfirm] == null 时有效
     */
    private fun selectedMessageType(type: PushMsgType) {
        // Reached only through the item click listener set in showWithParams, which reports the
        // tapped type and closes without a confirm step.
        onPushMessageTypeListener?.onSelect(type)
        dismiss()
    }

    /**
     * @param pushMsgTypes 已选消息类型集合
     * @param selectedLensPosition 已选通道述职
     */
    fun showWithParams(pushMsgTypes: List<PushMsgType>, selectedLensPosition: Int, isForDev: Boolean) {
        // Stored before the adapter swap, so a later confirm click reads the adapter attached
        // here.
        this.isForDev = isForDev
        messageTypeRecyclerView?.apply {
            val adapter = if (isForDev) {
                alarmMsgAdapterForDev
            } else {
                alarmMsgAdapter
            }
            adapter.selectByTypes(pushMsgTypes)
            // Without a confirm button, tapping a type selects it and dismisses at once through
            // selectedMessageType.
            if (tvBtnConfirm == null) { //单选类型
                adapter.onItemClickListener = object : AlarmMsgTypeAdapter.OnItemClickListener {
                    override fun onTypeSelected(type: PushMsgType) {
                        selectedMessageType(type)
                    }
                }
            }
            // Replaces whichever adapter was attached in init or by an earlier call.
            this.adapter = adapter
        }
        deviceLensAdapter.setSelectedPosition(selectedLensPosition)
        // Shown last, so the dialog opens with the restored selections.
        show()
    }

    /**
     * 单选通过字段
     */
    interface OnPushMessageTypeListener {
        fun onSelect(pushMsgType: PushMsgType)
    }

    /**
     * 多选通过字段
     */
    interface OnPushMessageTypeConfirmListener {
        fun onConfirm(pushMsgTypes: List<PushMsgType>, lensPosition: Int)
    }
}
