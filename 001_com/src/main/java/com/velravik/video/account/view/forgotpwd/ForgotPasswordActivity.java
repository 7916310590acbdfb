/*
 * Drives the forgot-password screen, where the user enters an account, can pick a country dialing
 * code, and asks for a verification code. The activity is the view half of a presenter pair. It
 * hands input to IVerifyAccountPresenter: an account-type check on every edit and a legality check
 * on commit. The presenter calls back through the IForgotPasswordView methods to show or hide the
 * country row, the error banner and the progress dialog. The countryCode field is written by the
 * presenter callback and by the country picker result, and is read when committing and when moving
 * on. A global-layout listener shifts margins and hides hints while the soft keyboard appears
 * open.
 */
package com.velravik.video.account.view.forgotpwd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.IVerifyAccountPresenter;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.base.context.BaseActivity;
import com.belvilix.util.DensityUtil;

public class ForgotPasswordActivity extends BaseActivity implements IForgotPasswordView {

    private final static String TAG = "forgotPwdLayoutActivity";
    /**
     * 找回密码时传给验证码页面的验证类型
     */
    public static int USER_FIND_PWD_VERIFY = 2;
    @BindView(R.id.activity_forgotpwd)
    RelativeLayout forgotPwdLayout;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.tv_forgottips)
    TextView tvForgotTips;
    @BindView(R.id.edt_forgot_account)
    AutoCompleteTextView edtForgotAcc;
    @BindView(R.id.commit)
    TextView btnCommit;
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;
    private String mUsername = "";
    /**
     * Progress dialog built in initViews from progressbar_layout. It is shown and dismissed only
     * through showSendVerifycodeProgressBar and hideSendVerifycodeProgressBar.
     */
    AlertDialog dialog;
    /**
     * Starts as an empty CountryCode so showCountryCode can query it before a real value arrives.
     * It is replaced by noyifyCurrentCountryCode and by a RESULT_OK from the country picker, and
     * is sent with every commit.
     */
    private CountryCode countryCode = new CountryCode();
    private IVerifyAccountPresenter verifyAccPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Views must be bound before initViews, which attaches the text watcher to edtForgotAcc.
        // resumeData runs after that, so prefilling the username fires the watcher, which enables
        // the commit button and runs an account-type check.
        ButterKnife.bind(this);
        initViews();
        resumeData();
        setLayoutSoftInput();
    }

    private void initViews() {
        verifyAccPre = new VerifyAccountPresenterImpl(this);
        verifyAccPre.getCurrentCountryCode();
        addUsernameTextWatcher();
        //init progress bar dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null);
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
    }

    private void resumeData() {
        if (getIntent() != null) {
            // The caller may pass the account under the "username" extra. When the extra is
            // absent, getStringExtra gives null, which the isEmpty check below treats like an
            // empty string.
            mUsername = getIntent().getStringExtra("username");
        }
        if (!TextUtils.isEmpty(mUsername)) {
            edtForgotAcc.setText(mUsername);
            // Puts the cursor after the prefilled text so typing continues at the end.
            edtForgotAcc.setSelection(mUsername.length());
        }
        edtForgotAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field both has focus and holds text. Losing
                // focus or emptying the field hides it.
                if (hasFocus && !TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick(R.id.commit)
    void commit() {
        // Hides the clear icon first, then hands the raw account text, the FORGOT_SEND_CODE mode
        // and the current countryCode to the presenter.
        imgDeleteAcc.setVisibility(View.GONE);
        verifyAccPre.verifyAccountLegal(edtForgotAcc.getText().toString(), VerifyAccountPresenterImpl.FORGOT_SEND_CODE, countryCode);
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        // The current selection travels under the "COUNTRYCODE" key, and onActivityResult reads
        // the chosen one back under the same key.
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    /**
     * 清空账号文本
     */
    @OnClick(R.id.img_delete_account)
    void onClickDeleteAcc() {
        edtForgotAcc.setText("");
    }

    /**
     * 点击返回到登录页面
     */
    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        finish();
    }

    /**
     * 添加用户名文本框监听事件
     */
    private void addUsernameTextWatcher() {
        edtForgotAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // At this point the field still holds the text from before the edit, so this sets
                // the button from the old text. onTextChanged below sets it again from the new
                // text.
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-runs the presenter's account-type check on the full current text.
                // Empty text then hides the clear icon and disables commit, while any text shows
                // the icon and enables commit.
                verifyAccPre.verifyAccountType(edtForgotAcc.getText().toString());
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps the enabled state and the look together. Enabled uses the login selector background
     * with white text; disabled uses the unable shape with color_50_ffffff text.
     */
    private void setCommitButtonEnabl(boolean isEnabled) {
        btnCommit.setEnabled(isEnabled);
        if (isEnabled) {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_login_selector);
            btnCommit.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.color_50_ffffff));
        }
    }

    private void setLayoutSoftInput() {
        // These LayoutParams objects are captured once and changed on every layout pass. They are
        // then set back on the views so the new margins take effect.
        final RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams paramsEdit = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        forgotPwdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // heightDiff is the root view height minus this layout's height, in pixels, and
                // stands for the space the keyboard covers. For example, a root of 1920 and a
                // layout of 1100 give 820, which is above 300, so the compact layout applies; a
                // diff of 50 restores the full layout.
                int heightDiff = forgotPwdLayout.getRootView().getHeight() - forgotPwdLayout.getHeight();
                Log.e(TAG, "forgotPwdLayout.getRootView().getHeight() "
                        + forgotPwdLayout.getRootView().getHeight()
                        + " heightDiff "
                        + heightDiff);
                // Above 300 px, the title and input move up to top margins of 40dp and 35dp, and
                // the return link and tip are hidden. Diffs from 100 to 300 change nothing, so
                // whichever state was last applied stays.
                if (heightDiff > 300) {
                    Log.e(TAG, "keyboard opened" + paramsTitle.topMargin + " " + paramsTitle.topMargin);
                    paramsTitle.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 40.0F);
                    paramsEdit.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 35.0F);
                    tvTitle.setLayoutParams(paramsTitle);
                    edtLayout.setLayoutParams(paramsEdit);
                    returnLoginLayout.setVisibility(View.INVISIBLE);
                    tvForgotTips.setVisibility(View.INVISIBLE);
                }
                // Below 100 px, the 100dp and 60dp margins and both hidden views come back.
                if (heightDiff < 100) {
                    Log.e(TAG, "keyboard closed" + paramsTitle.topMargin + " " + paramsTitle.topMargin);
                    Log.e(TAG, "keyboard closed");
                    paramsTitle.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 100.0F);
                    paramsEdit.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 60.0F);
                    tvTitle.setLayoutParams(paramsTitle);
                    edtLayout.setLayoutParams(paramsEdit);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                    tvForgotTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showSendVerifycodeProgressBar() {
        dialog.show();
    }

    @Override
    public void hideSendVerifycodeProgressBar() {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK replaces countryCode with the picker's selection, whatever the request
        // code. It then shows "+" plus the phone code and loads the flag with Glide only when the
        // flag URL is non-empty, otherwise hiding the flag.
        if (resultCode == Activity.RESULT_OK) {
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendVerifycodeResult(String result) {
        // Only the exact string "SUCCESS" moves on: it opens InputVerifycodeActivity with the
        // account text, an empty string, verify type USER_FIND_PWD_VERIFY and the country code.
        // Any other string is shown as the error text in the banner.
        if (result.equals("SUCCESS")) {
            InputVerifycodeActivity.start(this, edtForgotAcc.getText().toString(), "", USER_FIND_PWD_VERIFY, countryCode);
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Stores the presenter's country code; later commits and the picker intent use it.
        this.countryCode = countryCode;
    }

    @Override
    public void hideCountry() {
        // Hides the country row and sets the error banner's right margin to -300dp, compared with
        // -190dp in showCountryCode.
        countryLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        params.rightMargin = DensityUtil.dptopx(this, -300.0F);
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // A CountryCode with no region code, such as the initial empty one, leaves the code text
        // and flag as they are. Only the row becomes visible.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        params.rightMargin = DensityUtil.dptopx(this, -190.0F);
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType illegal) {
        // Every IllegalType value shows the same acc_illegal string.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }
}
