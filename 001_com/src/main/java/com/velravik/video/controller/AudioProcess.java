/*
 * Buffers incoming audio frames in a bounded queue that holds up to 20 frames and hands them, one
 * at a time, to a registered callback on a single worker thread. When dropping is off, a producer
 * that finds the queue full blocks until there is room. When dropping is on, the producer thins
 * incoming frames according to how deep the queue is, and the worker sleeps for roughly one
 * frame's play time between deliveries. The expected order is to set the callback, call start,
 * feed frames with sendAudioData, then call stop. Because stop shuts down the executor, calling
 * start again on the same instance is rejected by the executor.
 */
package com.velravik.video.controller;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频流控逻辑处理
 */
public class AudioProcess {
    private final static String TAG = AudioProcess.class.getSimpleName();

    private static final int DEFALUT_SAMPLE_RATE = 16000;
    /**
     * Sample rate in Hz used to turn a frame's size into its play time.
     */
    private float mSampleRate = DEFALUT_SAMPLE_RATE;
    private int defaultSampleBit = 16;
    private BlockingQueue<AvData> mQueue;
    private CatchAudioDataTask task;
    private OnAudioDataProcessed callback;
    private ExecutorService exe;
    /**
     * Chooses between blocking enqueue (false) and flow control with dropping plus paced delivery
     * (true).
     */
    private boolean mDrop;

    private static int MAX_SIZE = 20;
    private static final int NORMAL_SIZE = 10;
    private static final int MIDDEL_SIZE = 15;

    private static final int NORMAL_STATE = 0;
    private static final int DROP_STATE_1 = 1;
    private static final int DROP_STATE_2 = 2;

    private long firstFrameTimeStamp = 0; //缓存第一帧时间戳
    private long firstSystemTimeStamp = 0; //丢帧之前缓存的第一帧系统时间戳

    private boolean dropMode = false;
    private int state = NORMAL_STATE;
    private int stateCount = 0;
    /**
     * Set by the producer when it finds the queue empty, which tells the worker to wait until a
     * couple of frames have built up before it delivers again.
     */
    boolean isStore;

