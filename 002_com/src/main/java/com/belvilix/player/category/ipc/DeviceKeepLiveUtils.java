/*
 * Keeps a doorbell device awake during playback and, once an idle period ends, drives a two-stage
 * countdown through DeviceKeepLiveUtilsView before asking it to stop the video. startEndVideoTimer
 * sends a keep-alive and arms a one-shot timer. When that timer fires, recording or talking
 * re-arms it; otherwise startEndShowDialogTimer and then startVideoTipTimer take over. These three
 * share the one subscription field, so starting any of them cancels whichever was running, and
 * stopEndVideoTimer cancels it. keepDeviceLive is a separate periodic sender kept in
 * subscriptionKeepLive and stopped by stopDeviceKeepLiveTimer.
 */
package com.belvilix.player.category.ipc;

import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellKeepDevAliveRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeviceKeepLiveUtils {
    private static final String TAG = "DeviceKeepLiveUtils";
    /**
     * Static, so every constructor overwrites it and it holds the id of the most recently built
     * instance; keepLiveDeviceId is the per-instance copy the commands use.
     */
    public static String device_id;
    private final String keepLiveDeviceId;
    /**
     * Null for instances built by the one-argument constructor, including those from getInstance,
     * yet the countdown callbacks call it without a check.
     */
    DeviceKeepLiveUtilsView deviceKeepLiveUtilsView;
    private final int KEEP_LIVE_TIME_INTERVAL = 30;
    public static final int KEEPLIVETIMER = 25;
    private final int TIMER_DIALOG = 10;
    private final int TIMER_TIP = 20;
    private Subscription subscription;
    private Subscription subscriptionKeepLive;

    /**
     * Read when the end timer fires: if either flag is set the timer is re-armed instead of
     * starting the countdown.
     */
    public boolean isRecord = false;
    public boolean isTalk = false;

    /**
     * Cleared once the end timer fires while idle; after that, startEndVideoTimer only cancels the
     * running countdown and starts nothing until this is set back to true.
     */
    public boolean isFrist = true;
    public MediaState mediaState = MediaState.IDLE;


    static DeviceKeepLiveUtils instance;

    public DeviceKeepLiveUtils(DeviceKeepLiveUtilsView deviceKeepLiveUtilsView, String device_id) {
        this.deviceKeepLiveUtilsView = deviceKeepLiveUtilsView;
        this.device_id = device_id;
        this.keepLiveDeviceId = device_id;
    }


    public DeviceKeepLiveUtils(String device_id) {
        this.device_id = device_id;
        this.keepLiveDeviceId = device_id;
    }


    /**
     * Reuses the cached instance only when it was built for the same non-empty id; otherwise a new
     * one replaces it, and the old one's timers are not stopped. Once an instance exists,
     * device_id must be non-null, since equals is called on it. Example: getInstance("a") then
     * getInstance("b") gives a new instance, and a second getInstance("b") returns that same one.
     */
    public static DeviceKeepLiveUtils getInstance(String device_id) {
        if (instance == null) {
            instance = new DeviceKeepLiveUtils(device_id);
        } else {
            if (TextUtils.isEmpty(instance.keepLiveDeviceId) || !device_id.equals(instance.keepLiveDeviceId)) {
                instance = new DeviceKeepLiveUtils(device_id);
            }
        }
        return instance;
    }


    /**
     * 开始播放 定时发保持心跳
     */
    public void startEndVideoTimer(final int timer) {
        Log.d(TAG, "startEndVideoTimer() called with: timer = [" + timer + "]");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (isFrist) {
            // A keep-alive goes out each time the timer is armed, including every re-arm while
            // recording or talking.
            sendKeepDeviceLive();

            // Emits once after timer seconds and is handled on the main thread. Example: with
            // timer 60 and no recording or talk, the dialog countdown starts at 60 s, the tip
            // countdown about 10 s later, and showStopVideo about 20 s after that.
            subscription = Observable.timer(timer, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (isRecord || isTalk) {
                                // The recursive call cancels this finished subscription and sends
                                // another keep-alive.
                                startEndVideoTimer(timer);
                            } else {
                                isFrist = false;
                                startEndShowDialogTimer(TIMER_DIALOG);

                            }
                        }
                    });
        }


    }


    /**
     * 发送保持设备在线消息
     */
    public void sendKeepDeviceLive() {
        Log.d(TAG, "sendKeepDeviceLive() : 开始发保活指令...");
        // If the device is not in the cache, nothing is sent and nothing is logged.
        Device device = DeviceCache.getInstance().getDevice(keepLiveDeviceId);
        DoorbellKeepDevAliveRequest request = new DoorbellKeepDevAliveRequest();
        // 通道号
        request.setCh_no(1);
        request.setTime(KEEP_LIVE_TIME_INTERVAL);
        if (device != null) {
            // retry(1) resubscribes once, so a failing command is tried twice before the error
            // callback logs it.
            RxBridge.toV1(Velravik.get()
                    .getDeviceSdk()
                    .command()
                    .doorbellKeepDevAlive(device.getCmdDeviceInfo(), request))
                    .retry(1)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse response) {
                            Log.i(TAG, "sendKeepDeviceLive(): 开始发保活指令结束 res = " + response.getCode());

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "sendKeepDeviceLive(): 开始发保活指令结束 throwable = " + throwable.getMessage());
                        }
                    });

        }

    }


    public void keepDeviceLive(final int timer) {
        Log.d(TAG, "keepDeviceLive() called with: timer = [" + timer + "]");
        // A second call while a timer is active only logs; stopDeviceKeepLiveTimer clears the
        // field so a new one can start. The first send is immediate, then one every timer seconds.
        if (subscriptionKeepLive == null) {
            subscriptionKeepLive = Observable.interval(0, timer, TimeUnit.SECONDS)
                    .observeOn(Schedulers.computation())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            Log.i(TAG, "keepDeviceLive timer --》发定时保活指令");
                            sendKeepDeviceLive();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "keepDeviceLive timer e:", throwable);
                        }
                    });
        } else {
            Log.e(TAG, " keepDeviceLive(final int timer)： not NULL");
        }
    }


    /**
     * 开始显示 对话框定时
     */
    public void startEndShowDialogTimer(final int timer) {
        Log.d(TAG, "startEndShowDialogTimer() called with: timer = [" + timer + "]");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }


        // Ticks 0, 1, 2 and so on once a second, starting at once, and passes each tick to
        // showDialog. At tick timer (10 when the end timer starts it) the tip countdown takes the
        // shared field, which cancels this one.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        deviceKeepLiveUtilsView.showDialog(aLong);
                        if (aLong == timer) {
                            startVideoTipTimer(TIMER_TIP);
                        }
                    }
                });

    }

    /**
     * 开始显示 标题提示
     */
    public void startVideoTipTimer(final int timer) {
        Log.d(TAG, "startVideoTipTimer() called with: timer = [" + timer + "]");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Same one-second ticks, passed to showVideoTip; when the tick equals timer, showStopVideo
        // is called.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        deviceKeepLiveUtilsView.showVideoTip(aLong);
                        if (aLong == timer) {
                            deviceKeepLiveUtilsView.showStopVideo();
                        }
                    }
                });
    }


    /**
     * 停止 定时器
     */
    public void stopEndVideoTimer() {
        Log.d(TAG, "stopEndVideoTimer() called");
        // Clears only the shared countdown subscription; isFrist and the periodic keep-alive are
        // left as they are.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    /**
     * 停止发保活 定时器 (销毁 保活 时停止发保活 )
     */
    public void stopDeviceKeepLiveTimer() {
        Log.d(TAG, "stopDeviceKeepLiveTimer() called");
        if (subscriptionKeepLive != null && !subscriptionKeepLive.isUnsubscribed()) {
            subscriptionKeepLive.unsubscribe();
        }
        // Nulled even when already cancelled, so that keepDeviceLive's null check lets a new timer
        // start.
        subscriptionKeepLive = null;
    }


}
