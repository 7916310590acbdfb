/*
 * Runs a two-step change of the account's phone number or email: the user types a new value,
 * requests a verification code, then submits that code. Email or phone mode is picked from whether
 * the cached account name is an email. The title bar's left text doubles as the step marker,
 * because onConfirmClick reads it to choose between requesting a code and checking one. The
 * presenter reports the code request through showError and the code check through showSuccess,
 * each with an integer result where 0 moves the flow forward. A 60-second countdown gates
 * resending, and the host AppAccountDetailActivity's canNavigateBack LiveData is posted false on
 * entering step two and brings back step one when it turns true.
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
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.platform.service.AppAccountService
import com.garviza.app.ui.account.AppCountryCodeActivity
import com.garviza.app.ui.account.AppLoginActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentChangPhoneBinding
import com.garviza.foundation.logger.Log
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AccountCheckUtil as EmailUtil
import com.lanlevio.adapter.lemon.LoginStateHolder
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.UserNameChangePresenter
import com.lanlevio.adapter.lemon.UserNameService
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

class AppChangePhoneFragment : BaseAppFragment(), UserNameService.UserNameView {

    /**
     * Created in onCreateView with this fragment as its view, so nothing may call it before the
     * view exists.
     */
    private lateinit var presenter: UserNameService.UserNameChangeCallbacks
    private lateinit var binding: AppFragmentChangPhoneBinding
    /**
     * Set once in onViewCreated from the cached account name. It selects the email or phone
     * wording, validation and result messages everywhere below.
     */
    private var isEmailAccount: Boolean = false
    /**
     * Read from the set_passwd_verify argument and passed to every code request; when it is null,
     * requestVerifyCode sends nothing.
     */
    private var passwordVerify: String? = ""
    /**
     * Holds a single timer so start and cancel always act on the same instance; null means no
     * timer exists.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(  // 加载布局完成绑定
            inflater,
            R.layout.app_fragment_chang_phone,
            container,
            false
        )
        setNeedUpdateWidthView(binding.mainBody)
        // The presenter reports back through showError and showSuccess on this fragment.
        presenter = UserNameChangePresenter(this)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Only phone accounts show the prefix, so email accounts skip this. Reading the shared
        // static country code on every resume keeps the prefix in step with any value stored there
        // while the fragment was paused.
        if (binding.phonePrefixLayout.visibility == View.VISIBLE && AppLoginActivity.countryCode != null) {
            binding.verificationMessageText.text = "+${AppLoginActivity.countryCode?.phoneCode}"
        }
    }

    override fun onDestroyView() {
        // The timer callbacks write to binding, so the timer is stopped before the view is torn
        // down.
        cancelCountDown()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            passwordVerify = it.getString("set_passwd_verify")
        }

        isEmailAccount = EmailUtil.isEmail(UserCache.getCache().user.accountName)

        binding.titleBar.setRightText(getString(R.string.change_phone))
        binding.titleBar.backIcon.setOnClickListener { requireActivity().onBackPressed() }
        binding.titleBar.setLeftTextVisible(true)
        binding.titleBar.setLeftText(getString(R.string.text_get_verification_code))
        // One button serves both steps; onConfirmClick decides which action runs.
        binding.titleBar.leftTextView.setOnClickListener { onConfirmClick() }

        if (isEmailAccount) {
            binding.phonePrefixLayout.visibility = View.GONE
            binding.tipsText.text = getString(R.string.text_input_email_change_tips)
            binding.phoneInput.setHint(R.string.acc_register_email_hint)
            binding.titleBar.setRightText(getString(R.string.change_email))
        } else {
            binding.tipsText.text = getString(R.string.text_input_phone_change_tips)
            binding.phoneInput.setHint(R.string.acc_register_phone_hint)
            binding.titleBar.setRightText(getString(R.string.change_phone))

            // Resets the shared country code to a locale-based default each time the view is
            // created, so a country picked earlier is not carried over.
            val countryStr = if (Locale.getDefault().language == "zh") "中国" else "China"
            AppLoginActivity.countryCode = CountryCode(countryStr)

            val countrySbr = AppLoginActivity.countryCode!!.phoneCode
            binding.verificationMessageText.text = String.format("+%s", countrySbr)
            binding.phonePrefixLayout.visibility = View.VISIBLE
            binding.phonePrefixLayout.setOnClickListener {
                startActivity(Intent(requireActivity(), AppCountryCodeActivity::class.java))
            }
        }
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // mainland China mobile number
                val patt = "^1[3-9]\\d{9}$".toRegex()
                val isEmailErTe = isEmailAccount
                // Email accounts must type a valid email and phone accounts must match the
                // pattern. For example, 13812345678 passes, while 12812345678 fails on its second
                // digit and a 10-digit number fails on length. Input that fails dims and disables
                // the title bar button until it becomes valid.
                if (isEmailErTe) {
                    if (!EmailUtil.isEmail(s.toString())) {
                        binding.errorText.text = getString(R.string.text_input_phone_error)
                        binding.titleBar.leftTextView.alpha = 0.5f
                        binding.titleBar.leftTextView.isEnabled = false
                    } else {
                        binding.errorText.text = ""
                        binding.titleBar.leftTextView.alpha = 1f
                        binding.titleBar.leftTextView.isEnabled = true
                    }
                } else {
                    if (!s.toString().matches(patt)) {
                        binding.errorText.text = getString(R.string.agree_to_phone_error)
                        binding.titleBar.leftTextView.alpha = 0.5f
                        binding.titleBar.leftTextView.isEnabled = false
                    } else {
                        binding.errorText.text = ""
                        binding.titleBar.leftTextView.alpha = 1f
                        binding.titleBar.leftTextView.isEnabled = true
                    }
                }
            }
        })
        binding.codeClearButton.setOnClickListener {
            binding.verificationCodeInput.setText("")
        }
        binding.accountClearButton.setOnClickListener {
            binding.phoneInput.setText("")
        }
        binding.tipMessageText.setOnClickListener {
            // A click only counts once the countdown has finished and restored the resend text;
            // while seconds are showing, nothing is requested.
            if (binding.tipMessageText.text == getString(R.string.resend_code)) {
                requestVerifyCode()
            }
        }
        observeSendingState()
    }

    private fun onConfirmClick() {
        // The step is found by comparing the label that showError(0) sets and observeSendingState
        // resets, so renaming either string changes which branch runs.
        if (binding.titleBar.leftText == getString(R.string.text_next_step)) {
            val code = binding.verificationCodeInput.text.toString()
            presenter.onCheckNameV2(code)
        } else {
            requestVerifyCode()
        }
    }

    private fun requestVerifyCode() {
        val account = binding.phoneInput.text.toString()
        // An empty field toasts its own hint instead of calling the presenter.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShort(binding.phoneInput.hint.toString())
        } else {
            loading()
            val countryStr = if (Locale.getDefault().language == "zh") "中国" else "China"
            // Falls back to the locale default when the shared country code is null.
            val countryCode = AppLoginActivity.countryCode?.phoneCode ?: CountryCode(countryStr).phoneCode
            // Area is 1 for email accounts and 2 for phone accounts, chosen from the cached
            // account name rather than from what was typed.
            val area = if (EmailUtil.isEmail(UserCache.getCache().user.accountName)) {
                1
            } else {
                2
            }
            passwordVerify?.run {
                presenter.onChangeNameV2(this, countryCode, area, account)
            }
        }
    }

    private fun startCountDown() {
        // An existing timer is reused, and calling start on it again restarts the count from 60
        // seconds.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so 59500 ms left shows as 59s.
                    binding.tipMessageText.text = "${millisUntilFinished / 1000}s"
                    binding.tipMessageText.isClickable = false
                }

                override fun onFinish() {
                    binding.tipMessageText.setText(R.string.resend_code)
                    binding.tipMessageText.isClickable = true
                }
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            // Clearing the field makes the next startCountDown build a fresh timer.
            countDownTimer = null
        }
    }

    /**
     * Handles the result of onChangeNameV2. 0 means a code was sent; any other value keeps the
     * user on the entry step and picks a message.
     */
    override fun showError(e: Int) {
        Log.i(TAG, "notifyUserChangeUserNameV2 code=${e}")
        cancelLoading()
        when (e) {
            0 -> {
                // Moves to the code step: the countdown starts, the layouts swap, and the button
                // label changes to next step. The tips then repeat the target, with the country
                // code prefixed for phone accounts.
                startCountDown()
                binding.editLayout.visibility = View.GONE
                binding.verificationLayout.visibility = View.VISIBLE
                binding.titleBar.setLeftText(getString(R.string.text_next_step))
                val account = binding.phoneInput.text.toString()
                if (isEmailAccount) {
                    var emailfix = String.format("%s %s", getString(R.string.code_send2), account)
                    binding.tipsText.text = emailfix
                } else {
                    val localeRegion = if (Locale.getDefault().language == "zh") "中国" else "China"
                    val countryCode: String = AppLoginActivity.countryCode?.phoneCode ?: CountryCode(localeRegion).phoneCode
                    var phonefix = String.format("%s %s %s", getString(R.string.code_send2), countryCode, account)
                    binding.tipsText.text = phonefix
                }
                val activity = requireActivity()
                if (activity is AppAccountDetailActivity) {
                    // Tells the host that the screen is now in step two; observeSendingState only
                    // acts once this value is set back to true.
                    activity.canNavigateBack?.postValue(false)
                }
            }
            // Each listed code writes its message inline and also toasts it; codes that are not
            // listed only toast a generic message.
            2102 -> {
                val txt = if (isEmailAccount) {
                    R.string.text_email_invalid
                } else {
                    R.string.text_phone_invalid
                }
                binding.errorText.text = getString(txt)
                ToastUtil.showShortRes(requireContext(), txt)
            }
            2105 -> {
                val txt = if (isEmailAccount) {
                    R.string.text_email_already_bound
                } else {
                    R.string.text_phone_already_bound
                }
                binding.errorText.text = getString(txt)
                ToastUtil.showShortRes(requireContext(), txt)
            }
            2150 -> {
                binding.errorText.text = getString(R.string.text_code_not_correct)
                ToastUtil.showShortRes(requireContext(), R.string.text_code_not_correct)
            }
            2251 -> {
                binding.errorText.text = getString(R.string.text_code_expired)
                ToastUtil.showShortRes(requireContext(), R.string.text_code_expired)
            }
            else -> {
                ToastUtil.showShortRes(requireContext(), R.string.wx_tips_unknow)
            }
        }
    }

    /**
     * Handles the result of onCheckNameV2, the verification-code check.
     */
    override fun showSuccess(e: Int) {
        Log.i(TAG, "notifyUserChangeUserNameCheckV2 code=${e}")
        when (e) {
            0 -> {
                ToastUtil.showShortWithContext(requireContext(), "")
                cancelCountDown()
                // On success the session ends: logout runs, its result is handled on the main
                // thread, local login state and UMManager are cleared, and then the login screen
                // opens.
                AppAccountService.getInstance()
                    .logout(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<UserLogoutResult> {
                        override fun accept(t: UserLogoutResult) {
                            LoginStateHolder.getInstance().isLoggedIn = false
                            UMManager.getInstance().logOut()
                            // The fragment may already be detached when logout completes;
                            // navigation is skipped in that case.
                            val host = activity ?: return
                            val goto = Intent(host, AppLoginActivity::class.java)
                            // Clearing the task removes the account screens from the back stack,
                            // so Back cannot return to the old session.
                            goto.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            host.startActivity(goto)
                        }
                    }, Consumer<Throwable> { Log.i(TAG, "logout error: ${it.message}") })
            }
            // A wrong code leaves the countdown running so the user can correct the code before
            // resending. Expiry and unknown results stop the timer.
            2150 -> {
                binding.errorText.text = getString(R.string.text_code_not_correct)
                ToastUtil.showShortRes(requireContext(), R.string.text_code_not_correct)
            }
            2251 -> {
                cancelCountDown()
                binding.errorText.text = getString(R.string.text_code_expired)
                ToastUtil.showShortRes(requireContext(), R.string.text_code_expired)
            }
            else -> {
                cancelCountDown()
                ToastUtil.showShortRes(requireContext(), R.string.wx_tips_unknow)
            }
        }
    }

    /**
     * Attaches only when the host is AppAccountDetailActivity and is scoped to the view lifecycle.
     * False values are ignored; a true value returns the screen to step one with an empty code
     * field and the tips for the current mode.
     */
    private fun observeSendingState() {
        val activity = requireActivity()
        if (activity is AppAccountDetailActivity) {
            activity.canNavigateBack?.observe(viewLifecycleOwner) {
                if (!it) {
                    return@observe
                }
                binding.editLayout.visibility = View.VISIBLE
                binding.verificationLayout.visibility = View.GONE
                binding.titleBar.setLeftText(getString(R.string.text_get_verification_code))
                binding.verificationCodeInput.setText("")
                if (isEmailAccount) {
                    binding.tipsText.text = getString(R.string.text_input_email_change_tips)
                } else {
                    binding.tipsText.text = getString(R.string.text_input_phone_change_tips)
                }
            }
        }
    }
}
