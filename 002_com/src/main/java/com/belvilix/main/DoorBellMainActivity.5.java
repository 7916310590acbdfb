package com.belvilix.main;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.presenter.TamperStatusPresent;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.util.BatteryView;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.tip.AutoUpgradeDialog;
import com.belvilix.tip.MobileStartDialog;
import com.belvilix.tip.MobileStartLandDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView,
        TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback,
        OnFragmentCallback,
        HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {
    /**
     * Static, so these outlive this instance and are shared by every instance.
     */
    public static boolean isClickUpdateRom;
    public static boolean isNotOnReceive;
    public static boolean isOnReceive;
    @BindView(R.id.ll_battery_area)
    LinearLayout batteryArea;
    @BindView(R.id.tv_battery_tip)
    TextView batteryTvTip;
    @BindView(R.id.iv_battery)
    BatteryView batteryView;
    Device device;
    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;
    String device_id;
    private DoorBellVideoFragment doorBellVideoFragment;
    boolean isPause;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line23)
    View line23;
    @BindView(R.id.rl_offline_help_layout)
    RelativeLayout rlOfflineTipsLayout;
    Subscription subscribe;
    @BindView(R.id.tamper_alarm_tip_not_layout)
    RelativeLayout tamperAlarmNotTip;
    TamperStatusPresent tamperStatusPresent;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.tv_trrafic)
    TextView trrafic;
    DoorBellMainViewModel viewModel;
    /**
     * Starts as Configuration.ORIENTATION_PORTRAIT (1). Only ORIENTATION_LANDSCAPE selects the
     * landscape dialogs.
     */
    public int mOrientation = 1;
    /**
     * Gates the battery-low, tamper and update prompts. While false, those results are dropped,
     * not queued.
     */
    private boolean canShow;
    boolean tamperAlarmNotTipIsVisible;
    boolean offlineTipIsVisible;
    boolean isBatteryLowTip;

    /**
     * offlineTipIsVisible records the offline state even in landscape, where the banner stays
     * hidden. tipLayout is hidden in either case, so it must be bound.
     */
    public void showOfflineBanner() {
        if (rlOfflineTipsLayout != null) {
            offlineTipIsVisible = true;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                rlOfflineTipsLayout.setVisibility(View.VISIBLE);
            }
        }
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBatteryStatus(int batteryValue,int isCharge,int isPaw) {
        Log.save("DoorBellMainActivity", "-->showBatteryStatus:  isNotOnReceive = " + isNotOnReceive + ";batteryValue = " + batteryValue + ";isCharge = " + isCharge + ",isPaw=" + isPaw);
        // batteryV of -1 marks that no battery value has been stored yet. This block therefore
        // runs only until the first report is stored below. It starts the ROM version check (not
        // for shared devices), clears both receive flags and restarts the 60 s timer.
        int batteryValue_t = VelravikApplication.get().batteryV;
        if (batteryValue_t == -1){
            if(!DeviceHelper.isShareDevice(device)){
                deviceRomUpdatePresenter.checkDeviceRomVision();
            }
            isNotOnReceive = false;
            isOnReceive = false;
            // Cancel any pending timer before replacing it, so at most one is outstanding.
            if(subscribe !=null && !subscribe.isUnsubscribed()){
                subscribe.unsubscribe();
            }
            // The tick has no action. The subscription is kept only as a handle that showError and
            // openUpdateFail cancel.
            subscribe = Observable.timer(60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                        }
                    });
        }
        // Stored before the UI work, so the update dialog's "< 20" check reads the latest level.
        VelravikApplication.get().batteryV = batteryValue;
        setBatteryValue(batteryValue);

        // The low-battery prompt fires at 20 or below, at most once per instance unless the
        // "battry_low" preference is 1. That preference forces it again and is reset to 0.
        // Charging (isCharge 1) or isPaw of 2 or more skips it. isBatteryLowTip is set even when
        // canShow is false, so a suppressed prompt is not retried.
        if (batteryValue <= 20){
            if ((!isBatteryLowTip || GlobalPrefs.getPreferences(DoorBellMainActivity.this).getGlobalInt("battry_low",0) == 1) && isCharge != 1 && isPaw < 2) {
                if (canShow) {
                    notifyBatteryLow();
                }
                isBatteryLowTip = true;
                if (GlobalPrefs.getPreferences(DoorBellMainActivity.this).getGlobalInt("battry_low",0) == 1){
                    GlobalPrefs.getPreferences(DoorBellMainActivity.this).putInt("battry_low",0);
                }
            }
        }


        // Only above 60 is the per-device low-power dialog re-armed. Levels 21 to 60 leave it
        // unchanged.
        if (batteryValue > 60) {
            PreferencesStore.setShouldShowLowPowerNotifyDialog(DoorBellMainActivity.this, device_id, true);
        }
        // Outside 1..100 the area is hidden, e.g. 0 or -1.
        if (batteryValue >= 1 && batteryValue <= 100){
            //显示
            batteryArea.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            batteryArea.setVisibility(View.GONE);
        }
        // Must follow the batteryArea visibility change, because it reads that visibility.
        syncTopLineAreaShowState();
        batteryTvTip.setText(R.string.power_saving_mode);
        batteryView.isCharge(isCharge==1);
        batteryView.setProgress(batteryValue);
        if (doorBellVideoFragment != null) {
            doorBellVideoFragment.updateBatteryStatus(batteryValue, isCharge);
        }
        powerSavingVisiable(VelravikApplication.get().isPowerSaving());
    }

    /**
     * line2 shows only while the battery area is visible and the traffic text or battery tip is
     * visible. line23 shows only while both the traffic text and the tip are visible. It reads
     * current visibilities, so call it after changing any of them.
     */
    private void syncTopLineAreaShowState() {
        if (trrafic.getVisibility() == View.VISIBLE || batteryTvTip.getVisibility() == View.VISIBLE){
            if (batteryArea.getVisibility() == View.VISIBLE){
                line2.setVisibility(View.VISIBLE);
            }else {
                line2.setVisibility(View.GONE);
            }
        }else {
            line2.setVisibility(View.GONE);
        }

        if (trrafic.getVisibility() == View.VISIBLE){
            if (batteryTvTip.getVisibility() == View.VISIBLE){
                line23.setVisibility(View.VISIBLE);
            }else {
                line23.setVisibility(View.GONE);
            }
        }else {
            line23.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeviceWorkSuccess(int powerWorkValue) {
        // The tip is made visible before the separators are synced.
        batteryTvTip.setVisibility(View.VISIBLE);
        syncTopLineAreaShowState();
        // 2 means power saving (see showPowerSavingStatus). Any other value turns it off.
        if (powerWorkValue != 2){
            VelravikApplication.get().setPowerSaving(false);
            powerSavingVisiable(false);
        }else {
            VelravikApplication.get().setPowerSaving(true);
            powerSavingVisiable(true);
        }
    }

    @Override
    public void setDeviceSetLitionSuccess(int litionSuccessValue) {
        tamperAlarmViewVisiable(View.GONE, litionSuccessValue);
        // Only 15 reopens suspend and shows the tamper-alarm-closed toast. Other values only
        // update the tamper view.
        if(litionSuccessValue == 15){
            // doorBellVideoFragment must be non-null here, unlike in showBatteryStatus.
            if(!doorBellVideoFragment.isRunning){
                app.SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
            }
            ToastUtil.showToast(this, R.string.device_tamper_alarm_close);
        }
    }

    @Override
    public void setDeviceSetLitionFail(String info) {
        Log.e("DoorBellMainActivity", "setDeviceSetLitionFail() called with: e = [" + info + "]");
        if(!doorBellVideoFragment.isRunning){
            app.SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
        }
        ToastUtil.showToast(this, R.string.set_fail);
    }

    @Override
    public void setDeviceWorkFail(String info) {
        Log.e("DoorBellMainActivity", "setDeviceWorkFail() called with: e = [" + info + "]");
        ToastUtil.showToast(this, R.string.set_fail);
    }

    @Override
    public void showPowerSavingStatus(int batteryPowerSavingValue) {
        Log.d("DoorBellMainActivity", "showPowerSavingStatus() called with: batteryPowerSavingValue = [" + batteryPowerSavingValue + "]");
        //节电模式
        powerSavingVisiable(batteryPowerSavingValue == 2);
        //即将要设置为这个值  但是还没设置成功
        VelravikApplication.get().setPowerSaving(batteryPowerSavingValue == 2);
    }
    @Override
    public void setDevicePirFail(String info) {
        Log.e("DoorBellMainActivity", "setDevicePirFail: " + info);

        ToastUtil.showToast(this, R.string.set_fail);
    }

    @Override
    public void showTamperStatusSuccess(int result) {
        Log.d("DoorBellMainActivity", "showTamperStatusSuccess() called with: status = [" + result + "]");
        VelravikApplication.get().setDemoLition(result != 0);
        // For 0, the flag records the tip as visible even where the Huawei flavor keeps the layout
        // hidden.
        if(result == 0){
            tamperAlarmNotTipIsVisible = true;
            if(VelravikApplication.isFlavorHuaWei()){
                tamperAlarmNotTip.setVisibility(View.GONE);

            }
        } else {
            // The alarm state arrives later in showGetDemolitionAlarmSuccess.
            tamperStatusPresent.getDemolitionAlarm(device_id);
            tamperAlarmNotTip.setVisibility(View.GONE);
            tamperAlarmNotTipIsVisible = false;
        }
    }

    @Override
    public void showGetDemolitionAlarmSuccess(int result) {
        // Only 1 triggers the notice, and only while canShow is true.
        if (result == 1 && canShow){
            Log.e("hyh", "notifyTamper");
            notifyTamper();
        }
    }

    public void showDeviceUpdate(String version, String updateIntroduction) {
        Log.d("DoorBellMainActivity", "showDeviceUpdate() called with: version = [" + version + "], updateIntroduction = [" + updateIntroduction + "]");
        // While paused, the update is only recorded in deviceIsHasNewVer. Shared devices and a
        // false canShow drop it without setting the flag.
        if(isPause){
            Log.d("DoorBellMainActivity", "showDeviceUpdate() called isPause");
            VelravikApplication.get().deviceIsHasNewVer = true;
            return;
        }
        if(DeviceHelper.isShareDevice(device) || !canShow){
            Log.d("DoorBellMainActivity", "showDeviceUpdate() !canShow");
            return;
        }
        Log.d("DoorBellMainActivity", "showDeviceUpdate() showDeviceUpdate");
        // The landscape and portrait dialogs carry identical handlers. A change to one must be
        // copied to the other.
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            MobileStartLandDialog dialog = MobileStartLandDialog.create(DoorBellMainActivity.this)
                    .setInfoTitle(R.string.updata_device_tip_title)
                    .setInfoContent(getString(R.string.updata_device_tip_info, version) + getString(R.string.updata_device_tip_info_item, updateIntroduction))
                    .setokButtonText(R.string.updata_device_ok)
                    .setcancelButtonText(R.string.updata_device_cancel)
                    .onDialogClick(new MobileStartLandDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(MobileStartLandDialog dialog, View v, MobileStartLandDialog.BUTTON which) {
                            if (which == MobileStartLandDialog.BUTTON.OK) {
                                // Before any battery report, batteryV is -1, which also blocks the
                                // update. The dialog stays open because dismiss() is not called on
                                // this path.
                                if (VelravikApplication.get().batteryV < 20) {
                                    ToastUtil.showToast(DoorBellMainActivity.this, R.string.device_battery_low_tip_update);
                                } else {
                                    // The update flags and loading view are set before the request
                                    // is sent. openUpdateFail later hides the loading view.
                                    isClickUpdateRom = true;
                                    Log.e("SuspendManager","\u70b9\u51fb\u4e86\u5347\u7ea7");
                                    app.SuspendManager.getInstance(device.getDeviceId()).setIsUpdate(true);
                                    load();
                                    deviceRomUpdatePresenter.upDateDeviceRomVision();
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(DoorBellMainActivity.this, R.string.updata_device_cancel_tip);
                                // Cancelling leaves the new-version flag set.
                                VelravikApplication.get().deviceIsHasNewVer = true;
                                if (!doorBellVideoFragment.isRunning) {
                                    app.SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
                                }
                                dialog.dismiss();
                            }
                        }
                    });
            // Outside taps don't close it, so every close goes through one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }else {
            MobileStartDialog dialog = MobileStartDialog.create(DoorBellMainActivity.this)
                    .setInfoTitle(R.string.updata_device_tip_title)
                    .setInfoContent(getString(R.string.updata_device_tip_info, version) + getString(R.string.updata_device_tip_info_item, updateIntroduction))
                    .setokButtonText(R.string.updata_device_ok)
                    .setcancelButtonText(R.string.updata_device_cancel)
                    .onDialogClick(new MobileStartDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(MobileStartDialog dialog, View v, MobileStartDialog.BUTTON which) {
                            if (which == MobileStartDialog.BUTTON.OK) {
                                if (VelravikApplication.get().batteryV < 20) {
                                    ToastUtil.showToast(DoorBellMainActivity.this, R.string.device_battery_low_tip_update);
                                } else {
                                    isClickUpdateRom = true;
                                    Log.e("SuspendManager","\u70b9\u51fb\u4e86\u5347\u7ea7 2");
                                    app.SuspendManager.getInstance(device.getDeviceId()).setIsUpdate(true);
                                    load();
                                    deviceRomUpdatePresenter.upDateDeviceRomVision();
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(DoorBellMainActivity.this, R.string.updata_device_cancel_tip);
                                VelravikApplication.get().deviceIsHasNewVer = true;
                                if (!doorBellVideoFragment.isRunning) {
                                    app.SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
                                }
                                dialog.dismiss();
                            }
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }
    
    @Override
    public void showAutoUpgradeDialogIfNeed() {
        Log.e("DoorBellMainActivity", "showAutoUpgradeDialogIfNeed: device = <" + device + "> #### device.getOnlineType() = <" + device.getOnlineType() + ">");
        // Only online devices that list the auto-update feature are asked. The dialog appears when
        // the observed value is false.
        if (device != null && device.getOnlineType() != OnlineType.OFFLINE
                && device.getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE)) {

            viewModel.getAutoUpgradeDspStatus(device_id);
            viewModel.getAutoUpgrade().observe(this, autoUpgrade -> {
                if (!autoUpgrade) {
                    AutoUpgradeDialog autoUpgradeDialog = AutoUpgradeDialog.newInstance(()->{
                    });
                    // setCancelable(false) also blocks back and outside taps once the dialog
                    // exists. getDialog() is null before show(), hence the check.
                    autoUpgradeDialog.setCancelable(false);
                    if (autoUpgradeDialog.getDialog() != null) {
                        autoUpgradeDialog.getDialog().setCanceledOnTouchOutside(false);
                    }
                    autoUpgradeDialog.show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    @Override
    public void showError(String insideVer, String outVer) {
        Log.e("DoorBellMainActivity", "showError: insideVer=" + insideVer + ",outVer=" + outVer);
        // Runs on the UI thread, cancels the 60 s timer, and logs only while video is not running.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(subscribe !=null && !subscribe.isUnsubscribed()){
                    subscribe.unsubscribe();
                }
                if(!doorBellVideoFragment.isRunning){
                    Log.save("DoorBellMainActivity", "doorbellMainActivity  showError: insideVer = "+insideVer+";outVer = "+outVer);
                }
            }
        });

    }

    @Override
    public void openUpdateFail(String error) {
        Log.e("DoorBellMainActivity", "openUpdateFail() called with: error = [" + error + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(subscribe !=null && !subscribe.isUnsubscribed()){
                    subscribe.unsubscribe();
                }
                hideload();
                // Cleared first, then set back to true only on failure.
                VelravikApplication.get().deviceIsHasNewVer = false;
                // The value "succ" is the success path. A failure restores neverSuspend, suspend
                // and the new-version flag. error must be non-null here.
                if(error.equals("succ")){
                    // Inside runOnUiThread, so new Handler() binds to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DoorBellActivityStack.clearAll();
                        }
                    }, 300);
                }else {
                    app.SuspendManager.neverSuspend = false;
                    if (!doorBellVideoFragment.isRunning) {
                        app.SuspendManager.getInstance(VelravikApplication.getDeviceId_2()).openSuspend();
                    }
                    VelravikApplication.get().deviceIsHasNewVer = true;
                    ToastUtil.showToast(DoorBellMainActivity.this, R.string.updata_device_fail_tip);
                }
            }
        });

    }

    private void showToast() {
        // Uses the application context rather than the activity.
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_hmscode_failed));
    }

    /**
     * spend is the current time minus the stored live action time, e.g. 10,500 − 10,000 = 500.
     * Type 0 reports nothing, type 3 reports code 2 and every other type code 1. Reports are sent
     * only in the Huawei flavor.
     */
    private void dealEventDate(String eventId, int type, long time) {
        Log.d("DoorBellMainActivity", "dealEventDate() called with: erroCode = [" + eventId + "], type = [" + type + "], time = [" + time + "]");
        long spend = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
        switch (type) {
            case 0:
                break;
            case 3:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.getAidlToken()).pluginEvent(VelravikApplication.getDeviceId_2(), "1001", 2, spend, eventId);
                }
                break;
            default:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.getAidlToken()).pluginEvent(VelravikApplication.getDeviceId_2(), "1001", 1, spend, eventId);
                }
                break;

        }
    }

    /**
     * Each receiver field must be set before its register method runs. Its action string must
     * exactly match the one its sender broadcasts.
     */
    private OtherAcBroadCastReceiver mReceiver;
    private OtherAcMsgBroadCastReceiver mReceiverMsg;
    private EventBroadCast mEventReceiver;
    private UpdateDeviceRomBroadCast updateDeviceRomBroadCast;

    private void registerReceiverOtherAcMsg() {
        Log.i("plugin-push", "registerReceiverOtherAcMsg ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_other_activity_msg-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mReceiverMsg, intentFilter);
    }

    private void registerReceiverOtherAc() {
        Log.i("plugin-push", "registerReceiverOtherAc ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_other_activity-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mReceiver, intentFilter);
    }

    private void registerReceiverEvent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("plugin_event_play-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mEventReceiver, intentFilter);

    }

    private void registerReceiverRomBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_DoorBellMainActivity-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), updateDeviceRomBroadCast, intentFilter);

    }
}
