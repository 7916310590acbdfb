/*
 * Tags each incoming broadcast as a pass-by push, makes sure it names a push platform, and hands
 * the same intent to the shared PushDog watcher.
 */
package com.velravik.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;

public class DanaPushReceiver extends BroadcastReceiver {
    private final static String TAG = DanaPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive push_platform=" + intent.getSerializableExtra("push_platform"));
        // This overwrites any push_type the sender put on the intent, so every broadcast reaching
        // this receiver is treated as pass-by.
        intent.putExtra("push_type", PushType.PASS_BY);
        // Defaults to Velravik only when the sender set no platform, so an explicit platform is
        // kept.
        if (intent.getSerializableExtra("push_platform") == null) {
            intent.putExtra("push_platform", PushPlatform.Velravik);
        }
        PushDog.staticWatcher.onReceive(intent);
    }
}
