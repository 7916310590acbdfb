/*
 * Shows a full-width dialog pinned to the bottom of the screen with a network status message and
 * an optional loading spinner. The constructor inflates the layout first and then styles the
 * window. After that, callers use updateStatus to change the text and spinner, and
 * setNetConnectStatus to toggle a flag that makes onBackPressed ignore Back while the dialog is
 * showing. Touching outside never cancels it.
 */
package com.garviza.common.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.NetChangeDialogBinding
import com.garviza.libcore.view.BaseHuaweiUIDialog

class NetChangeDialog(context: Context) : BaseHuaweiUIDialog(context, R.style.common_dialog_style) {

    private lateinit var mBinding: NetChangeDialogBinding
    private var isNetConnecting = false

    init {
        // Runs before anything else because mBinding is lateinit; calling updateStatus before
        // inflation would throw UninitializedPropertyAccessException.
        initView()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        // Clearing the decor view padding lets the content reach the screen edges, so the
        // MATCH_PARENT width takes effect.
        window?.decorView?.setPadding(0, 0,0,0)
        // Writing the params back applies the changed size and gravity to the window.
        window?.attributes = params
    }

    fun initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.net_change_dialog,
            null,
            false)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun onBackPressed() {
        // Back is ignored while a network connection is in progress
        if (isShowing) {
            if (isNetConnecting) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * showLoading defaults to true, so a call with only a status string also shows the spinner;
     * pass false to hide it.
     */
    fun updateStatus(status: String, showLoading: Boolean = true) {
        mBinding.tvNetChangStatus.text = status
        mBinding.ivNetChangeLoading.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    /**
     * Stays set until the caller passes false, and Back is swallowed for that whole time.
     */
    fun setNetConnectStatus(isNetConnecting: Boolean) {
        this.isNetConnecting = isNetConnecting
    }
}
