/*
 * Runs the device SDK as one process-wide SdkManager that wraps a DeviceManager, whose native_
 * methods do the actual work. openSdk creates an SDK_CACHE directory under the app cache
 * directory, passes its path to native initialization and records success in an atomic flag.
 * cbDispatcher() and command() call openSdk lazily with the Context stored by setContext, so
 * setContext must be called before either is first used. Most other methods pass their arguments
 * to one native call and return its status code. Where the native side takes a BSSID, the MAC
 * string is first converted to six bytes.
 */
package com.velravik.sdk.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.IdMasker;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>     *
 *     desc   : IOT Sdk 运行环境层
 * </pre>
 */
public class SdkManager {
    /**
     * jniLib 依赖库加载
     */
    static {
        // Runs once, when SdkManager is first initialized, so the shared library is loaded before
        // any native call made through this class.
        System.loadLibrary("velravik_sdk_device");
    }

    private final static String TAG = "SdkManager";
    public static final String MOBILE_DEAULT_BSSID = "00:00:00:00:00:00";

    private final static String CACHE_DIR = "SDK_CACHE";

    private SdkUser mSdkUser;
    /**
     * Counts native init attempts for openSdk and is never reset, so the three-attempt cap counts
     * across all calls on the singleton.
     */
    private int retryCount = 0;
    private final DeviceManager mDeviceManager = new DeviceManager();
    /**
     * Built from mDeviceManager, which is declared just above and so is already set; the
     * dispatcher and the command object share that one DeviceManager.
     */
    private final CallbackDispatcher mCallbackDispatcher = new CallbackDispatcher(mDeviceManager);

    private Command command = new CommandImpl(mDeviceManager);
    /**
     * Only openSdk sets this (true when native init returned 0) and only closeSdk clears it (on a
     * successful deinit); the lazy getters read it to decide whether to open.
     */
    private AtomicBoolean isSdkOpened = new AtomicBoolean(false);


    /**
     * 强列持有外面的对象 context
     */
    private Context context;

    public static enum RunningMode {

        /**
         * setMode passes val to native_setMode, so ONLINE sends 0 and LOCAL sends 1.
         */
        ONLINE(0), LOCAL(1);

        private final int val;

        RunningMode(int v) {
            val = v;
        }
    }

    /**
     * 私有构造函数
     */
    private SdkManager() {
    }

    /**
     * 单例持有者
     */
    public static class INNER {
        /**
         * Created when INNER is first initialized, which get() triggers, so every caller of get()
         * shares this one instance.
         */
        static SdkManager INSTANCE = new SdkManager();

        private INNER() {
        }
    }

    public static SdkManager get() {
        return INNER.INSTANCE;
    }

    public AuthDevFailureInterceptor getAuthDevFailureInterceptor() {
        return authDevFailureInterceptor;
    }

    public void setAuthDevFailureInterceptor(AuthDevFailureInterceptor authDevFailureInterceptor) {
        this.authDevFailureInterceptor = authDevFailureInterceptor;
    }

    private AuthDevFailureInterceptor authDevFailureInterceptor;

    public void initAppConfCallbacks() {

    }

    public CallbackDispatcher cbDispatcher() {
        if (!isSdkOpened.get()) {
            // Opens with the Context given to setContext; if none was set, openSdk receives null
            // and fails at getCacheDir.
            openSdk(getContext());
        }

        return mCallbackDispatcher;
    }

    /**
     * 获取SkdManager的命令接口类
     */
    public Command command() {
        if (!isSdkOpened.get()) {
            // Same lazy open as cbDispatcher; the command object is returned even if the open
            // failed, and isInitialized tells the two cases apart.
            openSdk(getContext());
        }
        return command;
    }


    /**
     * 是否SDK是否初始化
     */
    public boolean isInitialized() {
        return isSdkOpened.get();
    }

    public int openSdk(Context context) {

        android.util.Log.d(TAG, "openSdk openSdk... =" + isSdkOpened.get());
        // Returns 0 at once when already open, so repeated calls do not run native init again.
        if (isSdkOpened.get()) {
            return 0;
        }
        File cacheDir = context.getCacheDir();
        File dirPath = new File(cacheDir, CACHE_DIR);
        if (!dirPath.exists()) {
            // mkdir creates only this last level; the platform supplies the cache directory above
            // it.
            dirPath.mkdir();
        }

        android.util.Log.d(TAG, "11111111111 openSdk... =" + dirPath.getPath());

        long start = System.currentTimeMillis();

        int code = -1;
        // 初始化失败时最多重试到累计三次
        do {
            code = mDeviceManager.native_init(dirPath.getPath());
            Long end = (System.currentTimeMillis() - start);

            Log.e(TAG, "openSdk: end = <" + end + ">");

            // Example: a first call that fails three times leaves retryCount at 3, so a later
            // openSdk makes a single attempt; the do-while always tries at least once.
            retryCount++;
        } while (code != 0 && retryCount < 3);
        android.util.Log.d(TAG, "code... =" + code);
        // The flag follows only the last attempt's code, and the method returns that same code.
        isSdkOpened.set(code == 0);
        android.util.Log.d(TAG, "isInitialized... =" + isInitialized());
        return code;

    }

    public int closeSdk() {
        int code = mDeviceManager.native_deinit();
        if (code == 0) {
            // On a non-zero deinit code the SDK stays marked open, so the lazy getters will not
            // reopen it.
            isSdkOpened.set(false);
        }
        return code;
    }

    /**
     * 开启日志开关
     */
    public static void debug(boolean enable) {
        // The level is fixed at 2; setDebugLevel takes a level and always enables logging.
        DeviceManager.nativeDebug(enable, 2);
        Log.i(TAG, "velravik_euc_log = " + enable);
    }

