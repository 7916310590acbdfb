/*
 * Screen for renaming a device. startActivity passes the device id as the devId extra; onCreate
 * inflates the view binding, makes the presenter, then fills the field with the current name from
 * VelravikApplication. Save checks the length and hands the new name to DeviceNamePresenter, which
 * reports back through showError or onDeviceRenamed. Both callbacks switch to the UI thread, and
 * success stores the name in the application and closes the screen.
 */
package com.garviza.common.activity.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityDeviceNameBinding;
import com.lanlevio.adapter.lemon.DeviceNameContract;
import com.lanlevio.adapter.lemon.DeviceNamePresenter;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.zendanor.video.base.context.BaseApplication;

public class DeviceNameActivity extends BaseActivity implements DeviceNameContract.View {

    public DeviceNamePresenter presenter;
    public String devId;

    public static void startActivity(Context context, String devId){
        Intent intent = new Intent(context, DeviceNameActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    public ActivityDeviceNameBinding binding;

    // 设置设备名
    public void saveDeviceName() {
        String str = binding.editRename.getText().toString();
        // The text is not trimmed, so spaces count. Length is in UTF-16 chars, so valid names have
        // 1 to 32 of them; a 33-char name stops at the next check.
        if (str.length() == 0) {
            ToastUtil.showShortWithContext(this, this.getResources().getString(R.string.device_name_null));
            return;
        }
        if (str.length() > 32) {
            ToastUtil.showShortWithContext(this, this.getResources().getString(R.string.device_name_max_char));
            return;
        }
        presenter.renameDevice(devId, str);
    }

    public final void initView() {
        // devId is null when the activity was started without the extra, and it is passed to
        // renameDevice as it is.
        devId = getIntent().getStringExtra("devId");
        binding.titlebar.titleTextview.setText(R.string.device_name);
        binding.editRename.setText(VelravikApplication.get().getDeviceName());
        binding.editRename.requestFocus();
        // Puts the cursor after the last character; getDeviceName() must be non-null here.
        binding.editRename.setSelection(VelravikApplication.get().getDeviceName().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initView and bindClickListeners, which both dereference it,
        // and presenter must exist before any save click.
        binding = ActivityDeviceNameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new DeviceNamePresenter(this);
        initView();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(view -> onBackClick(view));
        binding.saveBtn.setOnClickListener(view -> onSaveClick(view));
        binding.imgRenameClear.setOnClickListener(view -> onClearClick(view));
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    private void onSaveClick(View view) {
        saveDeviceName();
    }

    private void onClearClick(View view) {
        clearName();
    }

    public void closeActivity() {
        finish();
    }

    public void clearName() {
        binding.editRename.setText("");
    }

    @Override
    public void showError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast text is the failure string, one space, then the presenter's error
                // text.
                ToastUtil.showShortWithContext(BaseApplication.mContext, getString(R.string.set_dev_name_fail) + " "+error);
            }
        });
    }

    @Override
    public void onDeviceRenamed(String deviceName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saving the name in the application before finishing lets OfflineSettingActivity
                // show it in onResume when this screen closes.
                VelravikApplication.get().setDeviceName(deviceName);
                finish();
            }
        });

    }
}
