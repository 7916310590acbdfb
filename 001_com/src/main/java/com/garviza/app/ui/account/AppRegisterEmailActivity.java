/*
 * Email registration on top of the base screen. Its skip link opens phone registration and closes
 * this screen, and a code is sent only for input that AccountCheckUtil accepts as an email.
 */
package com.garviza.app.ui.account;

import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.AccountCheckUtil;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 邮箱注册
 */
public class AppRegisterEmailActivity extends AppRegisterBaseActivity {
    @Override
    public void sendRegisterCode() {
        String text = binding.inputPhone.getText();
        // Returns before loading(), so a rejected address shows only the tip and sends no request.
        if (!AccountCheckUtil.isEmail(text)) {
            binding.inputPhone.setTip(getString(R.string.acc_illegal));//账号格式不对
            return;
        }

        loading();
        // The static country code from the login screen is sent even for email registration.
        vAccountPresenter.sendVerifyCode(text, UserType.EMAIL, AppLoginActivity.countryCode, VerifyAccountPresenterImpl.TYPE_REGISTER);
    }

    @Override
    public void initView() {
        super.initView();
        binding.tvSkip.setText(R.string.acc_register_phone);//手机注册
        binding.tvSkip.setOnClickListener(v -> {
            startActivity(AppRegisterPhoneActivity.class);
            finish();
        });
        binding.inputPhone.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_NONE);
        binding.inputPhone.setHint(R.string.acc_register_email_hint);
    }
}
