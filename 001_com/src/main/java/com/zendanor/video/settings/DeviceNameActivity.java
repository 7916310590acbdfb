/*
 * Lets the user rename a device. The screen reads the device id from the launching intent and
 * fills the edit box with the name held by the application object. On save it checks the text,
 * then hands the id and name to the presenter. The presenter answers through the success or
 * failure callback, and each callback runs its work on the UI thread. Success stores the new name
 * in the application object and closes the screen; failure shows a toast with the error text
 * appended.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityDeviceNameBinding;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;

import com.lanlevio.adapter.lemon.ToastUtil;

import xd.DeviceNameView;

import com.lanlevio.adapter.lemon.DeviceNamePresenter;

public class DeviceNameActivity extends BaseActivity implements DeviceNameView {
    public ActivityDeviceNameBinding binding;
    public DeviceNamePresenter presenter;

    public String deviceId;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceNameActivity.class);
        // The key "devId" must match the one read in initView, or deviceId stays null there.
        intent.putExtra("devId", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new DeviceNamePresenter(this);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
        deviceId = getIntent().getStringExtra("devId");
        binding.titleBar.titlebarTitle.setText(R.string.device_name);
        binding.etDeviceName.setText(VelravikApplication.get().getDeviceName());
        binding.etDeviceName.requestFocus();
        // Puts the cursor after the last character of the prefilled name, so typing appends to it
        // instead of replacing it.
        binding.etDeviceName.setSelection(VelravikApplication.get().getDeviceName().length());
    }

    public final void initListener() {
        binding.titleBar.titlebarBack.setOnClickListener(v -> DeviceNameActivity.this.onBackClicked(v));
        binding.btnSave.setOnClickListener(v -> DeviceNameActivity.this.onSaveClicked(v));
        binding.ivClear.setOnClickListener(v -> DeviceNameActivity.this.onClearClicked(v));
    }

    private void onBackClicked(View view) {
        exitPage();
    }

    private void onSaveClicked(View view) {
        saveName();
    }

    private void onClearClicked(View view) {
        clearInput();
    }

    public void exitPage() {
        finish();
    }

    public void clearInput() {
        binding.etDeviceName.setText("");
    }

    public void saveName() {
        String name = binding.etDeviceName.getText().toString();
        // Empty text, for example right after the clear button, only shows a toast; no request is
        // sent.
        if (name.length() == 0) {
            ToastUtil.showMessage(this, getResources().getString(R.string.device_name_null));
            return;
        }
        // Counts UTF-16 chars: a 32-char name passes, a 33-char name is rejected with a toast.
        if (name.length() > 32) {
            ToastUtil.showMessage(this, getResources().getString(R.string.device_name_max_char));
            return;
        }

        // Reached only for 1 to 32 characters. The application's stored name is not changed here;
        // that waits for onSetDeviceNameSuccess.
        presenter.setDeviceName(deviceId, name);
    }

    @Override
    public void onSetDeviceNameSuccess(final String name) {
        // Storing the name and finishing are posted to the UI thread, so the callback can be
        // invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VelravikApplication.get().setDeviceName(name);
                finish();
            }
        });
    }

    @Override
    public void onSetDeviceNameFailed(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context and appends the error after a space, e.g. "<fail
                // text> timeout".
                ToastUtil.showMessage(BaseApplication.mContext,
                        BaseApplication.mContext.getString(R.string.set_dev_name_fail) + " " + error);
            }
        });
    }
}
