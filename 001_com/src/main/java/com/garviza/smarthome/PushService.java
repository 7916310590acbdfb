/*
 * Android service that forwards both binding and each start command to the onServiceCreate method
 * of the GTServiceManager singleton. onBind returns null, so a bound client gets no binder.
 */
package com.garviza.smarthome;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        GTServiceManager.getInstance().onServiceCreate(this, intent);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GTServiceManager.getInstance().onServiceCreate(this, intent);
        //被杀死后不再启动
        return START_NOT_STICKY;
    }
}
