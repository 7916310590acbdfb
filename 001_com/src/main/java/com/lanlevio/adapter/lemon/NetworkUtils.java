/*
 * Static network checks built on Android's ConnectivityManager. refreshConnectedState reads the
 * active network through the application context held in BaseApplication.mContext. It stores the
 * result in the static connected flag, which stays false until the first refresh.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.zendanor.video.base.context.BaseApplication;

/**
 * This class provides functionality for checking connections.
 */
public class NetworkUtils {

    public static boolean connected;

    @SuppressWarnings({"MissingPermission"})
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns null when the service is unavailable, and refreshConnectedState treats that the
        // same as having no connected network.
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }

        return null;
    }

    /** The kind of network now in use (wifi, mobile, none...). */
    public static NetType getNetType(Context context) {
        return NetUtil.getNetType(context);
    }

    /**
     * Refreshes the connection status.
     */
    @SuppressWarnings({"MissingPermission", "BooleanMethodIsAlwaysInverted"})
    public static boolean refreshConnectedState() {
        Context context = BaseApplication.mContext;
        NetworkInfo activeInfo = getActiveNetworkInfo(context);
        connected = activeInfo != null && activeInfo.isConnected();

        return connected;
    }

}
