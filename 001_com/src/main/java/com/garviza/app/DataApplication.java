/*
 * Application base class that holds the process-wide session state (user, role, device
 * identifiers, playback prompts) and starts the Velravik SDK on demand. onCreate records the
 * singleton INSTANCE, hands process-specific setup to subclasses through onCreateWithProcess, and
 * then sets up the context provider and the analytics switch. initSdk runs later and at most once:
 * it installs the auth-failure interceptors and the init callback, makes sure a builder exists,
 * installs the SDK, registers the network receiver and starts the event reporter. Code that must
 * wait for SDK init registers a CompletableEmitter, which is completed or failed once the init
 * result is known. The static flavor checks go through get(), so they need onCreate to have run.
 */
package com.garviza.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import app.HostBulidConfig;
import app.HostClassImpl;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.logger.LogExecutor;
import com.garviza.foundation.logger.LoggerManager;
import com.garviza.plugin.domain.model.PluginAuthInfo;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.lanlevio.adapter.lemon.EventReporter;
import com.lanlevio.adapter.lemon.Logger2;
import com.lanlevio.adapter.lemon.Callback3;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.AuthFailureHandler;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.ToastErrorHandler;
import com.lanlevio.adapter.lemon.ObjectDirector;
import com.lanlevio.adapter.lemon.ErrorReporter4;
import com.lanlevio.adapter.lemon.DirectorApi;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.ReportConfig;
import com.lanlevio.adapter.lemon.AppLogger;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.ui.Media;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.fenravio.libijkplayer.networkmonitor.AppNetworkReceiver;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply onCreateWithProcess, initCrashHandler, setBuilder and interceptorEucCode.
 * getDirector, getLogger and getErrorHandler return null until initAppComponentsDependency has
 * run.
 */
public abstract class DataApplication extends BaseApplication implements AppDependencies, HostBulidConfig, HostClassImpl {
    /**
     * Uses the runtime class, so log lines from a subclass carry the subclass name rather than
     * DataApplication.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * initSdk calls setBuilder only while this is null. The SDK itself reads its builder through
     * Velravik.get().getBuilder().
     */
    protected SdkBuilder builder;
    /**
     * Created in initAppComponentsDependency and returned by getDirector; null before that call.
     */
    protected ObjectDirector director;

    protected String deviceName;
    /**
     * setDnDeviceId stores this and also passes it to EventReporter2 as the user id, so the two
     * stay in step.
     */
    protected String dnDeviceId;
    @Deprecated
    public static int panoNum = 6;

    public static final String PACKAGE_HAI_QUE = "com.garviza.smarthome";
    public static final String PACKAGE_HAI_QUE_NA = "com.velravik.camera";
    public static final String PACKAGE_HUA_WEI = "com.huawei.smarthome";
    public static final String PACKAGE_HUA_WEI_HOME = "com.huawei.smarthome.extend";

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static int hwCloudType = -1;
    public static int sThirdCloudType = 0;
    public static boolean isEnterPlugin;
    private String aidlToken;
    /**
     * Volatile so that a write on one thread is seen by isHasInitSDK and by the guard in initSdk
     * on other threads.
     */
    protected volatile boolean hasInitSDK = false;
    public long timestemp = 0;
    private PluginAuthInfo pluginAuthInfo;
    public long pluginEventLoginActionTime;
    public long pluginEventCloudActionTime;
    public long pluginEventLiveActionTime;
    private boolean isDebugAll = false;
    boolean freePlayableTimeVisiable = true;

    public List<PlugDevInfo> getDevInfos() {
        return devInfos;
    }

    public void setDevInfos(List<PlugDevInfo> devInfos) {
        this.devInfos = devInfos;
    }

