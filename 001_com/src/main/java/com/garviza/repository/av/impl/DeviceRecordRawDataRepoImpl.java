/*
 * Streams recorded audio and video from one device over a chosen time window. It sends play, stop
 * and speed commands through the SDK and passes each frame to the receiver with a running playback
 * position. prepareRawData must run first: it looks up the device in the cache, stores the start
 * time, length limit and speed, and checks that a recording exists at the start time. Video frames
 * advance elapsedTimeLength, which resume and seek use to pick the restart point and which ends
 * the session once it passes the limit. A main-thread watchdog restarts playback at the current
 * position if frames stop for 6 s, or 2 s after any connection status change.
 */
package com.garviza.repository.av.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.repository.av.IRawAvDataRepository;
import com.garviza.repository.device.DeviceRepository;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetPlayRecordSpeedRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRecordRawDataRepoImpl extends IRawAvDataRepository {
    private static final String TAG = "DevRecRawDataRepo";

    private String deviceId;  // set by prepareRawData()
    private Device device;  // set by prepareRawData()

    private long beginTime = 0;  // set by prepareRawData()
    /**
     * -1 means no limit. The limit check only applies when the value is above zero, so 0 also
     * means no limit.
     */
    private long expectedTimeLength = -1;  // set by prepareRawData()
    /**
     * Playback position relative to beginTime, in the units of the frame timestamps. Only video
     * frames and seekToRelativeMillis change it.
     */
    private long elapsedTimeLength = 0;  // set in videoDataCallback
    /**
     * Long.MIN_VALUE is a sentinel meaning "no frame yet since the last (re)start". It makes the
     * first frame after start, resume or seek add nothing to the elapsed time.
     */
    private long lastFrameTimeStamp = Long.MIN_VALUE;  // set in videoDataCallback
    private int currentSpeedRate = 1;  // set by prepareRawData()

    /**
     * Frame watchdog on the main looper, so the rearm and timeout messages are handled one at a
     * time. The repository is held weakly, so pending delayed messages do not keep it alive.
     */
    private static class FrameTimeoutHandler extends Handler {
        public static final int MSG_RECEIVE_FRAME = 1;
        public static final int MSG_FRAME_TIMEOUT = 2;

        public static final int CONST_TIMEOUT_MILLIS = 6000;
        public static final int CONST_SHORT_DELAY_MILLIS = 2000;

        private final WeakReference<DeviceRecordRawDataRepoImpl> instRef;
        /**
         * Volatile because the pause and resume actions can run on Rx worker threads, while
         * handleMessage reads the flag on the main thread.
         */
        private volatile boolean isPausing = false;

        FrameTimeoutHandler(DeviceRecordRawDataRepoImpl inst) {
            super(Looper.getMainLooper());
            instRef = new WeakReference<>(inst);
        }

        // 暂停计时
        public void pauseTimeoutTimer() {
            Log.d(TAG, "pauseTimeoutTimer");
            removeMessages(MSG_FRAME_TIMEOUT);
            isPausing = true;
        }

        // 恢复计时
        public void resumeTimeoutTimer() {
            Log.d(TAG, "resumeTimeoutTimer");
            // Clears the pause but arms no timer. The 6 s countdown starts only when the next
            // frame message is handled.
            removeMessages(MSG_FRAME_TIMEOUT);
            isPausing = false;
        }

        // 发生超时短延时
        public void sendTimeoutShortDelay() {
            Log.d(TAG, "sendTimeoutShortDelay");
            removeMessages(MSG_FRAME_TIMEOUT);
            // Scheduled even while paused. When the message fires, handleMessage drops it if
            // isPausing is still set.
            sendEmptyMessageDelayed(MSG_FRAME_TIMEOUT, CONST_SHORT_DELAY_MILLIS);
        }

        // 收到新数据
        public void onNewFrameArrive() {
            // Posting the frame to the main looper lets SDK callback threads rearm the timer
            // without touching the message queue ordering themselves.
            sendEmptyMessage(MSG_RECEIVE_FRAME);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each frame pushes the deadline 6 s further out. For example, frames at 0 ms and
                // 4000 ms move the timeout from 6000 ms to 10000 ms.
                case MSG_RECEIVE_FRAME:
                    removeMessages(MSG_FRAME_TIMEOUT);
                    if (!isPausing) {
                        sendEmptyMessageDelayed(MSG_FRAME_TIMEOUT, CONST_TIMEOUT_MILLIS);
                    }
                    break;

                case MSG_FRAME_TIMEOUT: {
                    Log.i(TAG, "handleMessage, timeout after=" + CONST_TIMEOUT_MILLIS);

                    removeMessages(MSG_FRAME_TIMEOUT);

                    // Recovery runs only if the repository still exists and is not paused. A stop
                    // issued by pauseData or close therefore does not trigger a restart.
                    DeviceRecordRawDataRepoImpl inst = instRef.get();
                    if (inst != null && !isPausing) {
                        Log.w(TAG, "handleMessage, notify repo timeout");
                        inst.tryRecoverFromConnectionChange();
                    }
                    break;
                }

                default:
                    Log.e(TAG, "FrameTimeoutHandler, unknown msg=" + msg.what);
                    break;
            }
        }
    }

    private final FrameTimeoutHandler timeoutHandler = new FrameTimeoutHandler(this);

    public DeviceRecordRawDataRepoImpl(Receiver receiver) {
        super(receiver);
    }

    private final DeviceRepository deviceRepository = VelravikApplication.get().getDirector().getInstance(DeviceRepository.class);

    @Override
    public Completable prepareRawData(String deviceId, long startPlayTime, long durationInPlayMode, long expectedTimeLength) {
        // The device must already be in the cache. The fields below are set before the record
        // check, so they stay set even when that check later fails.
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev == null) {
            return Completable.error(new InvalidParameterException("the given device id have no correspond device"));
        }
        this.beginTime = startPlayTime;
        this.deviceId = deviceId;
        this.device = dev;
        currentSpeedRate = 1;

        this.expectedTimeLength = expectedTimeLength;
        lastFrameTimeStamp = Long.MIN_VALUE;

        // Completes only if the repository reports a recording at startPlayTime. A null record
        // becomes NotPlayableAtTimeException.
        return deviceRepository.getDeviceRecordAtTime(deviceId, startPlayTime)
                .flatMapCompletable(rec -> rec != null
                    ? Completable.complete()
                    : Completable.error(new NotPlayableAtTimeException("no record at time")));
    }

    @Override
    public Completable startData() {
        // Scheduled on the main thread as soon as startData is called, not when the returned
        // Completable is subscribed.
        AndroidSchedulers.mainThread().createWorker()
                .schedule(() -> receiver.onPlayableTimeLength(this, expectedTimeLength));

        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(1);
        request.setHas_model(false);
        request.setHas_rate(false);
        // Time is divided by 1000 and truncated. For example, beginTime 50999 gives a time stamp
        // of 50.
        request.setTime_stamp(beginTime / 1000);

        // registerAvCallback() is evaluated while this chain is built. The callbacks are therefore
        // registered at call time, before the play command completes. The watchdog is unpaused
        // only after that.
        return SdkManager.get().command().playRecord(device.getCmdDeviceInfo(ConnectWay.VIDEO), request)
                .toCompletable()
                .andThen(registerAvCallback())
                .andThen(Completable.fromAction(timeoutHandler::resumeTimeoutTimer))
                ;
    }

    @Override
    public Completable pauseData() {
        if (device == null) {
            return Completable.error(new NullPointerException("error pausing data, device is null"));
        }

        StopPlayRecordRequest request = new StopPlayRecordRequest();
        // The watchdog is paused only after the stop command succeeds. If the stop fails, a later
        // timeout can still trigger recovery.
        return SdkManager.get().command().stopPlayRecord(device.getCmdDeviceInfo(ConnectWay.VIDEO), request)
                .toCompletable()
                .andThen(Completable.fromAction(timeoutHandler::pauseTimeoutTimer))
                ;
    }

    @Override
    public Completable resumeData() {
        if (device == null) {
            return Completable.error(new NullPointerException("error resuming data, device is null"));
        }

        // Restarts one second past the reached position. For example, begin 50000 and elapsed
        // 12500 give 63500, sent as 63.
        long newTime = beginTime + elapsedTimeLength + 1000;
        Log.i(TAG, "resumeData, new time=" + newTime + ", begin=" + beginTime + ", elapsed=" + elapsedTimeLength);

        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(1);
        request.setHas_model(false);
        request.setHas_rate(false);
        request.setTime_stamp(newTime / 1000);

        // Resetting the sentinel keeps the jump between the old and new frame timestamps out of
        // elapsedTimeLength.
        lastFrameTimeStamp = Long.MIN_VALUE;

        // setDataSpeedRate(...) runs while the chain is built. It stores the rate and creates its
        // request at call time, and the device restarts at normal speed until that speed command
        // is sent.
        return SdkManager.get().command().playRecord(device.getCmdDeviceInfo(ConnectWay.VIDEO), request)
                .toCompletable()
                .andThen(setDataSpeedRate(this.currentSpeedRate))
                .andThen(Completable.fromAction(timeoutHandler::resumeTimeoutTimer))
                ;
    }

    // 完全释放此次会话相关的 SDK 资源如短连接等
    @Override
    public void close() {
        // A null device means prepareRawData never succeeded, so there is no session to release.
        if (device == null) { return; }

        // Pausing first stops a late timeout from starting a recovery during teardown.
        timeoutHandler.pauseTimeoutTimer();
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        // Errors from stop and closeConn are swallowed so unregistering still runs.
        // unregisterAvCallback() is evaluated as the chain is built, so callbacks are removed when
        // close() is called.
        SdkManager.get().command().stopPlayRecord(device.getCmdDeviceInfo(ConnectWay.VIDEO), request).toCompletable()
                .onErrorComplete()
                .andThen(SdkManager.get().command().closeConn(device.getCmdDeviceInfo(ConnectWay.VIDEO)).toCompletable()
                        .onErrorComplete())
                .andThen(unregisterAvCallback())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> Log.e(TAG, "close success"),
                        e -> Log.e(TAG, "close error", e))
                ;
    }

    @Override
    public Completable setDataSpeedRate(int speedRate) {
        if (device == null) {
            return Completable.error(new NullPointerException("error setDataSpeedRate, device is null"));
        }

        Log.i(TAG, "setDataSpeedRate, speedRate=" + speedRate);
        // The rate is stored before the command runs, so resume and seek re-send it even if this
        // command fails.
        this.currentSpeedRate = speedRate;

        SetPlayRecordSpeedRequest request = new SetPlayRecordSpeedRequest();
        request.setCh_no(1);
        // Any value other than 2 or 4 uses the same request as 1. For example, 3 sends rec_rate 2.
        switch (speedRate) {
            case 1:
            default:
                request.setRec_rate(2);
                break;
            case 2:
                request.setRec_rate(3);
                break;
            case 4:
                request.setRec_rate(4);
                break;
        }

        return SdkManager.get().command().setPlayRecordSpeed(device.getCmdDeviceInfo(ConnectWay.VIDEO), request)
                .toCompletable();
    }

    @Override
    public int[] supportedSpeedRates() {
        // Lists exactly the rates that get their own case in setDataSpeedRate.
        return new int[] {4, 2, 1};
    }

    @Override
    public Completable seekToRelativeMillis(long seekBegin) {
        if (device == null) {
            return Completable.error(new NullPointerException("error seek data, device is null"));
        }

        // Uses the same one-second offset and truncation as resumeData, but takes the position
        // from the caller instead of the played time.
        long newTime = beginTime + seekBegin + 1000;
        // Set before any command runs, so later frames add to the seek target even if the play
        // command fails.
        this.elapsedTimeLength = seekBegin;

        Log.i(TAG, "resumeData, new time=" + newTime + ", begin=" + beginTime + ", elapsed=" + elapsedTimeLength);

        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(1);
        request.setHas_model(false);
        request.setHas_rate(false);
        request.setTime_stamp(newTime / 1000);

        lastFrameTimeStamp = Long.MIN_VALUE;

        // Like resumeData, this re-sends the speed rate and releases the watchdog.
        return SdkManager.get().command().playRecord(device.getCmdDeviceInfo(ConnectWay.VIDEO), request)
                .toCompletable()
                .andThen(setDataSpeedRate(this.currentSpeedRate))
                .andThen(Completable.fromAction(timeoutHandler::resumeTimeoutTimer));
    }

    /**
     * Ignores frames from other devices. Elapsed time advances only by forward timestamp steps.
     */
    private final OnVideoDataCallback videoDataCallback = (source, devId, msgNum, avData) -> {
        if (!TextUtils.equals(devId, deviceId)) { return; }

        long curFrameTimeStamp = avData.getTime_stamp();
        if (lastFrameTimeStamp == Long.MIN_VALUE) {
            lastFrameTimeStamp = curFrameTimeStamp;
        }
        // Backward steps add zero. For example, frames at 1000, 1040 and 1030 add 0, 40 and 0.
        elapsedTimeLength = elapsedTimeLength + Math.max(0, curFrameTimeStamp - lastFrameTimeStamp);
        lastFrameTimeStamp = curFrameTimeStamp;
        // Once past the limit, every later frame also takes this branch and calls close() again
        // until the callbacks are removed.
        if (expectedTimeLength > 0 && elapsedTimeLength > expectedTimeLength) {
            // 超出播放范围，不再调用输出函数
            Log.i(TAG, "videoDataCallback, finish self, played=" + elapsedTimeLength + ", expect=" + expectedTimeLength);
            close();
            return;
        }

        // Rearms the watchdog only for frames that are forwarded to the receiver.
        timeoutHandler.onNewFrameArrive();

        // Receiver exceptions are caught here, so they never reach the SDK dispatcher. They are
        // reported to the receiver on the main thread instead.
        try {
            receiver.onReceiveVideoData(this, avData, elapsedTimeLength);
        } catch (Exception e) {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                receiver.onRepositoryError(this, RawDataBaseException.wrap("error calling onReceiveVideoData", e));
            });
        }
    };

    /**
     * Audio takes the position that video frames last set and does not change it itself.
     */
    private final OnAudioDataCallback audioDataCallback = (source, devId, msgNum, avData) -> {
        try {
            receiver.onReceiveAudioData(this, avData, elapsedTimeLength);
        } catch (Exception e) {
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                receiver.onRepositoryError(this, RawDataBaseException.wrap("error calling onReceiveAudioData", e));
            });
        }
    };

    /**
     * Reacts the same way to every status value.
     */
    private final OnConnectionStatusCallback connectionCallback = (source, devId, status) -> {
        // 连接状态变化后，短延时触发超时恢复
        timeoutHandler.sendTimeoutShortDelay();

        return -1;
    };

    /**
     * Runs synchronously when called and returns an already completed or failed Completable.
     * Registration is keyed by deviceId, so prepareRawData must have set it.
     */
    private Completable registerAvCallback() {
        if (TextUtils.isEmpty(deviceId)) {
            return Completable.error(new NullPointerException("registerAvCallback, device id is null"));
        }
        SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, videoDataCallback);
        SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, audioDataCallback);
        SdkManager.get().cbDispatcher().connectionDispatcher().register(deviceId, connectionCallback);

        return Completable.complete();
    }

    private Completable unregisterAvCallback() {
        if (TextUtils.isEmpty(deviceId)) {
            return Completable.error(new NullPointerException("unregisterAvCallback, device id is null"));
        }
        SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, videoDataCallback);
        SdkManager.get().cbDispatcher().audioDispatcher().unregister(deviceId, audioDataCallback);
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(deviceId);

        return Completable.complete();
    }

    /**
     * Called from the watchdog on the main thread. pauseData() and resumeData() are both built
     * right away, so the restart point comes from elapsedTimeLength at this moment.
     */
    private void tryRecoverFromConnectionChange() {
        Log.i(TAG, "tryRecoverFromConnectionChange");

        pauseData()
                .andThen(resumeData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    () -> Log.i(TAG, "tryRecoverFromConnectionChange success"),
                    e -> {
                        // Success is only logged. Failure is passed to the receiver, and the
                        // watchdog then stays in whatever state the failed step left it.
                        Log.e(TAG, "tryRecoverFromConnectionChange failed", e);
                        receiver.onRepositoryError(this, RawDataBaseException.wrap("tryRecoverFromConnectionChange failed", e));
                    })
            ;
    }

}
