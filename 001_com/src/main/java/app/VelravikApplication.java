/*
 * Abstract base application that holds process-wide state: the instance returned by get(), static
 * plugin session fields set through setters, and instance flags read by screens. get() returns
 * null until onCreateWithProcess has run, so static helpers that call it, such as isShareDevice,
 * depend on that callback. It also picks the app name by flavor, caches the device name, and on
 * one flavor consumes error code 2200 by posting a pending device id once.
 */
package app;

import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.velravik.sdk.device.bean.PhotoItem;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public abstract class VelravikApplication extends DataApplication implements AppDependencies,HostBulidConfig,HostClassImpl {

    /**
     * A public static list shared by the whole process; LinkedList has no locking of its own.
     */
    public static LinkedList<PhotoItem> cachedDevicePhotos =new LinkedList<>();
    private static VelravikApplication INSTANCE;

    /**
     * The flavors are checked in a fixed order and the first match wins; when no flavor matches,
     * the name is null.
     */
    public String getAppName() {
        if (isFlavorVelravik()){
            return getString(R.string.app_velravik);
        }else if (isFlavorFenraVio()){
            return getString(R.string.app_fenravio);
        }else if (isFlavorHuaWei()){
            return getString(R.string.app_huawei);
        }
        return null;
    }



    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        // The inherited deviceName is filled only while it is null, so after the first call the
        // cached value is returned even if the product feature changes later.
        if (null == deviceName) {
            Log.d(TAG, "getDeviceName: fallback!!!");
            if (ProductFeature.get() != null) {
                deviceName = ProductFeature.get().getProductName(this);
            }else {
                deviceName = getString(R.string.product_name_defluat);;
            }
        }
        return deviceName;
    }

    /**
     * 用来拦截特殊的错误码做特殊的逻辑
     */
    @Override
    public boolean interceptorEucCode(int event) {

        // Only code 2200 on the FenraVio flavor is intercepted, and it is always consumed. A pending
        // device id is posted once as event 700006 and then cleared, so a repeat only returns
        // true.
        if (event == 2200 && isFlavorFenraVio()) {
            if (!TextUtils.isEmpty(dnDeviceId)) {
                EventBus.getDefault().post(new EventBusInfo(700006, dnDeviceId));
                dnDeviceId = "";
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * @param processName 进程名
     */
    @Override
    public void onCreateWithProcess(String processName) {
        Log.d(TAG, "onCreateWithProcess, process name: " + processName);
        // INSTANCE is assigned here rather than in onCreate, so get() returns null until this
        // callback has run.
        INSTANCE = this;
    }

    public static void addObserver(java.util.Observer observer) {
        // Observers are added to the static tokenObservable; releaseObsevable removes all of them
        // at once.
        tokenObservable.addObserver(observer);
    }

    public static void releaseObsevable() {
        tokenObservable.deleteObservers();
    }

    public static VelravikApplication get(){
        return INSTANCE;
    }

    /** Whether the user agreed to play over mobile data in this session. */
    private boolean autoPlayAgreed;

    public boolean getAutoPlayAgreed() {
        return autoPlayAgreed;
    }

    public void setAutoPlayAgreed(boolean autoPlayAgreed) {
        this.autoPlayAgreed = autoPlayAgreed;
    }

    @Override
    public void initAppComponentsDependency() {
        super.initAppComponentsDependency();
    }

    /**
     * 用户分析和crash追踪插件自定义配置
     */
    @Override
    public void initCrashHandler(){
        // Passes this application, a string from the build config and the debug flag; CrashHandler
        // catches and logs its own setup failures.
        CrashHandler.init(this,getBCBuglyId(),getBuildConfigDebug());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // Plugin (doorbell) state, as the plugin's screens read it inside the host.
    private static String deviceId;
    private static String accessoriesId;
    private static String userId;
    private static String openId;
    private static String userControl;
    private static String hostFrom;
    private static String ak;
    private static String sk;
    private static int ddp;
    private static String alarmID;
    /**
     * Starts at -1 until code elsewhere assigns a value.
     */
    public static int batteryV = -1;
    public static boolean isMeeTimeAcvite = false;
    /** Observers waiting for a device id while a token request is running. */
    private static final java.util.Observable tokenObservable = new java.util.Observable();
    public boolean deviceIsHasNewVer;
    /**
     * These two flags are volatile, so a write on one thread is seen by reads on another;
     * isDemoLition starts true.
     */
    public volatile boolean isPowerSaving = false;
    public volatile boolean isDemoLition = true;
    private boolean isVoipInTop = false;
    private boolean isOpenCloudService = false;
    private boolean isDeleteFace = false;

    /**
     * The host has no PCN flavor.
     */
    public static boolean isFlavorPCN() {
        return false;
    }

    /**
     * 是否是共享设备，华为中判断是否是owner角色
     */
    public static boolean isShareDevice() {
        // Under this flavor, any role other than exactly "owner", including null, counts as
        // shared, since TextUtils.equals handles null. Otherwise the result is the inverse of
        // isMine(). Both paths throw if get() is still null.
        if (isFlavorHuaWei()) {
            return !TextUtils.equals(get().getRole(), "owner");
        }
        return !get().isMine();
    }

    public static String getDeviceId_2() {
        // Returns the static plugin device id stored by setDeviceId, or null if it has not been
        // set.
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

    public String getUserId_2() {
        // This is an instance method, yet it reads the static field, so every instance sees the
        // same user id.
        return userId;
    }

    public static void setUserId(String userId) {
        VelravikApplication.userId = userId;
    }

    public void setUsername(String username) {
        // Delegates to the two-argument overload, passing this class's TAG as the second argument.
        setUsername(username, TAG);
    }

    public static String getOpenId() {
        return openId;
    }

    public static void setOpenId(String openId) {
        VelravikApplication.openId = openId;
    }

    public static void setUserControl(String userControl) {
        VelravikApplication.userControl = userControl;
    }

    public String getUserControl() {
        return userControl;
    }

    /** Start (ms) of the plugin's SD action; the plugin event reports the time taken since. */
    private long pluginEventSdActionTime;

    public long getPluginEventSdActionTime() {
        return pluginEventSdActionTime;
    }

    /** Start (ms) of the plugin's preset-point (PSP) action. */
    private long pluginEventPspActionTime;

    public void setPluginEventPspActionTime(long pluginEventPspActionTime) {
        this.pluginEventPspActionTime = pluginEventPspActionTime;
    }

    public static void setHostFrom(String hostFrom) {
        VelravikApplication.hostFrom = hostFrom;
    }

    public static void setAk(String ak) {
        VelravikApplication.ak = ak;
    }

    public static void setSk(String sk) {
        VelravikApplication.sk = sk;
    }

    public static void setDdp(int ddp) {
        VelravikApplication.ddp = ddp;
    }

    public static void setAlarmID(String alarmID) {
        VelravikApplication.alarmID = alarmID;
    }

    public boolean isPowerSaving() {
        return isPowerSaving;
    }

    public void setPowerSaving(boolean powerSaving) {
        isPowerSaving = powerSaving;
    }

    public boolean isDemoLition() {
        return isDemoLition;
    }

    public void setDemoLition(boolean demoLition) {
        isDemoLition = demoLition;
    }

    public void setVoipInTop(boolean voipInTop) {
        isVoipInTop = voipInTop;
    }

    public boolean getVoipInTop() {
        return isVoipInTop;
    }

    public void setOpenCloudService(boolean isOpen) {
        isOpenCloudService = isOpen;
    }

    public boolean getOpenCloudService() {
        return isOpenCloudService;
    }

    public void setIsDeleteFace(boolean b) {
        isDeleteFace = b;
    }
}
