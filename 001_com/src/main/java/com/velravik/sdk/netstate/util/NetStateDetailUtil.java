package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.utils.ContextUtil;

/**
 * Details of the current network and the one before it, kept in NetChangeManager.
 */
public class NetStateDetailUtil {

    private static final String MOBILE_NET_ID = "mobile";

    public static void initBaseNetInfo() {
        BaseNetInfo info = getCurrentNetInfo();
        NetChangeManager.getSingleInstance().setCurrNetInfo(info);
        NetChangeManager.getSingleInstance().setPreNetInfo(info);
    }

    public static BaseNetInfo getCurrentNetInfo() {
        NetType type = NetStateBaseUtil.getNetType();
        if (type == NetType.WIFI) {
            return getCurrentWifiInfo();
        }
        BaseNetInfo info = getCurrentMobileInfo();
        info.setType(type);
        return info;
    }

    public static WifiNetInfo getCurrentWifiInfo() {
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return new WifiNetInfo("", "", -1);
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null) {
            return new WifiNetInfo("", "", -1);
        }
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return new WifiNetInfo(ssid, info.getBSSID(), info.getNetworkId());
    }

    /**
     * Same as getCurrentWifiInfo(); the tag names the caller and refresh is accepted for callers
     * that ask for a fresh read, which every call already is.
     */
    public static WifiNetInfo getCurrentWifiInfo(String tag, boolean refresh) {
        return getCurrentWifiInfo();
    }

    public static BaseNetInfo getCurrentMobileInfo() {
        BaseNetInfo info = new BaseNetInfo();
        info.setType(NetType.MOBILE);
        return info;
    }

    public static String getSSID() {
        return getCurrentWifiInfo().getSsid();
    }

    /**
     * Key of the current network for per-network caches: the Wi-Fi SSID, or "mobile".
     */
    public static String getCurrentNetId() {
        NetType type = NetStateBaseUtil.getNetType();
        if (type == NetType.WIFI) {
            return getSSID();
        }
        return type == NetType.MOBILE ? MOBILE_NET_ID : "";
    }

    public static BaseNetInfo getPreNetInfo() {
        BaseNetInfo info = NetChangeManager.getSingleInstance().getPreNetInfo();
        return info != null ? info : new BaseNetInfo();
    }

    public static void savePreNetInfo(BaseNetInfo info) {
        NetChangeManager.getSingleInstance().setPreNetInfo(info);
    }

    public static void saveCurrentNetInfo(BaseNetInfo info) {
        NetChangeManager.getSingleInstance().setCurrNetInfo(info);
    }
}
