/*
 * Settings screen for one device's cloud recording, with a record switch and a clear-cloud-videos
 * item. onCreate reads the device id from the launch intent and wires the listeners. Each onResume
 * registers a callback with CloudServiceManager, and that callback sets the switch from the cloud
 * info response. Flipping the switch or confirming the delete dialog calls CloudStoragePresenter.
 * The presenter answers through the DeviceCloudView methods below, which update the switch, the
 * progress dialog and the shared cloud state.
 */
package com.garviza.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.ActivitySetting2CloudServiceBinding;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.DeviceCloudView;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.CloudStoragePresenter;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class CloudServiceSettingActivity extends BaseActivity implements DeviceCloudView, View.OnClickListener {
    /**
     * Placeholder that onCreate replaces with the "device_id" extra, which is null if the extra is
     * absent.
     */
    public String deviceId = "DEVICE_ID";

    /**
     * Created in onCreate with this activity as its view, so every presenter result comes back
     * through the DeviceCloudView overrides.
     */
    public CloudStoragePresenter presenter;
    public static final int REQUEST_MODE = 2;
    /**
     * Replaced on every onResume; onDestroy unregisters whichever instance the field holds last.
     */
    public CacheKeyPair cloudInfoRequest;
    /**
     * Passed as the first argument of every presenter call made from this screen.
     */
    public static final int REQUEST_CODE = 27889;
    public static final String TAG = "CloudServiceSettingActivity";
    public ProgressDialog progressDialog;

    public ActivitySetting2CloudServiceBinding binding;

    /**
     * The extra key must stay "device_id", because onCreate reads the same key.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CloudServiceSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2CloudServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleText.setText(R.string.cloud_service_setting);
        binding.titlebar.backButton.setOnClickListener(v -> closeActivity(v));
        deviceId = getIntent().getStringExtra("device_id");
        presenter = new CloudStoragePresenter(this);
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CloudServiceManager.getInstance().removeLifecycleObserver(cloudInfoRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the device id with the callback that CloudServiceManager invokes when cloud info
        // for that device is available.
        cloudInfoRequest = new CacheKeyPair(deviceId, new CloudInfoCallback() {
            @Override
            public void onObserver(GetCVRsInfo2Response cvRsInfo2Response) {
                // A null response leaves the switch in whatever state it already shows.
                if (cvRsInfo2Response == null) {
                    return;
                }
                // A paid or free service counts as active, so the switch mirrors isOpenRecord().
                // Otherwise the switch is forced off and locked, and the delete item is disabled
                // only when the service was never opened, not when it has expired.
                if (cvRsInfo2Response.isOpenCloudService()
                        || cvRsInfo2Response.isFreeCloudService()) {
                    // 云服务开启着
                    Log.e(TAG, "onObserver: cloud service is open!");
                    Log.e(TAG, "onObserver: response.isOpenRecord() = <" + cvRsInfo2Response.isOpenRecord() + ">");
                    binding.calreRioItem.setSwitchAndMarkLoaded(cvRsInfo2Response.isOpenRecord());
                } else {
                    // 云服务已停用
                    binding.calreRioItem.setSwitchAndMarkLoaded(false);
                    binding.calreRioItem.setActionable(false);
                    if (cvRsInfo2Response.getCloudDetailState() == CloudDetailState.HAS_EXPIRED) {
                        ToastHelper.showShortRes(CloudServiceSettingActivity.this, R.string.dev_cloud_has_expired);
                    } else {
                        ToastHelper.showShortRes(CloudServiceSettingActivity.this, R.string.not_open_cloud);
                        binding.deleteCalreRioItem.setActionable(false);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // Marks the switch FAILED so the item can offer a reload.
                binding.calreRioItem.setState(SwitchableSettingItem.State.FAILED);
            }
        });
        // Registers against this activity as lifecycle owner, so the callback is tied to the
        // activity's lifecycle.
        CloudServiceManager.getInstance().addLifecycleObserver(this, cloudInfoRequest);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void showEmpty() {
        // The log tag marks this as the stop-service failure path; the switch goes to FAILED
        // rather than back to its previous value.
        LogUtil.d(TAG, "onStopCloudServiceFail");
        binding.calreRioItem.setState(SwitchableSettingItem.State.FAILED);
    }

    @Override
    public void showOffline() {
        // Resume-service failure path, handled the same way as the stop failure.
        LogUtil.d(TAG, "onResumeCloudServiceFail");
        binding.calreRioItem.setState(SwitchableSettingItem.State.FAILED);
    }

    @Override
    public void refreshList() {
        // Reached after a successful cloud-video removal. It waits 6000 ms on the current thread's
        // looper, then dismisses the progress dialog, posts two String events on the default
        // EventBus and shows the success toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                EventBus.getDefault().post("updateCloudMessage");
                EventBus.getDefault().post("updateCalreRio");
                ToastHelper.showShortRes(CloudServiceSettingActivity.this, R.string.remove_cloud_success);
            }
        }, 6000L);
    }

    @Override
    public void showCloudInfo(DeviceCloudInfo mDeviceCloudInfo) {

    }

    @Override
    public void showRetry() {
        // Removal failed: hides the progress dialog opened by the delete confirmation and shows a
        // single-button notice that only dismisses itself.
        dismissProgressDialog();
        CommonDialog.create(CloudServiceSettingActivity.this).hasButtonCancel(false).onDialogClick(
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON btn) {
                        dialog.dismiss();
                    }
                })
                .setInfoTitle(R.string.remove_cloud_fail).setokButtonText(R.string.know).show();
    }

    @Override
    public void hideLoading() {
        LogUtil.d(TAG, "onStopCloudServiceSuccess");
        // Stop-service success: turns the switch off and records the off state in
        // CloudServiceManager for this device.
        binding.calreRioItem.setSwitchAndMarkLoaded(false);
        CloudServiceManager.getInstance().updateCloudService(deviceId, false);
    }

    @Override
    public void onRetry() {
        LogUtil.d(TAG, "onResumeCloudServiceSuccess");
        // Resume-service success, mirroring hideLoading with true.
        binding.calreRioItem.setSwitchAndMarkLoaded(true);
        CloudServiceManager.getInstance().updateCloudService(deviceId, true);
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void close() {
    }

    @Override
    public void dismiss() {
    }

    // DeviceCloudView.setProgress is met by Activity's own final setProgress.
    public void updateProgress(int progress) {
    }

    private void closeActivity(View v) {
        finish();
    }

    public void navigateBack() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Reload handler registered on the record item in initListeners; it only puts the item
        // back into LOADING.
        binding.calreRioItem.setState(SwitchableSettingItem.State.LOADING);
    }

    public final void initListeners() {
        binding.calreRioItem.setOnReloadClickListener(this);
        // Every user toggle shows LOADING first, then asks the presenter to resume (checked) or
        // stop (unchecked) the service. The outcome arrives later through hideLoading/onRetry or
        // showEmpty/showOffline.
        binding.calreRioItem.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.calreRioItem.setState(SwitchableSettingItem.State.LOADING);
                if (isChecked) {
                    presenter.resumeCloudService2(REQUEST_CODE, deviceId, null);
                } else {
                    presenter.stopCloudService2(REQUEST_CODE, deviceId, null);
                }
            }
        });
        // Built once here and shown again on each tap of the delete item.
        CommonDialog removeDialog = CommonDialog.create(this).setInfoTitle(R.string.remove_cloud_tip2).setcancelButtonText(R.string.cancel).setokButtonText(R.string.ensure)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON clickType) {
                        if (clickType == CommonDialog.BUTTON.OK) {
                            // Order matters: the progress dialog opens before the requests, so
                            // refreshList or showRetry can dismiss it. Local push messages and
                            // records for the device are cleared before the presenter is asked to
                            // remove the cloud videos.
                            showProgressDialog();

                            LocalMessageStore localMessageStore = new LocalMessageStore(CloudServiceSettingActivity.this);
                            localMessageStore.removePushMsgsByDevice(deviceId);
                            localMessageStore.removeRecordsByDevice(deviceId);
                            presenter.removeCloudVideos(REQUEST_CODE, deviceId, 0L, 0L);
                        }
                        // Runs for either button, so Cancel simply closes the dialog.
                        dialog.dismiss();
                    }
                });
        binding.deleteCalreRioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.show();
            }
        });
    }

    public final void dismissProgressDialog() {
        // progressDialog stays null until a removal is confirmed, so the presenter callbacks may
        // arrive when no dialog exists.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgressDialog() {
        // A new dialog is created per removal, and the field keeps only the latest for
        // dismissProgressDialog.
        progressDialog = ProgressDialog.create(this);
        progressDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDialog.show();
    }
}
