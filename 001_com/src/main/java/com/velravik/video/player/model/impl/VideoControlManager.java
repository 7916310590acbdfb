/*
 * Binds one SPlayer view to a single playback source: a live IPC group, NVR/DVR channels, SD-card
 * or cloud recordings, or a local file. It does this by turning the current source into a UniqueId
 * and passing that id on with nearly every player call. The constructor fills the device list
 * through updateSource and then registers itself as the player's listener. Player callbacks are
 * stored per channel in currentVideoDevice and relayed to onMediaStateListener. Most controls
 * first call prepareData, which resolves device and currentVideoDevice, and prepare must run
 * before the start calls so that uniqueId matches the source.
 */
package com.velravik.video.player.model.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;
import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.velravik.player.listener.OnFishHandle;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.listener.OnSingleClickListener;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnMediaStateListener;
import com.velravik.video.player.listener.OnPlayerClickListener;
import com.velravik.video.player.model.ControlManager;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.fenvaren.ddp.AudioRouteManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname VideoControlManager
 * @description 直播,云存储,录像回放控制实体
 */
public class VideoControlManager extends ControlManager implements OnMediaStateChangedListener,
        OnSingleClickListener, OnDoubleClickListener, OnConnectListener, OnFishHandle {
    private static final String TAG = VideoControlManager.class.getSimpleName();
    /**
     * Registered by startAudio and by startVideo for RECORD, and unregistered by stopAudio and by
     * stopVideo for RECORD, so these calls come in pairs.
     */
    private AudioRouteManager mAudioRouteManager;
    /**
     * Holds the last path passed to capture(path, ...); it is reported with capture callbacks and
     * by closeConn, even when that capture was skipped.
     */
    private String capturePath;
    /**
     * Set by startRecord before recording begins, so every later record-state callback and
     * closeConn report the newest file path.
     */
    private String recordFilePath;

    /**
     * Message what 0 carries a bundle with "thumbPath" and a serialized "uniqueId" and triggers a
     * capture unless cancelled; what 1 sets or clears the cancel flag from arg1.
     */
    Handler snapHandler = new Handler() {

        // Once set by a what-1 message with arg1 1, it stays set until another what-1 message with
        // a different arg1 clears it; stopVideo sends arg1 1.
        boolean isCancel;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!isCancel) {
                        String thumbPath = msg.getData().getString("thumbPath");
                        UniqueId uniqueId = (UniqueId) msg.getData().getSerializable("uniqueId");

                        Log.d(TAG, "thumbPath = " + thumbPath + "; uniqueId = " + uniqueId);
                        // Passes rotate and phone as true, unlike capture(), which passes rotate
                        // false.
                        sPlayer.capture(uniqueId, thumbPath, true, true);
                    }
                    break;
                case 1:
                    // arg1 1 cancels pending thumbnails; any other value enables them again.
                    isCancel = msg.arg1 == 1 ? true : false;
                    break;
            }
        }
    };

    /**
     * @param videoDataType 直播,录像,独立播放选择
     */
    public VideoControlManager(VideoDataType videoDataType, SPlayer sPlayer, boolean isCardPlayer) {
        // These fields are set before updateSource runs, because updateSource calls
        // sPlayer.setSource and filterDevice reads isCardPlayer for IPC_HUB devices.
        this.sPlayer = sPlayer;
        this.isCardPlayer = isCardPlayer;
        updateSource(videoDataType);
        // Listeners are registered only after the source is set, so state callbacks find
        // videoPlayModel already built.
        setListener();
        mAudioRouteManager = new AudioRouteManager(HQApplication.get());
    }

    /**
     * Routes state, single-click, double-click, connect and fisheye callbacks to this object;
     * handleFish is empty, so fisheye events end here.
     */
    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
        sPlayer.setOnFishHandle(this);
    }

    @Override
    public void onSingleClick(View view) {
        // Forwards the current device id rather than the clicked view.
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onSingleClick(id);
        }
    }

    /**
     * Toggles between the grouped multi-screen view and a single screen. device must be non-null
     * here, because its type is read before any check.
     */
    @Override
    public void onDoubleClick(View view) {
        DeviceType deviceType;
        deviceType = device.getDeviceType();
        // IPC_HUB devices ignore double clicks completely, and the listener is not told.
        if (device.getDeviceType() == DeviceType.IPC_HUB) {
            return;
        }
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onDoubleClick();
        }

        // In the single-screen layout the listener is notified but the layout does not change.
        if (sPlayer.getScreenType() == ScreenType.One) {
            return;
        }

        // When the player is not integrated (entering multi-window, as the note says), NVR/DVR ids
        // widen to the full channel matrix and IPC types start a group. For example, with group
        // index 0 the group comes from calculateGroupIndex(uniqueId); otherwise the current group
        // restarts.
        if (!sPlayer.isIntegrate()) {
            // 代表ipc进入多窗口
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    // 多窗口切换
                    uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                    break;
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case IPC_HUB:
                case IPC:
                case RING:
                case FISH_EYE_IPC:
                    if (sPlayer.getCurrentGroupIndex() == 0) {
                        sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
                    } else {
                        sPlayer.startGroup(sPlayer.getCurrentGroupIndex());
                    }
                    break;
                default:
                    uniqueId = new UniqueId.ChannelNumber(channels);
                    break;
            }
            // Record, talk and audio are stopped after uniqueId is reassigned, so for NVR/DVR they
            // target the widened id.
            stopRecord();
            stopTalk();
            stopAudio();
        } else {
            // 代表ipc退出多窗口
            switch (deviceType) {
                // Collapses to the selected screen's channel. For example, a selected channel 3
                // becomes the matrix {{3}}, and chan_num is updated so that later state lookups
                // use channel 3.
                case NVR_SPLIT:
                case DVR_SPLIT:
                    // 多窗口切换
                    int[][] multiChannel = new int[1][1];
                    multiChannel[0][0] = sPlayer.getSelectedScreenChannel();
                    uniqueId = new UniqueId.MultiChannelNumber(multiChannel);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case IPC_HUB:
                case IPC:
                case RING:
                case FISH_EYE_IPC:
                    // getPageSources 当前页所有设备
                    List<Object> objects = sPlayer.getGroup(sPlayer.getCurrentGroupIndex());
                    // getSourceAt 当前选中设备
                    LanDevice device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    // Stops every other device in the current group with resetGroup true and keeps
                    // the selected one playing; uniqueId is left unchanged in this branch.
                    for (Object object : objects) {
                        LanDevice curDevice = (Device) object;
                        if (!curDevice.getDeviceId().equals(device.getDeviceId())) {// 只停止当前播放
                            sPlayer.stopVideo(new UniqueId.DeviceId(curDevice.getDeviceId()), true);
                        }
                    }
                    break;
                default:
                    // 单窗口切换
                    int[] singleChannel = new int[1];
                    singleChannel[0] = sPlayer.getSelectedScreenChannel();
                    uniqueId = new UniqueId.ChannelNumber(singleChannel);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
            }
        }
    }

    /**
     * The state is stored under currentVideoDevice's chan_num, not under the callback's uniqueId,
     * so it always lands on the current channel.
     */
    @Override
    public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(mediaState);
        }
    }

    @Override
    public void onCaptureStateChanged(UniqueId id, MediaState mediaState) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onCaptureStateChange(mediaState, capturePath);
        }
    }

    @Override
    public void onVideoRecordStateChanged(UniqueId id, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), mediaState);
        }
        switch (mediaState) {
            case IDLE:
            case START_FAIL:
            case STOPPED:
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(mediaState, 0, recordFilePath);
                }

                stopTimer();
                break;
        }
    }

    @Override
    public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), mediaState);
        }
        MediaState state = MediaState.RUNNING;
        if (onMediaStateListener != null) {
            if (uniqueId == null) {
                return;
            } else {
                onMediaStateListener.onVideoStateChange(String.valueOf(uniqueId.getUniqueId()), mediaState);
            }
        }
    }

    @Override
    public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        } else {
            Log.w(TAG, "onAudioStateChanged currentVideoDevice = null");
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(mediaState);
        } else {
            Log.i(TAG, "onAudioStateChanged onMediaStateListener = null");
        }
    }


    @Override
    public int getCurrentPosition() {
        return sPlayer.getCurrentPosition(uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(uniqueId);
    }

    @Override
    public void seekTo(int time) {
        super.seekTo(time);
        sPlayer.seekTo(uniqueId, time);
    }

    @Override
    public void bindData() {
        super.bindData();
        sPlayer.bindData(uniqueId);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // A null uniqueId is skipped here, while bindData passes it on unchecked.
        if (uniqueId != null) {
            sPlayer.unbindData(uniqueId);
        }
    }

    @Override
    public void stopVideoData() {
        super.stopVideoData();
        sPlayer.stopVideoPlaying(uniqueId);
    }

    @Override
    public void startVideo() {
        if (videoDataType == VideoDataType.CLOUD || videoDataType == VideoDataType.DISK ||
                videoDataType == VideoDataType.CLOUD_SINGLE
                || DeviceHelper.isRing(device)) {// 云录像播放单独接口
            startVideo(true);
        } else {
            startVideo(false);
        }
    }

    @Override
    public void startVideo(boolean hasPlay) {
        super.startVideo(hasPlay);
        // Nothing starts when prepareData fails, for example when there is no current device.
        if (prepareData()) {
            switch (videoDataType) {
            case ONLINE_NVR:
                // Offline NVRs are not started. After a start, the channel cache is built from the
                // multiChannelDevice matrix or from the channels field rather than from uniqueId.
                if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                    sPlayer.startVideo(uniqueId, hasPlay);
                    DeviceType deviceType = device.getDeviceType();
                    UniqueId channelId;
                    switch (deviceType) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        channelId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                        break;
                    default:
                        channelId = new UniqueId.ChannelNumber(channels);
                        break;
                    }
                    sPlayer.cacheIfChannels(channelId);
                }
                break;
            case RECORD:
                sPlayer.startVideo(uniqueId, hasPlay);
                // Local file playback also takes audio routing and the headset receiver; the
                // RECORD branch of stopVideo unregisters that receiver.
                mAudioRouteManager.changeFollowPriority();
                mAudioRouteManager.registerHeadsetBroadcastReceiver();
                break;
            default:
                // If this device is already active (any state other than STOPPING, STOPPED, IDLE,
                // TIME_OUT or START_FAIL, such as STARTING or RUNNING), the break leaves the
                // switch and no second start is sent.
                MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                Log.d(TAG, "default videoState=" + videoState + ",uniqueId=" + uniqueId);
                {
                    // 当前设备已在播放时不重复播放
                    if (id.equals(currentVideoDevice.getDevice_id())
                            && videoState != MediaState.STOPPING
                            && videoState != MediaState.STOPPED
                            && videoState != MediaState.IDLE
                            && videoState != MediaState.TIME_OUT
                            && videoState != MediaState.START_FAIL) {
                        break;
                    }
                    sPlayer.startVideo(uniqueId, hasPlay);
                }
                break;
            }
        }
    }

    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    @Override
    public void stopVideo(boolean resetGroup) {
        stopVideo(resetGroup, true);
    }

    /**
     * Posts the cancel message first. Because sendMessage queues it, any what-0 capture already
     * ahead in the queue still runs, but later ones are skipped.
     */
    @Override
    public void stopVideo(boolean resetGroup, boolean setStop) {
        // 取消待处理的截图
        Message message = new Message();
        message.what = 1;
        message.arg1 = 1;
        snapHandler.sendMessage(message);
        super.stopVideo(resetGroup);
        // The base stop has already run; without a current device the player itself is not
        // stopped.
        if (currentVideoDevice == null) {
            return;
        }
        // Offline NVRs are skipped, and NVR stops use the two-argument player call without
        // setStop.
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                sPlayer.stopVideo(uniqueId, resetGroup);
            }
        } else {
            if (videoDataType == VideoDataType.RECORD) {
                mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            }
            MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
            if (id.equals(currentVideoDevice.getDevice_id())
                    && videoState != MediaState.RUNNING
                    && videoState != MediaState.STARTED) {
                MediaState state = MediaState.STARTING;
            }
            // In the split four-screen layout the whole group stops; otherwise only uniqueId
            // stops, and setStop is passed through.
            if (sPlayer.getScreenType() == ScreenType.Four && !sPlayer.isIntegrate()) {
                sPlayer.stopGroup(resetGroup);
            } else {
                sPlayer.stopVideo(uniqueId, resetGroup, false, true, setStop);
            }
        }
    }

    @Override
    public void stopAudio() {
        stopAudio(false);
    }

    /**
     * resetItem is passed straight to the player; the headset receiver is always unregistered
     * before the stop.
     */
    public void stopAudio(boolean resetItem) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            sPlayer.stopAudio(uniqueId, resetItem, false);
        }
    }

    @Override
    public void startAudio() {
        if (prepareData()) {
            Log.d(TAG, "startAudio ");
            mAudioRouteManager.changeFollowPriority();
            mAudioRouteManager.registerHeadsetBroadcastReceiver();
            sPlayer.startAudio(uniqueId);
        } else {
            Log.w(TAG, "startAudio " + "!prepareData()");
        }
    }

    @Override
    public void startTalk() {
        if (prepareData()) {
            sPlayer.talk(uniqueId);
        }
    }

    @Override
    public void stopTalk() {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, false, false);
        }
    }

    /**
     * Same as stopTalk() but lets the caller choose resetTalkButton; release uses true for suspend
     * devices.
     */
    public void stopTalk(boolean resetTalkButton) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, resetTalkButton, false);
        }
    }

    /**
     * Builds a png path under the app's gallery id with an empty third argument and captures
     * without rotation; no capture happens when the gallery id is null.
     */
    @Override
    public void capture() {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            String galleryId = deviceGalleryId.getGalleryId();
            String path = FilePathUtil.getSnapshotFilePathForChannel(VelravikApplication.get().getApplicationContext(),
                    galleryId, "", "png");
            capture(path, false, true);
        } else {
            Log.i(TAG, "galleryId null");
        }
    }

    public void capture(String path, boolean rotate, boolean phone) {
        // capturePath is assigned before the checks, so the capture callback reports this path
        // even when an empty path or a failed prepareData skips the capture.
        capturePath = path;
        if (prepareData() && !TextUtils.isEmpty(path)) {
            sPlayer.capture(uniqueId, path, rotate, phone);
        }
    }

    /**
     * Toggles recording from the stored record state of the current channel. Only IDLE and STOPPED
     * start it, so START_FAIL and the changing states do nothing.
     */
    @Override
    public void clickRecord() {
        if (prepareData()) {
            switch (currentVideoDevice.getRecordState(currentVideoDevice.getChan_num())) {
                case IDLE:
                case STOPPED:
                    // The timer starts before recording; stopRecord and the end-state callback
                    // both stop it.
                    startTimer();
                    startRecord();
                    break;
                case RUNNING:
                case STARTED:
                    stopRecord();
                    break;
                case STARTING:
                case STOPPING:
                default:
                    break;
            }
        }
    }

    @Override
    public void clickAudio() {
        if (prepareData()) {
            MediaState state = currentVideoDevice.getAudioState(currentVideoDevice.getChan_num());
            Log.d(TAG, "clickAudio " + state);
            switch (state) {
                case IDLE:
                case STOPPED:
                case START_FAIL:
                case OTHER_ERROR:
                case STOPPING:
                    startAudio();
                    break;
                case STARTED:
                case RUNNING:
                    stopAudio();
                    break;
                case STARTING:
                default:
                    break;
            }
        }
    }

    @Override
    public void clickTalk() {
        if (prepareData()) {
            switch (currentVideoDevice.getTalkState(currentVideoDevice.getChan_num())) {
                case STOPPED:
                case IDLE:
                    startTalk();
                    break;
                case STARTED:
                case RUNNING:
                    stopTalk();
                    break;
                case STARTING:
                case STOPPING:
                case START_FAIL:
                case OTHER_ERROR:
                default:
                    break;
            }
        }
    }

    /**
     * The gallery id may stay null and is still passed to the path builder; recordFilePath is set
     * before videoRecord so that callbacks report the new file.
     */
    private void startRecord() {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        String galleryId = null;
        if (deviceGalleryId != null && deviceGalleryId.getGalleryId() != null) {
            galleryId = VelravikApplication.get().getDeviceGalleryId().getGalleryId();
        }
        Log.e(TAG, "startRecord: galleryId = <" + galleryId + ">");
        recordFilePath = FilePathUtil.getRecordingFilePath(VelravikApplication.get().getApplicationContext(),
                galleryId, "", "mp4");
        sPlayer.videoRecord(uniqueId, recordFilePath);
    }

    /**
     * The timer stops before the player stop and unconditionally, without calling prepareData,
     * unlike the other stop methods.
     */
    @Override
    public void stopRecord() {
        stopTimer();
        sPlayer.stopVideoRecord(uniqueId);
    }

    @Override
    public void closeConn() {
        super.closeConn();

        stopVideo(true);

        Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // The states are reset to IDLE right away instead of waiting for the close command, so the
        // UI shows idle even if the command fails.
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), MediaState.IDLE);
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), MediaState.IDLE);
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), MediaState.IDLE);
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), MediaState.IDLE);
        }
        if (onMediaStateListener != null) {
            // uniqueId must be non-null here; all five listener states are reported as IDLE
            // together with the last record and capture paths.
            onMediaStateListener.onVideoStateChange(String.valueOf(uniqueId.getUniqueId()), MediaState.IDLE);
            onMediaStateListener.onAudioStateChange(MediaState.IDLE);
            onMediaStateListener.onTalkStateChange(MediaState.IDLE);
            onMediaStateListener.onRecordStateChange(MediaState.IDLE, 0, recordFilePath);
            onMediaStateListener.onCaptureStateChange(MediaState.IDLE, capturePath);
        }
    }

    @Override
    public void handleFish(UniqueId uniqueId, Device device) {
    }

    @Override
    public void onTimeout(int position) {
    }

    @Override
    public void setRecordCallback(AudioDataListener listener) {
        super.setRecordCallback(listener);
        // The method reference adapts the given AudioDataListener to the player's audio data
        // callback.
        sPlayer.setAudioDataCallback(listener::onAudioData);
    }

    /**
     * Turns the current source into a uniqueId and a player source. Every type except RECORD turns
     * on card play; it does nothing when prepareData fails.
     */
    @Override
    public void prepare() {
        if (prepareData()) {
            if (videoDataType != VideoDataType.RECORD) {
                sPlayer.setCardPlay(true);
            }
            switch (videoDataType) {
                case CLOUD:
                case CLOUD_SINGLE:
                    uniqueId = new UniqueId.CloudId(cloud_id);
                    sPlayer.setSource(calreRioDevice);
                    sPlayer.setCalreRioStorageType(CalreRioStorageType.FILE_STORAGE);
                    break;
                case DISK:
                    uniqueId = new UniqueId.SdId(sd_id);
                    sPlayer.setSource(sdRecordDevice);
                    break;
                case RECORD:
                    uniqueId = new UniqueId.LocalRecordId(local_id);
                    sPlayer.setSource(localRecord);
                    break;
                case ONLINE_NVR:
                    // Split NVR/DVR devices use the full matrix id with multiChannelDevice; other
                    // NVRs use the channels array with channelDevice.
                    DeviceType deviceType = device.getDeviceType();
                    switch (deviceType) {
                    case DVR_SPLIT:
                    case NVR_SPLIT:
                        uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                        sPlayer.setSource(multiChannelDevice);
                        break;
                    default:
                        uniqueId = new UniqueId.ChannelNumber(channels);
                        sPlayer.setSource(channelDevice);
                        break;
                    }
                    break;
                case ONLINE_IPC:
                    // Live IPC types set no source here, because updateSource already gave the
                    // device list to the player.
                    sPlayer.setCardPlay(true);
                    uniqueId = new UniqueId.DeviceId(id);
                    break;
                case GARAGE:
                case DOORBELL:
                    uniqueId = new UniqueId.DeviceId(id);
                    sPlayer.setCardPlay(true);
                    break;
                default:
                    Log.d(TAG, "prepare nothing. videoDataType=" + videoDataType);
                    break;
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        sPlayer.pause(uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(uniqueId);
    }

    @Override
    public void release() {
        release(false);
    }

    /**
     * The base release runs first. For suspend devices the suspend timer is cancelled before any
     * stream stops.
     */
    @Override
    public void release(boolean setUnbind) {
        super.release(setUnbind);
        if (DeviceFeatureHelper.isSuspend(device)) {
            SuspendManager.getInstance(device.getDeviceId()).cancelSuspendTimer();
        }
        // Without a uniqueId nothing was started, so nothing is stopped.
        if (uniqueId != null) {
            stopRecord();
            // Suspend devices use the resetting variants (resetItem, resetTalkButton, resetGroup
            // all true).
            if (DeviceFeatureHelper.isSuspend(device)) {
                stopAudio(true);
                stopTalk(true);
                stopVideo(true);
            } else {
                stopAudio();
                stopTalk();
                // For ONLINE_IPC with setUnbind, the data is unbound instead of stopping video, as
                // in bindData and unbindData.
                if (setUnbind && videoDataType == VideoDataType.ONLINE_IPC) {
                    unbindData();
                } else {
                    stopVideo();
                }
            }
        }
    }

    @Override
    public void initPlay(int width, float aspectRatio, ScreenType screenType) {
        super.initPlay(width, aspectRatio, screenType);
        setSize(width, aspectRatio);
        // Only CLOUD binds the screen through the two-argument call with false; CLOUD_SINGLE and
        // the others use the default.
        if (videoDataType == VideoDataType.CLOUD) {
            sPlayer.bindScreen(screenType, false);
        } else {
            sPlayer.bindScreen(screenType);
        }
    }

    @Override
    public void resize(int width, float aspectRatio) {
        super.resize(width, aspectRatio);
        setSize(width, aspectRatio);
        sPlayer.updateWindow();
    }

    /**
     * For example, width 1080 with aspect 16/9 gives a layout height of (int) 607.5 = 607, while
     * the height proportion uses the unrounded 607.5 divided by the real screen height.
     */
    private void setSize(int width, float aspectRatio) {
        sPlayer.setProportion((float) width / (float) ScreenUtil.getRealScreenWidth(HQApplication.get()),
                (float) (width / aspectRatio)
                        / (float) ScreenUtil.getRealScreenHeight(HQApplication.get()));
        sPlayer.setAspectRatio(aspectRatio);
        ViewGroup.LayoutParams params = sPlayer.getLayoutParams();
        params.width = width;
        params.height = (int) (width / aspectRatio);
        sPlayer.setLayoutParams(params);
    }

    /**
     * Split NVR/DVR keeps only the first channel; for example {2, 5} becomes {{2}}, while other
     * devices use the whole array.
     */
    @Override
    public void changeChannel(int[] channels) {
        super.changeChannel(channels);
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
        case DVR_SPLIT:
        case NVR_SPLIT:
            // 多窗口切换
            int[][] multiChannel = new int[1][1];
            multiChannel[0][0] = channels[0];
            uniqueId = new UniqueId.MultiChannelNumber(multiChannel);

            break;
        default:
            uniqueId = new UniqueId.ChannelNumber(channels);
            break;
        }
        sPlayer.changeChannel(uniqueId);
    }

    @Override
    public void startTimer() {
        super.startTimer();
    }

    /**
     * Flips the layout first, so onDoubleClick reads the new isIntegrate state; a null view is
     * fine because onDoubleClick does not use it.
     */
    @Override
    public void switchScreenState() {
        if (sPlayer.isIntegrate()) {
            sPlayer.split();
        } else {
            sPlayer.integrate();
        }
        onDoubleClick(null);
    }

    @Override
    public void selectSubScreen(String id) {
        LanDevice selectedDevice = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
        UniqueId.DeviceId old = selectedDevice != null ? new UniqueId.DeviceId(selectedDevice.getDeviceId()) : null;
        this.id = id;
        device = DeviceCache.getInstance().getDevice(id);
        UniqueId.DeviceId selected = new UniqueId.DeviceId(this.id);
        uniqueId = selected;
        sPlayer.exchange(old, selected);
    }

    @Override
    public void onRetry(int position) {
        switch (videoDataType) {
            case ONLINE_IPC:
                LanDevice device = (Device) sPlayer.get(position);
                sPlayer.startVideo(new UniqueId.DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
                break;
        }
    }

    @Override
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        super.setMultiChanDevice(multiChannelDevice);
        this.multiChannelDevice = multiChannelDevice;
    }

    @Override
    public void setCalreRioData(CalreRioDevice calreRioDevice) {
        this.calreRioDevice = calreRioDevice;
        cloud_id = ((CalreRioPlayInfo) calreRioDevice.getCalreRioPlayInfos().get(0)).getId();
        Device device = calreRioDevice.getDevice();
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        videoPlayModel.setDevices(deviceList);
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sDRecordDevice) {
        super.setSDRecordData(sDRecordDevice);
        this.sdRecordDevice = sDRecordDevice;
        Device device = sDRecordDevice.getDevice();
        List<Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        videoPlayModel.setDevices(deviceList);
        sd_id = ((SdRecord) sDRecordDevice.getSdRecords().get(0)).getId();
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setLocalRecordData(String filePath) {
        super.setLocalRecordData(filePath);
        List<Device> deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        if (deviceList == null || deviceList.size() == 0) {
            device = new Device();
            List<ProductType> productTypes = new ArrayList<ProductType>();
            productTypes.add(ProductType.IPC);
            device.setProductTypes(productTypes);
        } else {
            device = deviceList.get(0);
        }
        videoPlayModel.setDevices(deviceList);
        // Appending the current millis gives each load a new id; for example "/a.mp4" at 123 ms
        // becomes "/a.mp4123".
        local_id = filePath + System.currentTimeMillis();
        id = local_id;
        localRecord = new LocalRecord();
        localRecord.setContext(HQApplication.get());
        localRecord.setFilePath(filePath);
        localRecord.setId(local_id);
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        if (videoDataType == VideoDataType.RECORD) {
            sPlayer.setSilence(uniqueId, isSilence);
        } else {
            sPlayer.setSilence(isSilence);
        }
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        // For ONLINE_NVR a fresh model holds only this device, and channels become {1, 2, 3, 4}
        // for the default channel source.
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            List<Device> deviceList = new ArrayList<>();
            deviceList.add(device);
            videoPlayModel = new VideoPlayerModel(videoDataType);
            videoPlayModel.setDevices(deviceList);
            channels = new int[4];// for nvr
            for (int i = 0; i < channels.length; i++) {
                if (i >= 4) {
                    break;
                }
                channels[i] = (i + 1);
            }
            channelDevice = new ChannelDevice(device, channels);
        }
    }

    /**
     * Only uniqueId changes; unlike changeChannel, the player is not told, so the new channel
     * takes effect on the next start call.
     */
    @Override
    public void setChannel(int channel) {
        DeviceType deviceType = device.getDeviceType();
        switch (deviceType) {
        case DVR_SPLIT:
        case NVR_SPLIT:
            // 多窗口切换
            int[][] multiChannel = new int[1][1];
            multiChannel[0][0] = channel;
            uniqueId = new UniqueId.MultiChannelNumber(multiChannel);

            break;
        default:
            // 单窗口切换
            int[] singleChannel = new int[1];
            singleChannel[0] = channel;
            uniqueId = new UniqueId.ChannelNumber(singleChannel);
            break;
        }

    }

    /**
     * RECORD returns true without resolving anything, since local playback does not use
     * currentVideoDevice.
     */
    private boolean prepareData() {
        Log.d(TAG, "prepareData " + videoDataType);
        if (videoDataType == VideoDataType.RECORD) {
            return true;
        }
        List<VideoDevice> videoDevices = videoPlayModel.getDevices();
        if (videoDevices != null && videoDevices.size() > 0) {
            // 根据VideoDataType获取的channel_num
            switch (videoDataType) {
                case ONLINE_IPC:
                    // The current device is resolved only while the player's selected index is
                    // inside the model list. A null device is taken from that player slot and then
                    // looked up by device id in the model's map.
                    if (sPlayer.getCurrentSelectedIndex() < videoDevices.size()) {
                        if (device == null) {
                            int index = sPlayer.getCurrentSelectedIndex();
                            device = (Device) sPlayer.get(index);
                        }
                        setCurrentVideoDevice((VideoDevice) videoPlayModel.getDeviceMap().get(device.getDeviceId()));
                    }
                    break;
                default:
                    // Other sources fall back to a new Device and always use the first model
                    // entry.
                    if (device == null) {
                        device = new Device();
                    }
                    setCurrentVideoDevice(videoDevices.get(0));
                    break;
            }
        }
        // When the model list is empty, the earlier currentVideoDevice is kept, so false is
        // returned only when nothing was ever resolved.
        if (currentVideoDevice == null || device == null) {
            Log.i(TAG, "prepareData " + "currentVideoDevice == null || device" +
                    " == null ");
            return false;
        }
        return true;
    }

    @Override
    public void updateSource(VideoDataType videoDataType) {
        List<Device> devices = null;
        switch (videoDataType) {
            case ONLINE_IPC:
                List<Device> CPDeviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(CPDeviceList);
                List<Device> DVDeviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false);
                // filterDevice returns a new list, so the DV devices are appended to a list this
                // method owns.
                devices.addAll(filterDevice(DVDeviceList));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = DeviceCache.getInstance()
                        .getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case ONLINE_NVR:
                List<Device> NVRDeviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.NVR, false);
                List<Device> DVRDeviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DVR, false);
                NVRDeviceList.addAll(DVRDeviceList);
                devices = NVRDeviceList;
                this.videoDataType = VideoDataType.ONLINE_NVR;
                break;
            default:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                // Other types keep their own type; their devices come from the filtered IPC list.
                this.videoDataType = videoDataType;
                break;
        }
        // The model is built with the type passed in, which may differ from the stored
        // videoDataType, for example GARAGE versus ONLINE_IPC.
        videoPlayModel = new VideoPlayerModel(videoDataType);
        // An empty list leaves the model without devices and the player source unchanged.
        if (devices != null && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            videoPlayModel.setDevices(devices);
            // NVR sources select screen 0 and get their player source later in prepare; all other
            // sources hand the sorted list to the player now and follow its selected index.
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                sPlayer.setSource(devices);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
    }

    /*
     * 只保留在线的可播放设备; 多窗口时不显示竖屏设备
     */
    public List<Device> filterDevice(List<Device> devices) {
        List<Device> deviceList = new ArrayList<Device>();
        for (Device device : devices) {
            if (device.getOnlineType() != OnlineType.OFFLINE) {
                DeviceType deviceType = device.getDeviceType();
                boolean isAdd = false;
                switch (deviceType) {
                    case IPC:
                    case DV:
                    case RING:
                    case FISH_EYE_IPC:
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                        isAdd = true;
                        break;
                    case IPC_HUB:
                        if (isCardPlayer) {
                            isAdd = true;
                        }
                        break;
                }
                if (isAdd) {
                    if (sPlayer.getScreenType() != ScreenType.One && device.isPortrait()) {
                        ;
                    } else {
                        deviceList.add(device);
                    }
                }
            }
        }
        return deviceList;
    }
}
