/*
 * Drives an SPlayer view for several sources: live doorbells and cameras, NVR/DVR channels, cloud
 * clips, SD-card clips and local recordings. Each call becomes a player call keyed by a UniqueId.
 * Data setters such as setId, setCalreRioData, setSDRecordData and setLocalRecordData fill the
 * VideoPlayerModel and the matching source field, and prepare then builds uniqueId from
 * videoDataType. The start, stop, audio, talk and record methods act on that id, and most of them
 * first call prepareData, which re-reads the player's selected screen to refresh device and
 * currentVideoDevice. Player callbacks come back through the listener overrides, which store
 * per-channel media states on currentVideoDevice and pass them to the registered listeners. Device
 * commands for quality, flip and watcher counts run through RxJava and deliver their results on
 * the Android main thread.
 */
package com.belvilix.main.model;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.belvilix.main.entity.VideoDevice;
import com.belvilix.main.presenter.OnWatcherCountListener;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.util.FileUtil;
import com.belvilix.util.FileUtils;
import com.fenvaren.ddp.AudioRouteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Controller class
 */
public class VideoControlManager extends ControlManager implements OnMediaStateChangedListener, OnSingleClickListener, OnDoubleClickListener, OnConnectListener {

    private static final String TAG = "VideoControlManager";
    /**
     * Path of the most recent capture request. onCaptureStateChanged reports this value, which is
     * why capture stores it before checking whether it can go ahead.
     */
    private String capturePath;
    /**
     * Holds whichever watcher subscription is active: the one-shot base-info probe or the polling
     * stream. cancelMonitorWatcher and the next startMonitorWatcher use it to stop that work.
     */
    private Subscription GetConnecitonInfoSubscribe;
    /**
     * Target file of the current or last local recording. getRecordThumbPath derives the thumbnail
     * from it, and onVideoRecordStateChanged hands it to the gallery scan once recording ends.
     */
    private String recordFilePath;
    /**
     * Cached result of the API-version probe in startMonitorWatcher. It starts false, so the first
     * call always probes; once it is true, later calls skip the probe and go straight to polling.
     */
    private boolean isSupportWatcherCount;


    /**
     * Queues thumbnail snapshots on the looper of the thread that built this handler. Message 0
     * carries a capture request in its Bundle. Message 1 sets or clears a cancel flag from arg1.
     * Messages run in queue order, so a cancel sent before a queued snapshot turns that snapshot
     * into a no-op.
     */
    private Handler snapHandler = new Handler() {
        // Shared by both message kinds. It is set by what=1 with arg1=1 (sent by unbindData and
        // stopVideo(boolean, boolean)) and cleared by what=1 with arg1=0 before each new snapshot
        // in saveDevThumbnail.
        boolean isCancel ;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0: //snap
                    if(isCancel) return;
                    String thumbPath = msg.getData().getString("thumbPath");
                    UniqueId uniqueId = (UniqueId) msg.getData().getSerializable("uniqueId");
                    // A missing key falls back to true. saveDevThumbnail stores false, so its
                    // snapshots run without notification.
                    boolean needNotify = msg.getData().getBoolean("needNotify", true);
                    Log.d(TAG, "ready to capture thumbPath = " + thumbPath + "; uniqueId = " +uniqueId+"; needNotify="+needNotify);
                    // Passes true as the third capture argument, unlike user captures and
                    // recording thumbnails, which pass false.
                    sPlayer.capture(uniqueId, thumbPath, true, needNotify);
                    break;
                case 1://stop
                    // An arg1 of 1 cancels later snapshots; 0 or any other value re-enables them.
                    isCancel = (msg.arg1 == 1);
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Raises audio output priority and registers or unregisters the headset plug receiver.
     * Registration happens in startAudio, startCallAudio and in the RECORD branch of the start
     * methods. Unregistration happens in the stopAudio variants and, for RECORD, in
     * stopVideo(boolean, boolean).
     */
    private AudioRouteManager mAudioRouteManager;

    /**
     * Builds the first device list from cached doorbells whatever the type, because both switch
     * branches query DOORBELL products and filter them; only the stored videoDataType differs. The
     * list is then extended, sorted and handed to both the model and the player before the
     * listeners are wired.
     */
    public VideoControlManager(VideoDataType type, SPlayer sPlayer,boolean isCardPlayer) {
        super();
        this.sPlayer = sPlayer;
        this.isCardPlayer=isCardPlayer;
        Log.d(TAG, "VideoControlManager  type : " + type);
        List<Device> deviceList=null;
        switch (type) {
            case DOORBELL:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                deviceList = filterDevice(deviceList);
                videoDataType = VideoDataType.DOORBELL;
                break;
            default:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                deviceList = filterDevice(deviceList);
                // For any other type the caller's type is kept, while the device list is still the
                // filtered doorbells.
                videoDataType = type;
                break;
        }

        videoPlayModel = new VideoPlayerModel(type);
        if (null != deviceList) {
            Log.d(TAG, "deviceList.size: " + deviceList.size());
            // Appends one more cached device whose id comes from the application's second device
            // id. The sort below orders it among the others.
            Device extraDevice = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
            if (extraDevice != null) {
                Log.d(TAG, "add device: " + extraDevice);
                deviceList.add(extraDevice);
            } else {
                Log.d(TAG, "getDevice is null.");
            }
        } else {
            Log.d(TAG, "devices is null. " + deviceList);
        }
        // With an empty or null list the player gets no source and no selection is copied, so
        // prepareData later finds no devices and returns false.
        if (null != deviceList && deviceList.size() > 0) {
            Log.d(TAG, "devices ok: " + deviceList.toString());
            DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());
            videoPlayModel.setDevices(deviceList);
            sPlayer.setSource(deviceList);
            // The model copies the player's selected screen index so both start on the same
            // device.
            videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
        } else {
            Log.d(TAG, "devices is null. not init ");
        }
        setListener();

        mAudioRouteManager=new AudioRouteManager(VelravikApplication.get());
    }



