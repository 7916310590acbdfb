/*
 * Drives the login screen. It builds the agreement text with terms and privacy links, and enables
 * the submit button only while both the account and password inputs have text. It sends either a
 * password login through AccountLoginPresenter or a quick login through WechatLoginPresenter. Both
 * paths go through performLogin, which acts only once the agreement flag is set, either by the
 * checkbox or by agreeing in the privacy dialog. Presenter callbacks land in the LoginPageView and
 * LoginView methods. A "SUCCESS" result reports terms agreement, stores any returned token and
 * opens the home screen. The static countryCode is shared with the registration screens.
 */
package com.garviza.app.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.dialog.AppPrivacyDialog;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityLoginBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AccountLoginContract;
import com.lanlevio.adapter.lemon.AccountLoginPresenter;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.LinkClickSpan;
import com.lanlevio.adapter.lemon.LoginCallbacks;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.StringCallback2;
import com.lanlevio.adapter.lemon.TermsAgreementPresenter;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.WechatLoginPresenter;
import com.velravik.sdk.database.xutils.util.AppSecurityHelper;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.utils.LanguageUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.Map;

public class AppLoginActivity extends BaseAppActivity implements AccountLoginContract.LoginPageView, LoginCallbacks.LoginView {
    /**
     * Static, so AppRegisterPhoneActivity and AppRegisterEmailActivity read the same value.
     * initData sets a default, and noyifyCurrentCountryCode replaces it. onResume and showUser
     * dereference it, relying on initData having run in onCreate.
     */
    public static CountryCode countryCode;

