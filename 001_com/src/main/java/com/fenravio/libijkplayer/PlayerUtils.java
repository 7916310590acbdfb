/*
 * Plays video and audio for one camera from three kinds of source. The first is live streams from
 * the SDK's callback dispatchers. The second is device-side SD, NAS or album playback paced by a
 * PlaybackThread. The third is cloud recordings, which a download helper writes into a native
 * CloudPlayback decoder. Every source ends in the same two sinks: the PlaybackOption data source
 * that renders frames, and handleVideoFrame/handleAudioFrame, which pre-buffer frames and feed the
 * recorder once recording runs. The playType field, set by each start method, decides which
 * callback forwards frames. Cloud writes are tied to the static session id so data from a replaced
 * session is dropped, and writers block on pauseLock while isPaused is set.
 */
package com.fenravio.libijkplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.audio.HowlingSuppression;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AudioFrameProcessor;
import com.lanlevio.adapter.lemon.AudioRouteManager2;
import com.lanlevio.adapter.lemon.CalreRioDownloadHelper;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.HowlingSuppressionRegistry;
import com.lanlevio.adapter.lemon.NsAgcProcessor;
import com.lanlevio.adapter.lemon.PlaybackCallback;
import com.lanlevio.adapter.lemon.PlaybackOption;
import com.lanlevio.adapter.lemon.PlaybackThread;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PlayerControls;
import com.lanlevio.adapter.lemon.RecodeManagerWrapper;
import com.lanlevio.adapter.lemon.SpeedTracker;
import com.lanlevio.adapter.lemon.EventLogger;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.StartVideoV2Response;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.jni.CloudPlayback;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds per-playback state shared between the start/stop methods and the callback objects declared
 * near the end. Those callbacks run on SDK, download and decoder threads and read fields such as
 * playType, dataSource, deviceId and channelNo as they stand when a frame arrives, so the start
 * methods set those fields before the command or registration that makes frames flow.
 */
public class PlayerUtils {
    /**
     * Message what value that writeBitmapToFile posts to the caller's Handler when the PNG can't
     * be written; the message object carries the absolute file path.
     */
    public final int writeErrorWhat = 65;
    public static String TAG = "PlayerUtils";
    public String deviceId;
    public final int bufferSize = 320;

    public volatile boolean isPlaybackRunning = false; // 标记云回放数据写入是否运行
    public volatile boolean isPaused = false; // 标记是否暂停
    public Object pauseLock = new Object(); // 用于线程同步
    /**
     * Replaced with a new random UUID by every playWithNoCache. Downloader callbacks and both
     * write loops compare their session id against it, so data of a replaced cloud session is
     * discarded. Static, so one value is shared by every instance.
     */
    public static volatile String currentSessionId = "default";
    public static boolean unusedFlag;

    /**
     * Reset to false at the start of every cloud session; while it stays false, the write loops
     * keep retrying a write the decoder rejects.
     */
    public AtomicBoolean isWriteStopped = new AtomicBoolean(false);
    public boolean isMuted = false;
    public int playChannel = -1;
    /**
     * Filled lazily by getInstance; the constructors never assign it, so objects built with new
     * are separate from the shared one.
     */
    public static PlayerUtils instance;
    public Context appContext;

    /**
     * Native decoder for cloud recordings. playWithNoCache tears the current one down and replaces
     * it, which is why the callbacks re-read it through getCloudPlayback instead of keeping a
     * reference.
     */
    public CloudPlayback cloudPlayback;
    /**
     * Set by onPlaybackError so that the following onPlaybackEnd keeps the error status instead of
     * setting Play_End; onPlaybackEnd clears it again.
     */
    public boolean playbackError = false;
    /**
     * Frame counters and window start times for the one-second video and audio rate windows; a
     * start time of 0 means no window has begun yet.
     */
    public int videoFrameCount = 0;
    public long videoFpsStartTime = 0;
    public int audioFrameCount = 0;
    public long audioFpsStartTime = 0;
    public long lastKeyFrameTime = 0;
    /**
     * Live frames seen since the last key frame: reset to 0 on each key frame and by every live
     * stop method.
     */
    public int framesSinceKeyFrame = 0;
    public VideoPlayType playType;
    public PlaybackCallback statusListener;
    public PlaybackOption dataSource;
    public TrafficMonitorHelper trafficMonitor;
    public PlaybackThread syncThread;
    /**
     * Current cloud recording description; onMillisecondTimeChanged reads its offset and
     * playTimeLen, and onLimitUpdated sets its offset to 0.
     */
    public CalreRioPlayInfo playInfo;
    /**
     * True only for SD clip playback started by startSdVideoPlay; enables the once-per-second
     * progress report in sdVideoCallback.
     */
    public boolean clipsPlay;
    public boolean skipEndCheck;
    /**
     * Every key frame clears both lists before being added, so once a key frame has arrived the
     * video list begins with the newest one.
     */
    public ArrayList<AvData> cachedVideoFrames = new ArrayList<>(); // 录像开始前缓存的视频帧
    public ArrayList<AvData> pendingAudioFrames = new ArrayList<>(); // 录像开始前缓存的音频帧
    public final RecodeManagerWrapper recordManager;
    public boolean recordEnabled = false;


    /**
     * True until the first live frame on the active channel arrives; reset by startLive and
     * startVideo4K.
     */
    public boolean isFirstFrame = true;
    public boolean otherPlayVoice = false;
    /**
     * Device timestamp and wall-clock time of the first live frame on the active channel;
     * toPlaybackTime maps later timestamps to wall-clock time from this pair.
     */
    public long baseTimestamp = 0;
    public long firstFrameArrivalTime = 0;
    /**
     * Count of live frames rejected by liveVideoCallback's filter since the last start; only the
     * first three are logged.
     */
    public int unusedFrameCount = 0;
    /**
     * False until sdVideoCallback sees a key frame; frames before that are dropped.
     */
    public boolean hasFirstIFrame = false;
    /**
     * Live channel whose frames are forwarded. startLive sets 1 for the classic command or the
     * caller's channel for V2; startVideo4K takes the given channel.
     */
    public int channelNo = 0;
    public BufferedOutputStream videoDumpStream;
    public BufferedOutputStream audioDumpStream;
    public static String h265FileSuffix = "test1.h265";
    public static String pcmFileSuffix = "test1.pcm";
    /**
     * -1 means no cloud frame has arrived in the current session. The first frame stores its
     * timestamp here, and later frames report their distance from it.
     */
    public static long firstDataTimestamp = -1L;
    public long sdBaseTimestamp = 0;
    public boolean isFirstSdFrame = false;
    /**
     * elapsedTime is the SD frame timestamp minus sdBaseTimestamp; elapsedSeconds counts
     * one-second ticks for clip progress.
     */
    public long elapsedTime = 0;
    public long elapsedSeconds = 0;
    /**
     * Subscription of the latest SD/NAS start command; it is disposed before a new command
     * replaces it.
     */
    public Disposable syncDisposable = null;
    /**
     * Started by the SD, album, voice and cloud all-day start methods and stopped by the SD, album
     * and voice stop paths.
     */
    public final AudioRouteManager2 cacheManager;
    /**
     * The controls are held weakly, so a getter may return null before any setter call, and get()
     * may return null once the control is collected.
     */
    public static WeakReference<PlayerControls> livePointListener;
    public static WeakReference<PlayerControls> cloudPointListener;
    public static WeakReference<PlayerControls> sdPointListener;
    /**
     * Replaced for every cloud session; set to null when playback ends, errors or is stopped.
     */
    public CalreRioDownloadHelper cloudDownloader;
    /**
     * voiceOn, like otherPlayVoice, decides whether audioCallback runs frames through the
     * processing chain.
     */
    public boolean voiceOn = false;
    public boolean speakerOn = false;
    public final int maxRetryCount = 4;
    /**
     * Volatile because the audio providers read it from playback threads on every frame.
     */
    public volatile boolean nsAgcEnabled;
    public NsAgcProcessor agcProcessor;
    public String unusedString;
    public String unusedName;
    /**
     * Null when the preference disables howling suppression; the audio providers hand it out as
     * is, null included.
     */
    @Nullable
    public HowlingSuppression howlingSuppression;

    /**
     * setSyncCallback
     *
     * @param callback cmd callback
     */
    public void setSyncCallback(CmdListener callback) {
        // DeviceCommandUtils keeps the listener statically, so it applies to every instance, not
        // just this one.
        DeviceCommandUtils.setCallback(callback);
    }

