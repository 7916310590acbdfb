/*
 * Saves a span of video frames from the data callback into two temp files under cachePath, then
 * passes filePath to DecodeUtils and reports the outcome to DownloadListener. onRecieve queues
 * each frame in a bounded queue and starts a worker thread on the first one. run drains the queue,
 * writing each payload to the .h265 file and a four-byte timestamp to the .timestamps file, until
 * a frame reaches timeLen. A one-second Timer from the constructor reports DOWN_TIMEOUT if the
 * worker has not started within ten seconds, and the worker times out after ten seconds with no
 * frames. The volatile isStop flag, set by the timer, the worker and cancel, stops the work.
 */
package com.fenravio.libijkplayer.localdown.task;

import android.content.Context;
import android.net.Uri;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.mp4.DecodeUtils;
import com.velravik.video.util.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

public class SDDownVideoTask implements OnVideoDataCallback, Runnable {
    private static final String TAG = "SDDownVideoTask_download";
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private static final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";
    private final String TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";
    /**
     * Written by the timer, the worker and cancel, and read by onRecieve; volatile so the worker
     * loop sees a change on its next pass.
     */
    private volatile boolean isStop = false;
    private boolean isRunning = false;
    private File fileTimestamp;
    private File fileH265;
    private int firstFrame;
    private long timeLen;
    private DownloadListener listener;
    private Context mContext;
    private String cachePath;
    private String filePath;
    /**
     * Wall-clock time of the last dequeued frame. It starts at 0, so the idle check in run relies
     * on the first poll finding the frame queued before the worker was started.
     */
    private long lastWriteTS = 0;


    /**
     * Ten seconds of wall-clock milliseconds allowed before the worker thread begins running.
     */
    private static final long TIME_OUT_LENGTH = 10 * 1000l;

    private long threadCreateTime;//线程创建时间
    Timer timer;

