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
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.VelravikApplication;
import com.garviza.kotlin.ExtsKt;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.account.OfflineSettingActivity;
import com.belvilix.face.FaceDecorateActivity;
import com.belvilix.main.preference.GlobalPrefs;
import com.belvilix.message.DoorBellReportActivity;
import com.belvilix.settings.SettingActivity2;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.util.ClassCodeUtil;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.OpenpermissionDialog;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.utils.MetaDataUtil;
import com.belvilix.account.privacy.PrivacyDialog;
import com.belvilix.account.privacy.RecordModeStatusHelper;
import com.belvilix.account.privacy.TermOfServiceStatusHelper;
import com.belvilix.account.privacy.ToSCallback;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.garviza.video.plugin.c314.setting.widget.PermissionDialog;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import butterknife.ButterKnife;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.belvilix.account.privacy.InstallGuideStatusHelper;
import com.belvilix.account.privacy.TermOfServicePresenterImpl;
import com.belvilix.base.context.DoorBellBaseFragment;
import com.belvilix.help.OfflineHelpWebActivity;
import com.belvilix.main.presenter.BatteryPresenter;
import com.belvilix.main.presenter.DeviceNetPresenter;
import com.belvilix.main.presenter.DeviceNetworkCheckImp;
import com.belvilix.main.presenter.DeviceRomUpdateImp;
import com.belvilix.main.presenter.DeviceWifiInfoPresenterImpl;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.presenter.TamperStatusPresenterImpl;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.player.presenter.impl.GetDeviceOnlineTypePztImpl;
import com.belvilix.settings.denytermservice.SimpleWebViewActivity;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DevicePirPresenterImpl;
import com.belvilix.settings.presenter.ListDevAccessoriesPresenterImpl;
import com.belvilix.tip.ConnectionOfflineDialog;
import com.belvilix.tip.InstallGuideDialog;
import com.belvilix.tip.NoConnectionDialog;
import huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import android.content.IntentFilter;
import com.garviza.preferences.PreferencesStore;
import com.velravik.sdk.platform.constant.device.Feature;
import com.belvilix.tip.AutoUpgradeDialog;
import com.belvilix.tip.MobileStartDialog;
import com.belvilix.tip.MobileStartLandDialog;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.garviza.repository.FsJsonCacheManager;
import com.velravik.sdk.device.constant.AlarmStayLevel;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.account.DevAddByOtherActivity;
import com.belvilix.settings.model.PirDayPlans;
import com.google.gson.Gson;
import com.belvilix.settings.lan.model.PcnRelayNetInfo;
import com.velravik.sdk.device.service.response.GetDeviceWifiInfoResponse;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.lifecycle.Observer;
import com.velravik.cloud.utils.PayWebServerCache;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.ui.Utils;
import com.belvilix.account.BindAccActivity;
import com.belvilix.account.privacy.BubbleTipsHelper;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.message.AlarmRecordVideoActivity;
import com.belvilix.message.MsgPicActivity;
import com.belvilix.settings.ai.PhysicsMoveActivity;
import com.belvilix.tip.HighPowerConsumeDialog;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ScreenUtil;
import java.util.Arrays;
import java.util.List;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Message;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;
import java.lang.ref.WeakReference;

/**
 * The main doorbell screen. It implements the view callbacks of each presenter it owns and handles
 * orientation, back navigation and broadcasts sent from other screens.
 *
 * Main doorbell screen. It runs the terms-of-service check before authentication, then receives
 * presenter results through the many view interfaces it implements.
 *
 * 门铃单机版首页主类
 *
 * Activity that answers many view callbacks. Here it turns device DPS results into the
 * network-quality check: poll, wait for fresh data, then show a quality dialog and the bad-network
 * bar.
 *
 * This is the main doorbell screen. It hosts the main and video fragments and the guide and
 * battery popups, and it implements the callbacks of the presenters it drives.
 *
 * Main screen of the doorbell plugin. It implements many presenter view callbacks, and most of
 * them have empty bodies here. Network polling, online-state checks and connection-check timing
 * all run through MyHandler message codes.
 */
