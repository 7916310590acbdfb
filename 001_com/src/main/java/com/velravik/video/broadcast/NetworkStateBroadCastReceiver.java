/*
 * Receives broadcasts and toggles a network-disconnected snackbar on the activity given at
 * construction: the disconnected action shows it and the recover action hides it. Intents without
 * an action, a receiver built with a null activity, and any other action are all ignored.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.video.base.context.BaseMVPActivity;

public class NetworkStateBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_NETWORK_DISCONNECTED = "com.velravik.video.network_disconnected";
    private BaseMVPActivity mActivity;

    public NetworkStateBroadCastReceiver(BaseMVPActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || mActivity == null) {
            return;
        }

        if (intent.getAction().equals(ACTION_NETWORK_DISCONNECTED)) {
            mActivity.showNetworkDisconnectedSnackbar();
        } else if (intent.getAction().equals("com.velravik.video.network_recover")) {
            mActivity.hideNetworkDisconnectedSnackbar();
        }
    }
}
