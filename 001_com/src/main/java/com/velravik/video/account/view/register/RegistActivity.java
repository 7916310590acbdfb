/*
 * Drives the sign-up screen: the user enters an account, may pick a country, must tick the
 * agreement, and then requests a verification code. A VerifyAccountPresenterImpl is created with
 * this activity as its view. The activity forwards text changes and the commit to the presenter,
 * and the presenter reports back through the IRegistView callbacks, which toggle the country row,
 * the error row and a progress dialog. The selected CountryCode is the state shared across these
 * paths: the presenter's default, the picker result and the commit all read or replace it. On a
 * "SUCCESS" result, control moves to InputVerifycodeActivity with the account and country.
 */
package com.velravik.video.account.view.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.account.view.DanaWebViewActivity;
import com.velravik.video.account.view.InputVerifycodeActivity;
import com.velravik.video.account.view.SelectCountryActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.util.ActivityUtil;
import com.belvilix.util.DensityUtil;
import com.velravik.video.util.HqAppConstants;
import com.zendanor.video.util.ToastUtil;

public class RegistActivity extends BaseActivity implements IRegistView {

    /**
     * Also used as the request code when starting SelectCountryActivity. onActivityResult does not
     * compare it, so any OK result is read as a country pick.
     */
    public static final int USER_REGIST_VERIFY = 1;//当前发送验证码的用户角色
    /**
     * SOFT_INPUT_STATE_DEF is only the initial value of softinputstate. SOFT_INPUT_STATE_VERIFY is
     * the value handed to InputVerifycodeActivity.start on success.
     */
    private final static int SOFT_INPUT_STATE_DEF = 0;
    private final static int SOFT_INPUT_STATE_VERIFY = 1;
    @BindView(R.id.activity_regist)
    RelativeLayout registLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.edt_create_account)
    AutoCompleteTextView edtCreateAcc;//账户/手机号/邮箱
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.commit)
    TextView btnCommit;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.btn_agreement_check)
    ImageView btnAgreeCheck;

    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    /**
     * Fetched lazily on the first hideSoftKeyboard call and reused after that.
     */
    InputMethodManager inputMethodManager;
    /**
     * Holds the progress layout built in initViews. It is shown and dismissed only by the
     * send-verifycode progress callbacks.
     */
    AlertDialog dialog;

    private VerifyAccountPresenterImpl mVerifyAccPre;
    private int softinputstate = SOFT_INPUT_STATE_DEF;
    /**
     * Starts false, so commit refuses to proceed until the agreement image has been tapped an odd
     * number of times.
     */
    private boolean mHasAgreeCheck = false;
    /**
     * Starts as an empty CountryCode until the presenter's default or a picker result replaces it.
     * showCountryCode skips its labels while getRegionCode() is still null.
     */
    private CountryCode countryCode = new CountryCode();

    public static void toRegistActivity(Context mActivity) {
        Intent intentStoreMaintenanceActivity = new Intent(mActivity, RegistActivity.class);
        mActivity.startActivity(intentStoreMaintenanceActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // bind must come after setContentView, so the ids exist, and before initViews, which
        // attaches a watcher to edtCreateAcc.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the account on every resume, including the return from the verify screen. This
        // fires the text watcher, which disables commit and calls verifyAccountType with an empty
        // string.
        edtCreateAcc.setText("");
    }

    private void initViews() {
        // The presenter is created before the text watcher is attached, because the watcher calls
        // mVerifyAccPre on every change.
        mVerifyAccPre = new VerifyAccountPresenterImpl(this);
        mVerifyAccPre.getCurrentCountryCode();
        addUsernameTextWatcher();
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        // Inflated with no parent, because the AlertDialog supplies the container when setView is
        // used.
        View layout = inflaterDl.inflate(R.layout.progressbar_layout, null);
        dialog = new AlertDialog.Builder(this).setView(layout).create();
    }

    /**
     * 选择国家
     */
    @OnClick(R.id.country_layout)
    void selectCountry() {
        Intent intent = new Intent(RegistActivity.this, SelectCountryActivity.class);
        // Passes the current selection so the picker can start from it. The chosen country returns
        // under the same "COUNTRYCODE" key in onActivityResult.
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, USER_REGIST_VERIFY);
    }

    @OnClick(R.id.commit)
    void commit() {
        // The agreement check runs first: without it only a toast appears, and neither the
        // keyboard nor the presenter is touched.
        if (!mHasAgreeCheck) {
            ToastUtil.showToast(this, R.string.read_agree_protocol);
            return;
        }
        hideSoftKeyboard(this);
        // Sends the raw account text together with the REGIST_SEND_CODE mode and whatever
        // countryCode is current at tap time.
        mVerifyAccPre.verifyAccountLegal(edtCreateAcc.getText().toString(),
            VerifyAccountPresenterImpl.REGIST_SEND_CODE, countryCode);
    }

    @OnClick(R.id.btn_agreement_check)
    void onClickAgreementCheck() {
        // Flips the flag and swaps the image in the same branch, so the picture always matches
        // mHasAgreeCheck.
        if (mHasAgreeCheck) {
            btnAgreeCheck.setImageResource(R.drawable.btn_uncheck);
            mHasAgreeCheck = false;
        } else {
            btnAgreeCheck.setImageResource(R.drawable.btn_check);
            mHasAgreeCheck = true;
        }
    }

    @OnClick(R.id.tv_service)
    void seeService() {
        Intent intent = new Intent();
        intent.putExtra("TITLE", getString(R.string.sign_up_service));
        // The same DanaWebViewActivity serves both terms and privacy; only the "TITLE" and "URL"
        // extras differ.
        intent.putExtra("URL", HqAppConstants.getUrlTerm(this));
        startActivity(intent.setClass(this, DanaWebViewActivity.class));
    }

    @OnClick(R.id.tv_private)
    void seePrivate() {
        Intent intent = new Intent();
        intent.putExtra("TITLE", getString(R.string.sign_up_private));
        intent.putExtra("URL", HqAppConstants.getUrlPrivate(this));
        startActivity(intent.setClass(this, DanaWebViewActivity.class));
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replaces countryCode, so backing out of the picker keeps the previous
        // country and labels.
        if (resultCode == Activity.RESULT_OK) {
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            // The label is "+" followed by the phone code, so a phone code of 44 shows as "+44".
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            // An empty flag URL hides the image with GONE, so it takes no space. Otherwise Glide
            // loads the URL into it.
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void addUsernameTextWatcher() {
        edtCreateAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s. An empty field gives the disabled
                // button style; any character enables it.
                if (TextUtils.isEmpty(edtCreateAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
                // Runs on every change, including the clear done in onResume, so the account type
                // is re-evaluated each keystroke.
                mVerifyAccPre.verifyAccountType(edtCreateAcc.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //设置提交按钮是否可用
    private void setCommitButtonEnabl(boolean isEnable) {
        // The enabled state, background and text colour change together, so the button never looks
        // enabled while it ignores taps.
        btnCommit.setEnabled(isEnable);
        if (isEnable) {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_login_selector);
            btnCommit.setTextColor(getResources().getColor(com.garviza.veiws.R.color.white));
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
            btnCommit.setTextColor(getResources().getColor(R.color.color_50_ffffff));
        }

    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type) {
        // The type argument is not read; every illegal type shows the same acc_illegal message.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }

    @Override
    public void hideCountry() {
        countryLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        // Uses -300dp here against -190dp in showCountryCode, so the error row's right margin
        // shifts by 110dp between the hidden and shown country states.
        params.rightMargin = DensityUtil.dptopx(this, -300.0F);
    }

    @Override
    public void registFailed() {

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
    public void sendVerifycodeResult(String msg) {
        // Only the exact string "SUCCESS" moves on to code entry; any other text is shown as the
        // error message.
        if (msg.equals("SUCCESS")) {
            // Passes the account text, an empty second argument, SOFT_INPUT_STATE_VERIFY and the
            // current country to the code-entry screen.
            InputVerifycodeActivity.start(this, edtCreateAcc.getText().toString(), "", SOFT_INPUT_STATE_VERIFY, countryCode);
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(msg);
        }
    }


    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Only stores the value; the phone code and flag labels are updated later by
        // showCountryCode or by a picker result.
        this.countryCode = countryCode;
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // A null region code means no country has been set yet, so the labels are left untouched
        // and only the row and margin change.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                imgCountryFlag.setVisibility(View.VISIBLE);
                Glide.with(RegistActivity.this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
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

    /**
     * The IMM is looked up once and cached. The hide call runs on a new thread, and any exception
     * is caught and printed, such as getCurrentFocus() returning null when no view has focus.
     */
    public void hideSoftKeyboard(final Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        }
        if (null != inputMethodManager) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

}
