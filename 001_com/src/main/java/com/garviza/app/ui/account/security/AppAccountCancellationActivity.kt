/*
 * Runs an account cancellation screen where the user must tick a confirmation box and wait out a
 * ten-second countdown before the apply button can be pressed. Pressing it opens one of two
 * dialogs, chosen by whether the device cache holds any devices, and only the confirming dialog's
 * OK hands off to the presenter. The presenter answers through the View2 methods: one shows a
 * timeout toast and the other opens the login screen. The countdown runs by updateApplyButton and
 * scheduleCountdown calling each other once per second until the counter reaches zero.
 */
package com.garviza.app.ui.account.security

import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.garviza.app.base.BaseAppActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.ui.account.AppLoginActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityAccountCancellationBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AccountCancellationPresenter
import com.lanlevio.adapter.lemon.OfflineTerminalContract
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache

class AppAccountCancellationActivity : BaseAppActivity(), OfflineTerminalContract.View2 {

    /**
     * Created in onCreate with this activity as its view, so it cannot be used before onCreate
     * runs.
     */
    lateinit var accountCancellationPresenter: OfflineTerminalContract.ViewListener

    /**
     * Seconds left before the apply button becomes clickable; each updateApplyButton call lowers
     * it by one until it reaches zero.
     */
    private var countdownSeconds = 10

    lateinit var binding: AppActivityAccountCancellationBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_account_cancellation)
        setContentView(binding.root)
        accountCancellationPresenter = AccountCancellationPresenter(this)

        binding.titleBar.setTitle(getString(R.string.cancellation))

        binding.confirmLayout.setOnClickListener {
            // 切换选中状态
            binding.checkImage.isSelected = !binding.checkImage.isSelected
        }
        binding.confirmButton.setOnClickListener {
            // Agreement is kept only in the image's selected flag, which confirmLayout toggles.
            if (binding.checkImage.isSelected) {
                showCancellationDialog()
                //注销确认弹窗
            } else {
                ToastUtil.showShortRes(
                    this,
                    R.string.read_agree_cancellation
                )
            }

        }
        // Starts the countdown: the first call shows "(10)s" and schedules the next tick.
        updateApplyButton()
    }

    fun showCancellationDialog() {
        // Any cached device blocks cancellation, and only an empty list leads to the confirming
        // dialog.
        val allDevice = DeviceCache.getInstance().getAllMyDevices()
        if (allDevice.isNotEmpty()) {
            //不让删除操作
            AppCommonDialog.create(this)
                .setInfoTitle(getString(R.string.title_tips))
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.text_cancellation_tips))
                .hasButtonCancel(false)
                .setokButtonText(R.string.i_know)
                .onDialogClick { dialog: AppCommonDialog, root, button ->
                    run {
                        dialog.dismiss()
                    }
                }
                .show()
        } else {
            //确认注销弹窗
            AppCommonDialog.create(this)
                .setInfoTitle(getString(R.string.important_notify))
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.cancellation_dialog_content))
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.ensure_cancellation)
                .onDialogClick { dialog: AppCommonDialog, root, button ->
                    dialog.dismiss()
                    when (button) {
                        AppCommonDialog.BUTTON.OK -> {
                            // Only OK reaches the presenter; the dialog was already dismissed
                            // above, so CANCEL needs no action.
                            accountCancellationPresenter.onRefresh()
                        }
                        AppCommonDialog.BUTTON.CANCEL -> {
                        }
                    }
                }
                .show()
        }
    }

    fun updateApplyButton() {
        // Trace from 10: each call shows the current number and then lowers it, so the calls show
        // 10 down to 1. The eleventh call, about ten seconds in, sees 0, shows the plain label,
        // enables clicks and schedules nothing more.
        if (countdownSeconds > 0) {
            binding.confirmButton.text =
                getString(R.string.apply_cancellation) + " (" + countdownSeconds + ")s"
            binding.confirmButton.isClickable = false
            binding.confirmButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.orange_6b
                )
            )
        } else {
            binding.confirmButton.text = getString(R.string.apply_cancellation)
            binding.confirmButton.isClickable = true
            binding.confirmButton.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.orange_6b
                )
            )
        }
        // 更新倒计时
        if (countdownSeconds > 0) {
            countdownSeconds--
            scheduleCountdown() // 安排下一次更新
        }
    }

    fun scheduleCountdown() {
        // Posted on the button's own view queue, so the update runs on the main thread.
        binding.confirmButton.postDelayed({
            updateApplyButton()
        }, 1000) // 每秒更新一次
    }

    override fun showLoading() {
        Log.d(TAG, "cancellationFailed")
        // Presenter callback that reports a timeout with a toast and shows no loading indicator.
        ToastUtil.showShortRes(this, R.string.message_timeout)
    }

    override fun showError() {
        Log.d(TAG, "cancellationSuccess")
        // Presenter callback that opens login in a fresh task, clearing this activity and
        // everything under it.
        val intent = Intent(this, AppLoginActivity::class.java).apply {
            // 添加标志，清除之前的任务栈
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // 启动 AppLoginActivity
        startActivity(intent)
    }

}
