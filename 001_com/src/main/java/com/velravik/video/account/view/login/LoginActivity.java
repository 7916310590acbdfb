/*
 * Drives the account-and-password login screen as the view that LoginPresenterImpl is built with.
 * onCreate binds the views, wires the focus and text listeners, and creates the presenter. It then
 * asks the presenter for the current country code and prefills the last used or passed-in account,
 * with any saved password. Edits toggle the delete icons, hide the error banner and enable the
 * login button only while both fields are non-empty. Submitting hands the account, password, a
 * language tag, the save-password flag and the phone code to the presenter. Results come back
 * through the ILoginView callbacks: "SUCCESS" opens the home screen, other results fill the error
 * banner, and cancelled accounts get a revoke dialog. The countryCode field is replaced by
 * noyifyCurrentCountryCode or by SelectCountryActivity's result, and is then used for login and
 * code verification.
 */
package com.velravik.video.account.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.database.xutils.util.AppSecurityHelper;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.LoginPresenterImpl;
import com.velravik.video.account.thirdlogin.presenter.ThirdLoginPresenter;
import com.velravik.video.account.thirdlogin.view.IThirdLoginView;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.account.view.register.RegistActivity;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.mainpage.util.SpUtil;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ActivityStack;
import com.belvilix.util.DensityUtil;
import com.zendanor.video.util.ToastUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

/**
 * 描        述：登录界面
 */
public class LoginActivity extends BaseActivity implements ILoginView, IThirdLoginView {
    private static final String TAG = "LoginActivity";

    private String huaweiToken;
    private String huaweiNickname;
    private String huaweiOpenid;
    private String huaweiTokenAndNameAndOpenid;

    /**
     * 用户名输入框（带历史账号下拉）
     */
    @BindView(R.id.edt_enter_account)
    AutoCompleteTextView accountInput;
    /**
     * 密码输入框
     */
    @BindView(R.id.edt_enter_pwd)
    AutoCompleteTextView passwordInput;
    /**
     * 登录按钮
     */
    @BindView(R.id.commit)
    TextView btnCommit;
    /**
     * 忘记密码按钮
     */
    @BindView(R.id.tv_forgotpwd)
    TextView tvForgotPwd;
    /**
     * 注册账号按钮
     */
    @BindView(R.id.create_newacc)
    TextView createAccLayout;

