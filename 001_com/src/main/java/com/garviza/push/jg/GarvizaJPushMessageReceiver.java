/*
 * Receives JPush SDK callbacks for this app. Every override calls the superclass first and then
 * logs the event. Only custom messages and registration do more: message text goes to
 * PushMsgHelper tagged as JG, and the registration ID is bound through the PushService singleton.
 * Notification arrival and opening are only logged.
 */
package com.garviza.push.jg;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garviza.foundation.logger.Log;
import com.garviza.push.beans.PushPlatform;
import com.lanlevio.adapter.lemon.PushMsgHelper;
import com.lanlevio.adapter.lemon.PushService;

public class GarvizaJPushMessageReceiver extends JPushMessageReceiver {

    public static final String TAG = "PushJG";

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Log.d(TAG, "推送关键日志=======》 jg onCommandResult: " + cmdMessage.toString());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d(TAG, "推送关键日志=======》 jg custom message: " + customMessage.toString());
        // Passes the raw message body with both flags true. In this file's sibling receiver, the
        // first flag is true for pass-through messages and false for notification arrivals.
        PushMsgHelper.dealPushMsg(context, PushPlatform.JG, true, true, customMessage.message);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.d(TAG, "推送关键日志=======》 jg onNotifyMessageArrived: " + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.d(TAG, "推送关键日志=======》 jg click open message: " + notificationMessage.toString());
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.d(TAG, "推送关键日志=======》 jg onRegister: " + s);
        // Whatever ID the SDK reports is bound under JG with no check for null or empty.
        PushService.getInstance().bindPlatform(PushPlatform.JG, s);
    }
}
