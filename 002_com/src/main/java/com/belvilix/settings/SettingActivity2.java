/*
 * Settings screen for one doorbell device. startActivity passes a device id, and loadIntent looks
 * it up in DeviceCache. onCreate binds views, builds the presenters and the row status helpers,
 * then starts the cloud requests; onResume reloads alias, position, device properties and overlay
 * state each time the screen returns. Presenters answer through the many view callbacks
 * implemented here, which fill rows that switch between loading, value and reload. Switches that
 * send requests are guarded, by detaching their listener or by a one-shot flag, so values set from
 * the device or reverted after a failed request send nothing back.
 */
package com.belvilix.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Utils;
import com.belvilix.account.privacy.BubbleTipsHelper;
import com.belvilix.account.privacy.InstallGuideStatusHelper;
import com.belvilix.account.privacy.RecordModeStatusHelper;
import com.belvilix.account.privacy.TermOfServiceStatusHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.FaceDecorateActivity;
import com.belvilix.localfile.localfile.FileExplore;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.message.DoorBellReportActivity;
import com.belvilix.message.ProgressDialog;
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.settings.ai.PhysicsMoveActivity;
import com.belvilix.settings.caaskit.CaasKitManager;
import com.belvilix.settings.configure.IRNightActivity;
import com.belvilix.settings.denytermservice.HelpCenterActivity;
import com.belvilix.settings.denytermservice.InstructionsActivity;
import com.belvilix.settings.denytermservice.ServiceTermActivity;
import com.belvilix.settings.disturbing.UndisturbedModeActivity;
import com.belvilix.settings.fastmessage.SettingFastActivity;
import com.belvilix.settings.history.HistoryPresenter;
import com.belvilix.settings.history.IHistoryView;
import com.belvilix.settings.lan.LanSettingActivity;
import com.belvilix.settings.meetime.MeeTimeActivity;
import com.belvilix.settings.meetime.MeeTimePresenter;
import com.belvilix.settings.message.MessageSettingActivity;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.model.PirDayPlans;
import com.belvilix.settings.model.SettingModelImpl;
import com.belvilix.settings.model.WorkDayPlans;
import com.belvilix.settings.pisition.presenter.PositionPreImpl;
import com.belvilix.settings.pisition.view.IPositionView;
import com.belvilix.settings.presenter.AiDeviceLitionPresenterImpl;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DeviceWorkPresenter;
import com.belvilix.settings.presenter.DeviceWorkPresenterImpl;
import com.belvilix.settings.presenter.NorleZoPresenterImpl;
import com.zendanor.video.settings.configure.view.NorleZoView;
import com.belvilix.settings.presenter.SettingPresenterImpl;
import com.belvilix.settings.product.SettingProductActivity;
import com.belvilix.settings.product.SettingProductView;
import com.belvilix.settings.product.model.SettingProductModelImpl;
import com.belvilix.settings.product.presenter.SettingIotProductPresenter;
import com.belvilix.settings.product.presenter.SettingIotProductPresenterImpl;
import com.belvilix.settings.rename.RenameView;
import com.belvilix.settings.rename.presenter.RenamePresenter;
import com.belvilix.settings.rename.presenter.RenamePresenterImpl;
import com.belvilix.settings.tinkle.DoorBellTinkleActivity;
import com.belvilix.settings.unit.SettingsCompat;
import com.belvilix.tip.BellConnectDialog;
import com.belvilix.tip.CallEnhanceDialog;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.EditDialog;
import com.belvilix.tip.ShootingIntervalUpgradeDialog;
import com.belvilix.tip.TamperWarmingDialog;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.FileUtils;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.PropertyUtil;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.AiDeviceLitionView;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DeviceWorkView;
import com.belvilix.widget.DevicePositionDialog;
import com.belvilix.widget.OpenpermissionDialog;
import com.belvilix.widget.StatusSwitch;
import com.belvilix.widget.StatusText;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements nine presenter view interfaces; callbacks for data this screen has no row for are
 * left with empty bodies.
 */
