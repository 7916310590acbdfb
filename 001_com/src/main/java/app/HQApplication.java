/*
 * Android Application class that sets up the host app in each process and keeps process-wide
 * state. onCreate installs a crash handler that ends the process, the router, environment and
 * locale. In the main process it adds a lifecycle check that relaunches the app when a
 * non-exported screen is restored in a recreated process. In the main and ':garviza' processes it
 * registers logout and plugin receivers and may call initOtherSDK, which starts plugins, crash
 * reporting, analytics, the SDK builder, ad networks, pay and app-mall services in a fixed order.
 * reLogin lets concurrent callers share one token refresh, and the getBC overrides supply fixed
 * build values.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.garviza.app.DataApplication;
import com.garviza.app.others.ForceLogoutBroadcastReceiver;
import com.garviza.app.others.PluginReceiver;
import com.garviza.app.platform.service.AppAccountService;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.RePluginManager;
import com.garviza.um.H5FieldBuilder;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.BaseComponent;
import com.lanlevio.adapter.lemon.CoreComponent;
import com.lanlevio.adapter.lemon.AdnProviderRegistry;
import com.lanlevio.adapter.lemon.BaseTokenManager;
import com.lanlevio.adapter.lemon.ConfigPrefs;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.garviza.libcore.HqCoreUtil;
import com.lanlevio.adapter.lemon.AppEnv;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.SettingsStore;
import com.lanlevio.adapter.lemon.DeviceInfoCache;
import com.lanlevio.adapter.lemon.ServiceHolder;
import com.lanlevio.adapter.lemon.DeviceInfoRepository;
import app.AppMallBridge;
import com.lanlevio.adapter.lemon.PluginService;
import com.lanlevio.adapter.lemon.AdnServiceConnection;
import com.lanlevio.adapter.lemon.PayUtil;
import com.lanlevio.adapter.lemon.IoUtils2;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.account.view.AdvertisementActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Host application class. onCreate runs in every process. SDK setup in initOtherSDK runs only in
 * the main process or the ":garviza" process, and only after the user agreement is accepted.
 */
public class HQApplication extends VelravikApplication {


    public static List<String> deviceIds = new ArrayList<>();

    public static List<WifiInfoEntity> syncedWifiInfos = new ArrayList<>();
    public static String addressPair = "";

    public static boolean isOverSea = false;

    public static Map<String, String> HQfrsMap = new HashMap<>();
    private static HQApplication INSTANCE;//唯一的实例
    /**
     * Starts true in each new process and is cleared by the first created activity that the
     * manifest declares exported; nothing in this class sets it back, so the scan in the lifecycle
     * callback only runs until then.
     */
    private volatile boolean isKilled = true;
    /**
     * Set by initOtherSDK and checked by onCreate so the setup runs at most once from there;
     * onTerminate also uses it to decide whether receivers need unregistering.
     */
    private boolean isInit = false;
    private boolean needRefreshDevice;
    private boolean needRefreshDeviceLocal;
    private boolean needRefreshMessage;
    private boolean needRefreshUserInfo;
    /**
     * Created at the end of onCreate in every process and closed in onTerminate.
     */
    private AdnServiceConnection adnServiceConn = null;
    public boolean isInForeground;
    /**
     * elapsedRealtimeNanos of the host's last foreground or background switch; setInForeground
     * ignores plugin reports that are not newer than this.
     */
    public long hostChangeForegroundTs;

    private void initBugly() {

        // Crash reporting is set up in each process that runs initOtherSDK, but the strategy lets
        // only the main process upload reports.
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        String appProcessName = getCurProcessName(this, android.os.Process.myPid());
        // 设置上传进程

        strategy.setUploadProcess(isMainProcess(appProcessName));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // These user data values repeat the commit hash and version constants returned by the
        // getBC overrides, so change both together.
        CrashReport.putUserData(getApplicationContext(), "GIT_COMMIT_SHA", "bd28da29");
        CrashReport.putUserData(getApplicationContext(), "VERSION_CODE", "31316");
        CrashReport.putUserData(getApplicationContext(), "VERSION_NAME", "3.13.16");
        CrashReport.putUserData(getApplicationContext(), "DEBUG_MODE", "false");

    }

