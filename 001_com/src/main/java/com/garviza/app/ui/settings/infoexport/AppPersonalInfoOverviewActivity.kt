/*
 * Runs a two-step check before a personal-info export. It shows the cached user's profile and a
 * masked phone or email, takes an image captcha answer from autoCompleteInput and asks the
 * presenter to send a code, then submits the code typed into nicknameEdit from saveButton. The
 * presenter answers through the QuickReplyView callbacks, and these carry state between the steps:
 * showTitle stores captchaId for the next send, hideKeyboard sets codeSent and starts the
 * 60-second countdown, and dismissDialog forwards inputCode. The two text watchers read codeSent
 * and countingDown to decide which controls are enabled.
 */
package com.garviza.app.ui.settings.infoexport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPersonalInfoOverviewBinding
import com.garviza.common.activity.setting.more.PersonInfoExportActivity
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AccountPresenter
import com.lanlevio.adapter.lemon.BitmapUtil
import com.lanlevio.adapter.lemon.DataMasker
import com.lanlevio.adapter.lemon.QuickReplyContract
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.loadImage
import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.utils.MetaDataUtil

class AppPersonalInfoOverviewActivity : BaseAppActivity(), QuickReplyContract.QuickReplyView {

    /**
     * Takes this activity as its view and is detached in onDestroy.
     */
    private val presenter = AccountPresenter(this)

    /**
     * Set only by hideKeyboard; while it is false, the nicknameEdit watcher keeps saveButton
     * disabled.
     */
    private var codeSent = false
    /**
     * True from the first countdown tick until onFinish; while it is true, the autoCompleteInput
     * watcher keeps nameLabel disabled.
     */
    private var countingDown = false
    /**
     * Built lazily by startCountDown and reused on later sends; cancelCountDown clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Starts empty until showTitle stores the id of the captcha it displayed; sendCaptureCode
     * sends it with the typed answer.
     */
    private var captchaId: String = ""
    /**
     * Kept by verifyInputCode at submit time so dismissDialog forwards the same code rather than
     * rereading the field.
     */
    private var inputCode: String = ""

    private lateinit var binding: AppActivityPersonalInfoOverviewBinding

    override fun showLoading() {
        showLoadingCommon(false)
    }

    override fun cancelLoading2() {
        hideLoading2()
    }

    /**
     * Opens the export screen with the code saved by verifyInputCode.
     */
    override fun dismissDialog() {
        AppPersonalInfoExportActivity.start(this, inputCode)
    }