public class DoorBellMainActivity extends DoorBellBaseActivity implements IAccountView, DevicePirView, TamperStatusView, GetDeviceOnlineTypeView, IBatteryView, DeviceRomUpdateView, PluginManager.OnGetHmsCodeCallback
        , OnFragmentCallback, HomeListener.HomeKeyListener.HomePressListener, DeviceDpsView
        , DeviceNetworkCheckView, DeviceWifiInfoView, IListDevAccessoriesView, TermOfServiceView, IDeviceNetView {

    private static final String TAG = "DoorBellMainActivity";

    /**
     * These are static, so they are shared by every instance of this activity and survive
     * recreating it.
     *
     * These two flags are static, so every instance of this activity shares them and they keep
     * their values after the activity is destroyed.
     */
    public static boolean isNotOnReceive;
    /**
     * Set true by UpdateDeviceRomBroadCast each time it accepts an update broadcast.
     * showBatteryStatus sets it false again, together with isNotOnReceive, on the first battery
     * report after the application battery value was reset to -1.
     */
    public static boolean isOnReceive = false;
    /**
     * Static, so it outlives this activity. While it is true, onDestroy does not reopen suspend
     * through SuspendManager.
     *
     * Static, so these outlive this instance and are shared by every instance.
     */
    public static boolean isClickUpdateRom = false;
    /**
     * Static, so the value is shared by every instance of this activity. toSelectViewOnClick
     * ignores a tap whose index equals it. Only indices 0, 1 and 2 are ever stored here.
     */
    static int lastViewIndex;

    /**
     * Codes passed to changeFragmentAndToOtherActivtyDialog and toSelectViewOnClick. Of these,
     * only MESSAGE and LIVE are ever stored in mCurrentIndex and lastViewIndex; the others open
     * another screen and leave both unchanged.
     */
    private static final int MESSAGE = 1;
    private static final int LIVE = 2;
    private static final int FACE = 3;
    private static final int PHOTO = 4;
    private static final int SETTING = 5;

    /**
     * MyHandler message code that queries the online state. Its value 4 equals PHOTO, but the two
     * are never read by the same switch. Inside MyHandler the codes 0, 1, 2, 3, 4, 9, 10 and 31 to
     * 34 must stay distinct.
     */
    public static final int GET_DEVICE_ONLINE_STATUS = 4;

    /**
     * Upper bound, in one-second ticks, of a connection check. Trace: startCheckTimer sets
     * countTime to 0 and each TIMER_CLOSE_CHECK_DIALOG tick adds one, so after 31 ticks countTime
     * is 31. From then on the result callbacks return early, and the next tick replaces the
     * checking dialog with the offline dialog if it is still showing.
     */
    private static final int TIMEOUT_CLOSE_SEC = 30;
    /**
     * These are values of waiTime and also MyHandler message codes, so sending waiTime as a
     * message advances the SUSPEND retry sequence traced in onGetDeviceOnlineTypeSuccess.
     */
    public static final int WAITTIME_INIT = 0;
    public static final int WAITTIME_ONE = 1;
    public static final int WAITTIME_OFFINE = 3;

    /**
     * Read by dealEventDate. ERRO_TYPE_ZERO reports nothing, ERRO_TYPE_THREE reports status 2, and
     * any other type reports status 1.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_THREE = 3;

    private static final int REGULAR_TIME = 60 * 1000;
    private AccountPresenterImpl accountPresenter;

    private static final int TAMPER_ALARM = 6;
    private static final int REPORT = 7;

    /**
     * MyHandler codes. TIMER_CHECK_DEVICE_DPS is the silent network poll, first sent 30 seconds
     * after initDataView for an owned device and then every 60 seconds. TIMER_CLOSE_CHECK_DIALOG
     * is the one-second tick of the connection-check timer.
     */
    public static final int TIMER_CHECK_DEVICE_DPS = 9;
    public static final int TIMER_CLOSE_CHECK_DIALOG = 10;

    /**
     * MyHandler codes for the PCN flow. 31 asks for the accessory list to learn the relay id, 32
     * reads relay DPS during a user check, 33 reads device NET_PCN again during a user check, and
     * 34 reads relay DPS during the silent poll.
     */
    private static final int WHAT_GET_ACCESSOR_ID = 31;
    private static final int WHAT_GET_RELAY_PCN_NETWORK_CHECK = 32;
    private static final int WHAT_GET_TIMER_CHECK = 33;
    private static final int WHAT_GET_RELAY_PCN_COMMON = 34;

    /**
     * Shown only while the reported battery value is from 1 to 100; syncTopLineAreaShowState reads
     * its visibility to place line2.
     */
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

    /**
     * Passed into DoorBellVideoFragment when it is created. It is visible only on the live tab,
     * and its visibility decides both separators in syncTopLineAreaShowState.
     */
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
    /**
     * Separator between the battery area and the traffic text or power-saving tip; only
     * syncTopLineAreaShowState sets it.
     */
    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.layout_face)
    LinearLayout layoutFace;

    /**
     * Separator between the traffic text and the power-saving tip; only syncTopLineAreaShowState
     * sets it.
     */
    @BindView(R.id.line23)
    View line23;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.tamper_alarm_tip_not_layout)
    RelativeLayout tamperAlarmNotTip;
    @BindView(R.id.tamper_alarm_tip_layout)
    RelativeLayout tamperAlarmTip;

    /**
     * Bad-network bar. checkNetTipIsVisible mirrors what it should show, so onConfigurationChanged
     * can restore it after landscape has hidden it.
     */
    @BindView(R.id.rl_check_net_bad)
    RelativeLayout rlCheckNetBad;

    /**
     * While this no-network view is visible, the SETTING action does nothing; onClickRetry hides
     * it again.
     */
    @BindView(R.id.no_net_tip_rl)
    RelativeLayout noNetRl;

    @BindView(R.id.tv_no_net_tip)
    TextView tvRetry;

    /**
     * Full-offline view shown by onFirstDeviceOffline. While it is visible, the SETTING action
     * opens OfflineSettingActivity instead of the normal settings.
     */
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
    /**
     * MyHandler code for an online device. It also equals the value waiTime reaches after two
     * SUSPEND results in a row.
     */
    public static final int ONLINE = 2;

    /**
     * Replaced by a new instance on each showCheckConnectionDialog. isCheckingDeviceNetwork tests
     * whether it is showing to decide whether a first-check NET_PCN answer is still wanted.
     */
    private CheckingConnectionDialog checkingConnectionDialog;
    /**
     * Built lazily by whichever of onGetDeviceWifiInfo or onGetDpsFirstCheckPcnOk runs first, then
     * reused. The click listener attached at that first creation therefore serves later quality
     * results from either path.
     */
    private ConnectionStatusDialog connectionGoodDialog;
    /**
     * Reassigned by each confirmation dialog, so it refers only to the most recent one.
     */
    CommonDialog commonDialog;
    /**
     * While this dialog is showing, the TIMER_CHECK_DEVICE_DPS case returns before its reschedule,
     * so the 60-second poll chain ends at that tick.
     */
    PirStayDialog pirStayDialog;


    /**
     * Guide-tip windows; initPopupWindow creates the live and install tips with sizes derived from
     * the screen width.
     */
    private PopupWindow installPopupWindow;
    private PopupWindow livePopupWindow;
    private PopupWindow batteryInfoPopWindow;

    private PopupWindow facePopupWindow;


    private IBatteryPresenter batteryPresenter;
    private GetDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;

    private DeviceRomUpdatePresenter deviceRomUpdatePresenter;

    TamperStatusPresent tamperStatusPresent;

    /**
     * Every DPS read and write here goes through this presenter. getDeviceDpsWithInfo hands its
     * type code back as requestInfo to onGetDeviceDpsWithInfoSuccess or
     * onGetDeviceDpsWithInfoFail.
     */
    private DeviceDpsPresenter deviceDpsPresenter;
    /**
     * Drives the network-level icon through onGetDeviceNetlevelSuccess; it is resumed and paused
     * with the activity.
     */
    private IDeviceNetPresenter deviceNetPresenter;
    /**
     * Runs the non-PCN user check. checkDeviceNetwork answers through getNetworkSuccess or
     * getNetworkFail, and setStopCheck(true) is called on cancel and in onDestroy.
     */
    private DeviceNetworkCheckPresenter deviceNetworkCheckPresenter;
    private DevicePirPresenter devicePirPresenter;
    private DeviceWifiInfoPresenter deviceWifiInfoPresenter;
    private ListDevAccessoriesPresenter listDevAccessoriesPresenter;
    private TermOfServicePresenter tosPresenter;

    /**
     * Created once in onStart, started on every onStart and stopped on every onStop.
     */
    RotationObserver screenRotationSettingObserver;
    /**
     * Holds only 0, MESSAGE or LIVE. toSelectViewOnClick writes it for MESSAGE and goToLive writes
     * it for LIVE; onHomePress, onHomeRecentAppsPress and the audio permission result read it.
     */
    private int mCurrentIndex;

    /**
     * NET_PCN info kept between the two serial PCN requests. The device answer is parsed first and
     * stored here, and the later RELAY_PCN answer is scored together with it.
     */
    private NetInfo netInfo;

    /**
     * Set by onGetVelravikToken, startAuth and SmarthomeManagerCallback. On the isFlavorHuaWei
     * build it is passed to every getIxraLiaInfo call.
     */
    private String cloud_token;// 华为 token


    private DoorBellMainFragment doorBellMainFragment;
    private DoorBellVideoFragment doorBellVideoFragment;
    private String outVer;
    private String insideVer;

    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    //存储用户期望屏幕将展示的方向
    private int userDesiredOrientation = Integer.MAX_VALUE;
    //Listener
    OrientationEventListener orientationEventListener;


    /**
     * Null until a getIxraLiaInfo callback stores it. openSuspend checks for null, while
     * onClickOpenCloud reads its product types directly.
     */
    Device device;
    /**
     * Taken from the "uuid" extra by obtainHostData and refreshed from the application in
     * onNewIntent.
     */
    String device_id;
    FragmentManager fragmentManager;

    FragmentTransaction fragmentTransaction;

    /**
     * Source of the auto-upgrade state, the high-power state and the usage report.
     */
    DoorBellMainViewModel viewModel;

    /**
     * Set to 0 whenever a quality dialog is prepared and to 4 only when the bad-network variant is
     * shown. The dialog's CANCEL button stops the 60-second poll only in state 4.
     */
    int checkNetStats;
    /**
     * -1 means no check is running; 0 to 31 counts the seconds of a running check. See
     * TIMEOUT_CLOSE_SEC.
     */
    private int countTime;
    /**
     * Baselines written only by onGetDpsTimestampCheckOk. A user check accepts a NET_PCN or
     * RELAY_PCN answer only when its timestamp, kept in the matching Temp field, is greater than
     * the baseline. Nothing else updates the baselines, so a second check compares against the
     * same values. Example: with baseline 1000, an answer stamped 1000 is retried after 5 seconds,
     * while 1005 is accepted.
     */
    private long devTimeStamp;
    private long devTimeStampTemp;
    private long relayTimeStamp;
    private long relayTimeStampTemp;
    Subscription getNetLevelAction;
    /**
     * Holds the 60-second timer started in showBatteryStatus; the update callbacks and the update
     * broadcast cancel it.
     */
    Subscription subscribe;
    /**
     * Set when the user cancels the checking dialog. Every check result callback returns early
     * while it is true, and showCheckConnectionDialog clears it.
     */
    private boolean isCancelCheck;
    /**
     * True from onPause until onResume. While it is true, update offers are deferred through
     * deviceIsHasNewVer, load shows no loading dialog, and the poll tick sends no request.
     */
    boolean isPause;
    boolean isRightSelect;
    /**
     * Read from the "need_to_goOther" extra. The first successful DPS result consumes it and opens
     * the warning message screen.
     */
    private boolean mNeedGother;
    /**
     * Wraps the multiple-permission launcher registered in onCreate. init asks it for storage
     * permission, and the launcher callback continues loading.
     */
    private MediaStorageController33 mPermissionController;
    /**
     * Created in onCreate and set to null in onDestroy after its queue is cleared.
     */
    private MyHandler uiHandler;

    // 几个页面切换，都做加强检测的延时处理
    long intervalTime = 0L;
    long mCloudTime = 0L;
    long mSDTime = 0L;
    /**
     * 当前屏幕方向
     *
     * Starts as Configuration.ORIENTATION_PORTRAIT (1). Only ORIENTATION_LANDSCAPE selects the
     * landscape dialogs.
     */
    public int mOrientation = 1;

    /**
     * Sets up the screen in a fixed order: views and the permission launcher, presenters,
     * receivers, host data, then init, which asks for storage permission. obtainHostData must run
     * before init because initView builds the message fragment from device_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_main);
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(DoorBellMainViewModel.class);
        // Registered here because the AndroidX result API requires registration before the
        // activity reaches STARTED.
        mPermissionController = new MediaStorageController33(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    Set<Map.Entry<String, Boolean>> entries = result.entrySet();
                    Log.e("DoorBellMainActivity", "init: entries = <" + entries + ">");
                    // Any single false entry marks the request as denied, while an empty result
                    // map leaves isDenied false and loading continues. Example: read granted and
                    // write refused gives isDenied true.
                    boolean isDenied = false;
                    Iterator<Map.Entry<String, Boolean>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Boolean> next = iterator.next();
                        Boolean value = next.getValue();
                        if (!value) {
                            isDenied = true;
                        }
                    }
                    Log.e("DoorBellMainActivity", "init: isDenied = <" + isDenied + ">");
                    if (isDenied) {
                        // A denial sends the user toward the settings page; the Runnable shows the
                        // failure toast when MobileInfoUtils runs it.
                        MobileInfoUtils.jumpSettingPermission(this, new Runnable() {
                            @Override
                            public void run() {
                                ToastPermissionUtils.show(DoorBellMainActivity.this, getString(R.string.mine_settings_what_ware_share_no_success), false);
                            }
                        });
                    } else {
                        // On a grant, the login chain starts here.
                        loadDataIfHasPermission();
                    }
                }));
        initNoNetTip();
        // These statics outlive earlier instances, so each new screen resets them before any
        // callback reads them.
        isClickUpdateRom = false;
        lastViewIndex = 0;
        SuspendManager.isUpdate = false;
        // Created before the presenters, whose callbacks post messages to it.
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
        accountPresenter = autoCleared(new AccountPresenterImpl(this, promotionDBManager));
        // Unlike the presenters around it, this one is not wrapped in autoCleared.
        tosPresenter = new TermOfServicePresenterImpl(this);
        listDevAccessoriesPresenter = autoCleared(new ListDevAccessoriesPresenterImpl(this));
        deviceRomUpdatePresenter = autoCleared(new DeviceRomUpdateImp(this));
        // All four receivers are unregistered in onDestroy.
        registerReceiverOtherAcMsg();
        registerReceiverOtherAc();
        registerReceiverEvent();
        registerReceiverRomBroadCast();
        // Clears the relay id held by the application. Until getDevAccessorSuccess stores a new
        // one, the PCN flows treat the relay as unknown.
        VelravikApplication.get().setAccessoriesId("");
        obtainHostData();
        init();
        // 进入设备默认为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MobilePlayNotifyPreImpl.setNotifyMobile(false);
    }


    /**
     * Install guide, shown on the isFlavorHuaWei build when
     * InstallGuideStatusHelper.isShowInstallGuide() is false. Skip records the guide status and
     * goes to the record-mode step. Exit closes every screen without recording it. OK records it
     * and starts a user network check of the kind that matches the device.
     */
    private void showInstallGuide() {
        new InstallGuideDialog(DoorBellMainActivity.this)
                .onDialogClick(new InstallGuideDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InstallGuideDialog dialog, View view, InstallGuideDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == InstallGuideDialog.BUTTON.CANCEL) {// 跳过
                            Log.i("DoorBellMainActivity", "点击了跳过");
                            InstallGuideStatusHelper.agreedInstallGuideStatus(device_id);
                            DoorBellMainActivity.this.checkRecordMode();
                        } else if (postion == InstallGuideDialog.BUTTON.EXIT) {
                            Log.i("DoorBellMainActivity", "点击了返回");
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
                                getDpsType = getDpsType_FIRST_CHECK_PCN;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                }).show();
    }

    /**
     * Shown when a check finds the device unreachable. CANCEL rechecks; for a PCN device it first
     * asks the relay to upload fresh network info, which the other retry paths do not do. OK
     * ignores the result, and VIEW_HELP also opens help; both continue with checkRecordMode.
     */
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
                                notifyPcnDevAndRelayUploadNetInfo();
                                Log.d("DoorBellMainActivity", "showConnectionOfflineDialog  getDpsType = getDpsType_FIRST_CHECK_PCN NET_PCN=" + DpsModel.NET_PCN.getType());
                                getDpsType = getDpsType_FIRST_CHECK_PCN;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                        if (postion == ConnectionOfflineDialog.BUTTON.OK) {// 忽略
                            checkRecordMode();
                        } else if (postion == ConnectionOfflineDialog.BUTTON.VIEW_HELP) {//查看帮助
                            checkRecordMode();
                            gotoHelpActivity();
                        }
                    }
                }).show();
    }

    /**
     * Passes two language variants of the help page and a title. The current time in milliseconds
     * is appended to each, so every call yields a distinct address.
     */
    private void gotoHelpActivity() {
        SimpleWebViewActivity.start(this, "https://help.example/app-web/garviza/help/db003/index.html?lang=zh-hans&is_plugin=0&t" + System.currentTimeMillis() +"#/unreachable",
                "https://help.example/app-web/garviza/help/db003/index.html?lang=en-us&is_plugin=0&t" + System.currentTimeMillis() +"#/unreachable" , getString(R.string.error_coonect_help));
    }

    private  void gotoOfflineHelpActivity() {
        Log.i("DoorBellMainActivity", "DoorBellMainActivity onOfflineHelp() ");
        OfflineHelpWebActivity.startActivity(DoorBellMainActivity.this);
    }

    /**
     * Shown when the error points to a network problem. Its buttons are the reverse of the offline
     * dialog: CANCEL ignores and continues to checkRecordMode, and OK starts a new check.
     */
    private void showNoConnectionInfoDialog() {
        new NoConnectionDialog(DoorBellMainActivity.this)
                .onDialogClick(new NoConnectionDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(NoConnectionDialog dialog, View view, NoConnectionDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == NoConnectionDialog.BUTTON.CANCEL) {// 忽略
                            checkRecordMode();
                        } else if (postion == NoConnectionDialog.BUTTON.OK) {
                            showCheckConnectionDialog();
                            // 网络连接检测
                            if (DeviceHelper.isDbPcnDevice(device)) {
                                Log.d("DoorBellMainActivity", "showNoConnectionInfoDialog  getDpsType = getDpsType_FIRST_CHECK_PCN");
                                getDpsType = getDpsType_FIRST_CHECK_PCN;
                                int traceId = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType);
                            } else {
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                }).show();
    }

    public boolean mIsFinishing = false;
    /**
     * Request code for the camera permission. 381 is used for audio, and 331 is also handled in
     * onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;
    /**
     * False until initDataView, which sets it true on every call. It gates the low-battery, tamper
     * and update dialogs, the poll tick and rotation. onClickCheckNetTip sets it false while a
     * user check runs.
     */
    private boolean canShow = false;
    //是否已经初始化数据
    private boolean isInitDataView = false;
    /**
     * getDeviceDps() 请求的类型：1 record_mode，2 net/relay，3 pcn 普通检测，4 pcn 初次检测
     */
    private int getDpsType = 0;
    private final int getDpsType_RECORD_MODE = 1;
    private final int getDpsType_COMMON_CHECK = 2;
    private final int getDpsType_COMMON_CHECK_PCN = 3;
    private final int getDpsType_FIRST_CHECK_PCN = 4;
    /**
     * Type 5 reads timestamps only, for the baseline the first check compares against; 0 is the
     * value before any request.
     */
    private final int getDpsType_TIMSTAMP_CHECK_PCN = 5;
    /**
     * Cycles through 0, 1 and 2 while successive online checks report SUSPEND; see
     * onGetDeviceOnlineTypeSuccess.
     */
    int waiTime = 0;
    /**
     * Filled from the record-mode DPS and sent by toSetPirStatus when the user confirms the
     * stay-time dialog.
     */
    private PirPlan pirPlan = new PirPlan();
    /**
     * Set in onDestroy. SmarthomeManagerCallback.onSuccess and onGetHmsCodeError read it to skip
     * work after teardown.
     */
    boolean isDestroy = false;
    /**
     * These flags record what the tip bars should show. Landscape hides every bar, and
     * onConfigurationChanged restores them from these values on returning to portrait.
     */
    boolean tamperAlarmNotTipIsVisible = false;
    boolean tamperAlarmTipIsVisible = false;
    boolean checkNetTipIsVisible = false;
    boolean offlineTipIsVisible = false;
    /**
     * Set when the user keeps using the device after a bad-network result. The poll tick then
     * stops rescheduling, and nothing here sets it back.
     */
    boolean isStopCheckingNet = false;

    /**
     * Receives the result of bindService. On success it either starts plugin initialisation, when
     * PreAuthStorageHelper has no valid pre-auth info, or reuses the stored third-party token to
     * look up the device. On failure it reports the failure and closes every screen.
     */
    class SmarthomeManagerCallback implements ICallback {
        @Override
        public void onSuccess(int i, String s, String s1) {
            Log.d("DoorBellMainActivity", "SmarthomeManagerCallback onSuccess() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
            // Binding can answer after onDestroy; this check skips the lookup for a screen that is
            // gone.
            if (isDestroy) {
                return;
            }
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

                // The isFlavorHuaWei build passes the token, app id, device id, role and open id;
                // other builds pass only the device id and name.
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
            // The toast and the closing of screens are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast();
                    DoorBellActivityStack.clearAll();
                }
            });

        }
    }

    /**
     * 处理平台返回的net、relay信息
     */
    private void onGetDpsNetAndRelaySuccess(int requestInfo, Map<String, GetDeviceDpsResponse.Dps> map) {
        // Handles a map holding both NET and RELAY, which the silent poll and the common check
        // request with type 2. requestInfo is only logged, so any type carrying both keys lands
        // here. Each RSSI is scored by getQualityByRssiInt and both must reach a band; missing
        // info scores 0. Example: NET -52 scores 90 and RELAY -58 scores 75, so the second branch
        // hides the bar. Every path ends in checkRecordMode.
        Log.d("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess() called with: requestInfo = [" + requestInfo + "], map = [" + map + "]");
        Log.d("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess: getDpsType_COMMON_CHECK " + (requestInfo == 2));
        if (map.get(DpsModel.NET.getType()) != null) {
            Gson gson = new Gson();
            NetInfo netInfo = gson.fromJson((String) map.get(DpsModel.NET.getType()).value, NetInfo.class);
            NetInfo relayInfo = gson.fromJson((String) map.get(DpsModel.RELAY.getType()).value, NetInfo.class);
            int rssiLevelOne = 0;
            int rssiLevelTwo = 0;
            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息1：netInfo = " + netInfo.toString());
                rssiLevelOne = getQualityByRssiInt(netInfo.getRssi());
            }
            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息1：relayInfo = " + relayInfo.toString());
                rssiLevelTwo = getQualityByRssiInt(relayInfo.getRssi());
            }
            // Both good branches act the same; only the log differs.
            if (rssiLevelTwo >= 90 && rssiLevelOne >= 90) {
                // 4格 --》  最好  不弹窗
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 4格  最好 ");
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();
            } else if (rssiLevelTwo >= 75 && rssiLevelOne >= 75) {
                // 3格--》 较好 不弹窗
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 3格 较好 ");
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();
            } else {
                // 小于3格  --》 网络较差
                Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息 网络较差 ");
                checkNetTipIsVisible = true;
                // 未显示离线提示时，显示网络差提示
                rlCheckNetBad.setVisibility(offlineTipIsVisible ? View.GONE : View.VISIBLE);
                checkRecordMode();
            }
        } else {
            Log.i("DoorBellMainActivity", "onGetDpsNetAndRelaySuccess 平台获取信息为空.");
            checkRecordMode();
        }
    }

    /**
     * Failure handler keyed by request type. Type 1 still runs initDataView, so the screen loads
     * without the record-mode prompt. Types 2 and 3 only log, and the poll keeps scheduling
     * itself. Type 4 ends a user check: pending re-requests are dropped, a cancelled or timed-out
     * check stops here, and otherwise the timer stops and the checking dialog is replaced. Type 5
     * is ignored.
     */
    @Override
    public void onGetDeviceDpsWithInfoFail(int requestInfo, String e) {
        Log.e("DoorBellMainActivity", " onGetDeviceDpsWithInfoFail() 1111: " + e);
        if (requestInfo == 1) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail: initDataView getDpsType_RECORD_MODE");
            initDataView(device);
        } else if (requestInfo == 2 || requestInfo == 3) {
            Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail 获取平台网络信息失败，则往下执行检测录制模式 getDpsType_COMMON_CHECK_PCN | getDpsType_COMMON_CHECK");
        } else if (requestInfo == 4) {
            Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail 初次检测获取平台网络信息失败，则往下执行检测录制模式 getDpsType_FIRST_CHECK_PCN");
            uiHandler.removeMessages(WHAT_GET_TIMER_CHECK);
            if(isCancelCheck){
                return;
            }
            if (countTime > TIMEOUT_CLOSE_SEC) {
                Log.w("DoorBellMainActivity", "onGetDeviceDpsWithInfoFail timeout return.");
                return;
            }
            cancelCheckTimer();
            hindCheckConnectionDialog();
            // Only a platform error mentioning a retry request selects the no-connection dialog.
            // The codes "001" to "004" passed by onGetDpsFirstCheckPcnOk never contain that text,
            // so they lead to the offline dialog.
            if (!TextUtils.isEmpty(e) && e.contains("retry request with")) {
                showNoConnectionInfoDialog();
            } else {
                showConnectionOfflineDialog();
            }
        }
    }

    /**
     *  按返回的dps类型分发处理
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(final int requestInfo, final Map<String, GetDeviceDpsResponse.Dps> map) {
        // Routes every successful DPS read. The first success also consumes mNeedGother, which
        // brings this screen to the top and opens the warning message screen.
        Log.d("DoorBellMainActivity", "isNeedToOtherAc 111 =" + mNeedGother);
        if (mNeedGother) {
            mNeedGother = false;
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            toOtherActivity();
            Log.d("DoorBellMainActivity", "isNeedToOtherAc 111 222 =" + mNeedGother);
        }

        Log.i("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess() called with: requestInfo =" + requestInfo + ", map keys=" + map.keySet());

        // Dispatch goes by the keys present, tested in this order, so a map holding NET and RELAY
        // is handled as the non-PCN case before any PCN key is looked at. Each handler then
        // filters by requestInfo. A map with none of these keys is not handled.
        if (map.containsKey(DpsModel.NET.getType()) && map.containsKey(DpsModel.RELAY.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: NET=" +
            DpsModel.NET + ",RELAY="+DpsModel.RELAY);
            onGetDpsNetAndRelaySuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.NET_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: NET_PCN="+DpsModel.NET_PCN.getType());
            onGetDpsNetPcnSuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.RELAY_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: RELAY_PCN="+DpsModel.RELAY_PCN.getType());
            onGetDpsReplyPcnSuccess(requestInfo, map);

        } else if (map.containsKey(DpsModel.D_P_W_P_PCN.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: D_P_W_P_PCN="+DpsModel.D_P_W_P_PCN.getType());
            onGetDpsDpwpPcnSuccess(requestInfo, map);
        } else if (map.containsKey(DpsModel.D_P_W_P.getType())) {
            Log.d("DoorBellMainActivity", "onGetDeviceDpsWithInfoSuccess: D_P_W_P="+DpsModel.D_P_W_P.getType());
            onGetDpsDpwpSuccess(requestInfo, map);
        }

    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {
        Log.i("DoorBellMainActivity", "getDeviceDpsSuccess() called with: map = [" + map.keySet() + "],getDpsType=" + getDpsType);
    }

    /**
     * 未获取到设备网络信息
     */
    @Override
    public void getNetworkFail(String error) {
        // First step of the non-PCN check has failed. A cancelled or timed-out check is ignored.
        // Otherwise the timer stops, and an error containing "networkError" selects the
        // no-connection dialog while any other error selects the offline dialog.
        Log.e("DoorBellMainActivity", " getNetworkFail 未获取到设备网络信息 error = " + error);
        if(isCancelCheck){
            Log.i("DoorBellMainActivity", " getNetworkFail() isCancelCheck = " + isCancelCheck);
            return;
        }
        if (countTime > TIMEOUT_CLOSE_SEC) {
            Log.i("DoorBellMainActivity", " getNetworkFail() [timeout]  countTime = " + countTime);
            return;
        }
        cancelCheckTimer();
        hindCheckConnectionDialog();
        if (!TextUtils.isEmpty(error) && error.contains("networkError")) {
            showNoConnectionInfoDialog();
        } else {
            showConnectionOfflineDialog();
        }
    }

    /**
     * 在线，获取网络成功
     */
    @Override
    public void getNetworkSuccess() {
        // First step of the non-PCN check has passed. The checking dialog shows the next stage,
        // and the Wi-Fi info request follows, answered by onGetDeviceWifiInfo or
        // onGetDeviceWifiInfoError.
        Log.i("DoorBellMainActivity", " getNetworkSuccess 在线，获取网络成功");
        if(isCancelCheck){
            Log.i("DoorBellMainActivity", " getNetworkSuccess() isCancelCheck = " + isCancelCheck);
            return;
        }
        if (countTime > TIMEOUT_CLOSE_SEC) {
            Log.i("DoorBellMainActivity", " getNetworkSuccess() [timeout] countTime = " + countTime);
            return;
        }
        if(checkingConnectionDialog != null){
            checkingConnectionDialog.setCheckingStatus(R.string.detecting_signal_base_net);
        }
        deviceWifiInfoPresenter.getDeviceWifiInfo(device_id, 1);
    }

    /**
     *  获取设备连接信息
     */
    @Override
    public void onGetDeviceWifiInfo(GetDeviceWifiInfoResponse response) {

        // Final step of the non-PCN check; the checking dialog is hidden before the cancel and
        // timeout tests. A null response skips the dialog and continues to checkRecordMode.
        // Otherwise device and repeater RSSI are scored and a quality dialog is shown, or the
        // offline dialog when the response carries no repeater info.
        Log.i("DoorBellMainActivity", " 获取信息：" + response +";isCancelCheck = " + isCancelCheck);
        hindCheckConnectionDialog();
        if(isCancelCheck){
            return;
        }
        if (countTime > TIMEOUT_CLOSE_SEC) {
            Log.i("DoorBellMainActivity", " onGetDeviceWifiInfo() [timeout] countTime = " + countTime);
            return;
        }
        cancelCheckTimer();
        if(response == null){
            checkRecordMode();
            return;
        }
        GetDeviceWifiInfoResponse.WifiInfo wifiInfoDev = response.getDeviceWifiInfo();
        GetDeviceWifiInfoResponse.WifiInfo wifiInfoRepeater = null;
        boolean hasRepeaterWifiInfo = response.isHasRepeaterWifiInfo();
        if (hasRepeaterWifiInfo) {
            wifiInfoRepeater = response.getRepeaterWifiInfo();
        }
        // Missing info scores 0, which always falls into the bad branch.
        int rssiLevelOne = 0;
        int rssiLevelTwo = 0;
        if (wifiInfoDev != null) {
            Log.i("DoorBellMainActivity", " 获取信息1：wifiInfoDev = " + wifiInfoDev.toString());
            rssiLevelOne = getQualityByRssiInt(wifiInfoDev.getRssi());
        }
        if (wifiInfoRepeater != null) {
            Log.i("DoorBellMainActivity", " 获取信息2：wifiInfoRepeater = " + wifiInfoRepeater.toString());
            rssiLevelTwo = getQualityByRssiInt(wifiInfoRepeater.getRssi());
        }
        // The listener is attached only on first creation. CANCEL after a bad result
        // (checkNetStats 4) hides the bar and ends the poll before continuing. OK starts a new
        // check of the matching kind.
        if (connectionGoodDialog == null) {
            connectionGoodDialog = new ConnectionStatusDialog(DoorBellMainActivity.this).onDialogClick(new ConnectionStatusDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(ConnectionStatusDialog dialog, View rootView, ConnectionStatusDialog.BUTTON button) {
                    dialog.dismiss();
                    if (button == ConnectionStatusDialog.BUTTON.CANCEL) {
                        Log.i("DoorBellMainActivity", " 点击 关闭或继续使用 ");
                        if (checkNetStats == 4) {
                            checkNetTipIsVisible = false;
                            rlCheckNetBad.setVisibility(View.GONE);
                            isStopCheckingNet = true;
                            uiHandler.removeMessages(TIMER_CHECK_DEVICE_DPS);
                        }
                        checkRecordMode();

                    } else if (button == ConnectionStatusDialog.BUTTON.OK) {
                        showCheckConnectionDialog();
                        if (DeviceHelper.isDbPcnDevice(device)) {
                            getDpsType = getDpsType_FIRST_CHECK_PCN;
                            Log.d("DoorBellMainActivity", "ConnectionStatusDialog  getDpsType = getDpsType_FIRST_CHECK_PCN");
                            int requestInfo = BaseRequest.createTraceId();
                            deviceDpsPresenter.getDeviceDpsWithInfo(requestInfo, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType_FIRST_CHECK_PCN);
                        } else {
                            deviceNetworkCheckPresenter.checkDeviceNetwork();
                        }
                    }
                }
            });
        }
        connectionGoodDialog.showButtonsCheckAgainAndIKnow();
        connectionGoodDialog.hasTitleView(false);
        // Reset so that closing a good or normal dialog leaves the poll running.
        checkNetStats = 0;
        // Example: device -48 scores 100 and repeater -53 scores 90, so the good dialog is shown
        // with only its close button.
        if (rssiLevelOne >= 90 && rssiLevelTwo >= 90) {
            // 4格  -->  最好
            Log.i("DoorBellMainActivity", " 获取信息 4格  最好 ");
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoRepeater.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_good);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_good_sub);
                connectionGoodDialog.showOkButton(false);// 不显示确定按钮
                connectionGoodDialog.showTipMsg(false);
                connectionGoodDialog.show3mLayer(false);
                connectionGoodDialog.show();
            }
            checkNetTipIsVisible = false;
            rlCheckNetBad.setVisibility(View.GONE);
        } else if (rssiLevelOne >= 75 && rssiLevelTwo >= 75) {
            // 3格
            Log.i("DoorBellMainActivity", " 获取信息 3格 较好 ");
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoRepeater.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_normal);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_normal_sub);
                connectionGoodDialog.showOkButton(false);// 不显示
                connectionGoodDialog.showTipMsg(false);
                connectionGoodDialog.show3mLayer(false);
                connectionGoodDialog.show();
            }
            checkNetTipIsVisible = false;
            rlCheckNetBad.setVisibility(View.GONE);
        } else {
            // 小于3格  --》  差
            if (!hasRepeaterWifiInfo) {
                // 中继断开
                checkNetTipIsVisible = true;
                rlCheckNetBad.setVisibility(View.VISIBLE);
                Log.i("DoorBellMainActivity", " 获取信息 中继断开 即离线");
                // 离线
                showConnectionOfflineDialog();
                return;
            }
            Log.i("DoorBellMainActivity", " 获取信息 网络较差 ");
            checkNetTipIsVisible = true;
            // 显示 连接差
            rlCheckNetBad.setVisibility(View.VISIBLE);
            if (connectionGoodDialog != null) {
                connectionGoodDialog.setWifiStatus(wifiInfoDev.getRssi());
                connectionGoodDialog.setRepeaterStatus(wifiInfoRepeater.getRssi());
                connectionGoodDialog.setStatusTitleTxt(R.string.connection_bad);
                connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_bad_sub);
                connectionGoodDialog.setCancelButtonText(R.string.continue_to_use);

                connectionGoodDialog.showTipMsg(true);
                connectionGoodDialog.showOkButton(true);
                connectionGoodDialog.show3mLayer(true);
                connectionGoodDialog.show();
                checkNetStats = 4;
            }

        }

    }

    @Override
    public void onGetDeviceWifiInfoError(Throwable e) {
        // Error in the Wi-Fi info step. Unless the check was cancelled or timed out, the timer
        // stops and the offline dialog is shown.
        Log.e("DoorBellMainActivity", "onGetDeviceWifiInfoError 未获取到设备网络信息 " + isCancelCheck+";e = "+e.getMessage());
        if (isCancelCheck) {
            return;
        }
        if (countTime > TIMEOUT_CLOSE_SEC) {
            Log.e("DoorBellMainActivity", " onGetDeviceWifiInfoError() [timeout] countTime = " + countTime);
            return;
        }
        cancelCheckTimer();
        hindCheckConnectionDialog();
        showConnectionOfflineDialog();
    }

    @Override
    public void getDeviceDpsFail(String e) {
        Log.e("DoorBellMainActivity", " getDeviceDpsFail(): " + e);
    }

    @Override
    public void setDeviceDpsSuccess(int code) {
        Log.d("DoorBellMainActivity", "setDeviceDpsSuccess() called with: code = [" + code + "]");
    }

    @Override
    public void setDeviceDpsFail(String e) {
        Log.e("DoorBellMainActivity", "setDeviceDpsFail() called with: e = [" + e + "]");
    }

    /**
     * Set by the first low-battery tip attempt. The global preference "battry_low" equal to 1
     * allows one more tip and is then cleared.
     */
    boolean isBatteryLowTip = false;

    /**
     * The flag is set even in landscape, where the banner stays hidden until
     * onConfigurationChanged brings back portrait.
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

    /**
     * Handles each battery report. A stored value of -1, written in onDestroy, marks the first
     * report for this screen: it starts the ROM version check for an owned device, clears both
     * receive flags and restarts the 60-second timer. The value is then stored and drawn, and a
     * low-battery tip may be shown. Values above 60 re-arm the low-power notice, and the area is
     * hidden outside 1 to 100.
     */
    @Override
    public void showBatteryStatus(int batteryValue,int isCharge,int isPaw) {
        Log.save("DoorBellMainActivity", "-->showBatteryStatus:  isNotOnReceive = " + isNotOnReceive + ";batteryValue = " + batteryValue + ";isCharge = " + isCharge + ",isPaw=" + isPaw);
        int batteryValue_t = VelravikApplication.get().batteryV;
        if (batteryValue_t == -1){
            if(!DeviceHelper.isShareDevice(device)){
                deviceRomUpdatePresenter.checkDeviceRomVision();
            }
            isNotOnReceive = false;
            isOnReceive = false;
            if(subscribe !=null && !subscribe.isUnsubscribed()){
                subscribe.unsubscribe();
            }
            subscribe = Observable.timer(60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                        }
                    });
        }
        VelravikApplication.get().batteryV = batteryValue;
        setBatteryValue(batteryValue);

        if (batteryValue <= 20){
            // A tip needs a value of 20 or less, no charging (isCharge other than 1), isPaw below
            // 2, and either no earlier tip or the preference set to 1. isBatteryLowTip is set even
            // when canShow is false, so a low report before initDataView uses up the tip. Example:
            // value 15, isCharge 0, isPaw 0 on the first report shows the tip if canShow is true.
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


        if (batteryValue > 60) {
            PreferencesStore.setShouldShowLowPowerNotifyDialog(DoorBellMainActivity.this, device_id, true);
        }
        // A value of 0 or -1 hides the area.
        if (batteryValue >= 1 && batteryValue <= 100){
            //显示
            batteryArea.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            batteryArea.setVisibility(View.GONE);
        }
        syncTopLineAreaShowState();
        batteryTvTip.setText(R.string.power_saving_mode);
        batteryView.isCharge(isCharge==1);
        batteryView.setProgress(batteryValue);
        if (doorBellVideoFragment != null) {
            doorBellVideoFragment.updateBatteryStatus(batteryValue, isCharge);
        }
        // Called last so the separators match the power-saving tip this call sets.
        powerSavingVisiable(VelravikApplication.get().isPowerSaving());
    }

    /**
     * Recomputes the two separators from three views, so it must run after any change to the
     * traffic text, the power-saving tip or the battery area. Example: traffic visible, tip hidden
     * and battery visible give line2 visible and line23 hidden.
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
        batteryTvTip.setVisibility(View.VISIBLE);
        syncTopLineAreaShowState();
        // 2 means power saving, matching showPowerSavingStatus; the tip made visible above is then
        // corrected by powerSavingVisiable.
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
        // 15 selects the tip banner in tamperAlarmViewVisiable, and here it also confirms that the
        // alarm was closed. Suspend is reopened only while no video is running.
        tamperAlarmViewVisiable(View.GONE, litionSuccessValue);
        if(litionSuccessValue == 15){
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

    /**
     * Result 0 records the not-set state. Any other value asks for the demolition alarm, and an
     * answer of 1 triggers notifyTamper through showGetDemolitionAlarmSuccess when canShow is
     * true.
     */
    @Override
    public void showTamperStatusSuccess(int result) {
        Log.d("DoorBellMainActivity", "showTamperStatusSuccess() called with: status = [" + result + "]");
        VelravikApplication.get().setDemoLition(result != 0);
        if(result == 0){
            tamperAlarmNotTipIsVisible = true;
            if(VelravikApplication.isFlavorHuaWei()){
                tamperAlarmNotTip.setVisibility(View.GONE);

            }
        } else {
            tamperStatusPresent.getDemolitionAlarm(device_id);
            tamperAlarmNotTip.setVisibility(View.GONE);
            tamperAlarmNotTipIsVisible = false;
        }
    }

    @Override
    public void showGetDemolitionAlarmSuccess(int result) {
        if (result == 1 && canShow){
            Log.e("hyh", "notifyTamper");
            notifyTamper();
        }
    }

    /**
     * Shows the device update offer. While paused it only records deviceIsHasNewVer. For a shared
     * device, or before canShow, it drops the offer without recording it. The landscape and
     * portrait dialogs carry the same text and buttons.
     */
    public void showDeviceUpdate(String version, String updateIntroduction) {
        Log.d("DoorBellMainActivity", "showDeviceUpdate() called with: version = [" + version + "], updateIntroduction = [" + updateIntroduction + "]");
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
                                // Below 20 the offer stays open with a toast; -1, the unknown
                                // value, is refused as well. Accepting sets isClickUpdateRom so
                                // onDestroy will not reopen suspend, marks the update on
                                // SuspendManager, shows loading and starts the update, whose
                                // result arrives in openUpdateFail.
                                if (VelravikApplication.get().batteryV < 20) {
                                    ToastUtil.showToast(DoorBellMainActivity.this, R.string.device_battery_low_tip_update);
                                } else {
                                    isClickUpdateRom = true;
                                    Log.e("SuspendManager","\u70b9\u51fb\u4e86\u5347\u7ea7");
                                    app.SuspendManager.getInstance(device.getDeviceId()).setIsUpdate(true);
                                    load();
                                    deviceRomUpdatePresenter.upDateDeviceRomVision();
                                    dialog.dismiss();
                                }
                            } else {
                                // Declining keeps the new-version flag and reopens suspend if no
                                // video is running.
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
    
    /**
     * Applies only to a device that is not offline and has the auto-update feature. The view model
     * fetches the state, and a false value shows a non-cancelable dialog.
     */
    @Override
    public void showAutoUpgradeDialogIfNeed() {
        Log.e("DoorBellMainActivity", "showAutoUpgradeDialogIfNeed: device = <" + device + "> #### device.getOnlineType() = <" + (device == null ? null : device.getOnlineType()) + ">");
        if (device != null && device.getOnlineType() != OnlineType.OFFLINE
                && device.getFeatures().contains(Feature.DANA_VIDEO_HAVE_SUPPORT_AUTO_UPDATE)) {

            viewModel.getAutoUpgradeDspStatus(device_id);
            viewModel.getAutoUpgrade().observe(this, autoUpgrade -> {
                if (!autoUpgrade) {
                    AutoUpgradeDialog autoUpgradeDialog = AutoUpgradeDialog.newInstance(new AutoUpgradeCallback(this));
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
        // Cancels the 60-second timer on the UI thread; otherwise it only logs.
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
        // The text "succ" reports success, and after 300 ms every screen is closed. Any other text
        // clears neverSuspend, reopens suspend if no video is running, keeps the new-version flag
        // and shows a failure toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(subscribe !=null && !subscribe.isUnsubscribed()){
                    subscribe.unsubscribe();
                }
                hideload();
                VelravikApplication.get().deviceIsHasNewVer = false;
                if(error.equals("succ")){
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
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.get_hmscode_failed));
    }

    /**
     * Reports a plugin event only on the isFlavorHuaWei build, using the time since the live
     * action began as the duration. ERRO_TYPE_ZERO reports nothing, ERRO_TYPE_THREE reports status
     * 2 and any other type reports status 1; time is only logged.
     */
    private void dealEventDate(String eventId, int type, long time) {
        Log.d("DoorBellMainActivity", "dealEventDate() called with: erroCode = [" + eventId + "], type = [" + type + "], time = [" + time + "]");
        long spend = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime();
        switch (type) {
            case ERRO_TYPE_ZERO:
                break;
            case ERRO_TYPE_THREE:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.getDeviceId_2(), "1001", 2, spend, eventId);
                }
                break;
            default:
                if (VelravikApplication.isFlavorHuaWei()) {
                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.getDeviceId_2(), "1001", 1, spend, eventId);
                }
                break;

        }
    }
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private OtherAcBroadCastReceiver mReceiver = new OtherAcBroadCastReceiver();
    private OtherAcMsgBroadCastReceiver mReceiverMsg = new OtherAcMsgBroadCastReceiver();
    private EventBroadCast mEventReceiver = new EventBroadCast();
    private UpdateDeviceRomBroadCast updateDeviceRomBroadCast = new UpdateDeviceRomBroadCast();

    /**
     * OtherAcMsgBroadCastReceiver handles this action and opens the warning message screen.
     */
    private void registerReceiverOtherAcMsg() {
        Log.i("plugin-push", "registerReceiverOtherAcMsg ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_other_activity_msg-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mReceiverMsg, intentFilter);
    }

    /**
     * The receiver for this action brings this screen forward, switches to the message tab and
     * refreshes battery and tamper state.
     */
    private void registerReceiverOtherAc() {
        Log.i("plugin-push", "registerReceiverOtherAc ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_other_activity-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mReceiver, intentFilter);
    }

    /**
     * Carries plugin event data to dealEventDate.
     */
    private void registerReceiverEvent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("plugin_event_play-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), mEventReceiver, intentFilter);

    }

    /**
     * Carries update offers to UpdateDeviceRomBroadCast.
     */
    private void registerReceiverRomBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("to_DoorBellMainActivity-db001");
        PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), updateDeviceRomBroadCast, intentFilter);

    }

    /**
     * Entry point of the isFlavorHuaWei login chain. A "family" role with a device id takes the
     * shared-device terms path. Otherwise the build decides sharing: isFlavorFenraVio treats a
     * device this user did not add as shared, and other builds ask DeviceHelper. The role is
     * stored and the terms status fetched; an empty effective version closes the screen, an agreed
     * status goes to startAuth, and otherwise the owner dialog appears.
     */
    private void checkTermServiceAgreed() {
        deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity  checkTermServiceAgreed");
        Log.save("DoorBellMainActivity", "checkTermServiceAgreed start");

        String role = "family";//默认是分享设备，云服务以分享处理
        boolean isShareDevice = false;

        if (VelravikApplication.get().getDeviceId_2() != null
                && VelravikApplication.get().getRole().equals("family")) {
            Log.save("DoorBellMainActivity", "checkTermServiceAgreed start1");//分享设备走分享条款流程
            checkSharedDeviceTerm();
            return;
        }

        if (VelravikApplication.isFlavorFenraVio()) {//海雀版本：不是我添加的设备，作为分享
            isShareDevice = !VelravikApplication.get().isMine();
        } else {//用原逻辑
            isShareDevice = DeviceHelper.isShareDevice(device);
        }
        if (isShareDevice) {
            VelravikApplication.get().setRole("family");
        } else {
            VelravikApplication.get().setRole("owner");
            role = "owner";
        }

        final String termRole = role;
        // Example: on the FenraVio build with isMine false, isShareDevice is true, the role is
        // "family", and the check is made with the owner flag false.
        tosPresenter.checkTermsStatus(device_id, !isShareDevice, new ToSCallback() {
            @Override
            public void onTosStatus(boolean agreed, String version, final String eff) {
                if (TextUtils.isEmpty(eff)) {
                    Log.i("DoorBellMainActivity", "onTosStatus, eff==null");
                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.tos_info_failed);
                    finish();
                } else {
                    Log.i("DoorBellMainActivity", "dev onTosStatus, agreed==" + agreed + "--version=" + version + "--effectiveVersion =" + eff);
                    if (agreed) {//服务条款已同意
                        deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed owner check SharedPref pass");
                        startAuth();//登录
                    } else {
                        checkTermsForMCSS(termRole, eff);
                    }
                }
            }
        });
    }




    /**
     * Owner terms dialog. Agreeing records the choice remotely and locally, then binds directly,
     * without the pre-auth shortcut of startAuth. Refusing records the choice and closes every
     * screen.
     */
    private void checkTermsForMCSS(final String role, final String eff) {
        final PrivacyDialog dialog = PrivacyDialog.create(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                //对话框取消时关闭所有页面
                DoorBellActivityStack.clearAll();
            }
        });
        dialog.setCancelable(false);
        dialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(PrivacyDialog dialog, View item, PrivacyDialog.BUTTON button) {
                if (button == PrivacyDialog.BUTTON.OK) {
                    deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity  checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE BUTTON.OK ");
                    //主用户 同意服务条款，调用mcss接口
                    deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed Terms of service agreed by owner");

                    tosPresenter.modifyTermsState(VelravikApplication.get().getDeviceId_2(), true, eff);
                    Log.save("DoorBellMainActivity", "checkTermServiceAgreed Terms of service agreed by owner");
                    TermOfServiceStatusHelper.agreeTermsAsOwner(VelravikApplication.get().getDeviceId_2());
                    bindService();
                } else {
                    deviceLogReportCache.setAppStartLogCachePut("DoorBellMainActivity checkTermServiceAgreed  ConstantValue.AGREE_TERM_SERVICE cancel ");
                    //主用户 拒绝服务条款
                    tosPresenter.modifyTermsState(VelravikApplication.get().getDeviceId_2(), false,
                            eff);
                    TermOfServiceStatusHelper.denyTermsAsOwner(VelravikApplication.get().getDeviceId_2());
                    Log.d("DoorBellMainActivity", "checkTermServiceAgreed erro !");
                    Log.save("DoorBellMainActivity", "checkTermServiceAgreed ToS rejected by owner");
                    DoorBellActivityStack.clearAll();

                }
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * With valid pre-auth info, binding is skipped and the stored token is used at once. Otherwise
     * bindService runs, and its callback makes the same test again.
     */
    private void startAuth() {
        boolean hasValidPreAuthInfo = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
        Log.i("DoorBellMainActivity", "startAuth hasValidPreAuthInfo=" + hasValidPreAuthInfo);
        if (!hasValidPreAuthInfo) {
            Log.d("DoorBellMainActivity", "startAuth: bindService huawei auth.");
            bindService();
        } else {
            VelravikApplication.get().setThirdCloudToken(PreAuthStorageHelper.getInstance().getTrdCloudToken());
            cloud_token = VelravikApplication.get().getThirdCloudToken();
            deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity onGetVelravikToken   third_cloud_token: " + cloud_token);

            GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN1.0.01.22", 1);
            int reqId = BaseRequest.createTraceId();

            Log.d("DoorBellMainActivity", "startAuth getIxraLiaInfo reqId=" + reqId);

            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(reqId, device_id, VelravikApplication.get().getDeviceName(), 2, cloud_token
                        , MetaDataUtil.getHuaweiAuthAppid(this), VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(reqId, device_id, VelravikApplication.get().getDeviceName());
            }

        }
    }
    /**
     * Shared-device terms are stored locally per device. Once they are agreed, the dialog is
     * skipped and binding starts directly.
     */
    private void checkSharedDeviceTerm() {
        if (!TermOfServiceStatusHelper.isSharedDeviceTermsServiceAgreed(VelravikApplication.get().getDeviceId_2())) {
            //分享设备的服务条款尚未同意，弹窗确认
            final PrivacyDialog dialog = PrivacyDialog.create(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.onDialogClick(new PrivacyDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(PrivacyDialog dialog, View item, PrivacyDialog.BUTTON button) {
                    if (button == PrivacyDialog.BUTTON.OK) {
                        deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity_origin  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE BUTTON.OK ");
                        deviceLogReportCache.setLoginLogCache("checkTermServiceAgreed Terms of service agreed by shared user");
                        Log.save("DoorBellMainActivity", "checkTermServiceAgreed Terms of service agreed by shared user");
                        modifyTermShare();
                        bindService();
                    } else {
                        deviceLogReportCache.setAppStartLogCachePut("GaltaNoActivity_origin  checkTermServiceAgreed  ConstantValue.TERM_SHARE_DELETE_DEVICE cancel ");
                        Log.d("DoorBellMainActivity", "checkTermServiceAgreed erro !");
                        Log.save("DoorBellMainActivity", "checkTermServiceAgreed ToS rejected by shared user");
                        DoorBellActivityStack.clearAll();

                    }
                    dialog.dismiss();
                }
            }).show();
        } else {
            bindService();
        }
    }

    private void modifyTermShare() {
        TermOfServiceStatusHelper.agreeTermsForShareDevice(VelravikApplication.get().getDeviceId_2());
    }

    /**
     * Records the record-mode status for this device through RecordModeStatusHelper;
     * checkRecordMode reads RecordModeStatusHelper.isCheckAlarmPhysicsDevice before asking again.
     */
    private void modifyAlarmPhysicDevice() {
        Log.save("DoorBellMainActivity", "modifyAlarmPhysicDevice start1");
        RecordModeStatusHelper.agreedRecordModeStatus(VelravikApplication.get().getDeviceId_2());
    }

    /**
     * Maps the online state to MyHandler messages, and OFFLINE shows the banner. SUSPEND sends
     * waiTime itself: at 0 the handler sets 1 and polls again after 1 s, and at 1 it sets 2 and
     * polls again. The value 2 is the ONLINE code, so a third SUSPEND in a row hides the offline
     * banner and resets waiTime to 0.
     */
    @Override
    public void onGetDeviceOnlineTypeSuccess(OnlineType onlineType) {
        Log.i("DoorBellMainActivity", "getDeviceOnlineType  onlineType = " + onlineType);
        if (device != null) {
            device.setOnlineType(onlineType);
        }
        switch (onlineType) {
            case ONLINE:
                uiHandler.sendEmptyMessage(ONLINE);
                break;
            case SUSPEND:
                uiHandler.sendEmptyMessage(waiTime);
                break;
            case OFFLINE:
                uiHandler.sendEmptyMessage(WAITTIME_OFFINE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDeviceOnlineTypeFirstSuccess(OnlineType onlineType) {
        Log.i("DoorBellMainActivity", "onGetDeviceOnlineTypeFirstSuccess  onlineType = " + onlineType);
        // Only one delayed poll is pending at a time: the queued one is dropped and a new one is
        // posted 2 s later.
        if (uiHandler != null) {
            uiHandler.removeMessages(GET_DEVICE_ONLINE_STATUS);
            uiHandler.sendEmptyMessageDelayed(GET_DEVICE_ONLINE_STATUS, 2000);
        }
    }

    private void toSetPirStatus() {
        devicePirPresenter.setPirStatus(device_id, pirPlan);
    }

    /**
     * Binding starts on any dismissal, so both buttons continue the login; ensure first opens the
     * auto-start settings.
     */
    public void showPermissionDialog() {
        final PermissionDialog dialog = new PermissionDialog(this);

        dialog.setCallBack(new PermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                MobileInfoUtils.jumpStartAutoPermission(DoorBellMainActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bindService();
            }
        });
        dialog.show();
    }

    /**
     * The power-saving state is pushed to DoorBellVideoFragment through a static setter, then the
     * separators are redrawn.
     */
    @Override
    protected void powerSavingVisiable(boolean isPowerSaving) {
        DoorBellVideoFragment.setPowerSaving(isPowerSaving);
        if (isPowerSaving) {
            batteryTvTip.setVisibility(View.VISIBLE);
        } else {
            batteryTvTip.setVisibility(View.GONE);
        }

        syncTopLineAreaShowState();
    }

    @Override
    protected void onResume() {
        // isPause is cleared before the refresh, so the presenters run unblocked. Both tamper
        // banners are hidden here: code 10 hides the not-set banner when the demolition flag is
        // on, and code 15 hides the tip otherwise.
        super.onResume();
        isPause = false;
        title.setText(VelravikApplication.get().getDeviceName());
        batteryPresenter.onResume();
        deviceNetPresenter.getDeviceNetlevel(device_id);
        deviceNetPresenter.onResume();
        powerSavingVisiable(VelravikApplication.get().isPowerSaving());
        if (VelravikApplication.get().isDemoLition()) {
            tamperAlarmViewVisiable(View.GONE, 10);
        } else {
            tamperAlarmViewVisiable(View.GONE, 15);
        }

        HomeListener.getInstance().setHomeKeylistener(this);
        HomeListener.getInstance().start(this);
    }

    @Override
    protected void onDestroy() {
        // Queued messages are cleared first, so no poll, timer tick or retry runs during teardown.
        // The application battery value is reset to -1, which showBatteryStatus treats as a fresh
        // start next time. Suspend is reopened unless the user chose to update the ROM.
        PluginManager.getInstance().detach();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        isDestroy = true;
        VelravikApplication.batteryV = -1;

        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mReceiverMsg);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mReceiver);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                updateDeviceRomBroadCast);
        PluginLocalBroadcastManager.unregisterReceiver(PluginLocalBroadcastManager.getInstance(this),
                mEventReceiver);
        batteryPresenter.release();
        deviceRomUpdatePresenter.setStopCheck(true);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (deviceNetworkCheckPresenter != null) {
            deviceNetworkCheckPresenter.setStopCheck(true);
        }

        if (!isClickUpdateRom) {
            Log.d("SuspendManager", " main openSuspend " + "1111");
            SuspendManager.getInstance(VelravikApplication.get().getDeviceId_2()).openSuspend();
        }
        super.onDestroy();
        if (getNetLevelAction != null && !getNetLevelAction.isUnsubscribed()) {
            getNetLevelAction.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        // The home-key listener is released here and started again in onResume.
        super.onPause();
        isPause = true;
        batteryPresenter.onPause();
        deviceNetPresenter.onPause();
        HomeListener.getInstance().removeHomeKeyListener(this);
        HomeListener.getInstance().destroy();
    }

    /**
     * Updates the tamper banners by code: 10 for the not-set banner and 15 for the tip; other
     * codes change nothing. Neither banner is left visible by any branch, so only the matching
     * IsVisible flag keeps the requested state for onConfigurationChanged.
     */
    @Override
    protected void tamperAlarmViewVisiable(int tempper, int tip) {


        // FenraVio overseas test devices ignore tamper tip changes entirely.
        if (VelravikApplication.isFlavorFenraVio()) {
            if (device != null && DeviceHelper.isDBOverseaTestDevice(device)) {
                return;
            }
        }
        if (tip == 10) {
            tamperAlarmNotTip.setVisibility(View.GONE);
            if (tempper == View.VISIBLE) {
                tamperAlarmNotTipIsVisible = true;
                DeviceHelper.isShareDevice(device);
                tamperAlarmNotTip.setVisibility(View.GONE);
            } else {
                tamperAlarmNotTipIsVisible = false;
            }
        } else if (tip == 15) {
            tamperAlarmTip.setVisibility(tempper);
            if (tempper == View.VISIBLE) {
                tamperAlarmTipIsVisible = true;
                DeviceHelper.isShareDevice(device);
                tamperAlarmTip.setVisibility(View.GONE);
            } else {
                tamperAlarmTipIsVisible = false;
            }
        }

    }

    /**
     * Retries the device lookup after a network error. The isFlavorHuaWei build restarts plugin
     * initialisation and other builds call getDeviceInfo. The no-network view is swapped back for
     * the main layout at once.
     */
    @OnClick(R.id.bt_no_net_try_again)
    void onClickRetry() {
        if (VelravikApplication.isFlavorHuaWei()) {
            initPluginData();
        } else {
            getDeviceInfo();
        }
        mainLayout.setVisibility(View.VISIBLE);
        noNetRl.setVisibility(View.GONE);
    }

    /**
     * click event of float view
     */
    @OnClick(R.id.iv_float_view)
    void onClickFloatView() {
        notifyTamper();
    }

    /**
     * click event of net level view
     */
    @OnClick(R.id.iv_netlevel_view)
    void onClickNetlevelView() {
        // Opens the network-quality screen for this device.
        android.util.Log.e("DoorBellMainActivity", "onClickNetlevelView: 跳转到网络质量页面");
        NetLevelActivity.startActivity(this, device_id);
    }

    @Override
    protected void setFloatView(boolean isVisible) {
        if (floatView != null) {
            floatView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One-shot guard. The first "owned by another account" answer clears the cached device data
     * and retries once; a second such answer opens DevAddByOtherActivity.
     */
    private boolean isCleanCache = false;


    @Override
    public void onGetVelravikToken(String third_cloud_token) {
        Log.d("DoorBellMainActivity", "onGetVelravikToken() called with: third_cloud_token = [" + third_cloud_token + "]");
        // The token is kept because onNewIntent and onGetIxraLiaIsOthers reuse it when they
        // query the device again on the Huawei flavor.
        cloud_token = third_cloud_token;

        // The same preference marker is written on each path that looks up the device with a
        // token.
        GlobalPrefs.getPreferences(this).putInt("UPDATE_RELOGIN1.0.01.22", 1);

        int traceId = BaseRequest.createTraceId();
        Log.d("DoorBellMainActivity", "onGetVelravikToken: " + "reqId=" + traceId);
        if (VelravikApplication.isFlavorHuaWei()) {
            accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(), 2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                    , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
        } else {
            accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Called when the screen is reused. When the preference "need_to_messageActivity" is 1,
        // the device lookup is repeated and its callbacks run the startup flow again. Otherwise a
        // jump bundle switches to the message tab and, 200 ms later, applies its msgType filter to
        // the message list.
        super.onNewIntent(intent);

        device_id = VelravikApplication.get().getDeviceId_2();
        // 靠这个判断是否是需要跳到 MessageActivity
        if (GlobalPrefs.getPreferences(this).getGlobalInt("need_to_messageActivity", 0) == 1) {
            doorBellMainFragment.setDeviceId(device_id);
            int traceId = BaseRequest.createTraceId();
            Log.d("DoorBellMainActivity", "onNewIntent: " + "reqId=" + traceId + ",device_id=" + device_id);
            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(),
                        2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                        , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
            }
        } else {
            // Intent 中是否有携带点击消息时带过来的应该跳转的二级页面，如果有就跳转到相应二级页面
            if (intent.hasExtra("EXTRA_BUNDLE_JUMP_EXTRA")) {
                Bundle jumpExtras = intent.getBundleExtra("EXTRA_BUNDLE_JUMP_EXTRA");
                int msgType = jumpExtras.getInt("msgType");

                // 刷新页面
                if (doorBellMainFragment != null) {
                    final MessageNotifyFragment messageNotifyFragment = doorBellMainFragment.messageNotifyFragment;
                    if (messageNotifyFragment != null) {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messageNotifyFragment.adjustToSpecialFilterType(msgType);
                            }
                        }, 200);
                    }
                }
                changeFragmentAndToOtherActivtyDialog(MESSAGE);
            }
        }
    }

    @Override
    public void onErrorGetVelravikToken(String errorMsg) {
        Log.e("DoorBellMainActivity", "onErrorGetVelravikToken: " + errorMsg);
    }

    /**
     * Owned device found. For a PCN device it reads the baseline timestamp (type 5), asks the
     * device to upload network info, sets the frame-rate notify DPS and fetches the relay id 20 ms
     * later. On the isFlavorHuaWei build it then handles the install guide, the shared role, the
     * offline state or the silent common check; other builds go straight to initDataView. Last,
     * the online-state polling starts.
     */
    @Override
    public void onGetIxraLiaIsMy(Device device) {
        Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy");
        this.device = device;
        if(DeviceHelper.isDbPcnDevice(device)){
            getDpsType = getDpsType_TIMSTAMP_CHECK_PCN;
            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()},getDpsType_TIMSTAMP_CHECK_PCN);

            traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);
            traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(traceId, device_id, DpsModel.NOTIFY_FRAME_RATE.getType(), 2, 3);
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() getAccessoriesListId");
            uiHandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID,20) ;
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() uiHandler delayed msg: WHAT_GET_ACCESSOR_ID");
        }
        if (doorBellMainFragment != null && doorBellMainFragment.isGetCloundInfoErr) {
            doorBellMainFragment.resumeData(false);
        }
        // 处理华为逻辑
        if (VelravikApplication.isFlavorHuaWei()) {
            // Returning here also skips the online-state poll sent at the end of this method.
            if (!InstallGuideStatusHelper.isShowInstallGuide()) {
                Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy: 未显示过安装向导 return");
                showInstallGuide();
                return;
            }
            // 判断是否被分享用户
            if (DeviceHelper.isShareDevice(device)) {// 分享用户
                Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called 被分享用户，按照正常流程走");
                // 隐藏掉云服务的入口
                cloudServiceMenu.setVisibility(View.GONE);
                llDoorbellReport.setVisibility(View.GONE);
                checkRecordMode();
            } else {// 注册用户
                if (device.getOnlineType() == OnlineType.OFFLINE) {
                    Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy 已离线");
                    showOfflineBanner();
                    checkRecordMode();
                } else {
                    Log.i("DoorBellMainActivity", "onGetIxraLiaIsMy 未离线 getDeviceDps NET<PCN>");
                    int traceId = BaseRequest.createTraceId();
                    // 标记获取 NET
                    if(DeviceHelper.isDbPcnDevice(device)){
                        getDpsType = getDpsType_COMMON_CHECK_PCN;
                        Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy  getDpsType = getDpsType_COMMON_CHECK_PCN");
                        deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()},getDpsType_COMMON_CHECK_PCN);
                    }else{
                        getDpsType = getDpsType_COMMON_CHECK;
                        deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET.getType(), DpsModel.RELAY.getType()},getDpsType_COMMON_CHECK);
                    }
                    // 录制模式
                    Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called checkRecordMode");
                    // checkRecordMode runs now, and the common-check handlers call it again when
                    // they finish; the isInitDataView guard lets initDataView's body run only
                    // once.
                    checkRecordMode();
                }
            }
        } else {
            // 不是华为走原来流程即可
            // 初始化数据
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsMy() called initDataView");
            initDataView(device);
        }
        uiHandler.sendEmptyMessage(GET_DEVICE_ONLINE_STATUS);
    }

    /**
     * Record-mode step. When RecordModeStatusHelper.isCheckAlarmPhysicsDevice is false, the PIR
     * plan DPS is read with type 1, and onGetDpsDpwpRecordModeOk leads on to initDataView.
     * Otherwise initDataView runs now.
     */
    private void checkRecordMode() {
        Log.d("DoorBellMainActivity", "checkRecordMode");
        // 这里添加 第一次取一次 record mode 把安全告警后面收到的 mode 设置过去
        if (!RecordModeStatusHelper.isCheckAlarmPhysicsDevice()) {
            // 录制模式
            getDpsType = getDpsType_RECORD_MODE;
            Log.d("DoorBellMainActivity", "checkRecordMode  getDpsType = getDpsType_RECORD_MODE");
            int traceId = BaseRequest.createTraceId();
            if (DeviceHelper.isDbPcnDevice(device)) {
                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.D_P_W_P_PCN.getType()}, getDpsType_RECORD_MODE);
            } else {
                deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.D_P_W_P.getType()}, getDpsType_RECORD_MODE);
            }
        } else {
            Log.d("DoorBellMainActivity", "checkRecordMode() called initDataView ");
            initDataView(device);
        }
    }

    /**
     * 已被绑定到其他账号，可以被其他账号添加，
     * 添加的时候需要确认
     */
    @Override
    public void onGetIxraLiaIsOthers(String deviceOwnerAcc, boolean isToHuawei) {
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsOthers() called with: deviceOwerAcc = [" + deviceOwnerAcc + "], isToHuawei = [" + isToHuawei + "]");
        if (!isCleanCache) {
            isCleanCache = true;
            // 如果没有清理过则需要清理一遍，并重新走一次查询流程
            FsJsonCacheManager fsJsonCacheManager = new FsJsonCacheManager(VelravikApplication.get(), device_id);
            fsJsonCacheManager.clear();
            Log.w("DoorBellMainActivity", "onGetIxraLiaIsOthers AccountPresenterImpl clean cache");

            int traceId = BaseRequest.createTraceId();
            if (VelravikApplication.isFlavorHuaWei()) {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName(),
                        2, cloud_token, MetaDataUtil.getHuaweiAuthAppid(this)
                        , VelravikApplication.get().getHuaweiDeviceId(), VelravikApplication.get().getRole(), VelravikApplication.get().getOpenId());
            } else {
                accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
            }
            return;
        }
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsOthers DevAddByOtherActivity.startActivity");
        DevAddByOtherActivity.startActivity(this, deviceOwnerAcc, isToHuawei);
    }

    /**
     * Shared device: there is no record-mode step and no network check, though the relay id is
     * still fetched for a PCN device.
     */
    @Override
    public void onGetIxraLiaIsShare(Device device) {
        Log.d("DoorBellMainActivity", "onGetIxraLiaIsShare() ");
        this.device = device;
        if(DeviceHelper.isDbPcnDevice(device)){
            Log.d("DoorBellMainActivity", "onGetIxraLiaIsShare() getAccessoriesListId");
            uiHandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID,20) ;
        }
        initDataView(device);
        if (doorBellMainFragment != null && doorBellMainFragment.isGetCloundInfoErr) {
            doorBellMainFragment.resumeData(false);
        }
    }

    /**
     * Only type 1 results are used; a plan read for any other reason is ignored.
     */
    private void onGetDpsDpwpSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == getDpsType_RECORD_MODE) {
            Log.d("DoorBellMainActivity", "onGetDpsDpwpSuccess: onGetDpsDpwpRecordModeOk");
            onGetDpsDpwpRecordModeOk(dps);
        }
    }
    private void onGetDpsDpwpPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == getDpsType_RECORD_MODE) {
            Log.d("DoorBellMainActivity", "onGetDpsDpwpPcnSuccess: onGetDpsDpwpRecordModeOk ");
            onGetDpsDpwpRecordModeOk(dps);
        }
    }
    /**
     * Builds the PIR stay prompt from the stored plan. Defaults are sensitivity 1 (70 for PCN) and
     * stay time 0. A PCN plan has top-level fields. A non-PCN plan counts as enabled when any day
     * has status 1, and takes its values from the first sector of the first time plan of the first
     * day. A missing plan skips the prompt and goes straight to initDataView without recording the
     * status.
     */
    private void onGetDpsDpwpRecordModeOk(Map<String, GetDeviceDpsResponse.Dps> dps) {
        int setSensitivity = 1;// 默认灵敏度
        int setStay_time = 0;// 逗留时间
        boolean needSetStatus = false;
        if (DeviceHelper.isDbPcnDevice(device)) {
            setSensitivity = 70;// PCN 设备默认灵敏度
            if(dps.get(DpsModel.D_P_W_P_PCN.getType())==null){
                needSetStatus = true;
            }else{
                PirDayPlans pirDayPlans =  new Gson().fromJson((String) dps.get(DpsModel.D_P_W_P_PCN.getType()).value,PirDayPlans.class);
                boolean status_enable_off = pirDayPlans.status == 1;
                setSensitivity = pirDayPlans.sensitivity;
                setStay_time = pirDayPlans.stay_time;
                needSetStatus = false;
                Log.i("DoorBellMainActivity","--isOpen = "+status_enable_off+";setSensitivity = "+setSensitivity+";setStay_time = "+ setStay_time);
            }
        } else {
            if(dps.get(DpsModel.D_P_W_P.getType())==null){
                needSetStatus = true;
            }else{
                PirDayPlans pirDayPlans = new Gson().fromJson((String) dps.get(DpsModel.D_P_W_P.getType()).value, PirDayPlans.class);
                boolean status_enable_off = false;// 是否开启 了 红外功能
                for (int i = 0; i < pirDayPlans.dayplans.size(); i++) {
                    if (pirDayPlans.dayplans.get(i).status == 1) {// 为1代表已开启
                        status_enable_off = true;
                    }
                }
                // Example: an enabled day whose first sector has sensitivity 2 and stay_time 10
                // yields those values and preselects the second option.
                if (status_enable_off && (pirDayPlans.dayplans.get(0).timeplans != null && !pirDayPlans.dayplans.get(0).timeplans.isEmpty())
                        && (pirDayPlans.dayplans.get(0).timeplans.get(0).sectors != null && !pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.isEmpty())
                        ) {
                    setSensitivity = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).sensitivity;
                    setStay_time = pirDayPlans.dayplans.get(0).timeplans.get(0).sectors.get(0).stay_time;
                }
            }
        }

        pirPlan.setSensitivity(setSensitivity);
        if(!needSetStatus){
            pirPlan.setStay_time(setStay_time);
            Log.i("DoorBellMainActivity", "onGetDpsDpwpRecordModeOk()  setStay_time: t = " + setStay_time + ";sensitivity = " + setSensitivity);
            // 弹出逗留侦测时长选择框
            pirStayDialog = PirStayDialog.create(this, getResources().getString(R.string.the_stay_time_move));
            pirStayDialog.setOnDialogCallback(new PirStayDialog.OnDialogCallback() {
                        @Override
                        public void onRadioChosen(PirStayDialog dialog, int position, AlarmStayLevel level) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onEnsure(PirStayDialog dialog, int position, AlarmStayLevel level) {
                            dialog.dismiss();
                            // Confirming applies the plan to all seven days with the chosen stay
                            // level.
                            pirPlan.setWeek(new int[]{1, 1, 1, 1, 1, 1, 1});
                            pirPlan.setStay_time(level.getIntVal());
                            toSetPirStatus();
                        }
                    })
                    .selectWhich(setStay_time == 0 ? 0 : 1)// 逗留时间为0 选第一项，否则选第二项
                    .show();
            // Any dismissal, including the one after confirming, records the status and continues
            // to initDataView.
            pirStayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 更改开关
                    modifyAlarmPhysicDevice();
                    initDataView(device);
                }
            });
        }else {
            initDataView(device);
        }
    }
    /**
     * RELAY_PCN answer without NET_PCN. Type 5 sets the relay baseline, type 3 finishes the silent
     * check and type 4 finishes a user check. Unlike the NET_PCN branch, type 4 here does not test
     * the checking dialog.
     */
    private void onGetDpsReplyPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == getDpsType_TIMSTAMP_CHECK_PCN) {
            Log.i("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: onGetDpsTimestampCheckOk");
            onGetDpsTimestampCheckOk(dps);
        } else if (getDpsType == getDpsType_COMMON_CHECK_PCN) {
            Log.d("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: getAccessoriesListId onGetDpsCommonChekPcnOk 111");
            onGetDpsCommonChekPcnOk(dps);
        }else if (getDpsType == getDpsType_FIRST_CHECK_PCN) {
            Log.d("DoorBellMainActivity", "onGetDpsReplyPcnSuccess: onGetDpsFirstCheckPcnOk");
            onGetDpsFirstCheckPcnOk(getDpsType,dps);
        }
    }
    private void onGetDpsNetPcnSuccess(int getDpsType, Map<String, GetDeviceDpsResponse.Dps> dps) {
        if (getDpsType == getDpsType_COMMON_CHECK_PCN) {
            Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: getAccessoriesListId onGetDpsCommonChekPcnOk 222 ");
            onGetDpsCommonChekPcnOk(dps);
        } else if (getDpsType == getDpsType_TIMSTAMP_CHECK_PCN) {
            Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: onGetDpsTimestampCheckOk");
            onGetDpsTimestampCheckOk(dps);
        } else if (getDpsType == getDpsType_FIRST_CHECK_PCN) {
            // A first-check device answer that arrives after the checking dialog has closed is
            // dropped.
            if (isCheckingDeviceNetwork()) {// 仅在检测设备网络的弹框显示时处理
                Log.i("DoorBellMainActivity", "onGetDpsNetPcnSuccess: onGetDpsFirstCheckPcnOk");
                onGetDpsFirstCheckPcnOk(getDpsType,dps);
            }
        }
    }
    private boolean isCheckingDeviceNetwork() {
        return checkingConnectionDialog != null && checkingConnectionDialog.isShowing();
    }
    /**
     * Counts consecutive empty device answers in a user check; a stale or usable answer resets it.
     */
    int retryCount = 0;


    /**
     * Two-stage user check for PCN devices. Stage one takes the device NET_PCN answer: stale data
     * triggers a new upload and another request after 5 s, fresh data with a known relay id moves
     * to stage two after 10 ms, and an empty answer retries. Stage two takes the relay RELAY_PCN
     * answer, loops back if it is stale, then scores both RSSI values and shows the same quality
     * dialogs as the non-PCN path.
     */
    private void onGetDpsFirstCheckPcnOk(int what, Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.netInfo = new Gson().fromJson((String) map.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
            this.devTimeStampTemp = map.get(DpsModel.NET_PCN.getType()).timestamp;
            Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN=" + DpsModel.NET_PCN.getType() + "，netInfo=" + netInfo);


            if (countTime > TIMEOUT_CLOSE_SEC) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk: NET_PCN timeout");
                // Sent to the failure handler, which also sees the timeout and returns; the timer
                // tick shows the offline dialog instead.
                onGetDeviceDpsWithInfoFail(what, "004");
                return;
            }
            if (devTimeStampTemp <= devTimeStamp) {
                retryCount = 0;
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN 门铃信息未更新，循环检测");
                notifyPcnDevUploadNetInfo();
                uiHandler.sendEmptyMessageDelayed(WHAT_GET_TIMER_CHECK, 5000L);
                return;
            }

            if (netInfo != null && !TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                retryCount = 0;
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN PCN--串行，继续请求中继");
                uiHandler.sendEmptyMessageDelayed(WHAT_GET_RELAY_PCN_NETWORK_CHECK, 10);

            } else {
                Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk NET_PCN PCN从平台获取信息为空.忽略往下执行");
                if (TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                    Log.i("DoorBellMainActivity", " 从设备为空，再获取一次 getAccessoriesListId");
                    uiHandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID, 20);
                }
                // Example: the first two empty answers in a row each schedule another request
                // after 5 s, and the third raises retryCount to 3 and fails with "001".
                retryCount++;
                if (retryCount < 3) {
                    notifyPcnDevUploadNetInfo();
                    uiHandler.sendEmptyMessageDelayed(WHAT_GET_TIMER_CHECK, 5000L);
                } else {
                    retryCount = 0;
                    onGetDeviceDpsWithInfoFail(what, "001");
                }
            }
        } else if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            PcnRelayNetInfo relayInfo = new Gson().fromJson((String) map.get(DpsModel.RELAY_PCN.getType()).value, PcnRelayNetInfo.class);
            this.relayTimeStampTemp = map.get(DpsModel.RELAY_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk getDpsType_FIRST_CHECK_PCN RELAY_PCN " + DpsModel.RELAY_PCN + "，relayInfo=" + relayInfo);

            if (countTime > TIMEOUT_CLOSE_SEC) {
                onGetDeviceDpsWithInfoFail(what, "003");
                return;
            }
            if (relayTimeStampTemp <= relayTimeStamp) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 中继信息未更新，循环检测");
                notifyPcnDevAndRelayUploadNetInfo();
                // WHAT_GET_TIMER_CHECK reads the device NET_PCN again, so a stale relay answer
                // restarts the check from stage one.
                uiHandler.sendEmptyMessageDelayed(WHAT_GET_TIMER_CHECK, 5000L);
                return;
            }

            int pcnValuePercents = 0;
            int relayValuePercents = 0;
            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 平台获取信息1：netInfo = " + netInfo.toString());
                pcnValuePercents = getQualityByRssiInt(netInfo.getRssi());
            }

            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 平台获取信息1：relayInfo = " + relayInfo.toString());
                relayValuePercents = getQualityByRssiInt(relayInfo.getRssi());
            }


            // The dialog is hidden before the cancel and timeout tests, as in the non-PCN path.
            hindCheckConnectionDialog();
            if (isCancelCheck) {
                return;
            }
            if (countTime > TIMEOUT_CLOSE_SEC) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN getDpsType_FIRST_CHECK_PCN() [timeout] countTime = " + countTime);
                return;
            }
            cancelCheckTimer();

            if (connectionGoodDialog == null) {
                connectionGoodDialog = new ConnectionStatusDialog(this).onDialogClick(new ConnectionStatusDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final ConnectionStatusDialog dialog, View v, ConnectionStatusDialog.BUTTON button) {
                        dialog.dismiss();

                        if (button == ConnectionStatusDialog.BUTTON.CANCEL) {
                            Log.i("DoorBellMainActivity", " 点击 关闭或继续使用 ");
                            if (checkNetStats == 4) {
                                checkNetTipIsVisible = false;
                                rlCheckNetBad.setVisibility(View.GONE);

                                //停止循环
                                isStopCheckingNet = true;
                                uiHandler.removeMessages(TIMER_CHECK_DEVICE_DPS);
                            }
                            checkRecordMode();
                        } else if (button == ConnectionStatusDialog.BUTTON.OK) {
                            showCheckConnectionDialog();
                            //再次检验

                            if (DeviceHelper.isDbPcnDevice(device)) {
                                getDpsType = getDpsType_FIRST_CHECK_PCN;

                                int trace_id = BaseRequest.createTraceId();
                                deviceDpsPresenter.getDeviceDpsWithInfo(trace_id,
                                        device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType_FIRST_CHECK_PCN);
                            } else {
                                //非门铃主动刷新网络
                                deviceNetworkCheckPresenter.checkDeviceNetwork();
                            }
                        }
                    }
                });
            }
            connectionGoodDialog.showButtonsCheckAgainAndIKnow();
            connectionGoodDialog.hasTitleView(false);
            checkNetStats = 0;

            // Example: device -50 scores 100 and relay -56 scores 75, so the normal dialog is
            // shown.
            if (relayValuePercents >= 90 && pcnValuePercents >= 90) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 4格  最好 ");

                if (this.connectionGoodDialog != null) {
                    Log.d("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk: show connectionGoodDialog");
                    this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                    this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                    this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_good);
                    this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_good_sub);
                    this.connectionGoodDialog.showOkButton(false);
                    this.connectionGoodDialog.showTipMsg(false);
                    this.connectionGoodDialog.show3mLayer(false);
                    this.connectionGoodDialog.show();
                }
                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
            } else if (relayValuePercents >= 75 && pcnValuePercents >= 75) {
                Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 3格 较好 ");

                if (this.connectionGoodDialog != null) {
                    this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                    this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                    this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_normal);
                    this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_normal_sub);
                    this.connectionGoodDialog.showOkButton(false);
                    this.connectionGoodDialog.showTipMsg(false);
                    this.connectionGoodDialog.show3mLayer(false);
                    this.connectionGoodDialog.show();
                }


                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
            } else {
                // A relay answer that parses to null counts as the relay being offline.
                if (relayInfo == null) {
                    checkNetTipIsVisible = true;
                    rlCheckNetBad.setVisibility(View.VISIBLE);
                    Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 中继断开 即离线");
                    showConnectionOfflineDialog();
                } else {

                    Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk RELAY_PCN 获取信息 网络较差 ");
                    checkNetTipIsVisible = true;
                    rlCheckNetBad.setVisibility(View.VISIBLE);

                    if (this.connectionGoodDialog != null) {
                        this.connectionGoodDialog.setWifiStatus(netInfo.getRssi());
                        this.connectionGoodDialog.setRepeaterStatus(relayInfo.getRssi());
                        this.connectionGoodDialog.setStatusTitleTxt(R.string.connection_bad);
                        this.connectionGoodDialog.setStatusTitleSubTxt(R.string.connection_bad_sub);
                        this.connectionGoodDialog.setCancelButtonText(R.string.continue_to_use);
                        this.connectionGoodDialog.showTipMsg(true);
                        this.connectionGoodDialog.showOkButton(true);
                        this.connectionGoodDialog.show3mLayer(true);
                        this.connectionGoodDialog.show();
                        checkNetStats = 4;
                    }


                }
            }

        } else {
            Log.i("DoorBellMainActivity", "onGetDpsFirstCheckPcnOk  平台获取信息为空." + what);
            onGetDeviceDpsWithInfoFail(what, "002");
        }
    }

    /**
     * Stores a baseline for each key the answer carries; onGetIxraLiaIsMy requests the device
     * baseline and getDevAccessorSuccess the relay baseline.
     */
    private void onGetDpsTimestampCheckOk(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.devTimeStamp = map.get(DpsModel.NET_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsTimestampCheckOk getDpsType_TIMSTAMP_CHECK_PCN获取pcn（门铃）时间戳：" + devTimeStamp);
        }
        if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            this.relayTimeStamp = map.get(DpsModel.RELAY_PCN.getType()).timestamp;
            Log.i("DoorBellMainActivity", "onGetDpsTimestampCheckOk getDpsType_TIMSTAMP_CHECK_PCN获取pcn（中继）时间戳：" + relayTimeStamp);
        }
    }

    /**
     * Silent PCN counterpart of the first check, with no timestamp test and no dialog. The device
     * answer is stored and, when the relay id is known, the relay is read after 10 ms; without a
     * relay id nothing more happens, not even checkRecordMode. The relay answer is scored with the
     * stored device info and updates only the bar. Example: device -62 scores 50 and relay -45
     * scores 100, so the bar is shown.
     */
    private void onGetDpsCommonChekPcnOk(Map<String, GetDeviceDpsResponse.Dps> map) {
        if (map.get(DpsModel.NET_PCN.getType()) != null) {
            this.netInfo = new Gson().fromJson((String) map.get(DpsModel.NET_PCN.getType()).value, NetInfo.class);
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk getDpsType_COMMON_CHECK_PCN获取pcn（门铃）时间戳：" + map.get(DpsModel.NET_PCN.getType()).timestamp);

            if (netInfo != null && !TextUtils.isEmpty(VelravikApplication.getAccessoriesId())) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk PCN WHAT_GET_RELAY_PCN--串行，继续请求中继");
                uiHandler.sendEmptyMessageDelayed(WHAT_GET_RELAY_PCN_COMMON, 10);
            } else {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk PCN从平台获取信息为空.忽略往下执行");
                TextUtils.isEmpty(VelravikApplication.getAccessoriesId());
            }


        } else if (map.get(DpsModel.RELAY_PCN.getType()) != null) {
            PcnRelayNetInfo relayInfo = new Gson().fromJson((String) map.get(DpsModel.RELAY_PCN.getType()).value, PcnRelayNetInfo.class);
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk getDpsType_COMMON_CHECK_PCN获取pcn（中继）时间戳：" + map.get(DpsModel.RELAY_PCN.getType()).timestamp);

            int pcnValuePercents = 0;
            int relayValuePercents = 0;

            if (netInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息1：netInfo = " + netInfo.toString());
                pcnValuePercents = getQualityByRssiInt(netInfo.getRssi());
            }

            if (relayInfo != null) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息1：relayInfo = " + relayInfo.toString());
                relayValuePercents = getQualityByRssiInt(relayInfo.getRssi());
            }

            if (relayValuePercents >= 90 && pcnValuePercents >= 90) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 4格  最好 ");

                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();//检查录制状态

            } else if (relayValuePercents >= 75 && pcnValuePercents >= 75) {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 3格 较好 ");

                checkNetTipIsVisible = false;
                rlCheckNetBad.setVisibility(View.GONE);
                checkRecordMode();//检查录制状态
            } else {
                Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息 网络较差 ");
                checkNetTipIsVisible = true;
                rlCheckNetBad.setVisibility(offlineTipIsVisible ? View.GONE : View.VISIBLE);
                checkRecordMode();//检查录制状态
            }
        } else {
            Log.i("DoorBellMainActivity", "onGetDpsCommonChekPcnOk 平台获取信息为空.");
            checkRecordMode();//检查录制状态
        }
    }

    /**
     * While a guide tip is open, onConfigurationChanged keeps the screen in portrait.
     */
    private boolean isGuidePopWindowShowing = false;

    /**
     * -1 tells the next tick to stop. Result callbacks only compare countTime with
     * TIMEOUT_CLOSE_SEC, so -1 does not block them.
     */
    private void cancelCheckTimer() {
        countTime = -1;
        // 10: 检测计时消息
        uiHandler.removeMessages(TIMER_CLOSE_CHECK_DIALOG);
    }

    private void startCheckTimer() {
        countTime = 0;
        uiHandler.sendEmptyMessageDelayed(TIMER_CLOSE_CHECK_DIALOG, 1000);
    }

    /**
     * Each call builds a new checking dialog, clears isCancelCheck and restarts the timer.
     * cancelCheckTimer runs first so an earlier tick chain is removed and only one chain counts.
     * Cancelling stops the non-PCN presenter and the timer, then moves on to checkRecordMode.
     */
    private void showCheckConnectionDialog() {
        checkingConnectionDialog = new CheckingConnectionDialog(DoorBellMainActivity.this)
                .setCheckingStatus(getString(R.string.detecting_router_network))
                .onDialogClick(new CheckingConnectionDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CheckingConnectionDialog dialog, View view, CheckingConnectionDialog.BUTTON postion) {
                        dialog.dismiss();
                        if (postion == CheckingConnectionDialog.BUTTON.CANCEL) {// 取消检测设备网络
                            Log.i("DoorBellMainActivity", "点击取消检测设备网络... ");
                            isCancelCheck = true;
                            deviceNetworkCheckPresenter.setStopCheck(true);
                            cancelCheckTimer();
                            checkRecordMode();
                        }
                    }
                });
        isCancelCheck = false;
        cancelCheckTimer();
        startCheckTimer();
        checkingConnectionDialog.show();
    }

    private void hindCheckConnectionDialog() {
        if (checkingConnectionDialog != null) {
            checkingConnectionDialog.dismiss();
        }
    }

    /**
     * The video fragment is created later in initDataView, so at first only the message fragment
     * exists and the tab visuals are set without switching fragments.
     */
    private void initView() {
        doorBellMainFragment = DoorBellMainFragment.newInstance(device_id, VideoDataType.CLOUD);
        toMessageFragment();
        showFragment(doorBellMainFragment);
    }

    /**
     * The fragment is added once, then shown. commitNowAllowingStateLoss applies the change at
     * once, even after the state has been saved.
     */
    private void showFragment(DoorBellBaseFragment fragment) {
        Log.d("DoorBellMainActivity", "showFragment() called with: fragment = [" + fragment + "], added? = [" + fragment.isAdded() + "]");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.vp_fragment, fragment);
        }
        fragmentTransaction.show(fragment).commitNowAllowingStateLoss();
    }

    private void hideFragment(DoorBellBaseFragment fragment) {
        Log.d("DoorBellMainActivity", "hideFragment() called with: fragment = [" + fragment + "]");
        fragmentManager = getSupportFragmentManager();
        if (fragment.isAdded()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Records the login start time, then binds; SmarthomeManagerCallback continues the login.
     */
    private void bindService() {
        Log.d("DoorBellMainActivity", "bindService() called VelravikApplication.get().getAidlToken(): " + VelravikApplication.get().getAidlToken());
        VelravikApplication.get().setPluginEventLoginActionTime(System.currentTimeMillis());
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).bindService(DoorBellMainActivity.this, "com.garviza.video.plugin", new SmarthomeManagerCallback());

    }

    /**
     * PluginManager receives the account presenter and this activity as its OnGetHmsCodeCallback.
     */
    private void initPluginData() {
        Log.d("DoorBellMainActivity", "initPluginData: ");
        PluginManager.getInstance().init(accountPresenter, this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * mOrientation ends as newConfig.orientation. While a guide tip is open, or before canShow,
     * the screen is forced back to portrait and nothing else changes. Landscape hides the bars and
     * menus and goes full screen. Portrait restores them and shows the offline banner, or failing
     * that the bad-network bar, from their flags; both stay hidden for shared devices.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOrientation = getResources().getConfiguration().orientation;
        Log.i("DoorBellMainActivity", "onConfigurationChanged()  canshow =  " + canShow + " ,mOrientation=" + mOrientation + " ," + newConfig.orientation);
        int orientation = mOrientation = newConfig.orientation;
        if (isGuidePopWindowShowing) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (!canShow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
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
        if (null != rlOfflineTipsLayout) {
            offlineTipIsVisible = false;
            rlOfflineTipsLayout.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True until hideloading. While it is true and the video fragment does not exist yet, the
     * SETTING action is ignored.
     */
    boolean isLoading = true;

    @Override
    public void getDevAccessorSuccess(String[] devList) {
        // The first element is taken as the relay id and stored in the application. The relay's
        // RELAY_PCN baseline (type 5) is read and the relay is told to upload network info. An
        // empty list does nothing.
        Log.d("DoorBellMainActivity", "getDevAccessorSuccess() called with: devList = [" + Arrays.toString(devList) + "]");
        if (devList != null && devList.length > 0) {
            Log.i("DoorBellMainActivity", "getDevAccessorSuccess --主设备id = [" + device_id + "];中继id =" + devList[0]);
            VelravikApplication velravikApplication = VelravikApplication.get();
            velravikApplication.setAccessoriesId(devList[0]);
            //如果获取到终端id就查询dps
            Log.i("DoorBellMainActivity", "getDevAccessorSuccess --继续获取");
            getDpsType = getDpsType_TIMSTAMP_CHECK_PCN;
            Log.d("DoorBellMainActivity", "getDevAccessorSuccess  getDpsType = getDpsType_TIMSTAMP_CHECK_PCN");

            //获取中继设备的dps状态消息
            int i = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDpsWithInfo(i, devList[0],
                    new String[]{DpsModel.RELAY_PCN.getType()}, getDpsType_TIMSTAMP_CHECK_PCN);
            int j = BaseRequest.createTraceId();
            deviceDpsPresenter.setDeviceDps(j, devList[0],
                    DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(), 2, 0);

        }
    }

    @Override
    public void getDevAccessorFailed(String info, int status) {
        Log.e("DoorBellMainActivity", "getDevAccessorFailed: info = " + info + ";status =" + status);
        // A non-zero status retries after 20 ms with no limit; status 0 stops.
        if (status != 0) {
            Log.e("DoorBellMainActivity", "请求接口失败 再次请求");
            uiHandler.sendEmptyMessageDelayed(WHAT_GET_ACCESSOR_ID, 20L);
        } else {
            Log.d("DoorBellMainActivity", "getDevAccessorFailed --NOTIFY_BOND_RELAY = ");
        }
    }

    /**
     * Sets canShow on every call but runs the rest only once per screen. It starts battery reading
     * when supported, the 30-second then 60-second poll for owned devices, tamper state and the
     * 60-second net-level refresh. It then prepares payment, creates the video fragment and shows
     * the message tab. Last come the first-run tips for a non-shared device not yet recorded by
     * BubbleTipsHelper, the high-power check and the menu layout.
     */
    private void initDataView(Device device) {
        Log.d("DoorBellMainActivity", "initDataView() called ");
        canShow = true;
        if (isInitDataView) {
            Log.d("DoorBellMainActivity", "initDataView: isInitDataView " + isInitDataView);
            return;
        } else {
            isInitDataView = true;
        }

        if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(device_id))) {
            Log.d("DoorBellMainActivity", "initDataView: load battery info");
            batteryPresenter.getBatteryStatusFromDevice(device_id, true);
        } else {
            Log.i("DoorBellMainActivity", "initDataView: isNotSupportBattery");
        }

        if (!DeviceHelper.isShareDevice(device)) {//是自己的设备
            uiHandler.sendEmptyMessageDelayed(TIMER_CHECK_DEVICE_DPS, 30 * 1000L);
        }

        tamperStatusPresent.getTamperStatus(device_id);
        deviceNetPresenter.getDeviceNetlevelRegular(device_id, 60000);

        //检查是否支持自动续费并同步状态
        AutoPayHelper.checkAutoPay();

        //预加载付款链接
        preLoadPayServer();
        //初始化视频控制页面
        doorBellVideoFragment = DoorBellVideoFragment.newInstance(device_id, trrafic, viewTransparent);
        doorBellVideoFragment.setOnFragmentCallback(this);

        Log.d("DoorBellMainActivity", "initDataView: MESSAGE");
        // lastViewIndex starts at 0 after onCreate, so this call passes the same-index test and
        // also queries the online state.
        changeFragmentAndToOtherActivtyDialog(MESSAGE);


        if (Utils.defaultLocaleIsZhCN() && !BubbleTipsHelper.isCheckBubbleTipsDevice() && !DeviceHelper.isShareDevice(device)) {
            BubbleTipsHelper.agreedBubbleTipsStatus(device_id);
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

    /**
     * For an owned device, a true high-power state shows the notice when the preference allows it.
     * The positive button turns the notice off and opens PhysicsMoveActivity; ignore turns it off
     * only with by3day.
     */
    private void checkHighPower() {
        if (DeviceHelper.isMyDevice(device_id)) {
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
        if (DeviceHelper.isMyDevice(device)) {
            cloudServiceMenu.setVisibility(View.VISIBLE);
            llDoorbellReport.setVisibility(View.VISIBLE);
        } else {
            cloudServiceMenu.setVisibility(View.GONE);
            llDoorbellReport.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes come from the screen width. Example: a width of 1080 gives the live tip 540 by 202
     * pixels and the install tip 720 by 225.
     */
    private void initPopupWindow() {
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        View liveTipsView = LayoutInflater.from(DoorBellMainActivity.this).inflate(R.layout.popwindow_live, null);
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

    /**
     * Locks portrait, then places the tip 3/8 of the screen width plus half the live button width
     * to the left of the live icon, and one button height above it.
     */
    public void popLiveTipsWindow() {
        isGuidePopWindowShowing = true;
        //竖屏状态展示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int width = ScreenUtil.getScreenWidth(DoorBellMainActivity.this);
        int[] location = new int[2];
        live.getLocationOnScreen(location);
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

    /**
     * Places the tip 11 dp from the right edge and 72 dp from the top.
     */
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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int[] location = new int[2];
        batteryView.getLocationOnScreen(location);

        View batteryInfoView = LayoutInflater.from(DoorBellMainActivity.this).inflate(R.layout.popwindow_battery_info, null);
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

    /**
     * Fetches payment server details once per process, keeps the first entry in PayWebServerCache
     * and marks it set. An empty list leaves it unset, so a later call tries again.
     */
    private void preLoadPayServer() {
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

    /**
     * The screens are closed first, then the toast is shown from this context.
     */
    @Override
    public void onErrorGetIxraLia(String errorMsg) {
        DoorBellActivityStack.clearAll();
        ToastUtil.showToast(this, errorMsg);
    }

    /**
     * Swaps the main layout for the full-offline view; after that, SETTING opens
     * OfflineSettingActivity.
     */
    @Override
    public void onFirstDeviceOffline() {
        Log.i("DoorBellMainActivity", "onFirstDeviceOffline");
        firstOfflineTipRl.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * No loading dialog is shown while paused; hideload dismisses whichever dialog
     * LoadingDialog.getDialog returns.
     */
    public void load() {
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
        // Activity.isDestroyed exists from API 17, so older releases dismiss without that test.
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

    /**
     * onClickRetry reverses this swap.
     */
    @Override
    public void onNetError() {
        mainLayout.setVisibility(View.GONE);
        noNetRl.setVisibility(View.VISIBLE);
    }

    /**
     * This dialog and the one in onRoleError have a single button, which closes every screen.
     */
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

    /**
     * Opens the screen for the warning message the application holds. A message older than 72
     * hours without cloud open goes to the recording when it has a record path, and otherwise to
     * the picture; all other messages go to the recording screen. The flag
     * "need_to_messageActivity_flag" is cleared first.
     */
    private void toOtherActivity() {
        GlobalPrefs.getPreferences(VelravikApplication.mContext).putGlobalInt("need_to_messageActivity_flag", 0);
        VelravikApplication velravikApplication = VelravikApplication.get();
        WarningMessage message = velravikApplication.getWarningMessage() == null ? null : new WarningMessage(velravikApplication.getWarningMessage());
        if (message == null) {
            Log.i("DoorBellMainActivity", " isGoToOtherAc toOtherActivity,message is null");
            return;
        }
        Log.i("DoorBellMainActivity", "isGoToOtherAc go to other msgActivity message.isCloudOpened() = "
                + message.isCloudOpened() + ";Msg.utcTime =" + message.getUtcTime());
        // 消息时间超过72小时的秒数
        long timeInterval = (System.currentTimeMillis() - message.getUtcTime()) / 1000 - 72 * 60 * 60;
        // Example: a utcTime 80 hours ago, in milliseconds, gives 288000 minus 259200, which is
        // 28800 seconds; that is above 0, so the message counts as older than 72 hours.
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
        // Skipped after onDestroy; otherwise a toast shows the code and every screen closes.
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

    /**
     * Fragment callback. "update_power_mode" redraws the power-saving tip, and other tags are
     * ignored.
     */
    @Override
    public void communicate(String tag, Object data) {
        switch (tag) {
            case "update_power_mode":
                powerSavingVisiable(VelravikApplication.get().isPowerSaving());
                break;
        }
    }

    /**
     * Tells the message fragment whether the home key was pressed while the message tab is
     * current.
     */
    @Override
    public void onHomePress() {
        if (mCurrentIndex == MESSAGE && doorBellMainFragment != null) {
            Log.i("DoorBellMainActivity", ".. onHomePress()");
            doorBellMainFragment.setKeyCodeHome(true);
        } else if (doorBellMainFragment != null) {
            doorBellMainFragment.setKeyCodeHome(false);
        }

    }

    @OnClick(R.id.iv_cloud)
    void onClickOpenCloud() {
        Log.d("DoorBellMainActivity", "onClickOpenCloud: ");
        // Requires a loaded device with at least one product type; the first type sets the service
        // type.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id,
                DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
    }

    @OnClick(R.id.tamper_tip_tv)
    void onClickTamperTip() {
        // Shows the tamper notice, then hides the tip banner.
        Log.d("DoorBellMainActivity", "onClickTamperTip: CLOSE_TAMPER");
        notifyTamper();
        tamperAlarmViewVisiable(View.GONE, 15);
    }

    @OnClick(R.id.tamper_not_tv)
    void onClickTamperNotTip() {
        Log.d("DoorBellMainActivity", "onClickTamperNotTip: TAMPER_ALARM");
        changeFragmentAndToOtherActivtyDialog(TAMPER_ALARM);
    }

    @OnClick(R.id.check_net_tv)
    void onClickCheckNetTip() {
        // Starts a user check from the bad-network bar. canShow goes false so the poll and other
        // dialogs wait; initDataView sets it true again when the check continues through
        // checkRecordMode.
        Log.d("DoorBellMainActivity", "onClickCheckNetTip: ");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        canShow = false;

        showCheckConnectionDialog();
        if (DeviceHelper.isDbPcnDevice(device)) {
            getDpsType = getDpsType_FIRST_CHECK_PCN;
            int traceId = BaseRequest.createTraceId();
            deviceDpsPresenter.getDeviceDpsWithInfo(traceId, device_id, new String[]{DpsModel.NET_PCN.getType()}, getDpsType_FIRST_CHECK_PCN);
        } else {
            deviceNetworkCheckPresenter.checkDeviceNetwork();
        }
    }

    @OnClick(R.id.offline_help_tip_tv)
    void onClickOfflineHelpTip() {
        Log.d("DoorBellMainActivity", "onClickOfflineHelpTip: ");
        Log.save("DoorBellMainActivity", "设备离线，点击横幅，查看离线帮助 onClickOfflineHelpTip() ");
        gotoOfflineHelpActivity();
    }

    /**
     * The retry word is appended inside a colored font tag and rendered with Html.fromHtml.
     */
    private void initNoNetTip() {
        String retry = "<font color=\"#007dff\">"
                + getString(R.string.retry) + "</font>";
        String noNet = getString(R.string.no_net);
        String ret = noNet + retry;
        tvRetry.setText(Html.fromHtml(ret));

    }

    @OnClick(R.id.iv_message)
    void onClickMessage() {
        Log.d("DoorBellMainActivity", "onClickMessage: changeFragmentAndToOtherActivtyDialog(MESSAGE)");
        changeFragmentAndToOtherActivtyDialog(MESSAGE);
    }

    /**
     * The fragments switch only when both exist; before that, only the tab visuals change.
     */
    private void toOnClickMessage() {
        Log.d("DoorBellMainActivity", "toOnClickMessage");
        message.setSelected(true);
        live.setSelected(false);

        trrafic.setVisibility(View.GONE);
        syncTopLineAreaShowState();

        if (doorBellMainFragment != null && doorBellVideoFragment != null) {
            Log.d("DoorBellMainActivity", "toOnClickMessage: showFragment(doorBellMainFragment)");
            showFragment(doorBellMainFragment);
            hideFragment(doorBellVideoFragment);
        }
    }

    /**
     * Sets the tab visuals only, for use before the fragments can be switched.
     */
    private void toMessageFragment() {
        message.setSelected(true);
        live.setSelected(false);
        trrafic.setVisibility(View.GONE);
        syncTopLineAreaShowState();
    }

    // View indices: 1 message, 2 live, 3 face, 4 photo/cloud, 5 setting, 6 tamper alarm, 7 report
    private void changeFragmentAndToOtherActivtyDialog(final int view) {
        // While talking or recording, leaving for any view other than live asks first, and
        // accepting a recording interruption stops the recording before the switch. Without the
        // video fragment only SETTING passes, and only after hideloading.
        Log.d("DoorBellMainActivity", "changeFragmentAndToOtherActivtyDialog() called with: view = [" + view + "]");
        if (doorBellVideoFragment != null) {
            if (doorBellVideoFragment.isTalking() && view != 2) {
                commonDialog = CommonDialog.create(this)
                        .setcancelButtonText(R.string.leave_live_video_n)
                        .setokButtonText(R.string.leave_live_videos_y)
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                if (leftRight == CommonDialog.BUTTON.OK) {
                                    toSelectViewOnClick(view);
                                }
                                dialog.dismiss();
                            }
                        });
                commonDialog.setInfoTitle(R.string.talk_break_tip);
                commonDialog.show();
            } else if (doorBellVideoFragment.isRecording() && view != 2) {
                commonDialog = CommonDialog.create(this)
                        .setcancelButtonText(R.string.leave_live_video_n)
                        .setokButtonText(R.string.leave_live_videos_y)
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                if (leftRight == CommonDialog.BUTTON.OK) {
                                    doorBellVideoFragment.onClickRecord();
                                    toSelectViewOnClick(view);
                                }
                                dialog.dismiss();
                            }
                        });
                commonDialog.setInfoTitle(R.string.record_break_tip);
                commonDialog.show();
            } else {
                toSelectViewOnClick(view);
            }
        } else if (view == 5 && !isLoading) {
            toSelectViewOnClick(view);
        }
    }

    /**
     * Every call queries the online state, even a repeated tap. A tap on the index held in
     * lastViewIndex stops there; since only MESSAGE and LIVE are stored, the other actions can
     * repeat. Two calls 0 or 1 ms apart get the slow-down toast.
     */
    private void toSelectViewOnClick(int mCurrentIndex) {
        getDeviceOnlineTypePresenter.getDeviceOnlineType(device_id);
        if (lastViewIndex == mCurrentIndex) {
            return;

        }
        Log.d("DoorBellMainActivity", "toSelectViewOnClick() called with: view = [" + mCurrentIndex + "]");
        if (System.currentTimeMillis() - intervalTime > 1l) {
            intervalTime = System.currentTimeMillis();
            Log.save("DoorBellMainActivity", "切换页面 toSelectViewOnClick() : " + mCurrentIndex);
            switch (mCurrentIndex) {
                case MESSAGE:
                    lastViewIndex = MESSAGE;
                    this.mCurrentIndex = mCurrentIndex;
                    toOnClickMessage();
                    break;
                case LIVE:
                    toonClickLive();

                    break;
                case FACE:
                    if (!DeviceHelper.isShareDevice(device)) {
                        getTakePhotoPermissions();
                    }
                    break;
                case PHOTO:
                    onClickOpenCloud();
                    break;
                case SETTING:
                    // 设备全离线状态
                    if (firstOfflineTipRl.getVisibility() == View.VISIBLE) {
                        OfflineSettingActivity.startActivity(DoorBellMainActivity.this);
                        break;
                    }
                    // 没网络状态
                    if (noNetRl.getVisibility() == View.VISIBLE) {
                        // The no-network state returns here, before the audio reset below.
                        return;
                    }
                    // Opening settings stops the ROM check and reopens suspend when no video is
                    // running.
                    deviceRomUpdatePresenter.setStopCheck(true);
                    if (null != doorBellVideoFragment && !doorBellVideoFragment.isRunning) {
                        SuspendManager.getInstance(VelravikApplication.get().getDeviceId_2()).openSuspend();
                    }
                    SettingActivity2.startActivity(DoorBellMainActivity.this, device_id);
                    break;
                case TAMPER_ALARM:
                    SettingActivity2.startActivity(DoorBellMainActivity.this, device_id);
                    break;
                case REPORT:
                    ExtsKt.startActivity(this, DoorBellReportActivity.class);
                    break;
            }
            // Leaving the message tab stops its audio and clears the home-key state.
            if (mCurrentIndex != MESSAGE) {
                if (doorBellMainFragment != null) {
                    //如果点击的是其他页面，关闭正在通话的检测
                    doorBellMainFragment.setStartAudio(false);
                    doorBellMainFragment.setKeyCodeHome(false);
                }
            }
        } else {

            ToastUtil.showToast(this, R.string.please_slow);
        }
    }

    /**
     * The first live entry shows a one-time tip, stored as "TO_LIVE" = 1 on OK; after that the
     * microphone permission is checked before going live. Runtime permissions apply from API 23;
     * below that, live opens at once.
     */
    private void toonClickLive() {
        if (GlobalPrefs.getPreferences(this).getGlobalInt("TO_LIVE", 0) == 0) {
            CommonDialog dialog = CommonDialog.create(this).hasButtonCancel(false)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                       @Override
                                       public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON leftRight) {
                                           dialog.dismiss();
                                           GlobalPrefs.getPreferences(DoorBellMainActivity.this).putGlobalInt("TO_LIVE", 1);
                                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                               if (ContextCompat.checkSelfPermission(DoorBellMainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                                   requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 381);
                                               } else {
                                                   goToLive();
                                               }
                                           } else {
                                               goToLive();
                                           }


                                       }
                                   }
                    );

            dialog.setInfoTitle(R.string.to_live_tip);
            dialog.setokButtonText(R.string.know);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 381);
                } else {
                    goToLive();
                }
            } else {
                goToLive();
            }
        }
    }

    /**
     * Switches fragments and stores LIVE only when both fragments exist; otherwise only the tab
     * visuals change.
     */
    private void goToLive() {
        Log.d("DoorBellMainActivity", "goToLive: ");
        message.setSelected(false);
        live.setSelected(true);

        trrafic.setVisibility(View.VISIBLE);
        syncTopLineAreaShowState();

        if (doorBellVideoFragment != null && doorBellMainFragment != null) {
            lastViewIndex = LIVE;
            mCurrentIndex = LIVE;
            Log.d("DoorBellMainActivity", "goToLive: showFragment(doorBellVideoFragment)");
            showFragment(doorBellVideoFragment);
            hideFragment(doorBellMainFragment);

        }
    }

    @OnClick(R.id.iv_live)
    void onClickLive() {
        Log.d("DoorBellMainActivity", "onClickLive: changeFragmentAndToOtherActivtyDialog(LIVE)");
        changeFragmentAndToOtherActivtyDialog(LIVE);
    }

    @OnClick(R.id.iv_face)
    void onClickFace() {
        Log.d("DoorBellMainActivity", "onClickFace: changeFragmentAndToOtherActivtyDialog(FACE)");
        changeFragmentAndToOtherActivtyDialog(FACE);
    }

    @OnClick(R.id.iv_event_msg)
    void toDoorbellReport() {
        Log.i("DoorBellMainActivity", "toDoorbellReport()");
        changeFragmentAndToOtherActivtyDialog(REPORT);
    }

    @OnClick(R.id.iv_photo)
    void onClickPhoto() {
        Log.d("DoorBellMainActivity", "onClickPhoto() called changeFragmentAndToOtherActivtyDialog(PHOTO)");
        changeFragmentAndToOtherActivtyDialog(PHOTO);
    }

    @OnClick(R.id.iv_menu)
    void onClickMore() {
        Log.d("DoorBellMainActivity", "onClickSettingButton: changeFragmentAndToOtherActivtyDialog(SETTING)");
        changeFragmentAndToOtherActivtyDialog(SETTING);
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    /**
     * 请求拍照权限
     */
    private void getTakePhotoPermissions() {
        // Camera permission is requested with GET_PERMISSION_REQUEST, and a grant opens
        // FaceDecorateActivity from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                FaceDecorateActivity.startActivity(this, device_id);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        } else {
            FaceDecorateActivity.startActivity(this, device_id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("RequestPermissions", " permissions : " + permissions.toString());
        // For each code, a grant continues the action. A denial shows a toast when
        // shouldShowRequestPermissionRationale is true and otherwise sends the user to settings,
        // the case after the user chose not to be asked again.
        switch (requestCode) {
            case GET_PERMISSION_REQUEST:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    FaceDecorateActivity.startActivity(this, device_id);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//选择禁止
                        ToastUtil.showToast(this, R.string.permission_deny);
                    } else {
                        MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this);
                    }
                }
                break;
            case 381:
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToLive();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        // Keeps lastViewIndex on the tab that is actually shown, since live was
                        // not shown.
                        lastViewIndex = mCurrentIndex;
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);
                    } else {
                        MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this);
                    }
                }
                break;
            case 331: {

                // Code 331 continues like loadDataIfHasPermission on a grant. On a denial, both
                // choices in the settings dialog close every screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    if (VelravikApplication.isFlavorHuaWei()) {
                        // 华为版弹出文档声明
                        checkTermServiceAgreed();
                    } else {

                        getDeviceInfo();
                    }
                } else {
                    MobileInfoUtils.jumpSettingPermission(DoorBellMainActivity.this, new OpenpermissionDialog.CallBack() {
                        @Override
                        public void cancel() {
                            ToastUtil.showToast(DoorBellMainActivity.this, R.string.permission_deny);
                            DoorBellActivityStack.clearAll();
                        }

                        @Override
                        public void ensure() {
                            DoorBellActivityStack.clearAll();
                        }
                    });
                }

                break;
            }
        }

    }


    /**
     * @param context
     * @param uuid               设备id
     */
    public static void startActivity(Context context, String uuid) {
        // obtainHostData reads the "uuid" extra.
        Intent intent = new Intent();
        intent.putExtra("uuid", uuid);
        intent.setClass(context, DoorBellMainActivity.class);
        context.startActivity(intent);
    }

    //仅用于获取宿主的数据，不要把需要初始化的操作放到这里
    public void obtainHostData() {
        // Without extras there is no device id, so the screen shows a toast and closes everything.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            Log.d("DoorBellMainActivity", "obtainHostData invalid params");
            ToastUtil.showToast(VelravikApplication.mContext, "当前网络情况差,请稍后尝试");
            DoorBellActivityStack.clearAll();
            return;
        }


        device_id = bundle.getString("uuid");
        mNeedGother = bundle.getBoolean("need_to_goOther", false);
        VelravikApplication.get().setDeviceId(device_id);
        Log.d("DoorBellMainActivity", "obtainHostData: device_id=" + device_id + "----mNeedGother=" + mNeedGother);
    }

    private void init() {
        Log.d("DoorBellMainActivity", "init() called");
        // The answer to the storage request arrives in the launcher callback set up in onCreate;
        // the logged value is what the controller returns.
        Log.e("DoorBellMainActivity", "init: req = <" + mPermissionController.requestReadWriteStoragePermission(this) + ">");
        initView();
        setting.setImageResource(R.drawable.ic_more);
        setting.setVisibility(View.VISIBLE);
    }

    /**
     * The isFlavorHuaWei build goes through terms and binding; other builds look the device up
     * directly.
     */
    private void loadDataIfHasPermission() {
        if (VelravikApplication.isFlavorHuaWei()) {
            // 华为版弹出文档声明
            checkTermServiceAgreed();
        } else {
            getDeviceInfo();
        }

    }

    private void getDeviceInfo() {
        int traceId = BaseRequest.createTraceId();
        Log.i("DoorBellMainActivity", "getDeviceInfo: device_id=" + device_id);
        accountPresenter.getIxraLiaInfo(traceId, device_id, VelravikApplication.get().getDeviceName());
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBackBtn() {
        onBackPressed();
    }


    /**
     * In portrait it leaves: while talking or recording it asks first, then suspend is reopened
     * and every screen closes. In landscape it returns to portrait, disables the orientation
     * listener when auto-rotate is off, and stores portrait as the desired orientation.
     */
    @Override
    public void onBackPressed() {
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
        // The desired orientation becomes landscape even when auto-rotate is off; the listener is
        // enabled only when auto-rotate is on.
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

    /**
     * Reads ACCELEROMETER_ROTATION, where 1 means on; a missing setting counts as off.
     */
    private boolean screenAutoRotationIsOn() {
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            Log.i("ScreenRotation", "screenAutoRotationIsOn read error");
        }
        return false;
    }

    /**
     * Shown only while not paused, and only when both versions are present, differ, and v is not
     * "current". d is passed to modifyTermsState and masked in the logs. Agreeing records the
     * choice; refusing or cancelling finishes this screen, not the whole stack.
     */
    @Override
    public void onTermOfServiceVersion(String v, String nv, String d) {
        Log.d(TAG, "onTermOfServiceVersionChanged v=" + v + ", nv=" + nv + ", d=" + FuzzyStr.hideMiddle(d));
        if (isActivityPaused()) {
            Log.i(TAG, "onTermOfServiceVersionChanged, activity paused, skip dialog");
            return;
        }
        if (TextUtils.isEmpty(v) || TextUtils.isEmpty(nv) || TextUtils.equals(v, nv) || TextUtils.equals(v, "current")) {
            return;
        }

        Log.i(TAG, "onTermOfServiceVersionChanged, show updated dialog v=" + v + ", nv=" + nv + ", d=" + FuzzyStr.hideMiddle(d));

        PrivacyChangedDialog dialog = PrivacyChangedDialog.create(this);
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
        // The listener is created here, since onStop set it to null, but it is not enabled.
        // RotationObserver or enableOrientationListenerIfUserSettingOn enables it.
        super.onStart();
        if (screenRotationSettingObserver == null) {
            screenRotationSettingObserver = new RotationObserver(new Handler());
        }
        screenRotationSettingObserver.startObserver();
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int rotation) {
                    boolean isAutoRotate = screenAutoRotationIsOn();
                    if (!isAutoRotate) return;

                    // With auto-rotate on, a fixed orientation is released to the sensor once the
                    // phone physically matches the desired orientation. Example: with landscape
                    // desired and a rotation of 85, 80 < 85 < 100 matches 90, so the sensor takes
                    // over.
                    if (userDesiredOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && (epsilonCheck(rotation, 90, 10)
                            || epsilonCheck(rotation, 270, 10))) {
                        //期望横向且手机已转到横向
                        if (isAutoRotate) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else if (userDesiredOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            && (epsilonCheck(rotation, 0, 10)
                            || epsilonCheck(rotation, 360, 10)
                            || epsilonCheck(rotation, 180, 10))) {
                        //期望竖向且手机已转到竖向
                        if (isAutoRotate) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                }

                // The interval is open: with epsilon 10 and b 90, the values 80 and 100 do not
                // match.
                private boolean epsilonCheck(int a, int b, int epsilon) {
                    return a > b - epsilon && a < b + epsilon;
                }
            };
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is dropped so onStart builds a fresh one.
        screenRotationSettingObserver.stopObserver();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    /**
     * Does nothing until the device is loaded.
     */
    private void openSuspend() {
        if (device != null) {
            Log.d("SuspendManager", " main openSuspend");
            SuspendManager.getInstance(device.getDeviceId()).openSuspend();
        }
    }

    class EventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing ErrorType defaults to 1 and is reported as status 1.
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
            // The screen is brought to the top and switched to messages, and battery and tamper
            // state are read again.
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            onClickMessage();
            batteryPresenter.getBatteryStatusFromDevice(device_id, false);
            tamperStatusPresent.getTamperStatus(device_id);
        }
    }

    class OtherAcMsgBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "OtherAcMsgBroadCastReceiver ");
            DoorBellActivityStack.clearActivityTop(DoorBellMainActivity.class);
            toOtherActivity();
        }
    }

    class UpdateDeviceRomBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DoorBellMainActivity", "UpdateDeviceRomBroadCast onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            Log.i("DoorBellMainActivity", "-->isNotOnReceive = " + isNotOnReceive);
            // Offers are ignored while isNotOnReceive is true. When both extras are present, the
            // 60-second timer is cancelled and the offer shown; otherwise showError runs with
            // empty versions.
            if (!isNotOnReceive) {
                isOnReceive = true;
                String desc = intent.getStringExtra("updateIntroduction");
                String version = intent.getStringExtra("version");
                if (desc != null && version != null) {
                    Log.i("DoorBellMainActivity", "-->TO showDeviceUpdate()");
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

    /**
     * Holds only a weak reference, so a queued message does not keep a finished activity
     * reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DoorBellMainActivity> mActivty;

        public MyHandler(DoorBellMainActivity activity) {
            mActivty = new WeakReference<DoorBellMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DoorBellMainActivity mainActivity = mActivty.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case WAITTIME_INIT:
                    mainActivity.waiTime = WAITTIME_ONE;
                    sendEmptyMessageDelayed(GET_DEVICE_ONLINE_STATUS, 1000);
                    break;
                case WAITTIME_ONE:
                    mainActivity.waiTime = 2;
                    sendEmptyMessageDelayed(GET_DEVICE_ONLINE_STATUS, 1000);
                    break;
                case ONLINE:
                    mainActivity.waiTime = WAITTIME_INIT;
                    mainActivity.hideOfflineBanner();
                    break;
                case WAITTIME_OFFINE:
                    mainActivity.waiTime = WAITTIME_INIT;
                    Log.i("DoorBellMainActivity", "hyh 如果不在线，显示不在线");
                    mainActivity.showOfflineBanner();
                    break;
                case GET_DEVICE_ONLINE_STATUS:
                    mainActivity.getDeviceOnlineTypePresenter.getDeviceOnlineType(mainActivity.device_id);
                    break;
                case TIMER_CHECK_DEVICE_DPS:
                    // 定时轮询网络状态
                    Log.i("DoorBellMainActivity", "定时轮询网络状态，canShow = " + mainActivity.canShow + ";isPause = " + mainActivity.isPause);
                    if (mainActivity.canShow && !mainActivity.isPause) {

                        if (mainActivity.pirStayDialog != null && mainActivity.pirStayDialog.isShowing())
                            return;

                        int reqI = BaseRequest.createTraceId();
                        if(DeviceHelper.isDbPcnDevice(mainActivity.device)) {
                            //是pcn设备
                            Log.i("DoorBellMainActivity", "uiHandler  getDpsType = getDpsType_COMMON_CHECK_PCN");
                            // The literals 3 and 2 match getDpsType_COMMON_CHECK_PCN and
                            // getDpsType_COMMON_CHECK, and the 4 used below matches
                            // getDpsType_FIRST_CHECK_PCN.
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

                    if(!mainActivity.isStopCheckingNet) {
                        sendEmptyMessageDelayed(TIMER_CHECK_DEVICE_DPS, 60000L);
                    }
                    break;
                case TIMER_CLOSE_CHECK_DIALOG:
                    // 连接检测计时，超过30秒视为超时
                    if (mainActivity.countTime > TIMEOUT_CLOSE_SEC) {
                        // On the timeout tick, the offline dialog replaces the checking dialog
                        // only if it is still showing, and no further tick is posted.
                        Log.i("DoorBellMainActivity", "超时检测，用时" + mainActivity.countTime + "秒.");
                        if (mainActivity.checkingConnectionDialog != null && mainActivity.checkingConnectionDialog.isShowing()) {
                            mainActivity.hindCheckConnectionDialog();
                            mainActivity.showConnectionOfflineDialog();
                        }

                    } else if (mainActivity.countTime == -1) {
                        removeMessages(TIMER_CLOSE_CHECK_DIALOG);
                        Log.i("DoorBellMainActivity", "正常检测结束，耗时" + mainActivity.countTime + "秒.");

                    } else {
                        // Each tick adds one second and posts the next.
                        mainActivity.countTime++;
                        Log.i("DoorBellMainActivity", "正在检测，耗时" + mainActivity.countTime + "秒.");
                        sendEmptyMessageDelayed(TIMER_CLOSE_CHECK_DIALOG, 1000);

                    }
                    break;
                case WHAT_GET_TIMER_CHECK:
                    Log.d("DoorBellMainActivity", "uiHandler  getDpsType = getDpsType_FIRST_CHECK_PCN");
                    mainActivity.getDpsType = 4;
                    int reqI = BaseRequest.createTraceId();
                    mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, mainActivity.device_id,
                            new String[]{DpsModel.NET_PCN.getType()}, 4);

                    break;
                // The relay is read by relay id, not device_id; without a relay id nothing is
                // sent.
                case WHAT_GET_RELAY_PCN_NETWORK_CHECK:
                    String accessoriesId = VelravikApplication.get().getAccessoriesId();
                    Log.i("DoorBellMainActivity", "WHAT_GET_RELAY_PCN_NETWORK_CHECK，accessoriesId = " + accessoriesId);

                    if (!TextUtils.isEmpty(accessoriesId)) {
                        reqI = BaseRequest.createTraceId();
                        mainActivity.getDpsType = 4;
                        mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, accessoriesId,
                                new String[]{DpsModel.RELAY_PCN.getType()}, 4);

                    }
                    break;
                case WHAT_GET_RELAY_PCN_COMMON:
                    accessoriesId = VelravikApplication.get().getAccessoriesId();
                    Log.i("DoorBellMainActivity", "WHAT_GET_RELAY_PCN_COMMON，accessoriesId = " + accessoriesId);

                    if (!TextUtils.isEmpty(accessoriesId)) {
                        reqI = BaseRequest.createTraceId();
                        mainActivity.getDpsType = 3;
                        mainActivity.deviceDpsPresenter.getDeviceDpsWithInfo(reqI, accessoriesId,
                                new String[]{DpsModel.RELAY_PCN.getType()}, 3);

                    }
                    break;
                case WHAT_GET_ACCESSOR_ID:
                    // Drops any further pending copies, so repeated triggers make one request.
                    removeMessages(WHAT_GET_ACCESSOR_ID);
                    Log.e("DoorBellMainActivity", "DoorBellMainActivity getAccessoriesListId");
                    mainActivity.listDevAccessoriesPresenter.getAccessoriesListId(mainActivity.device_id);
                    break;

            }
        }
    }

    /**
     * Battery upgrade errors are not acted on here.
     */
    @Override
    public void onUpgradeBatteryInfoError(String e) {

    }

    /**
     * 1 is good, 2 fair and 3 bad; any other level leaves the icon unchanged.
     */
    @Override
    public void onGetDeviceNetlevelSuccess(int netlevel) {
        android.util.Log.e("DoorBellMainActivity", "onGetDeviceNetlevelSuccess: netlevel:" + netlevel);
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
     * Maps RSSI in dBm to a score that the checks compare against 90 and 75. A score of 90 or more
     * needs -55 or stronger, and 75 or more needs -60 or stronger. Example: -58 falls in the -60
     * to -55 band and scores 75, while -72 scores 10.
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

    /**
     * Nothing to register here; the ROM receiver is registered in onCreate.
     */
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

    /**
     * Sends the upload request to the relay by its id; nothing is sent without one.
     */
    private void notifyPcnDevAndRelayUploadNetInfo() {
        String accessoriesId = VelravikApplication.get().getAccessoriesId();
        if (!TextUtils.isEmpty(accessoriesId)) {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),has accessoriesId.");

            int traceId = BaseRequest.createTraceId();//第二个参数是子设备的cloudId
            deviceDpsPresenter.setDeviceDps(traceId, accessoriesId, DpsModel.NOTIFY_UPLOAD_NET_DEV_RELAY.getType(),
                    2, 0);
        }else {
            Log.i("DoorBellMainActivity", " notifyDevAndRelayUploadNetInfo(),accessoriesId is Empty.");
        }
    }

    /**
     * Sends the upload request to the doorbell itself, but only once a relay id is known.
     */
    private void notifyPcnDevUploadNetInfo() {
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
        // Results are passed on to the message fragment.
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("DoorBellMainActivity", "TIME_COST = requestCode=" + requestCode + "--resultCode=" + resultCode);
        if (doorBellMainFragment != null) {
            doorBellMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHomeRecentAppsPress() {
        if ((mCurrentIndex == MESSAGE)
                && doorBellMainFragment != null) {
            Log.i("DoorBellMainActivity", ".. onHomeRecentAppsPress()");
            doorBellMainFragment.setKeyCodeHome(true);
        } else if (doorBellMainFragment != null) doorBellMainFragment.setKeyCodeHome(false);
    }

    /**
     * Follows the auto-rotate setting: turning it on enables the orientation listener, and turning
     * it off disables it.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver resolver;

        public RotationObserver(Handler handler) {
            super(handler);
            resolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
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
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            PluginProviderClient.registerContentObserver(RePlugin.getPluginContext(),uri, false, this);
        }

        public void stopObserver() {
            resolver.unregisterContentObserver(this);
        }
    }
}
