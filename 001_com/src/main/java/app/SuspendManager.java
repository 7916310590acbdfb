/*
 * Keeps one controller per device id in a static map and uses it to put the device to sleep or
 * keep it awake through the SDK's suspend service. startTime runs a countdown from 120, once a
 * second; when the count passes zero it sends SUSPEND, which also closes the device's command
 * connection. stopTime cancels the countdown, and calling startTime again restarts the count.
 * startSuspendTimer instead sends CANCEL_SUSPEND four times, every half second, then stops itself,
 * and the static isUpdate flag lets one SUSPEND be skipped.
 */
package app;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SuspendManager {
    private static final String TAG = "SuspendManager";
    private static final int COUNT_DEFAULT = 120;
    private int count = COUNT_DEFAULT;
    private String id;
    private Timer timer;
    private TimerTask timerTask;
    int suspendCount = 0;// 唤醒次数
    TimerTask suspendTimerTask;
    Timer suspendTimer;

    private static volatile Map<String, SuspendManager> instances = new HashMap<>();

    /**
     * Asks the SDK to close every command connection; the result and any error are ignored.
     */
    public static void closeAll(){
        Velravik.get().getDeviceSdk().command().closeAllConn().subscribe(new
                Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) { }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) { }
                });
    }

    /**
     * Creates the manager for an id on first request and returns the same one afterwards. Distinct
     * ids get distinct managers, each with its own timers.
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
     * Set while the doorbell's firmware is upgrading: the next SUSPEND request is dropped and the
     * flag cleared. Static, so it applies to every device.
     */
    public static boolean isUpdate = false;

    /**
     * Read by the doorbell plugin's screens: when set they never put the device to sleep.
     */
    public static boolean neverSuspend = false;

    public void setIsUpdate(boolean isUpdate) {
        SuspendManager.isUpdate = isUpdate;
    }

    public void openSuspend() {
        Device device = DeviceCache.getInstance().getDevice(id);
        if (device != null) {
            suspend(device, SuspendLevel.SUSPEND);
        }
    }

    public void closeSuspend(Device device) {
        suspend(device, SuspendLevel.CANCEL_SUSPEND);
    }

    /**
     * Each call sends the level to the suspend service on the io scheduler and ignores success and
     * errors; device must be non-null because its id is read. While isUpdate is set, a SUSPEND is
     * consumed instead: the flag is cleared and nothing is sent, so the next SUSPEND goes through.
     * CANCEL_SUSPEND is never affected.
     */
    public static void suspend(final Device device, SuspendLevel level) {
        if (isUpdate && level == SuspendLevel.SUSPEND) {
            isUpdate = false;
            return;
        }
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
        // Only SUSPEND also drops the command connection; waking keeps it open.
        if (SuspendLevel.SUSPEND == level) {
           Velravik.get().getDeviceSdk().command()
                .closeConn(device.getCmdDeviceInfo())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse cmdResponse) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        }
    }

    /**
     * Resets the retry count, so the next startSuspendTimer sends its four wake requests again.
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

    /**
     * Ticks at 0, 500, 1000 and 1500 ms send CANCEL_SUSPEND with suspendCount 0 to 3, and the tick
     * at 2000 ms finds 4 and cancels. A second call while a run is active changes nothing, so the
     * device captured first stays in use.
     */
    public void startSuspendTimer(final com.velravik.sdk.platform.entity.device.Device device) {
        if (suspendTimerTask == null) {
            suspendTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (suspendCount < 4) {
                        suspend(device, SuspendLevel.CANCEL_SUSPEND);
                        suspendCount++;
                    } else {
                        cancelSuspendTimer();
                    }
                }
            };
        }
        if (suspendTimer == null) {
            suspendTimer = new Timer();
            suspendTimer.schedule(suspendTimerTask, 0, 500);
        }
    }
    
    /**
     * Does nothing for devices that DeviceFeatureHelper does not mark as suspendable. Each call
     * resets count to 120. If a countdown is already running, the existing task and timer are
     * kept, so the call only extends it.
     */
    public synchronized void startTime() {
        final Device device = DeviceCache.getInstance().getDevice(id);
        if (DeviceFeatureHelper.isSuspend(device)) {
            setCount(COUNT_DEFAULT);
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (SuspendManager.this) {
                            // A tick that was already due when stopTime cleared timerTask, or when
                            // a restart replaced it, returns here without touching count.
                            if (timerTask != this) {
                                return;
                            }
                            count--;
                            // With count at 120, the first tick one second after start gives 119.
                            // Tick 120 gives 0 and only logs, so SUSPEND is sent on tick 121,
                            // about 121 seconds after the last startTime.
                            if (count < 0) {
                                suspend(device, SuspendLevel.SUSPEND);
                                // Both are cleared so that a later startTime builds a fresh task
                                // and timer, since a cancelled Timer cannot schedule again.
                                timerTask.cancel();
                                timer.cancel();
                                timerTask = null;
                                timer = null;
                                Log.d(TAG, "id: " + id + ", Command end");

                                Log.d(TAG, "id: " + id + ", suspend");
                            } else {
                                Log.d(TAG, "id: " + id + ", Command time : " + count + "s");
                            }
                        }
                    }
                };
            }
            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    /**
     * Synchronized with the tick body, so a countdown cannot suspend the device after stopTime
     * returns.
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

    public void setCount(int count) {
        this.count = count;
    }

    public interface TimeCount {
        void startTime(String id);
    }
}
