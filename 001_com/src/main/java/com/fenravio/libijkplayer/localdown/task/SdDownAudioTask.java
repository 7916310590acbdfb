/*
 * Writes the raw payloads of incoming audio frames into a temp .g711a file under cachePath until a
 * frame's timestamp reaches timeLen. onRecieve queues frames in a bounded queue and starts a
 * worker thread on the first frame. run blocks on take and appends each payload; it stops at the
 * end frame, on cancel, or on a write failure. The volatile isStop flag and the stored worker
 * reference let cancel stop a worker that is waiting for data.
 */
package com.fenravio.libijkplayer.localdown.task;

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

public class SdDownAudioTask implements OnVideoDataCallback, Runnable {
    private static final String TAG = "SdDownAudioController_download";
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private static final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";
    private static final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";
    private final String TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";
    /**
     * Set by cancel or when a frame reaches timeLen; volatile so the worker thread sees it.
     */
    private volatile boolean isStop = false;
    private boolean isRunning = false;
    /**
     * Kept so that cancel can interrupt the thread while it waits in take.
     */
    private volatile Thread worker;
    private File fileAudio;
    private int lastTime;
    private long timeLen;
    private long nearTime;
    private String cachePath = "";

    public SdDownAudioTask(int timeLength, String cachePath) {
        // With capacity 12, put in onRecieve blocks the delivering thread while 12 frames wait for
        // the worker.
        mBlockingQueue = new ArrayBlockingQueue<>(12);
        timeLen = timeLength;
        this.cachePath=cachePath;
    }

    @Override
    public void onRecieve(String callId, String devId, MsgType msgType, AvData data) {
        // Frames after a stop are not queued, so put does not block on a queue that no worker
        // drains.
        if (!isStop) {
            try {
                mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // isRunning is set here and never reset, so later frames do not start another worker.
        if (!isRunning) {
            isRunning = true;
            if (fileAudio == null || !fileAudio.isFile()) {
                fileAudio = new File(cachePath + TEMP_AUDIO_PATH);
                Log.d(TAG, "start(),audioPath:" + cachePath + TEMP_AUDIO_PATH);
            }
            Log.e(TAG, "TIMESTEMP = " + data.getTime_stamp());
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public void run() {
        OutputStream auVs = null;
        try {
            // If the file cannot be opened, auVs stays null and the loop still consumes frames
            // until the end frame, writing nothing.
            auVs = new FileOutputStream(fileAudio);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            while (true) {
                if (isStop) {
                    break;
                }

                // take waits for a frame; the interrupt sent by cancel wakes it with
                // InterruptedException, which ends the loop.
                AvData avData = mBlockingQueue.take();
                if (avData != null) {
                    //将音频保存到文件中
                    if ((int) avData.getTime_stamp() < timeLen) {
                        if (auVs != null) {
                            auVs.write(avData.getData());
                        }
                    } else {
                        isStop = true;
                        lastTime = (int) avData.getTime_stamp();
                    }

                }
            }
        } catch (InterruptedException | IOException e) {
            // Failures are only logged; the finally block still clears the queue and closes the
            // file.
            e.printStackTrace();
        } finally {
            // Frees any callback blocked in put now that nothing takes from the queue.
            mBlockingQueue.clear();
            if (auVs != null) {
                try {
                    auVs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the flag and interrupts the worker so it stops waiting for a frame.
     */
    public void cancel() {
        isStop = true;
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
    }

}
