/*
 * Drives an export dialog pinned to the bottom of the screen that switches among three panels:
 * environment checking, exporting with a progress bar, and a tips panel with success and failure
 * variants. Each show method sets the panel visibilities itself, so callers can move between
 * states in any order. The tips states let a touch outside cancel the dialog, and showExporting
 * turns that off again. The key listener consumes every key, so Back never closes the dialog; the
 * OK button calls dismiss.
 */
package com.garviza.common.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.DialogPhotoVideoExportBinding
import com.garviza.libcore.view.BaseHuaweiUIDialog

class PhotoVideoExportDialog(context: Context) : BaseHuaweiUIDialog(context, R.style.common_dialog_style) {

    /**
     * Inflated by initView from init, so it is ready before any show method runs.
     */
    private lateinit var mBinding: DialogPhotoVideoExportBinding;

    init {
        initView()
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        window?.decorView?.setPadding(0, 0,0,0)
        window?.attributes = params
        setCanceledOnTouchOutside(false)
        // Consume all key events so the dialog cannot be dismissed with keys
        setOnKeyListener { _, _, _ -> true }
    }

    fun initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.dialog_photo_video_export, null, false)
        setContentView(mBinding.root)
        // The OK button gets a fixed label and always dismisses the dialog, whichever panel is
        // visible.
        mBinding.okButton.setText(R.string.know)
        mBinding.okButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Fills the failure variant of the tips panel with the caller's text under a fixed feature-tip
     * title.
     */
    fun showEnvironmentCheckTips(errorTitle: String, errorContent: String) {
        mBinding.apply {
            environmentCheckingLayout.visibility = View.GONE
            exportingLayout.visibility = View.GONE
            tipsLayout.visibility = View.VISIBLE
            failedTipsLayout.visibility = View.VISIBLE
            successTipsLayout.visibility = View.GONE
            titleText.setText(R.string.feature_tip)
            tipsText.text = errorTitle
            tipsContentText.text = errorContent
        }
        setCanceledOnTouchOutside(true)
    }

    /**
     * Leaves the outside-touch setting and the tips content as the previous state set them.
     */
    fun showEnvironmentChecking() {
        mBinding.apply {
            environmentCheckingLayout.visibility = View.VISIBLE
            exportingLayout.visibility = View.GONE
            tipsLayout.visibility = View.GONE
        }
    }

    /**
     * errorCode is read only when isSuccess is false. For example, -5 gives export_fail_tips_3, -3
     * gives export_fail_tips_2, and -1, 3001 or the default 0 give export_fail_tips_1.
     */
    fun showExportResultTips(isSuccess: Boolean, errorCode: Int = 0) {
        mBinding.apply {
            environmentCheckingLayout.visibility = View.GONE
            exportingLayout.visibility = View.GONE
            tipsLayout.visibility = View.VISIBLE
            if (isSuccess) {
                failedTipsLayout.visibility = View.GONE
                successTipsLayout.visibility = View.VISIBLE
            } else {
                failedTipsLayout.visibility = View.VISIBLE
                successTipsLayout.visibility = View.GONE
                // Maps the export error code to its tip text
                val errorTipsResId = when (errorCode) {
                    -5 -> R.string.export_fail_tips_3
                    -4,
                    -3,
                    -2 -> R.string.export_fail_tips_2
                    -1,
                    3001 -> R.string.export_fail_tips_1
                    else -> R.string.export_fail_tips_1
                }
                titleText.setText(R.string.export_fail)
                // The title is formatted with the network-check string as its argument.
                tipsText.text = context.getString(R.string.dialog_environment_check_tips_title, context.getString(R.string.export_task_net_check))
                tipsContentText.setText(errorTipsResId)
            }
            // Clears the progress so that the next export run starts from an empty bar and blank
            // text.
            progressBar.progress = 0;
            progressText.text = ""
        }
        setCanceledOnTouchOutside(true)
    }

    fun showExporting(progress: Int) {
        // Panels are switched only when exporting is not already visible, so repeated progress
        // calls update just the bar and text.
        if (mBinding.exportingLayout.visibility != View.VISIBLE) {
            mBinding.apply {
                environmentCheckingLayout.visibility = View.GONE
                exportingLayout.visibility = View.VISIBLE
                tipsLayout.visibility = View.GONE
            }
        }
        // A progress of 0 leaves the previous values, so after a reset the text stays blank until
        // the first nonzero update; 42 shows "42%".
        if (progress != 0) {
            mBinding.progressText.text = String.format("%d%%", progress)
            mBinding.progressBar.progress = progress
        }
        // Undoes the outside-touch cancel that the tips states enable.
        setCanceledOnTouchOutside(false)
    }

}
