package com.garviza.app.ui.account.security

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.platform.service.AppAccountService
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentSetPwdBinding
import com.lanlevio.adapter.lemon.AccountCheckContract
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.RegisterPasswordPresenter
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale

/**
 * Sets the account password. "set_passwd_type_verify_set" (identity checked by the password): the old password is asked
 * for and the change goes through modifyPassword. "set_passwd_type_set" (identity checked by the SMS code in
 * "set_passwd_verify"): only the new password, set like a forgotten one.
 */
class AppSetPasswordFragment : BaseAppFragment(), AccountCheckContract.AccountView {

    private lateinit var binding: AppFragmentSetPwdBinding
    private lateinit var presenter: AccountCheckContract.VerifyHandler
    private var withOldPassword = false
    private var passwordVerify: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_fragment_set_pwd, container, false)
        setNeedUpdateWidthView(binding.mainBody)
        presenter = RegisterPasswordPresenter(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            withOldPassword = it.getString("set_passwd_type_key") == "set_passwd_type_verify_set"
            passwordVerify = it.getString("set_passwd_verify")
        }
        binding.setShowPassword(withOldPassword)
        binding.titleBar.apply {
            setRightText(getString(R.string.set_pwd_new))
            backIcon.setOnClickListener { requireActivity().onBackPressed() }
            setLeftTextVisible(true)
            setLeftText(getString(R.string.complete))
            leftTextView.setOnClickListener { submitPassword() }
        }
        binding.etOldPasswd.setHint(R.string.input_pwd)
        binding.etNewPasswd.setHint(R.string.input_pwd_new)
        binding.etPasswdAgain.setHint(R.string.input_pwd_again)
        setupInput(binding.etOldPasswd, binding.ivOldPasswdClear, binding.ivOldPasswdEye)
        setupInput(binding.etNewPasswd, binding.ivNewPasswdClear, binding.ivNewPasswdEye)
        setupInput(binding.etPasswdAgain, binding.ivPasswdAgainClear, binding.ivPasswdAgainEye)
    }

    /** The clear icon empties the field; the eye icon shows or hides its text. */
    private fun setupInput(input: EditText, clear: View, eye: View) {
        input.transformationMethod = PasswordTransformationMethod.getInstance()
        clear.setOnClickListener { input.setText("") }
        eye.setOnClickListener {
            eye.isSelected = !eye.isSelected
            input.transformationMethod = if (eye.isSelected) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        }
    }

    private fun submitPassword() {
        val newPassword = binding.etNewPasswd.text.toString()
        val status = presenter.getCodeStatus(newPassword)
        if (status != 0) {
            binding.tvError.setText(if (status == -1) R.string.pwd_null else status)
            return
        }
        if (newPassword != binding.etPasswdAgain.text.toString()) {
            binding.tvError.setText(R.string.pwd_not_same)
            return
        }
        binding.tvError.text = ""
        val accountName = UserCache.getCache().user.accountName
        if (withOldPassword) {
            loading()
            addDisposable(AppAccountService.getInstance()
                .modifyPassword(1, binding.etOldPasswd.text.toString(), newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAccountError("SUCCESS") }, {
                    showAccountError(if (it is PlatformApiError) it.errorDescription else getString(R.string.network_error0))
                }))
        } else {
            val countryCode = CountryCode(if (Locale.getDefault().language == "zh") "中国" else "China")
            presenter.submitVerification(accountName, newPassword, passwordVerify, countryCode.phoneCode, 2)
        }
    }

    /** "SUCCESS" once the password is set: marks it set for this user and goes back to the security page. */
    override fun showAccountError(message: String) {
        cancelLoading()
        if (message == "SUCCESS") {
            PrefStore.putDefault(PrefStore.USER_PWD_SET_KEY_PREFIX + UserCache.getCache().user.userId, 1)
            ToastHelper.showShortRes(requireContext(), R.string.change_pwd_success)
            findNavController().popBackStack(findNavController().graph.startDestinationId, false)
        } else {
            binding.tvError.text = message
        }
    }
}
