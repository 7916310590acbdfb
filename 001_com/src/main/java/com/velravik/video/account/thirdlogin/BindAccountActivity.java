/*
 * Screen where the user enters an email address or phone number, requests a verification code and
 * submits it, either to bind an account (BIND_ACC) or to change the bound phone or email
 * (CHANGE_BIND_ACC). The mode comes from the launching intent and decides which presenter methods
 * the send and commit buttons call. The presenter answers through the IBindAccView callbacks,
 * which drive the resend countdown label, error toasts and the next step. Text watchers on both
 * inputs enable the buttons, and show the country row only while the account text is numeric. A
 * verified bind opens SetThirdAccPwdActivity; a verified change rewrites the cached and stored
 * user and finishes this screen and SetThirdAccPwdActivity.
 */
package com.velravik.video.account.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.cache.UserDao;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.thirdlogin.presenter.BindAccPresenterImpl;
import com.velravik.video.account.thirdlogin.view.IBindAccView;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ActivityStack;
import com.belvilix.util.DensityUtil;
import com.velravik.video.util.PatternMatchUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.List;

public class BindAccountActivity extends BaseActivity implements IBindAccView {

    /**
     * Mode values read from the fromType extra. Any other value, including the default 0 from
     * loadIntent, leaves the title unset and makes the send and commit buttons do nothing.
     */
    public static int BIND_ACC = 1001;
    public static int CHANGE_BIND_ACC = 102;

    private BindAccPresenterImpl bindAccPresenter;

    @BindView(R.id.edt_enter_account) EditText edtBindAcc;
    @BindView(R.id.edt_enter_verifycode) EditText edtVerifyCode;

    @BindView(R.id.commit) Button btnCommit;
    @BindView(R.id.btn_send) Button btnSendCode;

    @BindView(R.id.tv_titlebar_title) TextView tvTitle;

    @BindView(R.id.country_layout) RelativeLayout countryLayout;

    @BindView(R.id.tv_country_code) TextView tvphoneCode;

    @BindView(R.id.img_country_flag) ImageView imgCountryFlag;

