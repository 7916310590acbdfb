/*
 * Presents a bottom-docked dialog where the user picks push message types and a lens, then reports
 * both through OnPushMessageTypeListener. Two tag adapters are kept, one built with the device
 * flag and one without; showWithParams swaps the matching one in, seeds its selection and records
 * isForDev, and confirm later reads from the adapter picked by that same flag. Without a listener
 * set, confirm only dismisses.
 */
package com.garviza.ipcdouble.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garviza.common.view.AutoLineWrapLayoutManager
import com.garviza.common.view.GridSpaceItemDecoration
import com.garviza.ipcdouble.adapter.AlarmMsgDoubleAdapter
import com.garviza.ipcdouble.adapter.DeviceLensAdapter
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.DialogPushMessageTypeBinding
import com.garviza.libcore.view.BaseHuaweiUIDialog
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.LanguageUtil

class PushMessageTypeDialog(context: Context) : BaseHuaweiUIDialog(context) {
    private var binding: DialogPushMessageTypeBinding
    /**
     * Built without the device flag, so it may include face and flavor-specific tags; shown until
     * showWithParams swaps adapters.
     */
    private val alarmMsgDoubleAdapter = AlarmMsgDoubleAdapter.create(context, false,false)
    private val alarmMsgDoubleAdapterForDev = AlarmMsgDoubleAdapter.create(context, true,false)
    private val deviceLensAdapter = DeviceLensAdapter(context)
    var isForDev = false


    interface OnPushMessageTypeListener {
        fun onPushMessageTypeSelected(pushMsgTypes: List<PushMsgType>, lensSelected: Int)
    }

    private var onPushMessageTypeListener: OnPushMessageTypeListener? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_push_message_type,
            null,
            false
        )

        // The window is made full width with no decor padding, so these margins are what keep the
        // content off the screen edges.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                ScreenUtil.dpToPxInt(12),
                0,
                ScreenUtil.dpToPxInt(12),
                ScreenUtil.dpToPxInt(16)
            )
        }
        setContentView(binding.root, params)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.2f)
        // MATCH_PARENT width with BOTTOM gravity docks the dialog along the bottom edge; the
        // attributes are written back so the window applies them.
        val layoutParams = window?.attributes.apply {
            this?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.apply {
            this?.gravity = Gravity.BOTTOM
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams

        // This outer manager serves the lens list; the English branch makes its own, as one layout
        // manager cannot be attached to two RecyclerViews.
        val layoutManager = AutoLineWrapLayoutManager().apply {
            isAutoMeasureEnabled = true
        }


        //适配英文
        if ("EN-US" == LanguageUtil.getSystemLanguage(this.context)) {
            val layoutManager = AutoLineWrapLayoutManager().apply {
                isAutoMeasureEnabled = true
            }
            binding.recyclerMessageType.layoutManager = layoutManager
        } else {
            // Other languages get a fixed three-column grid with 15dp given to the spacing
            // decoration.
            binding.recyclerMessageType.layoutManager =
                GridLayoutManager(this.context, 3)
            binding.recyclerMessageType.addItemDecoration(
                GridSpaceItemDecoration(
                    3,
                    0,
                    ScreenUtil.dpToPxInt(15)
                )
            )
        }

        binding.recyclerMessageType.adapter = alarmMsgDoubleAdapter
        binding.recyclerMessageType.setHasFixedSize(true)

        binding.recyclerLens.apply {
            this.layoutManager =layoutManager
            this.adapter = deviceLensAdapter
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            // isForDev must match the adapter that showWithParams placed; the lens position is
            // forwarded unchanged.
            val pushMsgTypes =
                if (isForDev) {
                    alarmMsgDoubleAdapterForDev.getSelectedMsgTypes()
                }else{
                    alarmMsgDoubleAdapter.getSelectedMsgTypes()
                }
            val lens = deviceLensAdapter.getSelectedPosition()
            onPushMessageTypeListener?.onPushMessageTypeSelected(pushMsgTypes, lens)
            dismiss()
        }
    }

    fun setOnPushMessageTypeListener(onPushMessageTypeListener: OnPushMessageTypeListener) {
        this.onPushMessageTypeListener = onPushMessageTypeListener
    }

    /**
     * Sets adapter and selection before show() so the dialog opens with the caller's choices; the
     * other adapter keeps whatever selection it held before.
     */
    fun showWithParams(
        pushMsgTypes: List<PushMsgType>,
        lensSelected: Int,
        isForDev:Boolean
    ) {
        this.isForDev = isForDev
        if (isForDev) {
            binding.recyclerMessageType.adapter = alarmMsgDoubleAdapterForDev
            alarmMsgDoubleAdapterForDev.setSelectedMsgTypes(pushMsgTypes)
        }else{
            binding.recyclerMessageType.adapter = alarmMsgDoubleAdapter
            alarmMsgDoubleAdapter.setSelectedMsgTypes(pushMsgTypes)
        }
        deviceLensAdapter.setSelectedPosition(lensSelected)
        show()
    }
}
