/*
 * A password screen for an account signed in through a third-party login, run in one of three
 * modes chosen by the "from" extra: confirming a password to connect an existing email or phone,
 * setting a password for a newly registered account, or checking the current password before
 * changing the bound account. The static startActivity helpers put the username, verification
 * code, mode and optional country code into the Intent. In onCreate, loadIntent reads them back
 * before initViews picks the title and tip text. A commit click sends the typed password to one of
 * two presenters, which report back through the IBindAccView and IVerifyPwdView callbacks.
 * Successes move on to the home or bind-account screen, and failures show an inline message or a
 * toast.
 */
package com.velravik.video.account.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.cache.UserDao;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.thirdlogin.presenter.BindAccPresenterImpl;
import com.velravik.video.account.thirdlogin.presenter.VerifyPwdPresenterImpl;
import com.velravik.video.account.thirdlogin.view.IBindAccView;
import com.velravik.video.account.thirdlogin.view.IVerifyPwdView;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.zendanor.video.util.ToastUtil;

//为第三方账号设置或确认密码，或在更换绑定前验证当前密码
public class SetThirdAccPwdActivity extends BaseActivity implements IBindAccView, IVerifyPwdView {

    /**
     * Mode values passed as "from". They decide both the screen text in initViews and which
     * request onClickCommit makes.
     */
    public static final int NEW_REGIST_ACC = 100;
    public static final int ALREADY_ACC = 101;
    public static final int CHANGE_ACC = 102;

    /**
     * The mode read from the Intent defaults to 0 when absent, which matches no branch, so the
     * title and tip keep their layout text and commit sends nothing.
     */
    private int from;

    /**
     * Starts hidden and flips on each tap of the eye icon.
     */
    private SetPasswordActivity.PwdVisibility pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;

