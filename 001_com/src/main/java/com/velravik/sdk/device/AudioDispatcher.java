/*
 * Takes encoded audio frames from native code, buffers them, decodes them to PCM on a worker
 * thread and hands them to listeners kept per device id. The native callback wraps each frame in a
 * pooled MediaDataPacket and writes it to stretchBuffer, creating and starting DecodeThread on the
 * first frame. DecodeThread reads packets, drops backlog, decodes non-PCM data through AudioCodec
 * and calls dispatchAudioCb, which calls every listener in that device's list. register and
 * unregister run as tasks on one serial executor, so they take effect in submission order and off
 * the caller's thread, and stop() ends the decode loop once every list is empty.
 */
package com.velravik.sdk.device;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.IdMasker;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.buffer.AudioBufferManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.DownAudioHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDispatcher implements ICallback<OnAudioDataCallback> {

    private static final String TAG = AudioDispatcher.class.getSimpleName();
    /**
     * Names worker threads from TAG plus a counter, for example "AudioDispatcher#0" for the first
     * thread.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Runs the register and unregister tasks one at a time, in the order they were submitted.
     */
    private final ExecutorService serialMethodExecutor = Executors.newSingleThreadExecutor();
    private long mLastFrameTime = -1;
    private long mLastReadTime = -1;
    private OnAudioDataCallback mCallback;
    /**
     * Maps device id to its listeners; the CopyOnWriteArrayList lets dispatchAudioCb iterate while
     * registerSync or unregisterSync change the list.
     */
    private volatile Map<String, List<OnAudioDataCallback>> audioCbCache = new ConcurrentHashMap<>();
    private DecodeThread mDecodeThread;
    private DownAudioHelper audioHelper = new DownAudioHelper();
    /**
     * Shared between the native callback thread, which writes packets, and DecodeThread, which
     * reads them.
     */
    private volatile AudioBufferManager stretchBuffer = new AudioBufferManager();
    private volatile ArrayBlockingQueue<MediaDataPacket> buffer;
    private OnVideoDataCallback audioDownCallback;

    private boolean isSilence = false;
    /**
     * Dump stream used only by DecodeThread.createfile and save711A.
     */
    private BufferedOutputStream outputStream;

    public AudioDispatcher(DeviceManager dm) {
        // Single-thread pool that runs DecodeThread; a second submission queues until the running
        // loop returns.
        final ExecutorService pool = Executors.newSingleThreadExecutor(THREADFACTORY);
        mCallback = new OnAudioDataCallback() {
            boolean isFirstFrame = true;
            long startTS = 0;
            long firstFramwavaileTS = 0;

            @Override
            public void onRecieve(String imageNum, String devId, MsgType msgType, AvData avData) {
                // The decode thread is created by the first incoming frame, not by register.
                if (mDecodeThread == null) {
                    mDecodeThread = new DecodeThread(pool);
                    mDecodeThread.start();
                }

                // The first frame's data code and size set the standard frame delay; registerSync
                // resets it, so the next frame sets it again.
                if (!stretchBuffer.hasInitStandardFrameDelay()) {
                    stretchBuffer.initStandardFrameDelay(avData.getData_code(), avData.getSize());
                }

                // The packet comes from a pool and DecodeThread recycles it after dispatch.
                MediaDataPacket packet = MediaDataPacket.obtain();
                packet.imageNum = imageNum;
                packet.data = avData;
                packet.devId = devId;
                packet.type = msgType;

                stretchBuffer.write(packet);
            }
        };

        dm.native_registerAudioDataCallback(mCallback);
    }

    /**
     * Synchronized on this instance, together with getCallbacksCount and containCallback.
     */
    private synchronized void dispatchAudioCb(String imageNum, String devId, MsgType msgType, AvData pic) {
        if (audioCbCache == null || devId == null) {
            return;
        }
        List<OnAudioDataCallback> cbs = audioCbCache.get(devId);

        // With no listener for this device, the timing fields reset and, once no device has a
        // listener, every buffered packet is dropped, so a later listener does not receive stale audio.
        if (cbs == null || cbs.isEmpty()) {
            mLastFrameTime = -1;
            mLastReadTime = -1;
            if (!hasAnyCallback()) {
                stretchBuffer.clear();
            }
            return;
        }

        // Listeners run on the decode thread, so a slow listener delays decoding of later frames.
        for (OnAudioDataCallback cb : cbs) {
            if (cb != null) {
                cb.onRecieve(imageNum, devId, msgType, pic);
            }
        }
    }

    /**
     * True when at least one device id still has a non-empty listener list.
     */
    private boolean hasAnyCallback() {
        for (List<OnAudioDataCallback> cbList : audioCbCache.values()) {
            if (!cbList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats epoch milliseconds in the default time zone, for example 0 gives "1970-01-01
     * 00:00:00" under UTC.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Returns the listener count for the key, or 0 when the map is empty or has no list for it.
     */
    @Override
    public synchronized int getCallbacksCount(String key) {
        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return 0;
        }
        List<OnAudioDataCallback> cbs = audioCbCache.get(key);
        if (cbs != null) {
            return cbs.size();
        }
        return 0;
    }

    /**
     * Only queues the removal; the "submit success" log means queued, not done.
     */
    @Override
    public void unregisterAll(final String key) {
        try {
            serialMethodExecutor.execute(() -> unregisterAllSync(key));
            Log.i(TAG, "unregisterAll, submit success, key=" + IdMasker.mask(key));
        } catch (RejectedExecutionException re) {
            Log.e(TAG, "unregisterAll, submit error", re);
        }
    }

    /**
     * Queues one unregisterAllSync per key present now; ConcurrentHashMap key iteration does not
     * fail when those tasks remove keys.
     */
    @Override
    public void unregisterEveryThing() {
        for (String key : audioCbCache.keySet()) {
            unregisterAll(key);
        }
    }

    private void registerSync(String key, OnAudioDataCallback cb) {
        Log.i(TAG, "registerSync, key=" + IdMasker.mask(key));
        if (audioCbCache == null) {
            audioCbCache = new ConcurrentHashMap<>();
        }
        // Each registration resets the frame delay, so the next frame measures it again.
        if (null != stretchBuffer) {
            stretchBuffer.resetStandardFrameDelay();
        }

        List<OnAudioDataCallback> list = audioCbCache.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            audioCbCache.put(key, list);
        }

        // contains uses equals, so a listener already in this key's list is not added a second
        // time.
        if (!list.contains(cb)) {
            list.add(cb);
        }

        // Restarts a decode thread that was stopped; a thread that was never created is left to
        // the first incoming frame.
        if (!(null == mDecodeThread) && !mDecodeThread.isAlive) {
            mDecodeThread.start();
        }
    }

    /**
     * Matches by identity (==), while registerSync's duplicate check uses equals.
     */
    @Override
    public synchronized boolean containCallback(String key, OnAudioDataCallback listener) {
        if (audioCbCache == null) {
            return false;
        }

        List<OnAudioDataCallback> list = audioCbCache.get(key);
        if (list == null || list.isEmpty()) {
            return false;
        }

        long contains = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == listener) {
                contains++;
            }
        }
        return contains > 0 ? true : false;
    }


    /**
     * Appends the bytes to the named file in the external storage root; errors are only printed.
     */
    private void savePcmToFile(byte[] data, String fileName) {
        try {
            File file = Environment.getExternalStorageDirectory();
            FileOutputStream fos = new FileOutputStream(new File(file, fileName), true);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the decode loop only when every list is empty; for example, if key A is emptied but
     * key B still has one listener, decoding continues.
     */
    private void stop() {
        Log.i(TAG, "try stop");
        boolean hasCallback = false;
        if (audioCbCache != null && audioCbCache.values() != null) {
            for (List<OnAudioDataCallback> cbList : audioCbCache.values()) {
                if (!cbList.isEmpty()) {
                    Log.i(TAG, "try stop, still have valid cb");
                    hasCallback = true;
                    break;
                }
            }
        }

        if (!hasCallback) {
            if (!(null == mDecodeThread) && mDecodeThread.isAlive) {
                mDecodeThread.stop();
            }
        }
    }

    /**
     * Removes the whole list for the key; an empty or null key is ignored. Then checks whether
     * decoding can stop.
     */
    private void unregisterAllSync(String key) {
        Log.i(TAG, "unregisterAllSync, key = " + IdMasker.mask(key));
        if (audioCbCache == null || TextUtils.isEmpty(key)) {
            return;
        }

        try {
            List<OnAudioDataCallback> list = audioCbCache.remove(key);
            if (list != null && !list.isEmpty()) {
                list.clear();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "unregisterAll, key is null!!", e);
        }
        stop();
    }

    /**
     * Removes only the first entry identical to cb, then checks whether decoding can stop.
     */
    private void unregisterSync(String key, OnAudioDataCallback cb) {
        Log.i(TAG, "unregisterSync, key = " + IdMasker.mask(key));
        if (audioCbCache == null) {
            return;
        }

        List<OnAudioDataCallback> list = audioCbCache.get(key);
        if (list != null && !list.isEmpty()) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == cb) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                list.remove(index);
            }
        }
        stop();
    }

    /**
     * Queues registerSync, so the listener is added after any earlier queued register or
     * unregister.
     */
    @Override
    public void register(final String key, final OnAudioDataCallback listener) {
        try {
            serialMethodExecutor.execute(() -> registerSync(key, listener));
            Log.i(TAG, "register, submit success, key=" + IdMasker.mask(key));
        } catch (RejectedExecutionException re) {
            Log.e(TAG, "register, submit error", re);
        }
    }

    @Override
    public void unregister(final String key, final OnAudioDataCallback listener) {
        try {
            serialMethodExecutor.execute(() -> unregisterSync(key, listener));
            Log.i(TAG, "unregister, submit success, key=" + IdMasker.mask(key));
        } catch (RejectedExecutionException re) {
            Log.e(TAG, "unregister, submit error", re);
        }
    }

    /**
     * Runnable run on the pool; its isAlive flag controls the loop, and start may submit it again
     * after stop.
     */
    public class DecodeThread implements Runnable {

        private ExecutorService mThreadPool;
        public volatile boolean isAlive = false;

        private AudioCodec mDecoder;

        private String path;
        private int overTime = 0;

        public DecodeThread(ExecutorService threadPool) {
            this.isAlive = true;
            this.mThreadPool = threadPool;
            mDecoder = new AudioCodec();
            // Dump files are placed in the app's external files directory.
            path = AppContextProvider.getInstance().getContext().getExternalFilesDir("").getAbsolutePath();
        }

        public void createfile() {
            // The dump file name is the current time in milliseconds followed by "test.g711a".
            File msgFile = new File(path + "/" + System.currentTimeMillis() + "test.g711a");
            FileOperationUtil.deleteFile(msgFile);
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(msgFile));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void run() {
            while (isAlive) {
                // Each pass with more than 8 buffered packets raises overTime, and other passes
                // lower it to no less than 0. For example, sizes 10, 11, 12 on three passes give
                // 1, 2, 3, and the 8 oldest packets are then read and discarded.
                if (stretchBuffer.getBufferSize() > 8) {
                    overTime++;
                } else {
                    overTime--;
                    if (overTime < 0) {
                        overTime = 0;
                    }
                }

                if (overTime >= 3) {
                    Log.e(TAG, "CLEAR CACHE");
                    int count = 8;
                    for (int i = 0; i < count; i++) {
                        stretchBuffer.read();
                    }
                    overTime = 0;
                }

                if (stretchBuffer.isEmpty()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // With nothing buffered the loop sleeps 10 ms before checking isAlive again.
                    continue;
                }
                MediaDataPacket packet = stretchBuffer.read();
                if (packet == null) {
                    try {
                        Thread.sleep(1);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                AvData encodeAv = packet.data;
                // The frame is dumped before decoding, so the dump holds the encoded bytes.
                save711A(encodeAv, true);
                if (encodeAv.getData_code() != DataCode.PCM) {
                    int encodeSize = encodeAv.getSize();
                    byte[] DecodeData = null;
                    //预设解码后的缓冲长度
                    if (encodeAv.getData_code() == DataCode.AAC) {
                        // AAC gets a fixed 10000 bytes; other codes get four times the input plus
                        // one, for example 160 bytes in gives 641.
                        DecodeData = new byte[10000];
                    } else {
                        DecodeData = new byte[encodeSize * 4 + 1];
                    }

                    // The decoder is opened on demand for each data code when it is first seen.
                    if (!mDecoder.isDecoderInited(encodeAv.getData_code().intVal())) {
                        mDecoder.openDecoder(encodeAv.getData_code().intVal());
                    }

                    int decodeSize = mDecoder.decode(encodeAv.getData(), encodeSize, DecodeData);
                    // A failed decode skips the frame and its dispatch.
                    if (decodeSize == -1) {
                        continue;
                    }
                    // The AvData is rewritten in place as trimmed PCM, so listeners receive PCM
                    // whatever the source code was.
                    DecodeData = Arrays.copyOf(DecodeData, decodeSize);
                    encodeAv.setSize(decodeSize);
                    encodeAv.setData(DecodeData);
                    encodeAv.setData_code(DataCode.PCM);
                }

                dispatchAudioCb(packet.imageNum, packet.devId, packet.type, encodeAv);
                // The packet goes back to the pool only after every listener has returned.
                packet.recycle();
            }
            // Once the loop ends, any open dump stream is flushed and closed.
            save711A(null, false);
        }

        public void save711A(AvData encodeAv, boolean is) {
            // Acts only when DebugConfig.isAudioDumpEnabled() is true. With is=true and no open stream,
            // the call only opens the file, so that frame is not written.
            if (DebugConfig.INSTANCE.isAudioDumpEnabled()) {
                if (is) {
                    if (outputStream != null) {
                        try {
                            Log.w(TAG, "写文件中 len=" + encodeAv.getData().length);
                            outputStream.write(encodeAv.getData(), 0, encodeAv.getData().length);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        createfile();
                    }
                } else {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                            outputStream = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        /**
         * Sets isAlive before submitting, so the submitted run does not exit at once; a null pool
         * makes this a no-op.
         */
        public synchronized void start() {
            if (null == mThreadPool) {
                return;
            }

            isAlive = true;
            mThreadPool.execute(this);
        }

        /**
         * Only clears the flag; the loop ends at its next check, after at most one 10 ms sleep or
         * one frame's work.
         */
        public void stop() {
            isAlive = false;
        }
    }

    /**
     * Drops every buffered packet without decoding it.
     */
    public void clearCache() {
        stretchBuffer.clear();
    }

    public boolean isSilence() {
        return isSilence;
    }

    public void setAudioDownCallback(OnVideoDataCallback audioDownCallback) {
        this.audioDownCallback = audioDownCallback;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    /**
     * Passes the end timestamp to DownAudioHelper.
     */
    public void setTimestampEnd(long tsEnd){
        audioHelper.setTimestampEnd(tsEnd);
    }
}
