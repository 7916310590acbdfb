/*
 * Shows a full-width popup of alarm message types for multi-selection and reports the confirmed
 * choice through MsgTypeSelectListener. The init block inflates the layout, picks a layout manager
 * by system language, and wires the OK and Cancel buttons. selectedMsgTypes holds the last
 * confirmed choice, starting as PushMsgType.ALL. OK copies the adapter's selection into it, while
 * Cancel restores the adapter from it, so changes that were not confirmed are dropped.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.app.adapter.message.MsgTypeListAdapter
import com.garviza.appalcidae.databinding.DialogMsgTypesListBinding
import com.garviza.common.bean.AlarmMsgTag
import com.garviza.common.view.AutoLineWrapLayoutManager
import com.garviza.common.view.GridSpaceItemDecoration
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.LanguageUtil

class MsgTypePopup(context: Context, alarmMsgTags: List<AlarmMsgTag>?) : PopupWindow(context) {

    /**
     * Lazy, so the layout is inflated on first access, which happens at once in init.
     */
    private val bindingLazy =
        lazy { context.run { inflateBinding(context) } }
    val binding get() = bindingLazy.value
    val adapter = MsgTypeListAdapter()
    val selectedMsgTypes = mutableSetOf(PushMsgType.ALL)
    private var listener: MsgTypeSelectListener? = null

    init {
        val rootView: View = binding.root
        contentView = rootView
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        // English uses a wrapping layout that sizes rows by item width with 4 dp spacing. Other
        // languages get a fixed three-column grid with a GridSpaceItemDecoration.
        if ("EN-US" == LanguageUtil.getSystemLanguage(context)) {
            binding.typeList.layoutManager = AutoLineWrapLayoutManager().apply {
                isAutoMeasureEnabled = true
                spacing = ScreenUtil.dpToPxInt(4)
            }
        } else {
            binding.typeList.layoutManager = GridLayoutManager(context, 3)
            val itemDecoration = GridSpaceItemDecoration(3, 0, ScreenUtil.dpToPxInt(9))
            binding.typeList.addItemDecoration(itemDecoration)
        }
        binding.typeList.setHasFixedSize(true)
        binding.typeList.adapter = adapter
        alarmMsgTags?.let {
            adapter.setMsgTags(it)
        }
        // 设置 PopupWindow 的背景和其他属性
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        // The listener receives the adapter's live selection set. The same contents then become
        // the confirmed selection.
        binding.okText.setOnClickListener {
            listener?.onMsgTypesSelected(adapter.getSelectedTypes())
            selectedMsgTypes.clear()
            selectedMsgTypes.addAll(adapter.getSelectedTypes())
            dismiss()
        }
        // Rolls the adapter's selection back to the last confirmed set and redraws the list,
        // discarding taps that were never confirmed.
        binding.cancelText.setOnClickListener {
            dismiss()
            adapter.getSelectedTypes().clear()
            adapter.getSelectedTypes().addAll(selectedMsgTypes)
            adapter.notifyDataSetChanged()
        }
    }

    private fun inflateBinding(context: Context): DialogMsgTypesListBinding {
        return DialogMsgTypesListBinding.inflate(LayoutInflater.from(context))
    }


    fun setListener(listener: MsgTypeSelectListener): MsgTypePopup {
        this.listener = listener
        return this
    }

    fun showAtAnchor(context: Context, anchorView: View) {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // A MATCH_PARENT popup starts at x 0. Otherwise it is centred: a real width of 1080 and a
        // popup width of 600 give x = 240. The top edge sits just below the anchor's bottom in
        // screen coordinates.
        val x = if (width == LinearLayout.LayoutParams.MATCH_PARENT) 0 else (ScreenUtil.getCachedRealWidth(context) - width) / 2
        val y = location[1] + anchorView.height
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }

    interface MsgTypeSelectListener {
        fun onMsgTypesSelected(msgTypes: Set<PushMsgType>)
    }
}
