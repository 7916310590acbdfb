/*
 * Started service that forwards push data to the GT assist MessageManger. A non-empty token extra
 * is queued as a token message; otherwise an fcm_payload extra causes the actions extra to be
 * queued, tagged with source FCM_. Any throwable raised while doing so is caught and logged, and
 * binding is not offered.
 */
package com.velravik.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.igexin.assist.MessageBean;
import com.igexin.assist.action.MessageManger;

public class GTRegisterTokenService extends Service {

    public static final String TAG = "GTRegisterTokenService";

    public static final String PAYLOAD_KEY = "GT";


    public GTRegisterTokenService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // The token branch wins when both extras are present; fcm_payload only acts as a presence
        // flag, and its value is never read.
        if (intent.hasExtra("token")) {
            Log.i(TAG, "onStartCommand: 汇报厂商token");
            try {
                String TOKEN = intent.getStringExtra("token");
                if (!TextUtils.isEmpty(TOKEN)) {
                    Log.i(TAG, "TOKEN = " + TOKEN);
                    MessageBean bean = new MessageBean(getApplicationContext(), "token", TOKEN);
                    MessageManger.getInstance().addMessage(bean);
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        } else if (intent.hasExtra("fcm_payload")) {
            try {
                String actions = intent.getStringExtra("actions");
                if (!TextUtils.isEmpty(actions)) {
                    MessageBean bean = new MessageBean(getApplicationContext(), "actions", actions);
                    bean.setMessageSource("FCM_");
                    MessageManger.getInstance().addMessage(bean);
                }
            } catch (Throwable e) {
                Log.d(TAG, e.getMessage());
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
