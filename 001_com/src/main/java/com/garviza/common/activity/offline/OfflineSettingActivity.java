/*
 * Device settings screen with rows for the name, the room position and removing the device.
 * Launching through startActivityBoundByOther disables the name and position rows. onResume
 * rereads name and room from VelravikApplication each time, so edits made in DeviceNameActivity or
 * DevicePositionActivity appear on return. Removal goes from the confirm dialog to the loading
 * dialog to deleteDevice2, then to a listener callback. That callback ends in onDeleteSuccess or
 * showDeleteFailed, and both close the loading dialog on the UI thread.
 */
package com.garviza.common.activity.offline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityOfflineSettingBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.utils.LogUtil;

public class OfflineSettingActivity extends BaseActivity {

    /**
     * Sets the deviceIsBindedByOther extra read in onCreate; plain startActivity leaves it absent,
     * which reads as false.
     */
    public static void startActivityBoundByOther(Context context){
        Intent intent = new Intent(context,OfflineSettingActivity.class);
        intent.putExtra("deviceIsBindedByOther",true);
        context.startActivity(intent);
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,OfflineSettingActivity.class));
    }

    public ActivityOfflineSettingBinding binding;

    public boolean boundByOther;

    public void showDeleteConfirm() {
        confirmDialog = CommonDialog.create(this).setInfoTitle(R.string.confirm_delete)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON which) {
                        // Only OK starts the delete; every button, OK included, dismisses the
                        // confirm dialog.
                        if (which == CommonDialog.BUTTON.OK) {
                            onLoading();
                            deleteDevice2();
                        }
                        dialog.dismiss();
                    }
                });
        confirmDialog.show();
    }
    public CommonDialog confirmDialog;

    public void dismissLoading() {
        // getDialog may return null, in which case there is nothing to dismiss.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public final void initView(){
        binding.titlebar.titleTextview.setText(R.string.set);
        binding.nameRl.setEnabled(!boundByOther);
        binding.positionRl.setEnabled(!boundByOther);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflineSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The flag is read before initView, which uses it to enable or disable the rows.
        boundByOther = getIntent().getBooleanExtra("deviceIsBindedByOther",false);
        initView();
        bindClickListeners();
    }

    public void onLoading() {
        LoadingDialog.createDefault(this).show();
        Dialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            // Blocks dismissal by outside taps while the delete request is pending.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the rows reflect changes made on
        // screens opened from here.
        binding.nameRl.setStatusText(VelravikApplication.get().getDeviceName());
        binding.positionRl.setStatusText(VelravikApplication.get().getDeviceRoomName());
    }

    public void deleteDevice2(){
        // Only the HuaWei flavor sends a delete request. The listener's onDeviceRemoved counts as
        // success and its onDeviceAdded as failure.
        if (DataApplication.isFlavorHuaWei()){
            AppHelper.getSmartHomeManager2()
                    .deleteDevice(VelravikApplication.get().getHuaweiDeviceId(),
                            new DeviceEventListener() {
                                @Override
                                public void onDeviceRemoved(int code, String message, String data) {
                                    onDeleteSuccess();
                                }

                                @Override
                                public void onDeviceAdded(int code, String message, String data) {
                                    LogUtil.e("SmarthomeManager2", "删除失败：" + code +  " s: "+message +" s1: "+data);
                                    // For example, code 3 gives a toast of the failure string, a
                                    // space, then " -3".
                                    showDeleteFailed(" -"+code);
                                }
                            });
        }
    }


    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.nameRl.setOnClickListener(this::onDeviceNameClick);
        binding.positionRl.setOnClickListener(this::onPositionClick);
        binding.cancelBindRl.setOnClickListener(this::onDeleteClick);
    }

    private void onDeviceNameClick(View view) {
        openDeviceName();
    }

    private void  onPositionClick(View view){
        openDevicePosition();
    }

    private void onDeleteClick(View view) {
        showDeleteConfirm();
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    public void openDeviceName() {
        DeviceNameActivity.startActivity(this,VelravikApplication.get().getHuaweiDeviceId());
    }

    public void openDevicePosition(){
        DevicePositionActivity.startActivity(this);
    }

    public void showDeleteFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShortWithContext(getApplicationContext(), getString(R.string.delete_dev_fail)+" "+message);
            }
        });
    }

    public void onDeleteSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShortRes(getApplicationContext(), R.string.delete_dev_success);
                // ActivityStack2.clearAll runs after the toast is queued; this screen does not
                // call finish itself on success.
                ActivityStack2.clearAll();
            }
        });
    }
}
