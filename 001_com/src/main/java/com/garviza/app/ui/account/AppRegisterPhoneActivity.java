/*
 * Phone registration whose input rules follow the static AppLoginActivity.countryCode. With phone
 * code "86", the input is numeric, capped at 11 characters, and the skip link is hidden. Any other
 * code shows a link that switches to AppRegisterEmailActivity. The rules run in initView and again
 * in onResume, so a country changed while another screen was on top is applied on return.
 */
package com.garviza.app.ui.account;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 手机号|邮箱注册
 */
public class AppRegisterPhoneActivity extends AppRegisterBaseActivity {
    public boolean phoneRegister;

    @Override
    public void sendRegisterCode() {
        String text = binding.inputPhone.getText();
        // The length check applies only in "86" mode. For example, 10 digits show the tip and send
        // nothing; other codes send any length.
        if (phoneRegister && text.length() < 11) {
            binding.inputPhone.setTip(getString(R.string.agree_to_phone_error));
            return;
        }

        loading();
        vAccountPresenter.sendVerifyCode(text, UserType.PHONE, AppLoginActivity.countryCode, VerifyAccountPresenterImpl.TYPE_REGISTER);
    }

    /**
     * 处理手机和邮箱的不同逻辑
     */
    public final void applyPhoneCountryRules() {
        phoneRegister = AppLoginActivity.countryCode.getPhoneCode().equalsIgnoreCase("86");
        if (phoneRegister) {
            binding.tvSkip.setVisibility(View.GONE);
            //设置长度
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            binding.inputPhone.getTextView().setFilters(filters);
            binding.inputPhone.getTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
            String text = binding.inputPhone.getText();
            // The filter only limits new input, so text left from the uncapped mode that is longer
            // than 11 characters, such as 12 digits, is cleared.
            if (!TextUtils.isEmpty(text) && text.length() > 11) {
                binding.inputPhone.getTextView().setText("");
            }
        } else {
            applyEmailMode();
        }
    }

    private void onSwitchToEmailClick(View tv) {
        startActivity(AppRegisterEmailActivity.class);
        finish();
    }

    public final void applyEmailMode() {
        binding.tvSkip.setVisibility(View.VISIBLE);
        binding.inputPhone.getTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
        // An empty array removes the 11-character cap while keeping numeric input.
        InputFilter[] filters = {};
        binding.inputPhone.getTextView().setFilters(filters);
        binding.tvSkip.setText(R.string.acc_register_email);
        binding.tvSkip.setOnClickListener(this::onSwitchToEmailClick);
    }

    private void onEmailModeClick(View v) {
        applyEmailMode();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, so the "86" rules replace the base setup before the input
        // type and hint are set below.
        applyPhoneCountryRules();
        binding.inputPhone.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_LEFT);
        binding.inputPhone.setHint(R.string.acc_register_phone_hint);
        binding.inputPhone.setIconClickListener(view -> {
            startActivity(AppCountryCodeActivity.class);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.inputPhone.setCountryText("+" + AppLoginActivity.countryCode.getPhoneCode());
        // Rechecked on every resume because the static country code may have been changed while
        // another screen was on top.
        applyPhoneCountryRules();
    }
}
