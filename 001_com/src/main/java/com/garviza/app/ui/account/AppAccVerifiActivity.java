/*
 * Verification-code screen shared by four flows, chosen by the int extra under EXTRA_TAG:
 * registration, forgotten password, phone binding and identity check. onCreate builds the UI, then
 * initData picks the title and the account from the intent, and for identity also the user type
 * and phone code. A 60-second resend countdown starts as soon as the view is built and restarts
 * whenever a send callback arrives. Submitting sends the entered code through a different
 * presenter call for each flow. The result callbacks lead to the home screen or to
 * AppSetPwdActivity, and failures are shown as a tip under the input.
 */
package com.garviza.app.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.views.InputAccountLayout;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityForgotPwdBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AccountCheckUtil;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.AccountContracts;
import com.lanlevio.adapter.lemon.SendCodeContract;
import com.lanlevio.adapter.lemon.SendCodePresenterImpl;
import com.lanlevio.adapter.lemon.TermsAgreementPresenter;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AppAccVerifiActivity extends BaseAppActivity implements AccountContracts.VerifyAccountView, SendCodeContract.CodeView {

    /**
     * Flow identifiers carried in the EXTRA_TAG extra. The same int is also passed to
     * VerifyType.getVerifyType, validateAndSendCode and AppSetPwdActivity, so changing a value
     * changes what those receive.
     */
    public static final int TAG_REGISTER = 1;
    public static final int TAG_FORGOT_PWD = 2;
    public static final int TAG_BIND_PHONE = 3;
    public static final int TAG_IDENTITY = 4;

    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_USER_TYPE = "extra_user_type";
    public static final String EXTRA_PHONE_CODE = "extra_phone_code";
    public static final String EXTRA_USER_NAME = "extra_user_name";

    public AppActivityForgotPwdBinding binding;

    public AccountContracts.RegisterView verifyPresenter;

    /**
     * Account the code was sent to: the "strData" extra, replaced by EXTRA_USER_NAME in the
     * identity flow.
     */
    public String account;
    public int verifyType = TAG_REGISTER;
    /**
     * Read only by the identity flow's resend; stays PHONE unless the identity branch of initData
     * overrides it.
     */
    public UserType userType = UserType.PHONE;
    /**
     * Country phone code from the intent, used only by the identity flow's resend; the other flows
     * read AppLoginActivity.countryCode instead.
     */
    public String phoneCode;

    /**
     * Created lazily by startCountDown and set back to null by cancelCountDown.
     */
    public CountDownTimer countDownTimer;

    /**
     * Created on the first bind-phone resend and reused after that.
     */
    public SendCodeContract.CodePresenter codePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        binding = AppActivityForgotPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        verifyPresenter = new VerifyAccountPresenterImpl(this);
        account = getIntent().getStringExtra("strData");
        // A missing tag falls back to the registration flow.
        verifyType = getIntent().getIntExtra(EXTRA_TAG, TAG_REGISTER);
        if (verifyType == TAG_REGISTER) {
            binding.tvTitleFlag.setText(R.string.account_verify);
            String fromActivity = getIntent().getStringExtra("strData2");
            // Coming from phone registration, a switch-to-email link appears only when the
            // selected country's phone code is not "86" (compared ignoring case). Coming from
            // email registration, a switch-to-phone link always appears. Each link opens the other
            // screen and finishes this one.
            if (TextUtils.equals("AppRegisterPhoneActivity", fromActivity)) {
                if (!AppLoginActivity.countryCode.getPhoneCode().equalsIgnoreCase("86")) {
                    binding.tvBottomRight.setText(R.string.acc_register_email);
                    binding.tvBottomRight.setOnClickListener(v -> {
                        // 点击跳转邮箱注册
                        goToRegisterEmail(v);
                    });
                }
            } else if (TextUtils.equals("AppRegisterEmailActivity", fromActivity)) {
                binding.tvBottomRight.setText(R.string.acc_register_phone);
                binding.tvBottomRight.setOnClickListener(v -> {
                    // 点击跳转手机注册
                    goToRegisterPhone(v);
                });
            }
        } else if (verifyType == TAG_FORGOT_PWD) {
            binding.tvTitleFlag.setText(R.string.forgot_pwd);
        } else if (verifyType == TAG_BIND_PHONE) {
            binding.tvTitleFlag.setText(R.string.bind_phone);
        } else {
            // Any tag other than 1, 2 or 3 is handled as the identity flow, which takes its
            // account from EXTRA_USER_NAME instead of "strData".
            binding.tvTitleFlag.setText(R.string.identity_verification);
            account = getIntent().getStringExtra(EXTRA_USER_NAME);
            // When EXTRA_USER_TYPE is absent, the default 2 is passed to UserType.getUserType.
            userType = UserType.getUserType(getIntent().getIntExtra(EXTRA_USER_TYPE, 2));
            phoneCode = getIntent().getStringExtra(EXTRA_PHONE_CODE);
        }
        // Runs after the branches so the hint shows the account the identity branch may have
        // replaced.
        binding.tvTitleFlagHint.setText(buildCodeHint());
    }

    public final void initView() {
        binding.titlebar.leftIcon.setOnClickListener(v -> {
            // 点返回
            onBackPressed();
        });
        binding.tvNoCodeHelp.setOnClickListener(v -> {
            // 收不到验证码？点击跳转帮助中心
            startActivity(AppNoCodeHelpActivity.class);
        });
        binding.tvNoCodeHelp.setVisibility(View.VISIBLE);
        binding.inputPhone.setTextChangedLIstener(s -> {
            updateSubmitState(s);
        });
        binding.commitButton.setOnClickListener(v -> {
            // 提交验证码
            onConfirmClick(v);
        });

        binding.inputPhone.setInputType(InputAccountLayout.INPUT_TYPE.TYPE_VERI);
        binding.inputPhone.setTimeOnClick(v -> {
            //重新发送验证码
            onResendClick(v);
        });

        // The countdown starts at once because a code is expected to be sent already;
        // AppForgotPwdActivity, for one, opens this screen only after a SUCCESS send result.
        startCountDown();
    }

    private void goToRegisterPhone(View v) {
        startActivity(AppRegisterPhoneActivity.class);
        finish();
    }

    private void goToRegisterEmail(View v) {
        startActivity(AppRegisterEmailActivity.class);
        finish();
    }


    /**
     * The text argument is ignored and the input's current text decides. Empty text disables the
     * submit button and dims it to half opacity; any other text enables it at full opacity. Any
     * earlier error tip is cleared on every change.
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
        verifyCode();
    }

    /**
     * Bind-phone sends account, country phone code and code; identity passes the code with the
     * account. The other flows send account, current country phone code and code together.
     */
    public final void verifyCode() {
        if (verifyType == TAG_BIND_PHONE) {
            verifyPresenter.produceAccessToken(
                    account, AppLoginActivity.countryCode.getPhoneCode(), binding.inputPhone.getText());
        } else if (verifyType == TAG_IDENTITY) {
            verifyPresenter.checkDeviceRecord(
                    binding.inputPhone.getText(), account, "");
        } else {
            // The flow int is converted with VerifyType.getVerifyType before it is sent.
            verifyPresenter.verifyUserName(account, AppLoginActivity.countryCode.getPhoneCode(),
                    VerifyType.getVerifyType(verifyType),
                    binding.inputPhone.getText());
        }
    }

    @Override
    public void onSendCodeResult(String result) {
        // Any send result, whatever its content, restarts the countdown.
        startCountDown();
    }

    private void onResendClick(View view) {
        resendCode();
    }

    /**
     * Routes the resend by flow. Bind-phone uses a separate send-code presenter with the PHONE
     * type number, the selected country's phone code and the account. Identity queries the device
     * record with the user type and phone code taken from the intent. All other flows validate the
     * account and send a code for the current flow and country.
     */
    public final void resendCode() {
        if (verifyType == TAG_BIND_PHONE) {
            if (codePresenter == null) {
                codePresenter = new SendCodePresenterImpl(this);
            }
            codePresenter.sendCode(UserType.PHONE.getNum(), AppLoginActivity.countryCode.getPhoneCode(), account);
        } else if (verifyType == TAG_IDENTITY) {
            verifyPresenter.queryDeviceRecord(userType, phoneCode, account);
        } else {
            verifyPresenter.validateAndSendCode(account, verifyType, AppLoginActivity.countryCode);
        }
    }

    @Override
    public void onAccountIllegal(VerifyAccountPresenterImpl.IllegalType illegal) {
        // The illegal-type argument is not inspected, so every kind shows the same tip.
        binding.inputPhone.setTip(getString(R.string.acc_illegal));
    }


    /**
     * Builds the hint: the code_send2 text followed by the account in the main text colour. If
     * AccountCheckUtil treats the account as a phone number, "+", the selected country's phone
     * code and a space are put in front, so code 44 with account 12345 appends "+44 12345". Any
     * other account gets a single leading space.
     */
    public final SpannableStringBuilder buildCodeHint() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.code_send2));
        String accDisplay;
        if (AccountCheckUtil.isPhoneNumber(account)) {
            accDisplay = "+" + AppLoginActivity.countryCode.getPhoneCode() + " " + account;
        } else {
            accDisplay = " " + account;
        }
        SpannableString spanAcc = new SpannableString(accDisplay);
        // The span runs from 0 to the length of the account part only, so the code_send2 text
        // appended before it keeps its default colour.
        spanAcc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hm_main_text_color)), 0, spanAcc.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanAcc);
        return builder;
    }


    /**
     * A single 60 s timer ticking every second is created on first use and then reused, so each
     * call restarts the count from 60 s.
     */
    public final void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated by integer division: 59999 ms shows
                    // "59s". The countdown text passes false and the resend text in onFinish
                    // passes true.
                    binding.inputPhone.setTimeText(millisUntilFinished / 1000 + "s", false);
                }

                @Override
                public void onFinish() {
                    binding.inputPhone.setTimeText(getString(R.string.resend_code), true);
                }
            };
        }
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared after cancelling so a later startCountDown builds a new timer.
            countDownTimer = null;
        }
    }

    @Override
    public void onAccessTokenProduced(String result) {
        Log.i(TAG, "[terms_v2] notifyLoginResult, ReportAgreeTerms");
        // Bind-phone success reports the terms agreement first. onErrorReturn turns any error into
        // an empty string, so onLoginResult still runs on the main thread and the user reaches
        // home even when the report fails.
        TermsAgreementPresenter
                .tryReportAgreeTerms()
                .onErrorReturn(this::logTermsError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResult);
    }

    /**
     * Logs the error and yields "" so the chain continues instead of failing.
     */
    private String logTermsError(Throwable throwable) throws Throwable {
        Log.e(TAG, "[terms_v2] notifyLoginResult, tryReportAgreeTermsIfNeedReportFlagExists error" + throwable.getMessage());
        return "";
    }

    /**
     * A non-empty result is stored as the local terms version under the fixed preference key. An
     * empty one, including the error case, leaves the stored value unchanged. Home then opens and
     * this screen finishes.
     */
    private void onLoginResult(String s) throws Throwable {
        Log.i(TAG, "[terms_v2] notifyLoginResult, tryReportAgreeTermsIfNeedReportFlagExists: " + s);
        if (!TextUtils.isEmpty(s)) {
            PrefStore.putDefault("com.garviza.termsV2.localVersion", s);
        }
        startActivity(AppHomeActivity.class);
        finish();
    }

    @Override
    public void onVerifyResult(String result) {
        // Only the exact string "SUCCESS" counts as success; any other result text is shown as the
        // input tip.
        if (result.equals("SUCCESS")) {
            if (verifyType == TAG_IDENTITY) {
                startActivity(AppHomeActivity.class);
                finish();
                // The identity flow also finishes AppLoginActivity if ActivityStack still holds
                // one, so back from home does not return to login.
                Activity loginActivity = ActivityStack.getActivity(AppLoginActivity.class);
                if (loginActivity != null) {
                    loginActivity.finish();
                }
            } else {
                // Other flows pass the flow tag, account and entered code on to AppSetPwdActivity.
                startActivity(AppSetPwdActivity.class, verifyType, account, binding.inputPhone.getText());
            }
        } else {
            binding.inputPhone.setTip(result);
        }
    }


    @Override
    public void onCodeSent(String result) {
        // Bind-phone send confirmation; like onSendCodeResult, it restarts the countdown without
        // checking the result.
        startCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from writing to the binding of a destroyed screen.
        cancelCountDown();
    }

}