    /**
     * Gate checked by performLogin. It is written by the agree checkbox listener and by the
     * privacy dialog's answer.
     */
    public boolean isCheckBoxSelected = false;
    public AppActivityLoginBinding binding;
    public AccountLoginPresenter loginPresenter;
    /**
     * Created on the first quick-login click and reused afterwards. performLogin's quick path
     * calls onComplete on it, so it must exist before that path runs.
     */
    public LoginCallbacks.Completable loginFormView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityLoginBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());
        setTranslucentStatus();
        // initView runs first, so the listeners and the agreement text exist before initData
        // writes a saved account and password into the inputs.
        initView();
        initData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "strData" extra carries an account name. A missing or empty value leaves both inputs
        // as they are.
        String account = intent.getStringExtra("strData");
        Log.i(TAG, "onNewIntent account " + account);
        if (!TextUtils.isEmpty(account)) {
            binding.inputPhone.setText(account);
            // fillSavedPassword reads the account back from inputPhone, so it must follow setText.
            fillSavedPassword();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserCache.getCache().findAllUser();
        // Rebuilds the prefix from the static countryCode every time the screen comes to the
        // front. A value changed while another screen was on top is then shown; for example, phone
        // code "86" is shown as "+86".
        binding.inputPhone.setCountryText("+" + countryCode.getPhoneCode());
    }

    public final void initView() {
        binding.commit.setText(R.string.login);
        binding.inputPhone.setIconClickListener(view -> { //国家区域选择
            startActivity(AppCountryCodeActivity.class);
        });

        // One callback serves both inputs. It ignores the passed value and rechecks both fields,
        // so editing either one can enable or disable the button.
        StringCallback2 onInputChanged = (String value) -> onAccountInputChanged(value);
        binding.inputPhone.setTextChangedLIstener(onInputChanged);
        binding.inputPwd.setTextChangedLIstener(onInputChanged);
        binding.tvForgotpwd.setOnClickListener(view ->
            startActivity(AppForgotPwdActivity.class, 0, binding.inputPhone.getText()));

        binding.createNewAcc.setOnClickListener(this::onRegisterClick);

        // The same builder is shown under the checkbox and handed to the login handlers, so the
        // privacy dialog shows identical linked text.
        SpannableStringBuilder spannableStringBuilder = buildAgreementText();
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setText(spannableStringBuilder);

        binding.cbAgree.setOnCheckedChangeListener(this::onAgreeCheckChanged);

        binding.commit.setOnClickListener(view -> onLoginClick(spannableStringBuilder,view));

        binding.imgWeixin.setOnClickListener(view-> onQuickLoginClick(spannableStringBuilder,view));

        binding.llTagRemember.setOnClickListener(this::onToggleAgree);
    }

    /**
     * The button stays disabled at half alpha until both inputs are non-empty. Every edit also
     * clears the tip under the phone input, so an earlier login error disappears.
     */
    private void onAccountInputChanged(String value) {
        if (TextUtils.isEmpty(binding.inputPwd.getText()) || TextUtils.isEmpty(binding.inputPhone.getText())) {
            binding.commit.setAlpha(0.5f);
            binding.commit.setEnabled(false);
        }else{
            binding.commit.setAlpha(1.0f);
            binding.commit.setEnabled(true);
        }
        binding.inputPhone.setTip("");
    }

    public final void initData() {
        String language = Locale.getDefault().getLanguage();
        // Only the display name of the default depends on the locale: "zh" gives "中国", and any
        // other language gives "China".
        String defaultCountry = language.equals("zh") ? "中国" : "China";
        countryCode = new CountryCode(defaultCountry);

        loginPresenter = new AccountLoginPresenter(this);
        // When the presenter reports a country, noyifyCurrentCountryCode replaces the default
        // above and updates the prefix and the overseas flag.
        loginPresenter.getCurrentCountryCode();
        if (UserCache.getCache().getLastestLoginUser() != null) {
            Log.i(TAG, "initData getLastestLoginUser " + UserCache.getCache().getLastestLoginUser());
            String account = UserCache.getCache().getLastestLoginUser().getAccountName();
            // Accounts starting with "id_" are not written into the input. Neither their password
            // nor the save-password box is filled.
            if (!TextUtils.isEmpty(account) && !account.startsWith("id_")) {
                binding.inputPhone.setText(account);
                fillSavedPassword();
            }
        }
    }

    private void onTermClick(View tv) {
        AppConfig.getInstance().toTerm(this);
    }

    private void onPrivacyClick(View tv) {
        AppConfig.getInstance().toPrivacy(this);
    }

    private void onRegisterClick(View view) {
        startActivity(AppRegisterPhoneActivity.class);
    }

    private void onAgreeCheckChanged(CompoundButton buttonView, boolean isChecked) {
        isCheckBoxSelected = isChecked;
    }

    private void onLoginClick(SpannableStringBuilder spannableStringBuilder,View view) {
        performLogin(spannableStringBuilder, false);
    }

    private void onQuickLoginClick(SpannableStringBuilder spannableStringBuilder, View view) {
        // The quick-login presenter is built once and kept in loginFormView for later clicks.
        if (loginFormView == null)
            loginFormView = new WechatLoginPresenter(this);
        performLogin(spannableStringBuilder, true);
    }

    /**
     * Without agreement, nothing is sent. The dialog is shown instead, with isQuick carried along
     * so the same path resumes after agreeing. The password path sends both inputs, the current
     * system language, the save-password choice and the phone code. loading() is shown before
     * either kind of request.
     */
    public final void performLogin(CharSequence sequence, boolean isQuick){
        if (isCheckBoxSelected) {
            loading();
            if (isQuick) {
                loginFormView.onComplete();
            } else {
                loginPresenter.login(binding.inputPhone.getText(),
                        binding.inputPwd.getText(),
                        LanguageUtil.getCurrentSystemLanguage(this),
                        binding.cbSavePw.isChecked(),
                        countryCode.getPhoneCode());
            }

        } else {
            showPrivacyDialog(sequence,isQuick);
        }
    }

    private void onToggleAgree(View view) {
        // The remember row toggles the save-password checkbox, not the agreement checkbox.
        binding.cbSavePw.setChecked(!binding.cbSavePw.isChecked());
    }

    /**
     * A non-empty token is stored under "com.garviza.termsV2.localVersion". An empty string, which
     * onReportError produces on failure, skips the store, but home still opens and this screen
     * finishes.
     */
    private void onLoginResultReported(String token) throws Throwable {
        Log.i(TAG, "[terms_v2] notifyLoginResult, tryReportAgreeTermsIfNeedReportFlagExists: " + token);
        if (!TextUtils.isEmpty(token)) {
            PrefStore.putDefault("com.garviza.termsV2.localVersion", token);
        }
        startActivity(AppHomeActivity.class);
        finish();
    }

    /**
     * Maps any report failure to "", so onErrorReturn lets the login still complete.
     */
    private String onReportError(Throwable it) throws Throwable {
        Log.e(TAG, "[terms_v2] notifyLoginResult, tryReportAgreeTermsIfNeedReportFlagExists error" + it.getMessage());
        return "";
    }

    public final void showPrivacyDialog(CharSequence sequence,boolean isQuick) {
        new AppPrivacyDialog(this)
            .setTitle(getString(R.string.agreement_and_privacy))
            .setMovementMethod(sequence)
            .setListener(agree ->
                    onAgreementChecked(sequence,isQuick,agree))
            .show();
    }

    /**
     * Setting the checkbox keeps it in step with isCheckBoxSelected. Only an agree answer retries
     * the login; declining leaves the box unchecked.
     */
    private void onAgreementChecked(CharSequence sequence, boolean isQuick, boolean agreed) {
        isCheckBoxSelected = agreed;
        binding.cbAgree.setChecked(agreed);
        if (agreed){
            performLogin(sequence, isQuick);
        }
    }

    @Override
    public void showMessage(String message){
        AppCommonDialog.create(this)
                .setInfoTitle(getString(R.string.title_tips))
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.login_error_cancellation_dialog))
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.revoke)
                .onDialogClick((dialog,tv,buttonType)-> onRevokeConfirmed(message,dialog,tv,buttonType))
                .show();
    }

    private void onRevokeConfirmed(String message, AppCommonDialog dialog, View v, AppCommonDialog.BUTTON buttonType) {
        // Any button closes the dialog; only OK starts the revoke request.
        dialog.dismiss();
        if (buttonType == AppCommonDialog.BUTTON.OK) {
            loginPresenter.revokeCancellation(message);
        }
    }

    @Override
    public void onLoginResult(String result) {
        // Any other string, such as an error text, is shown as the tip under the phone input. The
        // report result is observed on the main thread because onLoginResultReported starts an
        // activity and finishes this one.
        if (result.equals("SUCCESS")) {
            Log.i(TAG, "[terms_v2] notifyLoginResult, ReportAgreeTerms");
            TermsAgreementPresenter.tryReportAgreeTerms()
                    .onErrorReturn(it -> onReportError(it) )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it-> onLoginResultReported(it));
        } else {
            binding.inputPhone.setTip(result);
        }
    }

    @Override
    public void onSendCodeResult(boolean success, String msg, Map<String, Object> extras) {
        // On success, the verification screen opens with tag 4 and the phone code and user name
        // from extras. The user type number is added only when extras holds a UserType. A failure
        // with an empty msg shows nothing.
        if (success) {
            Intent intent = new Intent(this, AppAccVerifiActivity.class);
            intent.putExtra("tag", 4);
            Object userTypeValue = extras.get("userType");
            if (userTypeValue instanceof UserType) {
                intent.putExtra("extra_user_type", ((UserType) userTypeValue).getNum());
            }
            intent.putExtra("extra_phone_code", (String) extras.get("phoneCode"));
            intent.putExtra("extra_user_name", (String) extras.get("userName"));
            android.util.Log.d(TAG, "notifySendCodeResult: ");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(msg)){
            ToastHelper.showShortWithContext(this, msg);
        }
    }

    @Override
    public void onLoginError(String result) {
        binding.inputPhone.setTip(result);
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        Log.i(TAG, "noyifyCurrentCountryCode " + countryCode.getPhoneCode());
        AppLoginActivity.countryCode = countryCode;
        // Any phone code other than "86", compared ignoring case, marks the app as overseas.
        AppConfig.getInstance().setIsOverSea(!countryCode.getPhoneCode().equalsIgnoreCase("86"));
        binding.inputPhone.setCountryText("+" + AppLoginActivity.countryCode.getPhoneCode());
    }

    @Override
    public void onLoginError(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastHelper.showShortWithContext(this, errorMsg);
        }
    }

    @Override
    public void onLoginSuccess() {
        onLoginResult("SUCCESS");
    }

    @Override
    public void onLoginSuccessResult(UserLoginResult result) {
        // Turns the login result into a verification-code request, using the user type derived
        // from its login type plus its phone code and user name.
        loginPresenter.sendVerifyCode(UserType.getUserType(result.getLoginType()), result.getPhoneCode(), result.getUsername());
    }

    @Override
    public void onRevokeSucceeded() {
        ToastHelper.showShortRes(getApplicationContext(), R.string.revoke_success);
    }

    @Override
    public void onRevokeFailed() {
        ToastHelper.showShortRes(getApplicationContext(), R.string.revoke_failed);
    }

    @Override
    public void showUser(User user) {
        final String flavor = VelravikApplication.get().getBCFlavor();
        // Treated as an immediate login success only when the phone code is not "86" and the
        // flavor is not "prod64". For example, code "1" with flavor "x" succeeds directly, while
        // code "86" opens the bind-phone screen with the user.
        boolean isSpecialCase = !(countryCode.getPhoneCode().equalsIgnoreCase("86") || TextUtils.equals("prod64", flavor));
        if (isSpecialCase) {
            onLoginResult("SUCCESS");
        } else {
            Intent intent = new Intent(this, AppThirdBindPhoneActivity.class);
            intent.putExtra("user", user);
            startActivity(intent);
        }
    }

    /**
     * 设置记住密码
     */
    public final void fillSavedPassword() {
        // The password field is always overwritten, even with "" when nothing is saved. The save
        // box is checked when a password is found, but it is never unchecked here.
        String pw = getSavedPassword(binding.inputPhone.getText().toString());
        binding.inputPwd.setText(pw);
        if (!TextUtils.isEmpty(pw))
            binding.cbSavePw.setChecked(true);
    }

    public final String getSavedPassword(String account) {
        Log.i(TAG, "getPwByAccount account =" + account);
        // Saved passwords live encrypted in the "PASSWORD" store, keyed by account. A missing
        // entry or a decryption exception both return "".
        String pw = PrefStore.getStringFrom("PASSWORD", account, "");
        String valuePw = "";
        if (!TextUtils.isEmpty(pw)) {
            try {
                valuePw = AppSecurityHelper.getInstance(this).decryptAES(pw);
                Log.e(TAG, "user =" + account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "do not save pw");
        }
        return valuePw;
    }

    @NonNull
    public final SpannableStringBuilder buildAgreementText(){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(
                getString(R.string.sign_up_law));
        SpannableString string2 = new SpannableString(getString(R.string.agreement_content2));
        int tagLinkColor = R.color.blue_27;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(tagLinkColor));
        string2.setSpan(colorSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan = new LinkClickSpan(this::onTermClick);
        string2.setSpan(clickableSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string2);

        SpannableString string3 = new SpannableString(getString(R.string.and));
        spannableStringBuilder.append(string3);
        SpannableString string4 = new SpannableString(getString(R.string.agreement_content4));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(tagLinkColor));
        string4.setSpan(colorSpan2, 0, string4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan2 = new LinkClickSpan(this::onPrivacyClick);
        string4.setSpan(clickableSpan2, 0, string4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string4);
        return spannableStringBuilder;
    }
}
