/*
 * Registers the push channels chosen through its Builder. For the Velravik platform, register
 * listens for two local broadcast actions with a DanaPushReceiver, registers the terminal with the
 * native push layer and starts the push service. For FCM it requests a token; otherwise it calls
 * registerThirdPushType, which is empty here and can be overridden by subclasses. unregister
 * removes the receiver and drops the builder and the shared watcher, so register must not be
 * called afterwards.
 */
package com.velravik.push;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.velravik.push.listener.PushWatcher;
import com.velravik.push.receiver.DanaPushReceiver;
import com.velravik.push.receiver.FirebaseMessageService;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Push组件默认的门卫
 */
public class PushDogDef extends PushDog {

    private static final String TAG = "PushDogDef";

    protected Builder mBuilder;

    public PushDogDef(Builder builder) {
        this.mBuilder = builder;
        // This replaces the static watcher, so the most recently built instance decides where
        // messages go for all instances.
        mUserWatcher = builder.mWatcher;
    }

    @Override
    public void register() {

        Log.d(TAG, "on register");

        Map<PushPlatform, Push> supportedPush = mBuilder.getSupportedPush();

        if (supportedPush.containsKey(PushPlatform.Velravik)) {
            android.util.Log.d(TAG, "推送关键日志=======》 Velravik 渠道开始实例化 ");
            danaPushReceiver = new DanaPushReceiver();
            IntentFilter filter = new IntentFilter();
            //iOT推送消息
            filter.addAction("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG");
            //im推送消息
            filter.addAction("com.fenravio.video.sdk.intent.ACTION_SYS_MSG");
            LocalBroadcastManager.getInstance(mBuilder.getContext().getApplicationContext())
                    .registerReceiver(danaPushReceiver, filter);
            DanaPermission danaPermission = DanaPermission.getInstance();
            DanaPush.registerTerminal(danaPermission.getAppType(), danaPermission.getApiType());
            // This uses the Velravik SDK context rather than the builder's, so the SDK must already
            // be set up.
            DanaPushService.startService(Velravik.get().getBuilder().getContext());
        }

        // The third-party hook runs only when FCM is absent, whether or not Velravik was
        // registered.
        if (supportedPush.containsKey(PushPlatform.FCM)) {
            android.util.Log.d(TAG, "推送关键日志=======》 fcm 渠道开始实例化 ");
            FirebaseMessageService.getToken();
        } else {
            registerThirdPushType();
        }
    }

    public void registerThirdPushType() {

    }

    @Override
    public void unregister() {
        // The receiver exists only if register set up the Velravik channel.
        if (danaPushReceiver != null) {
            LocalBroadcastManager.getInstance(mBuilder.getContext().getApplicationContext())
                    .unregisterReceiver(danaPushReceiver);
        }
        danaPushReceiver = null;
        mBuilder = null;
        mUserWatcher = null;
    }

    //接收Danale推送消息的本地广播
    private DanaPushReceiver danaPushReceiver;

    public static class Builder {
        private Context mCtx;
        private Map<PushPlatform, Push> mSupportedPush;

        protected PushWatcher mWatcher; //默认不填写

        public Builder(Context ctx) {
            // Keeps the application context rather than the context that was passed in.
            mCtx = ctx.getApplicationContext();
            mSupportedPush = new HashMap<>();
        }

        public Builder push(Push push) {
            // The map is keyed by platform, so a second Push for the same platform replaces the
            // first.
            mSupportedPush.put(push.getPushPlatform(), push);
            return this;
        }

        public Builder watcher(PushWatcher watcher) {
            this.mWatcher = watcher;
            return this;
        }


        public Context getContext() {
            return mCtx;
        }

        protected Map<PushPlatform, Push> getSupportedPush() {
            // A read-only view that still reflects later push() calls.
            return Collections.unmodifiableMap(mSupportedPush);
        }
    }

}
