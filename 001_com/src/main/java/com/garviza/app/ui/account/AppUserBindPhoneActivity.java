/*
 * Binds a phone number using an image captcha and a sent code. initData resets the country code
 * shared on AppLoginActivity to China, labelled by the system language, and loads a captcha.
 * showCaptcha stores the captcha id and draws the image; tapping the image loads a new one.
 * Sending a code needs an 11-character number and non-empty captcha text. It goes through
 * checkPhoneAndSendCode with the stored id, and on success starts a 60-second countdown on the
 * send control. The confirm text submits the code and the number. A successful bind stops the
 * countdown, posts the user on EventBus and closes the screen.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityBindPhoneBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.BindPhoneContract;
import com.lanlevio.adapter.lemon.BindPhonePresenter;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.StringCallback2;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */
public class AppUserBindPhoneActivity extends BaseAppActivity implements BindPhoneContract.View {
    public AppActivityBindPhoneBinding binding;

    public BindPhoneContract.Presenter presenter;
    public String captchaId;
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Matches any Chinese locale, because only the language part is compared.
        boolean zh = language.equals("zh");//判断当前系统的语言
        String country = zh ? "中国" : "China";
        // Replaces the static country code that the login and other screens read, so they see
        // China until another choice is made.
        AppLoginActivity.countryCode = new CountryCode(country);
        presenter = new BindPhonePresenter(this);
        // 请求验证码
        presenter.loadCaptcha();
    }

    public final void initView() {
        binding.titleBar.leftIcon.setOnClickListener(v -> onBackPressed());
        binding.tipText.setText(R.string.bind_phone);
        binding.agreementText.setText(R.string.bind_phone_tip);
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendCodeState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the captcha image requests a fresh captcha; showCaptcha then replaces captchaId.
        binding.clearPhoneImage.setOnClickListener(v -> presenter.loadCaptcha());
        binding.phoneAccountLayout.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_LEFT);
        StringCallback2 yv = text -> onPhoneChanged(text);
        binding.phoneAccountLayout.setTextChangedLIstener(yv);
        binding.phoneAccountLayout.setIconClickListener(v -> openCountryCode(v));
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        binding.phoneAccountLayout.getTextView().setFilters(filters);
        binding.phoneAccountLayout.getTextView().setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.phoneAccountLayout.setHint(R.string.acc_register_phone_hint);
        // The code input and its send control start disabled. updateSendCodeState enables both
        // once the phone number and the captcha text are non-empty.
        binding.codeAccountLayout.setInputEnable(false);
        binding.codeAccountLayout.setTimeTextEnabled(false);
        StringCallback2 yv2 = text -> onCodeChanged(text);
        binding.codeAccountLayout.setTextChangedLIstener(yv2);
        binding.codeAccountLayout.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_VERI);
        binding.codeAccountLayout.hideTip();
        binding.codeAccountLayout.setTimeText(getString(R.string.bind_phone_img_code_send), false);
        binding.codeAccountLayout.setTimeOnClick(v -> onSendCodeClick(v));
        binding.sendCodeText.setText(R.string.ensure);
        binding.sendCodeText.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.phoneAccountLayout.setCountryText("+" + AppLoginActivity.countryCode.getPhoneCode());
    }

    private void openCountryCode(View v) {
        startActivity(AppCountryCodeActivity.class);
    }

    private void onPhoneChanged(String text) {
        updateNextButtonState();
        updateSendCodeState();
        binding.phoneAccountLayout.setTip("");
    }

    private void onCodeChanged(String text) {
        updateNextButtonState();
        binding.phoneAccountLayout.setTip("");
    }

    /**
     * Called from the captcha-text watcher and the phone callback, so either field being cleared
     * disables code entry again.
     */
    public final void updateSendCodeState() {
        if (TextUtils.isEmpty(binding.phoneAccountLayout.getText())
                || TextUtils.isEmpty(binding.phoneInput.getText())) {
            binding.codeAccountLayout.setTimeTextEnabled(false);
            binding.codeAccountLayout.setInputEnable(false);
        } else {
            binding.codeAccountLayout.setTimeTextEnabled(true);
            binding.codeAccountLayout.setInputEnable(true);
        }
    }

    private void onSendCodeClick(View v) {
        //请求发送验证码
        sendVerifyCode();
    }

    /**
     * Confirm needs a phone number and a code; the captcha text is not checked here.
     */
    public final void updateNextButtonState() {
        if (TextUtils.isEmpty(binding.phoneAccountLayout.getText())
                || TextUtils.isEmpty(binding.codeAccountLayout.getText())) {
            binding.sendCodeText.setAlpha(0.5f);
            binding.sendCodeText.setEnabled(false);
        } else {
            binding.sendCodeText.setAlpha(1f);
            binding.sendCodeText.setEnabled(true);
        }
    }

    private void onSubmitClick(View v) {
        //确定 绑定手机
        presenter.bindPhoneNumber(binding.codeAccountLayout.getText(), binding.phoneAccountLayout.getText());
    }

    public final void sendVerifyCode() {
        // With the 11-character length filter, this lets exactly 11 digits through.
        if (binding.phoneAccountLayout.getText().length() < 11) {
            binding.phoneAccountLayout.setTip(getString(R.string.agree_to_phone_error));
            return;
        }
        // Sends the id from the last captcha received, which is null if no captcha has arrived
        // yet.
        presenter.checkPhoneAndSendCode(captchaId, binding.phoneInput.getText().toString(),
                AppLoginActivity.countryCode.phone_code, binding.phoneAccountLayout.getText());
    }

    @Override
    public void showCaptcha(String captchaId, String captchaImage) {
        Log.i(TAG, "onGetCaptcha " + captchaId);
        this.captchaId = captchaId;
        // Strips the data-URI prefix before decoding; text without that prefix passes through
        // unchanged.
        String imageBase64 = captchaImage.replace("data:image/png;base64,", "");
        binding.clearPhoneImage.setImageBitmap(BitmapUtil.base64ToBitmap(imageBase64));
    }

    @Override
    public void onCheckPhoneResult(String result) {
        Log.i(TAG, "onSendCodeResult " + result);
        if (result.equals("SUCCESS")) {
            startCountDown();
        } else {
            binding.phoneAccountLayout.setTip(result);
        }
    }

    public final void startCountDown() {
        // The timer is built once and reused. Calling start again restarts the count from 60
        // seconds. Example: a tick with 42300 ms left shows "42s", because of integer division.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.codeAccountLayout.setTimeText(millisUntilFinished / 1000 + "s", false);
                }

                @Override
                public void onFinish() {
                    // The resend label is set with the flag true, unlike the tick labels.
                    binding.codeAccountLayout.setTimeText(getString(R.string.resend_code), true);
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks, which write to the views, once the activity is destroyed.
        cancelCountDown();
    }

    @Override
    public void onCaptchaFailed(String error) {
        binding.phoneAccountLayout.setTip(error);
    }

    @Override
    public void onBindPhoneResult(String result, User user) {
        if (result.equals("SUCCESS")) {
            cancelCountDown();
            // Posts the bound user wrapped in an EventBusInfo with code 700002, for subscribers
            // elsewhere.
            EventBus.getDefault().post(new EventBusInfo<User>(700002, user));
            ToastHelper.showShortRes(this, R.string.bind_phone_bind_success);
            finish();
        } else {
            binding.phoneAccountLayout.setTip(result);
        }
    }

    /**
     * Nulling the field makes the next startCountDown build a fresh timer. A second call does
     * nothing.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
