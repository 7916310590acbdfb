/*
 * Writes audio frames to a temporary file until a frame arrives whose timestamp is past a set end.
 * Producers call put, which queues a frame only while the static canStart flag is set. start
 * creates the queue and the file once, then launches a worker thread running run, which drains the
 * queue and appends each frame's bytes. BASE_PATH must be set before the first start, because the
 * file path is fixed on that call.
 */
package com.velravik.sdk.device.helper;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class DownAudioHelper implements Runnable {
    private static final String TAG = "DownloadHelper";
    private static final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";
    /**
     * Stays null until the first start, so put drops every frame before then. start gives the
     * queue a capacity of 12.
     */
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private File file;
    private long downloadingTs;
    private volatile boolean isAlive = false;
    private long timestampEnd;
    public static String BASE_PATH;
    public static boolean canStart = false;


    public void put(AvData data) {
        // When the queue already holds 12 frames, put blocks the producer until the worker takes
        // one.
        if (mBlockingQueue != null && canStart) {
            try {
                mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        Log.d(TAG, "run(),DownAudioHelper");
        OutputStream os = null;
        try {
            // If the file cannot be opened, os stays null and the loop still drains frames, but it
            // discards them.
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        while (isAlive) {
            try {
                AvData data = mBlockingQueue.take();
                Log.d(TAG, "run(),timestampEnd:" + timestampEnd + ",data.getTime_stamp():" + data.getTime_stamp()+",DownAudioHelper");
                // A frame whose timestamp equals timestampEnd is still written; only a later
                // timestamp ends the session.
                if (data.getTime_stamp() <= timestampEnd) {
                    if (os != null) {
                        os.write(data.getData());
                    }
                } else {
                    isAlive = false;
                    // Clearing the static canStart makes later put and start calls do nothing
                    // until something sets it to true again.
                    canStart = false;
                    mBlockingQueue.clear();
                    break;
                }
            } catch (InterruptedException | IOException e) {
                e.printStackTrace();
            }
        }
        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        if (mBlockingQueue == null) {
            mBlockingQueue = new ArrayBlockingQueue<AvData>(12);
        }
        if (file == null) {
            file = new File(BASE_PATH + TEMP_AUDIO_PATH);
        }
        // isAlive keeps a second start from launching another worker while one is running.
        if (!isAlive && canStart) {
            Log.d(TAG, "start(),DownAudioHelper");
            isAlive = true;
            new Thread(this).start();
        }
    }

    public void setTimestampEnd(long timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

}