    public void setDropOldData(boolean drop) {
        mDrop = drop;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {

        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    public AudioProcess() {
        // Queue capacity is read from MAX_SIZE here, so the drop thresholds below assume a
        // capacity of 20.
        mQueue = new LinkedBlockingQueue<>(MAX_SIZE);
        exe = Executors.newSingleThreadExecutor(THREADFACTORY);
        task = new CatchAudioDataTask(mQueue);
    }

    public void start() {
        task.setRunning(true);
        exe.execute(task);
    }

    public void stop() {
        task.setRunning(false);
        // Shutdown lets the running task finish; the worker's poll timeout lets it notice the
        // cleared running flag and exit.
        exe.shutdown();
        mQueue.clear();
        stateCount = 0;
        state = NORMAL_STATE;
    }

    public void setOnAudioDataProcessCallback(OnAudioDataProcessed callback) {
        this.callback = callback;
    }

    public OnAudioDataProcessed getCallback(){
        return this.callback;
    }

    public void sendAudioData(AvData avData) {
        // In drop mode, the queue depth decides the action: at 10 or fewer frames every frame is
        // kept, at 11 to 15 every third frame is skipped, at 16 to 20 every second frame is
        // skipped, and a full queue loses its 12 oldest frames.
        firstSystemTimeStamp = System.currentTimeMillis();
        if (!mDrop) {
            try {
                mQueue.put(avData);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        } else {
            if (mQueue.size() < 1) {
                isStore = true;
            }
            updateState();
            if (state == DROP_STATE_2) {
                if (mQueue.size() == MAX_SIZE) {
                    // 丢弃12帧
                    for (int i = 0; i < 12; i++) {
                        if (mQueue.size() > 0) {
                            mQueue.remove();
                        }
                    }
                    // offer does not block; it returns false and the frame is lost if the queue is
                    // still full.
                    mQueue.offer(avData);
                } else {
                    stateCount++;
                    // stateCount restarts at 0 whenever the state changes, so here the 2nd, 4th,
                    // and later even-numbered frames are skipped.
                    if (stateCount % 2 == 0) {
                        return;
                    }
                    mQueue.offer(avData);
                }
            } else if (state == DROP_STATE_1) {
                stateCount++;
                // Skips the 3rd, 6th, and later multiples of three, which keeps two out of every
                // three frames.
                if (stateCount % 3 == 0) {
                    return;
                }
                mQueue.offer(avData);
            } else if (state == NORMAL_STATE) {
                firstSystemTimeStamp = System.currentTimeMillis();
                mQueue.offer(avData);
            }
        }

    }

    public interface OnAudioDataProcessed {
        void onAudioDataProcessed(AvData data);
    }

    class CatchAudioDataTask implements Runnable {

        private BlockingQueue<AvData> queue;
        private volatile boolean isRunning;

        public CatchAudioDataTask(BlockingQueue<AvData> queue) {
            this.queue = queue;
        }

        private void setRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // 存储的第一帧数据
                    while (isStore && isRunning) {
                        //如果队列中音频数据缓存达到2帧，则不等待，直接往下执行
                        if(queue.size() >= 2){
                            break;
                        }
                        Thread.sleep(5);
                    }

                    isStore = false;
                    // Performing timeout is convenient for thread release after stop
                    AvData data = queue.poll(20, TimeUnit.MILLISECONDS);

                    if (data != null) {
                        if (mDrop) {
                            // Pacing only applies in drop mode; negative waits are clamped to 0.
                            Thread.sleep(Math.max(0, getAudioFrameWaitTime(data)));
                        }
                        if (callback != null) {
                            callback.onAudioDataProcessed(data);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isRunning = false;
                } catch (Throwable err) {
                    // Anything other than an interrupt is rethrown, which ends this worker's loop
                    // on the executor thread.
                    throw err;
                }
            }
        }
    }

    /**
     * 获取音频帧等待时间
     */
    private int getAudioFrameWaitTime(AvData data) {
        // The wait is the sample count divided by the sample rate, minus 3 ms. For example, a
        // 640-byte PCM frame at 16000 Hz gives 640*8/16 = 320 samples, which is 0.02 s, or 20 ms,
        // so the wait is 17 ms. G711A counts each byte as two 16-bit samples, so a 320-byte frame
        // also yields 17 ms.
        float sleepTime = 0;
        if (data != null) {
            if (data.getData_code() == DataCode.PCM) {
                sleepTime = (data.getSize() * 8 / 16.0F);
                sleepTime = sleepTime / mSampleRate;
                return (int) (sleepTime * 1000) - 3;
            } else if (data.getData_code() == DataCode.G711A) {
                sleepTime = (data.getSize() * 2 * 8 / 16.0F);
                sleepTime = sleepTime / mSampleRate;
                return (int) (sleepTime * 1000) - 3;
            } else {
                sleepTime = (data.getSize() * 8 / 16.0F);
                sleepTime = sleepTime / mSampleRate;
                return (int) (sleepTime * 1000) - 3;
            }
        } else {
            sleepTime = (data.getSize() * 8 / 16.0F);
            sleepTime = sleepTime / mSampleRate;
            return (int) (sleepTime * 1000) - 3;
        }
    }

    private void updateState() {
        // Maps the current queue depth to a state and resets stateCount on any state change, so
        // the skip pattern starts fresh in each band.
        int preState = state;
        int size = mQueue.size();
        if (size <= NORMAL_SIZE) {
            state = NORMAL_STATE;
        } else if (size <= MIDDEL_SIZE) {
            state = DROP_STATE_1;
        } else if (size <= MAX_SIZE) {
            state = DROP_STATE_2;
        } else {
            // error
            state = NORMAL_STATE;
        }
        if (state != preState) {
            stateCount = 0;
        }
    }

}
