/*
 * Downloads a clip that arrives as AV frames and saves it as video. onRecieve queues each frame,
 * at most 12 at a time. On the first frame it creates the output files and starts run() on a new
 * thread. run drains the queue, appends raw frame bytes to one file and little-endian timestamps
 * to another, and reports progress. When a timestamp reaches durationSeconds, it closes both
 * files, converts them through RawToMkvConverter and reports the result. A one-second Timer
 * reports a timeout if run has not begun within ten seconds. The volatile stopped flag, shared by
 * all threads, ends everything.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.net.Uri;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.util.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

public class PelmeTroVideoTask implements OnVideoDataCallback, Runnable {
    public static final String LOG_TAG = "SDDownVideoTask_download";
    /**
     * Used for two waits: the timer's wait for the worker to begin, and the worker's wait between
     * frames.
     */
    public static final long TIMEOUT_MS = 10 * 1000;
    public static final String TIMESTAMPS_FILE_SUFFIX = "/db_raw_to_mkv_temp.timestamps";
    public final String videoFileSuffix = "/db_raw_to_mkv_temp.h265";// 未解码的视频文件后缀
    public File videoFile;
    public File timeFile;

    public long startTime;
    public Context context;
    public String rawFileName;
    public String savePath;
    public DownloadListener listener;
    public Timer timer;
    public ArrayBlockingQueue<AvData> dataQueue;
    public volatile boolean stopped = false;
    public boolean running = false;
    public int pendingCount;
    /**
     * onRecieve queues a frame before starting the worker. The first poll therefore normally sets
     * this value before the empty-queue branch compares against it.
     */
    public long lastDataTime = 0;
    public long durationSeconds;
    /**
     * A sentinel meaning no frame has been seen yet; the first frame only records its timestamp.
     */
    public int lastTimestamp = -2001;
    /**
     * The sum of every jump above 2100 between consecutive timestamps, subtracted before writing
     * to close gaps. For example, frames at 1000 then 5000 add 4000, so 5000 is stored as 1000.
     */
    public int blankTimeTotal = 0;

    public PelmeTroVideoTask(Context context, String filePath, int timelen, DownloadListener listener, String savePath) {
        this.context = context;
        this.rawFileName = filePath;
        this.savePath = savePath;
        // When 12 frames are waiting, put blocks the delivering thread. A slow worker therefore
        // slows delivery instead of dropping frames.
        dataQueue = new ArrayBlockingQueue<AvData>(12);//最多缓存12帧
        this.durationSeconds = timelen;
        this.listener = listener;

        startTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run() sets startTime to 0 on entry, which tells the timer the worker has begun
                // so it can stop itself.
                if (getStartTime(PelmeTroVideoTask.this) == 0) {
                    timer.cancel();
                } else {
                    if (System.currentTimeMillis() - getStartTime(PelmeTroVideoTask.this) > TIMEOUT_MS) {
                        Log.e(LOG_TAG, "download timeout!! 零数据超时");
                        // Skips the callback if cancel or the worker has already stopped the task,
                        // so a stopped task is not reported again.
                        if (!isStopped(PelmeTroVideoTask.this)) {
                            listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                            setStopped(PelmeTroVideoTask.this, true);
                        }
                        timer.cancel();
                    }
                }
            }
        }, 0, 1000);
    }

    private void saveToGallery(String videoPath) {
        File videoFile = new File(videoPath);
        PhotoUtils.saveFileToGallery(Uri.fromFile(videoFile), context);
        Log.i(LOG_TAG, "saveCaptureFile ok");
    }


    /**
     * Sets the flag that the worker loop and onRecieve check, then reports DOWN_CANCEL itself. The
     * timer also sees the flag and stays silent.
     */
    public void cancel() {
        Log.d(LOG_TAG, "cancel()");
        stopped = true;
        if (listener != null) {
            listener.onDownFinish(DownLoadResult.DOWN_CANCEL);
        }
    }

    public boolean isRunning() {
        Log.d(LOG_TAG, "isRunning(),isRunning=" + running);
        return running;
    }

    @Override
    public void onRecieve(String ucId, String ctrPsw, MsgType type, final AvData data) {
        Log.d(LOG_TAG, "isStop" + stopped + ",ts" + (int) data.getTime_stamp());
        if (!stopped) {
            try {
                // Blocks while the queue is full; if the thread is interrupted, this frame is
                // dropped.
                dataQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // On the first frame seen while not running, this picks the output files and starts the
        // worker. run clears running again when it ends.
        if (!running) {
            running = true;
            if (videoFile == null || !videoFile.isFile()) {
                videoFile = new File(savePath + videoFileSuffix);
                Log.d(LOG_TAG, "start(),videoPath:" + savePath + videoFileSuffix);
            }
            // The worker starts only here, when timeFile is not an existing file. A later frame
            // that arrives after a run, while the file still exists, starts no second worker.
            if (timeFile == null || !timeFile.isFile()) {
                timeFile = new File(savePath + TIMESTAMPS_FILE_SUFFIX);
                Log.d(LOG_TAG, "start(),timePath:" + savePath + TIMESTAMPS_FILE_SUFFIX);
                Thread thread = new Thread(PelmeTroVideoTask.this);
                thread.start();
            }

            Log.d(LOG_TAG, "start(),firstFrame:" + data.getTime_stamp());
        }
    }

    @Override
    public void run() {
        Log.i(LOG_TAG, "run()");
        // Makes the constructor's timer cancel itself on its next tick.
        startTime = 0;
        FileOutputStream timeFos = null;
        FileOutputStream videoFos = null;
        try {
            // If the video stream fails after the time stream opened, the time stream is closed
            // before DOWN_FAIL is reported.
            timeFos = new FileOutputStream(timeFile);
            videoFos = new FileOutputStream(videoFile);
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "e:", e);
            e.printStackTrace();
            closeQuietly(timeFos);
            stopped = true;
            if (listener != null) {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
            }
            return;
        }
        try {
            while (!stopped) {
                // poll does not wait, so an empty queue loops straight back. The else branch ends
                // the loop after ten seconds without a frame.
                AvData avData = dataQueue.poll();
                if (avData != null) {
                    lastDataTime = System.currentTimeMillis();
                    int curTime = (int) avData.getTime_stamp();
                    if (lastTimestamp != -2001) {
                        // Gaps of up to 2100 count as normal spacing; only larger jumps are added
                        // to blankTimeTotal.
                        if (curTime - lastTimestamp > 2100) {
                            blankTimeTotal = blankTimeTotal + (curTime - lastTimestamp);
                        }
                        lastTimestamp = curTime;
                    } else {
                        lastTimestamp = (int) avData.getTime_stamp();
                    }

                    // The timestamp is compared directly with durationSeconds. The first frame at
                    // or beyond it is not written, and it finishes the download.
                    if (curTime < durationSeconds) {
                        if (videoFos != null) {
                            videoFos.write(avData.getData());
                            if (listener != null) {
                                // With more than 60 left, percent is timestamp*100/duration; for
                                // example, 250 of 1000 gives 25. Within the last 60 it reports
                                // 100.
                                if (durationSeconds - (int) avData.getTime_stamp() > 60) { //还没下到最后一块数据
                                    double percent = (int) avData.getTime_stamp() * 1.0 * 100 / (durationSeconds * 1.0);
                                    if (percent >= 0) {
                                        listener.onProgressChange((int) percent);
                                    }
                                } else {
                                    listener.onProgressChange(100);
                                }
                            }
                        }
                        if (timeFos != null) {
                            Log.d(LOG_TAG, "写入时间戳文件：" + avData.getTime_stamp() + ",blankTimeLen =" + blankTimeTotal);
                            // Writes the gap-adjusted timestamp as four little-endian bytes, one
                            // record per written frame.
                            timeFos.write(intToBytes((int) avData.getTime_stamp() - blankTimeTotal));
                        }
                    } else if (curTime >= durationSeconds) {
                        Log.d(LOG_TAG, "data.getTime_stamp()=" + (int) avData.getTime_stamp() + ",timelen = " + durationSeconds);
                        //下载完成
                        videoFos.flush();
                        videoFos.close();
                        timeFos.flush();
                        timeFos.close();
                        stopped = true;
                        if (listener != null) {
                            //保存到图库
                            if (!rawFileName.equals("")) {
                                RawToMkvConverter.init(context, new RawToMkvConverter.ConvertCallback() {
                                    @Override
                                    public void onConverted(String videoPath) {
                                        saveToGallery(videoPath);
                                    }
                                }, savePath);

                                // Conversion runs on this worker thread, and its int result is
                                // mapped through DownLoadResult.get2 before it is reported.
                                int mResult = RawToMkvConverter.convertToMkv(rawFileName);
                                listener.onDownFinish(DownLoadResult.get2(mResult));
                            } else {
                                Log.e(LOG_TAG, "DOWN FAIL!");
                                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
                            }
                        } else {
                            Log.e(LOG_TAG, "listener == null");
                        }
                    }
                } else {
                    //零数据(队列)超时
                    if (System.currentTimeMillis() - lastDataTime > TIMEOUT_MS) {
                        Log.e(LOG_TAG, "download timeout!! 帧超时");
                        listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                        stopped = true;
                    }
                }
            }
            closeQuietly(videoFos);
            closeQuietly(timeFos);
            running = false;
            Log.i(LOG_TAG, "下载结束！");
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(videoFos);
            closeQuietly(timeFos);
            stopped = true;
            running = false;
            if (listener != null) {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
            }
        }
    }

    /**
     * Static accessors the anonymous TimerTask uses to read and set this task's state.
     */
    public static long getStartTime(PelmeTroVideoTask task) {
        return task.startTime;
    }

    public static boolean isStopped(PelmeTroVideoTask task) {
        return task.stopped;
    }

    public static boolean setStopped(PelmeTroVideoTask task, boolean stop) {
        task.stopped = stop;
        return stop;
    }

    /**
     * Accepts null, so it can run after a stream failed to open.
     */
    private static void closeQuietly(FileOutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

    // little-endian int encoding
    public static byte[] intToBytes(int n) {
        // Puts the lowest byte first; for example, 258 gives {2, 1, 0, 0}. A negative int keeps
        // its two's-complement high bytes.
        byte[] b = new byte[4];
        //                       00000000 00000000 00000000 11111111
        b[0] = (byte) (n & 0xff);
        //                       00000000 00000000 11111111 00000000
        b[1] = (byte) (n >> 8 & 0xff);
        //                       00000000 11111111 00000000 00000000
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }
}
