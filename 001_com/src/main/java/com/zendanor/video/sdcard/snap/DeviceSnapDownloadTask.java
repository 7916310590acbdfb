/*
 * Fetches one key frame of recorded video at a given channel and timestamp, for use as a snapshot.
 * run() registers the task with DeviceSnapManager as the receiver of frames, starts a 10 s
 * timeout, sends a play-record request, then blocks on a one-count latch. The first key frame
 * passed to onRecieve goes to DataCallback.onSuccess and triggers a stop request. The latch is
 * released by the stop request finishing, by the play request failing, or by the timer. run() then
 * marks the task done and detaches it from the manager.
 */
package com.zendanor.video.sdcard.snap;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import io.reactivex.rxjava3.functions.Consumer;

public class DeviceSnapDownloadTask implements Runnable, OnVideoDataCallback {
    private final static String TAG = "DeviceSnapDownloadTask";
    private DeviceSnapManager dsm;
    private final CmdDeviceInfo dci;
    private int channel;
    private int timestamp;
    private final DataCallback dataCallback;
    private CountDownLatch latch;
    /**
     * Static, so one timer thread serves the timeouts of every task in the process.
     */
    private static Timer timer = new Timer();
    /**
     * Set at the end of run() or by failed(). The timer checks it so that a task which has already
     * finished does not report a timeout.
     */
    private volatile boolean done = false;
    /**
     * Cleared by whichever comes first, the first key frame or the timeout, so normally only one
     * of them reports a result.
     */
    private volatile boolean needFrame = true;

    public DeviceSnapDownloadTask(int ch, int ts, CmdDeviceInfo dci,
                                  DeviceSnapManager dsm, DataCallback callback) {
        this.dsm = dsm;
        this.dci = dci;
        channel = ch;
        timestamp = ts;
        this.dataCallback = callback;
        // The count is one, so the first countDown releases run(). Later calls from the stop
        // handlers or the timer have no effect.
        latch = new CountDownLatch(1);
    }

    @Override
    public void run() {
        Log.d(TAG, "task begin run=" + timestamp);
        dsm.setCurrentTask(this);
        // After 10000 ms the task fails and stops playback unless run() has already finished or a
        // frame was delivered; run() is released either way. A second countDown on a latch already
        // at zero has no effect.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!done && needFrame) {
                    needFrame = false;
                    Log.d(TAG, "task timeout=" + timestamp);
                    dataCallback.onFailure(new TimeoutException("timeout"));
                    recStop();
                }
                latch.countDown();
            }
        }, 10000);
        // Sent after the timer is scheduled, so a request that never answers still ends in a
        // timeout.
        recPlay();
        try {
            // Blocks the manager's worker thread, so queued tasks for the same device wait until
            // this one is released.
            latch.await();
        } catch (InterruptedException e) {
            dataCallback.onFailure(e);
            e.printStackTrace();
        }
        Log.d(TAG, "run, countdown latch done");
        done = true;
        // Clearing the manager's current task stops frames being forwarded to this finished task.
        dsm.setCurrentTask(null);
    }


    @Override
    public void onRecieve(String callId, String deviceId, MsgType type, AvData data) {
        // Non-key frames are ignored, and only the first key frame counts.
        if (data.getKey_frame() == 1 && this.needFrame) {
            Log.d(TAG, "onReceive");
            needFrame = false;
            dataCallback.onSuccess(data);
            // The stop request's handlers release the latch, not this method.
            recStop();
        }
    }

    private void recPlay() {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(channel);
        request.setTime_stamp(timestamp);
        request.setHas_model(false);
        request.setModel(0);
        request.setHas_rate(false);
        request.setRate(0);

        // Success only logs. The latch is released later by a frame and the stop that follows it,
        // or by the timer.
        Velravik.get().getDeviceSdk().command().playRecordForSnap(dci, request)
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "task rec play success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "task rec play failed");
                        dataCallback.onFailure(throwable);
                        // Releases run() at once. The timer still fires later; by then done is
                        // normally set, so it only counts down.
                        latch.countDown();
                    }
                });
    }

    private void recStop() {
        StopPlayRecordRequest stopPlayRecordRequest = new StopPlayRecordRequest();
        stopPlayRecordRequest.setCh_no(channel);
        Velravik.get().getDeviceSdk().command().stopPlayRecordForSnap(dci, stopPlayRecordRequest)
                .retry(3)
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "task rec stop success");
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "task rec stop failed" + throwable);
                        // If stopping fails, the connection is closed instead, and run() is
                        // released either way.
                        closeConn();
                        latch.countDown();
                    }
                });
    }

    private void closeConn() {
        // Changes the connect way on the CmdDeviceInfo object shared with the caller before it is
        // closed.
        dci.setConnectWay(ConnectWay.LOCAL_SNAP);
        Velravik.get().getDeviceSdk().command().closeConn(dci)
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "task close conn success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "task close conn failed" + throwable);
                    }
                });
    }

    /**
     * Called by the manager when the task is rejected or dropped without running. No timer was
     * scheduled then, so this report is the only result the callback gets.
     */
    public void failed(Throwable ex) {
        dataCallback.onFailure(ex);
        done = true;
    }

    public interface DataCallback {
        void onSuccess(AvData data);

        void onFailure(Throwable ex);
    }
}
