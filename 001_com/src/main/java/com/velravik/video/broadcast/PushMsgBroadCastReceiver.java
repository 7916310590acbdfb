/*
 * Turns alarm and system push broadcasts into notifications by reading the serialized message from
 * EXTRA_MSG and passing it to NotificationManager. After any non-null intent, whether or not its
 * action matched, it sends an INTENT_NEW_MSG broadcast so other parts of the app can refresh.
 */
package com.velravik.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.video.notifycation.NotificationManager;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMsgBroadCastReceiver";

    public static final String INTENT_ACTION_ALARM_MSG = "com.fenravio.video.sdk.intent.ACTION_ALARM_MSG_2";

    public static final String INTENT_ACTION_SYS_MSG = "com.fenravio.video.sdk.intent.ACTION_SYS_MSG_2";

    /**
     * Action of the follow-up broadcast, which carries no extras.
     */
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";

    public static final String EXTRA_MSG = "extra_msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
            // A missing extra yields null, which is passed on as is; an extra of another
            // Serializable type fails the cast.
            PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);
            Log.d(TAG, "INTENT_ACTION_ALARM_MSG msg:" + msg);
            NotificationManager.getInstance().notifyAlarmMsg(msg);
        } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
            SdkBaseSysMsg msg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
            Log.d(TAG, "INTENT_ACTION_SYS_MSG msg:" + msg);
            NotificationManager.getInstance().notifySysMsg(msg);
        }

        // Runs for every non-null intent, including actions that neither branch matched.
        notifyNewMsg(context);
    }

    private void notifyNewMsg(Context context) {
        Intent intent = new Intent();
        intent.setAction(INTENT_NEW_MSG);
        context.sendBroadcast(intent);
    }

}
