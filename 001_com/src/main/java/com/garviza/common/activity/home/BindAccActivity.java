/*
 * Collects an account and password and signs in through a LoginPresenter, reporting the outcome to
 * the launching activity through startActivityForResult. The next button is enabled only while
 * both fields are non-empty, and submitting picks e-mail or phone sign-in by whether the account
 * contains '@'. Success sets RESULT_OK and finishes; the back key or back button sets
 * RESULT_CANCELED and clears the activity stack through ActivityStack2.
 */
package com.garviza.common.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityBindAccBinding;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.LoginPresenter;
import com.lanlevio.adapter.lemon.LoginView;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.zendanor.video.base.context.BaseApplication;

public class BindAccActivity extends BaseActivity implements LoginView {

    /**
     * startActivity does not read this; the request code comes from its parameter.
     */
    public static int REQUEST_CODE = 1006;
    public LoginPresenter presenter;
    public ActivityBindAccBinding binding;

    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindAccActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result code is set before the stack is cleared, so it is already in place when this
     * activity finishes.
     */
    public void cancelBind() {
        setResult(Activity.RESULT_CANCELED);
        ActivityStack2.clearAll();
    }

    @Override
    public void onConnectSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Finishes through the default handling, then also clears the rest of the activity stack via
     * cancelBind.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelBind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindAccBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        presenter = new LoginPresenter(this);
        bindTextWatchers();
        bindClickListeners();
    }

    public final void bindTextWatchers() {
        binding.etAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the same check and read both views rather than s, so an edit
                // in either field re-evaluates the button against the other one too.
                binding.btnNext.setEnabled(
                        !binding.etAcc.getText().toString().isEmpty()
                                && !binding.etPwd.getText().toString().isEmpty()
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.btnNext.setEnabled(
                        !binding.etAcc.getText().toString().isEmpty()
                                && !binding.etPwd.getText().toString().isEmpty()
                );
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public final void bindClickListeners() {
        binding.btnBack.setOnClickListener(this::onCancelClick);
        binding.btnNext.setOnClickListener(this::onConfirmClick);
    }

    public static ActivityBindAccBinding getBinding(BindAccActivity activity) {
        return activity.binding;
    }

    private void onCancelClick(View view) {
        cancelBind();
    }

    private void onConfirmClick(View view) {
        submitBind();
    }

    public void submitBind() {
        // Any '@' selects e-mail: "a@b" gives type 1, "12345" gives type 2. The area code is
        // passed as the fixed string "86" and the last two arguments are empty strings.
        boolean isEmail = binding.etAcc.getText().toString().contains("@");
        // sign-in type: 1 for e-mail, 2 for phone
        presenter.loginByEmailOrPhone(
                1,
                isEmail ? 1
                        : 2,
                "86",
                binding.etAcc.getText().toString(),
                binding.etPwd.getText().toString(),
                "", "");
    }

    @Override
    public void showError(String msg) {
        // Uses the application context rather than this activity for the toast.
        ToastUtil.showShortWithContext(BaseApplication.mContext, msg);
    }
}
