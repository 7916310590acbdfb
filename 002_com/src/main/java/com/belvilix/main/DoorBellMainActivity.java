package com.belvilix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.DeviceLogReportCache;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.device.bean.PirPlan;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.PluginManager;
import com.belvilix.account.privacy.PrivacyChangedDialog;
import com.belvilix.account.privacy.TermOfServicePresenter;
import com.belvilix.account.privacy.TermOfServiceView;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.presenter.DeviceNetworkCheckPresenter;
import com.belvilix.main.presenter.DeviceRomUpdatePresenter;
import com.belvilix.main.presenter.DeviceWifiInfoPresenter;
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
import com.belvilix.player.category.ipc.DoorBellVideoFragment;
import com.belvilix.player.category.ipc.OnFragmentCallback;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.util.BatteryView;
import com.belvilix.player.view.GetDeviceOnlineTypeView;
import com.belvilix.settings.lan.model.NetInfo;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DevicePirPresenter;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenter;
import com.belvilix.tip.CheckingConnectionDialog;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.ConnectionStatusDialog;
import com.belvilix.tip.PirStayDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DevicePirView;
import rx.Subscription;

/**
 * The main doorbell screen. It implements the view callbacks of each presenter it owns and handles
 * orientation, back navigation and broadcasts sent from other screens.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback
        , OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView
        , DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    private static final String TAG = "DoorBellMainActivity";

    /**
     * These are static, so they are shared by every instance of this activity and survive
     * recreating it.
     */
    public static boolean isNotOnReceive;
    public static boolean isOnReceive = false;
    public static boolean isClickUpdateRom;
    static int lastViewIndex;

    /**
     * These view indices live in a separate value space from the handler message codes below.
     * GET_DEVICE_ONLINE_STATUS shares the value 4 with PHOTO.
     */
    private static final int MESSAGE = 1;
    private static final int LIVE = 2;
    private static final int FACE = 3;
    private static final int PHOTO = 4;
    private static final int SETTING = 5;

    public static final int GET_DEVICE_ONLINE_STATUS = 4;

    /**
     * In seconds, not milliseconds.
     */
    private static final int TIMEOUT_CLOSE_SEC = 30;
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int WAITTIME_OFFINE = 3;

    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_THREE = 3;

    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    private static final int REGULAR_TIME = 60 * 1000;
    private AccountPresenterImpl accountPresenter;

    private static final int TAMPER_ALARM = 6;
    private static final int REPORT = 7;

    public static final int TIMER_CHECK_DEVICE_DPS = 9;
    public static final int TIMER_CLOSE_CHECK_DIALOG = 10;

    private static final int WHAT_GET_ACCESSOR_ID = 31;
    private static final int WHAT_GET_RELAY_PCN_NETWORK_CHECK = 32;
    private static final int WHAT_GET_TIMER_CHECK = 33;
    private static final int WHAT_GET_RELAY_PCN_COMMON = 34;

    @BindView(R.id.ll_battery_area)
    LinearLayout batteryArea;

    @BindView(R.id.battery_layout)
    RelativeLayout batteryLayout;//电量

    @BindView(R.id.tv_battery)
    TextView batteryTv;//低电量

    @BindView(R.id.tv_battery_tip)
    TextView batteryTvTip;//低电量2行提示信息
    @BindView(R.id.iv_battery)
    BatteryView batteryView;

    @BindView(R.id.velravik_socket_title_back)
    ImageView Back;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.iv_menu)
    ImageView setting;
    @BindView(R.id.iv_live)
    ImageView live;
    @BindView(R.id.iv_message)
    ImageView message;
    @BindView(R.id.iv_photo)
    ImageView photo;
    @BindView(R.id.iv_face)
    ImageView face;

    @BindView(R.id.cloud_service_layout)
    View cloudServiceMenu;
    @BindView(R.id.ll_doorbell_report)
    LinearLayout llDoorbellReport;

    @BindView(R.id.tv_trrafic)
    TextView trrafic;
    @BindView(R.id.iv_netlevel)
    ImageView netLevel;
    @BindView(R.id.vp_fragment)
    RelativeLayout mViewPager;

    @BindView(R.id.layout_live)
    LinearLayout layoutLive;
    @BindView(R.id.menu_main)
    LinearLayout linearLayout;
    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.layout_face)
    LinearLayout layoutFace;

    @BindView(R.id.line23)
    View line23;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.tamper_alarm_tip_not_layout)
    RelativeLayout tamperAlarmNotTip;
    @BindView(R.id.tamper_alarm_tip_layout)
    RelativeLayout tamperAlarmTip;

    @BindView(R.id.rl_check_net_bad)
    RelativeLayout rlCheckNetBad;

    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;

    @BindView(R.id.tv_no_net_tip)
    TextView tvRetry;

    @BindView(R.id.first_offline_tip_rl)
    RelativeLayout firstOfflineTipRl;


    @BindView(R.id.iv_float_view)
    ImageView floatView;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    @BindView(R.id.view_transparent)
    View viewTransparent;

    @BindView(R.id.titlebar)
    RelativeLayout videoTitleBar;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.rl_offline_help_layout)
    RelativeLayout rlOfflineTipsLayout;
    public static final int ONLINE = 2;

    private CheckingConnectionDialog checkingConnectionDialog;
    private ConnectionStatusDialog connectionGoodDialog;
    CommonDialog commonDialog;
    PirStayDialog pirStayDialog;


    private PopupWindow installPopupWindow;
    private PopupWindow livePopupWindow;
    private PopupWindow batteryInfoPopWindow;

    private PopupWindow facePopupWindow;


    private IBatteryPresenter batteryPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;

    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;

    TamperStatusPresent tamperStatusPresent;

    private DeviceDpsPresenter deviceDpsPresenter;
    private IDeviceNetPresenter deviceNetPresenter;
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DevicePirPresenter devicePirPresenter;
    private DeviceWifiInfoPresenter deviceWifiInfoPresenter;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    private TermOfServicePresenter tosPresenter;

    RotationObserver screenRotationSettingObserver;
    private int mCurrentIndex;

    private NetInfo netInfo;

    private String cloud_token;


    private DoorBellMainFragment doorBellMainFragment;
    private DoorBellVideoFragment doorBellVideoFragment;
    private String outVer;
    private String insideVer;

    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    //存储用户期望屏幕将展示的方向
    private int userDesiredOrientation = Integer.MAX_VALUE;
    //Listener
    OrientationEventListener orientationEventListener;


    Device device;
    String device_id;
    FragmentManager fragmentManager;

    FragmentTransaction fragmentTransaction;

    DoorBellMainViewModel viewModel;

    int checkNetStats;
    private int countTime;
    private long devTimeStamp;
    private long devTimeStampTemp;
    private long relayTimeStamp;
    private long relayTimeStampTemp;
    Subscription getNetLevelAction;
    Subscription subscribe;
    private boolean isCancelCheck;
    boolean isPause;
    boolean isRightSelect;
    private boolean mNeedGother;
    private MediaStorageController33 mPermissionController;
    private MyHandler uiHandler;

    long intervalTime = 0L;
    long mCloudTime = 0L;
    long mSDTime = 0L;
    public int mOrientation = 1;
    public boolean mIsFinishing = false;
    private final int GET_PERMISSION_REQUEST = 1001;
    private boolean canShow = false;
    private boolean isInitDataView = false;
    private int getDpsType = 0;
    /**
     * getDpsType holds one of these tags, or 0 before any request, and that value decides how the
     * DPS reply is handled.
     */
    private final int getDpsType_RECORD_MODE = 1;
    private final int getDpsType_COMMON_CHECK = 2;
    private final int getDpsType_COMMON_CHECK_PCN = 3;
    private final int getDpsType_FIRST_CHECK_PCN = 4;
    private final int getDpsType_TIMSTAMP_CHECK_PCN = 5;
    int waiTime = 0;
    private PirPlan pirPlan = new PirPlan();
    boolean isDestroy = false;
    boolean tamperAlarmNotTipIsVisible = false;
    boolean tamperAlarmTipIsVisible = false;
    boolean checkNetTipIsVisible = false;
    boolean offlineTipIsVisible = false;
    boolean isStopCheckingNet = false;
    boolean isBatteryLowTip = false;
    private OtherAcBroadCastReceiver mReceiver = new OtherAcBroadCastReceiver();
    private OtherAcMsgBroadCastReceiver mReceiverMsg = new OtherAcMsgBroadCastReceiver();
    private EventBroadCast mEventReceiver = new EventBroadCast();
    private UpdateDeviceRomBroadCast updateDeviceRomBroadCast = new UpdateDeviceRomBroadCast();
    private boolean isCleanCache = false;
    int retryCount = 0;
    private boolean isGuidePopWindowShowing = false;
    boolean isLoading = true;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBackBtn() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // In portrait, back always ends in openSuspend plus clearing the activity stack. The only
        // difference is that an active talk or recording asks for confirmation first.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (doorBellVideoFragment != null) {
                if (doorBellVideoFragment.isTalking()) {//正在对讲
                    Log.d(TAG, "onBackPressed: isTalking");

                    commonDialog = CommonDialog.create(DoorBellMainActivity.this)
                            .setcancelButtonText(R.string.leave_live_video_n)
                            .setokButtonText(R.string.leave_live_videos_y)
                            .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                                    if (button == CommonDialog.BUTTON.OK) {
                                        // Suspend is opened before the stack is cleared so the
                                        // device is suspended while its id is still available from
                                        // this activity.
                                        openSuspend();
                                        DoorBellActivityStack.clearAll();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    commonDialog.setInfoTitle(R.string.talk_break_tip);
                    commonDialog.show();
                } else if (doorBellVideoFragment.isRecording()) {//正在录像
                    Log.d(TAG, "onBackPressed: isRecording");
                    commonDialog = CommonDialog.create(this)
                            .setcancelButtonText(R.string.leave_live_video_n)
                            .setokButtonText(R.string.leave_live_videos_y)
                            .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                                    if (button == CommonDialog.BUTTON.OK) {
                                        openSuspend();
                                        DoorBellActivityStack.clearAll();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    commonDialog.setInfoTitle(R.string.record_break_tip);
                    commonDialog.show();
                } else {
                    Log.d(TAG, "onBackPressed");
                    openSuspend();
                    DoorBellActivityStack.clearAll();
                }

            } else {
                Log.d(TAG, "onBackPressed = doorBellVideoFragment = null");
                openSuspend();
                DoorBellActivityStack.clearAll();
            }

        } else {
            // In landscape, back leaves fullscreen instead of the screen. Portrait is forced
            // first, and the listener stays enabled only when system auto-rotate is on, so it can
            // release the lock later.
            disableOrientationListenerIfUserSettingOff();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //恢复期望屏幕将展示的方向，之后跟随用户设定
            userDesiredOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * 用户设定为开启自动旋转时启动
     *
     */
    public void enableOrientationListenerIfUserSettingOn() {
        if (screenAutoRotationIsOn()) {
            if (orientationEventListener != null) {
                orientationEventListener.enable();
            }
        }
        //期望屏幕横向展示
        userDesiredOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 用户设定为关闭自动旋转时关闭
     *
     */
    public void disableOrientationListenerIfUserSettingOff() {
        if (screenAutoRotationIsOn() == false) {
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
        }
    }

    private boolean screenAutoRotationIsOn() {
        try {
            // Auto-rotate is on only when ACCELEROMETER_ROTATION is exactly 1. A missing setting
            // is treated as off.
            return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            Log.i("ScreenRotation", "screenAutoRotationIsOn read error");
        }
        return false;
    }

    @Override
    public void onTermOfServiceVersion(String v, String nv, String d) {
        // d is masked with FuzzyStr.hideMiddle in every log line here, and it is sent in full only
        // to modifyTermsState.
        Log.d(TAG, "onTermOfServiceVersionChanged v=" + v + ", nv=" + nv + ", d=" + FuzzyStr.hideMiddle(d));
        // Showing the dialog while paused is skipped. It is not queued, so the prompt only appears
        // on a later callback.
        if (isActivityPaused()) {
            Log.i(TAG, "onTermOfServiceVersionChanged, activity paused, skip dialog");
            return;
        }
        // TextUtils.isEmpty treats null as empty. No dialog is shown if either version is missing,
        // if both are equal, or if the current version is the literal "current".
        if (TextUtils.isEmpty(v) || TextUtils.isEmpty(nv) || TextUtils.equals(v, nv) || TextUtils.equals(v, "current")) {
            return;
        }

        Log.i(TAG, "onTermOfServiceVersionChanged, show updated dialog v=" + v + ", nv=" + nv + ", d=" + FuzzyStr.hideMiddle(d));

        PrivacyChangedDialog dialog = PrivacyChangedDialog.create(this);
        // Touching outside the dialog cannot dismiss it. Cancelling with back closes the activity,
        // so the screen is never used with the change left unanswered.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.onDialogClick(new PrivacyChangedDialog.OnDialogClickListener() {
                                 @Override
                                 public void onDialogClick(PrivacyChangedDialog dialog, View view, PrivacyChangedDialog.BUTTON button) {
                                     if (button == PrivacyChangedDialog.BUTTON.OK) {
                                         deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity  checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE BUTTON.OK ");
                                         deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed Terms of service agreed");
                                         LogUtil.s(TAG, "checkTermServiceAgreed Terms of service agreed");
                                         tosPresenter.modifyTermsState(d, true, nv);
                                     } else {
                                         deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE cancel ");
                                         tosPresenter.modifyTermsState(d, false, nv);
                                         LogUtil.s(TAG, "checkTermServiceAgreed ToS rejected");
                                         finish();
                                     }
                                     dialog.dismiss();
                                 }
                             }
        ).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is created once and then restarted on every onStart, matching the
        // stopObserver call in onStop.
        if (screenRotationSettingObserver == null) {
            screenRotationSettingObserver = new RotationObserver(new Handler());
        }
        screenRotationSettingObserver.startObserver();
        // onStop disables the listener and sets it to null, so a fresh one is built on each start.
        // This only builds it. Enabling is left to enableOrientationListenerIfUserSettingOn.
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int rotation) {
                    boolean isAutoRotate = screenAutoRotationIsOn();
                    if (!isAutoRotate) return;

                    // userDesiredOrientation starts at Integer.MAX_VALUE, which matches neither
                    // branch, so rotation readings change nothing until back press or
                    // enableOrientationListenerIfUserSettingOn sets a target.
                    if (userDesiredOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && (epsilonCheck(rotation, 90, 10)
                            || epsilonCheck(rotation, 270, 10))) {
                        //期望横向且手机已转到横向
                        if (isAutoRotate) {
                            // The orientation is handed back to the sensor only once the phone
                            // physically matches the orientation the user asked for. Handing it
                            // back earlier would let the screen snap straight back to how the
                            // phone is held.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else if (userDesiredOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            && (epsilonCheck(rotation, 0, 10)
                            || epsilonCheck(rotation, 180, 10))) {
                        //期望竖向且手机已转到竖向
                        if (isAutoRotate) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                }

                // Both bounds are exclusive. With epsilon 10 and b 90, readings 81 to 99 count,
                // and 80 or 100 do not.
                private boolean epsilonCheck(int a, int b, int epsilon) {
                    return a > b - epsilon && a < b + epsilon;
                }
            };
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This relies on onStart having created the observer. onStop is only ever reached after
        // onStart.
        screenRotationSettingObserver.stopObserver();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    private void openSuspend() {
        // Does nothing while no device is set. The suspend manager is looked up per device id.
        if (device != null) {
            Log.d("SuspendManager", " main openSuspend");
            SuspendManager.getInstance(device.getDeviceId()).openSuspend();
        }
    }

    class EventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults apply when extras are absent: a null error id, an out time of 0 and an
            // error type of 1.
            String errID = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0L);
            int errorType = intent.getIntExtra("ErrorType", 1);
            dealEventDate(errID, errorType, outTime);
        }
    }

    class OtherAcBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "OtherAcBroadCastReceiver ");
            // Activities above this one are closed first, so the message view shows on this screen
            // and not underneath another one.
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            onClickMessage();
            // Battery and tamper status are refreshed because the screen may have been covered
            // while events arrived. Both presenters must exist before this receiver can fire.
            batteryPresenter.getBatteryStatusFromDevice(device_id, false);
            tamperStatusPresent.getTamperStatus(device_id);
        }
    }

    class OtherAcMsgBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "OtherAcMsgBroadCastReceiver ");
            // Same stack reset as OtherAcBroadCastReceiver, but this one goes on to open another
            // activity instead of switching tabs here.
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            toOtherActivity();
        }
    }
}