    /**
     * Returns a new HQAuthHandlerImpl on each call, not a cached one.
     */
    @Override
    public DeviceInfoRepository getAuthHandler() {
        return new HQAuthHandlerImpl();
    }

    @Override
    public void updateScope() {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in every process, before MultiDex.install, and leaves the plugin manager in the
        // ready state.
        RePluginManager.getInstance().init(this);
        RePluginManager.getInstance().setState(RePluginManager.STATE_READY);

        MultiDex.install(this);
    }

    /**
     * Stamping the switch time makes any plugin report taken before it lose to this state.
     */
    public void hostActivityInBackground() {
        Log.v(TAG, "Host Activity Background");
        hostChangeForegroundTs = SystemClock.elapsedRealtimeNanos();
        isInForeground = false;
    }

    public void hostActivityInForeground() {
        Log.v(TAG, "Host Activity Foreground");
        hostChangeForegroundTs = SystemClock.elapsedRealtimeNanos();
        isInForeground = true;
    }

    // 仅当时间戳晚于宿主最近一次前后台切换时才采用插件上报的前台状态
    public void setInForeground(boolean isInForeground, long timestamp) {
        // Both stamps must come from SystemClock.elapsedRealtimeNanos. Example: the host switched
        // at 5000 and the plugin reports true stamped 4000, so the report is dropped and the
        // host's value stays; stamped 6000, it is taken. Equal stamps are dropped too.
        if (timestamp > hostChangeForegroundTs) {
            Log.d(TAG, "plugin setInForeground " + isInForeground);
            this.isInForeground = isInForeground;
        } else {
            Log.d(TAG, "plugin setInForeground after app update");
        }
    }

    //初始化 所有组件 部分 依赖关系
    @Override
    public void initAppComponentsDependency(){
        super.initAppComponentsDependency();
        // Added after the base class's items, so CoreComponent and then BaseComponent follow
        // whatever super registered.
        director.addItem(new CoreComponent());
        director.addItem(new BaseComponent());
    }

    public void initOtherSDK() {
        // preInit gets the bare flavor and a 'huawei' or 'garviza' tag; realInit below gets them
        // joined into one channel string.
        UMManager.getInstance().preInit(
                this,
                getBCFlavor(),
                DataApplication.isFlavorHuaWei() ? "huawei" : "garviza");
        initReplugin();
        initBugly();
        initCrashHandler();
        webviewSetPath(this);
        // This method does not check isInit itself, so callers must check isInit() first, as
        // onCreate does; a second call would repeat every step.
        isInit = true;


        // Assigned before realInit and initSdk because both use INSTANCE; the report callback
        // given to initSdk reads it each time it runs.
        INSTANCE = this;
        // The channel is the flavor plus "_garviza" or "_huawei", e.g. "prod64_garviza" for a
        // non-Huawei build.
        UMManager.getInstance().realInit(INSTANCE, getBCFlavor() + "_" + (!DataApplication.isFlavorHuaWei() ? "garviza" : "huawei"));

        //初始化各组件的依赖关系
        initAppComponentsDependency();

        PluginConfig.productSeries = getBCBuildPluginName();

        // Runs before initSdk, so the builder carrying the client id and DNS resolvers is already
        // set on Velravik.get() when initSdk is called.
        setBuilder("initOtherSDK");

        //初始化sdk
        initSdk(map -> UMManager.getInstance().reportPluginEvent(INSTANCE, map));

        //广告SDK注册适配器
        AdnProviderRegistry.init(HqThirdAdUtilImpl.get());

        // Both outcomes of initManager are consumed here, so its failure is only logged and does
        // not reach the RxJava error handler set below.
        AdNetworkManager manager = AdNetworkManager.INSTANCE;
        manager.initManager(this).subscribe(
                success -> {
                    Log.i(TAG, "AdNetwork/Manager initManager oaidSuccess: " + success);
                },
                e -> {
                    Log.e(TAG, "AdNetwork/Manager initManager error: " + e.toString());
                }
        );
        // The adapter is shown on the current top activity; with no top activity, or with
        // third-party ads switched off, it is dropped without being shown.
        manager.setSplashShowHandler(adapter -> {
            Log.w(TAG, "tryShowSplashOnForeground got adapter");
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                if (AdUtils2.isThirdPartyAdSwitchedOff()) {
                    Log.w(TAG, "isClose3thAds true, not jump");
                } else {
                    AdvertisementActivity.Companion.startActivity(activity, adapter);
                }
            }
        });

