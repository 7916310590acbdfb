/*
 * Asks for a phone number to bind, reusing the forgot-password layout. The commit button is
 * enabled whenever the number field is non-empty. On commit, SendCodePresenterImpl is asked to
 * send a code to the number with the country code. onCodeSent receives the outcome: on "SUCCESS"
 * it opens the verification screen with mode 3 and the number, and otherwise it shows the message
 * as a tip under the field. The country code is the static one on AppLoginActivity. It is written
 * into the field on each onResume, so a choice made in the country-code screen appears on return.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityForgotPwdBinding;
import com.lanlevio.adapter.lemon.StringCallback2;
import com.lanlevio.adapter.lemon.SendCodeContract;
import com.lanlevio.adapter.lemon.SendCodePresenterImpl;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 第三方账号绑定手机
 */
public class AppThirdBindPhoneActivity extends BaseAppActivity implements SendCodeContract.CodeView {

    public AppActivityForgotPwdBinding binding;

    public SendCodeContract.CodePresenter presenter;
    /**
     * Read from the "user" serializable extra. When it is null, submitPhone sends nothing and
     * shows no message.
     */
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityForgotPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        user = (User) getIntent().getSerializableExtra("user");
        presenter = new SendCodePresenterImpl(this);
    }

    public final void initView() {
        binding.titlebar.leftIcon.setOnClickListener(v -> onBackPressed());
        binding.tvTitleFlag.setText(R.string.bind_phone);
        binding.tvTitleFlagHint.setText(R.string.bind_phone_tip);
        binding.tvNoCodeHelp.setOnClickListener(v -> startActivity(AppNoCodeHelpActivity.class));
        StringCallback2 yv = text -> updateNextButton(text);
        binding.inputPhone.setTextChangedLIstener(yv);
        binding.inputPhone.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_LEFT);
        binding.inputPhone.setIconClickListener(v -> openCountryCode(v));
        // Combined with the numeric input type and the length check in submitPhone, only exactly
        // 11 digits reach the presenter. Example: 10 digits shows the phone error tip.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        binding.inputPhone.getTextView().setFilters(filters);
        binding.inputPhone.getTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputPhone.setHint(R.string.acc_register_phone_hint);
        binding.commitButton.setOnClickListener(v -> onNextClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the prefix on each return, because AppCountryCodeActivity may have changed the
        // shared country code.
        binding.inputPhone.setCountryText("+" + AppLoginActivity.countryCode.getPhoneCode());
    }

    private void openCountryCode(View v) {
        startActivity(AppCountryCodeActivity.class);
    }

    private void updateNextButton(String text) {
        if (TextUtils.isEmpty(binding.inputPhone.getText())) {
            binding.commitButton.setAlpha(0.5f);
            binding.commitButton.setEnabled(false);
        } else {
            binding.commitButton.setAlpha(1f);
            binding.commitButton.setEnabled(true);
        }
        // Any edit clears the previous error tip.
        binding.inputPhone.setTip("");
    }

    private void onNextClick(View v) {
        submitPhone();
    }

    public final void submitPhone() {
        String phone = binding.inputPhone.getText();
        if (phone.length() < 11) {
            binding.inputPhone.setTip(getString(R.string.agree_to_phone_error));
            return;
        }
        if (user != null) {
            // Sends the numeric phone-type value, the shared country phone code and the entered
            // number.
            presenter.sendCode(UserType.PHONE.getNum(), AppLoginActivity.countryCode.getPhoneCode(), phone);
        }
    }

    @Override
    public void onCodeSent(String result) {
        if (result.equals("SUCCESS")) {
            // Mode 3 and the number are passed on to the verification screen.
            startActivity(AppAccVerifiActivity.class, 3, binding.inputPhone.getText());
        } else {
            binding.inputPhone.setTip(result);
        }
    }
}
