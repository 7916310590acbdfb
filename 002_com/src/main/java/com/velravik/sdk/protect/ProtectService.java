/*
 * Runs a started service that, from onCreate until onDestroy, keeps a repeating wakeup alarm aimed
 * back at itself every two seconds. Each alarm delivers a start intent carrying a boolean extra,
 * and onStartCommand sends only those flagged intents on to the background status check. The alarm
 * manager and pending intent are kept in fields so that onDestroy can cancel the same alarm.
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

import com.garviza.foundation.logger.Log;

public class ProtectService extends Service {
	private static final String TAG = ProtectService.class.getSimpleName();
	/**
	 * Used as a boolean extra key, not as an intent action; the alarm intent sets it to true so
	 * onStartCommand can tell alarm deliveries from plain starts.
	 */
	private static final String ACTION_PROTECT_CHECK = "action_push_check";
	/**
	 * Two seconds in milliseconds, used both as the first delay and as the repeat period of the
	 * alarm.
	 */
	private static final long INTERVAL = 2 * 1000;

	private PowerManager.WakeLock wakeLock;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private long backgroundTime;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void startService(Context context) {
		Intent intent = new Intent(context, ProtectService.class);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startProtectCheckAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			Log.d(TAG, "onStartCommand intent");
		}

		if (intent != null && intent.getBooleanExtra(ACTION_PROTECT_CHECK, false)) {
			checkAppBackgroundStatus();
		}
		// If the process is killed the system may recreate the service, and the intent can then be
		// null, which the null checks above allow for.
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopProtectCheckAlarm();
	}

	private void startProtectCheckAlarm() {
		Intent intent = new Intent(this, ProtectService.class);
		intent.putExtra(ACTION_PROTECT_CHECK, true);
		pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Cancelling first means a repeated onCreate replaces the earlier alarm instead of adding
		// a second one; the same component and request code 0 make the PendingIntent match.
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
	}

	private void stopProtectCheckAlarm() {
		// Checking both fields makes a second call, or a call before the alarm was set, do
		// nothing.
		if (alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
			pendingIntent = null;
		}
	}

	private void checkAppBackgroundStatus() {
	}

	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}
	}
}
