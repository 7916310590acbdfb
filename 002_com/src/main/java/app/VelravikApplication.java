/*
 * Android Application subclass whose startup depends on the process name. Only the process whose
 * name contains "com.garviza.smarthome:p1", or is exactly
 * "com.garviza.video.plugin.db003:garviza", stores the singleton, builds the logger, director and
 * error handler, installs the SDK and analytics, and registers receivers. Each receiver turns an
 * incoming plugin-local broadcast into an outgoing one under a different action name. Every
 * process gets the file logger, strict mode and the crash handler. Most of the class is static
 * user, device, role and token state that the rest of the process reads and writes through
 * accessors. When the SDK reports an auth failure, it calls reLogin, which chains asynchronous
 * calls (bind service, get code, get token, correct the device id, get the gallery id, get device
 * info) and waits on a CountDownLatch inside the bind callback.
 */
package app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import com.garviza.app.CrashHandler;
import com.garviza.app.arch.components.ErrorHandler;
import com.garviza.app.arch.components.Logger;
import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.broadcast.ForceLogoutBroadcastReceiver;
import com.garviza.config.PluginConfig;
import com.garviza.config.di.ObjectDirector;
import com.garviza.config.di.components.GarvizaFileLogger;
import com.garviza.config.di.components.AppErrorHandler;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.logger.LogExecutor;
import com.garviza.foundation.logger.LoggerManager;
import com.velravik.libanalytics.http.AppConfig;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.ui.Media;
import com.zendanor.video.remote.DeleteShareListener;
import com.belvilix.account.model.AccountModelImpl;
import com.belvilix.account.model.IAccountModel;
import com.belvilix.base.context.BaseApplication;
import com.belvilix.localfile.localfile.DeviceGalleryId;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.util.ConstantValue;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the AppComponents provider by returning the fields that initAppComponentsDependency
 * fills in, so those getters return null in any process that skipped the full setup in onCreate.
 */
public class VelravikApplication extends BaseApplication implements AppComponents {


    /**
     * Registered through the system registerReceiver for netCheckReceiver, unlike the other
     * actions, which use the plugin-local broadcast manager.
     */
    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final String TAG = "VelravikApplication";

    /**
     * Assigned only inside the process-name branch of onCreate; in any other process get() and
     * getContext() return null.
     */
    private static VelravikApplication INSTANCE;

    public static String FLAVOR_DBPCN = "DBPCN";

    public static String FLAVOR_HAI_QUE = "FenraVio";

    public static String FLAVOR_DB001 = "DB001";

    public static String FLAVOR_HUA_WEI = "HuaWei";



    /**
     * Plain instance field with no accessor; read and written directly by callers.
     */
    public boolean deviceIsHasNewVer;
    public static Map<String, String> HQfrsMap = new HashMap<>();
    private IAccountModel accountModel;

    public static LinkedList<Media> cachedMedias = new LinkedList<>();

    public static boolean isMeeTimeAcvite = false;
    /**
     * Starts empty and is overwritten by reLogin with the third-party cloud token from the token
     * result; the setter is static but the getter is an instance method.
     */
    private static String thirdCloudToken = "";


    /**
     * Each flavor check tests whether the fixed string "FenraVioDB003" contains the flavor name.
     * With the names as declared, only isFlavorFenraVio() is true and the other three are false. The
     * FLAVOR_* fields are public and non-final, so reassigning one changes these results.
     */
    public static  boolean isFlavorHuaWei()
    {
        return "FenraVioDB003".contains(FLAVOR_HUA_WEI);

    }
    public static  boolean isFlavorFenraVio()
    {
        return "FenraVioDB003".contains(FLAVOR_HAI_QUE);
    }

    public static boolean isFlavorDB001()
    {
        return "FenraVioDB003".contains(FLAVOR_DB001);
    }

    public static boolean isFlavorPCN()
    {
        return "FenraVioDB003".contains(FLAVOR_DBPCN);
    }

    /*是否是共享设备，华为中判断是否是owner角色*/
    public static boolean isShareDevice(){

        // With the flavor names as declared, isFlavorHuaWei() is false, so the getType branch
        // decides: the default getType of 0 gives true (shared) until setGetType(1) is called, and
        // then it gives false.
        if (isFlavorHuaWei()) {
            // TextUtils.equals treats null as equal only to null, so a null role yields true here,
            // meaning not the owner.
            return !TextUtils.equals(role, ROLE_OWNER);
        } else {
            return getType != 1;
        }
    }

