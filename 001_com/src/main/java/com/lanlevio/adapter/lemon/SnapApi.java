/*
 * Fetches one snapshot frame from a device recording. run registers itself as the session's video
 * listener, schedules a 10-second timer, starts playback at the given channel and timestamp, and
 * then blocks on a one-count latch. The first key frame is handed to the callback and triggers a
 * stop-playback command. The stop result, a playback error or the timer each count the latch down.
 * That releases run, which marks the task finished and unregisters the listener.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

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

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

public class SnapApi implements Runnable, OnVideoDataCallback {
    public static final String TAG = "DeviceSnapDownloadTask";
    public DeviceSnapper session;
    public final CmdDeviceInfo deviceInfo;
    public int timeStamp;
    public int channel;
    public final SnapCallback listener;
    public volatile boolean finished = false;
    /**
     * Shared by every instance, so all timeouts run in turn on one background thread. Scheduled
     * tasks are never cancelled, so each still fires after its delay.
     */
    public static Timer timer = new Timer();
    /**
     * The count is one, so whichever countdown comes first releases run, and any later countdown
     * has no effect.
     */
    public CountDownLatch latch;
    /**
     * While this is true and finished is false, the timer reports a timeout. It is volatile
     * because the timer thread reads it.
     */
    public volatile boolean waitingForFrame = true;

    public SnapApi(int channel, int timeStamp, @NonNull CmdDeviceInfo deviceInfo, @NonNull DeviceSnapper session, @NonNull SnapCallback callback) {
        this.session = session;
        this.deviceInfo = deviceInfo;
        this.channel = channel;
        this.timeStamp = timeStamp;
        this.listener = callback;
        this.latch = new CountDownLatch(1);
    }

    @Override
    public void run() {
        Log.d(TAG, "task begin run=" + this.timeStamp);
        session.setListener(this);
        long delayInMilliseconds = 10000;
        // Fail the task if it has not finished before the timeout
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!finished && waitingForFrame) {
                    Log.d(TAG, "task timeout=" + timeStamp);
                    listener.onFailure(new TimeoutException("timeout"));
                }
                latch.countDown();
            }
        }, delayInMilliseconds);
        this.playRecord();

        try {
            // Blocks the calling thread at most until the timer fires, about 10 seconds after
            // scheduling, because the timer always counts down.
            this.latch.await();
        } catch (InterruptedException e) {
            this.listener.onFailure(e);
            e.printStackTrace();
        }
        Log.d(TAG, "run, countdown latch done");
        // Setting finished keeps the still-pending timer from reporting a timeout later. Clearing
        // the listener stops later frames from reaching this task.
        this.finished = true;
        this.session.setListener(null);
    }

    public final void playRecord() {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(channel);
        request.setTime_stamp(this.timeStamp);
        request.setHas_model(false);
        request.setModel(0);
        request.setHas_rate(false);
        request.setRate(0);
        Velravik.get().getDeviceSdk().command().playRecordForSnap(deviceInfo, request)
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "task rec play success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "task rec play failed");
                        listener.onFailure(throwable);
                        latch.countDown();
                    }
                });
    }

    public final void stopPlayRecord() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(channel);
        Velravik.get().getDeviceSdk().command()
                .stopPlayRecordForSnap(deviceInfo, request)
                .retry(3L)
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse stop_response) {
                        Log.d(TAG, "task rec stop success");
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "task rec stop failed" + throwable);
                        // When stopping fails, the connection is closed instead, and run is still
                        // released.
                        closeConn2();
                        latch.countDown();
                    }
                });
    }

    public final void closeConn2() {
        // This changes the connection way on the deviceInfo object passed to the constructor
        // before the close command uses it.
        this.deviceInfo.setConnectWay(ConnectWay.LOCAL_SNAP);
        Velravik.get().getDeviceSdk().command()
                .closeConn(this.deviceInfo)
                .subscribe(response -> {
                    Log.d(TAG, "task close conn success");
                }, SnapApi::onCloseConnFailed);
    }

    public static void onCloseConnFailed(Throwable t) throws Throwable {
        Log.d(TAG, "task close conn failed" + t);
    }

    @Override
    public void onRecieve(String streamId, String srSourceID, MsgType msgType, AvData data) {
        // Only frames whose key_frame value is 1 count, and only the first such frame, because
        // every later frame returns here once waitingForFrame is cleared.
        if (data.getKey_frame() != 1 || !this.waitingForFrame) {
            return;
        }

        Log.d(TAG, "onReceive");
        // The flag is cleared before onData, so the timer will not report a timeout for a task
        // that has already delivered a frame.
        this.waitingForFrame = false;
        listener.onData(data);
        this.stopPlayRecord();
    }

    public interface SnapCallback {
        void onData(AvData data);

        void onFailure(Throwable error);
    }

    /**
     * Because finished is set, a timer that fires later will not add a timeout failure to this
     * error.
     */
    public void fail(Throwable error) {
        this.listener.onFailure(error);
        this.finished = true;
    }
}