    @BindView(R.id.ilegal_layout) RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal) TextView tvIllegal;

    /**
     * Country used for phone numbers. It starts as an empty CountryCode and is replaced by the
     * presenter's current-country callback or by the picker result. Its phone code is sent without
     * a plus sign; the "+" is only added for display.
     */
    private CountryCode countryCode = new CountryCode();

    /**
     * Set to 2105 when a send request reports the account as already registered, and reset to 0 if
     * the user then chooses to change account. onSuccessVerifyCode reads it to pick mode 101 or
     * 100.
     */
    private int isAccRegist = 0;
    /**
     * Copied from the intent in loadIntent and read on every click to choose between the bind and
     * change-bind presenter calls.
     */
    private int fromType;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        // Passes the current selection to the picker. The request code 1 is not checked in
        // onActivityResult, which accepts any RESULT_OK.
        Intent intent = new Intent(BindAccountActivity.this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.commit)
    void onClickCommit() {
        // Only the code text is passed at commit; the account text is not sent here, only with the
        // send-code request.
        if (fromType == BIND_ACC) {
            bindAccPresenter.verifyBindAccVerifyCode(1, edtVerifyCode.getText().toString());
        } else if (fromType == CHANGE_BIND_ACC) {
            bindAccPresenter.verifyChangeBindAccCheckCode(1, edtVerifyCode.getText().toString());
        }
    }

    /**
     * Entry point for callers; fromType should be BIND_ACC or CHANGE_BIND_ACC.
     */
    public static void startActivity(Context context, int fromType) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Views must be bound before loadIntent sets tvTitle and a listener on btnSendCode. The
        // presenter is created afterwards, which works because that listener only reaches it on a
        // click.
        ButterKnife.bind(this);
        loadIntent();
        bindAccPresenter = new BindAccPresenterImpl(this);
        // The reply arrives through noyifyCurrentCountryCode and replaces the empty placeholder
        // countryCode.
        bindAccPresenter.getCurrentCountryCode();
        addUsernameTextWatcher();
    }

    private void loadIntent() {
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == BIND_ACC) {
            tvTitle.setText(R.string.bind_acc);
        } else if (fromType == CHANGE_BIND_ACC) {
            tvTitle.setText(R.string.change_phone_email);
        }

        // Initial send handler. setBtnSendAble installs an identical handler each time it enables
        // the button and removes it when disabling.
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int accountType;
                boolean isMail = edtBindAcc.getText().toString().contains("@");
                if (isMail) {
                    accountType = 1;
                } else {
                    accountType = 2;
                }

                if (fromType == BIND_ACC) {
                    if (accountType == 1) {
                        bindAccPresenter.getBindAccVerifyCode(1, accountType, "", edtBindAcc.getText().toString());
                    } else {
                        bindAccPresenter.getBindAccVerifyCode(1, accountType, countryCode.getPhoneCode(), edtBindAcc.getText().toString());
                    }
                    // The countdown starts right after the request, without waiting for its reply;
                    // ticks come back through notifyResendVerifyCodeState.
                    bindAccPresenter.countDownResend(true);
                } else if (fromType == CHANGE_BIND_ACC) {
                    if (accountType == 1) {
                        bindAccPresenter.getChangeBindAccCheckCode(1, accountType, "", edtBindAcc.getText().toString());
                    } else {
                        bindAccPresenter.getChangeBindAccCheckCode(1, accountType, countryCode.getPhoneCode(), edtBindAcc.getText().toString());
                    }
                    bindAccPresenter.countDownResend(true);
                }
            }
        });


    }

    //监听输入框的内容,确定发送按钮是否可再点击
    private void addUsernameTextWatcher() {
        edtBindAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //发送按钮
                if (TextUtils.isEmpty(edtBindAcc.getText().toString())) {
                    setBtnSendAble(false);
                } else {
                    setBtnSendAble(true);
                }

                //登录按钮
                if (TextUtils.isEmpty(edtBindAcc.getText().toString()) ||
                        TextUtils.isEmpty(edtVerifyCode.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }

                String count1 = edtBindAcc.getText().toString();
                boolean isNumber = PatternMatchUtil.isNumber(count1);

                // Text that PatternMatchUtil.isNumber accepts is treated as a phone number and
                // brings up the country row; anything else hides it.
                if (isNumber) {
                    showCountry();
                } else {
                    hideCountry();
                }

                // Any edit to the account clears the illegal-input message.
                illegalLayout.setVisibility(View.GONE);
                tvIllegal.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //登录按钮
                if (TextUtils.isEmpty(edtBindAcc.getText().toString()) ||
                        TextUtils.isEmpty(edtVerifyCode.getText().toString())) {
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


    // 设置登录按钮的监听状态，监听输入框是否不为空，从而改变登录按钮的enable状态和样式
    private void setCommitButtonEnabl(boolean setEnable) {
        // The enabled state and the background/text style are always set together, so the look
        // matches clickability.
        btnCommit.setEnabled(setEnable);
        if (setEnable) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's resend countdown when the screen is destroyed.
        bindAccPresenter.countDownStop(true);
    }

    @Override
    public void startVerifyCodeActivity(int fromType) {

    }

    /**
     * Only error code 2105 is acted on; other codes are ignored. In the dialog, OK only dismisses,
     * which keeps isAccRegist at 2105 and the countdown running. Cancel resets the flag, stops the
     * countdown and restores the send button, so a different account can be entered.
     */
    @Override
    public void onGetVerifyCode(int errorcode) {
        // 2105: the account is already registered
        if (errorcode == 2105) {
            isAccRegist = 2105;
            String accountExist = edtBindAcc.getText().toString() + this.getString(R.string.already_regist_bind);
            InfoDialog.create(this).hasTitleView(false)
                    .setInfoMessage(accountExist)
                    .setokButtonText(R.string.continue_bind)
                    .setcancelButtonText(R.string.change_acc)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                            if (button == InfoDialog.BUTTON.CANCEL) {
                                isAccRegist = 0;
                                bindAccPresenter.countDownStop(false);
                                btnSendCode.setText(R.string.get_verify_code);
                                setBtnSendAble(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onErrorGetVerifyCode(String error) { //获取验证码失败
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    public void onSuccessVerifyCode() {
        // Mode 101 goes to SetThirdAccPwdActivity when the account was reported as registered, 100
        // otherwise. The account, code and selected country are passed either way.
        if (isAccRegist == 2105) { // account already registered
            SetThirdAccPwdActivity.startActivity(this, edtBindAcc.getText().toString(), edtVerifyCode.getText().toString(), 101, countryCode);
        } else {
            SetThirdAccPwdActivity.startActivity(this, edtBindAcc.getText().toString(), edtVerifyCode.getText().toString(), 100, countryCode);
        }
    }

    @Override
    public void onFailVerifyCode(String error) { //验证验证码失败

        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) { // 获取当前国家码
        // The country row is not refreshed here; the new phone code and flag appear on the next
        // showCountry call.
        this.countryCode = countryCode;
    }

    @Override
    public void notifyResendVerifyCodeState(int time) { //发送验证码倒计时
        // RESEND_CODE marks the end of the countdown and turns the button back into an enabled
        // resend button. Any other value is shown as remaining seconds with the button disabled;
        // for example, 42 shows "42s".
        if (time == BindAccPresenterImpl.RESEND_CODE) {
            btnSendCode.setText(R.string.resend);
            setBtnSendAble(true);
        } else {
            btnSendCode.setText(time + "s");
            setBtnSendAble(false);
        }
    }

    private void setBtnSendAble(boolean setEnable) {//控制发送按钮的状态和样式
        btnSendCode.setEnabled(setEnable);
        if (setEnable) {
            btnSendCode.setBackgroundResource(R.drawable.resend_selector_btn);
            btnSendCode.setTextColor(getResources().getColor(R.color.login_text));
            // Each enable replaces the click listener with one that repeats the email/phone choice
            // and the mode-specific request from loadIntent.
            btnSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int accountType;
                    boolean isMail = edtBindAcc.getText().toString().contains("@");
                    if (isMail) {
                        accountType = 1;
                    } else {
                        accountType = 2;
                    }

                    if (fromType == BIND_ACC) {
                        if (accountType == 1) {
                            bindAccPresenter.getBindAccVerifyCode(1, accountType, "", edtBindAcc.getText().toString());
                        } else {
                            bindAccPresenter.getBindAccVerifyCode(1, accountType, countryCode.getPhoneCode(), edtBindAcc.getText().toString());
                        }
                        bindAccPresenter.countDownResend(true);
                    } else if (fromType == CHANGE_BIND_ACC) {
                        if (accountType == 1) {
                            bindAccPresenter.getChangeBindAccCheckCode(1, accountType, "", edtBindAcc.getText().toString());
                        } else {
                            bindAccPresenter.getChangeBindAccCheckCode(1, accountType, countryCode.getPhoneCode(), edtBindAcc.getText().toString());
                        }
                        bindAccPresenter.countDownResend(true);
                    }
                }
            });
        } else {
            btnSendCode.setBackgroundResource(R.drawable.resend_circle_unable_btn_shape);
            btnSendCode.setTextColor(getResources().getColor(R.color.grey_999999));
            // Clearing the listener means a disabled button sends nothing, even if it receives a
            // click.
            btnSendCode.setOnClickListener(null);
        }
    }


    @Override // 当输入框是手机号码时显示国家代码列表
    public void showCountry() {
        countryLayout.setVisibility(View.VISIBLE);
        countryLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        // The error layout's right margin is -190dp while the country row is shown and -300dp when
        // it is hidden.
        param.rightMargin = DensityUtil.dptopx(this, -190);
        // Nothing is filled in until a country with a region code is known, so the empty
        // placeholder leaves the previous text and flag untouched.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            // An empty flag URL hides the flag image instead of loading one.
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override // 若输入框不是手机号码时隐藏国家代码列表
    public void hideCountry() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        param.rightMargin = DensityUtil.dptopx(this, -300);
        countryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailGetChangeBindCode(String error) {
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    public void onGetChangeBindCode() {
    }

    /**
     * After a verified change, the new account text becomes the cached user's account name. The
     * cached password is kept, the user is marked logged in and complete, and then this screen and
     * any open SetThirdAccPwdActivity are closed.
     */
    @Override
    public void onVerfyChangeCode() {
        ToastUtil.showToast(getApplicationContext(), R.string.set_success);
        User user = UserCache.getCache().getUser();
        updateUserCache(edtBindAcc.getText().toString(), user.getPassword(), true, true);
        findAndFinish();
    }

    private void updateUserCache(String newUserName, String password, boolean isLogin, boolean isPerfect) {
        // The old name must be read before the setters overwrite it, because deleteUser needs it
        // to remove the previous stored record before the updated user is saved.
        String oldUsername = UserCache.getCache().getUser().getAccountName();
        Log.e("SETTHIRDPWD", "UserCache oldUser:token: " + UserCache.getCache().getUser().getToken()
                + " username: " + oldUsername);
        UserCache.getCache().getUser().setUserAccountName(newUserName);
        UserCache.getCache().getUser().setPassword(password);
        UserCache.getCache().getUser().setLogin(isLogin);
        UserCache.getCache().getUser().setIs_perfect(isPerfect);

        UserDao.getInstance().deleteUser(oldUsername);
        UserDao.getInstance().saveOrUpdateUser(UserCache.getCache().getUser());
    }


    /**
     * Finishes every instance of this screen and of SetThirdAccPwdActivity that ActivityStack
     * reports, including the current one.
     */
    void findAndFinish() {
        Class[] finishActivity = {BindAccountActivity.class, SetThirdAccPwdActivity.class};
        for (int i = 0; i < finishActivity.length; i++) {
            List<Activity> activities = ActivityStack.findActivities(finishActivity[i]);
            for (Activity a : activities) {
                a.finish();
            }
        }
    }

    @Override
    public void onFailVerfyChangeCode(String error) {
        ToastUtil.showToast(getApplicationContext(), error);
    }

    @Override
    public void onFailConnect(String error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK updates the country. Unlike the presenter callback, the returned
        // country's phone code and flag are shown at once.
        if (resultCode == RESULT_OK) {
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccessConnect() {
    }

    @Override
    public void onFailSetPwq(String error) {

    }

    @Override
    public void onSuccessSetPwq() {

    }
}
