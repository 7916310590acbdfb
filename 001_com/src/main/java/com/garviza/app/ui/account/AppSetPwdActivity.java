/*
 * Collects a new password twice and submits it. Both inputs share one text callback, which dims or
 * enables the commit button and fills the error line. On commit, the second input goes to the
 * presenter together with the two string extras, the login screen's phone code and the mode. The
 * "tag" extra picks the mode: 2 shows new-password wording, and any other value shows the initial
 * wording. The presenter answers through showAccountError, which on "SUCCESS" opens the login
 * screen with extraData and closes. initView runs before initData, so the listeners exist before
 * the presenter is created.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivitySetPwdBinding;
import com.lanlevio.adapter.lemon.AccountCheckContract;
import com.lanlevio.adapter.lemon.RegisterPasswordPresenter;
import com.lanlevio.adapter.lemon.StringCallback2;
import com.lanlevio.adapter.lemon.ToastHelper;

public class AppSetPwdActivity extends BaseAppActivity implements AccountCheckContract.AccountView {

    public AppActivitySetPwdBinding binding;

    public AccountCheckContract.VerifyHandler presenter;
    /**
     * Overwritten in initData by the "tag" extra, which defaults to 0 when absent.
     * showAccountError treats 1 as first-time setup.
     */
    public int pwdType = 1;
    /**
     * extraData comes from "strData" and extraData2 from "strData2". Both are passed to the
     * presenter unchanged, and extraData is also forwarded to the login screen.
     */
    public String extraData;
    public String extraData2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivitySetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        presenter = new RegisterPasswordPresenter(this);
        pwdType = getIntent().getIntExtra("tag", 0);
        extraData = getIntent().getStringExtra("strData");
        extraData2 = getIntent().getStringExtra("strData2");
        if (pwdType == 2) {
            binding.titleFlagText.setText(R.string.set_pwd_new);
            binding.inputPwd1.setHint(R.string.input_pwd_new);
            binding.inputPwd2.setHint(R.string.input_pwd_again);
        } else {
            binding.titleFlagText.setText(R.string.set_pwd);
            binding.inputPwd1.setHint(R.string.input_pwd);
            binding.inputPwd2.setHint(R.string.input_pwd_again);
        }
    }

    public final void initView() {
        binding.titleBar.backIcon.setOnClickListener(v -> onBackPressed());
        binding.titleFlagHintText.setText(R.string.set_pwd_hint);
        StringCallback2 yv = text -> updatePwdState(text);
        binding.inputPwd1.setTextChangedLIstener(yv);
        binding.inputPwd2.setTextChangedLIstener(yv);
        // Both inputs are capped at 32 characters.
        binding.inputPwd1.setMaxLength(32);
        binding.inputPwd2.setMaxLength(32);
        binding.commitButton.setOnClickListener(v -> submitPwd());
        binding.commitButton.setText(R.string.complete);
    }

    public final void submitPwd() {
        // Only the second input is sent. The button is enabled only after updatePwdState finds
        // both inputs equal.
        presenter.submitVerification(extraData, binding.inputPwd2.getText(), extraData2,
                AppLoginActivity.countryCode.getPhoneCode(), pwdType);
    }

    /**
     * While either input is empty, the button stays disabled and the error line follows the status
     * of the text just typed. Statuses 0 and -1 clear the line; any other value is handed to
     * setText(int).
     */
    private void updatePwdState(String text) {
        if (TextUtils.isEmpty(binding.inputPwd1.getText())
                || TextUtils.isEmpty(binding.inputPwd2.getText())) {
            binding.commitButton.setAlpha(0.5f);
            binding.commitButton.setEnabled(false);
            int codeStatus = presenter.getCodeStatus(text);
            if (codeStatus == 0) {
                binding.errorText.setText("");
            } else if (codeStatus == -1) {
                binding.errorText.setText("");
            } else {
                binding.errorText.setText(codeStatus);
            }
            return;
        }
        // Once both inputs are filled, the match check runs only if at least one input has status
        // 0. Otherwise the button and the error line keep their previous state.
        if (presenter.getCodeStatus(binding.inputPwd1.getText()) == 0
                || presenter.getCodeStatus(binding.inputPwd2.getText()) == 0) {
            // Example: "abc12345" in both fields enables the button; differing texts disable it
            // and show pwd_not_same.
            if (TextUtils.equals(binding.inputPwd1.getText(), binding.inputPwd2.getText())) {
                binding.commitButton.setAlpha(1f);
                binding.commitButton.setEnabled(true);
                binding.errorText.setText("");
            } else {
                binding.commitButton.setAlpha(0.5f);
                binding.commitButton.setEnabled(false);
                binding.errorText.setText(R.string.pwd_not_same);
            }
        }
    }

    @Override
    public void showAccountError(String result) {
        if (result.equals("SUCCESS")) {
            // Only mode 1 gets the log-in wording. Every other mode, including the default 0, gets
            // the plain success message.
            if (pwdType == 1) {
                ToastHelper.showShortRes(this, R.string.set_pwd_success_2_login);
            } else {
                ToastHelper.showShortRes(this, R.string.set_success);
            }
            startActivity(AppLoginActivity.class, 0, extraData);
            finish();
        } else {
            // On failure the presenter's message replaces the error line, and the screen stays
            // open.
            binding.errorText.setText(result);
        }
    }

}
