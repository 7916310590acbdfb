package com.belvilix.main;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;

import app.VelravikApplication;

import butterknife.BindView;

import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.velravik.cloud.utils.PayWebServerCache;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Utils;
import com.belvilix.account.BindAccActivity;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.BubbleTipsHelper;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.main.presenter.IBatteryPresenter;
import com.belvilix.main.presenter.IDeviceNetPresenter;
import com.belvilix.main.presenter.TamperStatusPresent;
import com.belvilix.main.view.DeviceNetworkCheckView;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.main.view.DeviceWifiInfoView;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.main.view.IDeviceNetView;
import com.belvilix.main.view.IListDevAccessoriesView;
import com.belvilix.main.view.TamperStatusView;
import com.belvilix.message.AlarmRecordVideoActivity;
import com.belvilix.message.DoorBellReportActivity;
import com.belvilix.message.MsgPicActivity;
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.util.BatteryView;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.ai.PhysicsMoveActivity;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.HighPowerConsumeDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ScreenUtil;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import java.util.Arrays;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * This is the main doorbell screen. It hosts the main and video fragments and the guide and
 * battery popups, and it implements the callbacks of the presenters it drives.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView,
        TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView,
        PluginManager.OnGetHmsCodeCallback, OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener,
        DeviceDpsView, DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView,
        IDeviceNetView {

    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;

    @BindView(R.id.iv_battery)
    BatteryView batteryView;

    @BindView(R.id.first_offline_tip_rl)
    RelativeLayout firstOfflineTipRl;

    @BindView(R.id.iv_menu)
    ImageView setting;

    @BindView(R.id.tv_trrafic)
    TextView trrafic;

    @BindView(R.id.iv_live)
    ImageView live;

    @BindView(R.id.iv_face)
    ImageView face;

    @BindView(R.id.layout)
    View layout;

    @BindView(R.id.layout_live)
    LinearLayout layoutLive;

    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;

    @BindView(R.id.ll_doorbell_report)
    LinearLayout llDoorbellReport;

    @BindView(R.id.cloud_service_layout)
    View cloudServiceMenu;

    @BindView(R.id.view_transparent)
    View viewTransparent;

    private DoorBellMainFragment doorBellMainFragment;
    private DoorBellVideoFragment doorBellVideoFragment;

    private IBatteryPresenter batteryPresenter;

    private PopupWindow livePopupWindow;
    private PopupWindow installPopupWindow;
    private PopupWindow facePopupWindow;
    private PopupWindow batteryInfoPopWindow;
    private DeviceDpsPresenter deviceDpsPresenter;
    //是否已经初始化数据
    private boolean isInitDataView;
    private boolean canShow;
    boolean isDestroy;
    boolean isLoading;
    boolean isPause;
    private boolean isGuidePopWindowShowing;
    /**
     * Only index 1 is given special meaning here, in onHomePress.
     */
    private int mCurrentIndex;

    private MyHandler uiHandler;

    TamperStatusPresent tamperStatusPresent;
    private IDeviceNetPresenter deviceNetPresenter;
    Device device;
    String device_id;
    DoorBellMainViewModel viewModel;

    CommonDialog commonDialog;

    private int getDpsType;

    @Override
    public void getDevAccessorSuccess(String[] devList) {
        Log.d("DoorBellMainActivity", "getDevAccessorSuccess() called with: devList = [" + Arrays.toString(devList) + "]");
        // A null or empty list does nothing. Only the first accessory id is stored and queried.
        if (devList != null && devList.length > 0) {
            Log.i("DoorBellMainActivity", "getDevAccessorSuccess --主设备id = [" + device_id + "];中继id =" + devList[0]);
            VelravikApplication velravikApplication = VelravikApplication.get();
            velravikApplication.setAccessoriesId(devList[0]);
            //如果获取到终端id就查询dps
            Log.i("DoorBellMainActivity", "getDevAccessorSuccess --继续获取");
            // getDpsType is set before the DPS request is sent. Each request gets its own trace
            // id.
            getDpsType = 5;
            Log.d("DoorBellMainActivity", "getDevAccessorSuccess  getDpsType = getDpsType_TIMSTAMP_CHECK_PCN");

            //获取中继设备的dps状态消息
            int i = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDpsWithInfo(i, devList[0],
                    new String[]{DpsModel.RELAY_PCN.getType()}, 5);
            int j = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(j, devList[0],
                    DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);

        }
    }

    @Override
    public void getDevAccessorFailed(String info, int status) {
        Log.e("DoorBellMainActivity", "getDevAccessorFailed: info = " + info + ";status =" + status);
        // A non-zero status posts message 31 again after 20 ms, so failures retry with no limit.
        // Status 0 only logs.
        if (status != 0) {
            Log.e("DoorBellMainActivity", "请求接口失败 再次请求");
            uiHandler.sendEmptyMessageDelayed(31, 20L);
        } else {
            Log.d("DoorBellMainActivity", "getDevAccessorFailed --NOTIFY_BOND_RELAY = ");
        }
    }

    private void initDataView(Device device) {
        Log.d("DoorBellMainActivity", "initDataView() called ");
        canShow = true;
        // This guard makes the setup below run only once per activity. canShow is set before it,
        // so it is still set to true on repeated calls.
        if (isInitDataView) {
            Log.d("DoorBellMainActivity", "initDataView: isInitDataView " + isInitDataView);
            return;
        } else {
            isInitDataView = true;
        }

        // Battery support is checked on the cached device for device_id. The shared-device checks
        // below use the device parameter.
        if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(device_id))) {
            Log.d("DoorBellMainActivity", "initDataView: load battery info");
            batteryPresenter.getBatteryStatusFromDevice(device_id, true);
        } else {
            Log.i("DoorBellMainActivity", "initDataView: isNotSupportBattery");
        }

        if (!DeviceHelper.isShareDevice(device)) {//是自己的设备
            // Message 9 is posted after 30 s, and only for devices that are not shared.
            uiHandler.sendEmptyMessageDelayed(9, 30 * 1000L);
        }

        tamperStatusPresent.getTamperStatus(device_id);
        deviceNetPresenter.getDeviceNetlevelRegular(device_id, 60000);

        //检查是否支持自动续费并同步状态
        AutoPayHelper.checkAutoPay();

        //预加载付款链接
        preLoadPayServer();
        //初始化视频控制页面
        doorBellVideoFragment = DoorBellVideoFragment.newInstance(device_id, trrafic, viewTransparent);
        // The video fragment and its callback are set up before fragment index 1 is selected.
        doorBellVideoFragment.setOnFragmentCallback(this);

        Log.d("DoorBellMainActivity", "initDataView: MESSAGE");
        changeFragmentAndToOtherActivtyDialog(1);


        if (Utils.defaultLocaleIsZhCN() && !BubbleTipsHelper.isCheckBubbleTipsDevice() && !DeviceHelper.isShareDevice(device)) {
            // The bubble tip status is recorded before the tips are shown. The tips appear only
            // for the zh-CN locale, only while the check is not yet set, and never for shared
            // devices.
            BubbleTipsHelper.agreedBubbleTipsStatus(device_id);
            // The popups must be created here before popLiveTipsWindow, which calls showAtLocation
            // on livePopupWindow.
            initPopupWindow();
            popLiveTipsWindow();
        }

        /*
        高耗电检测
         */
        checkHighPower();

        /*
        调整一些菜单的显示
         */
        adjustMenuShow();
    }

    private void checkHighPower() {
        if (DeviceHelper.isMyDevice(device_id)) {
            // The observer is bound to this activity's lifecycle and is registered before
            // getUsageReport is requested. The dialog shows only when the preference still allows
            // it and the value is true.
            viewModel.getHighPowerConsumeState().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (PreferencesStore.shouldShowHighPowerConsumeNotify(DoorBellMainActivity.this, device_id) && aBoolean) {
                        HighPowerConsumeDialog.newInstance(new HighPowerConsumeDialog.Callback() {
                            @Override
                            public void onPositive(HighPowerConsumeDialog highPowerConsumeDialog) {
                                highPowerConsumeDialog.dismissAllowingStateLoss();
                                PreferencesStore.setHighPowerConsumeNotify(DoorBellMainActivity.this, device_id, false);
                                PhysicsMoveActivity.startActivity(DoorBellMainActivity.this, device_id);
                            }

                            @Override
                            public void onIgnore(HighPowerConsumeDialog highPowerConsumeDialog, boolean by3day) {
                                highPowerConsumeDialog.dismissAllowingStateLoss();
                                if (by3day) {
                                    PreferencesStore.setHighPowerConsumeNotify(DoorBellMainActivity.this, device_id, false);
                                }
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                }
            });
            viewModel.getUsageReport(device_id);
        }
    }

    private void adjustMenuShow() {
        // The cloud service and report menus are shown only for the user's own device and hidden
        // for shared ones.
        if (DeviceHelper.isMyDevice(device)) {
            cloudServiceMenu.setVisibility(View.VISIBLE);
            llDoorbellReport.setVisibility(View.VISIBLE);
        } else {
            cloudServiceMenu.setVisibility(View.GONE);
            llDoorbellReport.setVisibility(View.GONE);
        }
    }

    private void initPopupWindow() {
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        View liveTipsView = LayoutInflater.from(DoorBellMainActivity.this).inflate(R.layout.popwindow_live, null);
        // The sizes multiply before they divide, so integer division does not reduce 6/32 to zero.
        // For a screen 1080 wide the popup is 540 by 202, because 6480 / 32 = 202.5 and the
        // fraction is truncated.
        livePopupWindow = new PopupWindow(liveTipsView, width / 2, width * 6 / 32, true);
        View senserInstallTipsView = LayoutInflater.from(DoorBellMainActivity.this).inflate(R.layout.popwindow_install, null);
        installPopupWindow = new PopupWindow(senserInstallTipsView, width * 2 / 3, width * 20 / 96, true);

        // Dismissing the live tip opens the install tip, so the two guide tips show one after the
        // other. The install tip is skipped only for an oversea test device in the FenraVio flavor
        // when the device is known.
        livePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isGuidePopWindowShowing = false;
                //海雀版本的海外测试设备不显示安装提示
                if (!VelravikApplication.isFlavorFenraVio()
                        || device == null
                        || !DeviceHelper.isDBOverseaTestDevice(device)) {
                    popInstallTipsWindow();
                }
            }
        });
        installPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isGuidePopWindowShowing = false;
            }
        });
    }

    public void popLiveTipsWindow() {
        isGuidePopWindowShowing = true;
        //竖屏状态展示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        int[] location = new int[2];
        live.getLocationOnScreen(location);
        // The x position is the live icon's left edge, minus 3/8 of the screen width, minus half
        // the live layout width. With a 1080 width that is location[0] - 405 -
        // layoutLive.getWidth() / 2. The popup sits one layout height above the icon.
        livePopupWindow.showAtLocation(layoutLive.getRootView(), Gravity.NO_GRAVITY, location[0] - width * 3 / 8 - layoutLive.getWidth() / 2, location[1] - layoutLive.getHeight());
    }

    public void popFaceTipsWindow() {
        isGuidePopWindowShowing = true;
        int[] location = new int[2];
        face.getLocationOnScreen(location);
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        facePopupWindow.showAtLocation(face, Gravity.NO_GRAVITY, width / 2
                        + (width - Utils.dp2px(this, 48)) / 16
                        - facePopupWindow.getWidth() * 45 / 64,
                location[1] - Utils.dp2px(this, 74));
    }

    public void popInstallTipsWindow() {
        isGuidePopWindowShowing = true;
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        int[] location = new int[2];
        setting.getLocationOnScreen(location);
        installPopupWindow.showAtLocation(setting, Gravity.NO_GRAVITY,
                width - Utils.dp2px(this, 11) - installPopupWindow.getWidth(),
                Utils.dp2px(this, 72));
    }

    private void popBatteryInfoWindow(int power) {
        // Orientation is locked to portrait while the battery popup is open and goes back to
        // sensor in the dismiss listener below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int[] location = new int[2];
        batteryView.getLocationOnScreen(location);

        View batteryInfoView = LayoutInflater.from(DoorBellMainActivity.this).inflate(R.layout.popwindow_battery_info, null);
        // The view is measured with unspecified specs so its height is known before the window is
        // shown. That height is used to centre the popup vertically on the battery icon. With a
        // measured height of 120 and an icon height of 40, the popup starts 40 above the icon's
        // top.
        batteryInfoView.measure(0, 0);
        batteryInfoPopWindow = new PopupWindow(batteryInfoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        batteryInfoPopWindow.showAtLocation(batteryView, Gravity.NO_GRAVITY, location[0] + batteryView.getWidth() + Utils.dp2px(this, 10),
                location[1] - (batteryInfoView.getMeasuredHeight() - batteryView.getHeight()) / 2);

        ((TextView) batteryInfoView.findViewById(R.id.tv)).setText(getString(R.string.battery_remain, power));
        batteryInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batteryInfoPopWindow.dismiss();
                ExtsKt.startActivity(DoorBellMainActivity.this, DoorBellReportActivity.class);
            }
        });

        batteryInfoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        });
    }

    private void preLoadPayServer() {
        // The fetch runs only while the cache is unset. hasSet is written last and only when the
        // list has at least one server, so an empty list or an error leaves it unset and the next
        // call fetches again. Only the first server is cached.
        if (!PayWebServerCache.getInstance().hasSet()) {
            Velravik.get().getCloudService()
                    .getPayWebServers(1, 1, 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPayWebServersResult>() {
                        @Override
                        public void call(GetPayWebServersResult response) {
                            List<PayWebServer> mPayWebServerList = response.getPayWebServersList();
                            if (mPayWebServerList != null && mPayWebServerList.size() > 0) {
                                PayWebServer payWebServer = mPayWebServerList.get(0);
                                String payServer = payWebServer.getUrlStringWithPath("");
                                String pathName = payWebServer.getPath();
                                int version = payWebServer.getVersion();
                                PayWebServerCache.getInstance().setPayWebServer(payServer);
                                PayWebServerCache.getInstance().setCloudOrderPath(pathName);
                                PayWebServerCache.getInstance().setCurVer(version);
                                PayWebServerCache.getInstance().setHasSet(true);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void onGetIxraLiaMaybeMy(String deviceId) {
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);
    }

    @Override
    public void onErrorGetIxraLia(String errorMsg) {
        // The stack is cleared before the toast, which uses this activity as its context.
        DoorBellActivityStack.clearAll();
        ToastUtil.showToast(this, errorMsg);
    }

    @Override
    public void onFirstDeviceOffline() {
        Log.i("DoorBellMainActivity", "onFirstDeviceOffline");
        firstOfflineTipRl.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    public void load() {
        // No loading dialog is shown while the activity is paused.
        if (!isPause) {
            LoadingDialog.createDefault(this).show();
            LoadingDialog.getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void hideloading() {
        isLoading = false;
    }

    public void hideload() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        // isDestroyed only exists from API 17, so older versions dismiss without that check.
        if (Build.VERSION.SDK_INT >= 17) {
            if (null != dialog && !isDestroyed()) {
                dialog.dismiss();
            }
        } else {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onNetError() {
        mainLayout.setVisibility(View.GONE);
        noNetRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceShareError() {
        (commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON which) {
                        dialog.dismiss();
                        Log.i("lll", "onDeviceShareError1" + " erro !");
                        DoorBellActivityStack.clearAll();
                    }
                }))
                .setInfoTitle(R.string.no_permission);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    @Override
    public void onRoleError() {
        Log.d("DoorBellMainActivity", "onRoleError() called");
        // This works the same way as the share error dialog, but with the open-failure title.
        String id = getString(R.string.open_fail);
        (commonDialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON which) {
                        dialog.dismiss();
                        Log.i("lll", "onRoleError" + " erro !");
                        DoorBellActivityStack.clearAll();
                    }
                }))
                .setInfoTitle(id);
        commonDialog.setokButtonText(R.string.know);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    @Override
    public void onInitView() {
        Log.i("DoorBellMainActivity", "onInitView");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("DoorBellMainActivity", " onInitView--> toOtherActivity ");
            }
        }, 300);
    }

    private void toOtherActivity() {
        // The flag is reset to 0 before the message is read, so it is cleared even when no message
        // is pending.
        GlobalPrefs.getPreferences(VelravikApplication.mContext).putGlobalInt("need_to_messageActivity_flag", 0);
        VelravikApplication velravikApplication = VelravikApplication.get();
        WarningMessage message = velravikApplication.getWarningMessage();
        if (message == null) {
            Log.i("DoorBellMainActivity", " isGoToOtherAc toOtherActivity,message is null");
            return;
        }
        Log.i("DoorBellMainActivity", "isGoToOtherAc go to other msgActivity message.isCloudOpened() = "
                + message.isCloudOpened() + ";Msg.utcTime =" + message.getUtcTime());
        // 消息时间超过72小时的秒数
        long timeInterval = (System.currentTimeMillis() - message.getUtcTime()) / 1000 - 72 * 60 * 60;
        // timeInterval is the message age in seconds minus 72 hours. A message 73 hours old gives
        // 262800 - 259200 = 3600, which is greater than 0. With cloud not opened and the message
        // older than 72 hours, the alarm opens the recording only when one exists with a non-empty
        // path, and opens the picture otherwise. Every other case goes straight to the recording
        // activity.
        if (!message.isCloudOpened() && timeInterval > 0) {
            if (message.getPushMsg().isHasRecord() && !TextUtils.isEmpty(message.getPushMsg().getRecordPath())) {
                Log.w("DoorBellMainActivity", "getRecordPath != null");
                velravikApplication = VelravikApplication.get();
                AlarmRecordVideoActivity.startAcitivity(this, velravikApplication.getDeviceId_2(), message.getPushMsg());
            } else {
                Log.w("DoorBellMainActivity", "MsgPicActivity.startActivity");
                MsgPicActivity.startActivity(DoorBellMainActivity.this, message.getPushMsg());
            }

        } else {
            Log.i("DoorBellMainActivity", "111 isGoToOtherAc ..start AlarmRecordVideoActivity " + " isOpen = " + message.isCloudOpened() + ";timeInterval = " + timeInterval);
            velravikApplication = VelravikApplication.get();
            AlarmRecordVideoActivity.startAcitivity(this, velravikApplication.getDeviceId_2(), message.getPushMsg());
        }

    }

    @Override
    public void onGetHmsCodeError(final int errCode) {
        // Nothing happens after destroy. The toast and the stack clear run on the UI thread.
        if (!isDestroy) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(DoorBellMainActivity.this, getString(R.string.something_is_wrong_with_code, errCode));
                    DoorBellActivityStack.clearAll();
                }
            });
        }
    }

    @Override
    public void communicate(String tag, Object data) {
        // Only "update_power_mode" is handled. Other tags are ignored.
        switch (tag) {
            case "update_power_mode":
                powerSavingVisiable(VelravikApplication.get().isPowerSaving());
                break;
        }
    }

    @Override
    public void onHomePress() {
        // The home-key flag is true only when index 1 is current, and false for every other index.
        if (mCurrentIndex == 1 && doorBellMainFragment != null) {
            Log.i("DoorBellMainActivity", ".. onHomePress()");
            doorBellMainFragment.setKeyCodeHome(true);
        } else if (doorBellMainFragment != null) {
            doorBellMainFragment.setKeyCodeHome(false);
        }

    }
}
