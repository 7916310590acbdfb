/*
 * Starts, restarts and stops media playback for a device view: live device video, multi-channel
 * grids, SD-card record playback, cloud record playback and local files through Android
 * MediaPlayer, plus snapshots, local recording and SD download commands. Live, channel and SD
 * starts register the session with StateMonitor, start local decoding through DevicePlayHelper,
 * then send RxJava device commands on the io scheduler. Each step is reported to the inherited
 * state listener, and failures are also sent as broadcasts carrying error type and code extras.
 * The StateMonitor registration is the shared flag that failure handlers check before tearing a
 * live session down, and stop methods clear it first. Connection-status callbacks registered by
 * the live and SD starts are removed by the matching stop methods, and the SD download commands
 * read the SdRecord stored by the last SD start.
 */
package com.velravik.player.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.garviza.config.PluginConfig;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.player.Utils;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnProgressChangeListener;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayDownloadRequest;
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
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.jni.Decoder;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Extends MediaController and uses its inherited state listener mOnMediaStateChangedListener, its
 * command and connection dispatchers and setupCmdDeviceInfo. An instance holds per-session state:
 * the last SD record and the decoder used for file conversion. BASE_PATH and the progress listener
 * are static and shared by all instances.
 */
@Deprecated
public class VideoController extends MediaController {

    public static final String TAG = "VideoController";
    /**
     * Numbered error types 0 to 5, published as public constants. The broadcasts sent by this
     * class pass the literal numbers instead: 0 on success and 1, 2, 3 or 4 on its failures.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_TWO = 2;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;
    /**
     * Intent extra keys shared by both sendLocalBroadcast overloads. A receiver reads the error
     * code as a String under ErrCode, the type as an int under ErrorType and, for timed failures,
     * the elapsed milliseconds under OutTime.
     */
    public static final String ERROR_TYPE = "ErrorType";
    public static final String ERR_CODE = "ErrCode";
    public static final String OUT_TIME = "OutTime";
    /**
     * Directory prefix for the temporary conversion files. It is static and public and must be
     * assigned before filesConvernMkv runs; otherwise string concatenation yields paths that start
     * with the text null.
     */
    public static String BASE_PATH = null;
    /**
     * Name of the raw video temp file. Unlike the audio and timestamp names it is an instance
     * field, but the constructor gives every instance the same value.
     */
    private final String TEMP_VIDEO_PATH;
    private final Context context;
    /**
     * SD record passed to the most recent sendStartSdRecordCmd. sendStartDown reads its channel
     * and start time, so it depends on an SD start having run first.
     */
    private SdRecord sdInfo;
    /**
     * Download progress listener held statically, so setting it from any instance replaces it for
     * all of them.
     */
    private static OnProgressChangeListener listener;
    /**
     * Temp audio and timestamp file names that filesConvernMkv appends to BASE_PATH alongside the
     * video file.
     */
    private static final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";
    private static final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";
    /**
     * Decoder created anew on each filesConvernMkv call, replacing any previous one.
     */
    private Decoder mDecoder;
    private FishEyeRender fishEyeRender;

    /**
     * The context is kept only to construct the Decoder for file conversion.
     */
    public VideoController(Context context) {
        TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";
        this.context = context;
    }

