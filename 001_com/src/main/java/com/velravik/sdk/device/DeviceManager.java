/*
 * Declares the JNI entry points of the device SDK: initialization and configuration, local
 * connection and search, data and status callback registration, and firmware upgrade control.
 * Apart from the two upgrade listener helpers at the end, every method is native. Each native
 * method needs its library loaded before the first call, or Java throws UnsatisfiedLinkError. The
 * dispatcher classes take a DeviceManager and install their single native callback through its
 * register methods, then fan events out on the Java side.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.velravik.sdk.device.bean.EucAppConf;
import com.velravik.sdk.device.callback.AppConfCallback;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback;
import com.velravik.sdk.device.callback.OnVideoAutoStartCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

public class DeviceManager {
    /**
     * Static, so debug output can be set without a DeviceManager instance; the debug listener
     * below is static too.
     */
    public static native void nativeDebug(boolean enable, int level);

    public static native void nativeRegisterDebugListener(OnDebugListener onDebugListener);

    public native int startLocalConnClient(String host, String clientVer, String subVer,
                                           String token, String did);

    public native int exitLocalMode(String did);

    public native int getLocalConnectNum(String appver);

    public native int native_init(String ver);

    public native int native_deinit();

    public native int native_setCookie(String caCert);

    public native String native_libVersion();

    /**
     * ConnectionDispatcher calls this once in its constructor, with a callback whose int result
     * comes from the registered per-device callback, or -1.
     */
    public native void native_registerConnCallback(OnConnectionStatusCallback callback);

    public native int native_setSakSsk(String lsk, String nsk);

    /**
     * Takes the BSSID as raw bytes rather than as a string.
     */
    public native int native_setWifiBssid(byte[] bssid);

    public native int native_setDdpSuite(int mode);

    public native int native_setMode(int mode);

    public native int native_setServerIp(String upassIp, String upassDomain, String reportIp,
                                         String reportDomain);

    public native int native_setUserInfo(String ver, String agent, String did, int port,
                                         String appkey);

    public native int native_setNetInfo(String did, byte[] info);

    public native void native_registerAudioDataCallback(OnAudioDataCallback audioDataCallback);

    public native void native_registerVideoDataCallback(OnVideoDataCallback videoDataCallback);

    /**
     * Reuses OnVideoDataCallback as its callback type, the same type as
     * native_registerVideoDataCallback.
     */
    public native void native_registerSyncDataCallback(OnVideoDataCallback syncDataCallback);

    /**
     * ExtendDispatcher registers its forwarding callback here in its constructor.
     */
    public native void native_registerExtendDataCallback(OnExtendDataCallback extendDataCallback);

    public native void native_trigupDateConn(int conn_type);

    /**
     * Unlike most setters here, this one returns a boolean instead of an int.
     */
    public native boolean native_setRelayInfo(String did, int relay);

    public native void native_registerAutoStartVideoCallback(
            OnVideoAutoStartCallback autoStartCallback);

    public native String native_startCheckNet(String deviceId, String orgToken, String appkey,
                                              int alarm, String did, String user, int time_out);

    public native int native_startLocalSearch();

    public native int native_stopLocalSearch();

    public native void native_registerLocalSearchCallback(OnLocalSearchCallback localSearchCallback);

    /**
     * Returns an Upgrade object from native code for the given device, URL, type and version.
     */
    public native Upgrade native_upgradeCreate(String deviceId, String url, UpgradeType upgradeType,
                                               String version);


    public native void native_registerUpgradeStatusCallback(OnUpgradeFailedListener
                                                                callback);

    public native void native_registerUpgradeProgressCallback(OnProgressListener
                                                                  callback);

    /**
     * The upgrade control calls below each take the native handle as a long; native_confirmUpgrade
     * also takes the Upgrade object.
     */
    public native int  native_startUpgrade(long nativeHandle);
    public native int native_confirmUpgrade(long nativeHandle,Upgrade upgrade);
    public native int native_pauseUpgrade(long nativeHandle);
    public native int native_restoreUpgrade(long nativeHandle);
    public native int native_cancelUpgrade(long nativeHandle);
    /**
     * Returns nothing, unlike the other handle calls, which return int.
     */
    public native void native_destroyUpgrade(long nativeHandle);

    public native void native_registerPTZAngleCallback(OnPTZAngleChangeCallback callback);

    /**
     * DeviceStatusDispatcher passes its shared inner callback here, or null when its callback is
     * cleared.
     */
    public native void native_registerDevStatusChangeCallback(OnDevStatusChangeCallback callback);

    /**
     * nInitAppConfDetail and nUpdateDnsInfo both take an EucAppConf, while nUnInitAppConfDetail
     * takes no arguments.
     */
    public native int nInitAppConfDetail(EucAppConf model);

    public native int nUnInitAppConfDetail();

    public native int nUpdateDnsInfo(EucAppConf model);

    public native int nSetAppConfCallback(AppConfCallback callback);

    public native int nSetAppAccessToken(String token);

    private NativeOnUpgradeStatusCallback mUpgradeFailedCallback;
    private ArrayMap<Long/*nativePtr*/, OnUpgradeFailedListener> mUpgradeFailedCache;

    private NativeOnUpgradeStatusCallback mUpgradeStatusCallback;

    private NativeOnUpgradeProgressCallback mUpgradeProgressCallback;
    private ArrayMap<Long/*nativePtr*/, OnProgressListener> mUpgradeProgressCache;

    /**
     * Passes the listener as-is to native_registerUpgradeStatusCallback, the status registration
     * method.
     */
    public void registerUpgradeFailedListener(OnUpgradeFailedListener listener) {
        native_registerUpgradeStatusCallback(listener);
    }

    /**
     * Passes the listener as-is to native_registerUpgradeProgressCallback.
     */
    public void registerUpgradeProgressListener(OnProgressListener listener) {
        native_registerUpgradeProgressCallback(listener);
    }

}
