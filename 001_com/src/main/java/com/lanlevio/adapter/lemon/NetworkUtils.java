package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class provides functionality for checking connections.
 */
public class NetworkUtils {

    public static boolean connected;

    @SuppressWarnings({"MissingPermission"})
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }

        return null;
    }

    /**
     * Refreshes the connection status.
     */
    @SuppressWarnings({"MissingPermission", "BooleanMethodIsAlwaysInverted"})
    public static boolean refreshConnectedState() {
        Context context = ActionHandler.getContext();
        NetworkInfo activeInfo = getActiveNetworkInfo(context);
        connected = activeInfo != null && activeInfo.isConnected();

        return connected;
    }

}
