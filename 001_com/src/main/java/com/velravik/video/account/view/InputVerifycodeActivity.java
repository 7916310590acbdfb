/*
 * Lets the user enter a verification code sent to an email or phone account and checks it through
 * InputVerifycodePresenterImpl, with the flow chosen by the verifytype extra passed to start. The
 * presenter drives a resend countdown that calls back into notifyResendVerifyCodeState, and check
 * results come back through notifyCheckVerifyCodeResult. A successful register or password-reset
 * check forwards the same intent to SetPasswordActivity, while a device check opens the home
 * screen. The commit button is enabled only while the code field holds text, and a layout listener
 * moves the title when the soft keyboard appears.
 */
package com.velravik.video.account.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.InputVerifycodePresenterImpl;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.belvilix.util.DensityUtil;
import com.velravik.video.util.PatternMatchUtil;

/**
 * 验证码操作的activity
 * verifyType  1:get verify code when register;
 * 2:get verify code when find pwd;
 * 3:check common device
 */
public class InputVerifycodeActivity extends BaseActivity implements IInputVerifycodeView {

    @BindView(R.id.activity_inputcode)
    RelativeLayout inputcodeLayout;//root

    @BindView(butterknife.R.id.title)
    TextView tvTitle;

    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;

    @BindView(R.id.tv_sent_acc)
    TextView tvAcc;

    @BindView(R.id.edt_enter_code)
    AutoCompleteTextView edtVerifycode;

    @BindView(R.id.btn_resend)
    Button btnResend;

    @BindView(R.id.commit)
    TextView btnCommit;

    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;


    /**
     * Shows the loading state before the request, and notifyCheckVerifyCodeResult cancels it.
     * Types 1 and 2 send the code text as typed, while type 3 sends it trimmed, together with the
     * password passed to start.
     */
    @OnClick(R.id.commit)
    void commit() {
        loading();
        if (VERIFY_TYPE == 1) {
         inputVcPre.checkVerifyCode(username, countryCode.getPhoneCode(), VerifyType.USER_REGIST_VERIFY, edtVerifycode.getText().toString());
        }else if (VERIFY_TYPE == 2) {
         inputVcPre.checkVerifyCode(username, countryCode.getPhoneCode(), VerifyType.USER_FIND_PWD_VERIFY, edtVerifycode.getText().toString());
        }else if(VERIFY_TYPE == 3) {
            // check common device;
            inputVcPre.checkCommonDevice(username, prePwd, "" , "" , edtVerifycode.getText().toString().trim());
        }
    }




