/*
 * Forgot-password entry screen. The user enters a phone number or email, prefilled from the
 * "strData" extra, and submitting asks the presenter to validate it and send a code for
 * TYPE_FORGET_PWD with the currently selected country. A SUCCESS send result opens
 * AppAccVerifiActivity in its forgot-password flow with the entered account; any other result text
 * is shown as a tip under the input. The country icon opens AppCountryCodeActivity, and onResume
 * refreshes the shown phone code from the static AppLoginActivity.countryCode, so a new choice
 * appears on return.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityForgotPwdBinding;
import com.lanlevio.adapter.lemon.AccountContracts;

public class AppForgotPwdActivity extends BaseAppActivity implements AccountContracts.VerifyAccountView {

    public AppActivityForgotPwdBinding binding;

    public AccountContracts.RegisterView verifyPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityForgotPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        verifyPresenter = new VerifyAccountPresenterImpl(this);
        String phoneOrEmail = getIntent().getStringExtra("strData");
        if (!TextUtils.isEmpty(phoneOrEmail)) {
            binding.inputPhone.setText(phoneOrEmail);
        }
    }

    public final void initView() {
        binding.titlebar.leftIcon.setOnClickListener(v -> {
            // 点返回
            onBackPressed();
        });
        binding.tvNoCodeHelp.setOnClickListener(v -> {
            // 点击跳转帮助中心
            startActivity(AppNoCodeHelpActivity.class);
        });
        binding.tvTitleFlag.setText(R.string.forgot_pwd);
        binding.inputPhone.setIconClickListener(v -> {
            // 点击切换国家
            startActivity(AppCountryCodeActivity.class);
        });
        binding.inputPhone.setTextChangedLIstener(s -> {
            updateSubmitState(s);
        });
        binding.commitButton.setOnClickListener(v -> {
            // 提交
            onConfirmClick(v);
        });
        // The help link wired above is hidden on this screen.
        binding.tvNoCodeHelp.setVisibility(View.GONE);
        binding.tvTitleFlagHint.setText(R.string.forgot_pwd_hint);
    }

    /**
     * The input's current text decides, not the argument: empty text dims submit to half opacity
     * and disables it. Every change clears the tip.
     */
    private void updateSubmitState(String s) {
        if (TextUtils.isEmpty(binding.inputPhone.getText())) {
            binding.commitButton.setAlpha(0.5f);
            binding.commitButton.setEnabled(false);
        } else {
            binding.commitButton.setAlpha(1f);
            binding.commitButton.setEnabled(true);
        }
        binding.inputPhone.setTip("");
    }

    private void onConfirmClick(View v) {
        sendVerifyCode();
    }

    public final void sendVerifyCode() {
        verifyPresenter.validateAndSendCode(binding.inputPhone.getText(),
                VerifyAccountPresenterImpl.TYPE_FORGET_PWD, AppLoginActivity.countryCode);
    }

    @Override
    public void onSendCodeResult(String result) {
        // Only the exact string "SUCCESS" moves on to the code screen.
        if (result.equals("SUCCESS")) {
            startActivity(AppAccVerifiActivity.class, AppAccVerifiActivity.TAG_FORGOT_PWD, binding.inputPhone.getText());
        } else {
            binding.inputPhone.setTip(result);
        }
    }

    @Override
    public void onAccountIllegal(VerifyAccountPresenterImpl.IllegalType illegal) {
        // Every illegal type shows the same tip.
        binding.inputPhone.setTip(getString(R.string.acc_illegal));
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.inputPhone.setCountryText("+" + AppLoginActivity.countryCode.getPhoneCode());
    }


    /**
     * Required by VerifyAccountView; this screen acts only on the send-code and illegal-account
     * callbacks.
     */
    @Override
    public void onAccessTokenProduced(String result) {

    }

    @Override
    public void onVerifyResult(String result) {
    }
}