        // Clears the device info cache, then runs the one-time database cleanup and initialises
        // ConfigPrefs.
        netChangeClearDev();
        resetDatabase(this);
        ConfigPrefs.init(this);

        // 添加此方法, 以确保我们 不应该 丢弃 RxJava 错误。
        RxJavaPlugins.setErrorHandler(e -> Log.e(TAG, "default error handler", e));
        // Registers the HQPayUtilImpl singleton, whose payment methods have empty bodies.
        PayUtil.init(HQPayUtilImpl.get());
        ServiceHolder sh = ServiceHolder.INSTANCE;
        // The permission result is only logged; attach on the next line runs once
        // requestPermission returns, whatever the result.
        sh.getDispatcher().requestPermission(this, (success, reason) -> {
            Log.i(TAG, "AppMall initialize: " + success + ", reason: " + reason);
            return null;
        });
        AppMallBridge.INSTANCE.attach(sh.getDispatcher());
    }

    /**
     * One-time cleanup. When the flag key is absent (-1), it is set to 1 and "velravik.db" is
     * deleted, and later launches skip this. The flag is written first, so a failed delete is not
     * retried.
     */
    private void resetDatabase(Context context) {
        int version = SettingsStore.getInstance(context).getInt("1.0.8.0_db_clear", -1);
        if (version == -1) {
            SettingsStore.getInstance(context).setInt("1.0.8.0_db_clear", 1);
            boolean success = this.deleteDatabase("velravik.db");
            Log.d(TAG, "resetDatabase success = " + success);
        }
    }

    @Override
    public void netChangeClearDev() {
        // Also called once by initOtherSDK, so the device cache starts empty after SDK setup.
        DeviceInfoCache.getInstance().clear();
        Log.d(TAG, "ADDDEV netChangeCall  DevInfoEntityCache.getInstance().clear();");
    }


    public void setNeedRefreshUserInfo(boolean needRefreshUserInfo) {
        this.needRefreshUserInfo = needRefreshUserInfo;
    }


    public boolean isNeedRefreshUserInfo() {
        return needRefreshUserInfo;
    }


    public boolean isNeedRefreshMessage() {
        return needRefreshMessage;
    }

    public void setNeedRefreshMessage(boolean needRefreshMessage) {
        this.needRefreshMessage = needRefreshMessage;
    }

    public boolean isNeedRefreshDevice() {
        return needRefreshDevice;
    }

    public void setNeedRefreshDevice(boolean needRefreshDevice) {
        this.needRefreshDevice = needRefreshDevice;
    }

    public boolean isNeedRefreshDeviceLocal() {
        return needRefreshDeviceLocal;
    }

    public void setNeedRefreshDeviceLocal(boolean needRefreshDeviceLocal) {
        this.needRefreshDeviceLocal = needRefreshDeviceLocal;
    }

    /**
     * Restarts the app at its launch activity in a new, cleared task and finishes the caller when
     * it is an Activity. With killHQApp true the current process is then killed, even when no
     * launch intent exists and nothing was started.
     */
    public static void relaunchApp(Context context, boolean killHQApp) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        if (!killHQApp) {
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * True while a token refresh started by reLogin is pending; the refresh's success and error
     * callbacks clear it.
     */
    protected volatile boolean isRelogin;

    /**
     * Created by the reLogin call that starts a refresh and counted down by that refresh's
     * callbacks; other callers read it under the lock.
     */
    private CountDownLatch reloginLatch;



    @Override
    public boolean reLogin() {
        // Check and setup share one lock, so of several concurrent callers exactly one starts the
        // refresh and the rest get the same latch to wait on.
        final CountDownLatch latch;
        final boolean inProgress;
        synchronized (this) {
            inProgress = isRelogin;
            if (!inProgress) {
                isRelogin = true;
                relogin = false;
                reloginLatch = new CountDownLatch(1);
            }
            latch = reloginLatch;
        }
        // A caller arriving during a refresh waits up to 10 seconds, then returns the shared
        // relogin value, which is true only if that refresh succeeded before the wait ended. An
        // interrupt ends the wait early with the current value.
        if (inProgress) {
            try {
                Log.e("retrytest", "isRelogin true");
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                //do nothing
            }
            return relogin;
        }
        Log.e("retrytest", "retry22");
        // On success relogin is set before the latch opens, so every waiter sees true; on error it
        // stays at the false set above.
        AppAccountService.getInstance().refreshAccessToken(1066).subscribe(new Action() {
            @Override
            public void run() {
                Log.e("retrytest", "success");
                relogin = true;
                isRelogin = false;
                latch.countDown();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("retrytest", "throwable");
                isRelogin = false;
                latch.countDown();
            }
        });

        // If the refresh takes longer than 10 seconds this returns false while isRelogin stays
        // true, so later callers keep waiting on the same latch until a callback runs.
        try {
            Log.e("retrytest", "retry33");
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            //do nothing
        }
        Log.e("retrytest", "return relogin " + relogin);

        return relogin;
    }

    @Override
    public void reportEventFromH5(String s) {
        // A null builder from UMManager is only logged; otherwise sub fields are added and the
        // event is applied.
        H5FieldBuilder h5FieldBuilder =
                UMManager.getInstance().reportEventFromH5(this, s);
        if (h5FieldBuilder != null) {
            h5FieldBuilder
                    .addSubFields()
                    .apply();
        } else {
            Log.e(TAG, "track: h5FieldBuilder = <" + null + ">");
        }


    }

    @Override
    public void setBuilder(String quicker_call) {
        // Built from the DNS config file name, then given the client id, version code and the api
        // type read through MetaDataUtil; the result is stored in the builder field and on
        // Velravik.get().
        SdkBuilder builder = SdkBuilder.build(this, getBCDnsConfigFile());

        builder.enterpriseCode("YOUR_ENTERPRISE_CODE");
        builder.clientId(getBCClientId());
        builder.appVersionCode(getBCVersionCode());
        builder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(this)));
        // Five fixed resolver addresses, passed in this order to publicDnsResolvers.
        String[] arrayOfStr = new String[5];
        arrayOfStr[0] = "223.5.5.5";
        arrayOfStr[1] = "223.6.6.6";
        arrayOfStr[2] = "119.29.29.29";
        arrayOfStr[3] = "180.76.76.76";
        arrayOfStr[4] = "114.114.114.114";
        builder.publicDnsResolvers(arrayOfStr);
        this.builder = builder;
        Velravik.get().setBuilder(builder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The process name decides what runs below: the main process matches the package name, and
        // the ':garviza' process is the only other one that gets the host setup.
        String processName = getCurProcessName(this, android.os.Process.myPid());
        android.util.Log.d(TAG, "onCreate_process=" + processName + "  isMainProcess: " + isMainProcess(processName));



        // Replaces any default handler set before it, so an uncaught exception on any thread
        // prints its stack trace and ends the process with status 0.
        java.lang.Thread.setDefaultUncaughtExceptionHandler(new java.lang.Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull java.lang.Thread t, @NonNull Throwable e) {
                e.printStackTrace();
                System.exit(0);

            }
        });

        AppConfig.setRouter(AppRouterImpl.getInstance());

        if (isMainProcess(processName)) {
            registerActivityLifecycleCallbacks(new LogActivityLifecycleCallbacks() {


                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    boolean isFoundComponent = false;
                    boolean isExported = false;

                    // 进程被回收后从非导出 Activity 恢复时需要重启应用
                    if (isKilled) {
                        try {
                            // Scans the manifest's activities for the created one; a match records
                            // whether it is exported, and only an exported match clears isKilled.
                            // If the lookup throws, or the activities array is null, the exception
                            // is caught and isKilled stays true.
                            ActivityInfo[] activities = HQApplication.this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                            for (ActivityInfo item : activities) {
                                if (TextUtils.equals(item.name, activity.getComponentName().getClassName())) {
                                    isFoundComponent = true;
                                    isExported = item.exported;
                                }
                                if (item.exported && TextUtils.equals(item.name, activity.getComponentName().getClassName())) {
                                    isKilled = false;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "onActivityCreated: ", e);
                            CrashReport.postCatchedException(new Exception("isKilled 异常1", e));
                        }
                    }

                    // Example: in a recreated process the system restores a non-exported screen,
                    // so isExported is false, isKilled stays true and the app is relaunched with
                    // the process killed. Once an exported activity such as the launch screen has
                    // been created, later activities skip the scan.
                    if (isKilled) {
                        boolean finalIsExported = isExported;
                        boolean finalIsFoundComponent = isFoundComponent;
                        Log.e(TAG, "isKill_将要重启进程 " + activity.getComponentName().getClassName() + " isFoundComponent: " + finalIsFoundComponent + " isExported: " + finalIsExported);
                        relaunchApp(activity.getApplicationContext(), true);
                    } else if (isFoundComponent) {
                        boolean finalIsExported = isExported;
                        boolean finalIsFoundComponent = isFoundComponent;
                        Log.d(TAG, "正常启动 " + activity.getComponentName().getClassName() + " isFoundComponent: " + finalIsFoundComponent + " isExported: " + finalIsExported);
                    }

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    Log.d(TAG, "onActivityDestroyed: " + activity.getComponentName().getClassName());
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    super.onActivitySaveInstanceState(activity, outState);
                    Log.d(TAG, "onActivitySaveInstanceState: " + activity.getComponentName().getClassName());
                }
            });
        }


        // Runs in every process with the host context and the debug flag, which is false here.
        AppEnv.init(getHostContext(), getBuildConfigDebug());
        HqCoreUtil.init(getHostContext(), getBuildConfigDebug());


        Context ctx = getHostContext();
        // Before Android N the single configuration locale is used; from N on, the first entry of
        // the locale list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mLocal = ctx.getResources().getConfiguration().locale;
        } else {
            mLocal = ctx.getResources().getConfiguration().getLocales().get(0);
        }
        Log.i(TAG, "onCreate mLocal.getLanguage:  " + mLocal.getLanguage());

        // The folder name depends on the process, but file logging starts only in the main
        // process.
        String logFolder = Log.getLogFolderByProcess(this, processName, "fenravio_app_");

        if (isMainProcess(processName)) {
            initFileLogger(logFolder);
        }
        // Host setup runs in the main process and the ":garviza" process. Every other process only
        // gets the AdnServiceConnection below.
        if (getPackageName().equals(processName) || TextUtils.equals(processName, getBCApplicationId() + ":garviza")) {

            // Setting it here makes get() work in these processes before the agreement is
            // accepted; initOtherSDK assigns the same object again.
            INSTANCE = this;
            // Registered before the launcher screen starts, so the foreground count holds every screen shown.
            registerActivityLifecycleCallbacks(new ActivityLifeCallback());
            // A kicked or expired login (local broadcasts) shows the kick-out dialog, then login.
            IntentFilter forceLogoutFilter = new IntentFilter("com.velravik.video.force_logout");
            forceLogoutFilter.addAction("com.velravik.video.token.expired");
            LocalBroadcastManager.getInstance(this).registerReceiver(new ForceLogoutBroadcastReceiver(), forceLogoutFilter);
            // The plugin's "refresh" (a doorbell deleted in its settings) reloads home's device list. Not its
            // "token_error": the plugin sends one for each force logout, which PluginReceiver would send back as a
            // force logout, without end.
            ContextCompat.registerReceiver(this, new PluginReceiver(null), new IntentFilter(PluginReceiver.ACTION_REFRESH), ContextCompat.RECEIVER_NOT_EXPORTED);

            // Only after acceptance is PhoneUtil's agreement flag set and initOtherSDK run, unless
            // isInit is already true; otherwise onCreate leaves the SDKs uninitialised.
            if (!SettingsStore.getInstance(this).isProtocolNotAgreed()) {
                PhoneUtil.isAgreeUserAgreement = true;
                if (!isInit) {
                    Log.d(TAG, "initOtherSDK onCreate " + processName);
                    initOtherSDK();
                }
            }
        }
        // Runs in every process, including those that skipped the host setup above.
        adnServiceConn = new AdnServiceConnection(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Receivers are unregistered only when initOtherSDK ran; the service connection is closed
        // in every process.
        if (isInit()) {
            unMyRegisterReceivers();
        }
        IoUtils2.closeQuietly(adnServiceConn);

    }

    @Override
    public PluginService getSmartHomeManager() {
        // Always returns the same empty-implementation singleton.
        return SmartHomeEmptyImpl.getInstance();
    }

    @Override
    public BaseTokenManager getGetTokenRepository() {
        // Returns null, so callers of this getter must handle a missing token repository.
        return null;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Compares with getPackageName(), so only the process named exactly after the package counts;
     * ':garviza' and any other suffixed process return false.
     */
    public boolean isMainProcess(String processName) {
        return getPackageName().equals(processName);
    }

    /**
     * The getBC overrides return fixed build values; this app id also appears as a literal in
     * initBugly, and the version and hash values are written there as user data, so change both
     * places together.
     */
    @Override
    public String getBCBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getBCApplicationId() {
        // Joined with ':garviza' in onCreate to name the second process that gets the host setup.
        return "com.garviza.smarthome";
    }

    @Override
    public String getBCVersionName() {
        return "3.13.16";
    }

    @Override
    public int getBCVersionCode() {
        return 31316;
    }

    @Override
    public String getBCFlavor() {
        // Feeds analytics: preInit receives 'prod64', and realInit receives 'prod64_garviza', or
        // 'prod64_huawei' for a Huawei flavor.
        return "prod64";
    }

    @Override
    public String getBCBuildType() {
        return "release";
    }

    @Override
    public String getBCBuildTime() {
        return "2026-11-23 10:05:40 GMT+8";
    }

    @Override
    public String getBCGitCommitHash() {
        return "bd28da29";
    }

    @Override
    public String getBCLogPubKey() {
        return "30820122300d06092a864886f70d01010105000382010f003082010a0282010100cf9d8c3a47e7e6268e12d87f4eb09ff503fbb41dfa78e1e473e636967e3998dbb6e74e363f7a241d5b994359c3c134b2f1e4f9e6af197137e921b3870f9c0d798790d00f0b7e1eab6aa0965b971dca362de9b0d38d53cf78b6203a28210e00521c143fe230c387edb5a9868e58b60a871906793bc5cc288dbeb740963d844121e571622080ba6c40df1f9e22a8ccd76837e3e74d8f4c6a693b8200db29227268503071bc976f979bbec2c8666ef535d4b4a5eb479fc139e24c7046c75bff1a73eacf8d0c9136ad0afff73911f7049c1aa4b8af1867c1a2a45707e6f2c35e36ff955ee50d500e415854432e4960ca88a70111de72eb96848e7e452a07c45f17f50203010001";
    }

    @Override
    public String getBCDnsConfigFile() {
        // File name handed to SdkBuilder.build in setBuilder.
        return "client_id_type.conf";
    }

    @Override
    public String getBCBuildPluginName() {
        // Copied into PluginConfig.productSeries by initOtherSDK.
        return "Alicdae";
    }

    @Override
    public String getBCClientId() {
        return "YOUR_CLIENT_ID";
    }

    @Override
    public String getBCPeckerReportAppKey() {
        return "YOUR_PECKER_REPORT_APP_KEY";
    }

    @Override
    public boolean getBuildConfigDebug() {
        return false;
    }

    @Override
    public String getHiLinkPluginAppID() {
        return "";
    }

    @Override
    public String getWxAppid() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getRecordNumber() {
        return "粤ICP备17133394号-5A";
    }

    /**
     * Set only in the main or ":garviza" process. Elsewhere this returns null.
     */
    public static HQApplication get() {
        return INSTANCE;
    }

    private void initReplugin() {
        // Called from initOtherSDK, after attachBaseContext has already run init and set the ready
        // state.
        RePluginManager.getInstance().onCreate();
    }

}
