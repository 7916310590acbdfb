/*
 * Keeps one manager per device id in a static map. Each manager queues snapshot tasks onto its own
 * worker thread and forwards key frames from the SDK's video dispatcher to the task that is
 * currently running. The constructor starts the thread and registers a shared callback under
 * "deviceId:" plus the LOCAL_SNAP magic name. That callback passes only key frames to dispatch,
 * which hands them to the task set through setCurrentTask. unregisterInternal removes the
 * callback, stops the thread and drops the manager from the map.
 */
package com.zendanor.video.sdcard.snap;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.MsgType;

import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;

public class DeviceSnapManager {
    private final static String TAG = "DeviceSnapManager";

    private static Map<String, DeviceSnapManager> instances
            = new ConcurrentHashMap<>();
    private final String deviceId;
    /**
     * Kept so the same callback instance can be passed to unregister.
     */
    private OnVideoDataCallback sharedCallback;
    private OnVideoDataCallback outCallback;
    private DeviceSnapThread executor = new DeviceSnapThread();

    public void setCurrentTask(DeviceSnapDownloadTask task) {
        outCallback = task;
    }

    public void newTask(int channel, int timestamp, CmdDeviceInfo dci,
                        DeviceSnapDownloadTask.DataCallback dc) {
        DeviceSnapDownloadTask task = new DeviceSnapDownloadTask(channel, timestamp, dci, this, dc);
        this.executor.execute(task);
    }

    private static class DeviceSnapThread extends Thread {
        private final static String TAG = "DeviceSnapThread";
        /**
         * The check in execute is size() > 10, so a task is accepted while 10 or fewer are
         * pending. At size 10 a task is still offered, making 11; at size 11 it is rejected.
         */
        private final static int MAX_CONCURRENT_LIMIT = 10;
        private Queue<DeviceSnapDownloadTask> pendingTasks = new LinkedBlockingQueue<>();
        private volatile boolean isRunning = true;

        public DeviceSnapThread() {
            super(TAG);
        }

        public void execute(DeviceSnapDownloadTask newTask) {
            // Once stopWorking has been called, each new task fails immediately instead of being
            // queued.
            if (!isRunning) {
                newTask.failed(new IndexOutOfBoundsException("queue limit reached"));
                return;
            }
            if (pendingTasks.size() > MAX_CONCURRENT_LIMIT) {
                newTask.failed(new IndexOutOfBoundsException("queue limit reached"));
            } else {
                // LinkedBlockingQueue is created without a capacity here, so in practice the size
                // check above is the limit.
                if (!pendingTasks.offer(newTask)) {
                    newTask.failed(new IndexOutOfBoundsException("offer queue failed"));
                }
            }
        }

        public void stopWorking() {
            this.isRunning = false;
        }

        @Override
        public void run() {
            // Tasks run one at a time in queue order. When the queue is empty the thread sleeps 1
            // s, so a new task can wait up to about a second before it starts.
            while (isRunning) {
                DeviceSnapDownloadTask task = pendingTasks.poll();
                if (task != null) {
                    task.run();
                } else {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop keeps polling while isRunning
                        // is true.
                        e.printStackTrace();
                    }
                }
            }
            // fail whatever is still queued after the thread was stopped
            DeviceSnapDownloadTask task;
            while ((task = pendingTasks.poll()) != null) {
                task.failed(new RejectedExecutionException("thread been stopped"));
            }
        }
    }

    private DeviceSnapManager(String deviceId) {
        this.deviceId = deviceId;
        this.sharedCallback = new OnVideoDataCallback() {
            @Override
            public void onRecieve(String callId, String deviceId, MsgType
                    type, AvData data) {
                // Frames that are not key frames are dropped here, before they reach the task.
                if (data.getKey_frame() == 1) {
                    dispatch(callId, deviceId, type, data);
                }
            }

        };
        executor.start();
        // Must match the id built in unregisterInternal, or the callback is never removed.
        String callId = String.format(Locale.US, "%s:%s", deviceId, ConnectWay.LOCAL_SNAP.getMagicName());
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(callId, this.sharedCallback);
    }

    public static void unregister(String deviceId) {
        DeviceSnapManager manager = instances.get(deviceId);
        if (manager != null) {
            manager.unregisterInternal();
        }
    }

    public static void unregisterAll() {
        for (DeviceSnapManager manager : instances.values()) {
            manager.unregisterInternal();
        }
        // unregisterInternal has already removed each entry; clear also drops any added meanwhile.
        instances.clear();
    }

    private void unregisterInternal() {
        String callId = String.format(Locale.US, "%s:%s", deviceId, ConnectWay.LOCAL_SNAP.getMagicName());
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(callId, sharedCallback);
        executor.stopWorking();
        // Two-argument remove only deletes the entry if it still maps to this manager, so a newer
        // manager for the same id is kept.
        instances.remove(deviceId, this);
    }

    private void dispatch(String callId, String deviceId, MsgType type, AvData data) {
        // Reads the field once into a local, so a concurrent setCurrentTask(null) cannot null it
        // between the check and the call.
        OnVideoDataCallback outCallback = this.outCallback;
        if (outCallback != null) {
            outCallback.onRecieve(callId, deviceId, type, data);
        }
    }

    public static DeviceSnapManager getInstance(String deviceId) {
        // The lock makes the lookup and the creation one step, so concurrent callers for the same
        // id get a single manager.
        synchronized (TAG) {
            DeviceSnapManager manager = instances.get(deviceId);
            if (manager == null) {
                manager = new DeviceSnapManager(deviceId);
                instances.put(deviceId, manager);
            }
            return manager;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters the callback and stops the worker thread if the manager is collected.
        unregisterInternal();
    }

}
