/*
 * Keeps one countdown per device id and, when it runs out, asks the platform to suspend that
 * device and close its command connection. getInstance returns the manager for an id from a static
 * map. startTime acts only when DeviceFeatureHelper.isSuspend is true for the cached device. It
 * then resets the count and starts a one-second Timer if none is running, and each tick counts
 * down until the task calls suspend and tears the timer down. stopTime cancels a running
 * countdown, and every SDK request ignores its result and error.
 */
package com.belvilix.main;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuspendManager {

    /**
     * With one tick per second, count moves from 120 down to -1 on the 121st tick, so suspend
     * fires about 121 seconds after the last startTime.
     */
    private static final int COUNT_DEFAULT = 120;
    private int count = COUNT_DEFAULT;
    private Timer timer;
    private TimerTask timerTask;
    private String id;
    /**
     * Entries are never removed, so every id passed to getInstance keeps its manager for the life
     * of the process.
     */
    private static volatile Map<String, SuspendManager> instances = new HashMap<>();

    /**
     * The first call for an id creates its manager, and later calls return that same instance. The
     * nested check runs under the class lock that the static synchronized method already holds.
     */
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

    private SuspendManager(String id) {
        this.id = id;
    }

    /**
     * If called during a countdown, this changes how many ticks remain before suspend. startTime
     * overwrites it with the default.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public synchronized void startTime() {
        // The device is captured here and reused by the task when it later suspends.
        Device device = DeviceCache.getInstance().getDevice(id);
        if (DeviceFeatureHelper.isSuspend(device)) {
            // Every call restarts the count, so calling startTime again pushes the suspend back.
            setCount(COUNT_DEFAULT);
            // An existing task is reused, so calling again during a countdown only resets the
            // count and does not add a second task.
            if (timerTask == null) {
                timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        synchronized (SuspendManager.this) {
                            // A tick that was already waiting on the lock when stopTime ran, or
                            // that comes from a discarded task, finds a different or null
                            // timerTask and does nothing.
                            if (timerTask != this) {
                                return;
                            }
                            count--;
                            if (count < 0) {
                                suspend(device, SuspendLevel.SUSPEND);
                                // Cancelled Timer and TimerTask objects cannot be scheduled again,
                                // so both fields are nulled and the next startTime builds new
                                // ones.
                                timerTask.cancel();
                                timer.cancel();
                                timerTask = null;
                                timer = null;

                                Log.d("suspend", "id: " + id + ", Command end");
                                Log.d("suspend", "id: " + id + ", suspend");
                            } else {
                                Log.d("suspend", "id: " + id + ", Command time : " + count + "s");
                            }
                        }
                    }
                };
            }
            if (timer == null) {
                timer = new Timer();
                // The first tick comes after 1000 ms, then one tick every 1000 ms.
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    /**
     * Cancels and forgets the task and timer but leaves count as it is; the next startTime resets
     * it.
     */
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

    public static void closeAll() {
        // The empty error handler keeps an RxJava 1 subscription from raising
        // OnErrorNotImplementedException when closing all connections fails.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().closeAllConn()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the given level for the device under a fresh trace id, subscribing on a new thread so
     * the caller, such as a timer tick, does not wait for the request.
     */
    public static void suspend(final Device device, final SuspendLevel suspendLevel) {
        int traceId = BaseRequest.createTraceId();
        RxBridge.toV1(Velravik.get().getSuspendService().setSuspend(traceId, device.getDeviceId(), suspendLevel))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<SetSuspendResult>() {

                    @Override
                    public void call(SetSuspendResult getSuspendResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        // Only SUSPEND also closes the device's command connection; other levels only send the
        // level.
        if (SuspendLevel.SUSPEND == suspendLevel) {
            RxBridge.toV1(Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo()))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    public interface TimeCount {
        void startTime(String id);
    }
}
