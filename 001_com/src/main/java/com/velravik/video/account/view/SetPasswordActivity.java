/*
 * Collects a new password for account creation or password reset, judges its strength as the user
 * types, and submits it through SetPasswordPresenterImpl. onCreate reads the account, verification
 * code, verify type and country code from the intent, then uses the verify type to choose the
 * title. On submit, the presenter's verifyPassword reports back through notifyIllegalPassword. An
 * accepted password triggers createAccount, and its outcome arrives in notifyCreateAccountResult.
 * A global layout listener moves the title and input up while the soft keyboard is open.
 */
package com.velravik.video.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.belvilix.util.DensityUtil;
import com.zendanor.video.util.ToastUtil;

public class SetPasswordActivity extends BaseActivity implements ISetPasswordView {
    private static final String TAG = "SetPasswordActivity";

    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    @BindView(R.id.edt_set_pwd)
    AutoCompleteTextView edtSetpwd;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.password_strength_tip)
    TextView passwordStrengthTipTxt;
    @BindView(R.id.activity_setpwd)
    RelativeLayout setPwdLayout;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;

    /**
     * Tracks whether the password text is shown; setPasswordVisible toggles between the two
     * states.
     */
    private PwdVisibility pwdVisibility = PwdVisibility.INVISIBLE;


    private SetPasswordPresenterImpl setPwdPre;

    /**
     * These three fields are static and so shared by every instance of this activity; initViews
     * overwrites them on each create.
     */
    private static String username;
    private static String verifycode;
    private static int VERIFY_TYPE = -1;
    private CountryCode countryCode;
    /** 密码中的特殊符号 */
    private static final String SYMBOLS = "`!@\"$%^*()~=#{}[];':,./?-_+|<>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        // initViews must run before initData, because initData reads the VERIFY_TYPE value that
        // initViews loads from the intent.
        initViews();
        setLayoutSoftInput();
        initData();
    }

    private void initData() {
       
        if(VERIFY_TYPE == ForgotPasswordActivity.USER_FIND_PWD_VERIFY) {
            tvTitle.setText(R.string.resetpwd);
        } else {
            tvTitle.setText(R.string.set_pwd);
        }
    }

    private void initViews() {
        username = getCurrentIntent().getStringExtra("account");
        verifycode = getCurrentIntent().getStringExtra("verifycode");
        VERIFY_TYPE = getCurrentIntent().getIntExtra("verifytype", -1);
        countryCode = (CountryCode) getCurrentIntent().getSerializableExtra("countryCode");

        setPwdPre = new SetPasswordPresenterImpl(this);
        edtSetpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtSetpwd.getText() != null) {
                    hideIllegalLayout();
                    String pwd = edtSetpwd.getText().toString();
                    boolean isWeakPwd = isWeakPassword(pwd);
                    if (isWeakPwd) {
                        setCommitButtonEnabl(false);
                        passwordStrengthTipTxt.setText(R.string.tip_weak_password);
                        passwordStrengthTipTxt.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        changePasswordStrengthTip(pwd);
                        setCommitButtonEnabl(true);
                    }
                } else {
                    setCommitButtonEnabl(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        edtSetpwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard hides it and submits, the same as tapping the
                // commit button. Returning false lets the editor continue its default Done
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setPwdPre.hideSoftKeyboard(SetPasswordActivity.this);
                    commit();
                }
                return false;
            }
        });
    }

    /**
     * 修改密码强度提示
     */
    private void changePasswordStrengthTip(String pwd) {
        boolean isStrongPassword = isStrongPassword(pwd);
        if (isStrongPassword) {
            passwordStrengthTipTxt.setText(R.string.tip_strong_password);
            passwordStrengthTipTxt.setTextColor(getResources().getColor(com.garviza.veiws.R.color.green));
        } else {
            passwordStrengthTipTxt.setText(R.string.tip_mid_strength_password);
            passwordStrengthTipTxt.setTextColor(getResources().getColor(R.color.dark_yellow));
        }
    }

    /**
     * 密码强度为强的密码
     *
     * @param pwd 密码
     * @return 强的密码 true, 否则 false
     */
    private boolean isStrongPassword(String pwd) {
        // Strong means not weak, containing a lowercase letter, an uppercase letter and a digit,
        // and containing a symbol from SYMBOLS. For example, "Abcdefg1" has all three kinds of
        // character but no symbol, so it is medium; "Abcdef1!" is strong.
        if (!isWeakPassword(pwd)) {
            if (pwd.matches(".*[a-z]+.*") && pwd.matches(".*[A-Z]+.*") && pwd.matches(".*\\d+.*")) {
                Log.d(TAG, "isStrongPassword: 大小写");
                for (String c : SYMBOLS.split("")) {
                    if (pwd.contains(c)) {
                        Log.d(TAG, "isMidStrengthPassword: contains symbol");
                        return true;
                    }
                }
                Log.d(TAG, "isStrongPassword: 没有符号");
            } else {
                Log.d(TAG, "isStrongPassword: 没有同时含有大小写数字");
            }
        }
        return false;
    }


    /**
     * 密码强度不能为弱
     *
     * @param password 密码
     * @return 弱的密码 true, 否则 false
     */
    private boolean isWeakPassword(String password) {
        // Weak means shorter than 8 characters, or made only of lowercase letters, only of
        // uppercase letters, or only of digits. For example, "abcdefgh" is weak while "abcdefg1"
        // is not.
        if (password.length() < 8) { // 长度小于8
            return true;
        }
        if (password.matches("^[a-z]+$")) {
            return true;
        }
        if (password.matches("^[A-Z]+$")) {
            return true;
        }
        if (password.matches("^\\d+$")) {
            return true;
        }
        return false;
    }


    @OnClick({R.id.img_pwd_visible})
    void setPasswordVisible() {
        if (pwdVisibility == PwdVisibility.INVISIBLE) {
            pwdVisibility = PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            // Changing the input type switches masking on or off. The cursor is then moved to the
            // end of the text, where the user expects to keep typing.
            edtSetpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (pwdVisibility == PwdVisibility.VISIBLE){
            pwdVisibility = PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            edtSetpwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        edtSetpwd.setSelection(edtSetpwd.getText().length());
    }

    @OnClick({R.id.commit})
    void commit() {
        // The loading state stays up until the presenter answers through notifyIllegalPassword.
        loading();
        setPwdPre.verifyPassword(edtSetpwd.getText().toString());
    }


    @OnClick({R.id.return_tologin})
    void returnToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void setCommitButtonEnabl(boolean enabl) {
        btnCommit.setEnabled(enabl);
        if (enabl) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    @Override
    public void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType illegalType) {
        cancelLoading();
        // PWD_LESS6 and PWD_MORE20 show a length error. PWD_ACCESS goes on to create the account
        // using the values read in initViews; countryCode must have been passed in the intent.
        if (illegalType == SetPasswordPresenterImpl.IllegalType.PWD_LESS6) {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(R.string.password_login_error_tips_less6);
        } else if (illegalType == SetPasswordPresenterImpl.IllegalType.PWD_MORE20) {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(R.string.password_login_error_tips_more20);
        } else if (illegalType == SetPasswordPresenterImpl.IllegalType.PWD_ACCESS) {
            setPwdPre.createAccount(username, edtSetpwd.getText().toString(), verifycode, countryCode.getPhoneCode(), VERIFY_TYPE);
        }
    }

    @Override
    public void notifyCreateAccountResult(String createResult) {
        cancelLoading();
        // The presenter reports success as the exact string "SUCCESS". Any other string is shown
        // to the user as the error text.
        if (createResult.equals("SUCCESS")) {
            LoginActivity.toLoginActivityregist(SetPasswordActivity.this, username);
            ToastUtil.showToast(getApplicationContext(), R.string.success);
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(createResult);
        }
    }


    @Override
    public void hideIllegalLayout() {

        illegalLayout.setVisibility(View.INVISIBLE);
    }


    public enum PwdVisibility {
        VISIBLE,
        INVISIBLE
    }


    private void setLayoutSoftInput() {

        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams)
                tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams)
                edtLayout.getLayoutParams();

        setPwdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The difference between the root view's height and this layout's height is
                // measured in pixels. When it exceeds 300, the soft keyboard is taken to be open,
                // so the title and input move up and the return-to-login link is hidden.
                int notch = setPwdLayout.getRootView().getHeight() - setPwdLayout.getHeight();
                if ( notch > 300) {  //  软件盘被打开。。。

                    // The same LayoutParams objects are changed and set again on every layout
                    // pass, so the margins always match the latest keyboard state.
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 40);
                    edtLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 35);

                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    returnLoginLayout.setVisibility(View.INVISIBLE);

                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 100);
                    edtLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 60);

                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