    /**
     * Opens the login screen and finishes this one, so it is not left behind the login screen.
     */
    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        LoginActivity.toLoginActivity(this);
        finish();
    }

    /**
     * Read from the verifytype extra, with 0 when the extra is absent. commit, the timeout dialog
     * and the success branch all switch on it.
     */
    private int VERIFY_TYPE;

    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;

    private InputVerifycodePresenterImpl inputVcPre;

    /**
     * Account as passed to start, either an email address or a digits-only phone number, and
     * PatternMatchUtil decides which.
     */
    private String username;
    /**
     * Password passed to start, used only by the common-device check.
     */
    private String prePwd;

    CountryCode countryCode;

    /**
     * Every extra written here is read back in initViews under the same key, so the keys must
     * match on both sides. CountryCode travels as a Serializable.
     */
    public static void start(Context context, String account, String pwd, int verifyType, CountryCode countryCode) {
        Intent intent = new Intent(context, InputVerifycodeActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("pwd", pwd);
        intent.putExtra("verifytype", verifyType);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verifycode);
        ButterKnife.bind(this);

        // initViews creates the presenter, so it must run before the countdown is started on the
        // next line.
        initViews();
        inputVcPre.countDownResend();

        setLayoutSoftInput();
    }

    private void initViews() {
        if (getCurrentIntent() == null) {
            finish();
        } else {
            username = getCurrentIntent().getStringExtra("account");
            VERIFY_TYPE = getCurrentIntent().getIntExtra("verifytype", 0);
            countryCode = (CountryCode) getCurrentIntent().getSerializableExtra("countryCode");
            prePwd = getCurrentIntent().getStringExtra("pwd");

            inputVcPre = new InputVerifycodePresenterImpl(this);

            // Cleared here, and the first countdown callback fills in the seconds.
            btnResend.setText("");

            // Phone accounts are shown with their dialling prefix. For example, phone code 1 and
            // account 5550123 give "+1 5550123". Email accounts are shown as they are.
            if (PatternMatchUtil.isNumber(username)) {
                tvAcc.setText("+" + countryCode.getPhoneCode() + " " + username);
            } else {
                tvAcc.setText("" + username);
            }

            edtVerifycode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides the previous error message. The commit button stays enabled
                    // only while the field has text.
                    hideIllegalLayout();
                    if (TextUtils.isEmpty(edtVerifycode.getText().toString())) {
                        setCommitButtonEnabl(false);
                    } else {
                        setCommitButtonEnabl(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
    }

    /**
     * state is either RESEND_CODE, meaning the countdown has ended, or the number of seconds left.
     */
    @Override
    public void notifyResendVerifyCodeState(int state) {
        if (state == InputVerifycodePresenterImpl.RESEND_CODE) {
            // Only the register flow warns that the code timed out, with wording picked by whether
            // the account is an email address. The dialog is skipped once the activity is
            // finishing.
            if (VERIFY_TYPE == 1) {

                String msg = PatternMatchUtil.isEmailAddress(username) ?
                        getResources().getString(R.string.verification_timeout_email) : getResources().getString(R.string.verification_timeout_phone);

                if (!isFinishing()) {
                    showDialog(this, " ", msg);
                }
            }

            btnResend.setBackgroundResource(R.drawable.resend_selector_btn);
            btnResend.setText(R.string.resend);
            btnResend.setTextColor(getResources().getColor(R.color.color_fa7b21));

            // Resend restarts the countdown first, which puts this button back into its counting
            // state. It then requests a new code by email or by phone, depending on the account's
            // format.
            btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputVcPre.countDownResend();
                    if (PatternMatchUtil.isEmailAddress(username)) {
                        inputVcPre.sendVerifycode(username, UserType.EMAIL, countryCode, VERIFY_TYPE);
                    } else if (PatternMatchUtil.isNumber(username)) {
                        inputVcPre.sendVerifycode(username, UserType.PHONE, countryCode, VERIFY_TYPE);
                    }
                }
            });
        } else {
            // For example, state 45 shows "45s" in grey. The listener is removed so that no resend
            // can fire mid-countdown.
            btnResend.setText(state + "s");
            btnResend.setBackgroundResource(R.drawable.resend_circle_unable_btn_shape);
            btnResend.setTextColor(getResources().getColor(R.color.grey_999999));
            btnResend.setOnClickListener(null);

        }
    }

    private void setCommitButtonEnabl(boolean enable) {
        btnCommit.setEnabled(enable);
        if (enable) {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_login_selector);
            btnCommit.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.color_50_ffffff));
        }
    }

    /**
     * Only the exact string "SUCCESS" counts as a pass. Any other result is shown as the error
     * text under the field.
     */
    @Override
    public void notifyCheckVerifyCodeResult(String result) {
        cancelLoading();
        if (result.equals("SUCCESS")) {
            //  忘记密码或注册
            if (VERIFY_TYPE == VerifyType.USER_FIND_PWD_VERIFY.getType() || VERIFY_TYPE == VerifyType.USER_REGIST_VERIFY.getType()) {
                // Reuses the incoming intent so that the account, pwd and verifytype extras carry
                // over to SetPasswordActivity, and adds the entered code to it.
                getCurrentIntent().setClass(this, SetPasswordActivity.class);
                getCurrentIntent().putExtra("verifycode", edtVerifycode.getText().toString());
                getCurrentIntent().putExtra("countryCode", countryCode);
                startActivity(getCurrentIntent());
                finish();
            } else if (VERIFY_TYPE == VerifyType.USER_TERMINAL_CHECK.getType()) {
                enterMain();
            }
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    /**
     * The positive button finishes this screen. The negative button has no listener, so it only
     * dismisses the dialog.
     */
    public void showDialog(final Activity context, final String title, final CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no), null);
        builder.show();
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void enterMain() {
        AppHomeActivity.toMainActivity(this);
    }

    /**
     * Back finishes this screen before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputVcPre.countDownStop();
    }

    /**
     * 设置界面布局适配 有软键盘时上方布局往上走
     */
    private void setLayoutSoftInput() {
        // The params object is fetched once, then changed and reapplied on every layout pass.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        inputcodeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 比较Activity根布局与当前布局的大小
                int heightDiff = inputcodeLayout.getRootView().getHeight() - inputcodeLayout.getHeight();
                // A height gap over 300 px is taken as the keyboard being shown. For example, a
                // root of 1920 and a layout of 1100 give 820, so the title moves up to a 40dp
                // margin and the return-to-login link is hidden. Otherwise the margin is 100dp and
                // the link shows.
                if (heightDiff > 300) { // 大小超过300px，一般为显示虚拟键盘状态
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 40) ;
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 100) ;
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