    /**
     * Has no default, so getDevInfos returns null until setDevInfos is called.
     */
    protected List<PlugDevInfo> devInfos;
    /**
     * Builds the executor that the file logger uses for its tasks. Each task gets its own worker
     * from the RxJava io scheduler, and that worker is disposed right after the task runs on it.
     */
    private LogExecutor createRxjavaExecutor() {
        return new LogExecutor() {
            @Override
            public void execute(Runnable task) {
                io.reactivex.rxjava3.core.Scheduler.Worker worker = Schedulers.io().createWorker();

                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                        worker.dispose(); // 请记得释放, 避免造成worker内存泄露。
                    }
                });
            }
        };
    }

    /**
     * Static, so one list is shared by the whole process rather than held per application
     * instance.
     */
    public static LinkedList<Media> cachedMedias = new LinkedList<>();

    /**
     * Puts the mobile-data autoplay prompt flag and the free-playable-time flag back to their
     * default of true.
     */
    public void release() {
        setShowPlayAutoWithTraffic(true);
        freePlayableTimeVisiable = true;
    }

    private DeviceGalleryId deviceGalleryId;
    private Callback3 deleteShareListener;
    private PushMsg warningMessage;


    private void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Only the first call does any work; later calls log and return. The listener is handed to
     * EventReporter2.init at the end. The interceptors and the init callback are registered before
     * install() is called.
     */
    public void initSdk(EventReporter.ReportEventListener listener) {
        Log.d(TAG, "initSdk() hasInitSDK " + hasInitSDK);
        if (hasInitSDK) {
            return;
        }
        // The flag is set before any other step. A second call returns at once even while the
        // first is still running, and if a later step throws, the flag stays true and initSdk will
        // not run the steps again.
        hasInitSDK = true;
        Log.d("privacy_log_" + TAG, "initSdk() called");

        // On a platform API auth failure this notifies AuthFailureHandler and returns reLogin()'s
        // result to the SDK. The base reLogin returns false, so the SDK gets true only from a
        // subclass override.
        Velravik.get().setAuthFailureInterceptor(code -> {
            Log.e(TAG, "initSdk, plt api auth failed, retry login errorCode " + code);
            AuthFailureHandler.onAuthFailure();
            return DataApplication.this.reLogin();
        });

        Velravik.get().setAuthDevFailureInterceptor(errorCode -> {
            Log.e(TAG, "initSdk, dev api auth failed, code= " + errorCode);
            // interceptorEucCode gets the first say. When it returns true for a code, the SDK gets
            // false, and neither AuthFailureHandler nor reLogin is called.
            if (interceptorEucCode(errorCode)) return false;
            Log.e(TAG, "initSdk, dev api auth failed, retry login");
            AuthFailureHandler.onAuthFailure();
            return DataApplication.this.reLogin();
        });
        // The SDK reports its init result here, and the result is passed on to any waiting
        // emitters.
        Velravik.get().setSdkInitCompletedCallback(new Velravik.SdkInitCompletedCallback() {
            @Override
            public void onInitCompleted(int initResult) {
                notifySdkInitListeners(initResult);
            }
        });

        // install() and the report config below read Velravik.get().getBuilder(), so a builder must
        // exist first. The string passed in only labels the call.
        if(builder==null){
            setBuilder("builder == null");
        }
        Velravik.get().install();
        // The receiver's callback calls setNetInfo only when Velravik.get().isInstalled() is true,
        // so a network change is harmless before install.
        registerReceivers();
        // The platform label depends on the package. Both com.garviza.smarthome and
        // com.velravik.camera make isFlavorFenraVio true and give "garviza"; any other package
        // gives "hilink". The client id comes from the builder made sure of above.
        EventReporter2.init(ReportConfig.create()
                        .setContext(this)
                        .setClientId(Velravik.get().getBuilder().getClientId())
                        .setAppKey(getBCPeckerReportAppKey())
                        .setVersionName(getBCVersionName())
                        .setVersionCode(String.valueOf(AppVersionUtil.getVersionCode(this)))
                        .setDeviceId(PhoneUtil.getAppDid())
                        .setPlatform(isFlavorFenraVio() ? "garviza" : "hilink")
                , listener);
        Log.i(TAG, "onCreate initSdk done ");
        // Records the "%s_onCreate" event with TAG as the format argument.
        EventReporter2.recordFormattedEvent("%s_onCreate", TAG);
    }

    /**
     * Emitters waiting for SDK init. The list is also the lock that guards sdkInitResult.
     */
    private final LinkedList<CompletableEmitter> listeners = new LinkedList<>();
    /** Last init result, or null before the init callback fired. Guarded by listeners. */
    private Integer sdkInitResult;
    /**
     * Stores the result, then notifies every waiting emitter: 0 completes it, and any other value
     * fails it with SdkInitError carrying that code. The list is cleared afterwards, so each
     * queued emitter is told once. Emitter callbacks run on the thread that delivers the result,
     * while the lock is held.
     */
    private void notifySdkInitListeners(int initResult) {
        synchronized (listeners) {
            // The result is stored under the same lock that addSdkInitListeners takes. An emitter
            // therefore either lands in the list before the drain or sees the stored result; none
            // can be missed.
            sdkInitResult = initResult;
            for (CompletableEmitter listener : listeners) {
                if (initResult == 0) {
                    listener.onComplete();
                } else {
                    listener.onError(new Velravik.SdkInitError(initResult));
                }
            }
            listeners.clear();
        }
    }

    /**
     * An emitter added after the init callback has already fired is notified at once with the
     * last init result.
     */
    public void addSdkInitListeners(CompletableEmitter listener) {
        synchronized (listeners) {
            // Null means the callback has not fired, so the emitter is queued. For example, if the
            // result was 3, a later caller gets onError with SdkInitError(3) at once.
            if (sdkInitResult == null) {
                listeners.add(listener);
            } else if (sdkInitResult == 0) {
                listener.onComplete();
            } else {
                listener.onError(new Velravik.SdkInitError(sdkInitResult));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before any request class can read the version code.
        BaseRequest.versionCode = getBCVersionCode();
        android.util.Log.i(TAG, "onCreate app=" + this+ " appName: "+ AppVersionUtil.getAppName(getHostContext()));
        Log.i(TAG, "=APP START= onCreate app=" + this);
        android.util.Log.d(TAG, "onCreate LoadTimeTag:       " + LOAD_TIME_TAG);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Can be null when the running-process list is unavailable or holds no entry for this pid.
        // The value is passed on unchanged to onCreateWithProcess.
        String processName = getCurProcessName(this, android.os.Process.myPid());
        Log.d(TAG, "onCreate, process name: " + processName);
        // Assigned before onCreateWithProcess, so subclass setup and the static flavor checks that
        // go through get() already see this instance.
        INSTANCE = this;
        onCreateWithProcess(processName);
        AppContextProvider.getInstance().init(this);
        android.util.Log.d(TAG, "onCreate process:       " + processName);
        // Analytics is enabled only for the FenraVio flavor, which includes the velravik package.
        AnalyticsTracker.setEnabled(isFlavorFenraVio());
        initStrictMode();
    }

    /**
     * LOADING TIMETAG
     */
    public static long LOAD_TIME_TAG = System.currentTimeMillis();


    public abstract void onCreateWithProcess(String processName);
    public abstract void initCrashHandler();

    /**
     * Logs go to logcat only when the build config is debug, and to files in the "Log" folder
     * named with filePrefix and encrypted with the key from getBCLogPubKey. File writes run on io
     * workers from createRxjavaExecutor. After building, it passes 7 to deleteOldLogs.
     */
    public void initFileLogger(String filePrefix) {
        LoggerManager loggerManager = new LoggerManager.Builder(this)
                                         .enableLogcat(getBuildConfigDebug())
                                         .enableDebugTracer(false)
                                         .level(LoggerManager.Level.DEBUG)
                                         .folder("Log")
                                         .logFilePrefix(filePrefix)
                                         .logTaskExecutor(this.createRxjavaExecutor())
                                         .encryptWithPublicKey(getBCLogPubKey())
                                         .build();
        loggerManager.deleteOldLogs(7);
    }

    /**
     * The string is only a label that says why the builder is being set.
     */
    public abstract void setBuilder(String tag);
    /**
     * The listener is attached before registerReceiver, so the first broadcast already has a
     * handler. On each network type change it calls netChangeClearDev, posts the detailed net type
     * on the default EventBus, and refreshes the SDK's net info once the SDK is installed.
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_CHANGE_ACTION);
        netCheckReceiver.setListener(new AppNetworkReceiver.NetTypeListener() {
            @Override
            public void onNetTypeChanged(NetType netType) {
                Log.d(TAG, " onReceive, netType =" + netType);
                netChangeClearDev();
                EventBus.getDefault().post(NetStateBaseUtil.getNetDetailType());
                Log.d(TAG, " Velravik.get().isInstalled() =" + Velravik.get().isInstalled());
                if(Velravik.get().isInstalled()) {
                    Velravik.get().setNetInfo();
                }
            }
        });
        registerReceiver(netCheckReceiver, intentFilter);

    }

    /**
     * Created together with the application object, so unMyRegisterReceivers always has an
     * instance to unregister.
     */
    private AppNetworkReceiver netCheckReceiver = new AppNetworkReceiver();

    /**
     * Only on API 28 and above, and only in processes whose name differs from the package name,
     * the WebView data directory gets the process name as its suffix. Android does not allow
     * processes to share one WebView data directory from that release on. The suffix has to be set
     * before WebView is first used in the process; otherwise the IllegalStateException is caught
     * and logged.
     */
    public void webviewSetPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = getPackageName();
            android.util.Log.i(TAG,"webviewSetPath processName： "+processName+"  getPackageName: "+packageName);
            if (!packageName.equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (IllegalStateException exception) {
                    LogUtil.s(TAG, "webViewSetPath, webView already initialized on app create, "
                        + "pName=" + processName + ", main=" + packageName + ", ex=" + exception.getMessage());
                }
            }
        }
    }

    /**
     * Looks up this process's own pid in the running-process list and returns that entry's name.
     * Returns null for a null context or when no entry matches.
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
     * 获取当前进程名
     */
    public String getCurProcessName(Context context, int pid) {
        // Same pid lookup as getProcessName, but for any pid passed in, and it returns null when
        // the system gives no list.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
            if (runningProcess.pid == pid) {
                return runningProcess.processName;
            }
        }
        return null;
    }

    public void unMyRegisterReceivers() {
        Log.i(TAG, "unMyRegisterReceivers");
        // Unregistering a receiver that was never registered throws IllegalArgumentException. That
        // case is caught here, so calling this before registerReceivers, or twice, only logs.
        if (netCheckReceiver != null) {
            try {
                unregisterReceiver(netCheckReceiver);
            } catch (IllegalArgumentException exception) {
                // receiver was never registered
                Log.e(TAG, "unMyRegisterReceivers, receiver not registered");
            }
        }
    }


    /**
     * Assigned in onCreate; get() returns null before then.
     */
    private static DataApplication INSTANCE;

    public static DataApplication get() {
        return INSTANCE;
    }

    /**
     * Exact package match against com.velravik.camera.
     */
    public static boolean isFlavorVelravik(){
        return TextUtils.equals(PACKAGE_HAI_QUE_NA, get().getPackageName());
    }

    public static boolean isFlavorFenraVio() {
        // True for either package: com.garviza.smarthome matches directly, and com.velravik.camera
        // matches through isFlavorVelravik.
        return TextUtils.equals(PACKAGE_HAI_QUE, get().getPackageName()) || isFlavorVelravik();
    }

    public static boolean isFlavorHuaWei() {
        String packageName = get().getPackageName();
        if (packageName != null) {
            // A prefix match, not an exact one. PACKAGE_HUA_WEI_HOME starts with PACKAGE_HUA_WEI,
            // so any package for which isFlavorHuaWeiHome is true makes this true as well.
            return packageName.startsWith(PACKAGE_HUA_WEI);
        }
        return false;
    }

    public static boolean isFlavorHuaWeiHome() {
        String packageName = get().getPackageName();
        if (packageName != null) {
            return packageName.startsWith(PACKAGE_HUA_WEI_HOME);
        }
        return false;
    }

    private volatile boolean isRelogin;
    protected boolean relogin = false;
    private String roomNameList[] ;
    private String mac;
    private String deviceRoomName;
    private String deviceSN = "";

    /**
     * Its result is returned to the SDK by both auth-failure interceptors set in initSdk; the base
     * version always declines.
     */
    public boolean reLogin() {
        return false;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    /**
     * Falls back to "family" when the stored role is null or empty. The field starts as "family",
     * but setRole(String) can overwrite it with an empty value.
     */
    public String getRole() {
        String role1;
        if(TextUtils.isEmpty(role)){
            Log.save(TAG, "getRole, role is empty, return family for restricted permissions");
            role1 = "family";
        }else{
            role1 = role;
        }
        return role1;
    }


    protected String huaweiOpenid;
    private String huaweiCode;
    private int getType;
    private int setupType;
    private String extras;
    private String invokeIntent;
    private String role = "family";

    private String username ;

    /**
     * Static and keyed by device id, so per-device roles are shared across the process.
     */
    static HashMap<String, String> roleMap = new HashMap<>();
    public HashMap<String, String> getRoleMap() {
        return roleMap;
    }


    // 过滤错误码，从而决定是否重新登录
    public abstract boolean interceptorEucCode(int retCode);

    public void reportEventFromH5(String actionType){};


    public String getUsername() {
        return username;
    }

    public void setUsername(String username,String from) {
        Log.d(TAG,from+" setUsername: " + username);
        this.username = username;
    }

    public String getApplicationId() {
        return getBCApplicationId();
    }

    public String getVersionName() {
        return getBCVersionName();
    }

    /**
     * Unlike getRole, this falls back to "owner". A device id missing from the map, or mapped to
     * "", gives "owner".
     */
    public String getRoleFromMap(String deviceId) {
        String role = roleMap.get(deviceId);
        if (TextUtils.isEmpty(role)) {
            role = "owner";
        }
        return role;
    }

    public void setRole(String deviceId, String role) {
        roleMap.put(deviceId, role);
    }

    public void setRole(String role) {
        Log.dTrace(TAG, "role =" + role);
        this.role = role;
    }

    /**
     * A null argument is logged and ignored, and the previous list is kept. getRoomNameList is
     * still null if no list was ever set.
     */
    public void setRoomNameList(String[] roomNameList) {
        if (roomNameList != null) {
            this.roomNameList = roomNameList;
        } else {
            Log.save(TAG, "setRoomNameList, roomNameList == null!");
        }
    }

    @Nullable
    public String[] getRoomNameList() {
        return roomNameList;
    }

    public void setDnDeviceId(String dnDeviceId) {
        this.dnDeviceId = dnDeviceId;
        EventReporter2.setUserId(dnDeviceId);
    }

    @Deprecated
    public String getDnDeviceId() {
        return dnDeviceId;
    }

    public void setDeviceName(String deviceName) {
        if (deviceName == null) {
            // A Throwable is passed so that the log holds the caller's stack trace; the null is
            // still stored.
            Log.d(TAG, "setDeviceName: set null", new Throwable());
        }
        this.deviceName = deviceName;
    }


    public String getInvokeIntent() {
        return invokeIntent;
    }

    public void setInvokeIntent(String invokeIntent) {
        this.invokeIntent = invokeIntent;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    private Logger2 logger;

    /**
     * Defaults to Locale.CHINESE until setLocal is called.
     */
    public Locale mLocal = Locale.CHINESE;

    public boolean isAlreadyShowFirmwareDialog;

    public boolean isDelete;

    private String sdkVersion = "";
    private String firmwareVersion = "";

    private boolean hasNewRom = false;
    private String thirdCloudToken = "";
    public void setThirdCloudToken(String thirdCloudToken) {
        this.thirdCloudToken = thirdCloudToken;
    }
    public String getThirdCloudToken() {
        return thirdCloudToken;
    }
    private boolean mAutoPlayAgreed = false;
    private boolean mChangeToLowerQualityTipIgnored = false;
    private boolean mChangeToLowerQualityAgreed = false;

    public boolean showExtraDebugSettings = false;

    private boolean showPlayAutoWithTraffic = true;

    public boolean hasUseFamilySafe = false;

    private boolean isFullHouse;


    /**
     * Checks the raw field, so it can be true while getRole still returns "family".
     */
    public boolean isRoleEmpty() {
        return TextUtils.isEmpty(role);
    }

    public int getHotStartArgs() {
        return hotStartArgs;
    }

    public void setHotStartArgs(int hotStartArgs) {
        this.hotStartArgs = hotStartArgs;
    }

    /**
     * Defaults to 5 * 60 = 300.
     */
    private int hotStartArgs = 5 * 60;

    public Context getHostContext() {
        return this;
    }



    /**
     * The RxJava 3 schedulers: the main thread for UI work and the io pool for blocking work.
     */
    @Override
    public Scheduler getUiActionsScheduler3() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIoActionsScheduler3() {
        return Schedulers.io();
    }

    /** RxJava 1 schedulers for the older screens' presenters. */
    @Override
    public rx.Scheduler getUiActionsScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public rx.Scheduler getIoActionsScheduler() {
        return rx.schedulers.Schedulers.io();
    }

    public void setHuaweiCode(String huaweiCode) {
        this.huaweiCode = huaweiCode;
    }

    public String getHuaweiCode() {
        return huaweiCode;
    }

    /**
     * Callers never get null or an empty string; when nothing has been set, a fixed fallback
     * string is returned instead.
     */
    public String getAidlToken() {
        return TextUtils.isEmpty(aidlToken) ? "abcdefghijklmnopqrstuvwxyzabcdefghijklm" : aidlToken;
    }

    public void setAidlToken(String aidlToken) {
        this.aidlToken = aidlToken;
    }



    public int getSetupType() {
        return setupType;
    }

    public void setSetupType(int type) {
        this.setupType = type;
    }


    public int getGetType() {
        return getType;
    }

    public void setGetType(int type) {
        this.getType = type;
    }

    @Override
    public Context getContext() {
        return get();
    }

    /**
     * Only a get type of 1 counts as mine; every other value, including the default 0, is false.
     */
    public boolean isMine() {
        return getType == 1;
    }

    private String huaweiDeviceId = "";

    public void setHuaweiDeviceId(String huaweiDeviceId) {
        this.huaweiDeviceId = huaweiDeviceId;
    }

    public String getHuaweiDeviceId() {
        return huaweiDeviceId;
    }

    @Override
    public DirectorApi getDirector() {
        return this.director;
    }

    @Override
    public Logger2 getLogger() {
        return logger;
    }

    public void setDeleteShareListener(Callback3 listener) {
        this.deleteShareListener = listener;
    }

    public Callback3 getDeleteShareListener() {
        return deleteShareListener;
    }

    public void unSetDeleteShareListener() {
        if (deleteShareListener != null) deleteShareListener = null;
    }

    public void setPushMessage(PushMsg pushMessage) {
        Log.e(TAG, "setPushMessage " + pushMessage);
        // The message is kept as the current warning message and returned by getWarningMessage.
        this.warningMessage = pushMessage;
    }

    public PushMsg getWarningMessage() {
        return warningMessage;
    }

    public boolean getAutoPlayAgreed() {
        return mAutoPlayAgreed;
    }

    public void setAutoPlayAgreed(boolean flag) {
        mAutoPlayAgreed = flag;
    }

    public boolean getChangeToLowerQualityAgreed() {
        return mChangeToLowerQualityAgreed;
    }

    public void setChangeToLowerQualityAgreed(boolean flag) {
        mChangeToLowerQualityAgreed = flag;
    }

    public boolean getChangeToLowerQualityTipIgnored() {
        return mChangeToLowerQualityTipIgnored;
    }

    public void setChangeToLowerQualityTipIgnored(boolean flag) {
        mChangeToLowerQualityTipIgnored = flag;
    }

    public void setDebugAll() {
        this.isDebugAll = true;
    }

    public boolean isDebugAll() {
        return this.isDebugAll;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public DeviceGalleryId getDeviceGalleryId() {
        return deviceGalleryId;
    }

    public void setDeviceGalleryId(DeviceGalleryId deviceGalleryId) {
        this.deviceGalleryId = deviceGalleryId;
    }

    public PluginAuthInfo getPluginAuthInfo() {
        return pluginAuthInfo;
    }

    public void setPluginAuthInfo(PluginAuthInfo pluginAuthInfo) {
        this.pluginAuthInfo = pluginAuthInfo;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isHasNewRom() {
        return hasNewRom;
    }

    public void setHasNewRom(boolean hasNewRom) {
        this.hasNewRom = hasNewRom;
    }

    /**
     * A no-op hook, called by the network receiver on every network type change before the event
     * is posted.
     */
    public void netChangeClearDev() {};

    public boolean isShowPlayAutoWithTraffic() {
        return showPlayAutoWithTraffic;
    }

    public void setShowPlayAutoWithTraffic(boolean showPlayAutoWithTraffic) {
        this.showPlayAutoWithTraffic = showPlayAutoWithTraffic;
    }

    public long getPluginEventLiveActionTime() {
        return pluginEventLiveActionTime;
    }

    public void setPluginEventLiveActionTime(long pluginEventLiveActionTime) {
        this.pluginEventLiveActionTime = pluginEventLiveActionTime;
    }

    public long getPluginEventLoginActionTime() {
        return pluginEventLoginActionTime;
    }

    public void setPluginEventLoginActionTime(long pluginEventLoginActionTime) {
        this.pluginEventLoginActionTime = pluginEventLoginActionTime;
    }

    public long getPluginEventCloudActionTime() {
        return pluginEventCloudActionTime;
    }

    public void setPluginEventCloudActionTime(long pluginEventCloudActionTime) {
        this.pluginEventCloudActionTime = pluginEventCloudActionTime;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public boolean isFreePlayableTimeVisiable() {
        return freePlayableTimeVisiable;
    }

    public void setFreePlayableTimeVisiable(boolean freePlayableTimeVisiable) {
        this.freePlayableTimeVisiable = freePlayableTimeVisiable;
    }

    public boolean isFullHouse() {
        return isFullHouse;
    }

    public void setFullHouse(boolean fullHouse) {
        isFullHouse = fullHouse;
    }

    public boolean isHasInitSDK() {
        return hasInitSDK;
    }

    public Locale getLocal(){
        return mLocal;
    }

    public void setLocal(Locale local){
        mLocal = local;
    }

    @Override
    public ErrorReporter4 getErrorHandler() {
        // Null until initAppComponentsDependency has run.
        return this.errorHandler;
    }

    /**
     * Creates the logger, the director and the error handler that the AppDependencies getters
     * return. Calling it again replaces all three with new instances.
     */
    public void initAppComponentsDependency() {
        this.logger = new AppLogger();
        this.director = new ObjectDirector(this);
        this.errorHandler = new ToastErrorHandler(this);
    }
    private ErrorReporter4 errorHandler;

}