    /**
     * Unlike the single-argument form, stores the device id up front; the start methods overwrite
     * it anyway. Each construction runs initAudioProcessing, which builds and registers new audio
     * processors that release frees again.
     */
    public PlayerUtils(Context context, String deviceId) {
        this.deviceId = deviceId;
        this.appContext = context;
        this.cloudPlayback = new CloudPlayback();
        // The two constructors differ only in which logging handler they install for decoder
        // errors.
        this.cloudPlayback.setOnErrorListener(playback -> logDevicePlaybackError(playback));
        this.cacheManager = new AudioRouteManager2(context);
        initAudioProcessing();
        this.recordManager = RecodeManagerWrapper.getInstance();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PlayerUtils(Context context) {
        this.appContext = context;
        this.cloudPlayback = new CloudPlayback();
        this.cloudPlayback.setOnErrorListener(playback -> logPlaybackError(playback));
        this.cacheManager = new AudioRouteManager2(context);
        initAudioProcessing();
        this.recordManager = RecodeManagerWrapper.getInstance();
    }


    /**
     * getInstance 获取PlayerUtils实例
     *
     * @param context 上下文
     * @return PlayerUtils实例
     */
    public static PlayerUtils getInstance(Context context) {
        // Built on the first call from the application context; later calls ignore their context
        // argument and return the same object.
        if (instance == null) {
            instance = new PlayerUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * notifyMediaScanner 通知媒体扫描
     *
     * @param media 媒体对象
     */
    public void notifyMediaScanner(Media media) {
        // Both branches send the same scan broadcast for the media URI; non-record media only add
        // a warning log, and nothing is sent without a context.
        if (media.getMediaType() == MediaType.RECORD) {
            if (appContext != null) {
                this.appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", media.getUri()));
            }
        } else {
            Log.w(TAG, "sendBroadcast ACTION_MEDIA_SCANNER_SCAN_FILE png");
            if (appContext != null) {
                this.appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", media.getUri()));
            }
        }
    }

    /**
     * setDataSource 设置数据源
     *
     * @param dataSource 数据源
     */
    public void setDataSource(PlaybackOption dataSource) {
        Log.w(TAG, "setDataSource ");
        this.dataSource = dataSource;
    }

    /**
     * setMuted 设置静音状态
     *
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // The muted flag reaches a sync thread only as its cloud mode when startSyncSession builds
        // it; a later change doesn't reach a running thread.
        this.isMuted = muted;
    }

    public boolean isMuted() {
        return isMuted;
    }

    /**
     * setVoiceOn 设置声音开关
     *
     * @param voiceOn 声音是否打开
     */
    public void setVoiceOn(boolean voiceOn) {
        this.voiceOn = voiceOn;
    }

    /**
     * isVoiceOn 声音是否开启
     *
     * @return 是否开启声音
     */
    public boolean isVoiceOn() {
        return voiceOn;
    }

    /**
     * isOtherPlayVoice
     *
     * @return 是否开启声音
     */
    public boolean isOtherPlayVoice() {
        return otherPlayVoice;
    }

    /**
     * setOtherPlayVoice
     *
     * @param flag 是否开启声音
     */
    public void setOtherPlayVoice(boolean flag) {
        Log.i(TAG, "setOtherPlayVoice " + flag);
        this.otherPlayVoice = flag;
        // The flag is pushed into a running sync thread, so the change takes effect during SD or
        // album playback. With no thread only the field changes, and startSyncSession doesn't copy
        // it into the next thread.
        if (syncThread != null) {
            syncThread.setAudioEnabled(flag);
        }
    }

    /**
     * setRecordEnabled 设置录制开关状态
     *
     * @param enabled 是否开启录制
     */
    public void setRecordEnabled(boolean enabled) {
        // The recording caches follow recordManager.isRecordRunning(), not this flag.
        recordEnabled = enabled;
    }

    /**
     * setStatusListener 设置状态监听器
     *
     * @param listener 状态监听器
     */
    public void setStatusListener(PlaybackCallback listener) {
        this.statusListener = listener;
    }

    /**
     * isRecordEnabled 获取录制开关状态
     *
     * @return 是否开启录制
     */
    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    /**
     * stopLive 停止直播
     *
     * @param deviceId 设备ID
     */
    public void stopLive(String deviceId) {
        Log.w(TAG, "stopLive ");
        framesSinceKeyFrame = 0;
        // unregisterAll drops every video and audio callback registered for the device before the
        // stop command is sent.
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        DeviceCommandUtils.stopVideo(deviceId);
    }

    /**
     * stopLive4k 停止4K直播
     *
     * @param deviceId 设备ID
     */
    public void stopLive4k(String deviceId) {
        Log.w(TAG, "stopLive4k chNo = " + channelNo);
        framesSinceKeyFrame = 0;
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        ConnectWay connectWay = ConnectWay.VIDEO;
        // On a product where liveWithOnlyChannel() is false and channelNo is 0, the stop uses
        // VIDEO_CONN_4K. Any other channel, or a single-channel product, stops with VIDEO.
        // startVideo4K chooses by the product flag alone, so the two choices can differ for
        // channels other than 0.
        if (!ProductFeature.get().liveWithOnlyChannel() && (channelNo == 0)) {
            connectWay = ConnectWay.VIDEO_CONN_4K;
        }
        DeviceCommandUtils.stopLive(deviceId, channelNo, connectWay);
    }

    /**
     * stopLiveV2 停止直播V2
     *
     * @param deviceId 设备ID
     */
    public void stopLiveV2(String deviceId) {
        Log.w(TAG, "stopLiveV2 deviceId =" + deviceId);
        framesSinceKeyFrame = 0;
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        // The V2 stop result is handed only to onStopLiveV2Success and onStopLiveV2Error, which
        // just log it.
        DeviceCommandUtils.stopVideoV2(deviceId, 0)
                .subscribe(rsp -> onStopLiveV2Success(rsp), e -> onStopLiveV2Error(e));
    }

    /**
     * unregisterCallbacks 注销音视频回调
     *
     * @param deviceId 设备ID
     */
    public void unregisterCallbacks(String deviceId) {
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
    }

    public static String getCurrentSessionId() {
        return currentSessionId;
    }

    /**
     * These static accessors take the instance explicitly; the anonymous callbacks below go
     * through them to read and write this instance's fields.
     */
    public static boolean isClipsPlay(PlayerUtils playerUtils) {
        return playerUtils.clipsPlay;
    }

    public static OnVideoDataCallback getSdVideoCallback(PlayerUtils playerUtils) {
        return playerUtils.sdVideoCallback;
    }

    public static CalreRioDownloadHelper getCloudDownloader(PlayerUtils playerUtils) {
        return playerUtils.cloudDownloader;
    }

    public static WeakReference getLivePointListener() {
        return livePointListener;
    }

    public static WeakReference getCloudPointListener() {
        return cloudPointListener;
    }

    public static WeakReference getSdPointListener() {
        return sdPointListener;
    }

    public static boolean isNsAgcEnabled(PlayerUtils playerUtils) {
        return playerUtils.nsAgcEnabled;
    }

    public static NsAgcProcessor getAgcProcessor(PlayerUtils playerUtils) {
        return playerUtils.agcProcessor;
    }

    public static HowlingSuppression getHowlingSuppression(PlayerUtils playerUtils) {
        return playerUtils.howlingSuppression;
    }

    public static CloudPlayback getCloudPlayback(PlayerUtils playerUtils) {
        return playerUtils.cloudPlayback;
    }

    /**
     * Returns the value it stored, so the call can sit inside an expression; the other static
     * setters below follow the same pattern.
     */
    public static boolean setHasFirstIFrame(PlayerUtils playerUtilsTmp, boolean hasFirstIFrameTmp) {
        playerUtilsTmp.hasFirstIFrame = hasFirstIFrameTmp;
        return hasFirstIFrameTmp;
    }

    public static void setSdPointListener(PlayerControls sdPointListenerTmp) {
        // Each setter wraps the listener in a new WeakReference, replacing the previous one for
        // all instances because the fields are static.
        PlayerUtils.sdPointListener = new WeakReference<>(sdPointListenerTmp);
    }

    public static void setLivePointListener(PlayerControls livePointListenerTmp) {
        PlayerUtils.livePointListener = new WeakReference<>(livePointListenerTmp);
    }

    public static void setCloudPointListener(PlayerControls cloudPointListenerTmp) {
        PlayerUtils.cloudPointListener = new WeakReference<>(cloudPointListenerTmp);
    }

    public static CalreRioDownloadHelper setCloudDownloader(PlayerUtils playerUtilsTmp, CalreRioDownloadHelper cloudDownloaderTmp) {
        playerUtilsTmp.cloudDownloader = cloudDownloaderTmp;
        return cloudDownloaderTmp;
    }

    /**
     * startLive 开始直播
     *
     * @param deviceId 设备ID
     * @param channel  通道号
     */
    public void startLive(String deviceId, int channel, PlaybackOption aDataSource, CmdListener callback, boolean isV2) {
        Log.w(TAG, "startLive");
        DeviceHelper.setCalibrating(false);
        this.deviceId = deviceId;
        this.playType = VideoPlayType.LIVE_PLAY;
        Log.w(TAG, "startVideo 11111 deviceId=" + deviceId);
        this.dataSource = aDataSource;
        // V2 removes only this object's live callback before adding it again, leaving other
        // listeners on the device. The classic path clears every video callback for the device.
        // Registration comes before the start command, so the first frame finds the callback in
        // place.
        if (isV2) {
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, liveVideoCallback);
        } else {
            SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        }
        SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, liveVideoCallback);
        // Resetting the first-frame flag, the rejected-frame counter and the record caches lets
        // the new stream set its own base timestamp and keeps frames of the previous stream out of
        // the recorder.
        isFirstFrame = true;
        unusedFrameCount = 0;
        clearFrameCaches();
        // The classic command is filtered on channel 1 whatever channel is passed; V2 uses the
        // caller's channel. liveVideoCallback forwards only frames whose ch_no equals this value.
        channelNo = 1;
        if (isV2) {
            channelNo = channel;
            // The connection callback is registered before the V2 start command. A failure goes to
            // startV2Error, while success is only logged.
            DeviceCommandUtils.registerConnectionCallback(deviceId);
            DeviceCommandUtils.startVideoV2(deviceId, 0, 3).subscribe(response -> startV2OnSuccess(response)
                            , throwable -> startV2Error(deviceId, throwable));
        } else {
            DeviceCommandUtils.startLive(deviceId, callback);
        }
    }

    /**
     * Maps the failure code of a V2 start onto the device's play status. 20180 sets
     * Play_Device_Sleep and marks the cached device SLEEP. 1004 sets Play_Offline and marks it
     * OFFLINE. 1001 and 4001 get their own statuses. Any other code is stored with Play_Error. The
     * cached Device changes only when one exists.
     */
    public static void startV2Error(String deviceId, Throwable error) throws Throwable {
        Log.e(TAG, "startVideo onError", error);
        Log.e(TAG, "startLive startVideo onError ");
        // The error is cast to BaseCmdResponse to read its code, so this handler relies on the
        // start observable failing with that type.
        int errorCode = ((BaseCmdResponse) error).getCode();
        EventLogger.getInstance().startItem("VIDEO_PLAY", "发送直播命令失败 code = " + errorCode, true);
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (errorCode == 20180) {
            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
            if (device != null) {
                device.setOnlineType(OnlineType.SLEEP);
            }
        } else if (errorCode == 1004) {
            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);

            if (device != null) {
                device.setOnlineType(OnlineType.OFFLINE);
            }
        } else if (errorCode == 1001) {
            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory);
        } else if (errorCode == 4001) {
            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_is_exporting);
        } else {
            PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(errorCode);
            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error);
        }
    }

    public static void startV2OnSuccess(StartVideoV2Response startVideoV2Response) throws Throwable {
        Log.i(TAG, "startVideoV2 success");
    }

    public static void onStopLiveV2Success(BaseCmdResponse response) throws Throwable {
        Log.i(TAG, "stopLiveV2 success");
    }

    public static void onStopLiveV2Error(Throwable e) throws Throwable {
        Log.e(TAG, "stopLiveV2", e);
    }

    public static void onPauseAlbumSuccess(BaseCmdResponse response) throws Throwable {
        Log.i(TAG, "call() success");
    }

    public static void onPauseAlbumError(Throwable e) throws Throwable {
        Log.e(TAG, "call() fail", e);
    }

    public static void onPauseSdSuccess(BaseCmdResponse response) throws Throwable {
        Log.i(TAG, "call() success");
    }

    public static void onPauseSdError(Throwable e) throws Throwable {
        Log.e(TAG, "call() fail", e);
    }

    /**
     * clearFrameCaches 清空缓存的视频帧和音频帧
     */
    public void clearFrameCaches() {
        // Empties both record caches, dropping frames kept for a recording that hasn't started.
        if (pendingAudioFrames != null) {
            pendingAudioFrames.clear();
        }
        if (cachedVideoFrames != null) {
            cachedVideoFrames.clear();
        }
    }

    /**
     * startVideo4K 开始4K视频
     *
     * @param deviceId  设备ID
     * @param aDataSource 多媒体数据源
     * @param channelNo 通道号
     * @param type      类型
     */
    public void startVideo4K(String deviceId, PlaybackOption aDataSource, int channelNo, int type) {
        this.deviceId = deviceId;
        this.playType = VideoPlayType.LIVE_PLAY;
        Log.w(TAG, "startVideo4K 11111 deviceId=" + deviceId);
        this.dataSource = aDataSource;
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, liveVideoCallback);
        unusedFrameCount = 0;
        isFirstFrame = true;
        clearFrameCaches();
        // Unlike startLive, the channel comes straight from the argument. The connection depends
        // only on the product flag: single-channel products use VIDEO, others VIDEO_CONN_4K.
        this.channelNo = channelNo;
        ConnectWay connectWay;
        if (ProductFeature.get().liveWithOnlyChannel()) {
            connectWay = ConnectWay.VIDEO;
        } else {
            connectWay = ConnectWay.VIDEO_CONN_4K;
        }
        DeviceCommandUtils.start4kLive(deviceId, type, connectWay);
    }

    /**
     * startPhotoVideoPlay 开始相册视频播放
     *
     * @param deviceId 设备ID
     * @param startTime     开始时间
     * @param sdPath    内存卡路径
     * @param channle   通道号
     */
    public void startPhotoVideoPlay(String deviceId, PlaybackOption aDataSource, long startTime, String sdPath, int channle) {
        Log.i(TAG , "startPlayPhotoVideoSyn()");
        EventLogger.getInstance().startItem("VIDEO_PLAY_PHOTO","模式：startPlayPhotoVideoSyn");
        this.deviceId = deviceId;
        this.playType = VideoPlayType.DEVICE_PHOTO_PLAY;
        this.dataSource = aDataSource;
        if (aDataSource == null) {
            Log.e(TAG, "startPlaySdVideo this.mMediaDataSource == null");
        }
        Log.w(TAG, "have bean paly sd video time=" + elapsedTime);
        isFirstSdFrame = false;
        sdBaseTimestamp = 0;
        elapsedTime = 0;
        // Only sync-dispatcher listeners are cleared here; startSyncSession registers the new
        // PlaybackThread in their place.
        SdkManager.get().cbDispatcher().getSyncDispatcher().unregisterAll(deviceId);
        clearFrameCaches();
        ConnectWay connectWay = ConnectWay.VIDEO_ALBUM;
        // Passing 2 as speed lets the thread's audio reach the recording cache, because
        // onAudioFrame forwards only when speed equals 2. isAlbum true puts the thread in album
        // and local mode with sdPath as its album path.
        startSyncSession(deviceId, false, startTime, 2, true, sdPath, false, connectWay);
        Log.e(TAG, "startPlaySdVideoSyn register mVideoSdRawDataCallback");
        // The sync session must exist first: the command reads its block duration from the new
        // syncThread, and without one this line throws.
        DeviceCommandUtils.startPlaySdVideoSync(deviceId, startTime, syncThread.getBlockDuration(), sdPath, channle, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object obj) {
                Log.i(TAG, "startPlaySdVideoSync onCmdSuccess()");
            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object obj) {
                Log.i(TAG, "CMD = " + cmd + ",开启本地录像失败!!");
                EventLogger.getInstance().startItem("VIDEO_PLAY_PHOTO", "startPlayPhotoVideoSyn 指令失败", true);
            }
        }, connectWay);
        cacheManager.startHandleRoute();
    }

    /**
     * startVoice 开始语音
     *
     * @param deviceId  设备ID
     * @param isPlay    是否播放
     * @param isRecord  是否录音
     */
    public void startVoice(String deviceId, boolean isPlay, boolean isRecord) {
        Log.d(TAG, "startVoice: ");
        // All audio callbacks for the device and the dispatcher's audio cache are cleared before
        // audioCallback is registered, so only the new registration receives the voice stream.
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().clearCache();
        SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, audioCallback);
        DeviceCommandUtils.startVoiceHelp(deviceId, isPlay, isRecord);
        cacheManager.startHandleRoute();
    }

    /**
     * startVoiceDefault
     *
     * @param deviceId 设备ID
     */
    public void startVoiceDefault(String deviceId) {
        // Plays and records.
        startVoice(deviceId, true, true);
    }

    /**
     * startVoiceMode
     *
     * @param deviceId 设备ID
     * @param isPlay 播放模式
     */
    public void startVoiceMode(String deviceId, boolean isPlay) {
        // Always records; only playback is chosen by the caller.
        startVoice(deviceId, isPlay, true);
    }

    public void startTalk(String deviceId) {
        DeviceCommandUtils.startTalk(deviceId);
    }

    public void stopTalk(String deviceId) {
        DeviceCommandUtils.stopTalkDefault(deviceId);
    }

    /**
     * stopVoice 停止语音
     *
     * @param deviceId 设备ID
     */
    public void stopVoice(String deviceId) {
        Log.d(TAG, "stopVoice: ");
        // Reverses startVoice: audio callbacks go first, then the stop command, then route
        // handling stops.
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        DeviceCommandUtils.stopVoice(deviceId, "tag");
        cacheManager.stopHandleRoute();
    }

    /**
     * updateGallery 更新相册
     *
     * @param filePath 文件路径
     */
    public void updateGallery(String filePath) {
        File file = new File(filePath);
        // Missing files are skipped silently. scanFile runs asynchronously, and with null MIME
        // types and callback nothing is reported back.
        if (!file.exists()){
            return;
        }
        Log.d(TAG, "updateGallery filename:" + filePath);
        String[] strArray = {filePath};
        MediaScannerConnection.scanFile(this.appContext, strArray, null,null);
    }

    /**
     * 统计视频帧率，每满一秒输出一次并上报帧间隔
     *
     * @return 是否已满一秒
     */
    public boolean updateVideoFps(boolean z, long timeStamp) {
        // The window starts lazily on the first frame and restarts after every rollover.
        if (videoFpsStartTime == 0) {
            videoFpsStartTime = System.currentTimeMillis();
        }
        videoFrameCount++;
        long currentTimeMillis = System.currentTimeMillis();
        // Once more than 1000 ms have passed, the frame count becomes a per-frame interval stored
        // in SpeedTracker. For example, 25 frames give 1000 / 25 = 40 ms, and integer division
        // makes 30 frames give 33. Cloud playback uses that value as each frame's gap and as the
        // sleep between frames at speeds 4, 8 and 16.
        if (currentTimeMillis - videoFpsStartTime > 1000) {

            Log.w(TAG, "现在的视频帧率为=" + videoFrameCount + " hash " + hashCode());
            if (videoFrameCount != 0) {
                try {
                    SpeedTracker.getInstance().setSpeed(1000 / videoFrameCount);
                } catch (Exception e) {
                    Log.e(TAG, "E", e);
                }
            }
            videoFrameCount = 0;
            videoFpsStartTime = System.currentTimeMillis();
            // Returns true once per window; sdVideoCallback uses this as its one-second tick.
            return true;
        }
        return false;
    }

    /**
     * startLiveSimple 开始直播简化
     *
     * @param deviceId 设备ID
     */
    public void startLiveSimple(String deviceId, PlaybackOption aDataSource) {
        // Classic live start with no command listener; channel 0 is passed but ignored, so
        // channelNo becomes 1.
        startLive(deviceId, 0, aDataSource, null, false);
    }

    public boolean checkVideoFps() {
        // Shares the live counter and window, so live and SD frames feed one measurement.
        return updateVideoFps(false, 0);
    }

    public final void cacheVideoFrame(AvData data) {
        // Before recording runs, a key frame empties both caches and hands its bytes to the
        // recorder's buffer. Audio cached earlier is dropped with it. Frames that arrive before
        // any key frame are still appended.
        if (!recordManager.isRecordRunning()) {
            if (data.getKey_frame() == 1) {
                cachedVideoFrames.clear();
                pendingAudioFrames.clear();
                recordManager.setBuffer(data.getData());
            }
            // 将视频帧缓存
            cachedVideoFrames.add(data);
            return;
        }
        // Once recording runs, the cached frames go first, each with total_seq set to -1, then the
        // cache is emptied and the current frame follows. For example, with I, P, P cached and
        // recording starting at the next P, the recorder receives I, P, P, P in order.
        if (cachedVideoFrames != null && !cachedVideoFrames.isEmpty()) {
            for (int i = 0; i < cachedVideoFrames.size(); i++) {
                AvData aMerged = cachedVideoFrames.get(i);
                aMerged.setTotal_seq(-1);
                Log.e(TAG, "addVideoDataIfRecoding: mCacheVideo.get(i) = <" + cachedVideoFrames.get(i).getTime_stamp() + ">");
                recordManager.putVideoData(aMerged);
            }
            cachedVideoFrames.clear();
        }
        recordManager.putVideoData(data);
    }

    /**
     * Audio that arrives before recording is cached only after a video key frame, and is discarded
     * when the next key frame clears the cache. When recording starts, the recorder is told the
     * current frame's timestamp and how
     * many cached frames come before it.
     */
    public final void cacheAudioFrame(AvData data) {
        // A null recorder counts as not recording.
        if (recordManager == null || !recordManager.isRecordRunning()) {
            if (!cachedVideoFrames.isEmpty() && cachedVideoFrames.get(0).getKey_frame() == 1) {
                pendingAudioFrames.add(data);
            }
            return;
        }
        if (pendingAudioFrames != null && !pendingAudioFrames.isEmpty()) {
            // The recorder learns the current frame's timestamp and the backlog size before any
            // audio. For example, three cached frames and a current frame at ts 9000 give
            // setStartRecordAudioTime(9000, 3), then the three cached frames, then the current
            // one.
            recordManager.setStartRecordAudioTime(data.getTime_stamp(), pendingAudioFrames.size());
            Iterator<AvData> it = pendingAudioFrames.iterator();
            while (it.hasNext()) {
                recordManager.putAudioData(it.next());
            }
            pendingAudioFrames.clear();
        }
        recordManager.putAudioData(data);
    }

    /**
     * 统计音频帧率
     */
    public void updateAudioFps() {
        if (audioFpsStartTime == 0) {
            audioFpsStartTime = System.currentTimeMillis();
        }
        audioFrameCount++;
        // Only windows with fewer than 10 audio frames are logged, so a normal rate stays quiet;
        // the counter restarts every second either way.
        if (System.currentTimeMillis() - audioFpsStartTime > 1000) {
            if (audioFrameCount < 10) {
                Log.w(TAG, "现在的音频帧率为=" + audioFrameCount);
            }
            audioFrameCount = 0;
            audioFpsStartTime = System.currentTimeMillis();
        }
    }

    /**
     * setTrafficMonitor
     *
     * @param trafficMonitor 流量统计器
     */
    public void setTrafficMonitor(TrafficMonitorHelper trafficMonitor) {
        // Without a monitor, live frames go uncounted and sdVideoCallback logs an error for every
        // SD frame.
        Log.e(TAG, "setTrafficMonitor:trafficMonitor = <" + trafficMonitor + ">");
        this.trafficMonitor = trafficMonitor;
    }

    /**
     * 视频帧回调钩子，默认不处理
     */
    public void onVideoFrameHook(AvData data) {
    }

    /**
     * setSyncType 设置同步类型
     *
     * @param speed 速度
     */
    public void setSyncType(int speed) {
        // Only changes a running thread's speed. Whether its audio reaches the recording cache was
        // fixed by the speed argument captured in startSyncSession, so this call doesn't change
        // that.
        if (syncThread != null) {
            syncThread.setSpeed(speed);
        }
    }

    /**
     * deprecatedSync 已废弃的同步
     *
     * @param deviceId 设备ID
     * @param isPlay   是否播放
     */
    @Deprecated
    public void deprecatedSync(String deviceId, boolean isPlay) {
    }

    public void playCalreRioFile(CalreRioPlayInfo calreRioPlayInfo, int offsetSec, int videoType) {

        // offsetSec becomes playWithNoCache's timestamp offset and videoType its video type.
        // isSpeed is false, so multi-file mode and the time limit stay off and the clip end check
        // stays active.
        playWithNoCache(calreRioPlayInfo, offsetSec, videoType, false);
    }

    public long getElapsedSeconds() {
        // Integer division: 2999 ms gives 2.
        return elapsedTime / 1000;
    }

    /**
     * writeBitmapToFile 将位图写入文件
     *
     * @param filePath 文件路径
     * @param bitmap   位图
     * @param handler  处理器
     */
    public void writeBitmapToFile(String filePath, Bitmap bitmap, Handler handler) {
        File file = new File(filePath);
        // A failed createNewFile is only printed; opening the stream then decides whether the
        // write succeeds.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The stream is closed by try-with-resources after the scan request. PNG is lossless, so
        // the quality of 100 has no effect.
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();

            Media createImage = new Media(Uri.fromFile(new File(file.getAbsolutePath())));
            createImage.setMediaType(MediaType.IMAGE);
            notifyMediaScanner(createImage);

            Log.w(TAG, "111 writeDataIntoFile pathname ok");
        } catch (FileNotFoundException e) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = writeErrorWhat;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }
            e.printStackTrace();
        } catch (IOException e1) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = writeErrorWhat;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }
            e1.printStackTrace();
        }
    }

    /**
     * 宽度超过1280时缩放为1280x720，再以JPEG写入流，并回收位图
     */
    public final void scaleAndCompress(Bitmap bitmap, FileOutputStream stream) {
        Bitmap scaled;
        if (bitmap.getWidth() > 1280) {
            // 1280 * 9 / 16 = 720, so any image wider than 1280 becomes 1280x720 whatever its
            // aspect ratio; narrower ones keep their size.
            scaled = Bitmap.createScaledBitmap(bitmap, 1280, (int) (1280 * 9.0F / 16.0F), true);
        } else {
            scaled = bitmap;
        }
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // The input bitmap is recycled too, so callers can't use it afterwards. When no scaling
        // happened both names refer to one object, and the second check skips the repeat.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!scaled.isRecycled()) {
            scaled.recycle();
        }
    }

    public boolean saveCaptureFile(String filePath, Bitmap bitmap) {
        // Returns false for a null path or bitmap and for any IOException, and true once the JPEG
        // is written and the stream closed; scaleAndCompress recycles the bitmap.
        if (filePath != null && bitmap != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    // A creation failure is only logged; the stream open below decides the result.
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, "saveCaptureFile, exists", e);
                }
            }
            try {
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    scaleAndCompress(bitmap, stream);
                    stream.flush();
                    Media media = new Media(Uri.fromFile(file));
                    media.setMediaType(MediaType.IMAGE);
                    Log.i(TAG, "saveCaptureFile ok");
                    notifyMediaScanner(media);
                }
                return true;
            } catch (IOException e) {
                Log.e(TAG, "saveCaptureFile", e);
                return false;
            }
        }
        return false;
    }

    public void openAudioDumpStream() {
        // Each call names a fresh dump after the current time in ms plus the suffix, inside the
        // app's generic files directory. The previous stream is closed before the new one takes
        // its place.
        File file = new File(FilePathUtil.getGenericFilesDir(appContext).getAbsolutePath() + "/" + System.currentTimeMillis() + pcmFileSuffix);
        FileOperationUtil.deleteFile(file);
        try {
            if (audioDumpStream != null) {
                audioDumpStream.close();
            }
            audioDumpStream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openVideoDumpStream() {
        // Same scheme as the audio dump, with the video suffix.
        File name = new File(FilePathUtil.getGenericFilesDir(appContext).getAbsolutePath() + "/" + System.currentTimeMillis() + h265FileSuffix);
        FileOperationUtil.deleteFile(name);
        try {
            if (videoDumpStream != null) {
                videoDumpStream.close();
            }
            videoDumpStream = new BufferedOutputStream(new FileOutputStream(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAudioProcessing() {
        // Howling suppression is on unless the preference turns it off. Each call builds and
        // registers a new suppressor, so each instance gets its own.
        boolean enabled = AppPrefsUtil.getFenravioBoolean("com.garviza.pref.hsc.enable", true);
        if (enabled) {
            howlingSuppression = new HowlingSuppression(2, 16000);
            HowlingSuppressionRegistry.register(howlingSuppression);
            howlingSuppression.setEnableLogging(true);
        }
        // The NS/AGC flag is re-read on every call, but the processor is created and initialised
        // only once; the null check keeps a later call from replacing it.
        nsAgcEnabled = AppPrefsUtil.getFenravioBoolean("ns_agc", true);
        Log.i("AudioTrackThread", "enabledNsAgc: " + nsAgcEnabled);
        if (nsAgcEnabled && agcProcessor == null) {
            agcProcessor = new NsAgcProcessor();
            agcProcessor.init();
        }
    }

    /**
     * startSdVideoSync
     *
     * @param deviceId    设备ID
     * @param videoType   视频类型
     * @param aDataSource 多媒体数据源
     * @param recordType  录制类型
     * @param startTime   开始时间
     * @param channelNo   通道号
     * @param timeStamp   时间戳
     * @param isSpeed     是否速度
     */
    public void startSdVideoSync(int videoType, String deviceId, PlaybackOption aDataSource, boolean recordType
            , long startTime, int channelNo, int timeStamp, boolean isSpeed) {
        Log.i(TAG, "startPlaySdVideoSync() type " + videoType);
        EventLogger.getInstance().startItem("VIDEO_PLAY_NAS","模式：startPlaySdVideoSync");
        this.deviceId = deviceId;
        // With videoType 2 the NAS play types and NAS_CONN are used; any other value selects the
        // SD types and DOWN_LOAD. recordType picks clip play over all-day in both cases.
        if (videoType == 2) {
            this.playType = recordType ? VideoPlayType.NAS_CLIPS_PLAY : VideoPlayType.NAS_ALL_DAY_PLAY;
        } else {
            this.playType = recordType ? VideoPlayType.SD_PLAYTYPE : VideoPlayType.SD_PLAYTYPE_ALL_DAY;
        }
        this.dataSource = aDataSource;
        if (aDataSource == null) {
            Log.e(TAG, "startPlaySdVideo this.mMediaDataSource == null");
        }
        Log.w(TAG, "have bean paly sd video time=" + elapsedTime);
        this.isFirstSdFrame = false;
        this.sdBaseTimestamp = 0;
        this.elapsedTime = 0;
        SdkManager.get().cbDispatcher().getSyncDispatcher().unregisterAll(deviceId);
        clearFrameCaches();
        ConnectWay connectWay = videoType == 2 ? ConnectWay.NAS_CONN : ConnectWay.DOWN_LOAD;
        // timeStamp is passed as the thread's speed argument, so the thread's audio reaches the
        // recording cache only when it equals 2. recordType makes the thread ignore the stream
        // end.
        startSyncSession(deviceId, recordType, startTime, timeStamp, false, "", isSpeed, connectWay);
        Log.e(TAG, "startPlaySdVideoSyn register mVideoSdRawDataCallback");
        // The previous start command's subscription is disposed first, so only the latest command
        // is followed.
        if (this.syncDisposable != null) {
            this.syncDisposable.dispose();
        }
        // 启动命令
        this.syncDisposable = DeviceCommandUtils.startPlaySdVideoSyncWithType(deviceId, startTime, syncThread.getBlockDuration(), channelNo, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object obj) {
                Log.i(TAG, "startPlaySdVideoSync onCmdSuccess()");
            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object obj) {
                Log.i(TAG, "CMD = " + cmd + ",开启本地录像失败!!");
                EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL","startPlaySdVideoSync 指令失败", true);
            }
        }, timeStamp, connectWay, videoType);
        cacheManager.startHandleRoute();
    }

    public void startSdVideoPlay(String deviceId, PlaybackOption aDataSource, boolean sdPlayType, long startTime, int channelNo, int timeStamp) {
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL","模式：startPlaySdVideo");

        this.deviceId = deviceId;
        this.playType = sdPlayType ? VideoPlayType.SD_PLAYTYPE : VideoPlayType.SD_PLAYTYPE_ALL_DAY;
        this.dataSource = aDataSource;
        if (aDataSource == null) {
            Log.e(TAG, "startPlaySdVideo this.mMediaDataSource == null");
        }
        Log.w(TAG, "have bean paly sd video time=" + elapsedTime);
        this.isFirstSdFrame = false;
        this.sdBaseTimestamp = 0;
        this.elapsedTime = 0;
        // Zeroing elapsedSeconds restarts clip progress at 5 ms on the first tick.
        this.elapsedSeconds = 0;
        this.clipsPlay = sdPlayType;
        // Callbacks are removed now and re-registered only when the start command finishes, so no
        // frame is delivered before the device has accepted the command.
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(deviceId);
        clearFrameCaches();
        Log.e(TAG, "startPlaySdVideo register mVideoSdRawDataCallback");
        DeviceCommandUtils.startPlaySdVideo(deviceId, startTime, channelNo, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object obj) {
                // hasFirstIFrame is reset on success, so sdVideoCallback drops frames until a key
                // frame arrives.
                PlayerUtils.setHasFirstIFrame(PlayerUtils.this, false);
                SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, PlayerUtils.getSdVideoCallback(PlayerUtils.this));
                SdkManager.get().cbDispatcher().audioDispatcher().register(deviceId, audioCallback);
                EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL","startPlaySdVideo 指令成功");
            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object obj) {
                Log.i(TAG, "CMD = " + cmd + ",开启本地录像失败!!");
                EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "startPlaySdVideo 指令失败", true);

            }
        }, timeStamp);

        cacheManager.startHandleRoute();

    }

    /**
     * playWithNoCache
     *
     * @param calreRioPlayInfo 云录像播放信息
     * @param timeStamp           时间戳
     * @param videoType           视频类型
     * @param isSpeed             是否速度
     */
    public void playWithNoCache(CalreRioPlayInfo calreRioPlayInfo, int timeStamp, int videoType, boolean isSpeed) {
        // Clearing the stop flag lets the new session's write loops retry rejected writes.
        isWriteStopped.set(false);

        // The old downloader is stopped first, so it stops delivering data for the session being
        // replaced.
        if (cloudDownloader != null) {
            EventReporter2.recordTimedEvent(TAG + "_playWithNoCache_stopDownload");
            cloudDownloader.stopDownload();
            cloudDownloader = null;
        }
        WeakReference weakReference = cloudPointListener;
        if (weakReference != null) {
            PlayerControls playerControl = (PlayerControls) weakReference.get();
            if (playerControl != null) {
                // The cloud controls receive the recording's start time through setDuration.
                playerControl.setDuration(calreRioPlayInfo.getStartTime());
            }
        } else {
            Log.e(TAG, "cloudPointListener = = null");
        }

        final CalreRioStorageType storageType = CalreRioStorageType.FILE_STORAGE;
        Log.e(TAG, "cloudPlayBack CalreRioStorageType.FILE_STORAGE.getType() =" + storageType.getType());
        this.playInfo = calreRioPlayInfo;
        this.skipEndCheck = isSpeed;
        // The old decoder is paused, stopped and uninitialised. isPlaybackRunning goes false, so a
        // write loop still retrying leaves its loop at its next check.
        if (this.cloudPlayback != null) {
            this.cloudPlayback.pause();
            this.cloudPlayback.stop();
            int oldUninit = this.cloudPlayback.uninit();
            Log.e(TAG, "cloudPlayBack uninit =" + oldUninit);
            this.isPlaybackRunning = false;
        }
        // Progress for the new session is measured from its own first frame.
        firstDataTimestamp = -1L;

        this.cloudPlayback = new CloudPlayback();
        Log.e(TAG, "cloudPlayBack sesion 111=" + this.cloudPlayback.session);
        // The init result is only logged; setup continues even when it is false.
        final boolean initSuccess = this.cloudPlayback.init(storageType.getType());
        Log.e(TAG, "cloudPlayBack sesion 222=" + this.cloudPlayback.session);
        // The new session id is published before the downloader is built, so its callbacks match.
        // Callbacks still carrying an older id no longer match and are ignored.
        currentSessionId = UUID.randomUUID().toString();
        this.isPlaybackRunning = true;
        Log.e(TAG, "playWithNoCache ret=" + initSuccess + ",info.getOffset()=" + calreRioPlayInfo.getOffset() + ",type=" + videoType + ",offset=" + timeStamp);
        Log.e(TAG, "info.getStartTime()=" + calreRioPlayInfo.getStartTime());
        String callbackId = String.valueOf(this.cloudPlayback.session);
        String callbackInfo = String.valueOf(calreRioPlayInfo.getStartTime());
        EventReporter2.recordTimedEvent(TAG + "_playWithNoCache_" + callbackId + "_" + callbackInfo + "_" + videoType);
        // 创建下载器
        if (videoType == 0) {
            Log.e(TAG, "告警视频 info.getStartTime()=" + calreRioPlayInfo.getStartTime());
            this.cloudDownloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(), this.deviceId, 0L, currentSessionId, false, storageType, timeStamp, calreRioPlayInfo.getStartTime(), true, 1, videoType, null, null, calreRioPlayInfo.getSpeed());
        } else {
            Log.e(TAG, "new CalreRioDownloadHelper info=" + calreRioPlayInfo);
            this.cloudDownloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(), calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId().indexOf("_")), calreRioPlayInfo.getSize(), currentSessionId, false, storageType, (int) calreRioPlayInfo.getOffset(), calreRioPlayInfo.getStartTime(), true, calreRioPlayInfo.getChannel(), calreRioPlayInfo.getType(), calreRioPlayInfo.getSignInfo(), calreRioPlayInfo.getPath(), calreRioPlayInfo.getSpeed());
        }
        // isSpeed switches the downloader to multi-file mode with a time limit, and it also
        // disables the clip end check in onMillisecondTimeChanged.
        this.cloudDownloader.setMultiFile(isSpeed);
        this.cloudDownloader.setLimitTime(isSpeed);
        final String finalCallbackId = callbackId;
        final String finalCallbackInfo = callbackInfo;
        this.cloudDownloader.setOnDownloadDatasListener(new CalreRioDownloadHelper.DownloadDataListener() {
            @Override
            public void onDownloadDatasCallback(String sessionId, String data, int type, int len, byte[] c, int offset, boolean rsp, boolean z) {
                // Data is written only for the current session and a decoder with a non-zero
                // session. The write blocks this download callback until the decoder accepts the
                // data.
                if (PlayerUtils.getCloudPlayback(PlayerUtils.this) != null && PlayerUtils.getCurrentSessionId().equals(sessionId) && PlayerUtils.getCloudPlayback(PlayerUtils.this).session != 0) {
                    PlayerUtils.this.writeCloudData(sessionId, data, type, len, c, offset, rsp, z);
                }
            }

            @Override
            public void onDownloadDatasCallbackV2(String sessionId, byte[] aData, int aLength, boolean isFirstFrame, boolean z, boolean aFlag, byte[] data, int len) {
                if (PlayerUtils.getCloudPlayback(PlayerUtils.this) != null && PlayerUtils.getCurrentSessionId().equals(sessionId) && PlayerUtils.getCloudPlayback(PlayerUtils.this).session != 0) {
                    if (isFirstFrame) {
                        Log.i(TAG, "onDownloadDatasCallbackV2 isStartOfFile=" + isFirstFrame + ", isRestart=" + aFlag + ", buffer2K=" + data.length + ", size=" + aLength + ", fileOffset=" + len);
                    }
                    PlayerUtils.this.writeCloudDataV2(sessionId, aData, aLength, isFirstFrame, z, aFlag, data, len);
                }
            }
        });
        this.cloudDownloader.setOnDownloadStateListener(new CalreRioDownloadHelper.DownloadStateListener() {

            @Override
            public void onObjectChanged(String id) {

            }

            @Override
            public void onServiceLimit(long timeLimit, boolean isLimited) {
                if (PlayerUtils.this.statusListener != null) {
                    PlayerUtils.this.statusListener.onPlaybackPositionChanged(timeLimit, isLimited);
                }
            }

            @Override
            public void onLimitUpdated(long timeLimit, boolean isLimited) {
                if (PlayerUtils.this.playInfo != null) {
                    // After a limit update the offset drops to 0, so clip progress is no longer
                    // shifted by it.
                    PlayerUtils.this.playInfo.setOffset(0L);
                }
                if (PlayerUtils.this.statusListener != null) {
                    PlayerUtils.this.statusListener.onPlaybackPositionChanged(timeLimit, isLimited);
                }
            }
        });
        this.cloudDownloader.setOnDownloadErrorListener(new CalreRioDownloadHelper.DownloadCallback() {
            @Override
            public void onDownFileNull() {
                Log.e(TAG, "onDownFileNull");
                EventReporter2.reportCalreRioSimple("onDownFileNull", finalCallbackId, finalCallbackInfo);
                if (PlayerUtils.this.statusListener != null) {
                    PlayerUtils.this.statusListener.onDownFileNull();
                }
            }

            @Override
            public void onDownLoadInfo(List<SignInfo> list) {
                Log.e(TAG, "onDownLoadInfo");
                EventReporter2.recordFormattedEvent("%s_onDownLoadInfo_%d", new Object[]{TAG, list != null ? list.size() : -1});
                if (PlayerUtils.this.statusListener != null) {
                    boolean isLimitTime = false;
                    if (PlayerUtils.getCloudDownloader(PlayerUtils.this) != null) {
                        isLimitTime = PlayerUtils.getCloudDownloader(PlayerUtils.this).isLimitTime();
                    }
                    PlayerUtils.this.statusListener.onSignInfosLoaded(list, isLimitTime);
                }
            }

            @Override
            public void onDownloadError(Exception e) {
                Log.e(TAG, "onDownloadError e=" + e.getMessage());
                EventReporter2.reportCalreRioPlay("onDownloadError", finalCallbackId, finalCallbackInfo, e.getMessage());
                // This message marks an empty message-video list. It is reported as sign infos of
                // null rather than as a download error, and nothing happens when no listener is
                // set.
                if (e.getMessage().contains("获取消息视频列表为空")) {
                    boolean isLimitTime = false;
                    if (PlayerUtils.this.statusListener != null) {
                        if (PlayerUtils.getCloudDownloader(PlayerUtils.this) != null) {
                            isLimitTime = PlayerUtils.getCloudDownloader(PlayerUtils.this).isLimitTime();
                        }
                        PlayerUtils.this.statusListener.onSignInfosLoaded(null, isLimitTime);
                        return;
                    }
                    return;
                }
                Log.e(TAG, "onDownloadError 11111=" + e.getMessage());
                if (PlayerUtils.this.statusListener != null) {
                    Log.e(TAG, "onDownloadError 22222=" + e.getMessage());
                    PlayerUtils.this.statusListener.onDownloadError(e);
                }
            }
        });
        this.cloudPlayback.setOnCalreRioPlaybackStateListener(new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                // The end stops and drops the downloader. Play_End is set only when no error came
                // first, and the error flag is then cleared. Without a status listener, neither
                // the status nor the flag changes.
                if (PlayerUtils.getCloudDownloader(PlayerUtils.this) != null) {
                    PlayerUtils.getCloudDownloader(PlayerUtils.this).stopDownload();
                    PlayerUtils.setCloudDownloader(PlayerUtils.this, null);
                }
                if (PlayerUtils.this.statusListener != null) {
                    if (!PlayerUtils.this.playbackError) {
                        Log.i(PlayerUtils.TAG, "onPlaybackEnd() Play_End");
                        PlayStatusManager.getInstance().getStatus(PlayerUtils.this.deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                    }
                    PlayerUtils.this.playbackError = false;
                    PlayerUtils.this.statusListener.onPlaybackEnd();
                } else {
                    Log.e(PlayerUtils.TAG, "onPlaybackEnd mVideoCallBackStatusListener == null");
                }
                EventReporter2.reportCalreRioSimple("onPlaybackEnd", finalCallbackId, finalCallbackInfo);
            }

            @Override
            public void onMillisecondTimeChanged(long msTime) {
                if (PlayerUtils.this.playInfo != null) {
                    // Times are passed on only while the status is Playing or Resume; others are
                    // dropped. Clip play adds the recording offset.
                    PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getStatus(PlayerUtils.this.deviceId).getVideoStatus();
                    if (PlayStatus.VideoStatus.Playing != videoStatus && PlayStatus.VideoStatus.Resume != videoStatus) {
                        return;
                    }
                    if (PlayerUtils.this.playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
                        msTime += PlayerUtils.this.playInfo.getOffset();
                    }
                    // For example, offset 5000 and msTime 26000 give 31000. With playTimeLen 30000
                    // and isSpeed false, cloud play stops and Play_End is reported instead of the
                    // time. A playTimeLen of 0 disables the check.
                    if (PlayerUtils.this.playInfo.getPlayTimeLen() != 0 && msTime > PlayerUtils.this.playInfo.getPlayTimeLen()
                            && PlayerUtils.this.playType == VideoPlayType.CLOUD_CLIPS_PLAY && !isSpeed) {
                        Log.i(PlayerUtils.TAG, "play to end and msTime = " + msTime + " offset =" + PlayerUtils.this.playInfo.getOffset());
                        PlayerUtils.this.stopCloudPlay();
                        if (PlayerUtils.this.statusListener != null) {
                            Log.i(PlayerUtils.TAG, "onMillisecondTimeChanged() Play_End");
                            PlayStatusManager.getInstance().getStatus(PlayerUtils.this.deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End);
                            PlayerUtils.this.statusListener.onPlaybackEnd();
                            return;
                        }
                        Log.e(PlayerUtils.TAG, "onPlaybackEnd mVideoCallBackStatusListener == null");
                    }
                }
                // With playInfo null the time goes to the listener without the status filter.
                if (PlayerUtils.this.statusListener != null) {
                    PlayerUtils.this.statusListener.onMillisecondTimeChanged(msTime);
                }
            }

            @Override
            public void onPlaybackError() {

                // Setting the flag first keeps a later onPlaybackEnd from replacing the error
                // status with Play_End.
                PlayerUtils.this.playbackError = true;
                Log.e(PlayerUtils.TAG, "onPlaybackError uninit=" + 0);
                if (PlayerUtils.getCloudDownloader(PlayerUtils.this) != null) {
                    PlayerUtils.getCloudDownloader(PlayerUtils.this).stopDownload();

                    PlayerUtils.setCloudDownloader(PlayerUtils.this, null);
                }
                if (PlayerUtils.this.statusListener != null) {
                    PlayerUtils.this.statusListener.onPlaybackError();
                } else {
                    Log.e(PlayerUtils.TAG, "onPlaybackEnd mVideoCallBackStatusListener == null");
                }
                EventReporter2.reportCalreRioSimple("onPlaybackError", finalCallbackId, finalCallbackInfo);
            }
        });
        // The download starts before playByVideoRaw registers the receivers and the playback
        // speed.
        this.cloudDownloader.startDownloadInThread();
        this.cloudPlayback.playByVideoRaw(false, new CloudPlayback.VideoRawReceiver() {
            long lastTs = 0;
            long lastDataTs = 0;
            boolean firstFrameNotSleep = true;
            long pSize = 0;
            long iSize = 0;

            @Override
            public void onReceive(int channel, int ds, long ts, long utc, boolean isKeyFrame, byte[] data) {
                if (lastDataTs == 0) {
                    lastDataTs = ts;
                }
                if (isKeyFrame) {
                    iSize += data.length;
                } else {
                    pSize += data.length;
                }
                lastDataTs = ts;
                lastTs = System.currentTimeMillis();
                // The first frame of a session only records its timestamp. Each later frame
                // reports ts minus that value to the live and cloud controls; for example, a first
                // ts of 100000 and a current ts of 103500 give 3500.
                if (PlayerUtils.firstDataTimestamp == -1L) {
                    PlayerUtils.firstDataTimestamp = ts;
                } else {
                    if (PlayerUtils.getLivePointListener() != null) {
                        PlayerControls liveControls = (PlayerControls) PlayerUtils.getLivePointListener().get();
                        if (liveControls != null) {
                            liveControls.setVolume((int) (ts - PlayerUtils.firstDataTimestamp));
                        }
                    }
                    if (PlayerUtils.getCloudPointListener() != null) {
                        PlayerControls cloudControls = (PlayerControls) PlayerUtils.getCloudPointListener().get();
                        if (cloudControls != null) {
                            cloudControls.setVolume((int) (ts - PlayerUtils.firstDataTimestamp));
                        }
                    }
                }

                // Frames become AvData only for the two cloud play types; other play types only
                // update the counters above.
                if (PlayerUtils.this.playType == VideoPlayType.CLOUD_CLIPS_PLAY || PlayerUtils.this.playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                    AvData videoData = new AvData();
                    videoData.setCh_no(channel);
                    // The frame bytes are copied into a new array owned by the AvData.
                    videoData.setData(Arrays.copyOf(data, data.length));
                    videoData.setData_type(DataType.VIDEO_DATA);
                    videoData.setKey_frame(isKeyFrame ? 1 : 0);
                    // The frame gap is the milliseconds-per-frame value last measured by
                    // updateVideoFps.
                    videoData.setFrameGap(SpeedTracker.getInstance().getSpeed());
                    videoData.setNeedToControlSpeed(0);
                    videoData.setSize(data.length);
                    videoData.setTime_stamp(ts);
                    videoData.setData_code(DataCode.getDataCode(ds));
                    videoData.setUtc_time_stamp(utc);

                    PlayerUtils.this.onVideoFrameHook(videoData);
                    if (PlayerUtils.this.dataSource != null) {
                        // At speeds 4, 8 and 16 the receiver sleeps for the frame gap before every
                        // frame except the first, pacing the data source. This blocks the
                        // decoder's callback thread for that time. Other speeds pass frames on as
                        // soon as they arrive.
                        if (calreRioPlayInfo.getSpeed() == 4 || calreRioPlayInfo.getSpeed() == 8 || calreRioPlayInfo.getSpeed() == 16) {
                            try {
                                if (!firstFrameNotSleep) {
                                    Thread.sleep(videoData.getFrameGap());
                                }
                                firstFrameNotSleep = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        PlayerUtils.this.dataSource.putAvData(videoData);
                    }
                    // Every cloud frame also goes through the recording cache, whether or not a
                    // data source is set.
                    PlayerUtils.handleVideoFrame(PlayerUtils.this, videoData);
                }
            }
        }, new CloudPlayback.AudioReceiver() {
            // The provider hands out the AGC processor only while nsAgcEnabled is true, and the
            // howling suppressor as is, possibly null.
            private AudioFrameProcessor audioProcessor = new AudioFrameProcessor(new AudioFrameProcessor.Provider() {

                @Override
                public NsAgcProcessor getNsAgcProcessor() {
                    if (PlayerUtils.isNsAgcEnabled(PlayerUtils.this)){
                        return PlayerUtils.getAgcProcessor(PlayerUtils.this);
                    }else {
                        return null;
                    }
                }

                @Override
                public HowlingSuppression getHowlingSuppression() {
                    return PlayerUtils.getHowlingSuppression(PlayerUtils.this);
                }
            });



            @Override
            public void onReceiveAudio(long ts, byte[] data) {
                PlayerUtils.this.updateAudioFps();
                // Audio is processed only when other-play voice is on. The frame timestamp is cast
                // to int, so values beyond the int range wrap.
                if (PlayerUtils.this.isOtherPlayVoice()) {
                    this.audioProcessor.process(data, 0);
                }
                AvData audioData = new AvData();
                // Cloud audio is always tagged as channel 1.
                audioData.setCh_no(1);
                audioData.setData(Arrays.copyOf(data, data.length));
                audioData.setData_type(DataType.AUDIO_DATA);
                audioData.setSize(data.length);
                audioData.setTime_stamp((int) ts);
                audioData.setData_code(DataCode.getDataCode(101));
                PlayerUtils.handleAudioFrame(PlayerUtils.this, audioData);
            }
        }, calreRioPlayInfo.getSpeed());
    }

    /**
     * startSyncSession 开始同步会话
     *
     * @param deviceId       设备ID
     * @param record         是否录像
     * @param startTime      开始时间
     * @param speed          速度
     * @param isAlbum        是否相册
     * @param recordType     相册路径
     * @param multiSpeed     多速度
     * @param connectWay     连接方式
     */
    public final void startSyncSession(String deviceId, boolean record, long startTime, int speed, boolean isAlbum, String recordType, boolean multiSpeed, ConnectWay connectWay) {
        // Any previous thread is released before its replacement is built.
        if (syncThread != null) {
            syncThread.releaseThread();
        }
        // startTime is multiplied by 1000 for the thread; for example, 1700 becomes 1700000.
        syncThread = new PlaybackThread(dataSource, deviceId, startTime * 1000, new PlaybackThread.AudioListener2() {

            private AudioFrameProcessor audioProcessor = new AudioFrameProcessor(new AudioFrameProcessor.Provider() {

                @Override
                public NsAgcProcessor getNsAgcProcessor() {
                    if (PlayerUtils.isNsAgcEnabled(PlayerUtils.this)){
                        return PlayerUtils.getAgcProcessor(PlayerUtils.this);
                    }else {
                        return null;
                    }
                }

                @Override
                public HowlingSuppression getHowlingSuppression() {
                    return PlayerUtils.getHowlingSuppression(PlayerUtils.this);
                }
            });

            @Override
            public void onAudioFrame(@NonNull AvData avData) {
                // Uses the speed captured when the session started, not the thread's current
                // speed. Only sessions started with 2 put audio into the recording cache.
                if (speed == 2) {
                    PlayerUtils.handleAudioFrame(PlayerUtils.this, avData);
                }
            }

            @Override
            public void onAudioSynced(@NonNull AvData avData) {
                // Synced audio always runs through the processing chain, regardless of the voice
                // flags.
                this.audioProcessor.process(avData.getData(), 0);
            }
        }, new PlaybackThread.VideoListener2() {
            private int lastSecond = 0;

            @Override
            public void onVideoFrame(@NonNull AvData avData, int millisecondOffset) {
                // Every frame goes to the recording cache, but progress is reported on at most one
                // frame per newly reached second.
                PlayerUtils.handleVideoFrame(PlayerUtils.this, avData);
                // lastSecond advances by one per report, so a jump is caught up one frame at a
                // time. For example, from lastSecond 1, an offset of 4200 ms (4 seconds) reports
                // on each of the next three frames while lastSecond climbs from 1 to 4.
                if (millisecondOffset / 1000 > this.lastSecond) {
                    if (PlayerUtils.getLivePointListener() != null) {
                        PlayerControls l = (PlayerControls) PlayerUtils.getLivePointListener().get();
                        if (l != null) {
                            l.setVolume(millisecondOffset);
                        }
                    }
                    if (PlayerUtils.this.statusListener != null) {
                        PlayerUtils.this.statusListener.onMillisecondTimeChanged((long) millisecondOffset);
                    }
                    this.lastSecond++;
                }
            }
        });
        // Settings are applied before registration and start, so the thread starts with them.
        // setCloudMode receives isMuted, and setLocalMode repeats isAlbum.
        syncThread.setAlbumMode(isAlbum);
        syncThread.setConnectWay(connectWay);
        syncThread.setAlbumPath(recordType);
        syncThread.setSpeed(speed);
        syncThread.setSpeedEnabled(multiSpeed);
        syncThread.setIgnoreEnd(record);
        syncThread.setCloudMode(this.isMuted);
        syncThread.setLocalMode(isAlbum);
        // The thread is registered with the sync dispatcher before it starts, ready for the data
        // that follows the caller's start command.
        SdkManager.get().cbDispatcher().getSyncDispatcher().register(deviceId, syncThread);
        syncThread.start();
    }

    /**
     * pauseAlbumForSync
     *
     * @param isPause 是否暂停
     */
    public void pauseAlbumForSync(boolean isPause) {
        Log.i(TAG, "pauseAlbumForSync() isPause=" + isPause);
        // Nothing is sent without a sync thread. The thread is paused locally before the device
        // command, and the result of the resume command isn't observed.
        if (syncThread != null) {
            syncThread.setPaused(isPause);
            if (isPause) {
                DeviceCommandUtils.pauseAlbumSync(deviceId)
                        .subscribe(rsp -> onPauseAlbumSuccess(rsp), e -> onPauseAlbumError(e));
            } else {
                DeviceCommandUtils.resumeAlbumSync(deviceId);
            }
        }
    }
    /**
     * pauseSd
     *
     * @param isPause 是否暂停
     */
    public void pauseSd(boolean isPause) {
        Log.i(TAG, "pauseSD() isPause=" + isPause);
        // Same order as pauseAlbumForSync, with the SD pause and resume commands.
        if (syncThread != null) {
            syncThread.setPaused(isPause);
            if (isPause) {
                DeviceCommandUtils.pauseSdSync(deviceId)
                        .subscribe(rsp -> onPauseSdSuccess(rsp), e -> onPauseSdError(e));
            } else {
                DeviceCommandUtils.resumeSdSync(deviceId);
            }
        }
    }

    public void stopSdVideo(String deviceId, boolean isPause) {
        // Removes only this object's SD video and audio callbacks, leaving other listeners on the
        // device. Unlike stopSyncSd, it leaves the sync thread alone.
        DeviceCommandUtils.stopPlaySdVideoSync(deviceId, isPause);
        cacheManager.stopHandleRoute();
        SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, sdVideoCallback);
        SdkManager.get().cbDispatcher().audioDispatcher().unregister(deviceId, audioCallback);
    }

    /**
     * Runs when the stop observable is subscribed, before the command result arrives: the sync
     * thread is released, the sync dispatcher cleared and route handling stopped.
     */
    private void onStopAlbumSubscribe(String deviceId, Disposable disposable) throws Throwable {
        if (syncThread != null) {
            syncThread.releaseThread();
        }
        SdkManager.get().cbDispatcher().getSyncDispatcher().unregisterAll(deviceId);
        cacheManager.stopHandleRoute();
    }

    /**
     * Same cleanup as the album variant, plus removal of this object's SD video and audio
     * callbacks.
     */
    private void onStopSyncSdSubscribe(String deviceId, Disposable disposable) throws Throwable {
        if (syncThread != null) {
            syncThread.releaseThread();
        }
        SdkManager.get().cbDispatcher().getSyncDispatcher().unregisterAll(deviceId);
        SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, sdVideoCallback);
        SdkManager.get().cbDispatcher().audioDispatcher().unregister(deviceId, audioCallback);
        cacheManager.stopHandleRoute();

    }

    public Observable<BaseCmdResponse> stopSyncAlbum(String deviceId) {
        Log.i(TAG, "stopSyncAlbum()");
        // The cleanup is tied to subscription, so it happens only if the caller subscribes to the
        // returned observable.
        return DeviceCommandUtils.sendStopAlbum(deviceId).doOnSubscribe(disposable -> onStopAlbumSubscribe(deviceId, disposable));
    }

    public Observable<BaseCmdResponse> stopSyncSd(String deviceId, ConnectWay connectWay) {
        Log.i(TAG, "stopSyncSd()");
        // Stops the SD or NAS stream identified by the given connection; cleanup runs on
        // subscription, as for albums.
        return DeviceCommandUtils.sendStopDownloadByWay(deviceId, connectWay).doOnSubscribe(disposable -> onStopSyncSdSubscribe(deviceId, disposable));
    }

    public static void logPlaybackError(CloudPlayback playback) {
        Log.e(TAG, "onError");
    }

    public static void logDevicePlaybackError(CloudPlayback playback) {
        Log.e(TAG, "onError");
    }

    public static void handleVideoFrame(PlayerUtils playerUtils, AvData data) {
        // Every video path in this class enters the recording cache through this method.
        playerUtils.cacheVideoFrame(data);
    }

    public static boolean isFirstFrame(PlayerUtils playerUtils) {
        return playerUtils.isFirstFrame;
    }

    public static boolean setFirstFrame(PlayerUtils playerUtils, boolean isFirstFrame) {
        playerUtils.isFirstFrame = isFirstFrame;
        return isFirstFrame;
    }


    public static long getFirstFrameArrivalTime(PlayerUtils playerUtils) {
        return playerUtils.firstFrameArrivalTime;
    }

    public static long setFirstFrameArrivalTime(PlayerUtils playerUtils, long time) {
        playerUtils.firstFrameArrivalTime = time;
        return time;
    }

    public static long getBaseTimestamp(PlayerUtils playerUtils) {
        return playerUtils.baseTimestamp;
    }

    public static long setBaseTimestamp(PlayerUtils playerUtils, long timestamp) {
        playerUtils.baseTimestamp = timestamp;
        return timestamp;
    }

    public static int getChannelNo(PlayerUtils playerUtils) {
        return playerUtils.channelNo;
    }

    public static int getUnusedFrameCount(PlayerUtils playerUtils) {
        return playerUtils.unusedFrameCount;
    }

    public static int incrementUnusedFrameCount(PlayerUtils playerUtils) {
        // Returns the count from before the increment.
        return playerUtils.unusedFrameCount++;
    }

    public static boolean hasFirstIFrame(PlayerUtils playerUtils) {
        return playerUtils.hasFirstIFrame;
    }

    /**
     * Receives live frames from the SDK video dispatcher. startLive and startVideo4K register it,
     * and the live stop methods or unregisterLiveVideo remove it.
     */
    public final OnVideoDataCallback liveVideoCallback = new OnVideoDataCallback() {
        /**
         * toPlaybackTime
         *
         * @param timestamp 时间戳
         * @return 视频播放时间
         */
        public final long toPlaybackTime(long timestamp) {
            // Maps a device timestamp to wall-clock time as the first frame's arrival time plus
            // the distance from its timestamp. For example, with base 10000 arriving at wall time
            // T, a frame with ts 12000 maps to T + 2000. Returns 0 while the base is 0.
            if (getBaseTimestamp(PlayerUtils.this) != 0L) {
                return getFirstFrameArrivalTime(PlayerUtils.this) + timestamp - getBaseTimestamp(PlayerUtils.this);
            }
            return 0L;
        }

        /**
         * estimateDelay
         *
         * @param timestamp 时间戳
         * @return 估计延迟
         */
        public final long estimateDelay(long timestamp) {
            // Current wall-clock time minus the mapped time; while no base exists this is simply
            // the current time.
            return System.currentTimeMillis() - toPlaybackTime(timestamp);
        }

        @Override
        public void onRecieve(String s, String deviceId, MsgType msgType, AvData data) {
            // Frames of other devices are dropped before anything is counted.
            if (!deviceId.equals(PlayerUtils.this.deviceId)) {
                Log.w(TAG, "-------- 不是本设备的流 onRecieve deviceId=" + deviceId + ",mDeviceId=" + PlayerUtils.this.deviceId);
                return;
            }
            // Only the first frame on the active channel fixes the arrival time and base
            // timestamp; frames on other channels don't.
            if (isFirstFrame(PlayerUtils.this) && data.getCh_no() == getChannelNo(PlayerUtils.this)) {
                EventLogger.getInstance().startItem("VIDEO_PLAY","首帧到达11");
                Log.i(TAG, "首帧到达，imagenum =" + s + ",deviceid = " + deviceId + ",ts = " + data.getTime_stamp() + "data = " + data);
                setFirstFrame(PlayerUtils.this, false);
                setFirstFrameArrivalTime(PlayerUtils.this, System.currentTimeMillis());
                setBaseTimestamp(PlayerUtils.this, data.getTime_stamp());
            }
            if (data.getKey_frame() == 1 && !isFirstFrame(PlayerUtils.this)) {
                Log.i(TAG, " 已经播放到：" + PlaybackThread.formatTimestamp(toPlaybackTime(data.getTime_stamp())) + " 首帧到达时间" + getFirstFrameArrivalTime(PlayerUtils.this) + " 预估延迟 " + estimateDelay(data.getTime_stamp()) + " data = " + data);
            }
            // FPS and the key-frame counter include every frame of the device, whatever its
            // channel or tag.
            PlayerUtils.this.updateVideoFps(true, data.getTime_stamp());
            PlayerUtils.this.framesSinceKeyFrame++;
            if (data.getKey_frame() == 1) {
                PlayerUtils.this.lastKeyFrameTime = System.currentTimeMillis();
                PlayerUtils.this.framesSinceKeyFrame = 0;
            }
            // Only frames tagged VIDEO_CONN on the active channel during live play reach the data
            // source (marked for speed control), the traffic monitor and the recording cache. Any
            // other frame is dropped, and only the first three after a start are logged.
            if (PlayerUtils.this.playType == VideoPlayType.LIVE_PLAY && s.contains("VIDEO_CONN")
                    && data.getCh_no() == getChannelNo(PlayerUtils.this)) {
                PlayerUtils.this.onVideoFrameHook(data);
                if (PlayerUtils.this.dataSource != null) {
                    data.setNeedToControlSpeed(AvData.NEED_TO_CONTROL_SPEED);
                    PlayerUtils.this.dataSource.putAvData(data);
                }
                TrafficMonitorHelper monitor = PlayerUtils.this.trafficMonitor;
                if (monitor != null) {
                    monitor.addTrafficStat(System.currentTimeMillis(), data.getSize());
                }
                PlayerUtils.handleVideoFrame(PlayerUtils.this, data);
            } else if (getUnusedFrameCount(PlayerUtils.this) < 3) {
                Log.e(PlayerUtils.TAG, "find unused frame,device id = " + deviceId + ",imagenum =" + s + ",Avdata = " + data);
                incrementUnusedFrameCount(PlayerUtils.this);
            }
        }
    };

    public final OnVideoDataCallback sdVideoCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String imagenum, String deviceId, MsgType msgtype, AvData data) {
            // The one-second tick is taken before any filter, so dropped and non-SD frames count
            // too.
            boolean isNeedCalcFps = PlayerUtils.this.checkVideoFps();
            // Only SD play types and frames tagged SD_CONN pass.
            if ((PlayerUtils.this.playType == VideoPlayType.SD_PLAYTYPE || PlayerUtils.this.playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) && imagenum.contains("SD_CONN")) {
                // Frames are dropped until a key frame arrives, so the data source begins at a key
                // frame.
                if (!hasFirstIFrame(PlayerUtils.this)) {
                    if (data.getKey_frame() != 1) {
                        Log.i(TAG, "丢弃当前帧 ts = " + data.getTime_stamp());
                        return;
                    }
                    Log.i(TAG, "获取到首个i帧 ts = " + data.getTime_stamp());
                    setHasFirstIFrame(PlayerUtils.this, true);
                }
                if (PlayerUtils.getLivePointListener() != null) {
                    PlayerControls l = (PlayerControls) PlayerUtils.getLivePointListener().get();
                    if (l != null) {
                        // The position reported to the controls is the frame timestamp cast to
                        // int.
                        l.setVolume((int) data.getTime_stamp());
                    }
                }

                if (PlayerUtils.getSdPointListener() != null) {
                    PlayerControls l = (PlayerControls) PlayerUtils.getSdPointListener().get();
                    if (l != null) {
                        l.setVolume((int) data.getTime_stamp());
                    }
                }
                PlayerUtils.this.onVideoFrameHook(data);

                // The base timestamp is captured only while isFirstSdFrame is true. The start
                // methods set it false, so with the base left at 0, elapsedTime equals the frame
                // timestamp.
                if (PlayerUtils.this.isFirstSdFrame) {
                    PlayerUtils.this.isFirstSdFrame = false;
                    PlayerUtils.this.sdBaseTimestamp = data.getTime_stamp();
                }
                PlayerUtils.this.elapsedTime = data.getTime_stamp() - PlayerUtils.this.sdBaseTimestamp;
                if (PlayerUtils.this.dataSource != null) {
                    PlayerUtils.this.dataSource.putAvData(data);
                }
                if (PlayerUtils.this.trafficMonitor != null) {
                    PlayerUtils.this.trafficMonitor.addTrafficStat(System.currentTimeMillis(), data.getSize());
                } else {
                    Log.e(PlayerUtils.TAG, "onRecieve3: mTrafficMonitorHelper = <" + PlayerUtils.this.trafficMonitor + ">");
                }

                // For clip playback each one-second tick reports elapsedSeconds * 1000 + 5 and
                // then increments the counter; the third tick after a start reports 2005.
                if (isNeedCalcFps && PlayerUtils.isClipsPlay(PlayerUtils.this) && PlayerUtils.this.statusListener != null) {
                    PlaybackCallback playbackCallback = PlayerUtils.this.statusListener;
                    long seconds = PlayerUtils.this.elapsedSeconds;
                    PlayerUtils.this.elapsedSeconds = 1 + seconds;
                    playbackCallback.onMillisecondTimeChanged((seconds * 1000) + 5);
                }

                PlayerUtils.handleVideoFrame(PlayerUtils.this, data);
            }
        }
    };

    public final OnAudioDataCallback audioCallback = new OnAudioDataCallback() {
        private AudioFrameProcessor audioProcessor = new AudioFrameProcessor(new AudioFrameProcessor.Provider() {

            @Override
            public NsAgcProcessor getNsAgcProcessor() {
                if (PlayerUtils.isNsAgcEnabled(PlayerUtils.this)){
                    return PlayerUtils.getAgcProcessor(PlayerUtils.this);
                }else {
                    return null;
                }
            }

            @Override
            public HowlingSuppression getHowlingSuppression() {
                return PlayerUtils.getHowlingSuppression(PlayerUtils.this);
            }
        });


        @Override
        public void onRecieve(String imagenum, String deviceId, MsgType msgType, AvData data) {
            // Only with voice or other-play voice on does the hook see the frame and the
            // processing chain run. Rate counting and the recording cache get every frame.
            if (PlayerUtils.this.isVoiceOn() || PlayerUtils.this.isOtherPlayVoice()) {
                PlayerUtils.this.onVoiceFrame(data);
                audioProcessor.process(data.getData(), 0);
            }
            PlayerUtils.this.updateAudioFps();
            PlayerUtils.handleAudioFrame(PlayerUtils.this, data);

        }
    };

    /**
     * 语音帧回调钩子，默认不处理
     */
    public void onVoiceFrame(AvData avData) {
    }

    public static void handleAudioFrame(PlayerUtils playerUtils, AvData data) {
        // Every audio path in this class enters the recording cache through this method.
        playerUtils.cacheAudioFrame(data);
    }

    public void writeCloudData(String sessionId, String streamTag, int dataType, int dataLength, byte[] data, int dataOffset, boolean isStart, boolean isEnd) {
        // Locks this object, so only one cloud write runs at a time. A retrying write keeps the
        // lock through its sleeps, so other downloader callbacks wait behind it.
        synchronized (this) {
            if (sessionId.equals(getCurrentSessionId())) {
                // Retries until the decoder accepts the data or the session is stopped, no longer
                // running or without a decoder. Each rejection waits 1500 ms, and the data is
                // dropped if the session id changed meanwhile. For example, two rejections
                // followed by acceptance take about 3 s.
                while (!this.isWriteStopped.get() && this.isPlaybackRunning && this.cloudPlayback != null) {
                    // Each attempt first blocks while playback is paused.
                    waitWhilePaused();
                    if (this.cloudPlayback.writeDataBytes(streamTag, dataType, dataLength, data, dataOffset, isStart, isEnd)) {
                        break;
                    }
                    try {
                        Thread.sleep(1500);
                        if (!sessionId.equals(getCurrentSessionId())) {
                            Log.i(TAG, "脏数据不写入");
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void writeCloudDataV2(String sessionId, byte[] aData, int aLength, boolean isFirstFrame, boolean isLastFrame, boolean aFlag, byte[] data, int datas) {
        synchronized (this) {
            if (sessionId.equals(getCurrentSessionId())) {
                // Same retry loop as writeCloudData, using the V2 write of the decoder.
                while (!this.isWriteStopped.get() && this.isPlaybackRunning && this.cloudPlayback != null) {
                    waitWhilePaused();
                    if (this.cloudPlayback.writeDataBytesV2(aData, aLength, isFirstFrame, isLastFrame, aFlag, data, datas)) {
                        break;
                    }
                    try {
                        Thread.sleep(1500);
                        if (!sessionId.equals(getCurrentSessionId())) {
                            Log.i(TAG, "脏数据不写入");
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void waitWhilePaused() {
        // The flag is re-read after every wake, so only clearing isPaused and then calling
        // wakePauseWaiters lets the writer continue. An interrupt is printed and the wait starts
        // again.
        while (this.isPaused) {
            synchronized (this.pauseLock) {
                try {
                    this.pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void release() {
        // Frees the AGC processor and closes the howling suppressor built by initAudioProcessing;
        // the fields keep their references.
        if (this.agcProcessor != null) {
            this.agcProcessor.release();
        }
        if (this.howlingSuppression != null) {
            this.howlingSuppression.close();
        }
    }

    public final void wakePauseWaiters() {
        synchronized (this.pauseLock) {
            // Wakes every writer blocked in waitWhilePaused so it re-checks isPaused.
            this.pauseLock.notifyAll();
        }
    }

    public void pause() {
        Log.d(TAG, "pause()");

        // Pauses both the download and the decoder; isPaused, which the write loops wait on, is
        // not touched here.
        if (this.cloudDownloader != null) {
            this.cloudDownloader.pauseDownload();
        } else {
            Log.e(TAG, "pause, cloud video, downloader is null");
        }

        if (this.cloudPlayback != null) {
            this.cloudPlayback.pause();
        } else {
            Log.e(TAG, "pause, cloud video, playback is null");
        }
    }

    public void resume() {

        // Skipped when the device's status is already Play_End, so resume doesn't restart a
        // finished recording.
        if (PlayStatusManager.getInstance().getStatus(deviceId).getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
            if (this.cloudDownloader != null) {
                this.cloudDownloader.resumeDownload();
            } else {
                Log.e(TAG, "resume, cloud video, downloader is null");
            }

            if (this.cloudPlayback != null) {
                this.cloudPlayback.resume();
            } else {
                Log.e(TAG, "resume, cloud video, playback is null");
            }
        }

    }

    public void unregisterLiveVideo() {
        // Removes only this object's live callback, leaving other listeners on the device.
        SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, liveVideoCallback);
    }

    public void stopCloudPlay() {
        Log.e(TAG, "stopPlay clound");
        // The decoder is stopped and uninitialised but kept in the field, and the downloader is
        // stopped and dropped. The data source is reset and cleared, so later frames aren't
        // forwarded, and the next start has to supply a new source.
        if (this.cloudPlayback != null) {
            this.cloudPlayback.stop();
            this.cloudPlayback.uninit();
        }
        if (this.cloudDownloader != null) {
            this.cloudDownloader.stopDownload();
            this.cloudDownloader = null;
        }
        if (this.dataSource != null) {
            this.dataSource.resetBuffer();
            this.dataSource = null;
        }
    }

    public void playCalreRio(String deviceId, PlaybackOption aDataSource, CalreRioPlayInfo playInfo, int timeStamp, int type, boolean isSpeed) {
        // Type 0 selects clip play, and because it is passed on as videoType, it also selects the
        // downloader branch that uses the device id and timeStamp offset. Any other type selects
        // all-day play, which reads everything from the play info.
        if (type == 0) {
            this.playType = VideoPlayType.CLOUD_CLIPS_PLAY;
        } else {
            this.playType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
        }
        this.deviceId = deviceId;
        this.dataSource = aDataSource;
        clearFrameCaches();
        Log.e(TAG, "playWithNoCache ");
        playWithNoCache(playInfo, timeStamp, type, isSpeed);
    }

    /**
     * startCloudAllDayPlay
     *
     * @param id                  设备ID
     * @param dataSource          多媒体数据源
     * @param pushMsg             推送消息
     * @param calreRioPlayInfo 云录像播放信息
     * @param videoType           视频类型
     * @param recordType          录制类型
     */

    public void startCloudAllDayPlay(String id, PlaybackOption dataSource, PushMsg pushMsg, CalreRioPlayInfo calreRioPlayInfo, int videoType, int recordType) {
        this.playType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
        this.deviceId = id;
        this.dataSource = dataSource;
        this.playChannel = recordType;
        clearFrameCaches();
        Log.e(TAG, "playWithNoCache calreRioPlayInfo=" + calreRioPlayInfo.getStartTime());
        cacheManager.startHandleRoute();
        firstDataTimestamp = -1L;
        Log.e(TAG, "playWithNoCache ");
        // playCalreRioFile passes videoType on as the offset in seconds and recordType as the
        // video type, so recordType 0 takes the device-id downloader branch. Route handling starts
        // before playback, and the first-data timestamp is reset here and again in
        // playWithNoCache.
        playCalreRioFile(calreRioPlayInfo, videoType, recordType);
    }
}
