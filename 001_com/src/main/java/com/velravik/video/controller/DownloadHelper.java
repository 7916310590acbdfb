/*
 * Writes AvData frames to two temporary files under BASE_PATH on its own thread: each frame's raw
 * payload to one file and its timestamp, as a 4-byte little-endian int, to the other. The static
 * BASE_PATH and canUse must be set before start, which makes a 12-slot queue and starts the writer
 * thread only if canUse is true. put blocks while 12 frames are pending and ignores data until the
 * queue exists and canUse holds. The writer ends at the first frame whose timestamp passes
 * timestampEnd, or on an I/O error or interrupt, then clears canUse and the queue.
 */
package com.velravik.video.controller;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.callback.DownDataCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;

public class DownloadHelper implements Runnable{
    private static final String TAG = "DownloadHelper";
    /**
     * Static, so one flag gates put and start for every instance at once.
     */
    public static volatile boolean canUse;

    private ArrayBlockingQueue<AvData> mBlockingQueue;//数据缓存队列
    private ExecutorService mPool;

    private final String TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";
    private static final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";
    private static final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";
    public static String BASE_PATH;

    private volatile boolean isAlive = false;//存活标志

    private File fileH265;
    private File fileTimestamp;

    /**
     * Compared with each frame's timestamp; the first frame past it ends the run.
     */
    private long timestampEnd;//停止保存数据的点:该时间点后的不要
    private long lastTs;

    private DownDataCallback downDataCallback;

    public DownloadHelper() {
    }

    @Override
    public void run() {
        Log.i(TAG, "run(),DownloadHelper");

        AvData data;
        OutputStream outputStreamH265 = null, outputStreamTS = null;


        // If either file cannot be opened, its stream stays null and frames are still taken from
        // the queue but not written to it.
        try {
            outputStreamTS = new FileOutputStream(fileTimestamp);
            outputStreamH265 = new FileOutputStream(fileH265);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        while (isAlive) {
            if (mBlockingQueue != null) {
                try {
                    data = mBlockingQueue.take();    //阻塞方法,取出数据:会阻塞
                    Log.d(TAG, "run(),timestampEnd:" + timestampEnd + ",data.getTime_stamp():" + data.getTime_stamp() + ",DownAudioHelper");
                    // The frame that passes the end point is still written below before the loop
                    // exits.
                    if (data.getTime_stamp() > timestampEnd) {
                        isAlive = false;    //结束线程

                        Log.d(TAG, "setDownDataCallback," + this.hashCode() + ",Time_stamp" + data.getTime_stamp() + "," + timestampEnd);
                        // canUse is cleared here only when a callback is set, so producers keep
                        // putting until then.
                        if (downDataCallback != null) {
                            canUse = false;
                            mBlockingQueue.clear();
                            Log.e(TAG, "downDataCallback.toSendDownCmd()");
                            downDataCallback.toSendDownCmd(0);
                        }
                    }

                    if (data != null) {
                        if (outputStreamH265 != null) {
                            outputStreamH265.write(data.getData());
                        }

                        if (outputStreamTS != null) {
                            Log.e("6666666!", "data.getTime_stamp()," + data.getTime_stamp());
                            outputStreamTS.write(intToByteArray((int) data.getTime_stamp()));
                        }
                    }
                    lastTs = data.getTime_stamp();
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                    // Restores the interrupt status that take cleared.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    isAlive = false;
                    canUse = false;
                    mBlockingQueue.clear();
                }

            }
        }
        // Streams are flushed and closed only when the timestamp stream was opened.
        if (outputStreamTS != null)
            try {
                if (outputStreamH265 != null) {
                    outputStreamH265.flush();
                    outputStreamH265.close();
                }
                outputStreamTS.flush();
                outputStreamTS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    public void start() {

        // An existing file object is reused; otherwise the path is rebuilt from BASE_PATH as it is
        // now.
        if (fileH265 == null || !fileH265.isFile()) {
            fileH265 = new File(BASE_PATH + TEMP_VIDEO_PATH);
            Log.d(TAG, "start(),videoPath:" + BASE_PATH + TEMP_VIDEO_PATH);
        }

        if (fileTimestamp == null || !fileTimestamp.isFile()) {
            fileTimestamp = new File(BASE_PATH + TEMP_TIME_PATH);
            Log.d(TAG, "start(),timePath:" + BASE_PATH + TEMP_TIME_PATH);
        }

        if (mBlockingQueue == null) {
            mBlockingQueue = new ArrayBlockingQueue<>(12);

        }

        // isAlive prevents a second writer thread while one is running.
        if (!isAlive && canUse) {
            Log.i(TAG, "start()");
            isAlive = true;
            new Thread(this).start();
        }
    }

    public void put(AvData data) throws InterruptedException {
        if (mBlockingQueue != null
                && canUse) {
            mBlockingQueue.put(data);        //阻塞方法,放入数据:会阻塞
        }
    }

    public void setStopTimestamp(long timestamp) {
        this.timestampEnd = timestamp;
    }

    public void setDownDataCallback(DownDataCallback downDataCallback) {
        this.downDataCallback = downDataCallback;
        Log.d(TAG, "setDownDataCallback," + this.hashCode());

    }

    /**
     * Little-endian, lowest byte first; e.g. 0x01020304 gives {0x04, 0x03, 0x02, 0x01}. Callers
     * pass timestamps cast to int, so only the low 32 bits are kept.
     */
    public static byte[] intToByteArray(int a) {
        byte[] ret = new byte[4];
        ret[0] = (byte) (a & 0xFF);
        ret[1] = (byte) ((a >> 8) & 0xFF);
        ret[2] = (byte) ((a >> 16) & 0xFF);
        ret[3] = (byte) ((a >> 24) & 0xFF);
        return ret;
    }
}
