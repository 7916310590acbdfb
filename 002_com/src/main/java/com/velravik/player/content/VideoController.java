/*
 * Drives every playback kind the plugin shows: live device video (single camera or channels and
 * grids), SD-card record playback, cloud record playback, local files through Android MediaPlayer,
 * plus snapshots and local recording. Each start path reports states to
 * mOnMediaStateChangedListener, marks the stream in StateMonitor, prepares the local decode
 * pipeline through DevicePlayHelper.playDevice, and sends device commands from getCommand() as
 * RxJava Observables. These usually run on a new thread and deliver on the Android main thread.
 * Start failures are written to deviceLogReportCache, pushed as events, and announced with plugin
 * local broadcasts. The live error handlers tear down only while StateMonitor still marks the
 * stream, so a stop that already unwatched it is not undone by a late failure.
 */
package com.velravik.player.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.DeviceLogReportCache;

import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.SHA256Util;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;
import com.fenvaren.ddp.AudioControlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Inherits mOnMediaStateChangedListener, getCommand(), getConnectionDispatcher(),
 * getAudioDispatcher() and setupCmdDeviceInfo from MediaController. Every method here depends on
 * those inherited members.
 */
public class VideoController extends MediaController {

    /**
     * Used as the log tag and embedded in every line appended to deviceLogReportCache, so cached
     * device logs from this class can be picked out by this prefix.
     */
    public static final String TAG = "SPlayer";

    /**
     * Holds the single 60-second delayed subscription armed by startDanaIPCPlayer. Each later
     * outcome (replay branch, onNext, onCompleted, onError) cancels it when it is still active, so
     * it lives at most until the first result of the start command.
     */
    private Subscription m95MonitorObservable;//超抓计时监听器

    /**
     * Process-wide singleton shared by all handlers below. It collects human-readable log lines
     * and builds the pushed success, failure and timeout events.
     */
    private DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    /**
     * Public, and reset to 0 each time startDanaIPCPlayer begins. Nothing else in this class
     * assigns it.
     */
    public long endSleepTime = 0;

