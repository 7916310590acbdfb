/*
 * Writes a downloaded audio-video stream to temporary files on its own thread. Producers call
 * enqueue, which blocks while the 12-slot queue is full; start prepares the temp files and queue
 * and launches run on a new thread; run takes each AvData in arrival order, appends its payload to
 * the video file and its timestamp, as four little-endian bytes, to the timestamp file. The first
 * item whose timestamp passes endTimestamp ends the loop, so setEndTimestamp must be called before
 * data flows.
 */
package com.lanlevio.adapter.lemon;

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

public class VideoDownloadWriter implements Runnable {
    public static final String TAG = "jn2" ;
    public final String videoTempFileName = "/db_raw_to_mkv_temp.h265";
    public static final String audioTempFileName = "/db_raw_to_mkv_temp.g711a";
    public static final String timestampTempFileName = "/db_raw_to_mkv_temp.timestamps";
    public DownDataCallback callback;

    public File videoFile;
    public File timestampFile;

    public static String videoDir;//临时保存文件目录

    public long lastTimestamp;
    public long endTimestamp;
    /**
     * Static, so it is shared by every instance: clearing it in one writer stops enqueue and
     * start in all of them.
     */
    public static volatile boolean accepting;
    public volatile boolean running = false;
    public ArrayBlockingQueue<AvData> dataQueue;

    public ExecutorService executorService;

    public void enqueue(AvData data) throws InterruptedException {
        // Data is dropped silently before start() has created the queue or while accepting is
        // false.
        if (dataQueue != null && accepting) {
            dataQueue.put(data);
        }
    }

    public void setDownDataCallback(DownDataCallback callback) {
        this.callback = callback;
        Log.d(TAG, "setDownDataCallback," + this.hashCode());
    }

    public void start() {
        // isFile is false for a path that does not exist yet, so the File objects are rebuilt from
        // videoDir until the files exist; if videoDir is unset, string concatenation makes the
        // path start with "null".
        if (videoFile == null || !videoFile.isFile()) {
            videoFile = new File(videoDir + videoTempFileName);
            Log.d(TAG, "start(),videoPath:" +videoDir + videoTempFileName);
        }
        if (timestampFile == null || !timestampFile.isFile()) {
            timestampFile = new File(videoDir + timestampTempFileName);
            Log.d(TAG, "start(),timePath:" + videoDir + timestampTempFileName);
        }
        if (dataQueue == null) {
            dataQueue = new ArrayBlockingQueue<>(12);
        }
        // A second call while the writer thread runs starts no new thread.
        if (!running && accepting) {
            Log.i(TAG, "start()");
            running = true;
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void run() {
        Log.i(TAG, "run(),DownloadHelper");
        OutputStream videoFos = null;
        OutputStream timestampFos = null;
        try {
            // FileOutputStream truncates any existing temp file; if opening fails the stream stays
            // null and the loop still drains the queue without writing to it.
            timestampFos = new FileOutputStream(timestampFile);
            videoFos = new FileOutputStream(videoFile);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        while (running) {
            if (dataQueue != null) {

                try {

                    AvData data = dataQueue.take();
                    Log.d(TAG,"run(),timestampEnd:"+endTimestamp+",data.getTime_stamp():"+data.getTime_stamp()+",DownAudioHelper");
                    // Passing the end stops the loop after this item, which is still written
                    // below; with a callback set, further enqueues are refused, pending items are
                    // discarded and toSendDownCmd(0) is called.
                    if (data.getTime_stamp() > endTimestamp){
                        running = false;
                        Log.d(TAG, "setDownDataCallback," + this.hashCode() + ",Time_stamp" + data.getTime_stamp() + "," + endTimestamp);
                        if (callback != null) {
                            accepting = false;
                            dataQueue.clear();
                            Log.e(TAG, "downDataCallback.toSendDownCmd()");
                            callback.toSendDownCmd(0);
                        }
                    }
                    if (videoFos != null) {
                        videoFos.write(data.getData());
                    }
                    if (timestampFos != null) {
                        Log.e("6666666!","data.getTime_stamp(),"+ data.getTime_stamp());
                        // The long timestamp is cast to int, keeping only its low 32 bits.
                        timestampFos.write(toLittleEndianBytes((int) data.getTime_stamp()));
                    }

                    lastTimestamp =  data.getTime_stamp();
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    // A failed write or an interrupted take ends the loop as reaching the end
                    // does, but without calling the callback.
                    running = false;
                    accepting = false;
                    dataQueue.clear();
                }
            }
        }
        if(timestampFos != null) {
            try {
                if (videoFos != null) {
                    videoFos.flush();
                    videoFos.close();
                }
                timestampFos.flush();
                timestampFos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Example: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}, lowest byte first.
     */
    public static byte[] toLittleEndianBytes(int i) {
        byte[] timeStamp = new byte[4];
        timeStamp[0] = (byte) (i & 0xff);
        timeStamp[1] = (byte) ((i >> 8) & 0xff);
        timeStamp[2] = (byte) ((i >> 16) & 0xff);
        timeStamp[3] = (byte) ((i >> 24) & 0xff);
        return timeStamp;
    }

    public void setEndTimestamp(long timestampEnd) {
        this.endTimestamp = timestampEnd;
    }
}
