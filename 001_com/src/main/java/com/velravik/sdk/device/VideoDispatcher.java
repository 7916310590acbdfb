/*
 * Fans out video frames from native code to listeners registered per device id. The native
 * callback stamps each frame with its image number, device id and message type, then puts it into
 * a bounded queue. A loop on a single-thread executor takes frames and calls every listener
 * registered under the frame's device id. The executor and loop are created on the first frame
 * that arrives while any listener is registered. Frames that arrive with no listeners at all are
 * discarded, not queued.
 */
package com.velravik.sdk.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *     desc   : SDK 视频数据的回调
 * </pre>
 */
public class VideoDispatcher implements ICallback<OnVideoDataCallback> {

    /**
     * Consumer loop over the shared deque. It ends when interrupted, or when stop() has cleared
     * isAlive and the current take returns.
     */
    public class DispatchThreadWithAvData implements Runnable {
        LinkedBlockingDeque<AvData> buffer;

        public DispatchThreadWithAvData(ExecutorService mPool, LinkedBlockingDeque<AvData> deque) {
            this.mPool = mPool;
            buffer = deque;
        }

        private boolean isAlive;
        private ExecutorService mPool;

        @Override
        public void run() {
            while (isAlive) {
                try {
                    AvData data = buffer.take();
                    if (data != null)
                        dispatchVideoCb(data);
                } catch (InterruptedException e) {
                    isAlive = false;
                    break;
                }
            }

        }

        public void start() {
            // Keeps the loop from being submitted twice; every frame calls start, so only the
            // first call does anything until stop.
            if (isAlive) {
                return;
            }
            isAlive = true;
            mPool.execute(this);
        }

        public void putData(AvData data) throws InterruptedException {
            // Blocks while the deque is full, so at the capacity of 8 the native callback thread
            // waits for the loop to catch up.
            buffer.put(data);
        }

        public void stop() {
            isAlive = false;
        }
    }


    private static final String TAG = VideoDispatcher.class.getSimpleName();

    private static boolean isDebug = false;
    private long ts = 0;
    private int frames = 0;

    private ExecutorService mPool;
    private DispatchThreadWithAvData mThread;
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        //原子操作
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Names threads VideoDispatcher#0, #1 and so on; the counter is static, so numbering
            // continues across instances.
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    public VideoDispatcher(DeviceManager mDeviceSdkManagerProxy) {
        // mCallback is declared below, but field initializers run before this constructor body, so
        // the registered callback is non-null.
        mDeviceSdkManagerProxy.native_registerVideoDataCallback(mCallback);
    }

    // 回调 成员
    private volatile Map<String, List<OnVideoDataCallback>> videoCache = new ConcurrentHashMap<String, List<OnVideoDataCallback>>();

    // 视频回调
    private void dispatchVideoCb(AvData avData) {
        // Finds listeners by the device id stamped on the frame before it was queued; an unknown
        // id delivers nothing.
        if (videoCache != null) {
            List<OnVideoDataCallback> innerCbs = videoCache.get(avData.getDeviceId());

            if (innerCbs != null && !innerCbs.isEmpty()) {
                for (OnVideoDataCallback cb : innerCbs) {
                    if (cb != null) {
                        cb.onRecieve(avData.getImageNum(), avData.getDeviceId(), avData.getMsgType(), avData);
                    }
                }
            }
        }
    }

    private LinkedBlockingDeque<AvData> mBuffer = new LinkedBlockingDeque<>(8);