    /**
     * Routes the player's media state, single-click, double-click and connect events to this
     * class's overrides below.
     */
    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
    }


    /**
     * Tears down the current stream and returns at once when no UniqueId has been built, since
     * nothing was started. Suspend-capable devices, as judged by DeviceFeatureHelper, stop
     * recording, audio and talk first and video last with force. Other devices stop recording and
     * video first, then audio, then talk.
     */
    @Override
    public void release() {

        if (uniqueId == null) {
            return;
        }

        boolean isSuspend = DeviceFeatureHelper.isSuspend(device);
        if (isSuspend) {
            //门铃特殊操作
            stopRecord();

            //结束音频
            MediaState mediaState = currentVideoDevice.getAudioState(currentVideoDevice.getChan_num());
            // Audio is stopped only when it is running, starting, started or stuck after a failed
            // stop; idle or stopped audio is left alone.
            if (mediaState == MediaState.RUNNING || mediaState == MediaState.STARTING ||
                    mediaState == MediaState.STARTED || mediaState == MediaState.STOP_FAIL
                    ) {
                stopAudioForce(true);
            }

            //结束被叫对讲
            MediaState callMediaState = currentVideoDevice.getTalkState(currentVideoDevice.getChan_num());
            if (callMediaState == MediaState.RUNNING || callMediaState == MediaState.STARTING ||
                    callMediaState == MediaState.STARTED  || callMediaState == MediaState.STOP_FAIL) {
                Log.i(TAG, "VideoControlManager release() stopTalkForce()--> mediaState = "+callMediaState);
                stopTalkForce(true);
            }

            stopVideo(true);
        } else {
            stopRecord();
            stopVideo();
            // In this branch audio is stopped without checking its state, while talk below is
            // still stopped only for the listed states.
            stopAudioForce(true);

            //结束被叫对讲
            MediaState mediaState = currentVideoDevice.getTalkState(currentVideoDevice.getChan_num());
            // The non-short-circuit | over booleans gives the same result as || here, because the
            // comparisons have no side effects.
            boolean isNeedStopTalk = (mediaState == MediaState.RUNNING) |(mediaState == MediaState.STARTING)|(mediaState == MediaState.STARTED) |(mediaState == MediaState.STOP_FAIL);
            if (isNeedStopTalk) {
                Log.i(TAG, "VideoControlManager release()>>stopTalkForce().--> mediaState = "+mediaState);
                stopTalkForce(true);
            }


        }
    }

    /**
     * Forced or encoded variant of release. It stops video with the encode flag set, then audio,
     * talk and recording, and skips all four when no UniqueId exists.
     */
    @Override
    public void release(boolean isForceStop) {
        super.release(isForceStop);
        if (uniqueId != null) {
            stopVideo(isForceStop, true);
            stopAudio();
            stopTalk();
            stopRecord();
        }
    }

    /**
     * 获取device和currentVideoDevice
     * @return true:数据已经准备好
     */
    private boolean prepareData() {
        // For live doorbell and IPC lists the device always comes from the player's selected
        // screen and is then looked up in the model's map by its id. For example, with three
        // devices and screen 1 selected, device becomes player entry 1 and currentVideoDevice its
        // model wrapper. If the index is out of range, both fields keep their earlier values.
        List<VideoDevice> deviceList = videoPlayModel.getDevices();

        if (null != deviceList && deviceList.size() > 0) {
            switch (videoDataType) {
                case DOORBELL:
                case ONLINE_IPC:
                    if (sPlayer.getCurrentSelectedIndex() < deviceList.size()) {
                        int currentSelectedIndex = sPlayer.getCurrentSelectedIndex();
                        device = (Device) sPlayer.get(currentSelectedIndex);
                        setCurrentVideoDevice((VideoDevice) videoPlayModel.getDeviceMap().get(device.getDeviceId()));
                        Log.d(TAG, "prepareData   ONLINE_IPC  currentVideoDevice=NULL ? "+(currentVideoDevice!=null));
                    }
                    break;
                default:
                    // Playback types hold a single device in the model, so entry 0 is used. An
                    // empty Device is created only so the final null check can pass.
                    if(device==null){//数据初始化的时候,不会有device
                        device = new Device();
                    }
                    setCurrentVideoDevice(deviceList.get(0));
                    break;
            }
        }
        // True only when both fields are non-null; every caller returns early on false.
        return !(currentVideoDevice == null ||  device==null);
    }

    /**
     * Chooses the UniqueId form that matches videoDataType. For recorder, cloud, SD and local
     * types it also points the player at the matching source object, which must already be set by
     * setMultiChanDevice or setId, setCalreRioData, setSDRecordData or setLocalRecordData.
     */
    @Override
    public void prepare() {
        if (!prepareData()) {
            return;
        }
        // Card play is turned on for every type except RECORD; the live branch below turns it on
        // again.
        if(videoDataType!=VideoDataType.RECORD){
            sPlayer.setCardPlay(true);
        }
        switch (videoDataType) {
            case DOORBELL:
            case ONLINE_IPC:
            case GARAGE:
                sPlayer.setCardPlay(true);
                // Live devices are addressed by the id string, so setId, updateData or
                // selectSubScreen must have set it first.
                uniqueId = new UniqueId.DeviceId(id);
                if (currentVideoDevice.getOnlineType() != OnlineType.ONLINE) {

                }
                break;
            // Split recorders are addressed by the channel matrix of multiChannelDevice. Other
            // recorders use the channels array that setId builds for ONLINE_NVR.
            case ONLINE_NVR:
                DeviceType type = device.getDeviceType();
                switch (type) {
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
            case CLOUD:
            case CLOUD_SINGLE:
                uniqueId = new UniqueId.CloudId(cloud_id);
                sPlayer.setSource(calreRioDevice);
                // Cloud clips are always played as file storage here.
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

            default:
                break;
        }
    }

    /**
     * Starts playback for the prepared uniqueId with a branch per data type, then aligns the
     * player's selection with that id. isSetDefault is passed straight to the player.
     */
    @Override
    public void startVideo(boolean isSetDefault) {
        Log.e("hyh", "startVideo videoDataType=" + videoDataType + " , visible=" + isSetDefault);
        super.startVideo(isSetDefault);
        if(!prepareData())return;
        switch (videoDataType) {
            case ONLINE_NVR:
                Log.e("hyh", "startVideo startVideo ONLINE_NVR visible=" + isSetDefault);
                // Recorder streams start only when the device is online. Afterwards the channel or
                // matrix id is rebuilt from the current fields and handed to cacheIfChannels.
                if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                    sPlayer.startVideo(uniqueId, isSetDefault);
                    DeviceType type = device.getDeviceType();
                    UniqueId id;
                    switch (type) {
                        case DVR_SPLIT:
                        case NVR_SPLIT:
                            id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            break;
                        default:
                            id = new UniqueId.ChannelNumber(channels);
                            break;
                    }
                    sPlayer.cacheIfChannels(id);
                }
                break;
            case RECORD:
                Log.e("hyh", "startVideo RECORD visible=" + isSetDefault);
                // Local recordings take audio priority and listen for headset changes before they
                // start. For RECORD, stopVideo(boolean, boolean) removes that receiver.
                mAudioRouteManager.changeFollowPriority();
                mAudioRouteManager.registerHeadsetBroadcastReceiver();
                sPlayer.startVideo(uniqueId, isSetDefault);
                break;
            default:
                 // The stream is restarted only if the prepared device is not id, or its stored
                 // state shows it is not playing (stopping, stopped, idle, timed out or failed).
                 // For example, the same device in RUNNING makes no call, while the same device in
                 // TIME_OUT starts again.
                 MediaState mediaState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                    if(!id.equals(currentVideoDevice.getDevice_id()) ||
                            (mediaState == MediaState.STOPPING||mediaState == MediaState.STOPPED || mediaState == MediaState.IDLE ||mediaState ==MediaState
                            .TIME_OUT|| mediaState == MediaState.START_FAIL)){
                        Log.e("hyh", "startVideo startVideo default visible=" + isSetDefault);
                        sPlayer.startVideo(uniqueId, isSetDefault);
                    }
                break;
        }
        // Runs for every branch, including an offline recorder that was not started.
        sPlayer.initSelectIndex(uniqueId);
    }

    /**
     * Same dispatch as startVideo(boolean), but the player receives a file path in place of the
     * default flag.
     */
    @Override
    public void startVideo(String filePath) {
        super.startVideo(filePath);
        if(!prepareData()) return;
        switch (videoDataType) {
            case ONLINE_NVR:
                if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                    sPlayer.startVideo(uniqueId, filePath);
                    DeviceType type = device.getDeviceType();
                    UniqueId id;
                    switch (type) {
                        case DVR_SPLIT:
                        case NVR_SPLIT:
                            id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            break;
                        default:
                            id = new UniqueId.ChannelNumber(channels);
                            break;
                    }
                    sPlayer.cacheIfChannels(id);
                }
                break;
            case RECORD:
                mAudioRouteManager.changeFollowPriority();
                mAudioRouteManager.registerHeadsetBroadcastReceiver();
                sPlayer.startVideo(uniqueId, filePath);
                break;
            default:
                    MediaState mediaState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                        if(!id.equals(currentVideoDevice.getDevice_id()) || (mediaState == MediaState.STOPPING||mediaState ==
                                 MediaState.STOPPED || mediaState == MediaState.IDLE ||mediaState ==MediaState.TIME_OUT ||mediaState == MediaState
                                .START_FAIL)){
                    sPlayer.startVideo(uniqueId, filePath);
                }
                break;
        }
        sPlayer.initSelectIndex(uniqueId);
    }
    /**
     * Same dispatch again. Only the default branch differs, calling the player's
     * startVideoLoading; the recorder and RECORD branches still call startVideo.
     */
    @Override
    public void startVideoLoading(boolean visible) {
        super.startVideoLoading(visible);
        if (!prepareData()) {
            return;
        }
        switch (videoDataType) {
            case ONLINE_NVR:
                if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                    sPlayer.startVideo(uniqueId, visible);
                    DeviceType type = device.getDeviceType();
                    UniqueId id;
                    switch (type) {
                        case DVR_SPLIT:
                        case NVR_SPLIT:
                            id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            break;
                        default:
                            id = new UniqueId.ChannelNumber(channels);
                            break;
                    }
                    sPlayer.cacheIfChannels(id);
                }
                break;
            case RECORD:
                mAudioRouteManager.changeFollowPriority();
                mAudioRouteManager.registerHeadsetBroadcastReceiver();
                sPlayer.startVideo(uniqueId, visible);
                break;
            default:
                    MediaState mediaState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                        if (!id.equals(currentVideoDevice.getDevice_id()) || (mediaState == MediaState.STOPPING || mediaState == MediaState.STOPPED || mediaState == MediaState.IDLE || mediaState ==MediaState
                                .TIME_OUT|| mediaState == MediaState.START_FAIL)) {
                            sPlayer.startVideoLoading(uniqueId, visible);
                        }
                break;
        }
        sPlayer.initSelectIndex(uniqueId);
    }

    /**
     * Starts with the default flag set.
     */
    @Override
    public void startVideo() {
        startVideo(true);
    }
    /**
     * Loading variant with visibility on.
     */
    @Override
    public void startVideoLoading() {
        startVideoLoading(true);
    }
    /**
     * Toggles audio from its stored state. Active or stuck states stop it, and idle, stopped,
     * failed or disconnected states start it; STARTING and STOPPING match no case and do nothing.
     * Unlike clickTalk, it reads currentVideoDevice without calling prepareData first.
     */
    @Override
    public void clickAudio() {
        MediaState mediaState = currentVideoDevice.getAudioState(currentVideoDevice.getChan_num());//当前device的音频状态
        switch (mediaState) {
            case RUNNING:
            case STARTED:
            case STOP_FAIL:
                Log.e("VideoControlManager", "VideoControlManager clickAudio()-->>stopAudio() " + currentVideoDevice.getAudioState
                        (currentVideoDevice.getChan_num()));
                stopAudio();
                break;
            case AUDIO_DIS_CONNECTED:
            case START_FAIL:
            case OTHER_ERROR:
            case STOPPED:
            case IDLE:
                Log.e("VideoControlManager", "VideoControlManager clickAudio()-->> startAudio() " + currentVideoDevice.getAudioState
                        (currentVideoDevice.getChan_num()));
                startAudio();
                break;
        }

    }
    /**
     * Toggles talk from its stored state. STARTING counts as active here, so a second tap while
     * connecting stops the attempt, and TALK_ALREADY leads to a new start. The log lines print the
     * audio state, not the talk state.
     */
    @Override
    public void clickTalk() {
        if (!prepareData()) {
            return;
        }
        MediaState mediaState = currentVideoDevice.getTalkState(currentVideoDevice.getChan_num());//当前device的被叫状态
        switch (mediaState) {
            case RUNNING:
            case STARTED:
            case STOP_FAIL:
            case STARTING:
                Log.e("VideoControlManager", "VideoControlManager clickTalk()-->> stopTalk() " + currentVideoDevice.getAudioState
                        (currentVideoDevice.getChan_num()));
                stopTalk();
                 break;
            case START_FAIL:
            case STOPPED:
            case IDLE:
            case TALK_DIS_CONNECTED:
            case TALK_ALREADY:
                Log.e("VideoControlManager", "VideoControlManager clickTalk()-->> startTalk() " + currentVideoDevice.getAudioState
                        (currentVideoDevice.getChan_num()));
                startTalk();
                 break;
        }
    }

    /**
     * startTalk passes false and startCallTalk passes true as the second talk argument; both
     * refresh the selection first.
     */
    @Override
    public void startTalk() {
        if (!prepareData()) {
            return;
        }
        sPlayer.talk(uniqueId, false);
    }

    @Override
    public void startCallTalk() {
        if (!prepareData()) {
            return;
        }
        sPlayer.talk(uniqueId, true);
    }

    /**
     * The three stopTalk variants differ only in the two flags: (false, false) here, (isForceStop,
     * true) in stopTalk(boolean) and (false, force) in stopTalkForce. release uses
     * stopTalkForce(true).
     */
    @Override
    public void stopTalk() {
        if (!prepareData()) {
            return;
        }
        sPlayer.stopTalk(uniqueId, false, false);
    }

    public void stopTalk(boolean isForceStop) {
        if (!prepareData()) {
            return;
        }
        sPlayer.stopTalk(uniqueId, isForceStop, true);
    }

    public void stopTalkForce(boolean force) {
        if (!prepareData()) {
            return;
        }
        sPlayer.stopTalk(uniqueId,false, force);

    }

    /**
     * Only RUNNING and STARTED stop a recording, and only STOPPED and IDLE start one. Transitional
     * or failed states are ignored, so taps while a recording starts have no effect. The timer is
     * started before the recording request.
     */
    @Override
    public void clickRecord() {
        if (!prepareData()) {
            return;
        }
        Log.d(TAG, "click currentVideoDevice = " + currentVideoDevice.toString());
        Log.d(TAG, "click mediaState = " + currentVideoDevice.getRecordState(currentVideoDevice.getChan_num()));
        MediaState mediaState = currentVideoDevice.getRecordState(currentVideoDevice.getChan_num());//当前device的录像状态
        switch (mediaState) {
            case RUNNING:
            case STARTED:
                Log.d(TAG, "click stopRecord");
                stopRecord();
                break;
            case STOPPED:
            case IDLE:
                Log.d(TAG, "click startRecording");
                startTimer();
                startRecord();
                break;
            default:
                Log.d(TAG, "click default");
                break;
        }
    }

    /**
     * Builds an .mp4 path under the user's folder. The folder key is the application's gallery id
     * when one exists, otherwise the SHA-256 of the device id. It then starts recording and takes
     * a silent thumbnail beside the file.
     */
    private void startRecord()
    {
        String userName = VelravikApplication.get().getUsername();
        String galleryId = null;
        if (null != VelravikApplication.get().getDeviceGalleryId() && null != VelravikApplication.get().getDeviceGalleryId().getGallery_id()) {
            galleryId = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        // Ring devices use the portrait-bell path variant.
        if(device.getDeviceType()==DeviceType.RING){
            recordFilePath = FileUtils.getRecordFilePathPortraitBell(userName, (galleryId == null ? SHA256Util.getSHA256(device.getDeviceId()) : galleryId), device.getChannelNum(), ".mp4");
        }else{
            recordFilePath = FileUtils.getRecordFilePath(userName, (galleryId == null ? SHA256Util.getSHA256(device.getDeviceId()) : galleryId), device.getChannelNum(), ".mp4");
        }
        sPlayer.videoRecord(uniqueId, recordFilePath);
        // The thumbnail path comes from recordFilePath, so recordFilePath must be assigned first.
        // This local shadows the field, but capture stores the value into the field anyway.
        String capturePath = getRecordThumbPath();
        capture(capturePath, false, false);
    }

    /**
     * Returns null when no recording path exists yet; capture then stops at its empty-path check.
     */
    private String getRecordThumbPath() {
        String userName = VelravikApplication.get().getUsername();
        String thumbPath =null;
        if (recordFilePath != null) {
            thumbPath = FileUtils.getRecordFileThumbPath(userName, recordFilePath, ".mp4");
        }
        return thumbPath;
    }

    /**
     * Unforced stop.
     */
    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    /**
     * Recorders are stopped only when ONLINE. Other types stop the whole group in a four-screen
     * layout; on a single screen they stop uniqueId, building a DeviceId from id if no UniqueId
     * exists yet.
     */
    @Override
    public void stopVideo(boolean isForceStop) {
        super.stopVideo(isForceStop);
        if (currentVideoDevice == null) {
            return;
        }
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
                sPlayer.stopVideo(uniqueId, isForceStop);
            }
        } else {
            MediaState mediaState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                boolean flag =(id.equals(currentVideoDevice.getDevice_id())&&( mediaState == MediaState.RUNNING || mediaState == MediaState
                            .STARTED));

            if (sPlayer.getScreenType() == ScreenType.Four) {
                sPlayer.stopGroup(isForceStop);
            } else {
                if(uniqueId==null)uniqueId= new UniqueId.DeviceId(id);
                sPlayer.stopVideo(uniqueId, isForceStop);
            }

        }
    }

    /**
     * Forwards pitch, rate and resample to the player unchanged.
     */
    @Override
    public void startSoundTouch(float pitch, float rate, boolean resample) {
        sPlayer.soundTouch(pitch, rate, resample);
    }

    /**
     * Sends the cancel message before unbinding, so a snapshot still queued for this stream is
     * skipped. The flag stays set until saveDevThumbnail clears it.
     */
    @Override
    public void unbindData() {
        super.unbindData();
        Message message = new Message();
        message.what = 1;
        message.arg1= 1;
        snapHandler.sendMessage(message);
        if (uniqueId != null) {
            sPlayer.unbindData(uniqueId);
        }
    }

    /**
     * Differs from stopVideo(boolean) in four ways: recorders stop unless OFFLINE rather than only
     * when ONLINE; RECORD drops the headset receiver; the group stop applies only to a four-screen
     * layout that is not integrated; and the single stop passes false plus isEncode.
     */
    @Override
    public void stopVideo(boolean isForceStop, boolean isEncode) {

        Message message = new Message();
        message.what = 1;//if snap request message in handler queue , cancle it.
        message.arg1= 1;
        snapHandler.sendMessage(message);

        super.stopVideo(isForceStop);
        if (currentVideoDevice == null) {
            return;
        }
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                sPlayer.stopVideo(uniqueId, isForceStop);
            }
        } else {
            if(videoDataType == VideoDataType.RECORD){
                mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            }
            MediaState mediaState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                boolean flag =(id.equals(currentVideoDevice.getDevice_id())&&( mediaState == MediaState.RUNNING || mediaState == MediaState
                            .STARTED));
            if (sPlayer.getScreenType() == ScreenType.Four && !sPlayer.isIntegrate() ) {
                sPlayer.stopGroup(isForceStop);
            } else {
                sPlayer.stopVideo(uniqueId, isForceStop, false, isEncode);
            }

        }
    }

    /**
     * Stops data for uniqueId as it stands, without refreshing the selection.
     */
    @Override
    public void stopVideoData() {
        super.stopVideoData();
        sPlayer.stopVideoPlaying(uniqueId);
    }

    /**
     * Raises audio priority and registers the headset receiver before starting. The stopAudio
     * variants unregister it.
     */
    @Override
    public void startAudio() {
        android.util.Log.e("VideoControlManager", "startAudio: ");
        if (!prepareData()) return;
        mAudioRouteManager.changeFollowPriority();
        mAudioRouteManager.registerHeadsetBroadcastReceiver();//耳机插拔广播注册
        sPlayer.startAudio(uniqueId);
    }

    /**
     * Call-audio counterpart of startAudio, with the same headset receiver pairing.
     */
    @Override
    public void startCallAudio() {
        if (!prepareData()) return;
        mAudioRouteManager.changeFollowPriority();
        mAudioRouteManager.registerHeadsetBroadcastReceiver();//耳机插拔广播注册
        sPlayer.startCallAudio(uniqueId);
    }

    /**
     * Unforced stop. Both overloads refresh the selection and unregister the headset receiver.
     */
    @Override
    public void stopAudio() {
        android.util.Log.e("VideoControlManager", "stopAudio: ");
        stopAudio(false);
    }

    /**
     * Passes isForceStop as the first flag and true as the second.
     */
    public void stopAudio(boolean isForceStop) {
        if (!prepareData()) {
            return;
        }
        mAudioRouteManager.unregisterHeadsetBroadcastReceiver();//耳机插拔广播反注册
        sPlayer.stopAudio(uniqueId, isForceStop, true);
    }

    /**
     * Passes false as the first flag and force as the second, the reverse placement from
     * stopAudio(boolean).
     */
    public void stopAudioForce(boolean force) {
        if (!prepareData()) {
            return;
        }
        Log.d(TAG, "VideoControlManager stopAudioForce force = " + force);
        mAudioRouteManager.unregisterHeadsetBroadcastReceiver();//耳机插拔广播注销
        sPlayer.stopAudio(uniqueId, false, force);
    }

    /**
     * A local recording is muted per id; other types set silence for the whole player.
     */
    @Override
    public void setIsSilence(boolean isNoVoice) {
        android.util.Log.e("VideoControlManager", "setIsSilence: " + isNoVoice);
        if(videoDataType == VideoDataType.RECORD ){
            sPlayer.setSilence(uniqueId, isNoVoice);
        } else {
            sPlayer.setSilence(isNoVoice);
        }
    }

    /**
     * Also hands the callback to the player as its audio data callback.
     */
    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        super.setRecordCallback(recordCallback);
        sPlayer.setAudioDataCallback(recordCallback);
    }

    /**
     * Stops the timer first. The player stop uses uniqueId as it stands, without prepareData, so
     * it also runs during release.
     */
    @Override
    public void stopRecord() {
        stopTimer();
        Log.e("VideoControlManager", "VideoControlManager-->stopRecord()");
        sPlayer.stopVideoRecord(uniqueId);
    }

    /**
     * Split recorders take only the first channel, in a 1x1 matrix: {4, 7} becomes {{4}}. Other
     * types keep the whole array. The player switches at once.
     */
    @Override
    public void changeChannel(int[] chan_nums) {
        super.changeChannel(chan_nums);
        DeviceType type = device.getDeviceType();
        switch (type) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0] = new int[]{chan_nums[0]};
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                uniqueId = new UniqueId.ChannelNumber(chan_nums);
                break;

        }
        sPlayer.changeChannel(uniqueId);
    }


    /**
     * Builds the same id form for one channel but does not tell the player; the next start or stop
     * call uses it.
     */
    @Override
    public void setChannel(int chan_num) {
        DeviceType type = device.getDeviceType();
        switch (type) {
            case DVR_SPLIT:
            case NVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0] = new int[]{chan_num};
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                int[] chan_nums = new int[]{chan_num};
                uniqueId = new UniqueId.ChannelNumber(chan_nums);
                break;

        }
    }

    /**
     * Pauses the stream for uniqueId after the base class runs.
     */
    @Override
    public void pause() {
        super.pause();
        sPlayer.pause(uniqueId);
    }

    /**
     * Resumes the stream for uniqueId after the base class runs.
     */
    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(uniqueId);
    }

    /**
     * Saves a user screenshot in the user's snapshot folder, with notification on.
     */
    @Override
    public void capture() {
        String capturepath = FileUtils.getSavedScreenShotPath(
                FileUtils.getSnapshotDir(VelravikApplication.get().getUsername()), device);
        capture(capturepath, false, true);
    }

    /**
     * Keeps the path even when the capture then stops early, so the capture-state callback reports
     * the last requested path. A null or empty path makes no player call.
     */
    void capture(String capturePath, boolean is4active, boolean needNotify) {
        this.capturePath = capturePath;
        if (!prepareData()) {
            return;
        }
        if (TextUtils.isEmpty(capturePath)) {
            return;
        }
        sPlayer.capture(uniqueId, capturePath, is4active, needNotify);

    }

    /**
     * Position and duration come from the player for uniqueId as it stands.
     */
    @Override
    public int getCurrentPosition() {
        return sPlayer.getCurrentPosition(uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(uniqueId);
    }

    /**
     * Seeks the stream for uniqueId after the base class runs.
     */
    @Override
    public void seekTo(int timeSeconds) {
        super.seekTo(timeSeconds);
        sPlayer.seekTo(uniqueId, timeSeconds);
    }

    /**
     * Saves the id shown on the selected screen, then switches id, device and uniqueId to devId.
     * If devId is already on a screen, that screen is released first, and then the two ids are
     * swapped.
     */
    @Override
    public void selectSubScreen(String devId) {
        Device oldDevice = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
        UniqueId.DeviceId oldId = (oldDevice == null ? null : new UniqueId.DeviceId(oldDevice.getDeviceId()));
        id = devId;
        device = DeviceCache.getInstance().getDevice(id);
        uniqueId = new UniqueId.DeviceId(id);
        if (sPlayer.isInScreen(uniqueId, true)) {
            sPlayer.release(uniqueId, false);
        }
        sPlayer.exchange(oldId, uniqueId);
    }

    /**
     * Toggles between the integrated and split layouts, then runs onDoubleClick(null) so ids and
     * group playback follow the new layout. onPlayerClickListener also receives a double-click.
     */
    @Override
    public void switchScreenState() {
        if (sPlayer.isIntegrate()) {
            sPlayer.split();
        } else {
            sPlayer.integrate();
        }
        this.onDoubleClick(null);
    }

    /**
     * Sizes the view before binding the screen type.
     */
    @Override
    public void initPlay(boolean resizeByWidth, float ratio, ScreenType screenType) {
        setSize(resizeByWidth, ratio);
        sPlayer.bindScreen(screenType);
    }
    /**
     * Sizes by an explicit width, then refreshes the player window.
     */
    @Override
    public void resize(int width, float ratio) {
        super.resize(width, ratio);
        setSize(width, ratio);
        sPlayer.updateWindow();
    }

    /**
     * Height is width / ratio, and both proportions are measured against the screen. For example,
     * on a 1080x1920 screen with width 540 and ratio 16/9, height is 303.75 (303 in the layout
     * after the cast), proportionW is 0.5 and proportionH is about 0.158.
     */
    private void setSize(int width, float ratio) {
        float proportionW = width / (float) Utils.screenWidth(VelravikApplication.get());
        float height = width / ratio;
        float proportionH = height / (float) Utils.screenHeight(VelravikApplication.get());
        sPlayer.setProportion(proportionW, proportionH);
        sPlayer.setAspectRatio(ratio);
        ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) height;
        sPlayer.setLayoutParams(layoutParams);
    }

    /**
     * Sizes against the full screen, then refreshes the player window.
     */
    @Override
    public void resize(boolean resizeByWidth, float ratio) {
        setSize(resizeByWidth, ratio);
        sPlayer.updateWindow();
    }
    /**
     * true fills the screen height and derives width = height * ratio; false fills the screen
     * width and derives height = width / ratio. For example, on a 1080x2340 screen with ratio
     * 16/9, false gives height 607.5, a layout height of 607 and proportionH of about 0.26.
     */
    private void setSize(boolean resizeWidth, float ratio) {
        sPlayer.setAspectRatio(ratio);
        int screenWidth = Utils.screenWidth(VelravikApplication.get());
        int screenHeight = Utils.screenHeight(VelravikApplication.get());
        ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
        float proportionW;
        if (resizeWidth) {
            // On a 2340x1080 screen with ratio 16/9 this gives a width of 1920 and a proportionW
            // of about 0.82.
            float width = screenHeight * ratio;
            proportionW = width / screenWidth;
            sPlayer.setProportion(proportionW, 1);
            layoutParams.width = (int) width;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = screenWidth;
            float height = screenWidth / ratio;
            layoutParams.height = (int) height;
            float proportionH = height / screenHeight;
            sPlayer.setProportion(1, proportionH);
        }

        sPlayer.setLayoutParams(layoutParams);

    }

    /**
     * Replaces the model with a one-device list for id, so later prepareData lookups by id find
     * only this device in the map.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
        DeviceCache deviceCache = DeviceCache.getInstance();
        device = deviceCache.getDevice(id);
        List<Device> list = new ArrayList<>();
        list.add(device);
        videoPlayModel = new VideoPlayerModel(videoDataType);
        videoPlayModel.setDevices(list);
        // The player lists every cached doorbell (none when the cache listed none, getCurrentSelectIndex -1): its
        // selection is this id's, which prepareData reads.
        if (sPlayer.getCurrentSelectIndex(0) != -1) sPlayer.initSelectIndex(new UniqueId.DeviceId(id));

        // Recorders get the fixed channel set {1, 2, 3, 4}; the i < 4 bound matches the array
        // length.
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            channels = new int[4];
            for (int i = 0; i < channels.length && i < 4; i++) {
                channels[i] = i + 1;
            }
            channelDevice = new ChannelDevice(device, channels);
        }

        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice(videoPlayModel.getDevices().get(0));
        }
    }

    /**
     * Points device, uniqueId and currentVideoDevice at deviceId. currentVideoDevice becomes null
     * if the model has no entry for that id.
     */
    @Override
    public void updateData(String deviceId) {
        super.updateData(deviceId);
        DeviceCache deviceCache = DeviceCache.getInstance();
        device = deviceCache.getDevice(deviceId);
        uniqueId = new UniqueId.DeviceId(deviceId);
        setCurrentVideoDevice((VideoDevice) videoPlayModel.getDeviceMap().get(deviceId));
    }

    /**
     * Plays the first clip in the device's play list, so the list must not be empty.
     * currentVideoDevice is assigned directly here, not through setCurrentVideoDevice.
     */
    @Override
    public void setCalreRioData(CalreRioDevice calreRioDevice) {

        if (calreRioDevice == null) {
            return;
        }
        this.calreRioDevice = calreRioDevice;
        cloud_id = ((CalreRioPlayInfo) calreRioDevice.getCalreRioPlayInfos().get(0)).getId();

        Device device = calreRioDevice.getDevice();
        List<Device> list = new ArrayList<>();
        list.add(device);
        videoPlayModel.setDevices(list);
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * SD counterpart of setCalreRioData: the first SD record provides sd_id, and the record's
     * device becomes the only model entry.
     */
    @Override
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        super.setSDRecordData(sdRecordDevice);
        this.sdRecordDevice = sdRecordDevice;
        Device device = sdRecordDevice.getDevice();
        List<Device> list = new ArrayList<>();
        list.add(device);

        videoPlayModel.setDevices(list);
        sd_id = ((SdRecord) sdRecordDevice.getSdRecords().get(0)).getId();
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * Uses the first cached IPC as device, or an empty Device with the IPC product type when none
     * is cached. The file's id is its path followed by the current millisecond clock, so loading
     * the same file again yields a new id.
     */
    @Override
    public void setLocalRecordData(String filePath) {
        super.setLocalRecordData(filePath);
        List<Device> deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        if (deviceList == null || deviceList.size() == 0) {
            device = new Device();
            List<ProductType> list = new ArrayList<>();
            list.add(ProductType.IPC);
            device.setProductTypes(list);
            deviceList = new ArrayList<>();
            deviceList.add(device);
        } else {
            device = deviceList.get(0);
        }
        videoPlayModel.setDevices(deviceList);
        id = filePath + System.currentTimeMillis();
        local_id = id;
        localRecord = new LocalRecord();
        localRecord.setContext(VelravikApplication.get());
        localRecord.setFilePath(filePath);
        localRecord.setId(local_id);
    }

    /**
     * Stores the split-recorder source whose matrix prepare, startVideo and onDoubleClick turn
     * into a MultiChannelNumber.
     */
    @Override
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        super.setMultiChanDevice(multiChannelDevice);
        this.multiChannelDevice = multiChannelDevice;
    }

    /**
     * Only device, channel and multi-channel ids get thumbnails. A DeviceId uses its own string
     * and channel 0. Channel ids use the current device and the player's selected screen channel.
     */
    private void saveDevThumbnail(UniqueId uniqueId) {
        Log.d(TAG, "saveDevThumbnail uniqueId=" + uniqueId);
        boolean isDeviceId = uniqueId instanceof UniqueId.DeviceId;
        if (!isDeviceId && !(uniqueId instanceof UniqueId.ChannelNumber) && !(uniqueId instanceof UniqueId.MultiChannelNumber)) {
            return;
        }
        String currentId;
        int currChannel;
        if (isDeviceId) {
            currentId = (String) (uniqueId).getUniqueId();
            currChannel = 0;
        } else {
            currentId = device.getDeviceId();
            currChannel = sPlayer.getSelectedScreenChannel();
        }
        String userName = UserCache.getCache().getUser().getAccountName();
        // FileUtil clears old thumbnails for this device and channel and returns the path to write
        // to; an empty result skips the snapshot.
        String thumbPath = FileUtil.cleanDeviceThumbAndGetProposalPath(userName, currentId, currChannel, false);
        Log.d(TAG, "saveDevThumbnail thumbPath=" + thumbPath);
        if (!TextUtils.isEmpty(thumbPath)) {

            // Clears the cancel flag first. Messages run in order, so the clear takes effect
            // before the snapshot below.
            Message message = new Message();
            message.what = 1;
            message.arg1= 0;
            Log.d(TAG, "start capture");
            snapHandler.sendMessage(message);

            Message snap = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("thumbPath", thumbPath);
            bundle.putSerializable("uniqueId", uniqueId);
            bundle.putSerializable("needNotify", false);
            snap.setData(bundle);

            snap.what = 0;
            // Drops any snapshot still queued, so only the latest request runs.
            snapHandler.removeMessages(0);
            snapHandler.sendMessageDelayed(snap, 0);
        }
    }

    /**
     * 添加记录视频到相簿
     *
     * @param path 保存到相簿的文件的路径
     */
    public static void saveImgToGallery(String path) {
        // Scans the file as video/mp4. When the scan completes, it broadcasts a scan intent for
        // the returned Uri through the SDK's context.
        Uri videoUri = Uri.fromFile(new File(path));
        MediaScannerConnection.scanFile(VelravikApplication.mContext,
                new String[]{path}, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Velravik.get().getBuilder().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                });
    }

    /**
     * Only delegates to the base timer.
     */
    @Override
    protected void startTimer() {
        super.startTimer();
    }
    /**
     * In the split layout, split recorders switch uniqueId to the full matrix, while single
     * cameras stop recording, talk and audio and then start the group that holds uniqueId; other
     * types switch to all channels. In the integrated layout, the selected screen's device becomes
     * current and the id narrows to its channel.
     */
    @Override
    public void onDoubleClick(View view) {
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onDoubleClick();
        }
        DeviceType deviceType = device.getDeviceType();
        if (!sPlayer.isIntegrate()) {
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                    break;
                case IPC_HUB:
                case IPC:
                case NVR:
                case RING:
                case FISH_EYE_IPC:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    stopRecord();
                    stopTalk();
                    stopAudio();
                    sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
                    break;
                default:
                    uniqueId = new UniqueId.ChannelNumber(channels);
                    break;
            }
        } else {
            // The switch below still uses deviceType read at the top of the method, before this
            // reassignment.
            device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
            updateData(device.getDeviceId());
            switch (deviceType) {
                case DVR_SPLIT:
                case NVR_SPLIT:
                    int[][] matrix = new int[][]{{sPlayer.getSelectedScreenChannel()}};
                    uniqueId = new UniqueId.MultiChannelNumber(matrix);
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
                case IPC_HUB:
                case RING:
                case IPC:
                case NVR:
                case FISH_EYE_IPC:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    // Stops, with force, every other device in the selected screen's group, so
                    // only the selected device keeps streaming.
                    List<Device> group = (List<Device>) (List) sPlayer.getGroup(sPlayer.calculateGroupIndex(sPlayer.getCurrentSelectedIndex()));
                    Device curentDevice = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    for (Device device1 : group) {
                        if (!device1.getDeviceId().equals(curentDevice.getDeviceId())) {
                            sPlayer.stopVideo(new UniqueId.DeviceId(device1.getDeviceId()), true);

                        }
                    }
                    break;
                default:
                    // Other types narrow to the selected screen's channel and record it on
                    // currentVideoDevice.
                    uniqueId = new UniqueId.ChannelNumber(new int[]{sPlayer.getSelectedScreenChannel()});
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
            }

        }
    }

    /**
     * Passes the current id string to the click listener, if one is set.
     */
    @Override
    public void onSingleClick(View view) {
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onSingleClick(id);
        }
    }

    /**
     * Collects camera-capable types in list order: IPC, RING, DV, garage openers with a camera,
     * fish-eye cameras, and hubs for the card player. Other types are dropped. The collecting
     * happens inside the mapping function while the source is subscribed on the calling thread.
     */
    List<Device> filterDevice(List<Device> deviceList) {
        final List<Device> devices = new ArrayList<>();
        Observable.from(deviceList)
                .flatMap(new Func1<Device, Observable<?>>() {
                    @Override
                    public Observable<?> call(Device device) {
                        DeviceType type = device.getDeviceType();
                        switch (type) {
                            case IPC_HUB:
                                // hubs are only kept for the card player
                                if (!isCardPlayer) {

                                    break;
                                }
                            case IPC:
                            case RING:
                            case DV:
                            case GARAGE_DOOR_OPENER_WITH_CAMERA:
                            case FISH_EYE_IPC:
                                devices.add(device);
                                break;
                            default:
                                break;
                        }
                        return null;
                    }
                }).subscribe();
        return devices;
    }

    /**
     * Live IPC lists restart only the device on the retried screen; every other type repeats the
     * full startVideo.
     */
    @Override
    public void onRetry(int screenIndex) {
        switch (videoDataType) {
            case ONLINE_IPC:
                Device currentDevice = (Device) sPlayer.get(screenIndex);
                sPlayer.startVideo(new UniqueId.DeviceId(currentDevice.getDeviceId()));
                break;
            default:
                startVideo();
                break;
        }
    }

    /**
     * Sends the quality for channel 1. On success it caches the value in the VIDEO_CONFIG
     * preferences under the SHA-256 of id; on failure the cached value is left as it was.
     */
    @Override
    public void setVideoQuality(final int quality) {
        super.setVideoQuality(quality);
        // 设置视频的质量
        SetVideoRequest request = new SetVideoRequest();
        // 初始化Request对象
        // 初始化通道类
        request.setCh_no(1);
        // 设置画面质量
        request.setVideo_quality(quality);
        // 调用
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().setVideo(device.getCmdDeviceInfo(),
                request)).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<SetVideoResponse>() {
            @Override
            public void call(SetVideoResponse setVideoResponse) {
                //本地save 保存画质缓存
                SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context
                        .MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(SHA256Util.getSHA256(id), quality);
                editor.apply();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Sends the flip type for channel 1; both success and failure are ignored here.
     */
    @Override
    public void setFlipType(FlipType flipType) {
        super.setFlipType(flipType);
        SetFlipRequest request = new SetFlipRequest();
        request.setCh_no(1);
        request.setFlip_type(flipType);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().setFlip(device.getCmdDeviceInfo(),
                request)).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Skips offline devices. Otherwise it asks for channel 1's flip type and reports it on the
     * main thread through onPlayOperateCallback when one is set.
     */
    @Override
    public void getFlipType() {
        super.getFlipType();
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            return;
        }
        final GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().getFlip(device.getCmdDeviceInfo(),
                request)).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<GetFlipResponse>() {
            @Override
            public void call(GetFlipResponse getFlipResponse) {
                if (onPlayOperateCallback != null) {
                    onPlayOperateCallback.onFlipType(getFlipResponse.getFlip_type());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.getLocalizedMessage();
            }
        });

    }

    /**
     * Screen timeouts cause no action here.
     */
    @Override
    public void onTimeout(int screenIndex) {
    }

    /**
     * The state is stored on the current device's current channel, whichever id reported it. A
     * running stream triggers a thumbnail only outside the card player.
     */
    @Override
    public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (mediaState == MediaState.RUNNING&&!isCardPlayer) {
            saveDevThumbnail(uniqueId);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onVideoStateChange(String.valueOf(uniqueId.getUniqueId()), mediaState);
        }
    }

    /**
     * Stores and forwards the audio state without the reporting id.
     */
    @Override
    public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(mediaState);
        }
    }

    /**
     * Reports the capture state together with the last path set by capture.
     */
    @Override
    public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onCaptureStateChange(mediaState, capturePath);
        }
    }

    /**
     * Stores the talk state on the current channel and forwards it.
     */
    @Override
    public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
        Log.e("VideoControlManager", "VideoControlManager onTalkStateChanged() mediaState = " + mediaState);
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(mediaState);
        }
    }

    /**
     * The end states START_FAIL, STOPPED and IDLE notify the listener with 0 and the file path,
     * start a gallery scan when the listener exists, and stop the timer. Other states are only
     * stored.
     */
    @Override
    public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (currentVideoDevice != null) {
            Log.e("VideoControlManager", "VideoControlManager onVideoRecordStateChanged() mediaState = " + mediaState);
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), mediaState);
        }
        switch (mediaState) {
            case START_FAIL:
            case STOPPED:
            case IDLE:
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(mediaState,0,recordFilePath);
                    if (recordFilePath != null) {
                        saveImgToGallery(recordFilePath);
                    }
                }
                stopTimer();
                break;
        }
    }


    /**
     * Traffic monitoring is delegated to the shared DevicePlayHelper, keyed by device id.
     */
    @Override
    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener onTrafficMonitorListener) {
        DevicePlayHelper.getInstance().registTrafficMonitor(deviceId,onTrafficMonitorListener);
    }


    @Override
    public void stopMonitorTraffic(String deviceId) {
        DevicePlayHelper.getInstance().unregistTrafficMonitor(deviceId);
    }

    /**
     * Cancels any earlier watcher work first. DVR and NVR devices get no watcher count. When
     * support is already known, polling starts at once; otherwise a base-info query decides, and
     * only a supported result starts polling.
     */
    @Override
    public void startMonitorWatcher(final String deviceId, final OnWatcherCountListener onWatcherCountListener) {
        //先重置上次的一些连接缓存
        if (null != GetConnecitonInfoSubscribe && !GetConnecitonInfoSubscribe.isUnsubscribed()) {
            GetConnecitonInfoSubscribe.unsubscribe();
            GetConnecitonInfoSubscribe = null;
        }

        final Device device = DeviceCache.getInstance().getDevice(deviceId);

        boolean isDvr = DeviceHelper.isDvrOrNvr(device);
        if (isDvr) return;

        final GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(1);

        if(isSupportWatcherCount){
            doWatcherCount(onWatcherCountListener, device);
            return;
        }

        GetConnecitonInfoSubscribe = RxBridge.toV1(Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetBaseInfoResponse>() {
                    @Override
                    public void call(GetBaseInfoResponse baseVersionResponse) {
                        // String.compareTo compares character by character against a fixed version
                        // string, not number by number.
                        if(baseVersionResponse.getApi_ver().compareTo("1.0.171101") >= 0){
                            isSupportWatcherCount = true;
                            doWatcherCount(onWatcherCountListener, device);
                        } else {
                            isSupportWatcherCount = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Polls the connection info immediately and then every 3000 ms until unsubscribed. flatMap
     * lets a new request start before an earlier one returns. Errors end the stream silently.
     */
    private void doWatcherCount(final OnWatcherCountListener onWatcherCountListener, final Device device) {
        GetConnecitonInfoSubscribe = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetConnecitonInfoResponse>>() {
                    @Override
                    public Observable<GetConnecitonInfoResponse> call(Long aLong) {
                        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getConnectionInfo(device.getCmdDeviceInfo()));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetConnecitonInfoResponse>() {
                    @Override
                    public void call(GetConnecitonInfoResponse response) {
                        //只计算watcher
                        int watcherCount = 0;
                        // Counts users whose status has the value-2 bit set. For example, statuses
                        // {1, 2, 3} give 0, 2 and 2 after masking, so the count is 2.
                        for (int i = 0; i < response.getUser_ids_count(); i++) {
                            int mUserStatus = response.getUser_avstatus()[i];
                            // bit 2 of the status marks a watching user
                            if ((mUserStatus & 2) >= 2) {
                                watcherCount += 1;
                            }
                        }
                        if (null != onWatcherCountListener) {
                            onWatcherCountListener.onWatcherCountChange(watcherCount, response.getUser_ids());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Unsubscribes but keeps the field. startMonitorWatcher checks isUnsubscribed, so a later call
     * still starts cleanly.
     */
    @Override
    public void cancelMonitorWatcher() {
        super.cancelMonitorWatcher();
        if (null != GetConnecitonInfoSubscribe) {
            GetConnecitonInfoSubscribe.unsubscribe();
        }
    }

    /**
     * Reloads the device list for a new type. Doorbell, garage and hub lists are all handled as
     * ONLINE_IPC, the IPC list merges filtered IPC and DV devices, and recorder lists merge NVR
     * and DVR without filtering.
     */
    @Override
    public void updateSource(VideoDataType type) {
        List<Device> deviceList=null;
        switch (type) {
            case DOORBELL:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                deviceList = filterDevice(deviceList);
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false);
                deviceList = filterDevice(deviceList);
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case ONLINE_IPC:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                deviceList = filterDevice(deviceList);
                List<Device> dvList = DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false);
                dvList=filterDevice(dvList);
                deviceList.addAll(dvList);
                videoDataType = type;
                break;
            case ONLINE_NVR:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.NVR, false);
                deviceList.addAll(DeviceCache.getInstance().getDeviceByProductType(ProductType.DVR, false));
                videoDataType = type;
                break;
            default:
                deviceList = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                deviceList = filterDevice(deviceList);
                videoDataType = type;
                break;
            case IPC_HUB:
                deviceList = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                videoDataType = VideoDataType.ONLINE_IPC;
                break;
        }
        // The model is built with the requested type, while videoDataType may have been mapped to
        // ONLINE_IPC above.
        videoPlayModel = new VideoPlayerModel(type);
        if (null != deviceList && deviceList.size() > 0) {
            DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());
            videoPlayModel.setDevices(deviceList);
            // Recorder lists are not given to the player. The model selects screen 0, and prepare
            // later sets the channel source.
            if (videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                sPlayer.setSource(deviceList);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
    }

    /**
     * Captures to the PSP snapshot path with "pspimage" and the suffix appended, with notification
     * on. The path is built from device before prepareData refreshes it.
     */
    @Override
    public void setPspImage(String suffix) {
        String captureName = FileUtils.getSavedPSPShotPath(
                FileUtils.getSnapshotDir(VelravikApplication.get().getUsername()), device);
        String pspPath = captureName + "pspimage" + suffix;
        if (!prepareData()) {
            return;
        }
        if (TextUtils.isEmpty(pspPath)) {
            return;
        }
        sPlayer.capture(uniqueId, pspPath, false, true);

    }

}