    /**
     * 删除用户名按钮
     */
    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;
    /**
     * 删除密码按钮
     */
    @BindView(R.id.img_delete_pwd)
    ImageView imgDeletePwd;
    /**
     * 修改密码可见性的按钮
     */
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    /**
     * 国旗
     */
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    /**
     * 当前的手机区号
     */
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    /**
     * 异常登录的提示栏，
     */
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    /**
     * 显示国家码原，手机区域码
     */
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    /**
     * 异常登录错误提示
     */
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    /**
     * setLayoutSoftInput re-margins the title and the input block, and toggles the slogan, based
     * on the height measured on the root layout.
     */
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.activity_login)
    RelativeLayout loginLayout;
    /**
     * Assigned at the start of initData, before that method sets the account text. The account
     * TextWatcher added earlier in initViews therefore already finds it non-null when the prefill
     * fires it.
     */
    private LoginPresenterImpl loginPre;
    /**
     * Starts INVISIBLE, so the first tap on the eye icon reveals the password.
     */
    private SetPasswordActivity.PwdVisibility pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
    /**
     * Starts as an empty instance, which selectCountry and commit use until
     * noyifyCurrentCountryCode or onActivityResult replaces it.
     */
    private CountryCode countryCode = new CountryCode();

    @BindView(R.id.btn_more_login)
    LinearLayout btnMoreLogin;

    private ThirdLoginPresenter thirdLoginPresenter;

    /**
     * Only ever false in this class. initViews therefore sets btnMoreLogin to GONE, and the layout
     * listener sets it to INVISIBLE.
     */
    private boolean hasThirdLogin = false;
    @BindView(R.id.cb_save_pw)
    CheckBox cbSavePw;
    @BindView(R.id.ll_save_password)
    LinearLayout llSavePassword;

    /**
     * 跳转到登录页面
     * @param context
     */
    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 到登录页，并且带用户名
     * @param context
     * @param username
     */
    public static void toLoginActivityregist(Context context, String username) {
        Intent intent = new Intent(context, LoginActivity.class);
        // initData reads back the "username" extra and applies it after the last-user prefill, so
        // it wins over that prefill.
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    /**
     * 改变登录状态为未登录时，到登录页面
     * @param context
     */
    public static void toLoginActivityClearTop(Context context) {
        ActivityStack.clearActivityTop(AppHomeActivity.class);
        ActivityStack.removeTop();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must run before initViews and initData, which both dereference the bound fields.
        // initViews registers the text watchers before initData prefills the account, so the
        // prefill already runs through those watchers.
        ButterKnife.bind(this);
        initViews();
        initData();
        // The layout listener registered here fires on a later layout pass, after the views have
        // been measured.
        setLayoutSoftInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserCache.getCache().findAllUser();
    }

    private boolean isSupportGooglePlay() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(HQApplication.get())
                == ConnectionResult.SUCCESS;
    }

    /**
     * 初始化参数
     * 发起国家码，异常情况请求国家码，手机区号赋值给countrycode.
     * 取UId查找最近登录的用户名
     * 此用户存在则将用户名赋值给控件。
     */
    private void initData() {
        loginPre = new LoginPresenterImpl(this);
        // Until noyifyCurrentCountryCode runs, countryCode stays the empty instance from its
        // initializer.
        loginPre.getCurrentCountryCode();
        // With no last login user, or an empty account name, nothing is prefilled here.
        if (UserCache.getCache().getLastestLoginUser() != null) {
            String username = UserCache.getCache().getLastestLoginUser().getAccountName();
            if (!TextUtils.isEmpty(username)) {
                accountInput.setText(username);
                // fillPassword must follow setText for two reasons. It looks up the password by
                // the text now in the field. Also, the account watcher clears the password
                // whenever either field is empty, so filling the password first would get it
                // wiped.
                fillPassword();
            }
        }
        // An explicit "username" extra is applied second, so it overrides the last-user prefill,
        // and fillPassword reloads the stored password for that name.
        String user = getIntent().getStringExtra("username");
        if (getIntent() != null && user != null) {
            accountInput.setText(user);
            fillPassword();
        }
        thirdLoginPresenter = new ThirdLoginPresenter(this);
    }

    /**
     * 初始化控件，
     * 用户名输入框和密码输入框的状态变化监听
     * 保存密码选项的点击监听
     */
    private void initViews() {
        btnCommit.setText(R.string.login);
        //用户名输入框的焦点监听，有焦点时，输入框有内容时，显示删除按钮和隐藏异常时的提示界面
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus always hides the delete icon. The banner is hidden only when focus
                // arrives while the field has text.
                if (hasFocus && !TextUtils.isEmpty(accountInput.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                    illegalLayout.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
        //密码输入框的焦点监听，有焦点时，显示删除按钮
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(passwordInput.getText().toString())) {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    imgDeletePwd.setVisibility(View.GONE);
                }
            }
        });
        //用户名和密码输入框的文本监听，两者都有内容时，登录按钮可用。
        addUsernameTextWatcher();
        if (hasThirdLogin) {
            btnMoreLogin.setVisibility(View.VISIBLE);
        } else {
            btnMoreLogin.setVisibility(View.GONE);
        }
        // Flipping the checkbox from the row makes the whole save-password row a tap target.
        // cbSavePw.isChecked() is what commit sends as the save flag.
        llSavePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbSavePw.setChecked(!cbSavePw.isChecked());
            }
        });
    }

    /**
     * 跳转到选择国家码的界面,吧当前的countrycode传递过去
     */
    @OnClick(R.id.country_layout)
    void selectCountry() {
        Intent intent = new Intent(LoginActivity.this, SelectCountryActivity.class);
        // The CountryCode goes under "COUNTRYCODE", the same key onActivityResult reads back.
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent,1);
    }

    /**
     * 密码可见性标识点击事件，标识当前状态，修改图片切换密码可见性
     */
    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible() {
        // Each branch changes the state, the icon and the input type together, so the three stay
        // in step.
        if (pwdVisibility == SetPasswordActivity.PwdVisibility.INVISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else if (pwdVisibility == SetPasswordActivity.PwdVisibility.VISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            // Both the TEXT class and the PASSWORD variation are needed to mask the input again.
            // The visible state pairs the TEXT class with the visible-password variation.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordInput.setSelection(passwordInput.getText().length());           //设置光标位置到末尾
    }

    /**
     * 登录按钮的监听，交由presenter校验账号密码并登录。
     */
    @OnClick(R.id.commit)
    void commit() {
        imgDeleteAcc.setVisibility(View.GONE);
        imgDeletePwd.setVisibility(View.GONE);
        String lang = getSystemLanguage();
        // Arguments go in the order: account, password, language tag, save-password flag, phone
        // code. The phone code comes from whichever CountryCode is current.
        loginPre.verifyAccountPassword(accountInput.getText().toString(), passwordInput.getText().toString(), lang, cbSavePw.isChecked(),countryCode.getPhoneCode());
    }

    /**
     * 方法功能：获取系统语言
     *
     */
    public String getSystemLanguage() {
        // Only the language decides the tag, except for Chinese, where the country picks the
        // variant. For example, "zh" with "TW" gives ZH-HANT-TW, "zh" with "HK" gives ZH-HANS-CN,
        // and an unlisted language such as "pt" falls back to EN-US.
        Locale locale = this.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase("ja")) {
            return "JA-JP";
        } else if (language.equalsIgnoreCase("en")) {
            return "EN-US";
        } else if (language.equalsIgnoreCase("ko")) {
            return "KO-KR";
        } else if (language.equalsIgnoreCase("fr")) {
            return "FR-FR";
        } else if (language.equalsIgnoreCase("es")) {
            return "ES-ES";
        } else if (language.equalsIgnoreCase("it")) {
            return "IT-IT";
        } else if (language.equalsIgnoreCase("ru")) {
            return "RU-RU";
        } else if (language.equalsIgnoreCase("pl")) {
            return "PL-PL";
        } else if (language.equalsIgnoreCase("de")) {
            return "DE-DE";
        } else if (language.equalsIgnoreCase("cs")) {
            return "CS-CS";
        } else if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("TW")) {
                return "ZH-HANT-TW";
            } else {
                return "ZH-HANS-CN";
            }
        } else {
            return "EN-US";
        }

    }

    /**
     * 忘记密码的监听，跳转到忘记密码界面并带过去当前的用户名
     */
    @OnClick(R.id.tv_forgotpwd)
    void onClickForgotPwd() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // The current account text, possibly empty, is forwarded so the next screen can prefill
        // it.
        intent.putExtra("username", accountInput.getText().toString());
        startActivity(intent);
    }

    /**
     * 注册按钮的监听，跳转到注册界面
     */
    @OnClick(R.id.create_newacc)
    void onClickCreateAcc() {
        startActivity(new Intent(this, RegistActivity.class));
    }

    /**
     * 删除用户名的监听，清空用户名文本
     */
    @OnClick(R.id.img_delete_account)
    void onClickDeleteAvv() {
        // Clearing the account also fires the account watcher. That watcher empties the password,
        // disables the login button and hides this icon.
        accountInput.setText("");
    }

    /**
     * 删除密码的监听，清空密码文本
     */
    @OnClick(R.id.img_delete_pwd)
    void onClickDeletePwd() {
        // Fires the password watcher, which disables the login button and hides this icon.
        passwordInput.setText("");
    }

    /**
     * 用户名输入框的TextWatcher监听，有文本变化
     * 用户名输入框和密码输入框都有内容时，登录按钮可用
     * 删除按钮的显示和隐藏
     */
    private void addUsernameTextWatcher() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every account change, including the programmatic setText calls from
                // initData, so the presenter is handed the field each time.
                loginPre.loadHistoryAcc(LoginActivity.this, accountInput);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Receives the whole current text on every change, not only the changed span.
                loginPre.verifyAccountType(accountInput.getText().toString());
                if (!TextUtils.isEmpty(passwordInput.getText().toString()) && !TextUtils.isEmpty(accountInput.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    // After any account change, the password is wiped if either field is empty.
                    // For example, deleting the last account character also empties the password,
                    // and typing an account while the password is empty leaves it empty.
                    passwordInput.setText("");
                    setCommitButtonEnabl(false);
                }
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the account field moves the cursor to the start. Returning false
                    // leaves the action unconsumed, so the default editor handling still runs.
                    accountInput.setSelection(0);
                }
                return false;
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any password edit hides the error banner. Unlike the account watcher, this one
                // never clears the other field.
                hideIllegalLayout();
                if (!TextUtils.isEmpty(passwordInput.getText().toString()) && !TextUtils.isEmpty(accountInput.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    setCommitButtonEnabl(false);
                }
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    imgDeletePwd.setVisibility(View.GONE);
                } else {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Hides the keyboard, then calls commit directly, so this path submits
                    // regardless of btnCommit's enabled state.
                    loginPre.hideSoftKeyboard(LoginActivity.this);
                    commit();
                }
                return false;
            }
        });
    }

    /**
     * 登录按钮的颜色和状态设置
     *
     * @param enable
     */
    private void setCommitButtonEnabl(boolean enable) {
        // Enabled state and styling always change together. Disabled uses circle_btn_unable_shape
        // with color_50_ffffff text.
        btnCommit.setEnabled(enable);
        if (enable) {
            btnCommit
                    .setBackgroundResource(R.drawable.circle_btn_login_selector);
            btnCommit.setTextColor(this.getResources().getColor(
                    com.garviza.veiws.R.color.white));
        } else {
            btnCommit
                    .setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(this.getResources().getColor(
                    R.color.color_50_ffffff));
        }
    }

    /**
     * 显示手机区域，
     * 有国家码时，设置手机码、国旗
     */
    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // Views update only when regionCode is set. For example, phone code 86 is shown as "+86",
        // and an empty flag URL hides the flag instead of loading it.
        if (countryCode != null && countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示国家区域，并调整异常提示栏的右边距
     */
    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
        // The banner offset is shared with hideCountry: -190dp while the country block is shown,
        // -300dp while it is hidden.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        param.rightMargin = DensityUtil.dptopx(this, -190.0F);
    }

    @Override
    public void hideCountry() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        param.rightMargin = DensityUtil.dptopx(this, -300.0F);
        countryLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyIncorrectAccountPassword(String type) {
        illegalLayout.setVisibility(View.VISIBLE);
        // The banner becomes visible for every type. Only these two types replace its text; any
        // other type keeps the previous message.
        if (type.equals("accnull")) {
            tvIllegal.setText(R.string.acc_null);
        } else if (type.equals("pwdnull")) {
            tvIllegal.setText(R.string.pwd_null);
        }
    }

    @Override
    public void notifyAccountCancellation(final String accountToken) {
        // The dialog is dismissed for either button. Only OK, labelled revoke, sends accountToken
        // to doCancellationRevoke. The two notifyRevokeCancellation callbacks below report the
        // outcome as toasts.
        CommonDialog.create(this)
                .setInfoTitle(getString(R.string.title_tips))
                .hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.login_error_cancellation_dialog))
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.revoke)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        dialog.dismiss();
                        if (btn == CommonDialog.BUTTON.OK) {
                            // 要求撤销注销
                            loginPre.doCancellationRevoke(accountToken);
                        }
                    }
                }).show();
    }

    @Override
    public void notifyRevokeCancellationSuccess() {
        toast(R.string.revoke_success);
    }

    @Override
    public void notifyRevokeCancellationFailed() {
        toast(R.string.revoke_failed);
    }

    /**
     * 登录结果的通知
     */
    @Override
    public void notifyloginResult(String loginResult) {
        // Only an exact "SUCCESS" opens the home screen and finishes this activity. Any other
        // string is shown verbatim as the banner text.
        if (loginResult.equals("SUCCESS")) {
            AppHomeActivity.toMainActivity(this);
            this.finish();
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(loginResult);
        }
    }

    @Override
    public void hideIllegalLayout() {
        // INVISIBLE keeps the banner's space in the layout, whereas the account focus listener
        // uses GONE.
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Only stores the code: the flag and phone-code views are left as they are. isOverSea
        // becomes false for phone code "86", compared ignoring case, and true for anything else.
        this.countryCode = countryCode;
        HQApplication.isOverSea = !countryCode.getPhoneCode().equalsIgnoreCase("86");
    }

    @Override
    public void selectHistoryUser() {
        // After a history entry is picked, the dropdown closes and the stored password for the
        // now-filled account is loaded.
        accountInput.dismissDropDown();
        fillPassword();
    }

    private void fillPassword() {
        // The password field gets the stored password or an empty string. The save box is only
        // ever checked here, never unchecked, so a box already checked stays checked for an
        // account with nothing stored.
        String account = accountInput.getText().toString();
        String pw = getPwByAccount(account);
        (passwordInput).setText(pw != null ? pw : "");
        if (!TextUtils.isEmpty(pw)) {
            cbSavePw.setChecked(true);
        }
    }

    private String getPwByAccount(String account) {
        Log.i(TAG, "getPwByAccount account =" + account);
        // Reads the encrypted entry for this account from the "PASSWORD" store, defaulting to
        // empty. A decryption failure is printed and returns null, exactly like a missing entry.
        String pw = SpUtil.get("PASSWORD", account, "");
        if (!TextUtils.isEmpty(pw)) {
            try {
                String decryptPw = AppSecurityHelper.getInstance(this).decryptAES(pw);
                Log.e(TAG, "user =" + account);
                return decryptPw;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "do not save pw");
        }
        return null;
    }

    @Override
    public void startVerifyCodeActivity(int verifyType) {
        // Forwards the raw account and password text, the given verify type and the current
        // countryCode to the verification screen.
        InputVerifycodeActivity.start(this, accountInput.getText().toString(), passwordInput.getText().toString(), verifyType, countryCode);
    }

    private void setLayoutSoftInput(){
        // Both params objects are captured once, changed inside the listener, and reapplied with
        // setLayoutParams.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                loginLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                // The gap in pixels between the root view and this layout decides the arrangement.
                // For example, root 1920 and layout 1100 gives 820, which is above 300, so the
                // compact 40dp and 35dp margins apply and the slogan is hidden.
                int heightDiff = loginLayout.getRootView().getHeight() - loginLayout.getHeight();
                if (heightDiff > 300) {
                    tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 40.0F), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
                    edtLayoutParams.setMargins(edtLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 35.0F), edtLayoutParams.rightMargin, edtLayoutParams.bottomMargin);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    tvSlogan.setVisibility(View.INVISIBLE);
                } else {
                    // At 300 or below, the roomier 100dp and 60dp margins and the slogan are used.
                    // btnMoreLogin is made INVISIBLE when third-party login is off.
                    tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 100.0F), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
                    edtLayoutParams.setMargins(edtLayoutParams.leftMargin, DensityUtil.dptopx(LoginActivity.this, 60.0F), edtLayoutParams.rightMargin, edtLayoutParams.bottomMargin);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    tvSlogan.setVisibility(View.VISIBLE);
                    if (!hasThirdLogin) {
                        btnMoreLogin.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any RESULT_OK result is read as a country choice, and
        // the returned code replaces countryCode for later logins.
        if (resultCode == Activity.RESULT_OK)
        {
            countryCode=(CountryCode)data.getSerializableExtra("COUNTRYCODE");
            if (countryCode!=null){
                // The phone code is shown only when non-null. The flag follows the same rule as
                // showCountryCode: loaded for a non-empty URL, hidden otherwise.
                if (countryCode.getPhoneCode()!=null){
                    tvphoneCode.setText("+" + countryCode.getPhoneCode());
                }
                if (!countryCode.getFlagUrl().isEmpty()) {
                    imgCountryFlag.setVisibility(View.VISIBLE);
                    Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
                } else {
                    imgCountryFlag.setVisibility(View.GONE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetDeveloperAcc(String accessToken, String openid, String nickName) {

    }

    @Override
    public void onGetVelravikToken(String velravikOpenId, String velravikAccToken, String userName, int expire) {
        // Goes straight to the home screen, but unlike a "SUCCESS" result it does not finish this
        // activity.
        AppHomeActivity.toMainActivity(this);
    }

    @Override
    public void onError(String error) {
        // Third-party login errors are shown as a toast using the application context.
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    protected boolean listenForceLogoutEvent() {
        return false;
    }
}