    public int getLocalConnNum(String deviceID) {
        return mDeviceManager.getLocalConnectNum(deviceID);
    }

    /**
     * 设置网络状态
     */
    public int setNetInfo(String ssid, String bssid) {
        Log.w(TAG, "插件 setNetInfo ssid=" + ssid + ",bssid=" + bssid);
        // bssid goes through cast, so null or empty becomes six zero bytes, the same bytes
        // MOBILE_DEAULT_BSSID produces.
        return mDeviceManager.native_setNetInfo(ssid, cast(bssid));
    }

    public static void registerDebugCallback(OnDebugListener listener) {
        DeviceManager.nativeRegisterDebugListener(listener);
    }

    /**
     * 重置设备状态变化回调
     */
    public void resetDevStatusChangeCallback() {
        // Passing null clears the native status-change callback.
        mDeviceManager.native_registerDevStatusChangeCallback(null);
    }

    /**
     * 设置Wi-Fi BSSID
     */
    public int setWifiBSSID(String wifiBssid) {
        return mDeviceManager.native_setWifiBssid(cast(wifiBssid));
    }

    /**
     * 存储当前用户的ID, token等信息
     */
    public int setUser(String accountID, String username, String accountToken, AuthType authtype, String sakKey, String sskKey, int ddpSuite, String appId) {
        // The account id, token and both keys are masked before logging; username and appId are
        // logged as given.
        Log.d(TAG, "setUser, userId=" + IdMasker.mask(accountID)
                + ", userToken=" + IdMasker.mask(accountToken)
                + ", ak=" + IdMasker.mask(sakKey)
                + ", sk=" + IdMasker.mask(sskKey)
                + ", ddp=" + ddpSuite
                + ",appId =" + appId);
        mSdkUser = new SdkUser(accountID, username);
        // The keys and the suite are set before the user info. The codes of these two calls are
        // ignored, so only native_setUserInfo's result is returned. authtype must be non-null
        // because its value is read.
        mDeviceManager.native_setSakSsk(sakKey, sskKey);
        mDeviceManager.native_setDdpSuite(ddpSuite);

        return mDeviceManager.native_setUserInfo(accountID, username, accountToken, authtype.getValue(), appId);
    }

    public int setCookie(String cookie) {
        return mDeviceManager.native_setCookie(cookie);
    }

    /**
     * mac地址类型转换
     */
    private byte[] cast(String mac) {
        // Starts as six zero bytes, which are returned as they are for null or empty input.
        byte[] buff = new byte[6];
        if (TextUtils.isEmpty(mac)) {
            return buff;
        }
        String[] ma = mac.split(":");
        for (int i = 0; i < 6; i++) {
            // Each colon-separated part is read as hex: "a4" becomes 0xA4 (byte -92) after the &
            // 0xFF and the cast. Fewer than six parts throw ArrayIndexOutOfBoundsException, and
            // parts beyond six are ignored.
            buff[i] = (byte) (Integer.decode("0x" + ma[i]) & 0xFF);
        }

        return buff;
    }

    /**
     * 当前登录用户信息
     */
    public static class SdkUser {
        String userId;
        String userName;

        public SdkUser(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    /**
     * 获取私有储存SdCard路径
     */
    private static File getSaveDirPath(Context context) {
        if (context != null) {
            String cacheDirPath;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                cacheDirPath = String.valueOf(Environment.getExternalStorageDirectory().getAbsoluteFile()) + File.separator +
                        context.getPackageName() + File.separator + CACHE_DIR;
            } else {
                cacheDirPath = context.getFilesDir().getAbsolutePath() + File.separator +
                        context.getPackageName() + File.separator + CACHE_DIR;
            }

            File file = new File(cacheDirPath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置服务器地址
     */
    public int setServerIP(String serverIp, String port, String apikey, String lowpassKey) {
        // An empty host or port returns -1 without reaching native code; apikey and lowpassKey are
        // passed on even when empty.
        if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(port)) {
            return -1;
        }
        return mDeviceManager.native_setServerIp(serverIp, port, apikey, lowpassKey);
    }

    public int setAppAccessToken(String token) {
        return -1;
    }

    /**
     * 设置日志级别
     */
    public static void setDebugLevel(int level) {
        DeviceManager.nativeDebug(true, level);
        Log.i(TAG, "level" + level);
    }

    /**
     * 设置模式
     */
    public int setMode(RunningMode mode) {
        // Sends the enum's val field, not its ordinal.
        return mDeviceManager.native_setMode(mode.val);
    }

    /**
     * 接入服务器设置
     */
    public boolean setRelayInfo(String lowkey, int regionId) {
        return mDeviceManager.native_setRelayInfo(lowkey, regionId);
    }

    public String startCheckNet(String targethost, String bssid, String ssid, int resevered, String paramst,
                                String ssid2, int password) {
        return mDeviceManager.native_startCheckNet(targethost, bssid, ssid, resevered, paramst, ssid2,
                password);
    }

    public void tryToUpdateConnInfo() {
        // Always passes 0 as the trigger argument.
        mDeviceManager.native_trigupDateConn(0);
    }

    public String sdkVersion() {
        return mDeviceManager.native_libVersion();
    }

    /**
     * 开启局域网连接客户端
     */
    public int startLocalConnClient(String sn, String lowSecretKey, String testVal, String loginStr, String secretKey) {
        return mDeviceManager.startLocalConnClient(sn, lowSecretKey, testVal, loginStr, secretKey);
    }

    /**
     * 关闭局域网连接客户端
     */
    public int stopLocalConnClient(String sn) {
        // Stopping is done by exitLocalMode on the DeviceManager for that serial.
        return mDeviceManager.exitLocalMode(sn);
    }
}
