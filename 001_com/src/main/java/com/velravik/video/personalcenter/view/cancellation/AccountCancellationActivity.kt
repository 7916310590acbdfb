/*
 * Shows an account cancellation screen on which the user must tick an agreement row and wait out a
 * ten-second countdown before the apply button becomes clickable. Pressing the button reads the
 * device cache. If the user still has devices, a dialog with only an OK button says so. Otherwise
 * a confirmation dialog lets OK ask the presenter to cancel the account. The presenter reports
 * back through cancellationSuccess, which opens the login screen in a cleared task, or through
 * cancellationFailed, which shows a timeout toast.
 */
package com.velravik.video.personalcenter.view.cancellation

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.garviza.foundation.logger.Log
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.TAG
import com.garviza.kotlin.showToast
import com.garviza.kotlin.singleClick
import com.garviza.smarthome.R
import com.garviza.smarthome.databinding.ActivityAccountCancellationBinding
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.video.account.view.login.LoginActivity
import com.velravik.video.base.context.BaseActivity
import com.velravik.video.personalcenter.presenter.AccountCancellationPresenter
import com.velravik.video.personalcenter.presenter.IAccountCancellationPresenter
import com.velravik.video.tip.CommonDialog

class AccountCancellationActivity : BaseActivity(), IAccountCancellationView {
    private val binding by ActivityViewBindingDelegate(ActivityAccountCancellationBinding::class.java, this)

    private lateinit var accountCancellationPresenter: IAccountCancellationPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The lateinit presenter must be assigned here, before any click can reach
        // check4Cancellation, which reads it.
        accountCancellationPresenter = bindAutoClean(AccountCancellationPresenter(this))
        binding.titleBar.setDefaultOnBackClickListener(this)
        binding.llConfirm.singleClick {
            // The row's tag doubles as the agreement flag: null means unticked and 1 means ticked.
            // btnOk reads the same tag, so the check image and the flag must change together.
            if (this.tag == null) {
                this.tag = 1
                binding.ivCheck.setImageResource(R.drawable.selected_wireframe)
            } else {
                this.tag = null
                binding.ivCheck.setImageResource(R.drawable.unchecked_solid)
            }
        }

        binding.btnOk.singleClick {
            // With the row unticked, the button only shows the read_agree_cancellation toast and
            // never opens a dialog.
            if (binding.llConfirm.tag != null) {
                check4Cancellation()
            } else {
                val reason = getString(R.string.read_agree_cancellation)
                showToast(reason)
            }
        }
        // The first call shows "(10)s" and disables the button before the user can press it.
        countdownRunnable()
    }

    override fun cancellationSuccess() {
        Log.d(TAG, "cancellationSuccess")
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun cancellationFailed() {
        Log.d(TAG, "cancellationFailed")
        toast(R.string.message_timeout)
    }

    /**
     * Counts from 10 down to 0, one step per second. The button text shows the value before it is
     * decremented.
     */
    private var countdown = 10
    private fun countdownRunnable() {

        // Trace: a call with 10 shows "(10)s", drops to 9 and reschedules itself. A call with 1
        // shows "(1)s", drops to 0 and reschedules. A call with 0 restores the plain text, colour
        // and clickability and schedules nothing more.
        if (countdown > 0) {
            binding.btnOk.text = getString(R.string.apply_cancellation) + " ($countdown)s"
            binding.btnOk.isClickable = false
            binding.btnOk.setTextColor(ContextCompat.getColor(this, R.color.color_80fa1515))
        } else {
            binding.btnOk.text = getString(R.string.apply_cancellation)
            binding.btnOk.isClickable = true
            binding.btnOk.setTextColor(ContextCompat.getColor(this, R.color.color_fa1515))
        }

        if (countdown > 0) {
            countdown--
            doCountdown()
        }
    }

    private fun doCountdown() {
        // Posting through the button runs the next step on the main thread after 1000 ms.
        binding.btnOk.postDelayed(this::countdownRunnable, 1000)
    }

    //有设备提示
    private fun check4Cancellation() {
        // Any cached device blocks cancellation. The dialog offers only an OK button that
        // dismisses it.
        val allMyDevices = DeviceCache.getInstance().getAllMyDevices()
        if (allMyDevices.isNotEmpty()) {
            CommonDialog.create(this)
                .setInfoTitle(getString(R.string.title_tips))
                //设置中间textview
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.cancellation_dialog_has_devies))
                .hasButtonCancel(false)
                .setokButtonText(R.string.i_know)
                .onDialogClick { dialog: CommonDialog, _: View, _: CommonDialog.BUTTON ->
                    dialog.dismiss()
                }.show()
        } else {
            CommonDialog.create(this)
                .setInfoTitle(getString(R.string.important_notify))
                //设置中间textview
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.cancellation_dialog_content))
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.ensure_cancellation)
                .onDialogClick { dialog: CommonDialog, _: View, whichButton: CommonDialog.BUTTON ->
                    dialog.dismiss()
                    // The cancel button only closes the dialog.
                    if (whichButton == CommonDialog.BUTTON.OK) {
                        accountCancellationPresenter.doCancellation()
                    }
                }.show()
        }
    }
}
