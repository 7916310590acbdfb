package com.belvilix.main;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.widget.ImageView;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.IBatteryPresenter;
import com.belvilix.main.presenter.TamperStatusPresent;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.settings.lan.model.NetInfo;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenter;
import com.belvilix.tip.CheckingConnectionDialog;
import com.belvilix.tip.PirStayDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;

import java.lang.ref.WeakReference;
import rx.Subscription;

/**
 * Main screen of the doorbell plugin. It implements many presenter view callbacks, and most of
 * them have empty bodies here. Network polling, online-state checks and connection-check timing
 * all run through MyHandler message codes.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback, OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {
    @BindView(R.id.iv_message)
    ImageView message;
    @BindView(R.id.iv_netlevel)
    ImageView netLevel;
    /**
     * These two flags are static, so every instance of this activity shares them and they keep
     * their values after the activity is destroyed.
     */
    public static boolean isNotOnReceive;
    public static boolean isOnReceive;
    private int getDpsType;
    int waiTime;
    private int countTime;
    private boolean canShow;
    private CheckingConnectionDialog checkingConnectionDialog;
    OrientationEventListener orientationEventListener;
    private String cloud_token;
    TamperStatusPresent tamperStatusPresent;
    private AccountPresenterImpl accountPresenter;
    private IBatteryPresenter batteryPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    private DoorBellMainFragment doorBellMainFragment;
    private int mCurrentIndex;
    PirStayDialog pirStayDialog;
    boolean isPause;
    private DeviceDpsPresenter deviceDpsPresenter;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    Subscription subscribe;
    boolean isDestroy;
    boolean isStopCheckingNet;
    Device device;
    String device_id;

    class SmarthomeManagerCallback implements ICallback {
        @Override
        public void onSuccess(int i, String s, String s1) {
            Log.d("DoorBellMainActivity", "SmarthomeManagerCallback onSuccess() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
            // A result that arrives after the activity is destroyed is ignored, so no device-info
            // request starts for a dead screen.
            if (isDestroy) {
                return;
            }
            // If the stored pre-auth info fails verification, plugin data is fully re-initialised.
            // Otherwise the stored third-party cloud token is reused directly.
            boolean isPreAuthInfo = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
            Log.i("DoorBellMainActivity", " SmarthomeManagerCallback(): verifyPreAuthInfo = " + isPreAuthInfo);
            if (!isPreAuthInfo) {
                Log.d("DoorBellMainActivity", "SmarthomeManagerCallback onSuccess: initPluginData");
                initPluginData();
            } else {
                VelravikApplication.get().setThirdCloudToken(PreAuthStorageHelper.getInstance().getTrdCloudToken());
                cloud_token = VelravikApplication.get().getThirdCloudToken();

                GlobalPrefs.getPreferences(DoorBellMainActivity.this).putInt("UPDATE_RELOGIN1.0.01.22", 1);

                int reqI = BaseRequest.createTraceId();
                Log.d("DoorBellMainActivity", "SmarthomeManagerCallback onSuccess reqI=" + reqI);

                // The HwFlavor build sends the extended request with Huawei app id, device id,
                // role and open id. Other builds send only the device id and name.
                if (VelravikApplication.isFlavorHuaWei()) {//HwFlavor
                    accountPresenter.getIxraLiaInfo(reqI, device_id,
                            VelravikApplication.get().getDeviceName(),
                            2,
                            cloud_token,
                            MetaDataUtil.getHuaweiAuthAppid(DoorBellMainActivity.this),
                            VelravikApplication.get().getHuaweiDeviceId(),
                            VelravikApplication.get().getRole(),
                            VelravikApplication.get().getOpenId());
                } else {//normal release
                    accountPresenter.getIxraLiaInfo(reqI, device_id,
                            VelravikApplication.get().getDeviceName());
                }
            }
        }

        @Override
        public void onFailure(int i, String s, String s1) {
            Log.e("DoorBellMainActivity", "onFailure() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
            DeviceLogReportCache.getInstance().setLoginLogCache("bindService() --> SmarthomeManagerCallback  --> onFailure：i = " +
                    " " + i + ",s=" + s + ",s1 = " + s1);
            // Failure can be reported off the UI thread, so the toast and the activity-stack clear
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast();
                    DoorBellActivityStack.clearAll();
                }
            });

        }
    }

    class EventBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errCode = intent.getStringExtra("ErrCode");
            // If the extras are absent, OutTime defaults to 0 and ErrorType defaults to 1.
            long outTime = intent.getLongExtra("OutTime", 0);
            int errorType = intent.getIntExtra("ErrorType", 1);
            dealEventDate(errCode, errorType, outTime);

        }
    }

    class OtherAcBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("DoorBellMainActivity", "OtherAcBroadCastReceiver ");
            // Activities above this one are cleared first, so message handling and the battery and
            // tamper refresh happen with this screen on top.
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            onClickMessage();
            batteryPresenter.getBatteryStatusFromDevice(DoorBellMainActivity.this.device_id, false);
            tamperStatusPresent.getTamperStatus(DoorBellMainActivity.this.device_id);
        }
    }

    class OtherAcMsgBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("DoorBellMainActivity", "OtherAcMsgBroadCastReceiver ");
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            toOtherActivity();
        }
    }

    class UpdateDeviceRomBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DoorBellMainActivity", "UpdateDeviceRomBroadCast onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            Log.i("DoorBellMainActivity", "-->isNotOnReceive = " + isNotOnReceive);
            // While isNotOnReceive is set, the update broadcast is ignored. Otherwise isOnReceive
            // is set even when the extras turn out to be missing.
            if (!isNotOnReceive) {
                isOnReceive = true;
                String desc = intent.getStringExtra("updateIntroduction");
                String version = intent.getStringExtra("version");
                if (desc != null && version != null) {
                    Log.i("DoorBellMainActivity", "-->TO showDeviceUpdate()");
                    // Any pending subscription is cancelled before the update prompt is shown.
                    if (subscribe != null && !subscribe.isUnsubscribed())
                        subscribe.unsubscribe();
                    showDeviceUpdate(version, desc);
                } else {
                    Log.i("DoorBellMainActivity", "-->updateIntroduction = " + desc + "verision = " + version);
                    showError("", "");
                }
            }
        }
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps delayed messages, such as the 60 s poll, from holding a
         * finished activity in memory.
         */
        private final WeakReference<DoorBellMainActivity> mActivty;

        public MyHandler(DoorBellMainActivity activity) {
            mActivty = new WeakReference<DoorBellMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DoorBellMainActivity mainActivity = mActivty.get();
            super.handleMessage(msg);
            // Codes 0 and 1 record a wait stage and re-query the online type after 1 s through
            // code 4. Code 2 hides the offline banner and code 3 shows it. Both reset waiTime to
            // 0.
            switch (msg.what) {
                case 0:
                    mainActivity.waiTime = 1;
                    sendEmptyMessageDelayed(4, 1000);
                    break;
                case 1:
                    mainActivity.waiTime = 2;
                    sendEmptyMessageDelayed(4, 1000);
                    break;
                case 2:
                    mainActivity.waiTime = 0;
                    mainActivity.hideOfflineBanner();
                    break;
                case 3:
                    mainActivity.waiTime = 0;
                    Log.i("DoorBellMainActivity", "hyh 如果不在线，显示不在线");
                    mainActivity.showOfflineBanner();
                    break;
                case 4:
                    mainActivity.getDeviceOnlineTypePresenter.getDeviceOnlineType(mainActivity.device_id);
                    break;
                case 9:
                    // 定时轮询网络状态
                    Log.i("DoorBellMainActivity", "定时轮询网络状态，canShow = " + mainActivity.canShow + ";isPause = " + mainActivity.isPause);
                    // Polling only queries while the screen can show results and is not paused.
                    if (mainActivity.canShow && !mainActivity.isPause) {

                        // This return also skips the reschedule below. The 60 s poll chain
                        // therefore ends while the PIR dialog is open, until something posts code
                        // 9 again.
                        if (mainActivity.pirStayDialog != null && mainActivity.pirStayDialog.isShowing())
                            return;

                        int reqI = BaseRequest.createTraceId();
                        // PCN devices are polled for NET_PCN with type 3. Other devices are polled
                        // for NET plus RELAY with type 2. getDpsType is set to the same value
                        // passed as the last argument, so the result handler can tell the requests
                        // apart.
                        if(DeviceHelper.isDbPcnDevice(mainActivity.device)) {
                            //是pcn设备
                            Log.i("DoorBellMainActivity", "uiHandler  getDpsType = getDpsType_COMMON_CHECK_PCN");
                            mainActivity.getDpsType = 3;
                            mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, mainActivity.device_id, new String[]{DpsModel.NET_PCN.getType()},
                                    3);
                        }else {
                            mainActivity.getDpsType = 2;
                            mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, mainActivity.device_id,
                                    new String[]{DpsModel.NET.getType(), DpsModel.RELAY.getType()},
                                    2);
                        }
                    }

                    // The poll repeats every 60000 ms until isStopCheckingNet is set.
                    if(!mainActivity.isStopCheckingNet) {
                        sendEmptyMessageDelayed(9, 60000L);
                    }
                    break;
                case 10:
                    // 连接检测计时，超过30秒视为超时
                    if (mainActivity.countTime > 30) {
                        Log.i("DoorBellMainActivity", "超时检测，用时" + mainActivity.countTime + "秒.");
                        if (mainActivity.checkingConnectionDialog != null && mainActivity.checkingConnectionDialog.isShowing()) {
                            mainActivity.hindCheckConnectionDialog();
                            mainActivity.showConnectionOfflineDialog();
                        }

                    } else if (mainActivity.countTime == -1) {
                        removeMessages(10);
                        Log.i("DoorBellMainActivity", "正常检测结束，耗时" + mainActivity.countTime + "秒.");

                    } else {
                        // Starting from 0, the 31st tick makes the count 31 and the next message
                        // times out, about 32 s after the first.
                        mainActivity.countTime++;
                        Log.i("DoorBellMainActivity", "正在检测，耗时" + mainActivity.countTime + "秒.");
                        sendEmptyMessageDelayed(10, 1000);

                    }
                    break;
                case 33:
                    Log.d("DoorBellMainActivity", "uiHandler  getDpsType = getDpsType_FIRST_CHECK_PCN");
                    // The first PCN check uses type 4. The periodic check in code 9 uses type 3
                    // for the same data point.
                    mainActivity.getDpsType = 4;
                    int reqI = BaseRequest.createTraceId();
                    mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, mainActivity.device_id,
                            new String[]{DpsModel.NET_PCN.getType()}, 4);

                    break;
                case 32:
                    // Codes 32 and 34 query RELAY_PCN on the accessory, not on the doorbell. Code
                    // 32 uses type 4 (first check) and code 34 uses type 3 (periodic). Nothing is
                    // sent while no accessory id is stored.
                    String accessoriesId = VelravikApplication.get().getAccessoriesId();
                    Log.i("DoorBellMainActivity", "WHAT_GET_RELAY_PCN_NETWORK_CHECK，accessoriesId = " + accessoriesId);

                    if (!TextUtils.isEmpty(accessoriesId)) {
                        reqI = BaseRequest.createTraceId();
                        mainActivity.getDpsType = 4;
                        mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, accessoriesId,
                                new String[]{DpsModel.RELAY_PCN.getType()}, 4);

                    }
                    break;
                case 34:
                    accessoriesId = VelravikApplication.get().getAccessoriesId();
                    Log.i("DoorBellMainActivity", "WHAT_GET_RELAY_PCN_COMMON，accessoriesId = " + accessoriesId);

                    if (!TextUtils.isEmpty(accessoriesId)) {
                        reqI = BaseRequest.createTraceId();
                        mainActivity.getDpsType = 3;
                        mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, accessoriesId,
                                new String[]{DpsModel.RELAY_PCN.getType()}, 3);

                    }
                    break;
                case 31:
                    // Queued duplicates are dropped, so a burst of code 31 messages leads to a
                    // single accessories-list request.
                    removeMessages(31);
                    Log.e("DoorBellMainActivity", "DoorBellMainActivity getAccessoriesListId");
                    mainActivity.listDevAccessoriesPresenter.getAccessoriesListId(mainActivity.device_id);
                    break;

            }
        }
    }

    @Override
    public void onUpgradeBatteryInfoError(String e) {

    }

    @Override
    public void onGetDeviceNetlevelSuccess(int netlevel) {
        android.util.Log.e("DoorBellMainActivity", "onGetDeviceNetlevelSuccess: netlevel:" + netlevel);
        // Levels 1 to 3 map to good, not bad and bad icons. Any other value leaves the current
        // icon unchanged.
        switch (netlevel) {
            case 1:
                netLevel.setImageResource(R.drawable.ic_netlevel_good);
                break;
            case 2:
                netLevel.setImageResource(R.drawable.ic_netlevel_notbad);
                break;
            case 3:
                netLevel.setImageResource(R.drawable.ic_netlevel_bad);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDeviceNetlevelFail() {

    }

    /**
     * Maps RSSI in dBm to a quality percent in fixed bands. For example, -50 and above gives 100,
     * -58 gives 75, -72 gives 10, and anything below -75 gives 0. Each band includes its lower
     * bound, so -55 gives 90, not 75.
     */
    private int getQualityByRssiInt(int rssi) {
        if (rssi >= -50) {
            //"网络信号好";
            return 100;
        } else if ((rssi < -50) && (rssi >= -55)) {
            //"网络信号不错";
            return 90;
        } else if ((rssi < -55) && (rssi >= -60)) {
            //"网络信号一般";
            return 75;
        } else if ((rssi < -60) && (rssi >= -65)) {
            //"网络信号略差";
            return 50;
        } else if ((rssi < -65) && (rssi >= -71)) {
            //"网络信号差";
            return 30;
        } else if ((rssi < -71) && (rssi >= -75)) {
            //"网络信号很差";
            return 10;
        } else {
            //"网络信号不可用";
            return 0;
        }
    }

    @Override
    public void registerReceiverUpdateDeviceRom() {

    }

    @Override
    public void onGetDeviceNetDetailSuccess(NetInfo netInfo) {

    }

    @Override
    public void onGetDeviceNetDetailFail() {

    }

    @Override
    public void onReGetVelravikToken() {

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {

    }

    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void getDevicePirSuccess(int status) {

    }

    @Override
    public void setDevicePirSuccess(int status) {

    }

    @Override
    public void getDevicePirFail(String error) {

    }

    @Override
    public void showGetDemolitionAlarmFaile(int errorCode) {

    }

    @Override
    public void showTamperStatusFalse() {

    }

    @Override
    public void onNewMessage(boolean unReadExist) {

    }

    @Override
    public void onGetHmsCodeSuccess() {

    }

    @Override
    public void showloading() {

    }

    private void notifyPcnDevAndRelayUploadNetInfo() {
        String accessoriesId = VelravikApplication.get().getAccessoriesId();
        // The upload notice goes to the accessory itself and is skipped when no accessory id is
        // stored.
        if (!TextUtils.isEmpty(accessoriesId)) {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),has accessoriesId.");

            int traceId = BaseRequest.createTraceId();//第二个参数是子设备的cloudId
            deviceDpsPresenter.setDeviceDps(traceId, accessoriesId, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(),
                    2, 0);
        }else {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),accessoriesId is Empty.");
        }
    }

    private void notifyPcnDevUploadNetInfo() {
        // This is gated on an accessory id existing, but the notice is sent to the doorbell's own
        // device_id.
        if (!TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),has accessoriesId.");

            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(),
                    2, 0);
        }else {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),accessoriesId is Empty.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("DoorBellMainActivity", "TIME_COST = requestCode=" + requestCode + "--resultCode=" + resultCode);
        // Results go to the main fragment when it exists. Otherwise they end here.
        if (doorBellMainFragment != null) {
            doorBellMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHomeRecentAppsPress() {
        // Only page index 1 marks the home key as pressed. Any other index clears the mark, and
        // nothing happens without a fragment.
        if ((mCurrentIndex == 1)
                && doorBellMainFragment != null) {
            Log.i("DoorBellMainActivity", ".. onHomeRecentAppsPress()");
            doorBellMainFragment.setKeyCodeHome(true);
        } else if (doorBellMainFragment != null) doorBellMainFragment.setKeyCodeHome(false);
    }

    private class RotationObserver extends ContentObserver {
        ContentResolver resolver;

        public RotationObserver(Handler handler) {
            super(handler);
            resolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Follows the system auto-rotate setting. The orientation listener runs only while
            // auto-rotate is on.
            if (screenAutoRotationIsOn()) {
                if (orientationEventListener != null) {
                    orientationEventListener.enable();
                }
            } else {
                if (orientationEventListener != null) {
                    orientationEventListener.disable();
                }
            }
        }

        public void startObserver() {
            // Only this exact setting is watched (no descendants), and registration goes through
            // the RePlugin plugin context.
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            PluginProviderClient.registerContentObserver(RePlugin.getPluginContext(),uri, false, this);
        }

        public void stopObserver() {
            resolver.unregisterContentObserver(this);
        }
    }
}
