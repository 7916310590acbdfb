/*
 * Collects the audio frames the device callback delivers and writes their raw bytes to a temp file
 * under the save path, using a worker thread. Each onRecieve call puts a frame into a bounded
 * queue. The first call also picks the output file and starts the worker. The worker takes frames
 * in order and appends each one stamped below the target; the first frame at or past the target
 * ends the loop, and its timestamp is kept in startTimeStamp. stop sets the shared volatile flag
 * and interrupts the worker.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioDownloadWriter implements Runnable, OnVideoDataCallback {
    public static final String TAG = "SdDownAudioController_download";

    public final String videoTempFileName = "/db_raw_to_mkv_temp.h265";
    public static final String AUDIO_TEMP_FILE_NAME = "/db_raw_to_mkv_temp.g711a";
    public static final String TIMESTAMP_FILE_NAME = "/db_raw_to_mkv_temp.timestamps";

    /**
     * Set by stop, or by the worker when a frame reaches the target; once it is true, callbacks
     * stop queueing frames and the loop ends.
     */
    public volatile boolean stopped = false;
    public volatile Thread worker;

    public File audioFile;
    /**
     * Timestamp of the first frame at or past the target, written by the worker; it stays 0 if no
     * such frame arrives.
     */
    public int startTimeStamp;
    public long timeBase;
    /**
     * Only ever set to true, so at most one worker is started per instance.
     */
    public boolean started = false;
    public String savePath = "";

    /**
     * Holds at most 12 frames; put blocks the callback thread while the worker falls behind.
     */
    public ArrayBlockingQueue<AvData> frameQueue = new ArrayBlockingQueue<>(12);
    /**
     * Exclusive upper bound: only frames stamped below it are written, and each frame's timestamp
     * is cast to int before the comparison.
     */
    public long targetTimeStamp;

    public AudioDownloadWriter(int targetTimeStamp, String savePath) {
        this.targetTimeStamp = targetTimeStamp;
        this.savePath = savePath;
    }

    @Override
    public void onRecieve(String deviceId, String channelId, MsgType msgType, AvData avData) {
        if (!stopped) {
            try {
                frameQueue.put(avData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The frame above was queued before the worker exists, so it is the first one the worker
        // takes; an existing regular file in audioFile is reused instead of the default path.
        if (!started) {
            started = true;
            if (audioFile == null || !audioFile.isFile()) {
                audioFile = new File(savePath + AUDIO_TEMP_FILE_NAME);
                Log.d(TAG, "start(),audioPath:" + savePath + AUDIO_TEMP_FILE_NAME);
            }
            Log.e(TAG, "TIMESTEMP = " + avData.getTime_stamp());
            worker = new Thread(this);
            worker.start();
        }
    }

    // Writes queued frames until one reaches the target timestamp.
    @Override
    public void run() {
        OutputStream outputStream;
        try {
            // If the file cannot be opened, the worker still drains frames up to the target but
            // writes none of them.
            outputStream = new FileOutputStream(audioFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            outputStream = null;
        }
        try {
            // stop() interrupts take, so run exits without waiting for another frame.
            while (!stopped) {
                AvData frame = frameQueue.take();
                if (frame != null) {
                    // Example: with a target of 5000, frames stamped 4960 and 4980 are written,
                    // and a frame stamped 5000 stops the loop without being written.
                    int timeStamp = (int) frame.getTime_stamp();
                    if (timeStamp < targetTimeStamp) {
                        if (outputStream != null) {
                            outputStream.write(frame.getData());
                        }
                    } else {
                        stopped = true;
                        startTimeStamp = (int) frame.getTime_stamp();
                    }
                }
            }
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            // Frees any callback blocked in put now that nothing takes from the queue.
            frameQueue.clear();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * If stop runs before the first frame, a later callback still starts the worker; the worker
     * then opens the file, leaving it empty, and exits at once.
     */
    public void stop(){
        stopped = true;
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
    }
}