    private OnVideoDataCallback mCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String imageNum, String deviceId, MsgType msgType, AvData avData) {
            // Logs each frame only when isDebugDisabled() returns true, as the condition reads.
            if (DebugConfig.INSTANCE.isDebugDisabled()) {
                if (avData != null) {
                    Log.w(TAG, "-------- mVideoLiveRawDataCallback onRecieve ts =" + (int) avData.getTime_stamp() + "data=" + avData + ",imagenum="
                            + imageNum + ",type=" + msgType + "deviceId =" + deviceId);
                } else {
                    Log.w(TAG, "-------- mVideoLiveRawDataCallback onRecieve data=" + avData + ",imagenum="
                            + imageNum + ",type=" + msgType + "deviceId =" + deviceId);
                }
            }
            // A listener for any device is enough to queue the frame; if none matches its device
            // id, dispatch then delivers it to no one.
            if (videoCache != null && !videoCache.isEmpty()) {
                if (mPool == null) {
                    mPool = Executors.newSingleThreadExecutor(THREADFACTORY);
                }
                if (mThread == null) {
                    mThread = new DispatchThreadWithAvData(mPool, mBuffer);
                }
                mThread.start();
                try {
                    if (avData != null) {
                        avData.setImageNum(imageNum);
                        avData.setDeviceId(deviceId);
                        avData.setMsgType(msgType);
                        mThread.putData(avData);
                    }
                } catch (InterruptedException e) {
                    // An interrupted put drops that frame and only prints the stack trace.
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public boolean containCallback(String key, OnVideoDataCallback cb) {
        if (videoCache == null)
            return false;

        List<OnVideoDataCallback> callbacks = videoCache.get(key);

        if (callbacks == null || callbacks.isEmpty()) {
            return false;
        } else {
            for (int idx = 0; idx < callbacks.size(); idx++) {
                OnVideoDataCallback item = callbacks.get(idx);
                // Matches by reference, whereas register's duplicate check uses equals through
                // contains.
                if (item == cb) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public synchronized void register(String key, OnVideoDataCallback cb) {
        Log.i(TAG, "register  key " + key);
        if (TextUtils.isEmpty(key))
            return;


        if (videoCache == null)
            videoCache = new ConcurrentHashMap<String, List<OnVideoDataCallback>>();

        List<OnVideoDataCallback> list = videoCache.get(key);
        if (list == null) {
            // CopyOnWriteArrayList lets the dispatch loop iterate a snapshot while listeners are
            // added or removed.
            list = new CopyOnWriteArrayList<OnVideoDataCallback>();
            videoCache.put(key, list);
        }

        // A listener equal to one already present for this key is not added again; null and empty
        // keys were rejected above.
        if (!list.contains(cb))
            list.add(cb);
    }

    @Override
    public synchronized void unregister(String key, OnVideoDataCallback cb) {
        if (videoCache == null)
            return;

        List<OnVideoDataCallback> list = videoCache.get(key);
        if (list != null && list.contains(cb)) {
            boolean res = list.remove(cb);
            Log.d(TAG, "unregister, callback remove CallbackHashCode=" + cb.hashCode() + ", ret=" + res);
        }
    }

    @Override
    public synchronized int getCallbacksCount(String key) {
        if (videoCache == null || videoCache.isEmpty()) {
            return 0;
        } else {
            List<OnVideoDataCallback> callbacks = videoCache.get(key);

            // Returns 0 both for an unknown key and for a key whose list unregister has emptied,
            // because emptied lists stay in the map.
            return callbacks != null ? callbacks.size() : 0;
        }
    }

    @Override
    public synchronized void unregisterAll(String key) {
        if (videoCache == null || TextUtils.isEmpty(key))
            return;

        try {
            // Removing the key means later frames for it find no list, and once no keys remain,
            // frames stop being queued.
            List<OnVideoDataCallback> userList = videoCache.remove(key);
            if (userList != null && !userList.isEmpty()) {
                userList.clear();
            } // else Ignore
        } catch (NullPointerException e) {
            Log.e(TAG, "unregisterAll, key is null!!", e);
        }
    }

    @Override
    public synchronized void unregisterEveryThing() {
        Set<String> idSet = videoCache.keySet();

        // ConcurrentHashMap's key view allows removal during iteration, and the reentrant lock
        // lets unregisterAll run inside this synchronized method.
        for (String id : idSet) {
            unregisterAll(id);
        }
    }

    public static void setIsDebug(boolean isDebug) {
        VideoDispatcher.isDebug = isDebug;
    }
}
