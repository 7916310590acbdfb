package com.garviza.app.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;

public class PluginReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN_ERROR = "token_error";
    public static final String ACTION_REFRESH = "refresh";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("PluginReceiver", "receive plugin msg0 " + intent.getAction());
        String action = intent.getAction();
        // Brings the open home screen back with extra "refresh" set to 2 (onNewIntent reloads its list).
        // NEW_TASK is required because a receiver context is not an activity; alone it would only bring
        // the task forward (home as its root gets no new intent) or put a second home on top.
        if (ACTION_REFRESH.equals(action)) {
            Intent intent1 = new Intent(context, AppHomeActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.putExtra("refresh", 2);
            context.startActivity(intent1);

        } else if (ACTION_TOKEN_ERROR.equals(action)) {
            // The platform code defaults to 0 when absent and is passed on unchanged.
            int platformCode = intent.getIntExtra("platformCode", 0);
            ForceLogoutUtil.sentForceLogoutBroadcast(platformCode);
        }
    }

    public PluginReceiver(String s) {}
}
