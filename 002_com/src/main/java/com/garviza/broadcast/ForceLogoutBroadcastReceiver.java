/*
 * Handles force-logout and token-expired broadcasts. It clears the doorbell activity stack and
 * rebroadcasts the event as a token_error intent that carries the original extras.
 */
package com.garviza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.belvilix.util.DoorBellActivityStack;

public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ForceLogoutBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, is ignored before the stack is touched.
        if (intent == null || (!"com.velravik.video.force_logout".equals(intent.getAction()) && !"com.velravik.video.token.expired".equals(intent.getAction()))) {
            return;
        }

        Log.e(TAG, "receive logout broadcast");

        DoorBellActivityStack.clearAll();
        Intent tokenErrorIntent = new Intent("token_error");
        // Copies the incoming extras so that token_error listeners see the same data.
        tokenErrorIntent.putExtras(intent);
        context.sendBroadcast(tokenErrorIntent);
    }
}
