package com.belvilix.main;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.InstallGuideStatusHelper;
import com.belvilix.account.privacy.TermOfServicePresenter;
import com.belvilix.account.privacy.TermOfServicePresenterImpl;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.base.context.DoorBellBaseFragment;
import com.belvilix.help.OfflineHelpWebActivity;
import com.belvilix.main.presenter.BatteryPresenter;
import com.belvilix.main.presenter.DeviceNetPresenter;
import com.belvilix.main.presenter.DeviceNetworkCheckImp;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceRomUpdateImp;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.presenter.DeviceWifiInfoPresenter;
import com.belvilix.main.presenter.DeviceWifiInfoPresenterImpl;
import com.belvilix.main.presenter.IBatteryPresenter;
import com.belvilix.main.presenter.IDeviceNetPresenter;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.presenter.TamperStatusPresent;
import com.belvilix.main.presenter.TamperStatusPresenterImpl;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.denytermservice.SimpleWebViewActivity;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DevicePirPresenter;
import com.belvilix.settings.presenter.DevicePirPresenterImpl;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenter;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenterImpl;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.tip.CheckingConnectionDialog;
import com.belvilix.tip.ConnectionOfflineDialog;
import com.belvilix.tip.InstallGuideDialog;
import com.belvilix.tip.NoConnectionDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback, OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    /**
     * 当前屏幕方向
     */
    public int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static boolean isClickUpdateRom = false;

    DoorBellMainViewModel viewModel;
    String device_id;
    Device device;
    private DoorBellMainFragment doorBellMainFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @BindView(R.id.titlebar)
    RelativeLayout videoTitleBar;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.rl_offline_help_layout)
    RelativeLayout rlOfflineTipsLayout;
    @BindView(R.id.rl_check_net_bad)
    RelativeLayout rlCheckNetBad;

    @BindView(R.id.battery_layout)
    RelativeLayout batteryLayout;

    @BindView(R.id.menu_main)
    LinearLayout linearLayout;

    @BindView(R.id.tamper_alarm_tip_not_layout)
    RelativeLayout tamperAlarmNotTip;

    @BindView(R.id.tamper_alarm_tip_layout)
    RelativeLayout tamperAlarmTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_main);
        // Binding has to come before any use of the @BindView fields, such as title.setText below.
        // Before this call those fields are null.
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(DoorBellMainViewModel.class);
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the launcher is created here in onCreate.
        mPermissionController = new MediaStorageController33(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    Set<Map.Entry<String, Boolean>> entries = result.entrySet();
                    Log.e("DoorBellMainActivity", "init: entries = <" + entries + ">");
                    boolean isDenied = false;
                    Iterator<Map.Entry<String, Boolean>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Boolean> next = iterator.next();
                        Boolean value = next.getValue();
                        // A single refused permission counts as a denial. An empty result map
                        // leaves isDenied false, so data loading goes ahead.
                        if (!value) {
                            isDenied = true;
                        }
                    }
                    Log.e("DoorBellMainActivity", "init: isDenied = <" + isDenied + ">");
                    if (isDenied) {
                        // On denial the user is sent to the permission settings. The Runnable
                        // shows the "share failed" toast and does not load any data.
                        MobileInfoUtils.jumpSettingPermission(this, new Runnable() {
                            @Override
                            public void run() {
                                ToastPermissionUtils.show(DoorBellMainActivity.this, getString(R.string.mine_settings_what_ware_share_no_success), false);
                            }
                        });
                    } else {
                        loadDataIfHasPermission();
                    }
                }));
        initNoNetTip();
        // This flag is static and outlives any single activity instance, so every new main screen
        // starts with no ROM-update click recorded.
        isClickUpdateRom = false;
        SuspendManager.isUpdate = false;
        // The handler must exist before any dialog can start the check timer, because
        // startCheckTimer and cancelCheckTimer both post to or clear uiHandler.
        uiHandler = new MyHandler(this);
        title.setText(VelravikApplication.get().getDeviceName());
        batteryPresenter = autoCleared(new BatteryPresenter(this));
        deviceNetPresenter = autoCleared(new DeviceNetPresenter(this));
        tamperStatusPresent = autoCleared(new TamperStatusPresenterImpl(this));
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        deviceNetworkCheckPresenter = autoCleared(new DeviceNetworkCheckImp(this));
        deviceWifiInfoPresenter = autoCleared(new DeviceWifiInfoPresenterImpl(this));
        PromotionDBManager promotionDBManager = new PromotionDBManager(this);
        getDeviceOnlineTypePresenter = autoCleared(new GetDeviceOnlineTypePztImpl(this));
        devicePirPresenter = autoCleared(new DevicePirPresenterImpl(this));
        // The account presenter is given the same PromotionDBManager instance that was created
        // above.
        accountPresenter = autoCleared(new AccountPresenterImpl(this, promotionDBManager));
        tosPresenter = new TermOfServicePresenterImpl(this);
        listDevAccessoriesPresenter = autoCleared(new ListDevAccessoriesPresenterImpl(this));
        deviceRomUpdatePresenter = autoCleared(new DeviceRomUpdateImp(this));
        registerReceiverOtherAcMsg();
        registerReceiverOtherAc();
        registerReceiverEvent();
        registerReceiverRomBroadCast();
        // The accessory id is reset to an empty string each time the main screen is created.
        VelravikApplication.get().setAccessoriesId("");
        obtainHostData();
        init();
        // 进入设备默认为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Mobile play notifications are switched off on entry to this screen.
        MobilePlayNotifyPreImpl.setNotifyMobile(false);
    }


    private void showInstallGuide() {
        new InstallGuideDialog(DoorBellMainActivity.this)
                .onDialogClick(new InstallGuideDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InstallGuideDialog dialog, View view, InstallGuideDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == InstallGuideDialog.BUTTON.CANCEL) {// 跳过
                            Log.i("DoorBellMainActivity", "点击了跳过");
                            // Both "skip" and "finish and check" record that the guide was
                            // accepted for this device_id. "Return" records nothing and leaves the
                            // plugin instead.
                            InstallGuideStatusHelper.agreedInstallGuideStatus(device_id);
                            DoorBellMainActivity.this.checkRecordMode();
                        } else if (postion == InstallGuideDialog.BUTTON.EXIT) {
                            Log.i("DoorBellMainActivity", "点击了返回");
                            // "Return" opens the suspend handling and then clears the whole
                            // doorbell activity stack.
                            openSuspend();
                            DoorBellActivityStack.clearAll();
                        } else if (postion == InstallGuideDialog.BUTTON.OK) {
                            Log.i("DoorBellMainActivity", "点击了完成并检测");
                            InstallGuideStatusHelper.agreedInstallGuideStatus(device_id);
                            showCheckConnectionDialog();
                            // 网络连接检测
                            if (DeviceHelper.isDbPcnDevice(device)) {
                                Log.d("DoorBellMainActivity", "InstallGuideDialog  getDpsType = getDpsType_FIRST_CHECK_PCN NET_PCN=" + DpsModel.NET_PCN.getType());
                                // 4: 首次检测PCN
                                getDpsType = 4;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                }).show();
    }

    private void showConnectionOfflineDialog() {
        new ConnectionOfflineDialog(DoorBellMainActivity.this)
                .onDialogClick(new ConnectionOfflineDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(ConnectionOfflineDialog dialog, View view, ConnectionOfflineDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == ConnectionOfflineDialog.BUTTON.CANCEL) {// 重新检测
                            showCheckConnectionDialog();
                            // 网络连接检测
                            if (DeviceHelper.isDbPcnDevice(device)) {
                                // A re-check on a PCN device first calls
                                // notifyPcnDevAndRelayUploadNetInfo. It then sends the same
                                // first-PCN query (type 4) that the install guide uses.
                                notifyPcnDevAndRelayUploadNetInfo();
                                Log.d("DoorBellMainActivity", "showConnectionOfflineDialog  getDpsType = getDpsType_FIRST_CHECK_PCN NET_PCN=" + DpsModel.NET_PCN.getType());
                                // This is the same marker 4 (first PCN check) that
                                // showInstallGuide sets.
                                getDpsType = 4;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                        // "Ignore" and "view help" both continue the normal flow with
                        // checkRecordMode. "View help" also opens the help page afterwards.
                        if (postion == ConnectionOfflineDialog.BUTTON.OK) {// 忽略
                            checkRecordMode();
                        } else if (postion == ConnectionOfflineDialog.BUTTON.VIEW_HELP) {//查看帮助
                            checkRecordMode();
                            gotoHelpActivity();
                        }
                    }
                }).show();
    }

    private void gotoHelpActivity() {
        // The first URL carries lang=zh-hans and the second lang=en-us. Both get the current time
        // appended, so every call builds a different URL.
        SimpleWebViewActivity.start(this, "https://help.example/app-web/garviza/help/db003/index.html?lang=zh-hans&is_plugin=0&t" + System.currentTimeMillis() +"#/unreachable",
                "https://help.example/app-web/garviza/help/db003/index.html?lang=en-us&is_plugin=0&t" + System.currentTimeMillis() +"#/unreachable" , getString(R.string.error_coonect_help));
    }

    private  void gotoOfflineHelpActivity() {
        Log.i("DoorBellMainActivity", "DoorBellMainActivity onOfflineHelp() ");
        OfflineHelpWebActivity.startActivity(DoorBellMainActivity.this);
    }

    private void showNoConnectionInfoDialog() {
        new NoConnectionDialog(DoorBellMainActivity.this)
                .onDialogClick(new NoConnectionDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(NoConnectionDialog dialog, View view, NoConnectionDialog.BUTTON postion) {
                        dialog.dismiss();
                        // In this dialog CANCEL means "ignore" and OK starts a new check, which is
                        // the reverse of the button meanings in ConnectionOfflineDialog.
                        if (postion == NoConnectionDialog.BUTTON.CANCEL) {// 忽略
                            checkRecordMode();
                        } else if (postion == NoConnectionDialog.BUTTON.OK) {
                            showCheckConnectionDialog();
                            // 网络连接检测
                            if (DeviceHelper.isDbPcnDevice(device)) {
                                Log.d("DoorBellMainActivity", "showNoConnectionInfoDialog  getDpsType = getDpsType_FIRST_CHECK_PCN");
                                // This is the same first-PCN-check marker 4 used in the other
                                // connection dialogs.
                                getDpsType = 4;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                }).show();
    }

    private CheckingConnectionDialog checkingConnectionDialog;
    private boolean isCancelCheck;
    private MyHandler uiHandler;
    private int countTime;
    private DevicePirPresenter devicePirPresenter;
    TamperStatusPresent tamperStatusPresent;

    private AccountPresenterImpl accountPresenter;
    private TermOfServicePresenter tosPresenter;
    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    private IBatteryPresenter batteryPresenter;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private boolean canShow;
    private DeviceDpsPresenter deviceDpsPresenter;
    private DeviceWifiInfoPresenter deviceWifiInfoPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    private int getDpsType;

    boolean tamperAlarmNotTipIsVisible;
    boolean tamperAlarmTipIsVisible;

    boolean checkNetTipIsVisible;
    boolean offlineTipIsVisible;
    private boolean isGuidePopWindowShowing;

    private MediaStorageController33 mPermissionController;

    private IDeviceNetPresenter deviceNetPresenter;

    private void cancelCheckTimer() {
        // -1 marks the timer as stopped, as distinct from 0, which is the value a freshly started
        // count begins at.
        countTime = -1;
        // 10: 检测计时消息
        uiHandler.removeMessages(10);
    }

    /**
     * countTime restarts from 0, and the first tick (message 10) arrives 1000 ms later.
     */
    private void startCheckTimer() {
        countTime = 0;
        uiHandler.sendEmptyMessageDelayed(10, 1000);
    }

    private void showCheckConnectionDialog() {
        checkingConnectionDialog = new CheckingConnectionDialog(DoorBellMainActivity.this)
                .setCheckingStatus(getString(R.string.detecting_router_network))
                .onDialogClick(new CheckingConnectionDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CheckingConnectionDialog dialog, View view, CheckingConnectionDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == CheckingConnectionDialog.BUTTON.CANCEL) {// 取消检测设备网络
                            Log.i("DoorBellMainActivity", "点击取消检测设备网络... ");
                            // Cancelling sets the local flag and tells the presenter to stop, and
                            // it also kills the timer so no further ticks run. The normal flow
                            // then continues with checkRecordMode.
                            isCancelCheck = true;
                            deviceNetworkCheckPresenter.setStopCheck(true);
                            cancelCheckTimer();
                            checkRecordMode();
                        }
                    }
                });
        // The cancel flag is reset and any pending tick is removed before the new timer starts.
        // This keeps a second message 10 from being queued when a check is restarted.
        isCancelCheck = false;
        cancelCheckTimer();
        startCheckTimer();
        checkingConnectionDialog.show();
    }

    private void hindCheckConnectionDialog() {
        // The dialog is created only once a check starts, so it may still be null here.
        if (checkingConnectionDialog != null) {
            checkingConnectionDialog.dismiss();
        }
    }

    private void initView() {
        // The main fragment is built for the cloud video data type. toMessageFragment runs before
        // it is shown.
        doorBellMainFragment = DoorBellMainFragment.newInstance(device_id, VideoDataType.CLOUD);
        toMessageFragment();
        showFragment(doorBellMainFragment);
    }

    private void showFragment(DoorBellBaseFragment fragment) {
        Log.d("DoorBellMainActivity", "showFragment() called with: fragment = [" + fragment + "], added? = [" + fragment.isAdded() + "]");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment can be added to a container only once, so a fragment that is already added is
        // just shown again.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.vp_fragment, fragment);
        }
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw if the
        // activity has already saved its state.
        fragmentTransaction.show(fragment).commitNowAllowingStateLoss();
    }

    private void hideFragment(DoorBellBaseFragment fragment) {
        Log.d("DoorBellMainActivity", "hideFragment() called with: fragment = [" + fragment + "]");
        fragmentManager = getSupportFragmentManager();
        // Hiding applies only to a fragment that is already added. Any other fragment is ignored.
        if (fragment.isAdded()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment).commitNowAllowingStateLoss();
        }
    }

    private void bindService() {
        Log.d("DoorBellMainActivity", "bindService() called VelravikApplication.get().getAidlToken(): " + VelravikApplication.get().getAidlToken());
        // The login action time is recorded before the bind starts, stamped with the current
        // wall-clock milliseconds.
        VelravikApplication.get().setPluginEventLoginActionTime(System.currentTimeMillis());
        // The bind uses the plugin package name and the AIDL token currently held by the
        // application.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(DoorBellMainActivity.this, "com.garviza.video.plugin", new SmarthomeManagerCallback());

    }

    private void initPluginData() {
        Log.d("DoorBellMainActivity", "initPluginData: ");
        // The plugin manager is wired to the account presenter, and this activity receives the HMS
        // code callbacks.
        PluginManager.getInstance().init(accountPresenter, this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = getResources().getConfiguration().orientation;
        Log.i("DoorBellMainActivity", "onConfigurationChanged()  canshow =  " + canShow + " ,mOrientation=" + mOrientation + " ," + newConfig.orientation);
        // The value read from resources is overwritten here with newConfig.orientation, so
        // newConfig decides which layout branch runs below.
        int orientation = mOrientation = newConfig.orientation;
        // While the install guide pop-up is showing, the screen is forced back to portrait and no
        // bar or tip visibility is changed.
        if (isGuidePopWindowShowing) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // Until canShow is set, rotation is refused the same way and the current portrait layout
        // stays as it is.
        if (!canShow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // Landscape hides every bar, tip and banner and goes full screen. The flags such as
        // offlineTipIsVisible are left unchanged, so the portrait branch can restore the banners
        // later.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
            tamperAlarmNotTip.setVisibility(View.GONE);
            tamperAlarmTip.setVisibility(View.GONE);
            videoTitleBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            batteryLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            rlOfflineTipsLayout.setVisibility(View.GONE);
            rlCheckNetBad.setVisibility(View.GONE);
            setFullScreen(this);
        } else {//竖屏
            videoTitleBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            batteryLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            cancelFullScreen(this);

            // 防拆提示在竖屏下保持隐藏
            if (tamperAlarmNotTipIsVisible) {
                DeviceHelper.isShareDevice(device);
                tamperAlarmNotTip.setVisibility(View.GONE);
            }
            if (tamperAlarmTipIsVisible) {
                DeviceHelper.isShareDevice(device);
                tamperAlarmTip.setVisibility(View.GONE);
            }
            // Only one banner comes back, and the offline banner wins over the weak-network
            // banner. A shared device never shows either of them.
            if (offlineTipIsVisible) {
                boolean shareDevice = DeviceHelper.isShareDevice(device);
                rlOfflineTipsLayout.setVisibility(shareDevice ? View.GONE : View.VISIBLE);
            } else if (checkNetTipIsVisible) {
                boolean shareDevice = DeviceHelper.isShareDevice(device);
                rlCheckNetBad.setVisibility(shareDevice ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏离线tips
     */
    public void hideOfflineBanner() {
        // The flag is cleared only when the bound view exists. This keeps the flag and the view in
        // step for onConfigurationChanged.
        if (null != rlOfflineTipsLayout) {
            offlineTipIsVisible = false;
            rlOfflineTipsLayout.setVisibility(View.GONE);
        }
        // tipLayout is restored only in portrait, because landscape keeps it hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }
}