    public SDDownVideoTask(Context mContext, String filePath, int timeLength, DownloadListener listener, String cachePath) {
        this.mContext = mContext;
        this.filePath = filePath;
        this.cachePath = cachePath;
        mBlockingQueue = new ArrayBlockingQueue<>(12);
        timeLen = timeLength;
        this.listener = listener;
        this.threadCreateTime=System.currentTimeMillis();

        timer=new Timer();
        // Ticks once per second starting at once; run sets threadCreateTime to 0 as its first
        // step, so the next tick cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //写入线程已启动，时钟结束
                if(threadCreateTime==0){
                    timer.cancel();
                    return;
                }

                //线程未启动时，检测超时
                if(System.currentTimeMillis() - threadCreateTime>TIME_OUT_LENGTH){
                    Log.e(TAG,"download timeout!! 零数据超时");
                    // A task already stopped, for example by cancel, is not reported a second
                    // time; the timer still cancels itself.
                    if(!isStop){
                        listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                        isStop=true;
                    }
                    timer.cancel();
                }

            }
        },0,1000l);
    }

    public boolean isRunning() {
        Log.d(TAG, "isRunning(),isRunning=" + isRunning);
        return isRunning;
    }

    @Override
    public void onRecieve(String callId, String devId, MsgType msgType, AvData data) {
        Log.d(TAG, "isStop" + isStop + ",ts" + (int) data.getTime_stamp());
        // Frames that arrive after a stop are dropped, but the start logic below still runs.
        if (!isStop) {
            try {
                // Blocks while 12 frames are waiting in the queue; an interrupt drops this frame
                // and is only logged.
                mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!isRunning) {
            isRunning = true;
            if (fileH265 == null || !fileH265.isFile()) {
                fileH265 = new File(cachePath + TEMP_VIDEO_PATH);
                Log.d(TAG, "start(),videoPath:" + cachePath + TEMP_VIDEO_PATH);
            }
            if (fileTimestamp == null || !fileTimestamp.isFile()) {
                fileTimestamp = new File(cachePath + TEMP_TIME_PATH);
                Log.d(TAG, "start(),timePath:" + cachePath + TEMP_TIME_PATH);
                // The worker starts only when fileTimestamp was null or not an existing file; on
                // the first frame it is null, so the thread starts after that frame is already
                // queued.
                new Thread(this).start();
            }
            Log.d(TAG, "start(),firstFrame:" + data.getTime_stamp());
        }
    }

    private int lastTs = -2001;//表示还没有时间戳进来
    private int blankTimeLen = 0;//空白的时间长度

    @Override
    public void run() {
        Log.i(TAG, "run()");
        this.threadCreateTime=0;//线程启动成功的第一步，线程创建时间归0，检测超时线程停止
        OutputStream imagVs = null;
        OutputStream speedVs = null;
        // speedVs is opened first, so if opening imagVs fails, the catch closes the already open
        // speedVs, marks the task stopped and reports DOWN_FAIL.
        try {
            speedVs = new FileOutputStream(fileTimestamp);
            imagVs = new FileOutputStream(fileH265);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "e:", e);
            e.printStackTrace();
            closeQuietly(speedVs);
            isStop = true;
            if (listener != null) {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
            }
            return;
        }

        try {
            while (true) {

                if (isStop) {
                    // Closing a stream the end-frame branch already closed has no effect, so this
                    // exit path serves cancel, the timeouts and normal completion alike.
                    closeQuietly(imagVs);
                    closeQuietly(speedVs);
                    break;
                }
                // poll returns at once, so while the queue is empty the loop keeps re-checking
                // isStop and the idle timeout without waiting.
                AvData avData = mBlockingQueue.poll();
                if (avData != null) {
                    lastWriteTS = System.currentTimeMillis();
                    int time_stamp = (int) avData.getTime_stamp();

                    //上一帧时间戳还没有数据，则直接赋值

                    if (lastTs != -2001) {
                        //不在此范围，判定为空白时间
                        if (time_stamp - lastTs > 2100) {
                            blankTimeLen += time_stamp - lastTs;
                        }
                        lastTs = time_stamp;
                    } else {
                        lastTs = (int) avData.getTime_stamp();
                    }

                    // The first frame at or beyond timeLen is not written; it ends the download.
                    if (time_stamp < timeLen) {
                        if (imagVs != null) {
                            imagVs.write(avData.getData());
                            if (listener != null) {
                                //剩余时长超过60时按时间长度计算进度，否则为100
                                if (timeLen - (int) avData.getTime_stamp() > 60) {
                                    double percent = ((int) avData.getTime_stamp() * 1.0 * 100 / (timeLen * 1.0));
                                    if (percent >= 0) {
                                        listener.onProgressChange((int) percent);
                                    }
                                } else {
                                    listener.onProgressChange(100);
                                }
                            }
                        }
                        if (speedVs != null) {
                            Log.d(TAG, "写入时间戳文件：" + avData.getTime_stamp() + ",blankTimeLen =" + blankTimeLen);
                            // One four-byte little-endian entry per video payload written, shifted
                            // back by all blank time so far.
                            speedVs.write(SDDownVideoTask.intToByteArray((int) avData.getTime_stamp() - blankTimeLen));
                        }
                    } else {
                        Log.d(TAG, "data.getTime_stamp()=" + (int) avData.getTime_stamp() + ",timelen = " + timeLen);
                        // Both files are flushed and closed before DecodeUtils is called; setting
                        // isStop makes the next loop pass exit.
                        imagVs.flush();
                        imagVs.close();
                        speedVs.flush();
                        speedVs.close();
                        isStop = true;
                        if (listener != null) {
                            //保存在自带相册中
                            if (filePath.equals("")) {
                                Log.e(TAG, "DOWN FAIL!");
                                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
                            } else {
                                // The callback given to init adds the file at the path it receives
                                // to the gallery; the int returned by filesConvernMkv is mapped
                                // through DownLoadResult.get2 for the listener.
                                DecodeUtils.init(mContext, (path) -> {
                                    PhotoUtils.saveFileToGallery(Uri.fromFile(new File(path)), mContext);
                                    Log.i(TAG, "saveCaptureFile ok");
                                }, cachePath);

                                int ret = DecodeUtils.filesConvernMkv(filePath);
                                listener.onDownFinish(DownLoadResult.get2(ret));
                            }

                        } else {
                            Log.e(TAG, "listener == null");
                        }
                    }
                } else {
                    //当流断开时，记录时间戳的文件时间更新，超过10秒则返回错误
                    if (System.currentTimeMillis() - lastWriteTS > 10 * 1000) {
                        Log.e(TAG, "download timeout!! 帧超时");
                        listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                        isStop = true;
                    }
                }
            }
            // Reached only through the break, so isRunning turns false once the worker has ended.
            isRunning = false;
            Log.i(TAG, "下载结束！");
        } catch (IOException e) {
            //下载异常，终止任务
            e.printStackTrace();
            // A failed write, flush or close ends the worker, and the listener gets DOWN_FAIL.
            closeQuietly(imagVs);
            closeQuietly(speedVs);
            isRunning = false;
            if (listener != null) {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
            }
        }
    }

    /**
     * Only raises the flag and reports DOWN_CANCEL; the worker closes the temp files on its next
     * loop pass.
     */
    public void cancel() {
        Log.d(TAG, "cancel()");
        isStop = true;
        if (listener != null) {
            listener.onDownFinish(DownLoadResult.DOWN_CANCEL);
        }
    }

    /**
     * Little-endian, lowest byte first. Example: 1000 (0x3E8) becomes E8 03 00 00.
     */
    public static byte[] intToByteArray(int paramInt) {
        return new byte[]{(byte) (paramInt & 0xFF), (byte) (0xFF & paramInt >> 8), (byte) (0xFF & paramInt >> 16), (byte) (0xFF & paramInt >> 24)};
    }

    /**
     * Null-safe close that ignores IOException, so cleanup cannot replace the result already
     * reported.
     */
    private static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }

}
