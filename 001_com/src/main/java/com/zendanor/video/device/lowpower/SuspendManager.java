/*
 * Runs one idle countdown per device id. startTime arms a once-a-second timer with the count at
 * 120, and when the count drops below zero the task suspends the device, closes its command
 * connection and tears itself down. stopTime cancels early, and openSuspend suspends at once.
 * Timer, task and count are guarded by the instance monitor, which both the public methods and the
 * timer thread take.
 */
package com.zendanor.video.device.lowpower;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SuspendManager {
    private static volatile Map<String, SuspendManager> instances = new HashMap<>();
    private static final int COUNT_DEFAULT = 120;
    private Timer timer;
    private TimerTask timerTask;
    private int count = COUNT_DEFAULT;
    private String id;


    private SuspendManager(String id) {
        this.id = id;
    }

    public static synchronized SuspendManager getInstance(String id) {
        if (instances.get(id) == null) {
            synchronized (SuspendManager.class) {
                if (instances.get(id) == null) {
                    instances.put(id, new SuspendManager(id));
                }
            }
        }
        return instances.get(id);
    }


    /**
     * A value set here shortens or lengthens a running countdown, but the next startTime resets it
     * to 120.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Does nothing unless the product feature reports suspend support. Calling it while a
     * countdown runs only resets count and keeps the existing task and timer, so repeated calls
     * keep the device awake. The running task keeps the device looked up when it was created.
     */
    public synchronized void startTime() {
        final com.velravik.sdk.platform.entity.device.Device device = DeviceCache.getInstance().getDevice(id);
        if (ProductFeature.get().isSuspend()) {
            setCount(COUNT_DEFAULT);
            if (timerTask == null)
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (SuspendManager.this) {
                            // A task cancelled by stopTime may still have a run in flight; this
                            // check turns such a stale run into a no-op.
                            if (timerTask != this) {
                                return;
                            }
                            count--;
                            // With count reset to 120, the log shows 119 down to 0 and the suspend
                            // fires on the 121st tick, about 121 seconds after startTime.
                            if (count < 0) {
                                if (device != null) {
                                    suspend(device, SuspendLevel.SUSPEND);
                                }
                                // Both are nulled so the next startTime builds a fresh task and
                                // timer, since a cancelled Timer cannot schedule again.
                                timerTask.cancel();
                                timer.cancel();
                                timerTask = null;
                                timer = null;
                                LogUtil.d("suspend", "id: " + id + ", Command end");
                                LogUtil.d("suspend", "id: " + id + ", suspend");
                            } else {
                                LogUtil.d("suspend", "id: " + id + ", Command time : " + count + "s");
                            }
                        }
                    }
                };
            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 1000, 1000);// 1s后开始，1s一次
            }
        }
    }

    public synchronized void stopTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Asks the SDK to close every device connection, logs the response code and ignores errors.
     */
    public static void closeAll() {
        Velravik.get().getDeviceSdk().command().closeAllConn().subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(final BaseCmdResponse baseCmdResponse) {
                        Log.w("IpcVideoFragment", "baseCmdResponse =" + baseCmdResponse.code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
        );
    }

    /**
     * Suspends immediately without the countdown and leaves any running timer untouched; nothing
     * happens if the device is not cached.
     */
    public void openSuspend() {
        Device device = DeviceCache.getInstance().getDevice(id);
        if (device != null) {
            suspend(device, SuspendLevel.SUSPEND);
        }
    }

    /**
     * Sends the suspend level on the io scheduler and, only for SUSPEND, also closes the device's
     * command connection. The two requests run independently, and their results and errors are
     * discarded.
     */
    public static void suspend(Device device, SuspendLevel level) {
        Velravik.get().getSuspendService().setSuspend(1, device.getDeviceId(), level)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SetSuspendResult>() {

                    @Override
                    public void accept(SetSuspendResult setSuspendResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        if (SuspendLevel.SUSPEND == level) {
            Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo()).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<BaseCmdResponse>() {

                        @Override
                        public void accept(BaseCmdResponse baseCmdResponse) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable er) {
                        }
                    });
        }
    }

    public interface TimeCount {
        void startTime(String id);
    }
}
