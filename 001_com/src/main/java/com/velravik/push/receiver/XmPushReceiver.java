/*
 * Receives Xiaomi push SDK callbacks and turns each one into an Intent used only as an extras bag,
 * handed straight to the attached PushWatcher instead of being broadcast. Every Intent carries
 * push_platform XiaoMi, a push_type, the SDK message under msg, and a method string.
 * PushUtils3th.dealWatcherReceiverMsg later dispatches on these extras.
 */
package com.velravik.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;
import com.velravik.push.listener.IWatcher;
import com.velravik.push.listener.PushWatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import okhttp3.OkHttpClient;

/**
 * 带有 第三方推送的 推送接收者
 */
public class XmPushReceiver extends PushMessageReceiver implements IWatcher {

    final OkHttpClient client = new OkHttpClient();

    private static final String TAG = XmPushReceiver.class.getSimpleName();

    private String mRegId;
    private String mTopic;
    private String mAlias;

    protected PushWatcher mWatcher;

    /**
     * The static watcher is read once, at construction; if it is null then, notifyReceived drops
     * every callback this instance gets.
     */
    public XmPushReceiver() {
        attachWatcher(PushDog.staticWatcher);
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(TAG, "onReceivePassThroughMessage " + message);
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.XiaoMi);
        intent.putExtra("push_type", PushType.PASS_BY);
        intent.putExtra("msg", message);
        // dealWatcherReceiverMsg matches this exact string to pass the content on to handleNewMsg;
        // the clicked and arrived callbacks use method names it does not route.
        intent.putExtra("method", "onReceivePassThroughMessage");
        notifyReceived(context, intent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i(TAG, "onNotificationMessageClicked " + message);
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.XiaoMi);
        intent.putExtra("push_type", PushType.SYS_NOTIFYCATION);
        intent.putExtra("msg", message);
        intent.putExtra("method", "onNotificationMessageClicked");
        notifyReceived(context, intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.i(TAG, "onNotificationMessageArrived " + message);
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.XiaoMi);
        intent.putExtra("push_type", PushType.SYS_NOTIFYCATION);
        intent.putExtra("msg", message);
        intent.putExtra("method", "onNotificationMessageArrived");
        notifyReceived(context, intent);
    }

    /**
     * Delivery is a direct synchronous call, so the watcher runs on the same thread as the SDK
     * callback.
     */
    private void notifyReceived(Context context, Intent intent) {
        if (mWatcher != null) {
            Log.d(TAG, "notifyReceived onReceive " + intent);
            mWatcher.onReceive(intent);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onCommandResult PASS_BY " + message);
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.XiaoMi);
        // Command results are tagged PASS_BY with method onCommandResult, a value
        // dealWatcherReceiverMsg does not act on for XiaoMi.
        intent.putExtra("push_type", PushType.PASS_BY);
        intent.putExtra("msg", message);
        intent.putExtra("method", "onCommandResult");
        notifyReceived(context, intent);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult " + message);
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.XiaoMi);
        intent.putExtra("push_type", PushType.PASS_BY);
        intent.putExtra("msg", message);
        // The method is the METHOD_ON_TOKEN marker, not the callback name, which routes it to
        // handleXmRegisterResult; the token is taken there from the first command argument.
        intent.putExtra("method", "METHOD_ON_TOKEN");
        notifyReceived(context, intent);
    }


    @Override
    public void attachWatcher(PushWatcher watcher) {
        mWatcher = watcher;
    }

}
