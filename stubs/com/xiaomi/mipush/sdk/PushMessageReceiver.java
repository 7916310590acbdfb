/* Stand-in for the Xiaomi push SDK's receiver base class (not served on Maven Central): the push
 * service's broadcasts carry the message (key "message") or command result (key "command") and
 * are passed to the matching callback. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object msg = intent.getSerializableExtra("message");
        Object cmd = intent.getSerializableExtra("command");
        String type = intent.getStringExtra("type");
        if (msg instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) msg;
            if ("clicked".equals(type)) onNotificationMessageClicked(context, m);
            else if ("arrived".equals(type)) onNotificationMessageArrived(context, m);
            else onReceivePassThroughMessage(context, m);
        } else if (cmd instanceof MiPushCommandMessage) {
            MiPushCommandMessage c = (MiPushCommandMessage) cmd;
            onCommandResult(context, c);
            if (MiPushClient.COMMAND_REGISTER.equals(c.getCommand())) onReceiveRegisterResult(context, c);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