    /**
     * Starts the resend countdown and sets codeSent, which the save button needs before it can be
     * enabled.
     */
    override fun hideKeyboard() {
        startCountDown()
        codeSent = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_personal_info_overview)
        initData()
        initView()
    }

    fun initData() {
        // Only a cached user leads to presenter calls; without one, nothing is requested and
        // showUser never fills the screen from here.
        if (UserCache.getCache().user != null) {
            val user = UserCache.getCache().user
            presenter.onItemSelected(user.accountName)
            presenter.onRefresh()
        } else {
            Log.d(TAG, "initData: user is null")
        }
    }

    fun initView() {
        binding.titleBar.titleTextview.text = getString(R.string.personal_info)
        // nameLabel acts as the send control, and its text is replaced by the countdown seconds.
        binding.nameLabel.setOnClickListener { sendCaptureCode() }
        // avatarArrow holds the captcha bitmap set in showTitle, and tapping it calls onRefresh
        // again.
        binding.avatarArrow.setOnClickListener {
            presenter.onRefresh()
        }

        binding.emailItem.setOnClickListener {
            PersonInfoExportActivity.startActivity(this, null, getString(R.string.logged_devices), false)
        }

        binding.autoCompleteInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Example: with "ab" typed and no countdown running, enable is true and alpha is
                // 1.0; during a countdown alpha stays at 0.5.
                val enable = !binding.autoCompleteInput.text.isNullOrBlank() && !countingDown
                binding.nameLabel.isEnabled = enable
                binding.nameLabel.alpha = if (enable) 1.0f else 0.5f
            }
        })

        binding.nicknameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Text typed before codeSent becomes true leaves save disabled until the next
                // edit, because the state is recomputed only on text changes.
                val enable = !binding.nicknameEdit.text.isNullOrBlank() && codeSent
                binding.saveButton.isEnabled = enable
                binding.saveButton.alpha = if (enable) 1.0f else 0.5f
            }
        })

        binding.saveButton.setOnClickListener {
            verifyInputCode()
        }
    }

    fun sendCaptureCode() {
        Log.d(TAG, "checkAndSendCaptureCode: ")
        val imgCode = binding.autoCompleteInput.text
        // A null or blank answer stops here with a hint toast, so no request is made.
        if (imgCode.isNullOrBlank()) {
            ToastUtil.showShortRes(this, R.string.bind_phone_img_code_hint)
            return
        }
        // The value from getCoreCode is sent together with the stored captchaId and the typed
        // answer.
        val deviceId = MetaDataUtil.getCoreCode(this)
        presenter.onVoiceUpdated(deviceId, captchaId, imgCode.toString())
    }

    fun verifyInputCode() {
        // Null text becomes "", so the blank check below covers both cases.
        inputCode = binding.nicknameEdit.text?.toString() ?: ""
        if (inputCode.isBlank()) {
            ToastUtil.showShortRes(this, R.string.input_code_hint)
            return
        }
        presenter.onQueryChanged(inputCode)
    }

    fun startCountDown() {
        // The timer is created once, so every later send restarts the same 60-second timer.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    countingDown = true
                    // Example: 59,500 ms left shows "59s" because of integer division.
                    binding.nameLabel.text = "${millisUntilFinished / 1000}s"
                    binding.nameLabel.isClickable = false
                }

                override fun onFinish() {
                    countingDown = false
                    binding.nameLabel.text = getString(R.string.resend_code)
                    binding.nameLabel.isClickable = true
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Nulling the field makes a later startCountDown build a fresh timer; onDestroy calls this so
     * ticks stop writing to the binding.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        cancelCountDown()
    }

    override fun showVoiceName(errorDescription: String) {
        ToastUtil.showShortWithContext(this, errorDescription)
    }

    override fun showDeviceName(errorDescription: String) {
    }

    /**
     * A null user is only logged; otherwise the avatar, alias, phone and email rows are filled,
     * with unbound fields shown as not bound.
     */
    override fun showUser(user: User?) {
        if (user == null) {
            Log.d(TAG, "notifyGetUserInfoState: user is null")
            return
        }

        binding.avatarImage.loadImage(user.photoUrl)
        binding.phoneItem.setStatusText(user.alias)

        if (user.phone.isNullOrBlank()) {
            binding.genderItem.setStatusText(R.string.text_not_bound)
        } else {
            binding.genderItem.setStatusText(user.phone)
        }

        if (user.email.isNullOrBlank()) {
            binding.nicknameItem.setStatusText(R.string.text_not_bound)
        } else {
            binding.nicknameItem.setStatusText(user.email)
        }

        // With no phone the tip names the email with its value masked, otherwise the phone;
        // DataMasker masks the value in both cases.
        if (user.phone.isNullOrBlank()) {
            // show email tip
            binding.emailLabel.text = getString(
                R.string.phone_verify_tip,
                getString(R.string.email),
                DataMasker.maskSensitive(user.email),
            )
        } else {
            // show phone tip
            binding.emailLabel.text = getString(
                R.string.phone_verify_tip,
                getString(R.string.text_phone),
                DataMasker.maskSensitive(user.phone),
            )
        }

    }

    override fun showVoiceUrl(errorDescription: String) {
        ToastUtil.showShortWithContext(this, errorDescription)
    }

    /**
     * The id is kept for sendCaptureCode, and the data-URI prefix is stripped so that BitmapUtil
     * receives plain Base64.
     */
    override fun showTitle(captchaId: String, captchaBase64: String) {
        this.captchaId = captchaId
        binding.avatarContainer.visibility = View.VISIBLE
        val bitmap = BitmapUtil.base64ToBitmap(
            captchaBase64.replace(
                "data:image/png;base64,",
                ""
            )
        )
        binding.avatarArrow.setImageBitmap(bitmap)
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke start on the class directly.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AppPersonalInfoOverviewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