    /**
     * Result flag for reLogin; it is reset to false at the start of each call and set to true only
     * by the device-info success callback.
     */
    private boolean relogin = false;
    /**
     * The four receiver fields are created with the instance and registered once in onCreate; each
     * forwards to the matching to* method.
     */
    private VoipBrooadCast voipBrooadCast = new VoipBrooadCast();
    private ToMessageBroadCast toMessageBroadCast = new ToMessageBroadCast();
    private ToPreAuthBroadCast toPreAuthBroadCast = new ToPreAuthBroadCast();
    private DeleteDeviceBroadCast deleteDeviceBroadCast = new DeleteDeviceBroadCast();
    private ObjectDirector director;
    private ErrorHandler errorHandler;
    private Logger logger;
    /**
     * Declared volatile so that a write on one thread is seen by reads on another without extra
     * locking; isDemoLition starts true.
     */
    public volatile boolean isPowerSaving = false;

    public volatile boolean isDemoLition = true;

    public boolean isPowerSaving() {

        return isPowerSaving;
    }

    public void setPowerSaving(boolean powerSaving) {

        isPowerSaving = powerSaving;

    }

    public boolean isDemoLition() {
        return isDemoLition;
    }

    /**
     * Logs the argument and then the stored field, so both values show in the log around the
     * write.
     */
    public void setDemoLition(boolean demoLition) {
        Log.e("zzq-isDemoLition","demoLition :" + demoLition);
        isDemoLition = demoLition;
        Log.e("zzq-isDemoLition","isDemoLition :" + isDemoLition);
    }

    public static final String TO_VOIP_CALL = "to_voip_call";
    public static final String VOIP_CALL = "voip_call";
    boolean isVoipInTop = false;
    private boolean isOpenCloudService = false;
    private boolean issupportInfraredHub = false;
    private boolean isDevOnline = true;
    private boolean isDeleteFace = false;

