/*
 * Sends sleep and wake commands for a device through the Velravik SDK, and keeps one
 * SuspendManager per device id in a static map. Instance methods either look the device up in
 * DeviceCache or take it as an argument, then hand it to the static suspend method. That method
 * issues setSuspend on the io scheduler and, for a sleep request, also closes that device's
 * connection. A static isUpdate flag, shared by every instance, causes the next sleep request to
 * be dropped once.
 */
package app;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuspendManager {
    private static final String TAG = "SuspendManager";
    private static final int COUNT_DEFAULT = 120;

    /**
     * Shared by all instances. suspend clears it when it drops a sleep request, so it blocks only
     * one such request; wake requests leave it set.
     */
    public static boolean isUpdate = false;

    /**
     * Writes the static flag, so it affects every device's manager and not only this one.
     */
    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public static boolean neverSuspend = false;

    private String id;
    private TimerTask timerTask;
    private Timer timer;
    private int count = COUNT_DEFAULT;
    /**
     * Keyed by device id. Entries are added lazily and are never removed in this class.
     */
    private static volatile Map<String, SuspendManager> instances = new HashMap<>();

    /**
     * Returns the same instance for an id on every call; the first call for an id creates it.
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

    public void setCount(int count) {
        this.count = count;
    }

    public interface TimeCount {
        void startTime(String id);
    }

    /**
     * Does nothing when the device is not in the cache. Otherwise it sends a sleep request, which
     * also closes the device's connection.
     */
    public void openSuspend() {
        Device device = DeviceCache.getInstance().getDevice(id);
        if (device != null) {
            suspend(device, SuspendLevel.SUSPEND);
        }
    }

    /**
     * Cancels and nulls both the task and the timer, so a repeated call does nothing.
     */
    public void stopTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void closeSuspend(Device device) {
        suspend(device, SuspendLevel.CANCEL_SUSPEND);
    }

    int suspendCount = 0;
    Timer suspendTimer;
    TimerTask suspendTimerTask;

    /**
     * Resets suspendCount to zero as well as cancelling and nulling the suspend timer pair.
     */
    public void cancelSuspendTimer() {
        suspendCount = 0;

        if (suspendTimerTask != null) {
            suspendTimerTask.cancel();
            suspendTimerTask = null;
        }
        if (suspendTimer != null) {
            suspendTimer.cancel();
            suspendTimer = null;
        }
    }

    public static void closeAll() {
        Velravik.get().getDeviceSdk().command()
                .closeAllConn()
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                });
    }

    /**
     * 休眠或唤醒设备；休眠时同时关闭连接。升级中不发送休眠指令。
     */
    public static void suspend(Device device, SuspendLevel suspendLevel) {
        Log.i(TAG, "suspend（） --》 isUpdate =" + isUpdate);
        // While an upgrade is flagged, one sleep request is swallowed and the flag cleared. For
        // example, isUpdate true with SUSPEND returns here, and the next SUSPEND goes through.
        if (isUpdate && suspendLevel == SuspendLevel.SUSPEND) {
            isUpdate = false;
            Log.i(TAG, "suspend（） --》 升级时不发送休眠指令");
            return;
        }
        // Level 0 is logged as a wake command, and any other level as a sleep command.
        String desc = suspendLevel.getLevel() == 0 ? "--》发唤醒指令" : "--》发休眠指令";
        Log.i(TAG, "suspend（） --》 setSuspend() suspendLevel = " + suspendLevel.getLevel() + desc);
        /**
         * 设备休眠Sdk接口 ： setSuspend
         */
        int sessionId = BaseRequest.createTraceId();
        // Runs on the io scheduler, so this method returns before the result arrives; success and
        // failure are only logged. device must be non-null here: openSuspend checks this, but
        // closeSuspend passes the device through as given.
        Velravik.get().getSuspendService().setSuspend(sessionId, device.getDeviceId(), suspendLevel)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SetSuspendResult>() {
                    @Override
                    public void call(SetSuspendResult setSuspendResult) {
                        Log.d(TAG, "suspend（） --》 setSuspend() DONE  " + String.valueOf(suspendLevel) + ",success res = " + setSuspendResult.getResponseCode());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "suspend（） --》 setSuspend() ERROR " + String.valueOf(suspendLevel) + ",ERROR = ", throwable);
                    }
                });

        // closeConn is subscribed on its own rather than after setSuspend completes, so the two
        // requests are not ordered against each other.
        if (SuspendLevel.SUSPEND == suspendLevel) {
            /**
             * 关闭Sdk 连接接口
             */
            Log.i(TAG, "suspend（） --》 closeConn() ");
            Velravik.get().getDeviceSdk().command()
                    .closeConn(device.getCmdDeviceInfo())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            Log.i(TAG, "suspend（） --》 closeConn() res = " + baseCmdResponse);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "suspend（） --》 closeConn() error = ", throwable);
                        }
                    });
        }
    }

}