    /**
     * Starts a live stream on channel 0: registers a reconnect callback, starts local decoding
     * and, unless DevicePlayHelper reports the stream is already playing, sends the start-video
     * command with automatic retry. On success it arms a frame-timeout listener that closes the
     * connection and reissues the command. On final failure it reports START_FAIL then IDLE and
     * releases decoding. A non-null parameter overrides the quality sent to an IPC.
     */
    public void startDanaIPCPlayer(final UniqueId uniqueId, final Device device, final VelravikPlayer player, final Parameter parameter) {
        Log.save(TAG, "startDanaIPCPlayer, begin command");
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        Log.i(TAG, "initView startDanaIPCPlayer  STARTING LoadTimeTag:       " + (System.currentTimeMillis() - Utils.LOAD_TIME_TAG));
        // Any connection status change for this device posts retryToPlay to the main thread, so
        // the video, audio and talkback restarts are issued from there. The callback stays
        // registered until stopDanaPlayer or unbindRenderView unregisters the device.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String deviceId, String connType, int connStatus) {
                Log.save(TAG, "startDanaIPCPlayer, conn on changed, s=" + connStatus);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "connection onChanged");
                        Log.d("connection", "connection onChanged");
                        retryToPlay(uniqueId, device, player);
                    }
                });
                return -1;
            }
        });
        // Selects channel 0 on the player before decoding starts, matching the {0} channel list
        // passed to playDevice.
        player.setChannels(0);
        // Marks channel 1 of the device as playing live video. The error handlers below and in
        // retryToPlay test this mark, so a session that was already stopped (which clears the
        // mark) is not torn down a second time.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // Starts local decoding for channel 0. The audio format comes from the device's extend
        // data, falling back to 16000 Hz, 1 channel and 16 bits when that data is null. The return
        // value tells whether the device is already being played.
        boolean isReplay = DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
        Log.i(TAG, "startDanaIPCPlayer isReplay: " + isReplay);
        // When decoding was already active no command is sent; the existing stream is reused and
        // the state goes straight to STARTED.
        if (isReplay) {
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
        } else {
            Log.i(TAG, "startDanaIPCPlayer before: startVideo ");
            // STARTED is announced before the command is even subscribed, so on the failure path
            // listeners see STARTED followed by START_FAIL and IDLE.
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
            // Captured once here. The frame-timeout failure broadcast below reports the time
            // elapsed since this moment, which spans the whole session up to that failure, not
            // just the retry.
            final long actionTime = System.currentTimeMillis();
            Log.i(TAG, "startDanaIPCPlayer before: startVideo2 ");
            // The command runs on the io scheduler and its callbacks arrive on the main thread.
            // retryWhen sits after both scheduler operators, so each retry it allows resubscribes
            // the whole upstream, startVideo included.
            getCommand()
                    .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 500, true, player))
                    .subscribe(new DisposableObserver() {
                        @Override
                        public void onComplete() {
                            Log.e(TAG, "startDanaIPCPlayer onCompleted: ");
                            // Once the command completes, the watch start is reported to the
                            // device info service.
                            reportVisitWatchTime(device.getDeviceId());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "startDanaIPCPlayer onError, code=" + LogUtil.codeOf(e), e);
                            long now = System.currentTimeMillis();
                            // The code extra is the text -10001 followed by originalCode, which
                            // stays -10001 unless the error is a BaseCmdResponse. For example, a
                            // response code of 7 yields -100017, and any other throwable yields
                            // -10001-10001.
                            int originalCode = -10001;
                            if (e instanceof BaseCmdResponse) {
                                originalCode = ((BaseCmdResponse) e).getCode();
                            }
                            // Failure broadcast of type 1, sent whether or not the session is
                            // still live. The action is the play-event prefix plus the product
                            // series.
                            sendLocalBroadcast("plugin_event_play-" + PluginConfig.productSeries, 1, "-10001" + originalCode);
                            Log.d("connection", "connection callback:  ;connStatus = Throwable" + e.getMessage());
                            // Teardown happens only if this channel is still marked live.
                            // stopDanaPlayer clears the mark first, so an error arriving after a
                            // user stop leaves the listener and player alone.
                            if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
                                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                Log.d("connection", "connection callback:  ;connStatus = startVideo erro");
                                // Stops rendering, then releases the decoding that playDevice
                                // registered for this player.
                                player.stop(true);
                                DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.save(TAG, "startDanaIPCPlayer, command success");
                            Log.d("dwj-open-speed", TAG + ": startDanaIPCPlayer success time = " + System.currentTimeMillis());
                            long now = System.currentTimeMillis();
                            // Success broadcast with type 0 and code 0.
                            sendLocalBroadcast("plugin_event_play-" + PluginConfig.productSeries, 0, "0");

                            // The listener is installed only after the first command succeeds.
                            // Each timeout closes the device connection and then sends startVideo
                            // again with the same retry settings.
                            player.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                                @Override
                                public void onFrameTimeOut() {
                                    Log.save(TAG, "startDanaIPCPlayer, frame timeout");

                                    // flatMap chains the restart onto the close reply, so the new
                                    // startVideo is sent only after closeConn emits. If closeConn
                                    // fails, the error goes straight to the failure consumer with
                                    // no restart attempt.
                                    getCommand().closeConn(setupCmdDeviceInfo(device))
                                            .flatMap(new Function<BaseCmdResponse, Observable<?>>() {
                                                @Override
                                                public Observable<StartVideoResponse> apply(BaseCmdResponse baseCmdResponse) {
                                                    Log.save(TAG, "startDanaIPCPlayer, frame timeout, retry cc");
                                                    // This inner chain has no subscribeOn, so
                                                    // subscription starts on the thread that delivered
                                                    // the frame-timeout callback. The observeOn after
                                                    // flatMap moves the results to the main thread.
                                                    return getCommand()
                                                            .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device, parameter))
                                                            .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 500, true, player));
                                                }
                                            }).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object o) {
                                                    Log.save(TAG, "startDanaIPCPlayer, frame timeout, retry command success");
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {

                                                    Log.save(TAG, "startDanaIPCPlayer, frame timeout, retry failed, e=" + LogUtil.codeOf(throwable));
                                                    long now = System.currentTimeMillis();
                                                    // Failure of type 3 with code -30001, plus the
                                                    // elapsed time since actionTime in the OutTime
                                                    // extra. Teardown then follows the same still-live
                                                    // check as the first failure.
                                                    sendLocalBroadcast("plugin_event_play-" + PluginConfig.productSeries, 3, "-30001", now - actionTime);
                                                    if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                                                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
                                                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                                        Log.d("connection", "connection callback:  ;connStatus = startVideo erro");
                                                        player.stop(true);
                                                        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                                                    }
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() {
                                                    Log.d("connection", "startOnPlayerTimeOut");
                                                    // When the restarted command completes, the player's
                                                    // timeout handling is restarted.
                                                    player.startOnPlayerTimeOut();
                                                }
                                            });
                                }
                            });
                            // Called after setOnFrameTimeOutListener, so the listener is already
                            // in place when the player's timeout handling starts.
                            player.startOnFrameTimeOutAndTry();
                        }
                    });
            Log.i(TAG, "startDanaIPCPlayer end: startVideo");
        }
    }

    /**
     * Starts local decoding of channel 0 with the same audio defaults as startDanaIPCPlayer, but
     * sends no device command and registers no connection callback. It reports STARTING then
     * STARTED synchronously, so no retry, timeout handling or failure state ever comes from it.
     */
    public void startDanaIPCPlayerNoCmd(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
        player.setChannels(0);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
    }

    /**
     * Re-sends the live video command after a connection change. No Parameter is passed, so an IPC
     * gets its default quality, and the retry handler is built with 1000 instead of 500. If live
     * audio or talkback for channel 1 is still marked in StateMonitor, those commands are reissued
     * too, so a reconnect restores them along with the video.
     */
    private void retryToPlay(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        // Re-marks the channel as live, so the error path below can still tear the session down
        // after an earlier handler cleared the mark.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        long retryTime = System.currentTimeMillis();
        getCommand()
                .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, player))
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                        Log.save(TAG, "retryToPlay, onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.save(TAG, "retryToPlay, failed, e=" + LogUtil.codeOf(e));
                        long now = System.currentTimeMillis();
                        int originalCode = 0;
                        if (e instanceof BaseCmdResponse) {
                            originalCode += Math.abs(((BaseCmdResponse) e).getCode());
                        } else {
                            originalCode += Math.abs(e.hashCode());
                        }
                        // Failure broadcast of type 1 with the code text "1".
                        sendLocalBroadcast("plugin_event_play-" + PluginConfig.productSeries, 1, 1 + "");
                        // A still-live session becomes DIS_CONNECTED rather than START_FAIL.
                        // Decoding is released the same way as in startDanaIPCPlayer.
                        if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                            player.stop(true);
                            DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        Log.save(TAG, "retryToPlay, command success");
                        // After a successful restart, the player's timeout handling is started
                        // again.
                        player.startOnPlayerTimeOut();
                    }
                });

        // Audio channel choice: 1 for an IPC, otherwise the first entry of a channel list or the
        // top-left cell of a channel matrix. With any other UniqueId type the request keeps its
        // default channel.
        if (StateMonitor.getInstance().isPlayingLiveAudio(device.getDeviceId(), 1)) {
            StartAudioRequest request = new StartAudioRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] channels = (int[]) uniqueId.getUniqueId();
                request.setCh_no(channels[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] channels2 = (int[][]) uniqueId.getUniqueId();
                request.setCh_no(channels2[0][0]);
            }
            // Unlike the video command, this chain has no observeOn, so the audio error teardown
            // is not moved to the main thread. The retry handler is built with 2 instead of 4.
            getCommand().startAudio(VideoController.setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, player))
                    .subscribe(new DisposableObserver<StartAudioResponse>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failure undoes the audio session in this order: clears the monitor
                            // flag, reports START_FAIL, detaches the audio data callback from
                            // decoding, stops the shared AudioTrack, reports IDLE and drops every
                            // audio listener for the device.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                            DevicePlayHelper.getInstance().insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), 0, null);
                            AudioControlManager.get().stopAudioTrack();
                            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
                            getAudioDispatcher().unregisterAll(device.getDeviceId());
                        }

                        @Override
                        public void onNext(StartAudioResponse startAudioResponse) {
                        }
                    });
        }

        // Talkback gets a channel only when the target is unambiguous. An IPC uses 1. A channel
        // list with exactly one entry uses it, so {3} gives 3 while {3, 4} leaves the default. A
        // matrix with one row uses its first cell, so {{5, 6}} gives 5.
        if (StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(), 1)) {
            StartTalkBackRequest request = new StartTalkBackRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] list = (int[]) uniqueId.getUniqueId();
                if (list.length == 1) {
                    request.setCh_no(list[0]);
                }
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] matrix = (int[][]) uniqueId.getUniqueId();
                if (matrix.length == 1) {
                    request.setCh_no(matrix[0][0]);
                }
            }
            getCommand().startTalkBack(VideoController.setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 2, 1000, true, player))
                    .subscribe(new DisposableObserver<StartTalkBackResponse>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, talkback is unmarked, reported STOPPED, and the shared
                            // audio recorder is stopped.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                            AudioControlManager.get().stopAudioRecord();
                        }

                        @Override
                        public void onNext(StartTalkBackResponse startTalkBackResponse) {
                        }
                    });
        }

    }

    /**
     * Reissues the live video command without touching StateMonitor. On final failure it stops the
     * player and reports DIS_CONNECTED; success and completion are ignored.
     */
    private void retryToPlayNvr(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        getCommand()
                .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new AutoRetryPlayFunc(device.getDeviceId(), 4, 1000, true, player))
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        player.stop(true);
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Starts a channel-list or grid stream. It marks the device with index 0 in StateMonitor,
     * switches the device to the requested channels through changeChannel, and sends startVideo on
     * the switch reply. STARTED is reported only when startVideo emits. This path has no retry or
     * timeout handling, and its errors go to DefaultSubscriber.
     */
    public void startDanaChannelPlayer(final UniqueId uniqueId, final Device device, final DataType dataType, final VelravikPlayer player) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 0);
        changeChannel(uniqueId, device, dataType, player, new DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                // Sent only after setChan or setChanAdv emits, so the device has the new channel
                // layout before streaming starts. Quality comes from the stored per-device
                // preference.
                getCommand()
                        .startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(device, dataType))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
                            }
                        });
            }
        });


    }

    /**
     * Starts local decoding for the channels named by uniqueId and sends the matching
     * channel-selection command, passing its reply to subscriber. DataType.Channel expects an
     * int[] id and MultiChannel an int[][] matrix. For any other DataType nothing is started and
     * subscriber is never subscribed, so a caller waiting on it receives nothing.
     */
    public void changeChannel(final UniqueId uniqueId, final Device device, final DataType dataType, final VelravikPlayer player, DisposableObserver subscriber) {
        Log.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
            DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                    device.getDeviceId(), (int[]) uniqueId.getUniqueId(),
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                    audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                    DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
            // The command runs on the io scheduler with no observeOn, so the subscriber's
            // callbacks are not moved to the main thread.
            getCommand()
                    .setChan(setupCmdDeviceInfo(device), setupSetChanRequest(uniqueId))
                    .subscribeOn(Schedulers.io())
                    .subscribe(subscriber);
        } else if (dataType == DataType.MultiChannel) {
            // The matrix must have at least one row. Its width is taken from row 0, so all rows
            // are expected to have that length.
            int[][] matrix = (int[][]) uniqueId.getUniqueId();
            int x = matrix.length;
            int y = matrix[0].length;
            // A 1x1 grid is treated as a single channel: {{7}} is flattened to {7}, decoded as
            // such and sent with setChan, like a Channel request.
            if (x == 1 && y == 1) {
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), ContentController.flatArray(matrix, x, y),
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
                getCommand()
                        .setChan(setupCmdDeviceInfo(device), setupSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatArray(matrix, x, y))))
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscriber);
            } else {
                // For a larger grid, decoding starts on channel 0 rather than on the grid's
                // channels, while setChanAdv sends the grid layout to the device.
                AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), new int[]{0},
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
                getCommand()
                        .setChanAdv(setupCmdDeviceInfo(device), setupSetChanADVRequest(uniqueId))
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscriber);
            }
        }

    }


    /**
     * Plays a cloud recording through CalreRioPlayback, with video and audio going to the given
     * receivers. The recording id stays marked in StateMonitor for the playback's lifetime, and
     * uniqueId must hold a String. This method reports no STARTING or STARTED; only END or
     * OTHER_ERROR come from the playback callbacks.
     */
    public void startCloudPlayer(final Device device, final VelravikPlayer velravikPlayer,
                                 final UniqueId uniqueId, CalreRioPlayback calreRioPlayback,
                                 CalreRioStorageType cloudType, CalreRioPlayInfo calreRioPlayInfo,
                                 CalreRioPlayback.RawLiveVideoReceiver videoReceiver,
                                 CalreRioPlayback.LiveAudioReceiver audioReceiver) {
        StateMonitor.getInstance().watch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        calreRioPlayback.playVideoRawByCalreRioPlayInfo(cloudType, calreRioPlayInfo, videoReceiver, audioReceiver, new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                Log.d("zzq-cloud", "startCloudPlayer onPlaybackEnd");
                // A normal end clears the monitor mark before reporting END.
                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.END);
            }

            @Override
            public void onPlaybackError() {
                Log.save(TAG, "startCloudPlayer, cb play error");
                // A playback error clears the mark, reports OTHER_ERROR and broadcasts type 2 with
                // code -40000.
                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                sendLocalBroadcast("plugin_event_cloud_play-" + PluginConfig.productSeries,
                        2, "-40000");
            }

            @Override
            public void onMillisecondTimeChanged(long l) {

            }
        });
    }


    /**
     * Plays a recording from the device's SD card; uniqueId must hold a String. It registers a
     * callback that tears the session down on any connection change, marks the record id, and
     * starts SD decoding for the record's channel. It then asks the device to stop any current
     * record playback before starting this one.
     */
    public void startSdPlayer(final UniqueId uniqueId, final Device device, final VelravikPlayer player, final SdRecord info) {

        Log.e(TAG, device.toString() + "," + info.toString());
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        // Any status change is treated as a disconnect. On the main thread it broadcasts type 1,
        // stops rendering and decoding, unmarks the record, unregisters itself, records the time,
        // stops SD repair, clears the frame-timeout listener and reports DIS_CONNECTED.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String deviceId, String connType, int connStatus) {
                Log.d(TAG, "startSdPlayer connection callback: ;connStatus = " + connStatus + " device.getDeviceId() " + device.getDeviceId());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendLocalBroadcast("plugin_event_play-" + PluginConfig.productSeries, 1, 1 + "");
                        player.stop(true);
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
                        // Because it unregisters from inside the callback, later status changes
                        // for this device no longer reach this session.
                        getConnectionDispatcher().unregister(device.getDeviceId());
                        // The disconnect time is stored before SdRepairHelper is stopped for the
                        // record's channel.
                        SdRepairHelper.getInstance().setSdCardDisConnectPlayingTime(System.currentTimeMillis());
                        SdRepairHelper.getInstance().stop(device.getDeviceId(), info.getChannelNum());
                        player.setOnFrameTimeOutListener(null);
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }
                });
                return -1;
            }
        });
        StateMonitor.getInstance().watch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // Decoding uses the SD category and the record's own channel number rather than channel 0.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.SDCARD_VIDEO,
                device.getDeviceId(), new int[]{info.getChannelNum()},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 16000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
        Log.d(TAG, "startSdPlayer, startTime: " + info.getStartTime());
        // The stop-then-start sequence is asynchronous, so this method returns before STARTED.
        // sendStartSdRecordCmd reports STARTED once playRecord succeeds.
        stop2PlaySdRecord(uniqueId, device, info);
        if (player != null) {
            // This listener does nothing, so an SD frame timeout does not close and reopen the
            // connection the way the live-video listener does.
            player.setOnFrameTimeOutListener(new OnFrameTimeOutListener() {
                @Override
                public void onFrameTimeOut() {
                }
            });
            player.startOnFrameTimeOutAndTry();
        }
    }

    /**
     * Sends stop-record-playback for the record's channel and sends the start command only from
     * the success callback, so playRecord is never sent when the stop fails.
     */
    private void stop2PlaySdRecord(final UniqueId uniqueId, final Device device, final SdRecord info) {
        getCommand()
                .stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(uniqueId, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseResponse) {
                        Log.d(TAG, "startSdPlayer, send stop cmd success: " + baseResponse.toString());
                        sendStartSdRecordCmd(uniqueId, device, info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure reports START_FAIL and broadcasts type 4 with code -40004 before
                        // DefaultSubscriber's own error handling runs.
                        Log.save(TAG, "startSdPlayer, send stop cmd error, e=" + LogUtil.codeOf(e));
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                        sendLocalBroadcast("plugin_event_sd_play-" + PluginConfig.productSeries, 4, "-40004");
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the record for the download commands, then sends playRecord from the record's start
     * time. On success it starts SD repair tracking with the device id, channel, start time and
     * 0L, reports STARTED and broadcasts type 0.
     */
    private void sendStartSdRecordCmd(final UniqueId uniqueId, final Device device, final SdRecord info) {
        sdInfo = info;
        Log.d(TAG, "sendStartSdRecordCmd, send stop cmd success");
        getCommand()
                .playRecord(setupCmdDeviceInfo(device), setupPlayRecordRequest(info))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseResponse) {
                        SdRepairHelper.getInstance().start(device.getDeviceId(), info.getChannelNum(), info.getStartTime(), 0L, setupCmdDeviceInfo(device));
                        Log.d(TAG, "sendStartSdRecordCmd, send start cmd success");
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
                        sendLocalBroadcast("plugin_event_sd_play-" + PluginConfig.productSeries, 0, "0");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
                        Log.save(TAG, "sendStartSdRecordCmd, send start cmd error, e=" + LogUtil.codeOf(e));
                        sendLocalBroadcast("plugin_event_sd_play-" + PluginConfig.productSeries, 4, "-40004");
                    }
                });
        // Logged right after subscribing, before any reply arrives.
        Log.e(TAG, "sendStartSdRecordCmd, send stop cmd success  " + "StartRecordDownload");
    }

    /**
     * Replaces the static listener shared by all instances.
     */
    public static void setDownProgressListener(OnProgressChangeListener listener1) {
        listener = listener1;
    }

    /**
     * Sends a record download command whose time stamp is the start time of the record stored by
     * the last sendStartSdRecordCmd. sdInfo must be set, because the log line and the request both
     * dereference it.
     */
    public void sendStartDown(Device device, String pathName, long getstartTime, long getendTime) {
        // Connection info is built here with ConnectWay.DOWNLOAD and an empty name and password
        // instead of through setupCmdDeviceInfo.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(ConnectWay.DOWNLOAD);
        Log.e(TAG, device.getDeviceId() + "," + device.getDeviceType() + "," + sdInfo.getChannelNum() + "," + sdInfo.getStartTime() + "," + getstartTime);

        PlayDownloadRequest request = new PlayDownloadRequest();
        // Fixed request values: channel 1, model 1 and rate 4, each flagged as present.
        request.setCh_no(1);
        request.setHas_model(true);
        request.setModel(1);
        request.setHas_rate(true);
        request.setRate(4);
        request.setTime_stamp(sdInfo.getStartTime());
        Log.d(TAG, sdInfo.getStartTime() + "," + getstartTime);
        getCommand().StartRecordDownload(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseResponse) {
                        Log.d(TAG, "发送下载成功, send start cmd success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.save(TAG, "发送下载失败, send start cmd error, e=" + LogUtil.codeOf(e));
                    }
                });
    }


    /**
     * Sends stop-download on channel 1 with the same download connection info, then converts the
     * downloaded files when filepath is not empty. filepath must not be null, since equals is
     * called on it.
     */
    private void sendStopDown(Device device, String filepath) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(device.getDeviceType());
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(ConnectWay.DOWNLOAD);
        PlayDownloadRequest request = new PlayDownloadRequest();
        request.setCh_no(1);
        // Uses SdkManager's command dispatcher directly and has no observeOn; the reply is only
        // logged.
        SdkManager.get().command().StopRecordDownload(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseResponse) {
                        Log.d("DownloadHelper", "发送关闭命令成功, send start cmd success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.save("DownloadHelper", "发送停止失败, send start cmd error, e=" + LogUtil.codeOf(e));
                    }
                });

        // An empty path logs a failure and skips conversion.
        if (!filepath.equals("")) {
            filesConvernMkv(filepath);

        } else {
            Log.e("PelmeTroController", "DOWN FAIL!");
        }
    }


    /**
     * Plays a local file or content Uri: sets the data source, wires listeners that map player
     * events to states, and prepares asynchronously, with playback starting from onPrepared. If
     * setDataSource throws IOException, STARTING has already been reported and no listener is
     * attached.
     */
    public void startMediaPlayer(final UniqueId uniqueId, LocalRecord record, final MediaPlayer mediaPlayer) throws IOException {
        setMediaPlayerDataSource(uniqueId, record, mediaPlayer);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Both branches return true, marking the error as handled, so Android does not
                // also call the completion listener after an error.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                        return true;
                    default:
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                        return true;
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.END);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the first-rendered-frame event is consumed and reported as RUNNING; all
                // other info codes return false.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                        return true;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback as soon as preparation finishes, then reports STARTED.
                mp.start();
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
            }
        });
        // prepareAsync returns at once; preparation failures arrive through the error listener.
        mediaPlayer.prepareAsync();
    }

    /**
     * Reports STARTING and sets the source. A null Uri means the record gives a file path;
     * otherwise the record's context and Uri are used. Android allows setDataSource only on a new
     * or reset MediaPlayer.
     */
    public void setMediaPlayerDataSource(UniqueId uniqueId, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTING);
        if (localRecord.getUri() == null) {
            mediaPlayer.setDataSource(localRecord.getFilePath());
        } else {
            mediaPlayer.setDataSource(localRecord.getContext(), localRecord.getUri());
        }
    }

    /**
     * Pauses rendering, then reports PAUSE.
     */
    public void pauseDanaPlayer(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        velravikPlayer.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void pauseMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    /**
     * Resumes the player and reports RUNNING, the same state startMediaPlayer reports once frames
     * render.
     */
    public void resumeDanaPlayer(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        velravikPlayer.resume();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    public void resumeMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        // On Android MediaPlayer, start() after pause() resumes from the paused position.
        mediaPlayer.start();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    /**
     * Seeking reports no state change to the listener.
     */
    public void mediaPlayerSeekTo(UniqueId uniqueId, int msec, MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(msec);
    }

    public int mediaPlayerGetDuration(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getDuration();
    }

    public int mediaPlayerGetCurrentPosition(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Ends a live session: releases decoding and rendering, clears the monitor mark, reports
     * STOPPING, STOPPED and IDLE in one go, and drops the connection callback. With cc it closes
     * the whole device connection. Otherwise it sends stopVideo only when isPlaying is false, and
     * with isPlaying true it sends no command. Command replies are ignored.
     */
    public void stopDanaPlayer(final UniqueId uniqueId, final Device device, final VelravikPlayer velravikPlayer, boolean cc, boolean isPlaying) {
        Log.d("Texture", "splayer : stopDanaPlayer : time = " + System.currentTimeMillis());
        // A null device returns before any state is reported.
        if (device == null) {
            return;
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        velravikPlayer.stop(true);
        // Clearing the mark before the reports makes late error callbacks from startDanaIPCPlayer
        // or retryToPlay see the session as stopped and skip their teardown.
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        // Unregistering keeps connection changes from triggering retryToPlay after the stop.
        getConnectionDispatcher().unregister(device.getDeviceId());

        if (cc) {
            getCommand()
                    .closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseResponse) {
                        }
                    });
        } else {
            if (!isPlaying) {
                getCommand()
                        .stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver() {
                            @Override
                            public void onComplete() {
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
    }

    /**
     * Stops rendering and decoding and drops the connection callback without sending any device
     * command or clearing the StateMonitor mark. It reports STOPPING then IDLE, with no STOPPED in
     * between.
     */
    public void unbindRenderView(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        player.stop(true);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
        getConnectionDispatcher().unregister(device.getDeviceId());
    }

    /**
     * Ends SD playback: stops rendering (passing rotate through), reports STOPPING, STOPPED and
     * IDLE, releases SD decoding, unmarks the record, drops the connection callback and stops SD
     * repair for the record's channel. With cc the device connection is closed; otherwise
     * stopPlayRecord is sent for the record's channel and its outcome is only logged.
     */
    public void stopSdPlayer(final UniqueId uniqueId, final SdRecord record, final Device device, VelravikPlayer velravikPlayer, boolean cc, boolean rotate) {
        velravikPlayer.stop(true, rotate);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
        getConnectionDispatcher().unregister(device.getDeviceId());
        SdRepairHelper.getInstance().stop(device.getDeviceId(), record.getChannelNum());

        if (cc) {
            getCommand()
                    .closeConn(setupCmdDeviceInfo(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseResponse) {
                        }
                    });
        } else {
            Log.d(TAG, "stopSdPlayer, send stop cmd");
            getCommand()
                    .stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(uniqueId, record))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                        @Override
                        public void accept(BaseCmdResponse baseResponse) {
                            Log.d(TAG, "stopSdPlayer, send stop cmd success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.save(TAG, "stopSdPlayer, send stop cmd failed, err=" + LogUtil.codeOf(throwable));
                        }

                    });
        }
    }

    /**
     * A null device returns before anything is stopped. Otherwise it stops the player with the
     * rotate flag, unmarks the recording id and reports STOPPED then IDLE, with no STOPPING.
     */
    public void stopCloudPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean rotate) {
        if (device == null) {
            return;
        }
        player.stop(true, rotate);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Stops and releases the MediaPlayer, reporting STOPPING, STOPPED and IDLE around the two
     * calls. After release the instance cannot be reused, so playing again needs a new
     * MediaPlayer.
     */
    public void stopMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPING);
        mediaPlayer.stop();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STOPPED);
        mediaPlayer.release();
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
    }


    /**
     * Takes a snapshot to path with the fisheye circle and stretch flags, bracketed by the STARTED
     * and IDLE capture states. It is the only method here that checks the state listener for null.
     */
    public void capture(UniqueId uniqueId, boolean isFishEyeCircleMode, boolean isFishEyeStretchMode,
                        String path, VelravikPlayer velravikPlayer) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.STARTED);
        }
        Log.save(TAG, "capture");
        // IDLE is reported as soon as screenShot returns.
        velravikPlayer.screenShot(path, isFishEyeCircleMode, isFishEyeStretchMode);
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Starts local recording of the player's device stream to filePath, passing the value from
     * SpeedCloudCache.getSpeedValue(). STARTING and STARTED are reported around the call without
     * waiting for any result.
     */
    public void startRecord(UniqueId uniqueId, String filePath, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTING);
        DevicePlayHelper.getInstance().startRecord(velravikPlayer.getDeviceId(), filePath, SpeedCloudCache.getInstance().getSpeedValue());
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTED);
    }

    /**
     * Stops local recording for the player's device and reports STOPPING, STOPPED and IDLE.
     */
    public void stopRecord(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STOPPING);
        DevicePlayHelper.getInstance().stopRecord(velravikPlayer.getDeviceId());
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.IDLE);
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer velravikPlayer) {
        return velravikPlayer.getScreenShotBitmap();
    }


    /**
     * Builds a start-video request with no quality override, so an IPC falls back to quality 45 or
     * 60.
     */
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType) {
        return setupStartVideoRequest(device, dataType, null);
    }

    /**
     * Chooses the channel and quality. An IPC uses channel 1 and the quality from parms, or, when
     * parms is null, 45 for Eapil devices and 60 otherwise. Other devices read a quality saved in
     * the VIDEO_CONFIG preferences under the SHA-256 of the device id. The default is 25 for
     * Channel and MultiChannel, otherwise 45 or 60 with channel 1. Client type and vstrm 0 are set
     * in every case.
     */
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType, Parameter parms) {
        StartVideoRequest request = new StartVideoRequest();
        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(1);
            if (parms == null) {
                if (DeviceHelper.isEapilDevice(device)) {
                    request.setVideo_quality(45);
                } else {
                    request.setVideo_quality(60);
                }
            } else {
                // A Parameter set with setQuality(30) sends 30; one that was never set sends 0.
                request.setVideo_quality(parms.getQuality());
            }

        } else if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
            // Channel and grid requests leave the channel unset; in startDanaChannelPlayer,
            // setChan or setChanAdv has already chosen the channels.
            request.setVideo_quality(
                    ContextUtil.get().getContext()
                            .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                            .getInt(SHA256Util.getSHA256(device.getDeviceId()), 25));
        } else {
            if (DeviceHelper.isEapilDevice(device)) {
                request.setVideo_quality(
                        ContextUtil.get().getContext()
                                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .getInt(SHA256Util.getSHA256(device.getDeviceId()), 45));
            } else {
                request.setVideo_quality(
                        ContextUtil.get().getContext()
                                .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .getInt(SHA256Util.getSHA256(device.getDeviceId()), 60));
            }
            request.setCh_no(1);
        }
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);
        return request;
    }

    /**
     * Only an IPC request names channel 1; other devices keep the request's default channel.
     */
    private StopVideoRequest setupStopVideoRequest(Device device) {
        StopVideoRequest request = new StopVideoRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        }
        return request;
    }

    /**
     * Plays the record's channel from its start time, with model and rate marked absent and set to
     * zero.
     */
    private PlayRecordRequest setupPlayRecordRequest(SdRecord info) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(info.getChannelNum());
        request.setTime_stamp(info.getStartTime());
        request.setHas_model(false);
        request.setModel(0);
        request.setHas_rate(false);
        request.setRate(0);
        return request;
    }

    /**
     * Only the record's channel goes into the stop request.
     */
    private StopPlayRecordRequest setupStopPlayRecordRequest(UniqueId uniqueId, SdRecord record) {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(record.getChannelNum());
        return request;
    }

    /**
     * uniqueId must be a UniqueId.ChannelNumber holding an int[], or the cast throws
     * ClassCastException. The list is sent with ch_no 0 and its length as the count, so {1, 4, 7}
     * gives a count of 3.
     */
    private SetChanRequest setupSetChanRequest(UniqueId uniqueId) {
        UniqueId.ChannelNumber channelNumber = (UniqueId.ChannelNumber) uniqueId;
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) channelNumber.getUniqueId());
        request.setChans_count(((int[]) channelNumber.getUniqueId()).length);
        return request;
    }

    /**
     * Describes a grid. A 2x3 matrix sends matrix_x 2, matrix_y 3, a count of 6, ch_no 0 and the
     * six channels flattened by ContentController.flatArray. Row 0 sets the width, so the matrix
     * needs at least one row.
     */
    private SetChanADVRequest setupSetChanADVRequest(UniqueId uniqueId) {
        int[][] matrix = (int[][]) uniqueId.getUniqueId();
        SetChanADVRequest request = new SetChanADVRequest();
        int x = matrix.length;
        int y = matrix[0].length;
        request.setMatrix_x(x);
        request.setMatrix_y(y);
        request.setChans_count(x * y);
        request.setCh_no(0);
        request.setChans(ContentController.flatArray(matrix, x, y));
        return request;
    }


    /**
     * Closes the device connection on demand and logs the result. It reports no state and does not
     * touch any StateMonitor mark.
     */
    public void closeConnection(Device device) {
        getCommand()
                .closeConn(setupCmdDeviceInfo(device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseResponse) {
                        Log.d(TAG, "closeConnection, success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "closeConnection, failed, e=" + LogUtil.codeOf(throwable));
                    }
                });
    }

    /**
     * Reports watch activity, with type 1 and the current time, through the SDK device info
     * service. Both callbacks are empty, so the outcome is discarded, and no scheduler is set on
     * the call.
     */
    private void reportVisitWatchTime(String deviceId) {
        Velravik.get().getDeviceInfoService()
                .reportDeviceWatchInfo(1, deviceId, System.currentTimeMillis())
                .subscribe(new rx.functions.Action1<ReportDeviceWatchInfoResult>() {
                    @Override
                    public void call(ReportDeviceWatchInfoResult reportDeviceWatchInfoResult) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends an Intent with the given action and the ErrCode and ErrorType extras through
     * Context.sendBroadcast on the SDK builder's context. Callers build the action from an event
     * prefix plus PluginConfig.productSeries.
     */
    private void sendLocalBroadcast(String action, int errorType, String errCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, errCode);
        intent.putExtra(ERROR_TYPE, errorType);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    /**
     * The same broadcast with the elapsed milliseconds added under OutTime.
     */
    private void sendLocalBroadcast(String action, int errorType, String errCode, Long timeDuration) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(ERR_CODE, errCode);
        intent.putExtra(OUT_TIME, timeDuration);
        intent.putExtra(ERROR_TYPE, errorType);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    /**
     * Combines the temp raw video, audio and timestamp files under BASE_PATH into recordPath
     * through the native Decoder and logs the returned result.
     */
    private void filesConvernMkv(String recordPath) {
        // Each call creates a Decoder from the context and 4 and keeps it in mDecoder before the
        // static conversion call below.
        mDecoder = new Decoder(context, 4);
        Log.e("PelmeTroController", "TEMP_VIDEO_PATH:" + TEMP_VIDEO_PATH + ",TEMP_AUDIO_PATH:" + TEMP_AUDIO_PATH + "recordPathP:" + recordPath + "TEMP_TIME_PATH:" + TEMP_TIME_PATH);
        Log.d("PelmeTroController", "3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " +
                Decoder.writeNativeFilesToMkvOrMp4(
                        BASE_PATH + TEMP_VIDEO_PATH, BASE_PATH + TEMP_AUDIO_PATH, recordPath, BASE_PATH + TEMP_TIME_PATH, 1
                ));
    }

    /**
     * Stores the fisheye renderer for this controller.
     */
    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        this.fishEyeRender = fishEyeRender;
    }

    /**
     * Optional start-video settings for startDanaIPCPlayer. quality stays 0 until setQuality is
     * called, and any non-null Parameter replaces the built-in IPC default.
     */
    public static class Parameter {
        int quality;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }


}
