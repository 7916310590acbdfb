/* Stand-in for JPush's message receiver base class (not served on Maven Central): the JPush service
 * broadcasts registration ids, custom messages and notification events; each goes to its callback. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.endsWith("REGISTRATION")) {
            onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
        } else if (action.endsWith("MESSAGE_RECEIVED")) {
            CustomMessage m = new CustomMessage();
            m.messageId = intent.getStringExtra("cn.jpush.android.MSG_ID");
            m.message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            m.title = intent.getStringExtra("cn.jpush.android.TITLE");
            m.extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            onMessage(context, m);
        } else if (action.endsWith("NOTIFICATION_RECEIVED") || action.endsWith("NOTIFICATION_OPENED")) {
            NotificationMessage n = new NotificationMessage();
            n.msgId = intent.getStringExtra("cn.jpush.android.MSG_ID");
            n.notificationId = intent.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0);
            n.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            n.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
            n.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
            if (action.endsWith("OPENED")) onNotifyMessageOpened(context, n);
            else onNotifyMessageArrived(context, n);
        }
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