    /**
     * The file logger is set up before any other work in this method, so it is in place before the
     * later Log calls run.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initFileLogger();


        Log.e("VelravikApplication", "onCreate() : version=1.0.01.22");

        // initProcessName returns "" when no running process matches our pid, so the
        // contains/equals checks below never see null.
        String processName = initProcessName();
        Log.e("VelravikApplication", "onCreate() processName=" + processName + ",VelravikApplication hash=" + this.hashCode());
        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setLoginLogCache("VelravikApplication --> onCreate() ");
        // The first test is a substring match, so any process name containing
        // "com.garviza.smarthome:p1" passes; the second requires an exact match.
        if (processName.contains("com.garviza.smarthome:p1") || (processName.equals("com.garviza.video.plugin.db003:garviza"))){
            SuspendManager.neverSuspend = false;
            Log.d(TAG, "onCreate object hash=" + this);
            // INSTANCE is set before the components are built, so getContext(), which returns
            // get(), is non-null for anything constructed from here on.
            INSTANCE = this;
            PluginConfig.productSeries = "db003";

            // Components are created before initSdk, so the director, logger and error handler
            // exist before the SDK and analytics are installed.
            initAppComponentsDependency();


            Log.d(TAG, "onCreate");

            initSdk();
            deviceLogReportCache.setLoginLogCache("VelravikApplication --> onCreate(). [RemoteControlService]");
            registerActivityLifecycleCallbacks(new ActivityLifeCallback());
            // Every incoming action carries the "-db001" suffix, and the matching to* sender posts
            // a "to_"-prefixed action with the same suffix, for example "voip_call-db001" in and
            // "to_voip_call-db001" out.
            IntentFilter voipFilter = new IntentFilter();
            voipFilter.addAction(VOIP_CALL + "-db001");
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), voipBrooadCast, voipFilter);
            IntentFilter alarmFilter = new IntentFilter();
            alarmFilter.addAction("alarm_message" + "-db001");
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), toMessageBroadCast, alarmFilter);

            IntentFilter preAuthFilter = new IntentFilter();
            preAuthFilter.addAction("intent_pre_auth" + "-db001");
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), toPreAuthBroadCast, preAuthFilter);

            IntentFilter deleteDeviceFilter = new IntentFilter();
            deleteDeviceFilter.addAction("delete_device" + "-db001");
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), deleteDeviceBroadCast, deleteDeviceFilter);

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(NET_CHANGE_ACTION);
            // netCheckReceiver is a field initializer, and field initializers run before onCreate,
            // so it is non-null here.
            registerReceiver(netCheckReceiver, filter2);

            IntentFilter forceLogoutFilter = new IntentFilter();
            forceLogoutFilter.addAction("com.velravik.video.force_logout");
            // This receiver is created locally and not stored in a field, unlike the four
            // receivers above.
            ForceLogoutBroadcastReceiver forceLogoutBroadcastReceiver = new ForceLogoutBroadcastReceiver();
            PluginLocalBroadcastManager.registerReceiver(PluginLocalBroadcastManager.getInstance(this), forceLogoutBroadcastReceiver, forceLogoutFilter);
        }
        Log.i(TAG, "INSTANCE :   after");

        // These two calls sit outside the process-name branch and run in every process of the app.
        initStrictMode();
        CrashHandler.init(this, "YOUR_CRASH_APP_ID", false);
    }



    /**
     * On Android 9 and later, WebView requires each process that uses it to have its own data
     * directory. This method gives every process other than the default one (named after the
     * package) a suffix equal to its process name. It is called from attachBaseContext so that it
     * runs before any WebView can be created in the process.
     */
    public  void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = getPackageName();
            android.util.Log.d(TAG, "webviewSetPath processName=" + processName + ", PackageName="


                    + packageName +  " ");

            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

    }

    /**
     * Scans the running processes and returns the name of the first one whose pid equals ours, or
     * null for a null context or no match.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Disables logcat output, logs at verbose level into the "Log" folder with the given file
     * prefix, and runs log writes on the Rx io executor. Log content is encrypted with the given
     * public key, and the builder result is then asked to delete old logs with the argument 7.
     */
    private void initFileLogger() {
        new LoggerManager.Builder(this)
                .enableLogcat(false)
                .level(LoggerManager.Level.VERBOSE)
                .folder("Log")
                .logFilePrefix("HQ_DB003_log_")
                .logTaskExecutor(createRxjavaExecutor())
                .encryptWithPublicKey("30820122300d06092a864886f70d01010105000382010f003082010a0282010100cf9d8c3a47e7e6268e12d87f4eb09ff503fbb41dfa78e1e473e636967e3998dbb6e74e363f7a241d5b994359c3c134b2f1e4f9e6af197137e921b3870f9c0d798790d00f0b7e1eab6aa0965b971dca362de9b0d38d53cf78b6203a28210e00521c143fe230c387edb5a9868e58b60a871906793bc5cc288dbeb740963d844121e571622080ba6c40df1f9e22a8ccd76837e3e74d8f4c6a693b8200db29227268503071bc976f979bbec2c8666ef535d4b4a5eb479fc139e24c7046c75bff1a73eacf8d0c9136ad0afff73911f7049c1aa4b8af1867c1a2a45707e6f2c35e36ff955ee50d500e415854432e4960ca88a70111de72eb96848e7e452a07c45f17f50203010001")
                .build()
                .deleteOldLogs(7);
    }

    /**
     * Each execute call creates a fresh io Worker and schedules the runnable once on it, so log
     * tasks run off the caller's thread; separate workers give no ordering between tasks.
     */
    private LogExecutor createRxjavaExecutor() {
        return new LogExecutor() {
            @Override public void execute(final Runnable runnable) {
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override public void call() {
                        runnable.run();
                    }
                });
            }
        };
    }

    private void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    private NetCheckReceiver netCheckReceiver = new NetCheckReceiver();

    /**
     * The to* methods post through mContext, the context field from BaseApplication, and each
     * relays one received broadcast.
     */
    private void toVoip() {
        Intent intent = new Intent();
        intent.setAction(TO_VOIP_CALL + "-db001");
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(mContext), intent);
    }

    private void toPreAuth() {
        Intent intent = new Intent();
        intent.setAction("to_pre_auth" + "-db001");
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(mContext), intent);
    }

    /**
     * The same intent goes out twice: once as a system broadcast through mContext and once through
     * the plugin-local manager, so listeners on either channel receive it.
     */
    private void toDeleteDevice() {
        Intent intent = new Intent();
        intent.setAction("to_delete_device" + "-db001");
        mContext.sendBroadcast(intent);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(mContext), intent);
    }


    /**
     * Both extras are copied as received, so a missing extra in the incoming intent arrives here
     * as null and is put as null.
     */
    private void toMessage(String messageType, String alarmId) {
        Intent intent = new Intent();
        intent.setAction("to_alarm_message" + "-db001");
        intent.putExtra("alarmId", alarmId);
        intent.putExtra("messageType", messageType);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(mContext), intent);
    }

    public void setVoipInTop(boolean voipInTop) {
        isVoipInTop = voipInTop;
    }

    public boolean getVoipInTop() {
        return isVoipInTop;
    }

    /**
     * Unlike getProcessName, this loop does not stop at the first match, so the last matching
     * entry wins; with no match it returns "".
     */
    private String initProcessName() {
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == currentPid) {
                processName = info.processName;
            }
        }
        return processName;
    }


    /**
     * The base context must be attached first, because webviewSetPath calls getSystemService and
     * getPackageName through this application.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        webviewSetPath(this);
    }

    /**
     * The auth-failure interceptor is registered before install. Its reAuth clears stored pre-auth
     * data and then returns reLogin's boolean to the SDK. With the flavor names as declared,
     * isFlavorPCN() is false, so the non-PCN client id is used. Analytics then reads the client id
     * and enterprise code back from the installed builder, so analytics and the SDK report the
     * same ids.
     */
    private void initSdk() {
        Velravik.get().setAuthFailureInterceptor(new AuthFailureInterceptor() {
            @Override public boolean reAuth() {
                // access token失效时会使用到这个回调，比如说账号在别处登录错误，这个时候需要重新获取新的access token
                PreAuthStorageHelper.getInstance().clearPreAuth();
                return reLogin();
            }
        });
        SdkBuilder sdkBuilder = SdkBuilder.build(this);
        sdkBuilder.enterpriseCode("YOUR_ENTERPRISE_CODE");
        if (isFlavorPCN()) {
            sdkBuilder.clientId("YOUR_PCN_CLIENT_ID");
        } else {
            sdkBuilder.clientId("YOUR_CLIENT_ID");
        }
        sdkBuilder.apiType(ApiType.VIDEO);
        sdkBuilder.reportLog(false);
        Log.d(TAG, "initSdk");
        Velravik.get().install(sdkBuilder);
        SdkManager.debug(true, true);
        EventManager.init(this, false, new AppConfig.AppConfigBuilder(getApplicationContext())
                .ver("1.0.0")
                .app_key("YOUR_ANALYTICS_APP_KEY")
                .client_id(Velravik.get().getBuilder().getClientId())
                .app_id(Velravik.get().getBuilder().getClientId())
                .app_ver("1.0.01.22")
                .app_ver_id(String.valueOf(100122))
                .company_code(Velravik.get().getBuilder().getEnterpriseCode())
                .app_type(AppType.ANDROID.getNum())
                .package_name("com.garviza.video.plugin.db003").build());
    }

    /**
     * Instance method that reads the static userId, so every caller sees the value last given to
     * setUserId.
     */
    public String getUserId_2() {
        return userId;
    }

    public static void setUserId(String userId) {
        VelravikApplication.userId = userId;
    }

    /**
     * Per-instance, unlike most of the state in this class, which is static.
     */
    private WarningMessage warningMessage;

    public void setPushMessage(WarningMessage warningMessage) {
        this.warningMessage = warningMessage;
    }

    public WarningMessage getWarningMessage() {
        return warningMessage;
    }

    /**
     * The three plugin event timestamps are public fields and also have accessors; nothing in this
     * class writes them.
     */
    public long pluginEventLoginActionTime;

    public long getPluginEventLoginActionTime() {
        return pluginEventLoginActionTime;
    }

    public void setPluginEventLoginActionTime(long pluginEventLoginActionTime) {
        this.pluginEventLoginActionTime = pluginEventLoginActionTime;
    }

    public long pluginEventLiveActionTime;

    public long getPluginEventLiveActionTime() {
        return pluginEventLiveActionTime;
    }

    public void setPluginEventLiveActionTime(long pluginEventLiveActionTime) {
        this.pluginEventLiveActionTime = pluginEventLiveActionTime;
    }

    public long pluginEventCloudActionTime;

    public long getPluginEventCloudActionTime() {
        return pluginEventCloudActionTime;
    }

    public void setPluginEventCloudActionTime(long pluginEventCloudActionTime) {
        this.pluginEventCloudActionTime = pluginEventCloudActionTime;
    }

    private DeviceGalleryId deviceGalleryId;

    public DeviceGalleryId getDeviceGalleryId() {
        return deviceGalleryId;
    }

    public void setDeviceGalleryId(DeviceGalleryId deviceGalleryId) {
        this.deviceGalleryId = deviceGalleryId;
    }

    /**
     * Returns null until onCreate has run in one of the two matching processes.
     */
    public static VelravikApplication get() {
        return INSTANCE;
    }

    public String getThirdCloudToken() {
        return thirdCloudToken;
    }

    public static void setThirdCloudToken(String thirdCloudToken) {
        VelravikApplication.thirdCloudToken = thirdCloudToken;
    }

    /**
     * Setter and getter both log the flag under the "plugin-push" tag, so every read and write
     * shows in the log.
     */
    public void setOpenCloudService(boolean isOpen) {
        Log.e("plugin-push", "set state: " + isOpen);
        isOpenCloudService = isOpen;
    }

    public boolean getOpenCloudService() {
        Log.e("plugin-push", "get state: " + isOpenCloudService);
        return isOpenCloudService;
    }

    private DeleteShareListener deleteShareListener;

    public DeleteShareListener getDeleteShareListener() {
        return deleteShareListener;
    }

    public void setDeleteShareListener(DeleteShareListener listener) {
        this.deleteShareListener = listener;
    }

    /**
     * The single global role, defaulting to "owner". It is separate from roleMap: setRole(String)
     * writes this field, while setRole(String, String) writes the map.
     */
    private static String role = "owner";

    public static void setRole(String role) {

        VelravikApplication.role = role;
    }

    /**
     * Static and unsynchronized, shared by all instances; a missing or empty entry is read as the
     * owner role.
     */
    static HashMap<String, String> roleMap = new HashMap<>();

    public void setRole(String deviceId, String role){
        roleMap.put(deviceId,role);
    }
    /**
     * For a device id with no entry, or an empty one, this returns ROLE_OWNER; for example, an
     * unknown "abc" gives "owner".
     */
    public String getRoleFromMap(String deviceId){
        String s = roleMap.get(deviceId);
        if (TextUtils.isEmpty(s)){
            s = ROLE_OWNER;
        }
        return s;
    }

    /**
     * A null or empty stored role reads as "owner", while isRoleEmpty reports the raw stored
     * state.
     */
    public static String getRole() {

        if (TextUtils.isEmpty(role)) {
            return "owner";
        }
        return role;
    }

    /**
     * @return true:重登录成功
     */
    private boolean reLogin() {
        // Always false under the FenraVio flavor, without any network call.
        if (isFlavorFenraVio()){
            return false;
        }
        Log.i(TAG, "App relogin====================start==== getAidlToken=" + getAidlToken());

        // Count of one: it is released on each terminal path (bind failure, code failure, chain
        // success, chain error), but it is awaited only inside the bind success callback.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A new account model is made on every call and kept in a field, so the nested callbacks
        // below reach it through this instance.
        accountModel = new AccountModelImpl();
        // Reset so that a success from an earlier call does not carry over into this one.
        relogin = false;

        Log.d(TAG, "reLogin() called SmarthomeManager2 bindService");

        // SmarthomeManager2 is looked up with the static aidlToken, and the same lookup is
        // repeated for getHmsCode inside the callback.
        SmarthomeManager2.getInstance(getAidlToken())
                .bindService(this, "com.garviza.video.plugin", new ICallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        Log.d(TAG, "bindService onSuccess() called with: i = [" + i + "], s = [" + s + "], s1 = [" + s1 + "]");
                        SmarthomeManager2.getInstance(getAidlToken())
                                .getHmsCode(new ICallback() {
                                    @Override
                                    public void onSuccess(int i, String s, String s1) {
                                        Log.i("HTTPRequest", "getHmsCode " +
                                                "velravik relogin get huawei code success");

                                        final int traceId = BaseRequest.createTraceId();

                                        // The code passed in is the second string given to
                                        // getHmsCode's onSuccess; openId and deviceId are the
                                        // current static values.
                                        accountModel.getVelravikToken(traceId, AccountType.HUAWEI, s, 0, 0, "", VelravikApplication.getOpenId(), deviceId, ThirdMode.CODE.getType())
                                                .flatMap(new Func1<ProduceAccessTokenResult, Observable<PlugGetDeviceInfoResult>>() {
                                                    @Override
                                                    public Observable<PlugGetDeviceInfoResult> call(final ProduceAccessTokenResult produceAccessTokenResult) {
                                                        Log.i(TAG, "HTTPRequest " +
                                                                "velravik relogin velravik produceT(code) success");

                                                        // The cloud token is stored globally before the
                                                        // combined pre-auth string is built and saved.
                                                        setThirdCloudToken(produceAccessTokenResult.getTrd_cloud_token());

                                                        // Joins seven parts with "@#,#@": access key, access
                                                        // token, the literal "6", secret key, cloud token,
                                                        // user id and user name, for example
                                                        // "a@#,#@t@#,#@6@#,#@s@#,#@c@#,#@u@#,#@n". A null
                                                        // part is appended as the text "null".
                                                        StringBuilder stringBuilder = new StringBuilder();
                                                        String token = stringBuilder.append(produceAccessTokenResult.getAccess_key())
                                                                .append("@#,#@")
                                                                .append(produceAccessTokenResult.getAccessToken())
                                                                .append("@#,#@")
                                                                .append("6")
                                                                .append("@#,#@")
                                                                .append(produceAccessTokenResult.getSecret_key())
                                                                .append("@#,#@")
                                                                .append(produceAccessTokenResult.getTrd_cloud_token())
                                                                .append("@#,#@")
                                                                .append(produceAccessTokenResult.getUserId())
                                                                .append("@#,#@")
                                                                .append(produceAccessTokenResult.getUser_name())
                                                                .toString();
                                                        PreAuthStorageHelper.getInstance().updatePreAuthInfo(token);

                                                        // The device-id correction request carries only the
                                                        // current static deviceId.
                                                        final List<String> list = new ArrayList<>();
                                                        list.add(deviceId);
                                                        final int traceId = BaseRequest.createTraceId();
                                                        return PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(traceId, list)
                                                                .flatMap(new Func1<GetHilinkCorrectDeviceIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                                    @Override
                                                                    public Observable<PlugGetDeviceInfoResult> call(GetHilinkCorrectDeviceIdResult result) {
                                                                        // A null or empty mapping turns into a
                                                                        // NullPointerException error, which goes to the
                                                                        // onError handler below and releases the latch.
                                                                        if (result.response != null && !result.response.isEmpty()) {
                                                                            // Overwrites the static deviceId for the whole
                                                                            // process; if the map has no entry for the old id,
                                                                            // get returns null and null is stored.
                                                                            deviceId = result.response.get(deviceId);
                                                                            int traceId = BaseRequest.createTraceId();
                                                                            // observeOn moves the rest of the chain, including
                                                                            // the getIxraLia request setup, onto the main
                                                                            // thread.
                                                                            return PlatformDeviceService.getInstance()
                                                                                    .getDeviceGalleryId(traceId, getDeviceId_2())
                                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                                    .flatMap(new Func1<GetDeviceGalleryIdResult, Observable<PlugGetDeviceInfoResult>>() {
                                                                                        @Override
                                                                                        public Observable<PlugGetDeviceInfoResult> call(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                                                                                            // Only the first element of the response body is
                                                                                            // used; a null result becomes an error, just like an
                                                                                            // empty mapping.
                                                                                            if (getDeviceGalleryIdResult != null) {
                                                                                                DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                                                                                                deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                                                                                deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                                                                                deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);
                                                                                                VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                                                                                                Log.d(TAG, "getDeviceGalleryId: deviceGalleryId " + deviceGalleryId);
                                                                                                final int traceId = BaseRequest.createTraceId();
                                                                                                // deviceName is the static value, which keeps its
                                                                                                // declared default until setDeviceName is called.
                                                                                                // The cloud token comes from the first token result,
                                                                                                // captured through the final parameter.
                                                                                                return accountModel.getIxraLia(traceId, deviceId, deviceName, 2, produceAccessTokenResult.getTrd_cloud_token(), MetaDataUtil.getHuaweiAuthAppid(BaseApplication.mContext), getHuaweiDeviceId(), getRole(), VelravikApplication.getOpenId());
                                                                                            }
                                                                                            return Observable.error(new NullPointerException());
                                                                                        }
                                                                                    });
                                                                        }
                                                                        return Observable.error(new NullPointerException());
                                                                    }
                                                                });

                                                    }
                                                }).subscribe(new Action1<PlugGetDeviceInfoResult>() {
                                            @Override
                                            public void call(PlugGetDeviceInfoResult plugGetDeviceInfoResult) {
                                                Log.d(TAG, "call() called with: plugGetDeviceInfoResult = [" + plugGetDeviceInfoResult + "]");
                                                // relogin becomes true only when both the result and
                                                // its device status are non-null; otherwise it stays
                                                // false, but the latch is still released.
                                                if (plugGetDeviceInfoResult != null && plugGetDeviceInfoResult.getPlugDevStatus() != null) {
                                                    Log.i(TAG, "HTTPRequest " +
                                                            "velravik relogin getdInfo(code) success");
                                                    relogin = true;
                                                }
                                                // relogin is written before countDown, and a latch
                                                // countdown happens-before the return from await, so
                                                // the waiting thread sees the updated flag.
                                                countDownLatch.countDown();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Log.e(TAG, "HTTPRequest relogin PlugGetDeviceInfoResult", throwable);
                                                // The description is filled in only for
                                                // PlatformApiError; any other throwable is logged
                                                // with an empty description.
                                                String description = "";
                                                if (throwable instanceof PlatformApiError) {
                                                    PlatformApiError platformApiError = (PlatformApiError) throwable;
                                                    description = platformApiError.getPlatformErrorCode() + " " + platformApiError.getErrorDescription();
                                                }

                                                Log.e(TAG, "HTTPRequest VOIP Remote: velravik relogin produceT or get DInfo(code) failed"
                                                        + " throwable : " + throwable.toString()
                                                        + " description: " + description);
                                                countDownLatch.countDown();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(int i, String s, String s1) {
                                        Log.e(TAG, "HTTPRequest velravik relogin get huawei code fail" +
                                                " code = " + i + "; des = " + s);
                                        countDownLatch.countDown();
                                    }
                                }, ConstantValue.APP_ID);
                        try {
                            // Waits at most 10 seconds on whatever thread runs this callback. The
                            // timeout result is not checked, and an interrupt just ends the wait,
                            // so relogin may still be false.
                            countDownLatch.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        Log.e(TAG, "HTTPRequest velravik relogin get huawei code fail" +
                                " code = " + i + "; des = " + s);
                        countDownLatch.countDown();
                    }
                });

        Log.i(TAG, "velravik relogin done ====================done====");
        // Returns the flag as it stands now; it reflects the chain only if the bind callback and
        // its wait finished before bindService returned.
        return relogin;
    }

    public static boolean isRoleEmpty() {

        return TextUtils.isEmpty(role);
    }

    /**
     * Static session and device state follows, written through static setters and read across the
     * process.
     */
    private static String userId;

    public static String username;

    private static String openId;

    private static String deviceId;

    private static String sdkVersion = "";

    private static boolean hasNewRom = false;

    public static Locale mLocal = Locale.CHINESE;

    private static String accessoriesId;

    /**
     * Default device name, used by reLogin's getIxraLia call until setDeviceName replaces it.
     */
    private static String deviceName = "智能门铃";

    private static String deviceRoomName;

    private static String[] roomNameList;

    private static String huaweiDeviceId;

    private static String mac;

    private static String invokeIntent;

    private static String extras;

    private static String aidlToken;

    private static String huaweiCode;

    private static String hostFrom;

    private static String userControl;

    /*
     * 用来判断是不是共享设备
     * */
    private static int getType;

    private static String ak;
    private static String sk;

    private static int ddp;

    private static String alarmID;

    private static final String ROLE_OWNER = "owner";

    public static int panoNum = 6;

    public static int batteryV = -1;

    public static String getOpenId() {
        return openId;
    }


    public static void setOpenId(String openId) {
        VelravikApplication.openId = openId;
    }


    public static String getSdkVersion() {
        return sdkVersion;
    }


    public static void setUsername(String username) {
        VelravikApplication.username = username;
    }


    /**
     * Reads the account name from UserCache, not from the username field that setUsername writes.
     */
    public static String getUsername() {
        return UserCache.getCache().getUser().getUserAccountName();
    }


    public static String getDeviceId_2() {
        return deviceId;
    }


    public static void setDeviceId(String deviceId) {
        VelravikApplication.deviceId = deviceId;
    }


    public static String getAccessoriesId() {
        return accessoriesId;
    }


    public static void setAccessoriesId(String accessoriesId) {
        VelravikApplication.accessoriesId = accessoriesId;
    }


    public static String getDeviceName() {
        return deviceName;
    }


    public static void setDeviceName(String deviceName) {
        VelravikApplication.deviceName = deviceName;
    }


    public static String getDeviceRoomName() {
        return deviceRoomName;
    }


    public static void setDeviceRoomName(String deviceRoomName) {
        VelravikApplication.deviceRoomName = deviceRoomName;
    }


    /**
     * Returns the stored array itself, so changes made by a caller are seen by every later reader.
     */
    public static String[] getRoomNameList() {
        return roomNameList;
    }


    public static String getMac() {
        return mac;
    }


    public static String getInvokeIntent() {
        return invokeIntent;
    }


    public static String getExtras() {
        return extras;
    }


    public static void setSdkVersion(String sdkVersion) {
        VelravikApplication.sdkVersion = sdkVersion;
    }

    public static void setHasNewRom(boolean hasNewRom) {
        VelravikApplication.hasNewRom = hasNewRom;
    }

    public static Locale getLocal() {
        return mLocal;
    }

    public static void setLocal(Locale local) {
        mLocal = local;
    }

    public static void setExtras(String extras) {
        VelravikApplication.extras = extras;
    }

    public static void setInvokeIntent(String intent) {
        VelravikApplication.invokeIntent = intent;
    }

    public static void setMac(String macVar) {
        mac = macVar;
    }

    public static void setAidlToken(String s) {
        aidlToken = s;
    }

    public static void setHuaweiDeviceId(String s) {
        huaweiDeviceId = s;
    }

    public static void setRoomNameList(String[] s) {
        roomNameList = s;
    }

    public static void setHuaweiCode(String s) {
        huaweiCode = s;
    }


    public static String getHuaweiCode() {
        return huaweiCode;
    }


    public static String getHuaweiDeviceId() {
        return huaweiDeviceId;
    }


    public static String getAidlToken() {
        return aidlToken;
    }

    public static String getHostFrom() {
        return hostFrom;
    }

    public static void setHostFrom(String s) {
        hostFrom = s;
    }

    public static String getUserControl() {
        return userControl;
    }

    public static void setUserControl(String userControl) {
        VelravikApplication.userControl = userControl;
    }

    public static int getGetType() {
        return getType;
    }

    /**
     * True only for getType == 1, the opposite of the getType branch of isShareDevice.
     */
    public boolean isMine() {
        return getType == 1;
    }

    public static void setGetType(int s) {
        getType = s;
    }

    public static String getAk() {
        return ak;
    }

    public static void setAk(String ak) {
        VelravikApplication.ak = ak;
    }

    public static String getSk() {
        return sk;
    }

    public static void setSk(String sk) {
        VelravikApplication.sk = sk;
    }

    public static int getDdp() {
        return ddp;
    }

    public static void setDdp(int ddp) {
        VelravikApplication.ddp = ddp;
    }

    public static String getAlarmID() {
        return alarmID;
    }

    public static void setAlarmID(String alarmID) {
        VelravikApplication.alarmID = alarmID;
    }


    /**
     * The receivers are non-static inner classes so that they can call this instance's private to*
     * methods; this one ignores the intent's contents.
     */
    class VoipBrooadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            toVoip();
        }
    }

    class ToPreAuthBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("plugin-push", "Application PreAuthCastReceiver :onReceive");
            toPreAuth();
        }
    }

    class DeleteDeviceBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("plugin-push", "Application DeleteDeviceBroadCast :onReceive");
            toDeleteDevice();
        }
    }

    /**
     * Only this receiver reads the incoming intent, passing messageType and alarmId on unchanged.
     */
    class ToMessageBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("lll", "alarm message receiver : " + this);
            String messageType = intent.getStringExtra("messageType");
            String alarmId = intent.getStringExtra("alarmId");
            toMessage(messageType, alarmId);
        }
    }


    /**
     * Like the other component getters, this returns null until initAppComponentsDependency has
     * run.
     */
    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public Context getContext() {
        // Returns the stored singleton rather than this, so it is null in a process that skipped
        // the full setup.
        return get();
    }

    /**
     * The UI scheduler is Android's main thread and the IO scheduler is Rx's shared io pool.
     */
    @Override
    public Scheduler getUiActionsScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoActionsScheduler() {
        return Schedulers.io();
    }

    @Override
    public Director getDirector() {
        return director;
    }

    /**
     * The director and error handler both receive this application, so they are built only after
     * the process check in onCreate has passed.
     */
    private void initAppComponentsDependency() {
        this.logger = new GarvizaFileLogger();
        this.director = new ObjectDirector(this);
        this.errorHandler = new AppErrorHandler(this);
    }

    /**
     * Per-instance flag with a plain getter and setter; it starts false.
     */
    public boolean getIsDeleteFace() {
        return  isDeleteFace;
    }

    public void setIsDeleteFace(boolean b) {
        isDeleteFace=b;
    }
}