    private String username;
    /**
     * Code from the earlier verification step, forwarded with the password when connecting or
     * setting it.
     */
    private String verifyCode;

    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.edt_set_pwd)
    AutoCompleteTextView edtSetpwd;
    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.tv_setpwd_tip)
    TextView tvSetpwdTip;


    /**
     * Only set by the five-argument startActivity overload. The other overload leaves it null.
     */
    private CountryCode countryCode;

    private BindAccPresenterImpl bindAccPresenter;
    private VerifyPwdPresenterImpl verifyPwdPresenter;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.commit)
    void onClickCommit() {
        // Each mode sends the field's current text, and only the ALREADY_ACC branch reads
        // countryCode, for its phone code.
        if (from == ALREADY_ACC) {
            bindAccPresenter.connectEmailOrPhone(1, verifyCode, edtSetpwd.getText().toString(), "", countryCode.getPhoneCode());
        } else if (from == NEW_REGIST_ACC) {
            bindAccPresenter.setBindAccPassword(1, edtSetpwd.getText().toString(), verifyCode);
        } else if (from == CHANGE_ACC) {
            // A correct password leads to onSuccessVerify, and a wrong one to onFailVerify.
            verifyPwdPresenter.verifyUserPwd(1, edtSetpwd.getText().toString());
        }
    }


    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible() {
        if (pwdVisibility == SetPasswordActivity.PwdVisibility.INVISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            // Shows the text as plain characters, and the eye icon changes to match.
            edtSetpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (pwdVisibility == SetPasswordActivity.PwdVisibility.VISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            edtSetpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        edtSetpwd.setSelection(edtSetpwd.getText().length());
    }

    /**
     * Starts the screen without a country code, so countryCode will be null there.
     */
    public static void startActivity(Context context, String username, String verifyCode, int from) {
        Intent intent = new Intent(context, SetThirdAccPwdActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String username, String verifyCode, int from, CountryCode countryCode) {
        Intent intent = new Intent(context, SetThirdAccPwdActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("from", from);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_third_acc_pwd);
        ButterKnife.bind(this);
        // The Intent must be read before initViews, which branches on from. The presenters are
        // built last but still before any click can reach onClickCommit.
        loadIntent();
        initViews();
        bindAccPresenter = new BindAccPresenterImpl(this);
        verifyPwdPresenter = new VerifyPwdPresenterImpl(this);
    }

    private void loadIntent() {
        username = getIntent().getStringExtra("username");
        verifyCode = getIntent().getStringExtra("verifyCode");
        from = getIntent().getIntExtra("from", 0);
        countryCode = (CountryCode) getCurrentIntent().getSerializableExtra("countryCode");
    }

    private void initViews() {
        if (from == ALREADY_ACC) {
            tvTitle.setText(R.string.confirm_pwd);
            tvSetpwdTip.setText(R.string.confirm_pwd_tip);

        } else if (from == NEW_REGIST_ACC) {
            tvTitle.setText(R.string.set_pwd);
            tvSetpwdTip.setText(R.string.set_pwd_tip);

        } else if (from == CHANGE_ACC) {
            tvTitle.setText(R.string.change_phone_email);
            // Shows the account currently bound, read from the cached user, between two string
            // resources.
            String tip = getString(R.string.current_bind) + UserCache.getCache().getUser().getAccountName() + getString(R.string.change_bind_tip);
            tvSetpwdTip.setText(tip);
        }
        edtSetpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commit is enabled only while the field is non-empty, and every edit clears the
                // previous error message.
                if (TextUtils.isEmpty(edtSetpwd.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
                illegalLayout.setVisibility(View.GONE);
                tvIllegal.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Also swaps the background and text colour, so the disabled state looks grey.
     */
    private void setCommitButtonEnabl(boolean enable) {
        btnCommit.setEnabled(enable);
        if (enable) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
            btnCommit.setTextColor(getResources().getColor(R.color.login_text));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onSuccessSetPwq() {
        // Opens the home screen, then saves the cached user with the username and this password,
        // marked as logged in and perfected.
        AppHomeActivity.startActivityWithRefresh(this, 2);
        updateUserCache(username, edtSetpwd.getText().toString(), true, true);
    }

    /**
     * Updates the in-memory user, then deletes the stored record under the old account name before
     * saving. This way a changed name does not leave its old entry behind.
     */
    private void updateUserCache(String accountName, String password, boolean isLogin, boolean is_perfect) {
        String oldAccount = UserCache.getCache().getUser().getAccountName();
        UserCache.getCache().getUser().setUserAccountName(accountName);
        UserCache.getCache().getUser().setPassword(password);
        UserCache.getCache().getUser().setLogin(isLogin);
        UserCache.getCache().getUser().setIs_perfect(is_perfect);
        UserDao.getInstance().deleteUser(oldAccount);
        UserDao.getInstance().saveOrUpdateUser(UserCache.getCache().getUser());
    }


    @Override
    public void onFailSetPwq(String info) {
        // Set and connect failures show the message inline, and it stays until the next edit
        // clears it.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(info);

    }

    @Override
    public void onSuccessConnect() {
        AppHomeActivity.startActivityWithRefresh(this, 2);
    }

    @Override
    public void onFailConnect(String info) {
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(info);
    }

    @Override
    public void onGetVerifyCode(int from) {

    }

    @Override
    public void onErrorGetVerifyCode(String info) {

    }

    @Override
    public void onFailVerifyCode(String info) {

    }

    @Override
    public void onSuccessVerifyCode() {

    }


    @Override
    public void onGetChangeBindCode() {

    }

    @Override
    public void onFailGetChangeBindCode(String info) {

    }

    @Override
    public void notifyResendVerifyCodeState(int leftTime) {

    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {

    }

    @Override
    public void showCountry() {

    }

    @Override
    public void hideCountry() {

    }

    @Override
    public void startVerifyCodeActivity(int verifyType) {
        // Hands the username, the typed password and the country code (possibly null) to the
        // code-entry screen.
        InputVerifycodeActivity.start(this, username, edtSetpwd.getText().toString(), verifyType, countryCode);
    }

    @Override
    public void onVerfyChangeCode() {

    }

    @Override
    public void onFailVerfyChangeCode(String info) {

    }

    @Override
    public void onSuccessVerify() {
        // A correct current password opens the bind-account screen in change-binding mode.
        BindAccountActivity.startActivity(SetThirdAccPwdActivity.this, BindAccountActivity.CHANGE_BIND_ACC);
    }

    @Override
    public void onFailVerify(String info) {
        // Verify failures appear as a toast rather than in the inline error area.
        ToastUtil.showToast(getApplicationContext(), info);
    }
}
