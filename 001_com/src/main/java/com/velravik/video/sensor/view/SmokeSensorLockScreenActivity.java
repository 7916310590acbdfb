/*
 * Full-screen smoke alarm for the device whose id arrives in the "device_id" extra. It shows over
 * the lock screen, turns the screen on and plays a looping alarm sound. Every intent, first or
 * later, refreshes the device name and starts the alarm if none is running. A one-second timer
 * counts ticks and stops itself and the ring after about 30 seconds; pausing the screen stops both
 * at once. Confirm opens live video when the sensor's hub is both an IPC and a hub, otherwise the
 * warning messages, and cancel just closes.
 */
package com.velravik.video.sensor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.belvilix.util.PlayRingUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SmokeSensorLockScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView alarmType;
    private TextView alarmTime;
    private TextView deviceName;
    PlayRingUtil mPlayRingUtil = new PlayRingUtil();
    private String deviceId;

    /**
     * Ticks counted since the alarm started. stopTime resets it to zero.
     */
    private int timeCount;
    private Timer timer;
    private TimerTask timerTask;
    private PowerManager pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.title).setVisibility(View.GONE);
        setContentView(R.layout.activity_smoke_detector);
        deviceId = getIntent().getStringExtra("device_id");
        // These flags let the window appear above the keyguard, dismiss it, turn the screen on,
        // and keep it lit while the alarm shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        initView();
        // Sending the launch intent through onNewIntent gives first launches and later deliveries
        // a single code path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The wake check runs only on the first intent, because pm is set then and is never
        // cleared.
        if (pm == null) {
            pm = (PowerManager) getSystemService
                    (Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                // A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. It is released at
                // once, and FLAG_KEEP_SCREEN_ON then holds the screen on while the window is
                // visible.
                PowerManager.WakeLock wl = pm.newWakeLock
                        (PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();
                wl.release();
            }
        }
        initData();
        startTime();
    }

    private void initData() {

        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            deviceName.setText(device.getAlias());
        }
    }

    private void initView() {
        TextView cancel = (TextView) findViewById(R.id.alarm_cancel);
        TextView confirm = (TextView) findViewById(R.id.alarm_confirm);
        deviceName = (TextView) findViewById(R.id.alarm_device);
        alarmTime = (TextView) findViewById(R.id.alarm_time);
        alarmType = (TextView) findViewById(R.id.alarm_type);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Synchronized with stopTime, which the timer thread also calls. The ring and timer start only
     * when no timer exists, so an intent during a running alarm does not restart the sound.
     * Example: the first tick comes after 1000 ms and then one every 1000 ms. On tick 31,
     * timeCount is greater than 30 and the alarm stops.
     */
    private synchronized void startTime() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timeCount++;
                    if (timeCount > 30) {
                        stopTime();
                        if (mPlayRingUtil.isPlaying()) {
                            stopRing();
                        }
                    }
                }
            };
        }
        if (timer == null) {
            mPlayRingUtil.play(this, "ZAlarmFire.mp3", true);
            // A daemon timer thread does not keep the process alive.
            timer = new Timer(true);
            timer.schedule(timerTask, 1000, 1000);
        }


    }

    public synchronized void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Resetting here means the next startTime counts 30 seconds again from zero.
        timeCount = 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarm_cancel) {
            finish();
        } else if (v.getId() == R.id.alarm_confirm) {
            // Looks up the hub the sensor is attached to. A hub missing from the cache falls back
            // to the message list.
            Device deviceSensor = DeviceCache.getInstance().getDevice(deviceId);
            String hubDeviceId = deviceSensor.getHubDeviceId();
            Device hubDevice = DeviceCache.getInstance().getDevice(hubDeviceId);
            if (hubDevice != null) {
                // Both product types must be present. A hub that is not also an IPC goes to
                // messages.
                if (hubDevice.getProductTypes().contains(ProductType.IPC) && hubDevice.getProductTypes().contains(ProductType.HUB)) {
                    gotoVideo(hubDevice);
                } else {
                    gotoMessage();
                }
            } else {
                gotoMessage();
            }
            finish();
        } else {
            gotoMessage();
            finish();
        }
    }

    public void gotoVideo(Device hubDevice) {
       IpcHubActivity.startActivity(this,hubDevice.getDeviceId(),false);
    }

    public void gotoMessage() {
        WarningMessageActivity.startActivity(this, deviceId);

    }

    /**
     * 停止响铃
     */
    private void stopRing() {
        mPlayRingUtil.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen silences the alarm and resets the counter, so the next intent starts
        // a fresh 30-second alarm.
        stopRing();
        stopTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
