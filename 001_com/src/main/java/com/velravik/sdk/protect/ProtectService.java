/*
 * Keeps a started, unbound service running and polls whether the app is in the foreground.
 * onCreate schedules a repeating elapsed-time wakeup alarm whose PendingIntent restarts this
 * service with the check extra set. Each such start runs checkAppBackgroundStatus, which adds up
 * background time in INTERVAL steps and resets it on foreground. onDestroy cancels the alarm, and
 * START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed.
 */
package com.velravik.sdk.protect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppVersionUtil;

public class ProtectService extends Service {

    private static final String TAG = "ProtectService";

    private static final String ACTION_PROTECT_CHECK = "action_push_check";
    /**
     * Alarm period in milliseconds. It is also the amount added to backgroundTime on each check
     * made while the app is in the background.
     */
    private static final long INTERVAL = 2000;

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private PowerManager.WakeLock wakeLock;
    /**
     * Accumulated background time in milliseconds. It is reset to 0 whenever a check finds the app
     * in the foreground.
     */
    private long backgroundTime;

    public static void startService(Context context) {
        Intent intent = new Intent(context, ProtectService.class);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startProtectCheckAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProtectCheckAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent){
            Log.d(TAG, "onStartCommand intent");
        }
        // Only alarm-delivered intents carry this extra, so a plain startService call or a sticky
        // restart with a null intent does not run a check.
        if (null != intent && intent.getBooleanExtra(ACTION_PROTECT_CHECK, false)) {
            checkAppBackgroundStatus();
        }

        return START_STICKY_COMPATIBILITY;
    }

    private void checkAppBackgroundStatus() {
        if (!AppVersionUtil.isAppInForeground(this)){
            // For example, three background checks in a row give 2000, 4000 and then 6000.
            backgroundTime += INTERVAL;
            Log.d(TAG, "in background time = " + backgroundTime);
            if (backgroundTime > 20) {
                Log.d(TAG, "close all background");
            }

        }else{
            backgroundTime = 0;
            Log.d(TAG, "in Foreground");
        }
    }

    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this
                    .getClass().getName());
            wakeLock.acquire();
        }
    }

    // Schedules a repeating alarm that restarts this service with the check flag set
    private void startProtectCheckAlarm() {
        Intent i = new Intent(this, ProtectService.class);
        i.putExtra(ACTION_PROTECT_CHECK, true);
        pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancelling first drops any alarm already set for an equal PendingIntent, so recreating
        // the service does not stack two schedules.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }


    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Nulls both fields after cancelling, so a second call does nothing.
     */
    private void stopProtectCheckAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

}
