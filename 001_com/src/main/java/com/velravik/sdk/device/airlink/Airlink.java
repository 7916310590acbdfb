/*
 * Wraps a native Airlink engine behind one shared instance and tracks whether the native side has
 * been started. prepare() calls autoStart() until a call succeeds, and stop() calls autoStop()
 * only after a successful start. start() and setInterval() go straight to native calls without
 * checking that state.
 */
package com.velravik.sdk.device.airlink;

public class Airlink {
    private static Airlink mInstance;

    private Airlink() {
    }

    public static Airlink getInstance() {
        if (mInstance == null) {
            synchronized (Airlink.class) {
                if (mInstance == null) {
                    mInstance = new Airlink();
                }
            }
        }
        return mInstance;
    }

    private boolean isPrepared = false;

    public boolean prepare() {
        if (isPrepared()) {
            return true;
        }
        // The flag takes the native result, so a failed start leaves it false and the next
        // prepare() tries again.
        setPrepared(autoStart());
        return isPrepared();
    }

    public boolean stop() {
        if (isPrepared()) {
            boolean ret = autoStop();
            // The instance stays prepared if autoStop() fails, so stop() can be called again.
            setPrepared(!ret);
            return ret;
        }
        return false;
    }

    public boolean isPrepared() {

        return isPrepared;
    }

    private void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    private native boolean setSendInterval(long time);

    public void setInterval(long time) {
        setSendInterval(time);
    }

    private native boolean autoStop();

    private native boolean autoStart();

    private native boolean autoSetWifiInfo(byte[] wifiInfoBytes);

    public native boolean setWifiInfoEncode(String ssid, String bssid, String pwd, String random, WifiSerialInfo wifiSerialInfo);

    public boolean start(byte[] wifiInfoBytes) {
        return autoSetWifiInfo(wifiInfoBytes);
    }
}