    /**
     * 播放单个ipc
     *
     * @param id
     * @param device
     */
    public void startDanaIPCPlayer(UniqueId id, Device device, final VelravikPlayer velravikPlayer, final Parameter parameter) {
        // Starts live video for a single camera. STARTING is reported first, then a
        // connection-change callback is registered that reruns retryToPlay. The local pipeline is
        // prepared, and its boolean result picks one of two paths. True skips the start command
        // and only arms frame-timeout recovery. False sends startVideo with retries and arms
        // recovery after the first success.
        endSleepTime = 0;
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTING);
        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController   startDanaIPCPlayer\n");
        // Cancel any monitor left by an earlier call before replacing it, so at most one delayed
        // subscription is ever pending.
        if (m95MonitorObservable != null && !m95MonitorObservable.isUnsubscribed()) {
            m95MonitorObservable.unsubscribe();
        }
        m95MonitorObservable = null;
        // just(null).delay(60, SECONDS) emits once after sixty seconds on RxJava's computation
        // scheduler, then hops to a new thread. The handle is stored so the result paths below can
        // cancel it before it fires.
        m95MonitorObservable = Observable.just(null).delay(60, TimeUnit.SECONDS).observeOn(Schedulers.newThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Keyed by device id. Any status change, not only a drop, calls retryToPlay with the same
        // id, device and player. The return value is -1 on every call. stopDanaPlayer and
        // unbindRenderView unregister this key, which keeps a deliberate stop from triggering a
        // replay.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                deviceLogReportCache.setDeviceCoverCachePut(DeviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer " + "connection callback ;connStatus = " +
                        connStatus + "\n");
                Log.d("connection", "connection callback: " + devId + ";connStatus = " + connStatus);
                Log.e("connection", "connection callback: " + devId + ";connStatus = " + connStatus);
                deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "断连接要记录设备日志 deviceId:  " + device.getDeviceId() + "\n");

                deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "connection callback: devId = " + devId + ";connStatus = " +
                        connStatus + "\n");
                deviceLogReportCache.setDeviceCoverCachePut("&&&&&&" + "\n");
                // retryToPlay builds its start request without the Parameter passed here, so the
                // resent command uses the default quality chosen in setupStartVideoRequest rather
                // than parameter.getQuality().
                retryToPlay(id, device, velravikPlayer);
                return -1;
            }
        });
        // A single camera always decodes on channel 0 of the player, matching the new int[]{0}
        // passed to playDevice below.
        velravikPlayer.setChannels(0);
        // The LIVE_VIDEO mark for this device at index 1 is what every error handler below checks
        // with isPlayingLiveVideo before tearing down. stopDanaPlayer removes it, which turns
        // those teardowns into no-ops.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        // When the device carries no audio track data, the pipeline falls back to 8000 Hz, 1
        // channel, 16-bit samples. The same fallback is repeated at every playDevice call in this
        // class.
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // The boolean from playDevice selects the branch below. True means no startVideo command
        // is sent now and the player relies only on frame-timeout recovery.
        boolean isReplay = DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        // Replay path: the stream is reported as started at once, with no device command. Video is
        // only re-requested if frames stop arriving.
        if (isReplay) {
            deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "isReplay   " + "\n");

            // STARTED is reported before any frame is confirmed. A later START_FAIL then IDLE from
            // the timeout handler is what tells the listener that recovery failed.
            mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
            if (m95MonitorObservable != null && !m95MonitorObservable.isUnsubscribed()) {
                m95MonitorObservable.unsubscribe();
            }
            // Captured once, before any recovery, so every event pushed from this listener
            // measures from this moment, including failures that happen minutes later.
            final long actionTime = System.currentTimeMillis();
            // Fires when the player sees no frames within its own timeout. The handler closes the
            // device connection, then resends startVideo through AutoRetryPlayFunc with 2 and 500.
            // Success falls through to onCompleted, which re-arms the player timeout.
            velravikPlayer.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                @Override
                public void onFrameTimeOut() {
                    Log.d("onFrameTimeOut", "onFrameTimeOut startVideo");
                    // flatMap makes startVideo wait for closeConn to emit. If closeConn itself
                    // errors, startVideo is never sent and the error handler below runs directly.
                    getCommand().closeConn(setupCmdDeviceInfo(device)).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                        @Override
                        public Observable<StartVideoResponse> call(BaseCmdResponse cmdResponse) {
                            Log.d("onFrameTimeOut", "closeConn");
                            // This retry uses the Parameter passed to startDanaIPCPlayer, unlike
                            // retryToPlay, so a camera reopened after a frame timeout keeps the
                            // caller's quality.
                            return getCommand().startVideo(
                                    setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter))
                                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 500, true, velravikPlayer));
                        }

                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Object>() {
                                // A successful emission needs no action here. Re-arming of the
                                // frame watch happens in the completion callback.
                                @Override
                                public void call(Object o) {
                                    //如果重試成功，就不做其他的事
                                }
                            }, new Action1<Throwable>() {
                                // Reached once startVideo, with its retries, has given up or
                                // closeConn failed. A timeout event with status 2 and code -30001
                                // is pushed, and the log file path is attached.
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG, "startDanaIPCPlayer startVideo onError 182", throwable);
                                    deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "isReplay  " + "重试过程中视频命令失败 deviceId:  " + device.getDeviceId() + "\n");

                                    deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "isReplay  " + "onTimeout " + " Throwable  deviceId:  " + device.getDeviceId() + "\n");
                                    deviceLogReportCache.setDeviceCoverCachePut("%%%%%%" + "\n");
                                    Log.e("startVideo", "TimeOut !=null");

                                    // getLogFilePath(null) is passed the same null by every
                                    // failure handler in this class.
                                    String filePathTimeOut = deviceLogReportCache.getLogFilePath(null);
                                    // Both times are taken at the moment of failure, so the
                                    // reported response time equals the failure time and
                                    // actionTime gives the start of the window.
                                    long actionRequestTime = System.currentTimeMillis();
                                    long actionResponseTime = actionRequestTime;

                                    // Status 2 with a negative code marks a failure in the pushed
                                    // event. The success handler in the command path uses status 1
                                    // with code 0.
                                    deviceLogReportCache.onPushEvent(actionTime, device.getDeviceId(),
                                            device.getUserId(), actionResponseTime,
                                            PeckerType.EVENT_TYPE_EVENT, PeckerCategory.EVENT_TYPE_VIDEO,
                                            PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                            2, "startVideo", null, -30001, "开启视频命令超时的事件", null, null, "");
                                    deviceLogReportCache.getPushUrl(actionTime, actionResponseTime,
                                            device.getDeviceId(),
                                            device.getUserId(), -30001, filePathTimeOut, "超时", "");
                                    // Skipped when the user has already stopped playback, because
                                    // stopDanaPlayer has already unwatched the device and released
                                    // the player.
                                    if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                        // Unwatch happens before the player stops, so a second
                                        // failure arriving during teardown sees the stream as
                                        // inactive and returns without acting.
                                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                        Log.e("connection", "connection callback: devId = " + device.getDeviceId() + ";connStatus = " + "startVideo erro");
                                        velravikPlayer.stop(true);
                                        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                                        // START_FAIL is followed at once by IDLE, so listeners
                                        // always end in a resting state after a failed recovery.
                                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.START_FAIL);
                                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
                                    }
                                }
                            }, new Action0() {
                                // Completion means startVideo succeeded after reconnecting.
                                // startOnPlayerTimeOut re-arms the player's own timeout watch for
                                // the new stream.
                                @Override
                                public void call() {
                                    Log.d("onFrameTimeOut", "startOnPlayerTimeOut");
                                    Log.e(TAG, "startDanaIPCPlayer startVideo onError onFrameTimeOut");
                                    velravikPlayer.startOnPlayerTimeOut();
                                }
                            });
                }
            });
            //超抓的事件
            velravikPlayer.startOnFrameTimeOutAndTry();
        } else {
            // Command path: STARTED is reported before startVideo is sent. The real outcome is
            // signalled afterwards through broadcasts, pushed events and START_FAIL.
            mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
            // Start of the measured window for the success event in onNext, the failure event in
            // onError, and the timeout event with its elapsed time in the frame-timeout handler.
            final long actionTime = System.currentTimeMillis();
            // retryWhen sits after observeOn, so each retry resubscribes the whole chain. The
            // command is resent on a fresh new thread, while callbacks still arrive on the main
            // thread.
            getCommand().startVideo(
                    setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter)
            ).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 500, true, velravikPlayer))
                    .subscribe(new Subscriber() {
                        // Reports the viewing start to the device info service and cancels the
                        // 60-second monitor if onNext has not already done so.
                        @Override
                        public void onCompleted() {
                            reportVisitWatchTime(device.getDeviceId());
                            if (m95MonitorObservable != null && !m95MonitorObservable.isUnsubscribed()) {
                                m95MonitorObservable.unsubscribe();
                            }
                        }

                        // Final failure after retries. The event is logged and pushed, a type 1
                        // broadcast is sent, then the player is torn down. Teardown is
                        // unconditional when the message mentions 20188, and otherwise happens
                        // only while the stream is still watched.
                        @Override
                        public void onError(Throwable e) {
                            if (m95MonitorObservable != null && !m95MonitorObservable.isUnsubscribed()) {
                                m95MonitorObservable.unsubscribe();
                            }
                            Log.e("startVideo", "onError !=null");
                            Log.e("startVideo", "onError startDanaIPCPlayer startVideo 241 ", e);

                            Log.e("startVideo", "onError !=null device.getDeviceId()" + device.getDeviceId());
                            deviceLogReportCache.setDeviceCoverCachePut("開啟視頻命令失敗" + "  deviceId:  " + device.getDeviceId() + "\n");

                            deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "onError  deviceId:  " + device.getDeviceId() + "\n");
                            deviceLogReportCache.setDeviceCoverCachePut("$$$$$$" + "\n");

                            String filePathError = deviceLogReportCache.getLogFilePath(null);
                            long actionRequestTime = System.currentTimeMillis();
                            long actionResponseTime = actionRequestTime;
                            // Defaults to -10001 for transport or unknown errors. When the
                            // throwable is a BaseCmdResponse, the device's own response code is
                            // reported instead.
                            int errorCode = -10001;
                            if (e instanceof BaseCmdResponse) {
                                BaseCmdResponse cmdResponse = (BaseCmdResponse) e;
                                errorCode = cmdResponse.getCode();
                            }
                            deviceLogReportCache.onPushEvent(actionTime, device.getDeviceId(),
                                    device.getUserId(), actionResponseTime,
                                    PeckerType.EVENT_TYPE_EVENT, PeckerCategory.EVENT_TYPE_VIDEO,
                                    PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                    2, "startVideo", null, errorCode, "开启视频命令失败", null, null, "");
                            // The ErrCode extra is the text -10001 followed by errorCode, so a
                            // device code of 7 is sent as -100017 and the default case as
                            // -10001-10001.
                            sendLocalBroadcast(PLUGIN_ACTION_PLAY + PluginConfig.productSeries, 1, "-10001" + errorCode);

                            deviceLogReportCache.getPushUrl(actionTime, actionResponseTime,
                                    device.getDeviceId(),
                                    device.getUserId(), errorCode, filePathError, "失败", "");
                            Log.e("connection", "connection callback: " + " ;connStatus = " + "Throwable" + e.getMessage());
                            // The null check keeps a message-less throwable from failing here. A
                            // message containing 20188 maps to DEVICE_UPDATE_ROM and tears down
                            // even if the stream is no longer watched.
                            if (e.getMessage() != null && e.getMessage().contains("20188")) {
                                // DEVICE_UPDATE_ROM then IDLE is reported before the player is
                                // stopped, unlike the START_FAIL branch below, where the listener
                                // is also told first.
                                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.DEVICE_UPDATE_ROM);
                                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
                                com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                Log.d("connection", "connection callback: " + " ;connStatus = " + "startVideo erro");
                                velravikPlayer.stop(true);
                                DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                            } else if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.START_FAIL);
                                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
                                com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                Log.d("connection", "connection callback: " + " ;connStatus = " + "startVideo erro");
                                velravikPlayer.stop(true);
                                DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                            }
                        }

                        // First successful response. The monitor is cancelled, a success event is
                        // pushed with status 1 and code 0, and a type 0 broadcast is sent. Then
                        // frame-timeout recovery is armed for this stream.
                        @Override
                        public void onNext(Object o) {
                            if (m95MonitorObservable != null && !m95MonitorObservable.isUnsubscribed()) {
                                m95MonitorObservable.unsubscribe();
                            }
                            deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + "onNext " + "    deviceId:  " + device.getDeviceId() + "\n");
                            deviceLogReportCache.setDeviceCoverCachePut("######" + "\n");
                            Log.e("startVideo", "onNext !=null");
                            Log.e("视频出图流程时间统计 ：", "发送开启视频命令成功时间点 ：" + System.currentTimeMillis());
                            Log.e("def-open-speed", "VideoController: startDanaIPCPlayer success time = " + System.currentTimeMillis());
                            long actionRequestTime = System.currentTimeMillis();
                            long actionResponseTime = actionRequestTime;
                            deviceLogReportCache.onPushEvent(actionTime, device.getDeviceId(),
                                    device.getUserId(), actionResponseTime,
                                    PeckerType.EVENT_TYPE_EVENT, PeckerCategory.EVENT_TYPE_VIDEO,
                                    PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                    1, "startVideo", null, 0, "开启视频命令成功", null, null, "");
                            // ErrorType 0 with ErrCode "0" is the success signal on the play
                            // action. The failure paths use types 1 and 3.
                            sendLocalBroadcast(PLUGIN_ACTION_PLAY + PluginConfig.productSeries, 0, "0");
                            // Same recovery as the replay branch: close the connection, then
                            // resend startVideo with the caller's Parameter. Exhausted retries
                            // here also send a type 3 broadcast carrying elapsed time.
                            velravikPlayer.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                                @Override
                                public void onFrameTimeOut() {
                                    Log.d("onFrameTimeOut", "onFrameTimeOut startVideo");
                                    deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo" + "開啟視頻成功但是沒有數據過來，进行重试" + "   deviceId:  " + device.getDeviceId() + "\n");
                                    deviceLogReportCache.setDeviceCoverCachePut("******" + "\n");

                                    // closeConn must finish before the restart. Its failure skips
                                    // startVideo and goes straight to the error handler.
                                    getCommand().closeConn(setupCmdDeviceInfo(device)).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                                        @Override
                                        public Observable<StartVideoResponse> call(BaseCmdResponse cmdResponse) {
                                            Log.d("onFrameTimeOut", "closeConn");
                                            return getCommand().startVideo(
                                                    setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter))
                                                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 500, true, velravikPlayer));
                                        }

                                    }).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Object>() {
                                                @Override
                                                public void call(Object o) {
                                                }
                                            }, new Action1<Throwable>() {
                                                // Recovery failed for good. A -30001 timeout event
                                                // is pushed, and a broadcast with the elapsed time
                                                // is sent. The stream is torn down only if still
                                                // watched.
                                                @Override
                                                public void call(Throwable throwable) {
                                                    Log.e(TAG, "startDanaIPCPlayer startVideo onError 315: ", throwable);
                                                    deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   " +
                                                            "startVideo" + "開啟視頻成功但是沒有數據過來，进行重试，重试都失败，上报超时  deviceId:  " + device.getDeviceId() + "\n");

                                                    deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " +
                                                            "onTimeout " + " Throwable  deviceId:  " + device.getDeviceId() + "\n");
                                                    deviceLogReportCache.setDeviceCoverCachePut("%%%%%%" + "\n");

                                                    Log.e("startVideo", "TimeOut !=null");
                                                    Log.e("setOnFrameTimeOutListener", "setOnFrameTimeOutListener !=null");

                                                    String filePathTimeOut = deviceLogReportCache.getLogFilePath(null);
                                                    long actionRequestTime = System.currentTimeMillis();
                                                    long actionResponseTime = actionRequestTime;

                                                    deviceLogReportCache.onPushEvent(actionTime, device.getDeviceId(),
                                                            device.getUserId(), actionResponseTime,
                                                            PeckerType.EVENT_TYPE_EVENT, PeckerCategory.EVENT_TYPE_VIDEO,
                                                            PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                                            2, "startVideo", null, -30001, "开启视频命令超时的事件", null, null, "");

                                                    // OutTime is the time from the original start
                                                    // command to this failure. A command sent at 1000 ms
                                                    // that times out for good at 9000 ms reports 8000.
                                                    sendLocalBroadcast(PLUGIN_ACTION_PLAY + PluginConfig.productSeries, 3, "-30001",
                                                            actionResponseTime - actionTime);
                                                    deviceLogReportCache.getPushUrl(actionTime, actionResponseTime,
                                                            device.getDeviceId(),
                                                            device.getUserId(), -30001, filePathTimeOut, "超时", "");
                                                    // Guarded like the other handlers, so a stream the
                                                    // user already stopped is not stopped or reported
                                                    // again.
                                                    if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.START_FAIL);
                                                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
                                                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                                        Log.d("connection", "connection callback: " + " ;connStatus = " + "startVideo erro");
                                                        velravikPlayer.stop(true);
                                                        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                                                    }
                                                }
                                            }, new Action0() {
                                                // Reconnect succeeded. Re-arming the player timeout
                                                // lets a later stall trigger this same listener
                                                // again.
                                                @Override
                                                public void call() {
                                                    Log.d("connection", "startOnPlayerTimeOut");
                                                    velravikPlayer.startOnPlayerTimeOut();
                                                }
                                            });
                                }
                            });
                            //超抓的事件
                            velravikPlayer.startOnFrameTimeOutAndTry();
                        }
                    });
        }
    }

    /**
     * Attaches the player to a live stream that needs no start command. It marks the device
     * watched, prepares the pipeline on channel 0 and reports STARTING then STARTED with no device
     * command. No connection callback, 60-second monitor or frame-timeout recovery is set up, so
     * stalls and disconnects are not handled here.
     */
    public void startDanaIPCPlayerNoCmd(UniqueId id, Device device, final VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTING);
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        // Called after playDevice here, while startDanaIPCPlayer sets channel 0 before it.
        velravikPlayer.setChannels(0);
        // STARTED is reported immediately because no command result exists to wait for.
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
        Log.e("playingTime", "====================running time = " + System.currentTimeMillis());
    }

    /**
     * Runs from the connection callback registered by startDanaIPCPlayer. It re-marks the device
     * watched and resends startVideo with retries through AutoRetryPlayFunc with 4 and 1000. It
     * then reopens audio and talkback, each only if StateMonitor still marks it active for this
     * device.
     */
    private void retryToPlay(final UniqueId id, final Device device, final VelravikPlayer velravikPlayer) {
        Log.e("connection", "connection retryToPlay = ");
        // Re-marks live video so the guarded teardown in onError below applies to this retry too.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        final long actionTime = System.currentTimeMillis();
        // The two-argument setupStartVideoRequest passes a null Parameter, so a single camera
        // restarts at 45 or 60 quality regardless of what the caller chose.
        getCommand().startVideo(
                setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, velravikPlayer))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Final failure of the reconnect. The event is logged and pushed, and a type 1
                    // broadcast with ErrCode "1" is sent. DIS_CONNECTED is reported only if the
                    // stream is still watched.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "retryToPlay startVideo onError ", e);
                        Log.e("startVideo", "onError !=null");
                        deviceLogReportCache.setDeviceCoverCachePut("连接断开重试开启视频失败" + "  deviceId:  " + device.getDeviceId() + "\n");

                        deviceLogReportCache.setDeviceCoverCachePut(deviceLogReportCache.getCurrentTime() + " : " + TAG + " : " + "VideoController startDanaIPCPlayer   startVideo  " + " retryToPlay  onError " + "deviceId:  " + device.getDeviceId() + "\n");
                        deviceLogReportCache.setDeviceCoverCachePut("$$$$$$" + "\n");

                        String filePathError = deviceLogReportCache.getLogFilePath(null);
                        long actionRequestTime = System.currentTimeMillis();
                        long actionResponseTime = actionRequestTime;
                        // Same code choice as the first start: -10001 unless the throwable is a
                        // BaseCmdResponse carrying the device's code.
                        int errorCode = -10001;
                        if (e instanceof BaseCmdResponse) {
                            BaseCmdResponse cmdResponse = (BaseCmdResponse) e;
                            errorCode = cmdResponse.getCode();
                        }

                        deviceLogReportCache.onPushEvent(actionTime, device.getDeviceId(),
                                device.getUserId(), actionResponseTime,
                                PeckerType.EVENT_TYPE_EVENT, PeckerCategory.EVENT_TYPE_VIDEO,
                                PeckerAction.EVENT_TYPE_WATCH, ActionType.EVENT_TYPE_LIVE_VIDEO,
                                2, "startVideo", null, errorCode, "开启视频命令失败", null, null, "");
                        sendLocalBroadcast(PLUGIN_ACTION_PLAY + PluginConfig.productSeries, 1, "1");
                        deviceLogReportCache.getPushUrl(actionTime, actionResponseTime,
                                device.getDeviceId(),
                                device.getUserId(), errorCode, filePathError, "失败", "");
                        // Reports DIS_CONNECTED without a following IDLE, unlike the START_FAIL
                        // paths, so listeners see the disconnect as the final state.
                        if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                            mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.DIS_CONNECTED);
                            com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                            velravikPlayer.stop(true);
                            DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                        }
                    }

                    // Each successful response re-arms the player timeout for the restarted
                    // stream.
                    @Override
                    public void onNext(Object o) {
                        velravikPlayer.startOnPlayerTimeOut();
                    }
                });

        //语音命令
        if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveAudio(device.getDeviceId(), 1)) {
            // Audio channel choice: a camera always uses channel 1. Otherwise the first entry of
            // the id is used, [0] for ChannelNumber and [0][0] for MultiChannelNumber. Any other
            // id type leaves ch_no unset on the request.
            StartAudioRequest request = new StartAudioRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else {
                if (id instanceof UniqueId.ChannelNumber) {
                    request.setCh_no(((int[]) id.getUniqueId())[0]);
                } else if (id instanceof UniqueId.MultiChannelNumber) {
                    request.setCh_no(((int[][]) id.getUniqueId())[0][0]);
                }
            }

            // Uses the two-argument setupCmdDeviceInfo with true, as the second closeConn in
            // stopDanaPlayer does. There is no observeOn, so these callbacks are not moved to the
            // main thread.
            getCommand().startAudio(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.newThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, velravikPlayer))
                    .subscribe(new Subscriber<StartAudioResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Full audio teardown in order: unmark LIVE_AUDIO, report START_FAIL,
                            // detach the pipeline's audio callback, stop the audio track, report
                            // IDLE, and drop all audio dispatcher entries for the device.
                            Log.e(TAG, "retryToPlay startAudio onError: ", e);
                            com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onAudioStateChanged(id, MediaState.START_FAIL);
                            DevicePlayHelper.getInstance().insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), 0, null);
                            AudioControlManager.get().stopAudioTrack();
                            mOnMediaStateChangedListener.onAudioStateChanged(id, MediaState.IDLE);
                            getAudioDispatcher().unregisterAll(device.getDeviceId());
                        }

                        @Override
                        public void onNext(StartAudioResponse startAudioResponse) {

                        }
                    });
        }

        //对讲命令。
        if (com.velravik.sdk.device.helper.StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(), 1)) {
            // Talkback channel: a camera uses 1. Otherwise the channel is set only when the id has
            // exactly one entry or one row. {3} gives 3, {3, 4} leaves ch_no unset, and {{2, 5}}
            // gives 2, since only the row count is checked.
            StartTalkBackRequest request = new StartTalkBackRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else {
                if (id instanceof UniqueId.ChannelNumber) {
                    int[] channelNumbers = (int[]) id.getUniqueId();
                    if (channelNumbers.length == 1) {
                        request.setCh_no(channelNumbers[0]);
                    }
                } else if (id instanceof UniqueId.MultiChannelNumber) {
                    int[][] multiChannelNumbers = (int[][]) id.getUniqueId();
                    if (multiChannelNumbers.length == 1) {
                        request.setCh_no(multiChannelNumbers[0][0]);
                    }
                }
            }

            // Same connection flavour and retry settings as the audio restart, also without
            // observeOn.
            getCommand().startTalkBack(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.newThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, velravikPlayer))
                    .subscribe(new Subscriber<StartTalkBackResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unmarks LIVE_TALKBACK, reports STOPPED rather than START_FAIL, and
                            // stops the microphone recording.
                            Log.e(TAG, "startTalkBack onError: ", e);
                            com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onTalkStateChanged(id, MediaState.STOPPED);
                            AudioControlManager.get().stopAudioRecord();
                        }

                        @Override
                        public void onNext(StartTalkBackResponse startTalkBackResponse) {

                        }
                    });
        }
    }

    /**
     * Resends startVideo with default quality and the 4 and 1000 retry settings. Giving up stops
     * the player and reports DIS_CONNECTED, with no StateMonitor check, logging or broadcast.
     */
    private void retryToPlayNvr(final UniqueId id, final Device device, final VelravikPlayer velravikPlayer) {
        getCommand().startVideo(
                setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, velravikPlayer))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        velravikPlayer.stop(true);
                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onNext(Object o) {
                        //如果重試成功，就不做其他的事
                    }
                });
    }

    /**
     * 播放设备通道
     *
     * @param id
     * @param device
     * @param dataType
     */
    public void startDanaChannelPlayer(final UniqueId id, final Device device, final DataType dataType, final VelravikPlayer velravikPlayer) {
        // Plays one channel or a grid of channels from a multi-channel device. The device is
        // marked watched at index 0, whereas single-camera paths use 1. The channel is switched
        // first, then startVideo is sent. STARTED is reported only after startVideo emits, and
        // failures go to DefaultSubscriber.
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTING);
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 0);
        changeChannel(id, device, dataType, velravikPlayer, new DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                // Nested inside the channel switch's onNext, so the start command is sent only
                // after setChan or setChanAdv has answered.
                getCommand().startVideo(
                        MediaController.setupCmdDeviceInfo(device), setupStartVideoRequest(device, dataType)
                ).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
                            }
                        });
            }
        });
    }

    /**
     * Prepares the pipeline and sends the matching channel command, then hands its result to
     * subscriber on a new thread with no observeOn. Channel sends the id's int[] through setChan.
     * A 1x1 MultiChannel grid is flattened and also uses setChan. Larger grids decode on channel 0
     * and use setChanAdv. Any other data type does nothing, and subscriber is never called.
     */
    public void changeChannel(final UniqueId uniqueId, final Device device, DataType dataType, VelravikPlayer velravikPlayer, Subscriber subscriber) {
        Log.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
            // For DataType.Channel the id must wrap an int[], which becomes the pipeline's channel
            // list as is.
            DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                    device.getDeviceId(), (int[]) uniqueId.getUniqueId(),
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                    audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                    DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
            getCommand().setChan(setupCmdDeviceInfo(device), setupSetChanRequest(uniqueId)
            ).subscribeOn(Schedulers.newThread())
                    .subscribe(subscriber);
        } else if (dataType == DataType.MultiChannel) {
            // The id must wrap an int[][] with at least one row, because the column count is read
            // from row 0.
            int[][] multiChannels = (int[][]) uniqueId.getUniqueId();
            int row = multiChannels.length;
            int col = multiChannels[0].length;
            // Only a single cell, such as {{5}}, counts as one-by-one. A 1x2 or 2x2 grid goes to
            // the setChanAdv branch.
            boolean playOneByOne = (row == 1 && col == 1);
            if (playOneByOne) {
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), ContentController.flatArray(multiChannels, row, col),
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
                // The flattened single channel is rewrapped as a ChannelNumber, because
                // setupSetChanRequest casts its argument to that type.
                getCommand().setChan(setupCmdDeviceInfo(device),
                        setupSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatArray(multiChannels, row, col)))
                ).subscribeOn(Schedulers.newThread())
                        .subscribe(subscriber);
            } else {
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                // Grids decode through pipeline channel 0, and the layout is passed to the device
                // instead.
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), new int[]{0},
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
                // For a 2x2 grid setupSetChanADVRequest sends matrix 2 by 2 with 4 channels.
                getCommand().setChanAdv(setupCmdDeviceInfo(device), setupSetChanADVRequest(uniqueId)
                ).subscribeOn(Schedulers.newThread())
                        .subscribe(subscriber);
            }
        }
    }

    /**
     * 播放云录像
     *
     * @param id
     * @param calreRioPlayback
     * @param callback
     */
    public void startCloudPlayer(final UniqueId id, CalreRioPlayback calreRioPlayback,
                                 CalreRioStorageType callback,
                                 CalreRioPlayInfo info,
                                 CalreRioPlayback.RawLiveVideoReceiver videoReceiver, final CalreRioPlayback.LiveAudioReceiver audioReceiver) {
        // Cloud playback is keyed in StateMonitor by the id's String value, so the id must wrap a
        // String. No STARTING or STARTED is reported here. The listener only hears END on normal
        // finish, or OTHER_ERROR plus a type 2 broadcast on failure.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
        calreRioPlayback.playVideoRawByCalreRioPlayInfo(callback, info,
                videoReceiver, audioReceiver, new OnCalreRioPlaybackStateListener() {
                    @Override
                    public void onPlaybackEnd() {
                        Log.e("abc-nativePlaybackEnd", " abc -native-stop  video_for_raw = 34");
                        // Unwatching on end keeps StateMonitor consistent even when
                        // stopCloudPlayer is never called.
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.END);
                    }

                    @Override
                    public void onPlaybackError() {
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.OTHER_ERROR);
                        // Type 2 with ErrCode -40000 on the cloud play action is the only
                        // broadcast sent from this method.
                        sendLocalBroadcast(PLUGIN_ACTION_CLOUD_PLAY + PluginConfig.productSeries, 2, "-40000");
                    }
                });
    }

    /**
     * 播放SD卡录像
     *
     * @param id
     * @param device
     * @param velravikPlayer
     * @param info
     */
    public void startSdPlayer(final UniqueId id, final Device device, final VelravikPlayer velravikPlayer, final SdRecord info) {
        // Plays an SD-card record. A disconnect handler is registered, the record is marked
        // watched, and the pipeline is prepared on the record's channel before playRecord is sent.
        // Success starts SdRepairHelper, reports STARTED and sends a type 0 broadcast. A command
        // error or a frame timeout only sends a broadcast, type 4 or type 5, and no state change.
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTING);
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                // Every status change is treated as a disconnect: the whole SD session is torn
                // down.
                Log.d("connection", "startSdPlayer connection callback: devId = " + devId + ";connStatus = " + connStatus);
                // Posted to the main looper so the listener, player and helpers are touched on the
                // main thread whatever thread delivers the status.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.DIS_CONNECTED);
                        velravikPlayer.stop(true);
                        // Uses the overload without the player argument, as stopSdPlayer does for
                        // SDCARD_VIDEO.
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.SD_RECORD, (String) id.getUniqueId(), 1);
                        // The callback unregisters itself, so a burst of status changes cannot
                        // repeat the teardown once this runnable has run.
                        getConnectionDispatcher().unregister(device.getDeviceId());
                        // The disconnect time is recorded on SdRepairHelper before its session for
                        // channel 1 is stopped.
                        SdRepairHelper.getInstance().setSdCardDisConnectPlayingTime(System.currentTimeMillis());
                        SdRepairHelper.getInstance().stop(device.getDeviceId(), 1);
                    }
                });
                return -1;
            }
        });
        // Keyed by the id's String value, as stopSdPlayer and the disconnect handler expect.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.SD_RECORD, (String) id.getUniqueId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.SDCARD_VIDEO,
                device.getDeviceId(), new int[]{info.getChannelNum()},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        getCommand().playRecord(setupCmdDeviceInfo(device), setupPlayRecordRequest(info)
        ).subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        // SdRepairHelper starts only after the device accepted playRecord, using
                        // the record's channel and start time with 0 and the command connection
                        // info.
                        SdRepairHelper.getInstance().start(device.getDeviceId(), info.getChannelNum(),
                                info.getStartTime(), 0, setupCmdDeviceInfo(device));
                        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
                        sendLocalBroadcast(PLUGIN_ACTION_SD_PLAY + PluginConfig.productSeries, 0, "0");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed playRecord only broadcasts type 4 with -40004. The pipeline and
                        // StateMonitor mark stay in place until stopSdPlayer runs.
                        sendLocalBroadcast(PLUGIN_ACTION_SD_PLAY + PluginConfig.productSeries, 4, "-40004");

                    }
                });
        // Frame-timeout watching is armed only for a non-null player. Its handler only broadcasts
        // type 5 with -40005, without stopping playback.
        if (velravikPlayer != null) {
            velravikPlayer.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                @Override
                public void onFrameTimeOut() {
                    sendLocalBroadcast(PLUGIN_ACTION_SD_PLAY + PluginConfig.productSeries, 5, "-40005");
                }
            });
            velravikPlayer.startOnFrameTimeOutAndTry();
        }
    }

    /**
     * 播放的mediaplayer流
     *
     * @param mediaPlayer
     */
    public void startMediaPlayer(final UniqueId id, LocalRecord localRecord, final MediaPlayer mediaPlayer) throws IOException {
        // Plays a local file or URI. The data source is set and STARTING reported, then all
        // listeners are installed before prepareAsync so an early callback is not missed.
        // Preparation starts playback and reports STARTED, first rendered frame gives RUNNING,
        // completion gives END, and errors give TIME_OUT or OTHER_ERROR. Throws IOException when
        // the source cannot be set.
        setMediaPlayerDataSource(id, localRecord, mediaPlayer);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // what == -110 maps to TIME_OUT. Every other error code maps to OTHER_ERROR.
                if (what == -110) {
                    mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.TIME_OUT);
                } else {
                    mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.OTHER_ERROR);
                }
                // Returning true marks the error handled, so Android does not also call the
                // completion listener and the listener sees no END after the error.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.END);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Only the first-rendered-frame info is consumed. Other info codes return false
                // and are left to the platform.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //视频开始渲染
                    mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.RUNNING);
                    return true;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as preparation finishes, so callers never call start
                // themselves for the first play.
                mediaPlayer.start();
                mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTED);
            }
        });
        // Asynchronous, so this method returns before the media is ready. STARTED arrives later
        // from onPrepared.
        mediaPlayer.prepareAsync();
    }

    /**
     * Reports STARTING, then picks the source. A null URI means the record is a plain file path.
     * Otherwise the record's Context and URI are used, which suits content URIs.
     */
    public void setMediaPlayerDataSource(UniqueId id, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STARTING);
        if (localRecord.getUri() == null) {
            mediaPlayer.setDataSource(localRecord.getFilePath());
        } else {
            mediaPlayer.setDataSource(localRecord.getContext(), localRecord.getUri());
        }
    }

    /**
     * 暂停danaplayer播放
     *
     * @param id
     * @param velravikPlayer
     */
    public void pauseDanaPlayer(UniqueId id, VelravikPlayer velravikPlayer) {
        // Pauses the player and reports PAUSE. There is no device command, so the device keeps
        // streaming while paused.
        velravikPlayer.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.PAUSE);
    }

    /**
     * 暂停mediaPlayer播放
     *
     * @param id
     * @param mediaPlayer
     */
    public void pauseMediaPlayer(UniqueId id, MediaPlayer mediaPlayer) {
        // MediaPlayer must be started or paused for pause to succeed. Calling it in another state
        // raises IllegalStateException from the platform.
        mediaPlayer.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.PAUSE);
    }

    /**
     * 恢复danaplayer播放（SD卡播放）
     *
     * @param id
     * @param velravikPlayer
     */
    public void resumeDanaPlayer(UniqueId id, VelravikPlayer velravikPlayer) {
        // Reports RUNNING right after resume, without waiting for a frame.
        velravikPlayer.resume();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.RUNNING);
    }

    /**
     * 恢复mediaplayer播放（本地流播放）
     *
     * @param id
     * @param mediaPlayer
     */
    public void resumeMediaPlayer(UniqueId id, MediaPlayer mediaPlayer) {
        // start() on a paused MediaPlayer continues from the paused position.
        mediaPlayer.start();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.RUNNING);
    }

    /**
     * 跳转到指定位置（本地流播放）
     *
     * @param id
     * @param msec
     * @param mediaPlayer
     */
    public void mediaPlayerSeekTo(UniqueId id, int msec, MediaPlayer mediaPlayer) {
        // Seeks without reporting a state change. The id is not used.
        mediaPlayer.seekTo(msec);
    }

    /**
     * 获取总时长，毫秒（本地视频播放）
     *
     * @param id
     * @param mediaPlayer
     * @return
     */
    public int mediaPlayerGetDuration(UniqueId id, MediaPlayer mediaPlayer) {
        // Milliseconds from the platform. It may be -1 when the duration is not available for the
        // source.
        return mediaPlayer.getDuration();
    }

    /**
     * 获取当前播放位置，毫秒（本地视频播放）
     *
     * @param id
     * @param mediaPlayer
     * @return
     */
    public int mediaPlayerGetCurrentPosition(UniqueId id, MediaPlayer mediaPlayer) {
        // Milliseconds from the start of the media. The id is ignored, so callers must pass the
        // matching player.
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * 关播
     *
     * @param id
     * @param device
     * @param velravikPlayer
     * @param isPushMode
     */
    public void stopDanaPlayer(UniqueId id, Device device, VelravikPlayer velravikPlayer, boolean closeConn, boolean isPushMode) {
        // Stops live video. A null device returns before any state is reported. Otherwise the
        // pipeline, player and StateMonitor mark are cleared, STOPPING, STOPPED and IDLE are
        // reported, and the connection callback is removed. Then one of three paths runs: close
        // connections, send stopVideo, or, in push mode without closeConn, send nothing.
        Log.d("Texture", "splayer : stopDanaPlayer : time = " + System.currentTimeMillis());
        if (device == null) {
            return;
        }
        // Stops the pipeline before the player. This overload takes no player argument, unlike the
        // failure teardowns above.
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        velravikPlayer.stop(true);
        // Unwatching here makes pending start or retry error handlers, which check
        // isPlayingLiveVideo, skip their teardown.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
        // Removing the callback keeps later connection changes from calling retryToPlay and
        // restarting a stream the user closed.
        getConnectionDispatcher().unregister(device.getDeviceId());
        // closeConn closes both connection flavours: the plain one used by video and the one built
        // with true, used by the audio and talkback commands. Results and errors are ignored.
        if (closeConn) {
            getCommand().closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
            getCommand().closeConn(setupCmdDeviceInfo(device, true))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {

                        }
                    });
        } else if (!isPushMode) {
            getCommand().stopVideo(
                    setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    /**
     * Detaches the player from the live stream locally: stops the player and pipeline, reports
     * STOPPING then IDLE, and removes the connection callback. It sends no device command and does
     * not unwatch LIVE_VIDEO, so StateMonitor still reports live video for this device.
     */
    public void unbindRenderView(UniqueId id, Device device, VelravikPlayer velravikPlayer) {
        velravikPlayer.stop(true);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
        getConnectionDispatcher().unregister(device.getDeviceId());
    }

    /**
     * 关闭SDcard
     *
     * @param id
     * @param info
     * @param device
     * @param velravikPlayer
     * @param closeConn
     */
    public void stopSdPlayer(UniqueId id, SdRecord info, final Device device, VelravikPlayer velravikPlayer, boolean closeConn, boolean keepStream) {
        // Stops SD playback. The player stops with keepStream, STOPPING, STOPPED and IDLE are
        // reported, and the pipeline, StateMonitor mark, connection callback and SdRepairHelper
        // session for the record's channel are cleared. Then the connection is closed, or
        // stopPlayRecord is sent for the record's channel.
        velravikPlayer.stop(true, keepStream);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
        // The id must wrap the same String used when startSdPlayer marked it.
        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.SD_RECORD, (String) id.getUniqueId(), 1);
        getConnectionDispatcher().unregister(device.getDeviceId());
        // Stops the repair session for the record's channel, while the disconnect path in
        // startSdPlayer always stops channel 1.
        SdRepairHelper.getInstance().stop(device.getDeviceId(), info.getChannelNum());
        if (closeConn) {
            getCommand().closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        } else {
            // The stop request takes its channel only from the record, so it matches the channel
            // the play request used.
            getCommand().stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(id, info))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {

                        }
                    });
        }
    }

    /**
     * 关闭云录像
     *
     * @param id
     * @param device
     * @param velravikPlayer
     * @param isPushMode
     */
    public void stopCloudPlayer(UniqueId id, Device device, VelravikPlayer velravikPlayer, boolean isPushMode) {
        // Stops cloud playback. A null device returns with nothing done. Otherwise the player
        // stops with isPushMode passed as its second flag, the CLOUD_RECORD mark keyed by the id's
        // String is removed, and STOPPED then IDLE are reported, with no STOPPING.
        if (device == null) {
            return;
        }
        velravikPlayer.stop(true, isPushMode);
        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
    }

    /**
     * 关闭本地视频流播放
     */
    public void stopMediaPlayer(UniqueId id, MediaPlayer mediaPlayer) {
        // Stop comes before release. After release the MediaPlayer cannot be used again, so a new
        // playback needs a new instance.
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPING);
        mediaPlayer.stop();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.STOPPED);
        mediaPlayer.release();
        mOnMediaStateChangedListener.onVideoStateChanged(id, MediaState.IDLE);
    }

    /**
     * Both listener calls are null-guarded here, unlike the rest of the class. STARTED and IDLE
     * bracket a synchronous screenShot call to the given path.
     */
    public void capture(UniqueId id, boolean isSdCard, boolean isCloud, String fullPath, VelravikPlayer velravikPlayer) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(id, MediaState.STARTED);
        }
        velravikPlayer.screenShot(fullPath, isSdCard, isCloud);
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(id, MediaState.IDLE);
        }
    }

    /**
     * 开始录像
     *
     * @param id
     * @param fullPath
     * @param velravikPlayer
     */
    public void startRecord(UniqueId id, String fullPath, VelravikPlayer velravikPlayer) {
        // Recording is keyed by the player's device id with 1 as the last argument. STARTED is
        // reported right after the call, without a result check.
        mOnMediaStateChangedListener.onVideoRecordStateChanged(id, MediaState.STARTING);
        DevicePlayHelper.getInstance().startRecord(velravikPlayer.getDeviceId(), fullPath, 1);
        mOnMediaStateChangedListener.onVideoRecordStateChanged(id, MediaState.STARTED);
    }

    /**
     * Stops by device id only, so the same recording started by startRecord for that device is
     * ended.
     */
    public void stopRecord(UniqueId id, VelravikPlayer velravikPlayer) {
        // Listeners see STOPPING, STOPPED and IDLE, in that order.
        mOnMediaStateChangedListener.onVideoRecordStateChanged(id, MediaState.STOPPING);
        DevicePlayHelper.getInstance().stopRecord(velravikPlayer.getDeviceId());
        mOnMediaStateChangedListener.onVideoRecordStateChanged(id, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoRecordStateChanged(id, MediaState.IDLE);
    }

    /**
     * Returns whatever the player holds for its last frame. No state is reported.
     */
    public Bitmap getScreenShotBitmap(VelravikPlayer velravikPlayer) {
        return velravikPlayer.getScreenShotBitmap();
    }

    /**
     * Passing null for Parameter makes setupStartVideoRequest use its default qualities.
     */
    private StartVideoRequest setupStartVideoRequest(final Device device, final DataType dataType) {
        return setupStartVideoRequest(device, dataType, null);
    }

    /**
     * Builds the start command. A camera uses channel 1 and quality from Parameter, or 45 when
     * isEapilDevice and 60 otherwise. Other devices read a stored quality keyed by the SHA-256 of
     * the device id: default 25 for Channel and MultiChannel, with no channel set, and 45 or 60
     * for other data types, with channel 1.
     */
    private StartVideoRequest setupStartVideoRequest(final Device device, final DataType dataType, Parameter parameter) {
        StartVideoRequest request = new StartVideoRequest();
        // One preference file holds the stored quality for every device, with one key per device
        // hash.
        final String SHARED_PREFERENCE_NAME = "VIDEO_CONFIG";
        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(1);//ipc 默认通道号是1
            if (parameter == null) {
                if (DeviceHelper.isEapilDevice(device)) {
                    request.setVideo_quality(45);
                } else {
                    request.setVideo_quality(60);
                }
            } else {
                // Only the camera branch uses Parameter. Channel and grid playback ignore it even
                // when it is passed.
                request.setVideo_quality(parameter.getQuality());
            }
        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            // An NVR grid with nothing stored is sent quality 25. A value saved under that
            // device's hash replaces it.
            request.setVideo_quality(ContextUtil.get().getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                    .getInt(SHA256Util.getSHA256(device.getDeviceId()), 25));//nvr 默认混合播放的清晰度是流畅，即25
        } else {
            // Example: a non-camera device played as DataType.Device with nothing stored gets 60
            // and channel 1, or 45 when isEapilDevice holds.
            if (DeviceHelper.isEapilDevice(device)) {
                request.setVideo_quality(ContextUtil.get().getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                        .getInt(SHA256Util.getSHA256(device.getDeviceId()), 45));//nvr单通道 默认清晰度是高清，即45
            } else {
                request.setVideo_quality(ContextUtil.get().getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                        .getInt(SHA256Util.getSHA256(device.getDeviceId()), 60));//nvr单通道 默认清晰度是高清，即60
            }
            request.setCh_no(1);
        }
        // Client type and vstrm 0 are set on every request, whatever branch chose the quality.
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);//支持av模式
        return request;
    }

    /**
     * Only a camera gets channel 1. Other devices send the request without a channel.
     */
    private StopVideoRequest setupStopVideoRequest(final Device device) {
        StopVideoRequest request = new StopVideoRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);//ipc 默认通道号是1
        }
        return request;
    }

    /**
     * Playback position comes from the record's start time, and the channel from its channel
     * number.
     */
    private PlayRecordRequest setupPlayRecordRequest(final SdRecord info) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(info.getChannelNum());
        request.setTime_stamp(info.getStartTime());
        return request;
    }

    private StopPlayRecordRequest setupStopPlayRecordRequest(UniqueId id, final SdRecord info) {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(info.getChannelNum());
        return request;
    }

    /**
     * The id must be a ChannelNumber, or the cast fails. ch_no is 0, the list is sent as is, and
     * its length is the count. {2, 4, 7} sends 3 channels.
     */
    private SetChanRequest setupSetChanRequest(UniqueId id) {
        UniqueId.ChannelNumber uniqueId = (UniqueId.ChannelNumber) id;
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) uniqueId.getUniqueId());
        request.setChans_count(((int[]) uniqueId.getUniqueId()).length);
        return request;
    }

    /**
     * Rows become matrix_x and row 0's length becomes matrix_y. Two rows of three send matrix 3
     * wide, 2 high, with count 6 and the flattened channels, assuming every row has row 0's
     * length.
     */
    private SetChanADVRequest setupSetChanADVRequest(UniqueId id) {
        int[][] channels = (int[][]) id.getUniqueId();
        SetChanADVRequest request = new SetChanADVRequest();
        int row = channels.length;
        int col = channels[0].length;
        request.setMatrix_x(row);
        request.setMatrix_y(col);
        request.setChans_count(row * col);
        request.setCh_no(0);
        request.setChans(ContentController.flatArray(channels, row, col));
        return request;
    }

    /**
     * Reports that viewing started, with 1, the device id and the current time. The result and any
     * error are both ignored, so a failed report never affects playback.
     */
    private void reportVisitWatchTime(final String deviceId) {
        Velravik.get().getDeviceInfoService()
                .reportDeviceWatchInfo(1, deviceId, System.currentTimeMillis())
                .subscribe(new Action1<ReportDeviceWatchInfoResult>() {
                    @Override
                    public void call(ReportDeviceWatchInfoResult reportDeviceWatchInfoResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * Broadcasts an Intent whose action combines a prefix with PluginConfig.productSeries,
     * carrying ErrCode as a String and ErrorType as an int. It goes through the plugin local
     * broadcast manager, using the SDK builder's context.
     */
    private void sendLocalBroadcast(String action, int errorType, String errCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, errCode);
        intent.putExtra(ERROR_TYPE, errorType);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()), intent);
    }

    /**
     * Same broadcast with an OutTime extra. It passes the boxed Long, so the extra is stored as a
     * Long object.
     */
    private void sendLocalBroadcast(String action, int errorType, String errCode, Long timeOut) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, errCode);
        intent.putExtra(OUT_TIME, timeOut);
        intent.putExtra(ERROR_TYPE, errorType);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()), intent);
    }

    /**
     * The three action prefixes get PluginConfig.productSeries appended at send time, so receivers
     * must listen for the combined string.
     */
    private static final String PLUGIN_ACTION_PLAY = "plugin_event_play-";
    private static final String PLUGIN_ACTION_SD_PLAY = "plugin_event_sd_play-";
    private static final String PLUGIN_ACTION_CLOUD_PLAY = "plugin_event_cloud_play-";
    /**
     * Extra keys read by receivers of the broadcasts above.
     */
    public static final String ERROR_TYPE = "ErrorType";
    public static final String ERR_CODE = "ErrCode";
    public static final String OUT_TIME = "OutTime";
    /**
     * Same values as the literal types sent above: 0 success, 1 live start failure, 2 cloud error,
     * 3 frame-timeout recovery failure, 4 SD playRecord error, 5 SD frame timeout.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_TWO = 2;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;

    /**
     * Carries the caller's quality into startDanaIPCPlayer. It is read only in the camera branch
     * of setupStartVideoRequest.
     */
    public static class Parameter {
        /**
         * Package-private and 0 until set, so a Parameter created without setQuality requests
         * quality 0.
         */
        int quality; //视频清晰度

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }
}