public class SettingActivity2 extends DoorBellBaseActivity implements GetDeviceOnlineTypeView, DeviceWorkView,
        RenameView, DeviceDpsView, IPositionView, IHistoryView, NorleZoView, SettingView, SettingProductView {
    /**
     * Intent extra key for the device id, prefixed with the class name so it is unlikely to
     * collide with other extras.
     */
    public static final String KEY_DEVICE_ID = SettingActivity2.class.getName() + ".KEY_DEVICE_ID";
    private static final String TAG = "SettingActivity2";
    /**
     * Message codes handled by UIhandler. WAITTIME_INIT and WAITTIME_ONE are also values of
     * waiTime, which onGetDeviceOnlineTypeSuccess sends back as a message code when the device is
     * suspended.
     */
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int ONLINE = 2;
    public static final int WAITTIME_OFFINE = 3;
    public static final int GET = 4;
    /**
     * Value stored in setType by setDeviceWorkStatus; it equals GET, but GET is only a handler
     * message code and the two are used in separate places.
     */
    public static final int WORK = 4;

    /**
     * Device looked up by loadIntent from DeviceCache; it stays null when the id is not cached,
     * and onResume then closes all doorbell activities.
     */
    private Device mDevice;

    private String mDeviceId;

    /**
     * Passed to IRNightActivity as the IR state; no code in this class assigns it after this
     * initializer, so it is always 0 here.
     */
    private int mIrState = 0;

    @BindView(R.id.tv_FirmwareVersion)
    TextView tvFirmwareVersion;
    /**
     * Rename presenter, built in initPresenter and detached in onDestroy; its progress comes back
     * through onRenameStart, onRenameSucc and onRenameFail.
     */
    private RenamePresenter mPresenter;

    @BindView(R.id.name_next)
    ImageView ivNameNext;
    @BindView(R.id.next_)
    ImageView ivPositionNext;
    @BindView(R.id.ll_not_show_when_share)
    LinearLayout llNotShowWhenShare;
    /**
     * Opens the product page for this device without the share-device check that the name and
     * position rows make.
     */
    @OnClick(2131296501)
    void onClickEnterprise() {
        SettingProductActivity.startActivity(this, mDeviceId);
    }

    @OnClick(2131296948)
    void onClickPosition() {
        // Share devices cannot change the position, so for them the tap does nothing.
        if (!DeviceHelper.isShareDevice(mDevice)) {
            showDevicePositionWindow();
        }
    }
    @OnClick(2131296502)
    void onClickName() {
        if (!DeviceHelper.isShareDevice(mDevice)) {
            showEditNameWindow();
        }
    }
    @OnClick(2131297040)
    void onClickFirmwareVersion() {
        try {
            if (!DeviceHelper.isShareDevice(mDevice)) {
                Intent intent = new Intent();
                // The firmware screen is started by explicit component in another package;
                // startActivity throws when no such activity exists, and the catch keeps that from
                // ending the settings screen.
                intent.setComponent(new ComponentName("com.garviza.smarthome","com.velravik.video.settings.rom.DoorBellFirmwareActivity"));
                intent.putExtra("device_id", mDeviceId);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }   @Override
        public void onRenameStart() {
            LoadingDialog.createDefault(SettingActivity2.this).show();
            // Touching outside cancels the loading dialog, and the cancel listener then cancels
            // the rename task, so the dialog and request end together.
            LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
            LoadingDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mPresenter.cancelRenameTask();
                }
            });
        }

        @Override
        public void onRenameSucc() {
            Log.d(TAG, "onRenameSucc onRenameSucc=");
            LoadingDialog.getDialog().dismiss();
            // deviceAlias already holds the new name, set by showEditNameWindow before the
            // request, so the label only copies it.
            nameTv.setText(deviceAlias);
        }

        @Override
        public void onRenameFail() {
            Log.d(TAG, "onRenameSucc onRenameFail=");
            LoadingDialog.getDialog().dismiss();
            // The label still shows the previous name, so reading it back undoes the early update
            // of deviceAlias; the next edit dialog then starts from the name the device still has.
            deviceAlias = nameTv.getText().toString();
            ToastUtil.showToast(VelravikApplication.mContext, getResources().getString(R.string.set_alias_faled));
        }


    /**
     * Any failure puts the power-saving, tamper and human-detection rows into the reload state
     * (2), the same state the success path uses for a missing property.
     */
    @Override
    public void getDeviceDpsFail(String error) {
        ToastUtil.showToast(getApplicationContext(), R.string.network_error0);
        powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);
        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
        humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);
    }

    @Override
    public void setDeviceDpsFail(String error) {
    }

    @Override
    public void setDeviceWorkSuccess(int workStatus) {
        // Status 2 is the value sent when the power-saving switch is checked, so the player's
        // static power-saving flag becomes true; any other status clears it.
        if (workStatus != 2) {
            DoorBellVideoFragment.setPowerSaving(false);
        } else {
            DoorBellVideoFragment.setPowerSaving(true);
        }
    }

    /**
     * Reads of the work status and clear-data results have no row on this screen, so these
     * callbacks are empty.
     */
    @Override
    public void getDeviceWorkSuccess(int workStatus) {
    }

    @Override
    public void onClearDeviceDataSuccess() {
    }

    @Override
    public void onClearDeviceDataFail() {
    }

    @Override
    public void getDeviceWorkFail(String error) {
    }

    @Override
    public void setDeviceWorkFail(String error) {
        // Flips the switch back after the request failed; the flag makes the listener skip this
        // one change, so the opposite status is not sent to the device.
        isPowerSavingCustom = true;
        powerSavingSwitch.setChecked(!powerSavingSwitch.isChecked());
        ToastUtil.showToast(SettingActivity2.this, R.string.set_fail);

    }

    @Override
    public void onGetRomVer(String romVer) {
        // "error" is the failure value the presenter delivers; the firmware label then keeps its
        // previous text.
        if (!romVer.equals("error")) {
            tvFirmwareVersion.setText(romVer);
        }
    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {
        // The listener is removed first, so setting the switch from the device value below sends
        // no work-status request. It is attached again only when a valid value was read, so after
        // a missing value the switch sends nothing until a reload succeeds.
        powerSavingSwitch.setOnCheckedChangeListener(null);
        // PCN devices use their own property keys and hold work and tamper values as plain
        // numbers, while the other family holds the work plan as a JSON string.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
            if (map.get(DpsModel.D_W_P_PCN.getType()) != null) {
                if (map.get(DpsModel.D_W_P_PCN.getType()).value != null) {
                    // The value is read through Number, so a boxed 2 or 2.0 both give type 2,
                    // which checks the switch and turns the application's power-saving flag on.
                    int type = ((Number) map.get(DpsModel.D_W_P_PCN.getType()).value).intValue();
                    Log.e("zzq", "map.get(DpsModel.D_W_P_PCN.getType()).Type  :" + type);
                    if (type != 2) {
                        powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                        powerSavingSwitch.setChecked(false);
                        VelravikApplication.get().setPowerSaving(false);
                    } else {
                        powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                        powerSavingSwitch.setChecked(true);
                        VelravikApplication.get().setPowerSaving(true);
                    }
                    // Checking sends work status 2 and unchecking sends 1; a change caused by
                    // setDeviceWorkFail reverting the switch is skipped once through
                    // isPowerSavingCustom.
                    powerSavingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isPowerSavingCustom) {
                                isPowerSavingCustom = false;
                                return;
                            }
                            if (isChecked) {
                                setDeviceWorkStatus(2);
                            } else {
                                setDeviceWorkStatus(1);
                            }
                        }
                    });
                    powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                } else {
                    powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);
                }
            } else {
                powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);
            }
            if (map.get(DpsModel.A_R_A_S_PCN_DEV.getType()) != null) {
                if (map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value != null) {
                    Log.e("zzq", "map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).Value  :" + map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value);
                    int status = ((Number) map.get(DpsModel.A_R_A_S_PCN_DEV.getType()).value).intValue();
                    // Detached while the switch is set from the device value, so
                    // oneLitionCheckedChanged neither shows the warning dialog nor sends a
                    // request.
                    tamperSwitch.setOnCheckedChangeListener(null);
                    // 0 shows the tamper alarm off; any other number shows it on.
                    if (status == 0) {
                        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                        tamperSwitch.setChecked(false);
                    } else {
                        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                        tamperSwitch.setChecked(true);
                    }
                    tamperSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> oneLitionCheckedChanged(buttonView, isChecked));
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                } else {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
                }
            } else {
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);
            }
            if (map.get(DpsModel.D_P_W_P_PCN.getType()) != null) {
                if (map.get(DpsModel.D_P_W_P_PCN.getType()).value != null) {
                    // The plan is a JSON string; only its top-level status is read, and 1 shows
                    // open. The row's loading state is left to the interval property read at the
                    // end of this method.
                    PirDayPlans pirDayPlans = new Gson().fromJson((String) map.get(DpsModel.D_P_W_P_PCN.getType()).value, PirDayPlans.class);
                    int status = pirDayPlans.status;
                    boolean isOpen = status == 1;
                    tvHumanDetection.setText(isOpen ? R.string.feature_open : R.string.feature_closed);
                } else {
                    humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);
                }
            } else {
                humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);
            }
        } else {
            if (map.get(DpsModel.D_W_P.getType()) != null) {
                if (map.get(DpsModel.D_W_P.getType()).value != null) {
                    // The JSON is parsed once for the null check and again into workDayPlans. The
                    // first day plan's status sets the switch, and a null or empty list shows the
                    // reload state.
                    if (new Gson().fromJson((String) map.get(DpsModel.D_W_P.getType()).value, WorkDayPlans.class) != null) {
                        WorkDayPlans workDayPlans = gson.fromJson((String) map.get(DpsModel.D_W_P.getType()).value, WorkDayPlans.class);

                        if (workDayPlans.dayplans != null && !workDayPlans.dayplans.isEmpty() && workDayPlans.dayplans.get(0) != null) {
                            int type = workDayPlans.dayplans.get(0).status;
                            Log.e("zzq", "map.get(DpsModel.D_W_P.getType()).Type  :" + type);
                            if (type != 2) {
                                powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                                powerSavingSwitch.setChecked(false);
                                VelravikApplication.get().setPowerSaving(false);
                            } else {
                                powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                                powerSavingSwitch.setChecked(true);
                                VelravikApplication.get().setPowerSaving(true);
                            }
                            powerSavingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isPowerSavingCustom) {
                                        isPowerSavingCustom = false;
                                        return;
                                    }
                                    if (isChecked) {
                                        setDeviceWorkStatus(2);
                                    } else {
                                        setDeviceWorkStatus(1);
                                    }
                                }
                            });
                            powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 1);
                        } else {
                            powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);

                        }
                    } else {
                        powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);

                    }

                } else {
                    powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);

                }
            } else {
                powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 2);

            }
            if (map.get(DpsModel.A_R_A_S.getType()) != null) {
                if (map.get(DpsModel.A_R_A_S.getType()).value != null) {
                    Log.e("zzq", "map.get(DpsModel.A_R_A_S.getType()).Value  :" + map.get(DpsModel.A_R_A_S.getType()).value);
                    int status = ((Number) map.get(DpsModel.A_R_A_S.getType()).value).intValue();
                    tamperSwitch.setOnCheckedChangeListener(null);
                    if (status == 0) {
                        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                        tamperSwitch.setChecked(false);
                    } else {
                        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                        tamperSwitch.setChecked(true);
                    }
                    tamperSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> oneLitionCheckedChanged(buttonView, isChecked));
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 1);
                } else {
                    tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);

                }
            } else {
                tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 2);

            }
            if (map.get(DpsModel.D_P_W_P.getType()) != null) {
                if (map.get(DpsModel.D_P_W_P.getType()).value != null) {
                    PirDayPlans pirDayPlans = gson.fromJson((String) map.get(DpsModel.D_P_W_P.getType()).value, PirDayPlans.class);
                    // Open if any day plan has status 1; closed when none does.
                    tvHumanDetection.setText(R.string.feature_closed);
                    for (int i = 0; i < pirDayPlans.dayplans.size(); i++) {
                        if (pirDayPlans.dayplans.get(i).status == 1) {
                            tvHumanDetection.setText(R.string.feature_open);
                            break;
                        }
                    }
                    humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 1);
                } else {
                    humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);

                }
            } else {
                humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);

            }


        }

        // This block runs last for both device families, so the interval property alone decides
        // whether the human-detection row ends in the value state (1) or the reload state (2),
        // whatever the day-plan blocks set before.
        if (map.get(DpsModel.PIR_INTERVAL_DURATION.getType()) != null && map.get(DpsModel.PIR_INTERVAL_DURATION.getType()).value != null) {
            // The cast needs the value to arrive as a Double.
            double pirTime = (double) map.get(DpsModel.PIR_INTERVAL_DURATION.getType()).value;
            // The stored interval is the device value plus 6; for example 14.0 gives 20, one of
            // the three values onClickHumanDetection accepts.
            shootingIntervalTimes = (int) pirTime + 6;
            android.util.Log.e(TAG, "getDeviceDpsSuccess: 获取到的侦测间隔为 " + shootingIntervalTimes);
            humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 1);

        } else {
            humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 2);

        }
    }

    /**
     * Handles user changes of the tamper switch. A change caused by setAiDeviceSetLitionFail
     * reverting the switch is skipped once. Turning on first shows a warning dialog: its negative
     * button sets isLitionCustom and unchecks the switch, so that revert is skipped too, and its
     * positive button sends status 1. Turning off sends 0 at once.
     */
    private void oneLitionCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isLitionCustom) {
            isLitionCustom = false;
            return;
        }
        if (isChecked) {
            TamperWarmingDialog.newInstance(new TamperWarmingDialog.Callback() {
                @Override
                public void onNegative(DialogFragment dialogFragment) {
                    isLitionCustom = true;
                    buttonView.setChecked(false);
                }

                @Override
                public void onPositive(DialogFragment dialogFragment) {
                    dialogFragment.dismissAllowingStateLoss();
                    setDeviceLitionStatus(1);
                }
            }).show(getSupportFragmentManager(), null);
        } else {
            setDeviceLitionStatus(0);
        }

    }

    /**
     * Called before the delete request and in onDeviceDeleted; this screen shows no separate
     * loading state for it.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onDeviceDeleted() {
        // Pre-auth data is cleared first; the rest is posted with runOnUiThread, so it works from
        // whichever thread the presenter reports on.
        PreAuthStorageHelper.getInstance().clearPreAuth();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                Log.e(TAG, "DELETE onDeviceDeleted");
                // Resets the stored per-device values: the default number becomes the text "null"
                // and the active flag -1, which getMeetTimeStatus reads as not set.
                GlobalPrefs.getPreferences(VelravikApplication.get()).putString("MEET_DEFAULT_NUMBER_" + mDeviceId, "null");
                GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("MEET_IS_ACTIVE" + mDeviceId, -1);
                TermOfServiceStatusHelper.denyTermsAsOwner(mDeviceId);
                RecordModeStatusHelper.clearRecordModeStatus(mDeviceId);
                //清除安装指导
                InstallGuideStatusHelper.clearInstallGuideStatus(mDeviceId);
                //清除小泡泡提示
                BubbleTipsHelper.clearBubbleTipsStatus(mDeviceId);

                ToastUtil.showToast(getApplicationContext(), R.string.delete_success);
                // Closes every doorbell activity on the stack, this one included, then sends a
                // broadcast with the action "refresh".
                DoorBellActivityStack.clearAll();

                Intent intent = new Intent("refresh");
                sendBroadcast(intent);
            }
        });

    }

    /**
     * Deletes the media and data storage directories recursively on an RxJava io worker, so the
     * file walk runs off the calling thread.
     */
    private void deleteAllFiles() {
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                File mediaStorage = new File(FileUtils.getMediaStorageAbsPath());
                File dataStorage = new File(FileUtils.getDataStorageAbsPath());
                Log.d(TAG, "call: deleteAllFiles media=" + mediaStorage.getAbsolutePath() + "; data=" + dataStorage.getAbsolutePath());
                FileUtils.deleteDirectoryRecursion(mediaStorage);
                FileUtils.deleteDirectoryRecursion(dataStorage);
            }
        });
    }

    public void deleteDir(String path) {
        File dir = new File(path);
        // The gallery id is passed only when the application holds gallery info with a non-null
        // id; otherwise null is passed.
        ServiceTermActivity.deleteDirWihtFile(dir, VelravikApplication.get().getDeviceGalleryId() != null && VelravikApplication.get().getDeviceGalleryId().getGallery_id() != null ? VelravikApplication.get().getDeviceGalleryId().getGallery_id() : null);
    }

    @Override
    public void onDeviceDeletedFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_fail);
            }
        });
    }

    @Override
    public void onCaasKitInfo(GetDevCaasInfoResult result) {

        // When the device supports the kit, the menu row is shown and its status text is filled
        // from stored preferences; otherwise the row is hidden.
        if (result.isCaasKitSupported()) {
            // MeeTime支持
            meeTimeMenuLayout.setVisibility(View.VISIBLE);
            getMeetTimeStatus();
        } else {
            meeTimeMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCaasKitInfoError(Throwable tr) {
        Log.e(TAG, "获取畅连通话是否支持，状态异常：", tr);
    }

    @OnClick(2131296522)
    void onClickBack() {
        finish();
    }

    /**
     * Information dialog whose single button only dismisses it.
     */
    private void showRomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.rom_ver_is_lastest);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(2131296499)
    void onClickDelete() {
        // The share state is recorded when the dialog opens; the delete request itself is sent
        // only after the user confirms.
        isShareDev = DeviceHelper.isShareDevice(mDevice);
        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle(getResources().getString(R.string.delete_device));
        dialog.setDesc(getResources().getString(R.string.unbind_carema_dialog_desc));
        dialog.setOkButton(getResources().getString(R.string.delete), getResources().getColor(R.color.unbind_carema_red));
        dialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                // The outcome arrives in onDeviceDeleted or onDeviceDeletedFail; the log line
                // carries the device id only through LogUtil.fuzzy.
                onLoading();
                Log.save(TAG, String.format("user ensure delete device, device = %s", LogUtil.fuzzy(mDeviceId)));
                mSettingPresenter.deleteDevice(mDeviceId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Entry point for this screen; loadIntent reads the id back under KEY_DEVICE_ID.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity2.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * This screen shows nothing for the callbacks from here to onGetDeviceLocation, so their
     * bodies are empty.
     */
    @Override
    public void onGetRomVerError(Throwable error) {

    }

    @Override
    public void onGetAqiSN(String SN) {

    }

    @Override
    public void onSetNorleZoStatus() {
    }

    @Override
    public void onGetSecurityState(boolean securityState) {
    }

    @Override
    public void onGetNorleZoStatus(NorleZoStatus norleZoStatus) {
    }

    @Override
    public void onMotionError(String error) {
    }

    @Override
    public void onGetTemperatureUnit(List<TemperatureUnit> temperatureUnitList, TemperatureUnit currentUnit) {
    }

    @Override
    public void onGetProductFailed() {

    }

    @Override
    public void onFirmwaveInfo(String json) {
    }

    @Override
    public void onFormatSDStart() {
    }

    @Override
    public void onFormatSDProgress(int percent) {
    }

    @Override
    public void onFormatSDSucc() {
    }

    @Override
    public void onFormatSDFailure(String error) {
    }


    @Override
    public void onGetSN(String SN) {
    }

    public enum ScanType {
        ADD_DEVICE, SHARE_DEVICE,
    }

    /**
     * Rejects a whole insertion when it contains any character other than ASCII letters, digits,
     * underscore or CJK ideographs from U+4E00 to U+9FA5. Returning "" drops the insertion and
     * returning null keeps it unchanged, so pasting "ab_1" is kept while pasting "ab-1" inserts
     * nothing.
     */
    private final InputFilter inputFilter = new InputFilter() {
        private final Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            }
            return "";
        }
    };
    @Override
    public void onGetProductType(String type) {
    }

    @Override
    public void onCheckCurtain(String error) {
    }

    @Override
    public void onGetEnterpriseThumnail(String enterpriseLogo) {
    }

    @Override
    public void onGetProducer(String producer) {

    }

    @Override
    public void onGetHasPush(Boolean hasPush) {

    }


    @Override
    public void onGetIpAddress(String json) {
    }

    @Override
    public void onGetHqfrsStatus(int status) {
    }

    @Override
    public void onGetIpFailed(Throwable throwable) {
    }

    @Override
    public void onGetMAC(String json) {
    }

    @Override
    public void onGetNightMode(NightModeSwitch modeSwitch) {
    }

    @Override
    public void onGetDeviceDetailError(Throwable throwable) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int event, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int event, String e) {

    }

    @Override
    public void onGetDeviceLocation(String location) {

    }

    @OnClick(R.id.power_saving_mode_reload)
    void onClickReload() {
        // Only the power-saving row shows loading, but the reply still updates every row it has
        // data for.
        powerSavingStatue.setStatusSwitchShow(powerSavingStatue, 0);
        int traceId = BaseRequest.createTraceId();
        // All device-property keys of the device family are asked for, so the other rows keep a
        // valid state.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.D_W_P_PCN.getType(), DpsModel.A_R_A_S_PCN_DEV.getType(), DpsModel.D_P_W_P_PCN.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.D_W_P.getType(), DpsModel.A_R_A_S.getType(), DpsModel.D_P_W_P.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
        }
    }

    /**
     * Same keys as onClickReload in another order; the order does not matter because
     * getDeviceDpsSuccess looks each key up in the reply map.
     */
    @OnClick(2131297026)
    void reloadHumanDetection() {
        humanDetectionStatue.setStatusTextShow(humanDetectionStatue, 0);
        int traceId = BaseRequest.createTraceId();
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.PIR_INTERVAL_DURATION.getType(), DpsModel.D_P_W_P_PCN.getType(), DpsModel.D_W_P_PCN.getType(), DpsModel.A_R_A_S_PCN_DEV.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.PIR_INTERVAL_DURATION.getType(), DpsModel.D_P_W_P.getType(), DpsModel.D_W_P.getType(), DpsModel.A_R_A_S.getType()});

        }
    }

    @Override
    public void setDeviceDpsSuccess(int type) {
    }

    private ScanType mScanType = ScanType.ADD_DEVICE;
    int setType;
    /**
     * Characters are already limited by inputFilter. A name longer than 32 characters or an empty
     * one is refused with a toast and the dialog stays open, and a name equal to the current one
     * ignoring case closes the dialog without any request.
     */
    private void showEditNameWindow() {
        EditDialog dialog = EditDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.device_setting_naming));
        dialog.setDialogAttributes(Gravity.BOTTOM, deviceAlias);
        dialog.setEditInputFilter(inputFilter);
        dialog.show();
        dialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View view, EditDialog.BUTTON btn, String data) {
                if (btn == EditDialog.BUTTON.OK) {
                    // String length counts UTF-16 units, so 33 letters are refused and 32
                    // accepted.
                    if (data.length() > 32) {
                        ToastUtil.showToast(SettingActivity2.this, R.string.set_name_max_tip);
                    } else if (data.getBytes().length == 0) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                    } else {
                        if (deviceAlias.equalsIgnoreCase(data)) {
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            // The alias is updated before the request so onRenameSucc can show it.
                            // On failure onRenameFail restores it from the label, which still
                            // shows the old one.
                            deviceAlias = data;
                            mPresenter.reName(mDeviceId, data);
                        }
                    }
                } else if (btn == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * dPosition takes the choice before the request. onSetPositionFail resets it from the
     * application's room name, and onSetPositionSucc stores the new name in the application and on
     * the label.
     */
    private void showDevicePositionWindow() {
        DevicePositionDialog dialog = DevicePositionDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.device_position));
        dialog.setSelect(VelravikApplication.get().getDeviceRoomName());
        dialog.setList(VelravikApplication.get().getRoomNameList());
        dialog.show();
        dialog.onDialogClick(new DevicePositionDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(DevicePositionDialog dialog, View view, DevicePositionDialog.BUTTON btn, String data) {
                if (btn == DevicePositionDialog.BUTTON.OK) {
                    dPosition = data;
                    // Which application-held device id is sent depends on the build flavor.
                    if (VelravikApplication.isFlavorHuaWei()) {
                        poisitionPresenter.setPosition(VelravikApplication.get().getHuaweiDeviceId(), data, SettingActivity2.this);
                    } else {
                        poisitionPresenter.setPosition(VelravikApplication.get().getDeviceId_2(), data, SettingActivity2.this);
                    }
                    dialog.dismiss();
                } else if (btn == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * The start and end time fields default to 0:00, and nothing in this class changes them.
     */
    private int DEFAULT_MINUTE = 0;
    private int startHour = 00;
    private int startMinute = DEFAULT_MINUTE;
    private int endHour = 0;
    private int endMinute = DEFAULT_MINUTE;


    @OnClick(2131296496)
    void onClickFast() {
        SettingFastActivity.startActivity(SettingActivity2.this, mDeviceId);
    }

    @OnClick(2131296495)
    void onClickCallEnhance() {
        // The OK button opens the system Settings app in a new task; whichever button is pressed,
        // the dialog is closed afterwards.
        callEnhanceDialog = CallEnhanceDialog.create(this)
                .onDialogClick(new CallEnhanceDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CallEnhanceDialog dialog, View view, CallEnhanceDialog.BUTTON btn) {
                        if (btn == CallEnhanceDialog.BUTTON.OK) {
                            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }
                        dialog.dismiss();
                    }
                });
        callEnhanceDialog.show();
    }

    @OnClick(R.id.menu_mee_time_layout)
    void onClickMeeTimeLayout() {
        // Needs a device id and kit support from CaasKitManager; the static active flag set by
        // getMeetTimeStatus or onResume is passed along.
        if (mDeviceId != null) {
            if (kitManager.isDeviceCaasSupported()) {
                MeeTimeActivity.startActivity(this, mDeviceId, VelravikApplication.isMeeTimeAcvite);
            } else {
                Log.i(TAG, "CAAS kitManager.isDeviceCaasSupported()");
            }
        }
    }

    @OnClick(2131296497)
    void onClickCheckFloatWin() {
        // Opens the system overlay-permission page for this app's package; onResume reads the new
        // state through checkFloatWinPermission when the user returns.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + VelravikApplication.get().getPackageName()));
        startActivity(intent);
    }

    @OnClick(R.id.about_rl)
    void onClickAbout() {
        AboutUsActivity.startActivity(this);
    }

    @OnClick(2131296638)
    void onClickFaceRecognition() {
        FaceDecorateActivity.startActivity(this, mDeviceId);
    }

    @OnClick(2131296876)
    void onClickHumanDetection() {
        // -1 means the interval property has not been read yet, and the tap does nothing. Only
        // intervals 20, 40 or 60 (device values 14, 34 or 54 before the +6 in getDeviceDpsSuccess)
        // open the motion screen; any other loaded value shows the upgrade dialog.
        if (shootingIntervalTimes == -1) {
        } else if (Arrays.asList(20, 40, 60).contains(shootingIntervalTimes)) {
            PhysicsMoveActivity.startActivity(this, mDeviceId);
        } else {
            new ShootingIntervalUpgradeDialog().show(getSupportFragmentManager(), null);
        }
    }

    @OnClick(2131296494)
    void onClickBellConnect() {
        new BellConnectDialog().show(getSupportFragmentManager(), null);
    }

    @OnClick(2131296601)
    void onClickDoorbellReport() {
        ExtsKt.startActivity(this, DoorBellReportActivity.class);
    }

    @OnClick(2131297051)
    void onClickDisTurbLayout() {
        UndisturbedModeActivity.startActivity(this, mDeviceId);
    }

    @OnClick(2131296498)
    void onClickIndlampSetting() {
        IRNightActivity.startActivity(this, mDeviceId, mIrState);
    }
    @OnClick(2131296333)
    void onClickPhoto() {
        FileExplore.startActivity(this);
    }

    @OnClick(R.id.deny_term_service_rl)
    void onClickService() {
        ServiceTermActivity.startActivity(this, mDeviceId);
    }

    @OnClick(2131297056)
    void onClickInstructions() {
        InstructionsActivity.startActivity(this);
    }

    @OnClick(R.id.rl_help_center)
    void onClickHelpCenter() {
        String help;
        // reset_disable=0 is sent only for one build flavor on an owned device; every other case
        // sends 1.
        if (VelravikApplication.isFlavorHuaWei() && !DeviceHelper.isShareDevice(mDevice)) {
            help = "&reset_disable=0";

        } else {
            help = "&reset_disable=1";

        }
        // Two language pages are passed, each with the current time as its t parameter, so each
        // open requests a distinct address.
        HelpCenterActivity.start(this, "https://help.example/app-web/help/db003/index.html?lang=zh-hans&is_plugin=0&t=" + System.currentTimeMillis() + help, "https://help.example/app-web/help/db003/index.html?lang=en-us&is_plugin=0&t=" + System.currentTimeMillis() + help, getString(R.string.setting_help_center));
    }

    @OnClick(R.id.doorbell_setting_set)
    void onClickDoorbellSetting() {
        DoorBellTinkleActivity.startActivity(this, mDeviceId);
    }

    @OnClick(2131296464)
    void onClickNetConfig() {
        LanSettingActivity.startActivity(this, mDeviceId);
    }

    @BindView(R.id.base_title_1)
    TextView tvBaseTitle1;
    private boolean isShareDev;
    @Override
    public void onSetPositionSucc(final String out) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The application's room name is updated first, so onResume and the next position
                // dialog show the new value.
                VelravikApplication.get().setDeviceRoomName(out);
                devicePosition.setText(out);
            }
        });
    }

    @Override
    public void onSetPositionFail() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_fail);
                // dPosition returns to the last saved room name.
                dPosition = VelravikApplication.get().getDeviceRoomName();
            }
        });
    }

    @BindView(R.id.tv_face_recognition)
    TextView tvFaceRecognition;
    @BindView(R.id.reload_face_recognition)
    TextView reloadFaceRecognition;
    @BindView(R.id.progress_face_recognition)
    ProgressBar progressFaceRecognition;
    private StatusText faceRecognitionStatus;
    @BindView(R.id.tv_human_detection)
    TextView tvHumanDetection;
    @BindView(R.id.reload_human_detection)
    TextView reloadHumanDetection;
    @BindView(R.id.progress_human_detection)
    ProgressBar progressHumanDetection;
    private StatusText humanDetectionStatue;
    @BindView(R.id.power_saving_mode_switch)
    Switch powerSavingSwitch;
    @BindView(R.id.power_saving_mode_reload)
    TextView powerSavingReload;
    @BindView(R.id.progress_power_saving_mode)
    ProgressBar powerSaving;
    StatusSwitch powerSavingStatue;
    @BindView(R.id.tamper_alarm_switch)
    Switch tamperSwitch;
    @BindView(R.id.tamper_alarm_reload)
    TextView tamperReload;
    @BindView(R.id.progress_tamper_alarm)
    ProgressBar tamperCloud;
    StatusSwitch tamperAlarmStatue;
    @OnClick(R.id.tamper_alarm_reload)
    public void tamperCloud() {
        // Only the tamper row shows loading; the request asks for the full key set of the device's
        // family, so the other rows refresh too.
        tamperAlarmStatue.setStatusSwitchShow(tamperAlarmStatue, 0);
        int traceId = BaseRequest.createTraceId();
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.A_R_A_S_PCN_DEV.getType(), DpsModel.D_W_P_PCN.getType(), DpsModel.D_P_W_P_PCN.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
        } else {
            deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.A_R_A_S.getType(), DpsModel.D_W_P.getType(), DpsModel.D_D_N_D_P.getType(), DpsModel.D_P_W_P.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
        }
    }

    @OnClick(2131296880)
    public void getPushSetting() {
        ExtsKt.startActivity(this, MessageSettingActivity.class);
    }

    @BindView(R.id.progress_cloud_stop)
    ProgressBar progressCloud;
    @BindView(R.id.reload_cloud_stop)
    TextView tvCloudReload;
    @BindView(R.id.doorbell_cloud_text)
    TextView tvCloud;
    @BindView(R.id.tv_cloud_status)
    TextView tv_cloud_status;
    private StatusText historyStatue;
    @OnClick(2131296431)
    public void onClickCloud() {
        // Opens the cloud order page only after onHandleCloudInfo has succeeded once; the service
        // type comes from the device's first product type.
        if (mDevice != null&&loadCloudServiceStatusSuccess) {
            OrderDetailWebViewActivity.startActivityForAddService(this, mDeviceId, DeviceHelper.getServiceType(mDevice.getProductTypes().get(0)), mDevice.getAlias(), ClassCodeUtil.convertClassCode(mDevice.getDeviceType()), false, 0);
        }
    }

    /**
     * Starts three independent requests: cloud state, answered by onHandleCloudInfo or
     * onHandleCloudInfoFail; pause status of the cloud service, answered by
     * onGetCloudServiceStatusSuccess or onGetCloudServiceStatusFailed; and the online type. Both
     * rows enter the loading state first, which needs the helpers built in initPresenter.
     */
    private void getCloudState() {
        calreRioStatus.setStatusSwitchShow(calreRioStatus, 0);
        historyStatue.setStatusTextShow(historyStatue, 0);
        historyPresenter.getCloudState(mDeviceId);
        historyPresenter.isCloudServicePaused(213, mDeviceId, 1);
        getDeviceOnlineTypePresenter.getDeviceOnlineTypeFirstTime(mDeviceId);
    }

    @OnClick(R.id.reload_cloud_stop)
    public void reloadCloud() {
        // Reloads only the cloud-state row; the pause-status row reloads through
        // reloadCalreRioState.
        historyStatue.setStatusTextShow(historyStatue, 0);
        historyPresenter.getCloudState(mDeviceId);
    }

    @OnClick(R.id.power_cloud_record_reload)
    public void reloadCalreRioState() {
        calreRioStatus.setStatusSwitchShow(calreRioStatus, 0);
        historyPresenter.isCloudServicePaused(213, mDeviceId, 1);
    }

    @Override
    public void onGetDeviceAlias(String alias) {
        // Keeps the label and deviceAlias in step, since the rename dialog compares new input
        // against deviceAlias.
        nameTv.setText(alias);
        deviceAlias = alias;
    }

    @BindView(R.id.rlFirmware)
    RelativeLayout rlFirmware;
    @BindView(R.id.tv_position_value)
    TextView devicePosition;
    @BindView(R.id.device_info_title_red_dot)
    ImageView deviceInfoTitleDot;
    @BindView(R.id.velravik_setting_iot_name_rl)
    RelativeLayout devNameRl;
    @BindView(R.id.velravik_setting_indlamp_rl)
    RelativeLayout indlampRl;
    @BindView(R.id.deny_term_service_rl)
    RelativeLayout deny_term_service_rl;
    @BindView(R.id.remove_cloud_rl)
    RelativeLayout removeCloudRl;
    @BindView(R.id.stop_cloud_rl)
    RelativeLayout stopCloudRl;
    @BindView(R.id.doorbell_setting_set)
    RelativeLayout settingSet;
    @BindView(R.id.rl_help_center)
    RelativeLayout rl_help_center;
    @BindView(R.id.velravik_net_config_rl)
    RelativeLayout netConfigRl;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.album_rl)
    RelativeLayout albumRl;

    @BindView(R.id.toggle_auto_play)
    Switch autoSwitch;
    /**
     * Detection interval checked by onClickHumanDetection; -1 until getDeviceDpsSuccess reads the
     * interval property.
     */
    int shootingIntervalTimes = -1;
    /**
     * 修改设备所在分区
     */
    String dPosition;
    CallEnhanceDialog callEnhanceDialog;
    /**
     * Sends resume or stop for cloudChannal. It is created in initView but attached only by the
     * cloud-status callbacks, each time after they set the toggle themselves.
     */
    private CompoundButton.OnCheckedChangeListener mCloudSwitchListener;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    /**
     * Current alias shown on the name row; rename input is compared with it, and onRenameFail
     * restores it from the label.
     */
    String deviceAlias;
    CommonDialog commonDialog;
    CloudDetailState cloudDetailState;
    private SettingPresenterImpl mSettingPresenter;
    private SettingIotProductPresenter mSettingIotProductPresenter;
    private DeviceWorkPresenter workPresenter;
    private DeviceDpsPresenter deviceDpsPresenter;
    private GetDeviceOnlineTypePztImpl getDeviceOnlineTypePresenter;
    private AiDeviceLitionPresenterImpl deviceLitionPresenter;
    private NorleZoPresenterImpl norleZoPresenter;

    private PositionPreImpl poisitionPresenter;
    @BindView(R.id.velravik_setting_iot_device_name)
    TextView nameTv;
    CaasKitManager kitManager = CaasKitManager.getInstance();

    @BindView(R.id.menu_mee_time_layout)
    View meeTimeMenuLayout;

    @BindView(R.id.tv_float_win_value)
    TextView mTvFloatWinState;

    @BindView(R.id.velravik_setting_call_enhance)
    RelativeLayout mRlCallEnhance;

    StatusSwitch calreRioStatus;

    @BindView(R.id.progress_cloud_record_mode)
    ProgressBar calreRioProgress;

    @BindView(R.id.toggle_cloud)
    Switch calreRioToggle;

    @BindView(R.id.power_cloud_record_reload)
    TextView calreRioReload;

    @BindView(R.id.velravik_setting_iot_delete_btn)
    View cancelBindRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_2);
        // Views must be bound before any of the steps below touch them.
        ButterKnife.bind(this);
        title.setText(R.string.action_settings);

        // loadIntent runs first because the presenters, views and requests below all use
        // mDeviceId; initPresenter must come before getCloudState, which uses the status helpers
        // it builds.
        loadIntent();
        initPresenter();
        initView();
        // Emptied here; onResume sets the real alias.
        deviceAlias = "";
        getCloudState();
    }

    private void initPresenter() {
        // Each helper groups a row's progress bar, value view and reload view; across this class 0
        // is set before a request, 1 after a value is shown and 2 after a failure or missing
        // value.
        historyStatue = new StatusText(progressCloud, tvCloud, tvCloudReload);
        humanDetectionStatue = new StatusText(progressHumanDetection, tvHumanDetection, reloadHumanDetection);
        faceRecognitionStatus = new StatusText(progressFaceRecognition, tvFaceRecognition, reloadFaceRecognition);
        powerSavingStatue = new StatusSwitch(powerSaving, powerSavingSwitch, powerSavingReload);
        tamperAlarmStatue = new StatusSwitch(tamperCloud, tamperSwitch, tamperReload);
        calreRioStatus = new StatusSwitch(calreRioProgress,calreRioToggle,calreRioReload);

        this.historyPresenter = new HistoryPresenter(this);
        this.getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        this.deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        this.deviceLitionPresenter = new AiDeviceLitionPresenterImpl(new AiDeviceLitionView() {

            @Override
            public void getDeviceSetLitionSuccess(int status) {

            }

            @Override
            public void getDeviceSetLitionFail(String error) {

            }

            @Override
            public void setAiDeviceSetLitionSuccess(int status) {
                // Stores in the application, through setDemoLition, whether the status sent from
                // the tamper switch was 1.
                Log.e("zzq-isDemoLition", "status :" + status);
                if (status == 1) {
                    VelravikApplication.get().setDemoLition(true);
                } else {
                    VelravikApplication.get().setDemoLition(false);
                }
            }

            @Override
            public void setAiDeviceSetLitionFail(String error) {
                // Flips the tamper switch back; isLitionCustom makes oneLitionCheckedChanged skip
                // this change, so the warning dialog is not shown again.
                isLitionCustom = true;
                tamperSwitch.setChecked(!tamperSwitch.isChecked());
                ToastUtil.showToast(SettingActivity2.this, R.string.set_fail);
            }
        });
        this.poisitionPresenter = new PositionPreImpl(this);
        this.workPresenter = new DeviceWorkPresenterImpl(this);
        this.norleZoPresenter = new NorleZoPresenterImpl(this);
        this.mSettingPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);
        mSettingIotProductPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);
        mPresenter = new RenamePresenterImpl(this);
    }

    /**
     * Stored flag per device: 1 shows set and marks active, 2 shows closed, and any other value,
     * including the default -1, shows not set. The result goes into the static flag that
     * onClickMeeTimeLayout passes on.
     */
    private void getMeetTimeStatus() {
        int meetTimeIsOpen = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + mDeviceId, -1);
        if (meetTimeIsOpen == 1) {
            tv_cloud_status.setText(R.string.float_win_is_set);
            VelravikApplication.isMeeTimeAcvite = true;
        } else if (meetTimeIsOpen == 2) {
            tv_cloud_status.setText(R.string.close_meettime);
            VelravikApplication.isMeeTimeAcvite = false;
        } else {
            VelravikApplication.isMeeTimeAcvite = false;
            tv_cloud_status.setText(R.string.float_win_not_set);
        }
    }

    private void initView() {

        // This flavor hides the terms, about, call-enhance and position rows, and the instructions
        // row too unless the default locale is zh-CN.
        if (VelravikApplication.isFlavorFenraVio()) {
            findViewById(R.id.deny_term_service_rl).setVisibility(View.GONE);
            findViewById(R.id.about_rl).setVisibility(View.GONE);
            if (!Utils.defaultLocaleIsZhCN()) {
                findViewById(R.id.rl_instructions).setVisibility(View.GONE);
            }
            mRlCallEnhance.setVisibility(View.GONE);
            findViewById(R.id.position_rl).setVisibility(View.GONE);

        }

        // The kit menu row stays only when both the flavor and the phone checks pass;
        // onCaasKitInfo can still hide it later.
        if (!VelravikApplication.isFlavorHuaWei() || !Utils.isHuawei()) {
            meeTimeMenuLayout.setVisibility(View.GONE);
        }

        // Devices not owned by the user lose the delete button and the share-hidden block, and the
        // name and position arrows become invisible.
        if (!DeviceHelper.isMyDevice(mDeviceId)) {
            cancelBindRl.setVisibility(View.GONE);
            llNotShowWhenShare.setVisibility(View.GONE);
            ivNameNext.setVisibility(View.INVISIBLE);
            ivPositionNext.setVisibility(View.INVISIBLE);
        }
        // Auto-play is stored per device in PreferencesStore and defaults to off; each toggle is
        // written at once.
        autoSwitch.setChecked(PreferencesStore.canAutoPlay(this, mDeviceId, false));
        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesStore.setCanAutoPlay(SettingActivity2.this, mDeviceId, isChecked);
            }
        });
        mCloudSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "onCheckedChanged).isChecked  :" + isChecked + ",isCloudCustom = " + isCloudCustom);
                if (isChecked) {
                    Log.e(TAG, "onCheckedChanged).isChecked  :true");
                    historyPresenter.resumeCloudService(66, mDeviceId, cloudChannal);
                } else {
                    Log.e(TAG, "onCheckedChanged).isChecked  :false");
                    historyPresenter.stopCloudService(77, mDeviceId, cloudChannal);
                }

            }
        };
        // The firmware check answers through onFirmwaveInfo, which is empty here.
        mSettingIotProductPresenter.checkFirmwave(mDeviceId);
    }

    /**
     * Finishes the activity when there is no intent or the id is not in DeviceCache; in the latter
     * case mDevice stays null.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            if (mDevice == null) {
                Log.e(TAG, "device is  not found,id=" + mDeviceId);
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Position, alias and device properties are refreshed on every resume, so changes made in
        // screens opened from here show when the user returns.
        devicePosition.setText(VelravikApplication.get().getDeviceRoomName());
        // The plugin version shown is a fixed string in code.
        tvVersion.setText(getString(R.string.plugin_verision, "1.0.01.22"));
        if (mDevice != null) {
            // One build flavor takes the alias from the application, the others from the cached
            // device.
            deviceAlias = VelravikApplication.isFlavorHuaWei() ? VelravikApplication.get().getDeviceName() : mDevice.getAlias();
            nameTv.setText(deviceAlias);
            android.util.Log.e(TAG, "onResume: deviceAlias:" + deviceAlias);

            // The red dot needs the application's new-firmware flag and a device that is not
            // shared.
            if (VelravikApplication.get().deviceIsHasNewVer && !VelravikApplication.isShareDevice()) {
                deviceInfoTitleDot.setVisibility(View.VISIBLE);
            } else {
                deviceInfoTitleDot.setVisibility(View.GONE);
            }
            dPosition = VelravikApplication.get().getDeviceRoomName();
            // The status is requested only when the device supports that control; its callbacks
            // are empty here.
            if (DeviceFeatureHelper.isSupportNorleZoControl(mDevice)) {
                norleZoPresenter.getNorleZoStatus(mDeviceId);
            }
            getDeviceOnlineTypePresenter.getDeviceOnlineTypeFirstTime(mDeviceId);
            if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
                int traceId1 = BaseRequest.createTraceId();
                deviceDpsPresenter.getDeviceDps(traceId1, mDeviceId, new String[]{DpsModel.D_W_P_PCN.getType(), DpsModel.A_R_A_S_PCN_DEV.getType(), DpsModel.D_P_W_P_PCN.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
            } else {
                int traceId = BaseRequest.createTraceId();
                deviceDpsPresenter.getDeviceDps(traceId, mDeviceId, new String[]{DpsModel.D_W_P.getType(), DpsModel.A_R_A_S.getType(), DpsModel.D_P_W_P.getType(), DpsModel.PIR_INTERVAL_DURATION.getType()});
            }
            checkCallEnhanceAndFloatWinViewVisibility();
            // Same mapping as getMeetTimeStatus, repeated so each resume picks up the stored
            // value.
            int mMeetTimeIsOpen = GlobalPrefs.getPreferences(VelravikApplication.get()).getInt("MEET_IS_ACTIVE" + mDeviceId, -1);
            Log.e("MeeTimePresenterImpl", "meetTimeIsOpen=" + mMeetTimeIsOpen);
            if (mMeetTimeIsOpen == 1) {
                VelravikApplication.isMeeTimeAcvite = true;
                tv_cloud_status.setText(R.string.float_win_is_set);
            } else {
                VelravikApplication.isMeeTimeAcvite = false;
                if (mMeetTimeIsOpen == 2) {
                    tv_cloud_status.setText(R.string.close_meettime);
                } else {
                    tv_cloud_status.setText(R.string.float_win_not_set);
                }
            }
        } else {
            // No device was found, so every doorbell activity is closed.
            Log.e(TAG, "do force exit.");
            DoorBellActivityStack.clearAll();
        }
    }

    /**
     * The call-enhance row is shown, on one flavor, only for API 23 or later, an owned device and
     * a non-empty version from PropertyUtil; the overlay state is then read. In any other case the
     * row is hidden on that flavor and the overlay text is not refreshed.
     */
    private void checkCallEnhanceAndFloatWinViewVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDevice != null && !DeviceHelper.isShareDevice(mDevice)) {
                String emuiVersion = PropertyUtil.getEmuiVersion(this);
                if (!TextUtils.isEmpty(emuiVersion)) {
                    Log.d(TAG, "checkCallEnhanceAndFloatWinViewVisibility Emotion UI version = " + emuiVersion);
                    if (VelravikApplication.isFlavorHuaWei()) {
                        mRlCallEnhance.setVisibility(View.VISIBLE);
                    }
                    checkFloatWinPermission();
                    return;
                }
            }
        }
        Log.d(TAG, "checkCallEnhanceAndFloatWinViewVisibility false build int = " + Build.VERSION.SDK_INT);
        if (VelravikApplication.isFlavorHuaWei()) {
            mRlCallEnhance.setVisibility(View.GONE);
        }
    }

    /**
     * Below KitKat the overlay permission is shown as granted without a check.
     */
    void checkFloatWinPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SettingsCompat.canDrawOverlays(this)) {
                mTvFloatWinState.setText(R.string.float_win_is_set);
            } else {
                mTvFloatWinState.setText(R.string.float_win_not_set);
            }
        } else {
            mTvFloatWinState.setText(R.string.float_win_is_set);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * status is kept in the field that the cloud callbacks log.
     */
    private void setDeviceLitionStatus(int status) {
        this.status = status;
        deviceLitionPresenter.setLitionStatus(mDeviceId, status);
    }

    /**
     * One-shot flags, each set just before its switch is flipped back after a failed request and
     * cleared by that switch's listener when it skips the change.
     */
    private boolean isPowerSavingCustom = false;
    private boolean isLitionCustom = false;

    /**
     * setType records that the last request was a work-status change; the result arrives in
     * setDeviceWorkSuccess or setDeviceWorkFail.
     */
    private void setDeviceWorkStatus(int status) {
        this.status = status;
        setType = WORK;
        workPresenter.setWorkStatus(mDeviceId, status);
    }
    private boolean isCloudCustom = false;
    private boolean loadCloudServiceStatusSuccess=false;
    @Override
    public void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo) {
        // The channel is stored for mCloudSwitchListener, which sends it with every stop and
        // resume request.
        cloudChannal = deviceCloudInfo.getCloudInfo().getChannel();
        String remainDays = "" + (int) (deviceCloudInfo.getCloudInfo().getExpireTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
        int auto_pay = deviceCloudInfo.getCloudInfo().getAuto_pay();
        cloudDetailState = deviceCloudInfo.getCloudState();
        Log.e(TAG, " onHandleCloudInfo cloudDetailState: " + cloudDetailState + ";cloudChannal = " + cloudChannal + ";autoPay = " + auto_pay);
        switch (cloudDetailState) {
            case NOT_OPEN:

                tvCloud.setText(R.string.not_open_cloud);
                break;
            case HAS_EXPIRED:

                tvCloud.setText(R.string.dev_cloud_has_expired);

                break;
            case NEAR_EXPIRE:
                tvCloud.setText(getString(R.string.remain) + remainDays + getString(R.string.days) + getString(R.string.expire));
                break;
            case OPENED_NORMAL:
                tvCloud.setText(R.string.opened_cloud);

            default:
                break;
        }
        // Auto-pay values 1 and 2 replace whatever state text the switch above set.
        if (auto_pay == 1 || auto_pay == 2) {
            tvCloud.setText(getString(R.string.subscribe_cloud));
        }

        // expireTime is compared with the current time in seconds. An expired service not marked
        // never-expiring hides the stop and remove rows; otherwise they show for owned devices and
        // stay hidden for shared ones.
        long now = (System.currentTimeMillis() / 1000);
        long expireTime = deviceCloudInfo.getCloudInfo().getExpireTime();
        if (expireTime <= now && !deviceCloudInfo.getCloudInfo().isNever_expires()) {
            stopCloudRl.setVisibility(View.GONE);
            removeCloudRl.setVisibility(View.GONE);
        } else {
            stopCloudRl.setVisibility(DeviceHelper.isShareDevice(mDevice) ? View.GONE : View.VISIBLE);
            removeCloudRl.setVisibility(DeviceHelper.isShareDevice(mDevice) ? View.GONE : View.VISIBLE);
        }
        // Unlocks onClickCloud.
        loadCloudServiceStatusSuccess=true;
        historyStatue.setStatusTextShow(historyStatue, 1);
    }

    @Override
    public void onHandleCloudInfoFail() {
        historyStatue.setStatusTextShow(historyStatue, 2);
    }
    int status;
    @Override
    public void onStopCloudServiceSuccess() {
        Log.e(TAG, "onStopCloudServiceSuccess(). status = " + status);
    }

    @Override
    public void onStopCloudServiceFail() {
        isCloudCustom = true;
        // The listener is detached while the toggle is flipped back, so the revert sends no
        // request; it is attached again after the toast.
        calreRioToggle.setOnCheckedChangeListener(null);
        calreRioToggle.setChecked(!calreRioToggle.isChecked());
        ToastUtil.showToast(this, R.string.close_cloud_failed);
        calreRioToggle.setOnCheckedChangeListener(mCloudSwitchListener);
    }

    @Override
    public void onResumeCloudServiceSuccess() {
        Log.e(TAG, "onResumeCloudServiceSuccess(). status = " + status);
        // Writes -1 for this device into the STOP_CLOUND_TIME preferences, keyed by the SHA-256 of
        // the device id; commit writes synchronously.
        ContextUtil.get().getContext().getSharedPreferences("STOP_CLOUND_TIME", Context.MODE_PRIVATE).edit().putLong(SHA256Util.getSHA256(mDevice.getDeviceId()), -1L).commit();
    }

    /**
     * Same detach, revert and reattach as onStopCloudServiceFail, with the open-failed toast.
     */
    @Override
    public void onResumeCloudServiceFail() {
        isCloudCustom = true;
        calreRioToggle.setOnCheckedChangeListener(null);
        calreRioToggle.setChecked(!calreRioToggle.isChecked());//自我恢复
        ToastUtil.showToast(this, R.string.open_cloud_failed);
        calreRioToggle.setOnCheckedChangeListener(mCloudSwitchListener);
    }

    @Override
    public void onRemoveCloudVideoSuccess() {
        // The progress dialog and success toast wait 6 seconds. The Handler is created here on the
        // thread running this callback and posts the runnable to that thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDeleteingDialog();
                ToastUtil.showToast(SettingActivity2.this, R.string.remove_cloud_success);
            }
        }, 6 * 1000);
    }

    @Override
    public void onRemoveCloudVideoFail() {
        dismissDeleteingDialog();
        // The failure dialog has no cancel button; its only button closes it.
        commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON btn) {
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_fail);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.show();
    }

    @Override
    public void onGetCloudServiceStatusSuccess(int status) {
        calreRioStatus.setStatusSwitchShow(calreRioStatus, 1);
        // Status 2 leaves the cloud toggle off and any other value turns it on; the listener is
        // detached meanwhile, so setting the toggle sends no request.
        calreRioToggle.setOnCheckedChangeListener(null);
        Log.e(TAG, "onGetCloudServiceStatusSuccess). status = " + status);
        isCloudCustom=true;
        if (status ==2) {
            calreRioToggle.setChecked(false);
        } else {
            calreRioToggle.setChecked(true);
        }
        calreRioToggle.setOnCheckedChangeListener(mCloudSwitchListener);
    }

    @Override
    public void onGetCloudServiceStatusFailed() {
        calreRioStatus.setStatusSwitchShow(calreRioStatus, 2);
    }

    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        Log.d(TAG, "getDeviceOnlineType() called with: onlineType = [" + onlineType + "]");
        // Each type becomes a UIhandler message. For SUSPEND the current waiTime itself is the
        // message code, which drives the retry steps in UIhandler.
        switch (onlineType) {
            case ONLINE:
                UIhandler.sendEmptyMessage(ONLINE);
                break;
            case OFFLINE:
                UIhandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            case SUSPEND:
                UIhandler.sendEmptyMessage(waiTime);
                Log.d(TAG, "getDeviceOnlineType SUSPEND " + waiTime);
                break;
            case OTHER:
                // OTHER only shows a toast, posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SettingActivity2.this, R.string.net_disconnected_alert);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The first-time reply is only logged; it sends no message to UIhandler.
     */
    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {
        Log.d(TAG, "onGetDeviceOnlineTypeFirstSuccess() called with: onlineType = " + onlineType.name());
    }

    int waiTime = 0;
    /**
     * Retries the online-type request while replies say suspended. Trace from waiTime 0: SUSPEND
     * sends 0, WAITTIME_INIT sets waiTime to 1 and sends GET after 1 s. The next SUSPEND sends 1,
     * WAITTIME_ONE sets 2 and sends GET again. A third SUSPEND sends 2, the ONLINE code, which
     * resets waiTime to 0 and sends nothing more. ONLINE and OFFLINE replies also reset waiTime to
     * 0.
     */
    Handler UIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAITTIME_INIT:
                    Log.d(TAG, "handleMessage() waiTime= WAITTIME_INIT ");
                    waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case WAITTIME_ONE:
                    Log.d(TAG, "handleMessage: waiTime= WAITTIME_ONE");
                    waiTime = 2;
                    sendEmptyMessageDelayed(GET, 1000);
                    break;
                case ONLINE:
                    Log.d(TAG, "handleMessage: ONLINE, waiTime = WAITTIME_INIT");
                    waiTime = WAITTIME_INIT;
                    break;
                case WAITTIME_OFFINE:
                    Log.d(TAG, "handleMessage: WAITTIME_OFFINE");
                    waiTime = WAITTIME_INIT;//防止设备离线之前的waiTime错误
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);

                    break;
                case GET:
                    Log.d(TAG, "handleMessage: GET_DEVICE_ONLINE_STATUS");
                    getDeviceOnlineTypePresenter.getDeviceOnlineType(mDeviceId);
                    break;
                default:
                    Log.d(TAG, "handleMessage: unknown " + msg.what);
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        if (mSettingPresenter != null) {
            mSettingPresenter.detach();
        }
        if(deviceLitionPresenter!=null){
            deviceLitionPresenter.detach();
        }
        // Pending GET messages are dropped, so no online-type request is sent after the screen is
        // destroyed.
        UIhandler.removeCallbacksAndMessages(null);
        mPresenter.detach();
        super.onDestroy();
    }

    /**
     * A new progress dialog is created on each call; dismissDeleteingDialog closes the latest one
     * only while it is still showing.
     */
    public void showDeleteingDialog(){
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }
    private ProgressDialog progressDeleteDialog;
    public void dismissDeleteingDialog(){
        if(progressDeleteDialog!=null&&progressDeleteDialog.isShowing()){
            progressDeleteDialog.dismiss();
        }
    }


    @OnClick(2131297029)
    void onClickRemoveCloud() {
        // Confirming shows the progress dialog and asks the history presenter to remove the cloud
        // videos; either button closes the confirmation dialog.
        commonDialog = CommonDialog.create(this)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON btn) {
                        if (btn == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            historyPresenter.removeCloudVideo(12345, mDeviceId, 0L, 0L);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.remove_cloud_tip2);
        commonDialog.show();
    }

    /**
     * Channel sent with stop and resume requests; 1 until onHandleCloudInfo stores the one the
     * cloud reports.
     */
    int cloudChannal = 1;
    /**
     * Parser shared by getDeviceDpsSuccess for the work and day plans.
     */
    Gson gson = new Gson();
    HistoryPresenter historyPresenter;
    private MeeTimePresenter meeTimePresenter;
}
