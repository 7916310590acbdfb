/*
 * Shows or hides the hosting activity's network-disconnected snackbar when one of two custom
 * broadcast actions arrives, forwarding each to the activity handed in through the constructor.
 */
package com.garviza.app.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.app.base.BaseAppActivity;

public class AppNetworkStateBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_NETWORK_DISCONNECTED = "com.velravik.video.network_disconnected";

    /**
     * Checked for null in onReceive, so setting it to null turns later broadcasts into no-ops.
     */
    public BaseAppActivity activity;

    public AppNetworkStateBroadCastReceiver(BaseAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action, or arriving with no activity, are dropped, so the equals
        // calls below never run on null.
        if (intent.getAction() == null || activity == null) {
            return;
        }
        if (intent.getAction().equals(ACTION_NETWORK_DISCONNECTED)) {
            activity.showNetworkDisconnectedSnackbar();
        } else if (intent.getAction().equals("com.velravik.video.network_recover")) {
            activity.hideNetworkDisconnectedSnackbar();
        }

    }
}
