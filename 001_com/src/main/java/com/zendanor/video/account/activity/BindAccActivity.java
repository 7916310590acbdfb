/*
 * Collects an account and password, and enables the next button only while both fields hold text.
 * It sends them to LoginPresenter as a login request. The caller starts it for a result, and the
 * presenter answers through the LoginView callbacks: showError shows a toast, and onConnectSuccess
 * returns RESULT_OK and finishes. Cancel and the back key both set RESULT_CANCELED and call
 * ActivityStack2.clearAll.
 */
package com.zendanor.video.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanlevio.adapter.lemon.LoginView;

import com.garviza.common.databinding.ActivityBindAccBinding;
import com.lanlevio.adapter.lemon.LoginPresenter;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.zendanor.video.util.ToastUtil;

public class BindAccActivity extends BaseActivity implements LoginView {

    /**
     * Not read anywhere here; startActivity takes its request code from the caller instead.
     */
    public static int REQUEST_CODE_BIND = 1006;

    private ActivityBindAccBinding binding;
    private LoginPresenter presenter;

    /**
     * Each watcher recomputes the state from both fields, not just the one that changed, so typing
     * in one field cannot enable the button while the other is empty. Example: account "a" with
     * password "" gives false; typing "x" into the password then gives true.
     */
    private void addInputWatchers() {
        binding.etAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.btnNext.setEnabled(!binding.etAcc.getText().toString().isEmpty() && !binding.etPwd.getText().toString().isEmpty());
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
                binding.btnNext.setEnabled(!binding.etAcc.getText().toString().isEmpty() && !binding.etPwd.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onCancelClick(View view) {
        cancelBinding();
    }

    private void onSubmitClick(View view) {
        submitBinding();
    }

    private void initListener() {
        binding.btnBack.setOnClickListener(this::onCancelClick);
        binding.btnNext.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Started for a result. Only onConnectSuccess sets RESULT_OK for the caller's requestCode.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindAccActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(BaseApplication.mContext, message);
    }

    @Override
    public void onConnectSuccess() {
        setResult(RESULT_OK);
        this.finish();
    }

    void submitBinding() {
        presenter.loginByEmailOrPhone(1, binding.etAcc.getText().toString().contains("@") ? 1 : 2, "86", binding.etAcc.getText().toString(), binding.etPwd.getText().toString(), "", "");
    }

    void cancelBinding() {
        setResult(RESULT_CANCELED);
        ActivityStack2.clearAll();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        ActivityStack2.clearAll();
    }


    /**
     * The binding must exist before addInputWatchers and initListener run, since both dereference
     * its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindAccBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new LoginPresenter(this);
        addInputWatchers();
        initListener();
    }

}
