/*
 * Drives a screen where the user enters a verification code before changing a password or a phone
 * number or email account. When the view is ready it shows the masked account, requests a code and
 * wires the resend label, the clear icon and the next-step button. Code sending and checking go to
 * two presenters, and their callbacks come back here to start the 60-second resend countdown, show
 * errors or navigate on. The verificationType argument picks the flow, and the same rule is
 * applied when requesting, verifying and navigating.
 */
package com.garviza.app.ui.account.security

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.ui.account.AppNoCodeHelpActivity
import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentMessageVerificationBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AccountCheckUtil as AccountTypeUtil
import com.lanlevio.adapter.lemon.UserNameService as ChangeUserNameContract
import com.lanlevio.adapter.lemon.ChangeUserNamePresenter
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.AccountContracts as VerifyAccountContract
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.user.VerifyType
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import java.util.Locale

/**
 * Acts as the view for both presenters created in onCreateView. Their callbacks below drive the
 * countdown, the error display and navigation.
 */
class AppMessageVerificationFragment : BaseAppFragment(), VerifyAccountContract.VerifyAccountView,
    ChangeUserNameContract.ChangeNameView {
    /**
     * Inflated in onCreateView. Timer ticks and presenter results write to it, so they rely on the
     * view still existing.
     */
    private lateinit var binding: AppFragmentMessageVerificationBinding

    /**
     * 验证码倒计时计时器
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 验证账户的Presenter
     */
    private lateinit var verifyAccPre: VerifyAccountContract.RegisterView

    /**
     * 修改用户名的Presenter
     */
    private lateinit var changeUserNamePresenter: ChangeUserNameContract.ChangeNameCallback

    /**
     * 处理修改用户名验证码请求的结果
     */
    override fun showResult(resultCode: Int) {
        Log.i(TAG, "notifyUserChangeUserNameVertify code=$resultCode")
        // Code 0 starts the countdown. Code 2200 shows a toast combining the phone-number, email
        // and not-bound strings. Any other code shows a request error and turns the label back
        // into a clickable resend prompt.
        when (resultCode) {
            0 -> {
                startCountDown()
            }

            // 未绑定手机号/邮箱
            2200 -> {
                val msg = String.format(
                    "%s/%s %s",
                    getString(R.string.phone_number),
                    getString(R.string.email),
                    getString(R.string.text_not_bound)
                )
                ToastUtil.showShortWithContext(requireContext(), msg)
            }

            else -> {
                ToastUtil.showShortRes(requireContext(), R.string.text_request_error)
                binding.tvMessageTip.setText(R.string.resend_code)
                binding.tvMessageTip.isClickable = true
            }
        }
    }

    override fun onSendCodeResult(resultCode: String?) {
        // Only the exact string "SUCCESS" counts as sent. Null or any other value falls to the
        // failure branch, which re-enables resending.
        if (resultCode == "SUCCESS") {
            Log.i(TAG, "sendVerifycodeResult SUCCESS")
            startCountDown()
        } else {
            Log.e(TAG, "sendVerifycodeResult failed")
            ToastUtil.showShortWithContext(requireContext(), "验证码发送失败，请稍后重试")
            binding.tvMessageTip.setText(R.string.resend_code)
            binding.tvMessageTip.isClickable = true
        }

    }

    override fun onAccessTokenProduced(accountName: String?) {

    }

    override fun onAccountIllegal(type: VerifyAccountPresenterImpl.IllegalType?) {
        Log.d(TAG, "notifyIllegalAccount")
    }

    /**
     * 根据[resultCode]导航到下一步页面或显示错误提示
     */
    override fun onVerifyResult(resultCode: String?) {
        // On success the countdown is cancelled before navigating, so no tick writes to this view
        // afterwards. On any other result the error text is shown and the user stays on the page.
        if (resultCode == "SUCCESS") {
            Log.i(TAG, "notifyCheckVerifyCodeResult SUCCESS")
            cancelCountDown()
            // A null verificationType takes the change-phone branch, since only the
            // change-password value is compared.
            if (verificationType == verificationTypeChangePasswd) navigateToSetPassword()
            else navigateToChangePhone()
        } else {
            Log.d(TAG, "notifyCheckVerifyCodeResult failed")
            binding.tvError.visibility = View.VISIBLE
        }

        // Runs for both outcomes, so loading is dismissed whether or not the code was accepted.
        cancelLoading()
    }

    /**
     * 导航到修改密码页面
     */
    private fun navigateToSetPassword() {
        val bundle = Bundle()
        bundle.putString("set_passwd_type_key", "set_passwd_type_set")
        // The entered code is passed on under set_passwd_verify, together with the set type.
        bundle.putString("set_passwd_verify", binding.etMessageCode.text.toString())
        findNavController().navigate(
            R.id.action_appMessageVerificationFragment_to_appSetPasswordFragment,
            bundle
        )
    }

    /**
     * 导航到修改手机号码页面
     */
    private fun navigateToChangePhone() {
        val bundle = Bundle()
        // Uses the same key as the password path to carry the code to the change-phone page.
        bundle.putString("set_passwd_verify", binding.etMessageCode.text.toString())
        findNavController().navigate(
            R.id.action_appMessageVerificationFragment_to_appChangePhoneFragment,
            bundle
        )
    }

    /**
     * 提交输入的验证码进行校验，输入为空时提示
     */
    fun submitVerifyCode() {
        val verifyCode = binding.etMessageCode.text.toString()
        if (!TextUtils.isEmpty(verifyCode)) {
            val accountName = UserCache.getCache().user.accountName
            // Only the language is checked: "zh" gives CountryCode("中国") and every other language
            // gives CountryCode("China"). Its phoneCode is what goes to the presenter.
            val countryCode = Locale.getDefault().language.let {
                CountryCode(if (it == "zh") "中国" else "China")
            }
            // The verify type follows the same rule as navigation, so a code requested for one
            // flow is checked as that flow.
            val verifyType = if (verificationType == verificationTypeChangePasswd) {
                VerifyType.USER_FIND_PWD_VERIFY
            } else {
                VerifyType.USER_CHANG_USER_NAME
            }
            verifyAccPre.verifyUserName(
                accountName,
                countryCode.phoneCode,
                verifyType,
                verifyCode
            )
        } else {
            // Empty input shows the field's hint text as the toast.
            ToastUtil.showShort(binding.etMessageCode.hint.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_fragment_message_verification,
            container,
            false
        )

        setNeedUpdateWidthView(binding.mainBody)

        // Both presenters get this fragment, so their results arrive through showResult,
        // onSendCodeResult and onVerifyResult.
        verifyAccPre = VerifyAccountPresenterImpl(this)
        changeUserNamePresenter = ChangeUserNamePresenter(this)

        return binding.root
    }

    /** 验证码验证类型 */
    private var verificationType: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // With arguments present but no entry for the key, the change-password value is used.
            verificationType = it.getString(verificationTypeKey, verificationTypeChangePasswd)
        }
        binding.titleBar.apply {
            rightText = getString(R.string.identity_verification)
            leftText = getString(R.string.text_next_step)
            leftTextVisible = true
            backIcon.setOnClickListener {
                requireActivity().onBackPressed()
            }
            leftTextView.setOnClickListener {
                submitVerifyCode()
            }
        }
        val accountName = UserCache.getCache().user.accountName
        // Non-email accounts are shown as phone numbers: characters 3 to 6 become asterisks and
        // the prefix is added, e.g. "13812345678" shows as "+86 138****5678".
        if (!AccountTypeUtil.isEmail(accountName)) {
            val account = String.format(
                "%s%s",
                countryCodePrefix,
                accountName!!.replaceRange(3, 7, "****").toString()
            )
            binding.tvMessageVerification.text = account
        } else {
            val atIndex = accountName!!.indexOf('@')
            val account = String.format(
                "%s",
                accountName.replaceRange(minOf(3, atIndex), atIndex, "***").toString()
            )
            binding.tvMessageVerification.text = account
        }
        binding.tvMessageCodeTip.setOnClickListener {
            startActivity(Intent(activity, AppNoCodeHelpActivity::class.java))
        }
        setupInputListeners()
        setupResendButton()
        // A code is requested as soon as the view is set up, without any user action.
        requestVerifyCode()
    }

    /**
     * 设置editText的监听器，当输入为空时，不显示clearIcon；反之相反。
     * 同时设置clearIcon的点击监听器，点击后清空输入。
     */
    private fun setupInputListeners() {
        binding.etMessageCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is shown only while the field holds text.
                val isInputEmpty = TextUtils.isEmpty(s.toString())
                if (isInputEmpty) {
                    binding.ivMessageClear.visibility = View.GONE
                } else {
                    binding.ivMessageClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ivMessageClear.setOnClickListener {
            binding.etMessageCode.setText("")
            binding.ivMessageClear.visibility = View.GONE
        }
    }

    /**
     * 验证码重发
     */
    private fun setupResendButton() {
        binding.tvMessageTip.setOnClickListener {
            Log.i(TAG, "initMessageCodeSendAgain")
            // Clicks are filtered by text: during the countdown the label shows seconds, so only
            // the resend prompt triggers a new request.
            if (binding.tvMessageTip.text == getString(R.string.resend_code)) requestVerifyCode()
        }
    }

    /**
     * 请求验证码发送
     */
    private fun requestVerifyCode() {
        val accountName = UserCache.getCache().user.accountName
        val countryCode = Locale.getDefault().language.let {
            CountryCode(if (it == "zh") "中国" else "China")
        }
        // Change-password requests go through the account presenter with the forget-password type.
        // Other flows call the change-user-name presenter with 1 for email accounts and 2
        // otherwise.
        if (verificationType == verificationTypeChangePasswd) {
            verifyAccPre.run {
                validateAndSendCode(
                    accountName,
                    VerifyAccountPresenterImpl.TYPE_FORGET_PWD,
                    countryCode
                )
            }
        } else {
            val codeType = if (AccountTypeUtil.isEmail(accountName)) 1 else 2
            changeUserNamePresenter.onCode(codeType)
        }
    }

    /**
     * 开启验证码倒计时
     */
    private fun startCountDown() {
        // Reuses an existing timer, so a second call restarts the same 60-second count instead of
        // running two.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Shows whole seconds left, e.g. 45300 ms shows "45s", and keeps the label
                    // unclickable on every tick.
                    val countDown = "${millisUntilFinished / 1000}s"
                    binding.tvMessageTip.text = countDown
                    binding.tvMessageTip.isClickable = false
                }

                // When the count ends, the label becomes the resend prompt again and accepts
                // clicks.
                override fun onFinish() {
                    binding.tvMessageTip.setText(R.string.resend_code)
                    binding.tvMessageTip.isClickable = true
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * 取消验证码倒计时
     */
    private fun cancelCountDown() {
        // Nulling the field lets the next startCountDown create a new timer.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroyView() {
        // Stops the timer before the view is destroyed, since its callbacks write to binding.
        cancelCountDown()
        super.onDestroyView()
    }

    companion object {
        /** 验证码验证类型的key */
        const val verificationTypeKey = "VERIFICATION_TYPE_KEY"

        /** 忘记密码的验证码验证类型的value */
        const val verificationTypeChangePasswd = "VERIFICATION_TYPE_CHANGE_PASSWD"

        /** 修改账户名（手机号/邮箱）的验证码验证类型的value */
        const val verificationTypeChangeAccount = "VERIFICATION_TYPE_CHANGE_ACCOUNT"

        /**
         * Placed in front of the masked phone number. Email accounts are shown without it.
         */
        const val countryCodePrefix = "+86 "
    }
}
