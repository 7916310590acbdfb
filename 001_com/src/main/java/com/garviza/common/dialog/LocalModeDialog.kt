/*
 * Shows a full-width dialog at the bottom of the screen with a connection-status icon, optional
 * tip texts and Cancel/OK buttons. It is set up through chained setters that each return the same
 * dialog. Each button reports itself to the click listener, if one is set, and then dismisses the
 * dialog.
 */
package com.garviza.common.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.DialogLocalModeBinding
import com.garviza.libcore.view.BaseHuaweiUIDialog

class LocalModeDialog(context: Context) :
    BaseHuaweiUIDialog(context, R.style.common_dialog_style) {
    private val binding : DialogLocalModeBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_local_mode, null, false
    )
    /**
     * Receives which button was pressed together with the dialog itself.
     */
    interface OnDialogClickListener {
        fun onButtonClick(button: CommonDialog.BUTTON, dialog: LocalModeDialog)
    }

    enum class ConnectState {
        Connecting,
        ConnectedFailed,
    }

    private var onDialogClickListener: OnDialogClickListener? = null
    /**
     * Holds the last status passed to setConnectStatus. Only the icon choice depends on it here.
     */
    private var state = ConnectState.Connecting
    init {
        setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        //  Make dialog full width
        window?.setBackgroundDrawableResource(R.color.transparent)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = layoutParams
        // A touch outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        binding.cancelButton.setOnClickListener {
            // The listener runs before dismiss, so it can still read or change the dialog.
            onDialogClickListener?.onButtonClick(CommonDialog.BUTTON.CANCEL, this)
            dismiss()
        }
        binding.okButton.setOnClickListener {
            onDialogClickListener?.onButtonClick(CommonDialog.BUTTON.OK, this)
            dismiss()
        }
    }

    /**
     * Swaps the status icon to match the given state and records that state.
     */
    fun setConnectStatus(state: ConnectState) : LocalModeDialog {
        this.state = state
        when (state) {
            ConnectState.ConnectedFailed -> binding.connectStatusIcon.setImageResource(R.drawable.local_mode_connect_fail)
            ConnectState.Connecting -> binding.connectStatusIcon.setImageResource(R.drawable.local_mode_to_connect)
        }
        return this
    }

    fun setOnDialogClickListener(onDialogClickListener: OnDialogClickListener) : LocalModeDialog {
        this.onDialogClickListener = onDialogClickListener
        return this
    }

    /**
     * The divider is hidden or shown together with the cancel button.
     */
    fun setShowCancelButton(showCancelButton: Boolean) : LocalModeDialog {
        val visibility = if (showCancelButton) View.VISIBLE else View.GONE
        binding.cancelButton.visibility = visibility
        binding.divider.visibility = visibility
        return this
    }

    /**
     * The text is always set, even when hidden, so a later call that only changes visibility still
     * needs the text passed again.
     */
    fun setShowConnectTips(showTips: Boolean, tips:String) : LocalModeDialog {
        binding.offlineTipsText.text = tips
        binding.offlineTipsText.visibility = if (showTips) View.VISIBLE else View.GONE
        return this
    }

    fun setShowFailedTipsText(showTips: Boolean,tips:String) : LocalModeDialog {
        binding.failedTipsText.text = tips
        binding.failedTipsText.visibility = if (showTips) View.VISIBLE else View.GONE
        return this
    }
    fun setCancelButtonText(resId: Int) : LocalModeDialog {
        binding.cancelButton.setText(resId)
        return this
    }
    fun setDisconnectTv(resString: Int) : LocalModeDialog {
        binding.disconnectDesText.setText(resString)
        return this
    }

    fun setOkButtonText(resId: Int) : LocalModeDialog {
        binding.okButton.setText(resId)
        return this
    }

    fun setTitleText(redId: Int) : LocalModeDialog {
        binding.titleText.setText(redId)
        return this
    }

    /**
     * The disconnect text is only ever made visible, and setDisconnectTv sets its content.
     */
    fun showDisconnectTv() : LocalModeDialog {
        binding.disconnectDesText.visibility = View.VISIBLE
        return this
    }

    companion object {
        fun create(context: Context): LocalModeDialog {
            Log.i("LocalModeDialog", "create")
            return LocalModeDialog(context)
        }
    }
}
