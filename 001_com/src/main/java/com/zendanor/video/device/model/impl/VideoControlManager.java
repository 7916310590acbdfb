/*
 * Bridges the app's device cache and an SPlayer view: it picks and orders the devices to show,
 * builds the UniqueId that addresses the current stream, and passes start, stop, audio, talk,
 * record, capture and layout requests to the player. Most actions first call prepareData, which
 * re-reads the player's selected slot into device and currentVideoDevice, so per-device state
 * follows the selected slot. Player callbacks come back through the listener methods, which copy
 * each MediaState into currentVideoDevice and relay it to onMediaStateListener. A Handler orders
 * delayed thumbnail captures against cancel messages sent on stop, and RxJava chains run device
 * commands on the io scheduler and deliver results on the main thread.
 */
package com.zendanor.video.device.model.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.libcore.utils.SpUtil;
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
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnWatcherCountListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.util.FileUtil;
import com.zendanor.video.util.ToastUtil;
import com.fenvaren.ddp.AudioRouteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoControlManager extends ControlManager implements OnMediaStateChangedListener, OnSingleClickListener, OnDoubleClickListener, OnConnectListener {
    private static final String TAG = "VideoControlManager";
    /**
     * Set to a marker by clickRecord when a user-started recording begins and cleared when it is
     * stopped; onVideoStateChanged reads it to stop the recording and show a toast once video
     * leaves RUNNING.
     */
    String clickRecordState = null;
    /**
     * Path of the last recording target, written by startRecord and clickDownSD and reported by
     * onVideoRecordStateChanged when recording ends, which also hands it to the media scanner.
     */
    private String recordFilePath;
    /**
     * Created in both constructors; registers a headset broadcast receiver when audio or local
     * playback starts and unregisters it on stop or when audio goes IDLE.
     */
    private AudioRouteManager mAudioRouteManager;
    /**
     * Prefix of the four preference keys that hold the saved device id for each extra screen slot;
     * setPlayDeviceToUp appends "_1" to "_4" plus the second user id.
     */
    public static final String FOUR_VIDEO_DEVICE_ID= "Four_video_device_id";
    /**
     * Id prefix for the four copies built in initPlay, which become "4444-0" to "4444-3".
     */
    public static final String STRING1 = "4444-";
    /**
     * Alias prefix for the same four copies, with the index 0 to 3 appended.
     */
    public static final String STRING = "这是虚构的device";

    /**
     * Last path given to the three-argument capture; onCaptureStateChanged reports this value, so
     * captures made through other overloads report whatever was stored before.
     */
    private String capturePath;

    /**
     * Reorders the list in place and returns it: the device matching getDeviceId_2 goes to index
     * 0, then the devices saved for slots 1 to 4 follow in slot order, and the rest keep their
     * relative order. Example: [A,B,C,D,E] with current C, slot 1 = E, slot 2 = A gives
     * [C,A,B,D,E], then [C,E,A,B,D], then A is removed and put back at index 2, giving
     * [C,E,A,B,D].
     */
    public List<Device> setPlayDeviceToUp(List<Device> devices) {
        Device devicepan1 = null;
        Device devicepan2 = null;
        Device devicepan3 = null;
        Device devicepan4 = null;
        Device devicepanpan = null;
        // If several entries share the current id, the last one in the list wins.
        for (Device device : devices) {
            if (TextUtils.equals(device.getDeviceId(), VelravikApplication.get().getDeviceId_2())) {
                devicepanpan = device;
            }
        }
            // Each slot keeps the last device whose id equals its saved value; the current device
            // is excluded, so it cannot also fill a slot.
            for (Device device : devices) {
                if(SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), FOUR_VIDEO_DEVICE_ID+"_1" + VelravikApplication.get().getUserId_2(), ""  )
                        .equals(device
                        .getDeviceId()) && (devicepanpan == null || !device.getDeviceId().equals(devicepanpan.getDeviceId()))){
                        devicepan1 = device;
                    }
                if(SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), FOUR_VIDEO_DEVICE_ID+"_2" + VelravikApplication.get().getUserId_2(), ""  )
                        .equals(device
                                .getDeviceId()) && (devicepanpan == null || !device.getDeviceId().equals(devicepanpan.getDeviceId()))){
                    devicepan2 = device;
                }
                if(SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), FOUR_VIDEO_DEVICE_ID+"_3" + VelravikApplication.get().getUserId_2(), ""  )
                        .equals(device
                                .getDeviceId()) && (devicepanpan == null || !device.getDeviceId().equals(devicepanpan.getDeviceId()))){
                    devicepan3 = device;
                }
                if(SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), FOUR_VIDEO_DEVICE_ID+"_4" + VelravikApplication.get().getUserId_2(), ""  )
                        .equals(device
                                .getDeviceId()) && (devicepanpan == null || !device.getDeviceId().equals(devicepanpan.getDeviceId()))){
                    devicepan4 = device;
                }
            }
                // Next insertion index; it only grows when a device is placed, so a missing
                // current device or empty slot does not leave a gap.
                int holesNumber = 0;
            if (devicepanpan != null) {
                //当前设备他是第一位  那么就把他提到最上面
                Log.i(TAG, "当前设备  " + devicepanpan.getDeviceId());
                // Removing before the indexed add keeps the device from appearing twice; remove
                // relies on Device equality as implemented by that class.
                devices.remove(devicepanpan); // 删掉
                devices.add(0, devicepanpan); //插入到开头
                holesNumber ++;
            }
                if (devicepan1 != null) {
                    Log.i(TAG, "第二屏  " + devicepan1.getDeviceId());
                    devices.remove(devicepan1); // 删掉
                    devices.add(holesNumber, devicepan1);
                    holesNumber++;
                }
                    if (devicepan2 != null) {
                        Log.i(TAG, "第三屏  " + devicepan2.getDeviceId());
                        devices.remove(devicepan2); // 删掉
                        devices.add(holesNumber, devicepan2);
                        holesNumber++;
                    }
                        if (devicepan3 != null) {
                            Log.i(TAG, "第四屏  " + devicepan3.getDeviceId());
                            devices.remove(devicepan3); // 删掉
                            devices.add(holesNumber, devicepan3);
                            holesNumber++;
                        }
                            if (devicepan4 != null) {
                                Log.i(TAG, "第四屏  " + devicepan4.getDeviceId());
                                devices.remove(devicepan4); // 删掉
                                devices.add(holesNumber, devicepan4);
                            }
        return devices;
    }

    /**
     * Builds the device list for the requested type, sorts and reorders it, and hands it to the
     * model and, except for NVR, to the player. DOORBELL, GARAGE and IPC_HUB are stored as
     * ONLINE_IPC, while VideoPlayerModel is built with the type as requested.
     */
    public VideoControlManager(VideoDataType videoDataType, SPlayer player, boolean isCardPlayer) {
        super();
        List<Device> devices = null;
        this.sPlayer = player;
        this.isCardPlayer = isCardPlayer;
        switch (videoDataType) {
            case ONLINE_IPC:
                // ONLINE_IPC merges filtered IPC devices with filtered DV devices; filterDevice
                // returns a fresh ArrayList, so addAll does not touch the cache's own list.
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false)));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;

            case IPC_HUB:
                // IPC_HUB results skip filterDevice, so the hub list is used exactly as the cache
                // returns it.
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            // Any other type, including ONLINE_NVR, shows filtered IPC devices and keeps its own
            // type, which changes how the selection below is made.
            default:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                this.videoDataType = videoDataType;

        }
        videoPlayModel = new VideoPlayerModel(videoDataType);

        // With no devices the model gets no list and the player no source; listeners and audio
        // routing are still set up.
        if (devices != null && devices.size() > 0) {
            // Sorting runs before setPlayDeviceToUp so the saved screen order overrides the
            // comparator order only for the devices it moves.
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            devices = setPlayDeviceToUp(devices);
            Log.save(TAG, "<init>, " + "devices[0]=" + FuzzyStr.hideMiddle(devices.get(0).getDeviceId()));
            videoPlayModel.setDevices(devices);
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                // For NVR the player source is left for prepare, which sets a channel or
                // multi-channel source, so selection starts at screen 0.
                videoPlayModel.setCurSelectScreen(0);
            } else {
                player.setSource(devices);
                videoPlayModel.setCurSelectScreen(player.getCurrentSelectedIndex());
            }
        }

        setListener();
        mAudioRouteManager = new AudioRouteManager(VelravikApplication.get());
        // Legacy VoIP audio is used unless the extra audio-route setting is on; with no stored
        // value the default false keeps the legacy channel.
        mAudioRouteManager.isUseLegacyVoipChannel = !SpUtil.get("SP_EXTRA_SETTING_AUDIO_ROUTE", false);
    }
    /**
     * Same as the first constructor, except that the passed list is used only for
     * ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN; every other case replaces it with a cache query. That
     * case also leaves videoDataType as whatever the base class holds.
     */
    public VideoControlManager(VideoDataType videoDataType, SPlayer player, boolean isCardPlayer, List<Device> devices) {
        super();
        this.sPlayer = player;
        this.isCardPlayer = isCardPlayer;
        switch (videoDataType) {
            case ONLINE_IPC:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false)));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN:
                break;

            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            default:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                this.videoDataType = videoDataType;
        }
        videoPlayModel = new VideoPlayerModel(videoDataType);

        if (devices != null && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());

            devices =  setPlayDeviceToUp(devices);
            Log.save(TAG, "<init> with list, " + "devices[0]=" + FuzzyStr.hideMiddle(devices.get(0).getDeviceId()));
            videoPlayModel.setDevices(devices);
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                player.setSource(devices);
                videoPlayModel.setCurSelectScreen(player.getCurrentSelectedIndex());
            }
        }

        setListener();
        mAudioRouteManager = new AudioRouteManager(VelravikApplication.get());
        mAudioRouteManager.isUseLegacyVoipChannel = !SpUtil.get("SP_EXTRA_SETTING_AUDIO_ROUTE", false);
    }


    /**
     * Registers this object for media state, single click, double click and connect events, so all
     * player callbacks below reach this instance.
     */
    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
    }

    /**
     * Does nothing until a uniqueId exists. In suspend mode audio, talk and video are stopped
     * while skipping state updates and any recording is left alone; otherwise audio and talk are
     * stopped forcibly, recording is stopped, and video stopped with defaults.
     */
    @Override
    public void release() {
        if (uniqueId != null) {
            if (ProductFeature.get().isSuspend()) {
                stopAudio(true);
                stopTalk(true);
                stopVideo(true);
            } else {
                stopAudioForce(true);
                stopTalkForce(true);
                stopRecord();
                stopVideo();
            }
        }
    }


    @Override
    public void release(boolean isReleaseStateFirst) {
        release(isReleaseStateFirst, true);
    }

    @Override
    public void release(boolean isReleaseStateFirst, boolean isMainPlayer) {
        super.release(isReleaseStateFirst, isMainPlayer);
        if (uniqueId != null) {
            stopAudio();
            stopTalk();
            stopRecord();
            stopVideo(isReleaseStateFirst, true, isMainPlayer);
        }
    }

    /**
     * Syncs device and currentVideoDevice with the player and returns true only when both are set.
     * For ONLINE_IPC the selected slot is read from the player; an index beyond the model list
     * keeps the previous values. Other types make a placeholder Device if none exists and use the
     * first model entry.
     */
    private boolean prepareData() {
        LinkedList<VideoDevice> devices = videoPlayModel.getDevices();
        if (devices != null && devices.size() > 0) {
            switch (videoDataType) {
                case ONLINE_IPC:
                    Log.i(TAG, "prepareData   ONLINE_IPC   sPlayer.getCurrentSelectedIndex()" + sPlayer
                            .getCurrentSelectedIndex() + "devices.size() : " + devices.size());
                    if (sPlayer.getCurrentSelectedIndex() < devices.size()) {
                        int currentSelectedIndex = sPlayer.getCurrentSelectedIndex();
                        Log.i(TAG, "prepareData   ONLINE_IPC  currentSelectedIndex" + currentSelectedIndex);
                        device = (Device) sPlayer.get(currentSelectedIndex);
                        Log.i(TAG, "prepareData   ONLINE_IPC  device.getDeviceId()" + device.getDeviceId());
                        // The model's map is keyed by device id; a device missing from it leaves
                        // currentVideoDevice null and makes the method return false.
                        setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(device.getDeviceId())
                        );
                        Log.i(TAG, "prepareData   ONLINE_IPC  currentVideoDevice!=NULL" + (currentVideoDevice != null));
                    }
                    break;
                default:
                    if (device == null) {
                        device = new Device();
                    }
                    setCurrentVideoDevice(devices.get(0));
            }
        }
        return !(currentVideoDevice == null || device == null);
    }

    /**
     * Chooses the UniqueId and player source for the current type; nothing happens unless
     * prepareData succeeds.
     */
    @Override
    public void prepare() {
        if (prepareData()) {
            if (videoDataType != VideoDataType.RECORD) {
                sPlayer.setCardPlay(true);
            }
            switch (videoDataType) {
                case ONLINE_IPC:
                case DOORBELL:
                case GARAGE:
                    sPlayer.setCardPlay(true);
                    uniqueId = new UniqueId.DeviceId(id);
                    OnlineType onlineType = currentVideoDevice.getOnlineType();
                    if (onlineType == OnlineType.ONLINE) {
                    }
                    break;

                case ONLINE_NVR:
                    DeviceType type = device.getDeviceType();
                    switch (type) {
                        case NVR_SPLIT:
                        case DVR_SPLIT:
                            // Split recorders address the whole matrix of the multi-channel
                            // device; other NVRs address the channel array set up in setId or
                            // changeChannel.
                            uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            sPlayer.setSource(multiChannelDevice);
                            break;
                        default:
                            uniqueId = new UniqueId.ChannelNumber(channels);
                            sPlayer.setSource(channelDevice);
                    }
                    break;
                case CLOUD_SINGLE:
                case CLOUD:
                    // Cloud playback streams the configured cloud_id from the CalreRio device as
                    // file storage.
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
                default:
                    break;
            }
        }
    }

    @Override
    public void startVideo(boolean ifUseTwoWayAudio) {
        startVideo(ifUseTwoWayAudio, true);
    }

    /**
     * Starts playback for the current type. RECORD sets up audio routing first; NVR starts only
     * when online and caches the channel id; the other types start only when the stream is not
     * already live. initSelectIndex then aligns the player's selection with uniqueId, except when
     * the early return below is taken.
     */
    public void startVideo(boolean ifUseTwoWayAudio, boolean isStartPTZ) {
        boolean isPrepareData = prepareData();
        Log.i(TAG, "prepareData() : " + isPrepareData + "  videoDataType: " + videoDataType);
        if (isPrepareData) {
            switch (videoDataType) {
                case RECORD:
                    mAudioRouteManager.changeFollowPriority();
                    mAudioRouteManager.registerHeadsetBroadcastReceiver();
                    sPlayer.startVideo(uniqueId, ifUseTwoWayAudio);
                    break;
                case ONLINE_NVR:
                    OnlineType onlineType = currentVideoDevice.getOnlineType();
                    if (onlineType == OnlineType.ONLINE) {
                        sPlayer.startVideo(uniqueId, ifUseTwoWayAudio);
                        DeviceType type = device.getDeviceType();
                        UniqueId id;
                        switch (type) {
                            case NVR_SPLIT:
                            case DVR_SPLIT:
                                id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                                break;
                            default:
                                id = new UniqueId.ChannelNumber(channels);
                        }
                        // The cached id repeats the id prepare built, so the player can restore
                        // the same channel set later.
                        sPlayer.cacheIfChannels(id);
                    }
                    break;
                case ONLINE_IPC:
                case DOORBELL:
                case GARAGE:
                case CLOUD:
                case CLOUD_SINGLE:
                case DISK:
                default:
                    if (this.id == null) {
                        Log.save(TAG, "startVideo, " + "id == null, skip");
                        return;
                    }
                    // State is read for the model device's current channel, so channel changes
                    // must update currentVideoDevice first.
                    MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                    Log.save(TAG, "startVideo, " + "videoState " + videoState);
                    // Starts when the selected device differs from the model device or the stream
                    // is stopped, idle, timed out or failed; DIS_CONNECTED triggers a restart only
                    // for DISK. STARTING, STARTED or RUNNING on the same device is left alone.
                    if (!this.id.equals(currentVideoDevice.getDevice_id())
                            || (videoState == MediaState.STOPPING || videoState == MediaState.STOPPED || videoState == MediaState.IDLE || videoState == MediaState.TIME_OUT || videoState == MediaState.START_FAIL || ((videoState == MediaState.DIS_CONNECTED) && videoDataType.equals(VideoDataType.DISK)))) {
                        Log.save(TAG, "startVideo, " + "startVideo ");
                        sPlayer.startVideo(uniqueId, ifUseTwoWayAudio, isStartPTZ);
                        //建立连接
                    }
            }
            sPlayer.initSelectIndex(uniqueId);
        }
    }

    @Override
    public void startVideo() {
        startVideo(true);
    }

    @Override
    public void startVideo2(boolean isStartPTZ) {
        startVideo(true, isStartPTZ);
    }

    /**
     * Toggles listening: STARTED, RUNNING and STOP_FAIL stop audio, the idle, stopped and failed
     * states start it, and states such as STARTING are ignored so a second tap during a transition
     * does nothing.
     */
    @Override
    public void clickAudio() {
        MediaState mediaState = currentVideoDevice.getAudioState(currentVideoDevice.getChan_num());
        LogUtil.d(TAG, "clickAudio state: " + mediaState);
        switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
            case STARTED:
            case RUNNING:
            case STOP_FAIL:
                stopAudio();
                break;
            case IDLE:
            case PAUSE:
            case START_FAIL:
            case AUDIO_DIS_CONNECTED:
            case STOPPED:
            case OTHER_ERROR:
                startAudio();
                break;
            default:
                break;
        }
    }


    /**
     * Toggles two-way talk after syncing the device; TALK_ALREADY is treated like idle and starts
     * talk, and every start shows the talk tip toast.
     */
    @Override
    public void clickTalk() {
        LogUtil.s("clickTalk", "isTalking   clickTalk");
        if (prepareData()) {
            switch (currentVideoDevice.getTalkState(currentVideoDevice.getChan_num())) {
                case STOPPED:
                case IDLE:
                case START_FAIL:
                case TALK_DIS_CONNECTED:
                case TALK_ALREADY:
                    LogUtil.s("clickTalk", "isTalking   clickTalk IDLE");
                    startTalk();
                    ToastUtil.showToast(VelravikApplication.mContext, com.garviza.video.plugin.R.string.talk_tip);
                    break;
                case RUNNING:
                case STARTED:
                case STARTING:
                case STOP_FAIL:
                    LogUtil.s("clickTalk", "isTalking   clickTalk STOP_FAIL");
                    stopTalk();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Talk requests reach the player only when prepareData finds a current device, so uniqueId
     * refers to the synced selection.
     */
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
     * Forwards ifSkipState as the first flag and always true as the second; stopTalkForce below
     * passes false first and ifSkipState second.
     */
    public void stopTalk(boolean ifSkipState) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, ifSkipState, true);
        }
    }

    public void stopTalkForce(boolean ifSkipState) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, false, ifSkipState);
        }
    }

    /**
     * Toggles recording from the record state of the current channel: IDLE or STOPPED starts the
     * timer and recording, STARTED or RUNNING stops it, and other states only log.
     */
    @Override
    public void clickRecord() {
        if (prepareData()) {
            LogUtil.e(TAG, "click currentVideoDevice = " + currentVideoDevice.toString());
            LogUtil.e(TAG, "click mediaState = " + currentVideoDevice.getRecordState(currentVideoDevice.getChan_num
                    ()));
            switch (currentVideoDevice.getRecordState(currentVideoDevice.getChan_num())) {
                case IDLE:
                case STOPPED:
                    LogUtil.e(TAG, "click startRecord");
                    LogUtil.s(TAG, "click startRecord");
                    startTimer();
                    startRecord();
                    clickRecordState = "startRecord";
                    break;
                case STARTED:
                case RUNNING:
                    LogUtil.e(TAG, "click stopRecord");
                    LogUtil.s(TAG, "click stopRecord");
                    stopRecord();
                    clickRecordState = null;
                    break;
                default:
                    LogUtil.e(TAG, "click default");
                    LogUtil.s(TAG, "click default");
                    break;
            }
        }
    }

    /**
     * Builds an mp4 name from the channel number and places the video and a thumbnail under the
     * current gallery id, which stays null when no gallery is set. The thumbnail capture goes
     * through the three-argument capture, so capturePath and the capture callback refer to the
     * thumbnail.
     */
    private void startRecord() {
        String gallery_id = null;
        if (VelravikApplication.get().getDeviceGalleryId() != null && VelravikApplication.get().getDeviceGalleryId().getGallery_id() != null) {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        String record_file_name = FilePathUtil.generateRecordingFileName(device.getChannelNum(), "mp4");
        recordFilePath = FilePathUtil.getRecordingPath(VelravikApplication.get().getApplicationContext(), gallery_id, record_file_name);
        String thumbnailPath = FilePathUtil.getThumbnailPath(VelravikApplication.get().getApplicationContext(), gallery_id, record_file_name);
        sPlayer.videoRecord(uniqueId, recordFilePath);
        capture(thumbnailPath, false, false);
    }


    /**
     * Delegates to stopVideo(false), which ends up in the three-flag version with fast switch off
     * and isStop on.
     */
    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    @Override
    public void stopVideo(boolean ifStopRecord) {
        stopVideo(ifStopRecord, false, true);
    }

    /**
     * Cancels any pending thumbnail capture before unbinding, so a delayed capture cannot fire for
     * a stream that is no longer bound.
     */
    public void unbindData(){
        super.unbindData();
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        snapHandler.sendMessage(msg);
        if (uniqueId != null) {
            sPlayer.unbindData(uniqueId);
        }
    }


    @Override
    public void stopVideo(boolean ifStopRecord, boolean ifFastSwitch) {
        stopVideo(ifStopRecord, ifFastSwitch, true);
    }

    /**
     * First posts a cancel to snapHandler so a queued thumbnail capture is dropped, then stops
     * through the base class. NVR stops only when not offline; other types skip when no id is set,
     * and a split four-screen view stops the whole group instead of one stream.
     */
    @Override
    public void stopVideo(boolean ifStopRecord, boolean ifFastSwitch, boolean isStop) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        snapHandler.sendMessage(msg);
        super.stopVideo(ifStopRecord);
        if (currentVideoDevice == null) return;

        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (currentVideoDevice.getOnlineType() != OnlineType.OFFLINE) {
                sPlayer.stopVideo(uniqueId, ifStopRecord);
            }
        } else {
            if (videoDataType == VideoDataType.RECORD) {
                // Local playback registered the headset receiver in startVideo, so stopping it
                // unregisters here.
                mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            }
            if (id == null) {
                Log.save(TAG, "stopVideo, " + "id == null, skip");
                return;
            }
            MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
            boolean pupop = id.equals(currentVideoDevice.getDevice_id()) &&
                    (videoState != MediaState.RUNNING && videoState != MediaState.STARTED);
            if (sPlayer.getScreenType() == ScreenType.Four && !sPlayer.isIntegrate()) {
                sPlayer.stopGroup(ifStopRecord);
            } else {
                sPlayer.stopVideo(uniqueId, ifStopRecord, false, ifFastSwitch, isStop);
            }
        }
    }

    @Override
    public void stopVideoData() {
        super.stopVideoData();
        sPlayer.stopVideoPlaying(this.uniqueId);
    }

    /**
     * Audio routing is prepared and the headset receiver registered before the player starts
     * audio, so output follows the headset from the first sample.
     */
    @Override
    public void startAudio() {
        if (prepareData()) {
            mAudioRouteManager.changeFollowPriority();
            mAudioRouteManager.registerHeadsetBroadcastReceiver();
            sPlayer.startAudio(uniqueId);
        }
    }

    @Override
    public void stopAudio() {
        stopAudio(false);
    }


    /**
     * Passes ifSkipState first and always true second; stopAudioForce passes false first and
     * ifSkipState second. Both unregister the headset receiver only when prepareData succeeds.
     */
    public void stopAudio(boolean ifSkipState) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            sPlayer.stopAudio(uniqueId, ifSkipState, true);
        }
    }

    public void stopAudioForce(boolean ifSkipState) {
        if (prepareData()) {
            mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            sPlayer.stopAudio(uniqueId, false, ifSkipState);
        }
    }

    /**
     * Local recordings mute only their own stream; every other type mutes the player as a whole.
     */
    @Override
    public void setIsSilence(boolean isSilence) {
        if (videoDataType == VideoDataType.RECORD) {
            sPlayer.setSilence(uniqueId, isSilence);
        } else {
            sPlayer.setSilence(isSilence);
        }
    }

    /**
     * The same callback also receives the player's audio data.
     */
    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        super.setRecordCallback(recordCallback);
        sPlayer.setAudioDataCallback(recordCallback);
    }

    /**
     * Stops the timer before the player's record stop; it runs even when no recording is active,
     * and onVideoRecordStateChanged stops the timer again on terminal states.
     */
    @Override
    public void stopRecord() {
        stopTimer();
        sPlayer.stopVideoRecord(uniqueId);
    }

    /**
     * Split recorders get a 1x1 matrix built from the first channel only, e.g. {3,4} becomes
     * [[3]]; other types keep the whole array. The array must hold at least one element for split
     * types.
     */
    @Override
    public void changeChannel(int[] channels) {
        super.changeChannel(channels);
        DeviceType type = device.getDeviceType();
        switch (type) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0][0] = channels[0];
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                uniqueId = new UniqueId.ChannelNumber(channels);
        }
        sPlayer.changeChannel(uniqueId);
    }

    /**
     * Same addressing as changeChannel for a single channel, but only uniqueId changes; the player
     * is not told to switch.
     */
    @Override
    public void setChannel(int channel) {
        DeviceType type = device.getDeviceType();
        switch (type) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0][0] = channel;
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                int[] array = new int[1];
                array[0] = channel;
                uniqueId = new UniqueId.ChannelNumber(array);
        }
    }

    @Override
    public void pause() {
        super.pause();
        sPlayer.pause(this.uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(this.uniqueId);
    }

    /**
     * Saves a png snapshot for the current channel under the gallery id; with no gallery object
     * nothing is captured and no callback follows.
     */
    @Override
    public void capture() {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            String gallery_id = deviceGalleryId.getGallery_id();
            capture(FilePathUtil.getSnapshotPath(VelravikApplication.get().getApplicationContext(), gallery_id, device.getChannelNum(), "png"), false, true);
        }
    }

    /**
     * Captures straight to the given path without syncing the device or updating capturePath; an
     * empty path is ignored.
     */
    @Override
    public void capture(String capturePath) {
        if (!TextUtils.isEmpty(capturePath)) {
            LogUtil.d(TAG, "capture, path: " + capturePath);
            sPlayer.capture(this.uniqueId, capturePath, false, true);
        }
    }

    /**
     * Records the path before the checks, so onCaptureStateChanged reports it even when
     * prepareData fails and no capture is made; ifOrigin and ifFullScreen go unchanged to the
     * player.
     */
    void capture(String capturePath, boolean ifOrigin, boolean ifFullScreen) {
        this.capturePath = capturePath;
        if (prepareData() && !TextUtils.isEmpty(capturePath)) {
            sPlayer.capture(this.uniqueId, capturePath, ifOrigin, ifFullScreen);
        }
    }

    @Override
    public int getCurrentPosition() {
        return sPlayer.getCurrentPosition(this.uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(this.uniqueId);
    }

    @Override
    public void seekTo(int mesc) {
        super.seekTo(mesc);
        sPlayer.seekTo(this.uniqueId, mesc);
    }

    /**
     * Swaps the selected slot's device with the given device: the old id comes from the slot now
     * selected, the fields switch to the new device, and a copy of it already on screen is
     * released first so exchange does not show it twice. With an empty slot the old id passed to
     * exchange is null.
     */
    @Override
    public void selectSubScreen(String deviceId) {
        UniqueId.DeviceId oldUniqueId = null;
        Device oldDevice = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());// now
        if (oldDevice != null) {
            oldUniqueId = new UniqueId.DeviceId(oldDevice.getDeviceId());
        }
        this.id = deviceId;
        this.device = DeviceCache.getInstance().getDevice(deviceId);// set
        this.uniqueId = new UniqueId.DeviceId(this.id);
        if (sPlayer.isInScreen(this.uniqueId, true)) {
            sPlayer.release(this.uniqueId, false);
        }
        sPlayer.exchange(oldUniqueId, this.uniqueId);
    }

    /**
     * Toggles between integrated and split layouts, then runs the double-click logic so streams
     * and uniqueId follow the new layout.
     */
    @Override
    public void switchScreenState() {
        if (sPlayer.isIntegrate()) {
            sPlayer.split();
        } else {
            sPlayer.integrate();
        }
        Log.i(TAG, "sPlayer.isIntegrate() :" + sPlayer.isIntegrate());
        onDoubleClick(null);
    }

    /**
     * Sizes the view, then binds the screen layout; the second bindScreen argument is false only
     * for CLOUD.
     */
    @Override
    public void initPlay(boolean isLandscape, float factor, ScreenType screenType) {
        setSize(isLandscape, factor);
        if (screenType == ScreenType.Four) {
            // 四分屏时用当前设备生成四个虚构设备作为数据源
            List<Device> sameDevices = new ArrayList<>();
            // Four copies of the device named by getDeviceId_2 get ids "4444-0" to "4444-3" and
            // matching aliases, so the same camera fills all four cells with distinct ids.
            for (int i = 0; i < 4; i++) {
                Device fackDev = new Device(DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2()));
                fackDev.setDeviceId(STRING1+i);
                fackDev.setAlias(STRING + (i));
                sameDevices.add(fackDev);
            }
            sPlayer.setSource(sameDevices);
        }
        sPlayer.bindScreen(screenType, videoDataType != VideoDataType.CLOUD);
    }

    @Override
    public void initPlay(boolean isLandscape, float factor, ScreenType screenType, List<Device> devices) {
        setSize(isLandscape, factor);
        sPlayer.bindScreen(screenType, videoDataType != VideoDataType.CLOUD, devices);
    }

    /**
     * Applies a fixed pixel width, then asks the player to redraw its window.
     */
    @Override
    public void resize(int width, float factor) {
        super.resize(width, factor);
        this.setSize(width, factor);
        sPlayer.updateWindow();
    }

    @Override
    public void resize(boolean isLandscape, float factor) {
        Log.i(TAG, "resize aspectRatio: " + factor + "  isLandscape: " + isLandscape);
        this.setSize(isLandscape, factor);
        sPlayer.updateWindow(isLandscape);
    }

    /**
     * Sets the aspect ratio and lays the view out to fill the screen: landscape fills the height,
     * portrait fills the width and derives the height. Example on 1080x2340 with factor 16/9:
     * portrait gives 1080x607 with proportion (1, about 0.26); landscape gives 1920x1080 with
     * width proportion about 0.82.
     */
    private void setSize(boolean isLandscape, float factor) {
        this.sPlayer.setAspectRatio(factor);
        int screenWidth = Utils.screenWidth(VelravikApplication.get());
        int screenHeight = Utils.screenHeight(VelravikApplication.get());
        Log.i(TAG, " setSize screenWidth: " + screenWidth + "  screenHeight: " + screenHeight + "  isLandscape: " + isLandscape);
        // Some devices report portrait sizes during a rotation, so in landscape the two values are
        // swapped to keep width as the longer side.
        if (isLandscape && screenWidth < screenHeight) {
            Log.save(TAG, "setSize corrected (land) screenWidth: " + screenHeight + "  screenHeight: " + screenWidth + "  isLandscape: " + isLandscape);
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        ViewGroup.LayoutParams layoutParams = this.sPlayer.getLayoutParams();
        if (isLandscape) {
            // Integer division: 2340/1080 is 2, so only a height larger than the width gives a
            // ratio below 1 and the square proportion.
            if (screenWidth / screenHeight < 1) {
                this.sPlayer.setProportion(1f, 1f);
                layoutParams.width = screenWidth;
            } else {
                this.sPlayer.setProportion(factor * screenHeight / screenWidth, 1);
                layoutParams.width = (int) (factor * screenHeight);
            }
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / factor);
            this.sPlayer.setProportion(1, (screenWidth / factor) / screenHeight);
        }
        Log.i(TAG, "setSize layoutParams  width: " + layoutParams.width + "  height: " + layoutParams.height + "  isLandscape: " + isLandscape);
        this.sPlayer.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the view to a given width; proportions are relative to the full screen. Example: width
     * 540 on 1080x2340 with factor 16/9 gives proportion 0.5 by about 0.13 and a height of 303.
     */
    private void setSize(int width, float factor) {
        this.sPlayer.setProportion((float) width / Utils.screenWidth(VelravikApplication.get()),
                ((float) width / factor) / Utils.screenHeight(VelravikApplication.get()));
        this.sPlayer.setAspectRatio(factor);
        ViewGroup.LayoutParams layoutParams = this.sPlayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) ((float) width / factor);
        LogUtil.s("Mobile_play", "width: " + width + "height: " + layoutParams.height + "factor: " + factor);
        this.sPlayer.setLayoutParams(layoutParams);
        LogUtil.s("RemoteControlService", "loading-dingwei  GaltaNoFragment  sPlayer.setLayoutParams ");
    }

    /**
     * Replaces the model with one holding just the cached device. For NVR it also builds the
     * channels array {1,2,3,4} and a ChannelDevice that prepare uses as the player source.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel = new VideoPlayerModel(videoDataType);
        videoPlayModel.setDevices(devices);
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
     * Points device, uniqueId and currentVideoDevice at the given device; currentVideoDevice
     * becomes null when the model does not hold that id.
     */
    @Override
    public void updateData(String id) {
        super.updateData(id);
        this.device = DeviceCache.getInstance().getDevice(id);
        uniqueId = new UniqueId.DeviceId(id);
        setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(id));
    }

    /**
     * A null argument is ignored. The first play info supplies cloud_id, so the info list must be
     * non-empty, and the model is reset to the cloud device alone.
     */
    @Override
    public void setCalreRioData(CalreRioDevice calreRioDevice) {
        if (calreRioDevice == null) return;
        this.calreRioDevice = calreRioDevice;
        cloud_id = calreRioDevice.getCalreRioPlayInfos().get(0).getId();
        Device device = calreRioDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel.setDevices(devices);
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * The first SD record supplies sd_id, so the record list must be non-empty; the model is reset
     * to the record's device alone.
     */
    @Override
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        super.setSDRecordData(sdRecordDevice);
        this.sdRecordDevice = sdRecordDevice;
        Device device = sdRecordDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel.setDevices(devices);
        sd_id = sdRecordDevice.getSdRecords().get(0).getId();
        currentVideoDevice = videoPlayModel.getDevices().get(0);
    }

    /**
     * Uses the first cached IPC as the model device, or an empty placeholder tagged IPC when none
     * is cached. The id joins the path with the current time in milliseconds, so reopening the
     * same file gives a new id each time.
     */
    @Override
    public void setLocalRecordData(String path) {
        super.setLocalRecordData(path);
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        if (devices != null && devices.size() != 0) {
            device = devices.get(0);
        } else {
            device = new Device();
            List<ProductType> productTypes = new ArrayList<>();
            productTypes.add(ProductType.IPC);
            device.setProductTypes(productTypes);
            devices = new ArrayList<>();
            devices.add(device);
        }
        videoPlayModel.setDevices(devices);
        id = path + System.currentTimeMillis();
        local_id = id;
        localRecord = new LocalRecord();
        localRecord.setContext(VelravikApplication.get());
        localRecord.setFilePath(path);
        localRecord.setId(local_id);
    }

    @Override
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        super.setMultiChanDevice(multiChannelDevice);
        this.multiChannelDevice = multiChannelDevice;
    }

    /**
     * Message 0 runs a delayed thumbnail capture unless captures are cancelled; message 1 sets the
     * cancel flag from arg1 (1 cancels, 0 allows). The no-argument Handler binds to the Looper of
     * the thread building this object.
     */
    private Handler snapHandler = new Handler() {

        boolean isCancel ;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!isCancel) {
                        String path = msg.getData().getString("thumbPath");
                        UniqueId id = (UniqueId) msg.getData().getSerializable("uniqueId");
                        sPlayer.capture(id, path, true, false);
                    }
                    break;
                case 1:
                    isCancel = msg.arg1 == 1;
                    break;
            }
        }
    };

    /**
     * Saves a thumbnail for the stream that has just started: a device id uses channel 0, channel
     * ids use the current device and selected channel, and any other id type is skipped. A black
     * placeholder is written first, then a capture over the same path is scheduled.
     */
    private void saveDevThumbnail(UniqueId id) {
        if (id == null) return;
        boolean isCaptureThumbnail = false;
        String devId = null;
        int chanNo = 0;
        if (id instanceof UniqueId.DeviceId) {
            isCaptureThumbnail = true;
            devId = (String) id.getUniqueId();
            chanNo = 0;
        } else if (id instanceof UniqueId.ChannelNumber || id instanceof UniqueId.MultiChannelNumber) {
            isCaptureThumbnail = true;
            devId = device.getDeviceId();
            chanNo = sPlayer.getSelectedScreenChannel();
        }
        if (!isCaptureThumbnail) return;
        long delay = 0;
        String infilFileName = null;
        // The 100x100 black bitmap is saved and recycled at once, so the thumbnail file exists
        // before the real frame arrives.
        Bitmap mBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
        mBitmap.eraseColor(Color.BLACK);
        FileUtil.saveDeviceThumb(UserCache.getCache().getUser().getAccountName(), devId, chanNo, mBitmap, false, false);
        mBitmap.recycle();
        infilFileName = FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(), devId, chanNo, false);
        // Fisheye devices wait 2000 ms before capture and use a "$1_1$" marker before the
        // extension unless a marker is already present, e.g. "cam.png" becomes "cam$1_1$.png".
        if (DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(devId)) && !TextUtils.isEmpty(infilFileName)) {
            delay = 2000;
            if (!infilFileName.contains("$1_1$") && !infilFileName.contains("$16_9$")) {
                infilFileName = infilFileName.substring(0, infilFileName.lastIndexOf(".")) + "$1_1$" + ".png";
            }
        }
        if (!TextUtils.isEmpty(infilFileName)) {
            Message msg = new Message();
            // The un-cancel message is queued before the capture, and messages run in order, so a
            // capture scheduled after an earlier stop is not dropped by the old cancel flag.
            msg.what = 1;
            msg.arg1 = 0;
            LogUtil.d(TAG, "start capture");
            snapHandler.sendMessage(msg);
            msg = new Message();
            Bundle b = new Bundle();
            b.putString("thumbPath", infilFileName);
            b.putSerializable("uniqueId", id);
            msg.setData(b);
            msg.what = 0;
            // Only the newest pending capture is kept; any earlier one still waiting is removed.
            snapHandler.removeMessages(0);
            snapHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 通知系统媒体库扫描录像文件
     */
    public static void saveImgToGallery(String path) {
        // Asks the media scanner to index the path as video/mp4, then broadcasts a scan intent for
        // the returned Uri from the SDK context.
        Uri uri = Uri.fromFile(new File(path));
        MediaScannerConnection.scanFile(VelravikApplication.mContext, new String[]{path},
                new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Velravik.get().getBuilder().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                });
    }

    @Override
    protected void startTimer() {
        super.startTimer();
    }

    /**
     * Notifies the click listener, then handles the layout change. In split layout recording, talk
     * and audio stop and the group holding uniqueId starts; in integrated layout the selected slot
     * becomes the current device and other devices in its group stop.
     */
    @Override
    public void onDoubleClick(View v) {
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onDoubleClick();
        }
        // The type is read before device is reassigned below, so both switches use the type of the
        // device current when the double-click began.
        DeviceType deviceType = device.getDeviceType();
        if (!sPlayer.isIntegrate()) {
            switch (deviceType) {
                case NVR_SPLIT:
                case DVR_SPLIT:
                    // Split recorders return to the full matrix, while the default case returns to
                    // the full channel array.
                    uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                    break;
                case NVR:
                case IPC_HUB:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case RING:
                case FISH_EYE_IPC:
                case IPC:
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
            device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
            this.updateData(device.getDeviceId());
            switch (deviceType) {
                case NVR_SPLIT:
                case DVR_SPLIT:
                    int[][] matrix = new int[1][1];
                    matrix[0][0] = sPlayer.getSelectedScreenChannel();
                    uniqueId = new UniqueId.MultiChannelNumber(matrix);
                    // Single-channel view keeps uniqueId and the model's channel number on the
                    // selected screen channel so state reads use the right channel.
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;
                case NVR:
                case FISH_EYE_IPC:
                case IPC_HUB:
                case IPC:
                case GARAGE_DOOR_OPENER_WITH_CAMERA:
                case RING:
                    // 只保留当前选中的设备播放，停掉同组其他设备
                    List<Object> group = sPlayer.getGroup(sPlayer.calculateGroupIndex(sPlayer.getCurrentSelectedIndex()));
                    Device target = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    for (Object object : group) {
                        Device d = (Device) object;
                        if (!d.getDeviceId().equals(target.getDeviceId())) {
                            sPlayer.stopVideo(new UniqueId.DeviceId(d.getDeviceId()), true);
                        }
                    }
                    break;
                default:
                    uniqueId = new UniqueId.ChannelNumber(new int[]{sPlayer.getSelectedScreenChannel()});
                    currentVideoDevice.setChan_num(sPlayer.getSelectedScreenChannel());
                    break;

            }
        }
    }

    /**
     * Reports the selected slot: a Device gives its id, any other item gives the id field, and an
     * empty slot gives null with index -1.
     */
    @Override
    public void onSingleClick(View v) {
        if (onPlayerClickListener != null) {
            Log.i(TAG, "sPlayer.getCurrentSelectedIndex()  :" + sPlayer.getCurrentSelectedIndex());
            if (sPlayer.get(sPlayer.getCurrentSelectedIndex()) != null) {
                if (sPlayer.get(sPlayer.getCurrentSelectedIndex()) instanceof Device) {
                    Device device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
                    onPlayerClickListener.onSingleClick(device.getDeviceId(), sPlayer.getCurrentSelectedIndex());

                } else {
                    onPlayerClickListener.onSingleClick(id, sPlayer.getCurrentSelectedIndex());
                }
            } else {
                onPlayerClickListener.onSingleClick(null, -1);
            }
        }
    }


    /**
     * Keeps only camera-like types and returns a new list; the Observable has no scheduler, so
     * subscribe runs the whole loop on the calling thread before the return. IPC_HUB falls through
     * to the add only for the card player. An empty input gives an empty list.
     */
    List<Device> filterDevice(List<Device> sourceDevices) {
        final List<Device> devices = new ArrayList<>();
        Observable.fromIterable(sourceDevices).flatMap(new Function<Device, Observable<?>>() {
            @Override
            public Observable<?> apply(Device device) {
                DeviceType deviceType = device.getDeviceType();
                switch (deviceType) {
                    case IPC_HUB:
                        // 仅卡片播放器保留 IPC_HUB
                        if (!isCardPlayer) {
                            break;
                        }
                    case FISH_EYE_IPC:
                    case RING:
                    case GARAGE_DOOR_OPENER_WITH_CAMERA:
                    case IPC:
                    case DV:
                        devices.add(device);
                        break;
                }
                return Observable.empty();
            }
        }).subscribe();
        return devices;
    }

    @Override
    public void onTimeout(int chn) {
    }

    /**
     * For ONLINE_IPC only the device in slot chn restarts; other types rerun the full startVideo
     * checks.
     */
    @Override
    public void onRetry(int chn) {
        switch (videoDataType) {
            case ONLINE_IPC:
                Device device = (Device) sPlayer.get(chn);
                sPlayer.startVideo(new UniqueId.DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
                break;
        }
    }

    /**
     * Sends the quality for channel 1 and, only on success, stores it in the VIDEO_CONFIG
     * preferences keyed by the SHA-256 hash of this manager's id value; failures end without a
     * callback.
     */
    @Override
    public void setVideoQuality(int video_quality) {
        super.setVideoQuality(video_quality);
        SetVideoRequest setVideoRequest = new SetVideoRequest();
        setVideoRequest.setCh_no(1);
        setVideoRequest.setVideo_quality(video_quality);
        Velravik.get().getDeviceSdk().command()
                .setVideo(device.getCmdDeviceInfo(), setVideoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetVideoResponse>() {
                    @Override
                    public void accept(SetVideoResponse setVideoResponse) {
                        SharedPreferences preferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(SHA256Util.getSHA256(VideoControlManager.this.id), video_quality);
                        editor.apply();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the flip type for channel 1; the response and any failure produce no callback.
     */
    @Override
    public void setFlipType(FlipType flipType) {
        super.setFlipType(flipType);
        SetFlipRequest setFlipRequest = new SetFlipRequest();
        setFlipRequest.setCh_no(1);
        setFlipRequest.setFlip_type(flipType);
        Velravik.get().getDeviceSdk().command()
                .setFlip(device.getCmdDeviceInfo(), setFlipRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseBaseCmdResponse) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Skips offline or missing devices; otherwise queries channel 1 and hands the flip type to
     * onPlayOperateCallback on the main thread.
     */
    @Override
    public void getFlipType() {
        super.getFlipType();
        if (device == null) return;
        if (device.getOnlineType() == OnlineType.OFFLINE) return;
        GetFlipRequest getFlipRequest = new GetFlipRequest();
        getFlipRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getFlip(device.getCmdDeviceInfo(), getFlipRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFlipResponse>() {
                    @Override
                    public void accept(GetFlipResponse getFlipResponse) {
                        if (onPlayOperateCallback != null) {
                            onPlayOperateCallback.onFlipType(getFlipResponse.getFlip_type());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.getLocalizedMessage();
                    }
                });
    }

    @Override
    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        DevicePlayHelper.getInstance().registTrafficMonitor(deviceId, listener);
    }

    @Override
    public void stopMonitorTraffic(String deviceId) {
        DevicePlayHelper.getInstance().unregistTrafficMonitor(deviceId);
    }

    /**
     * Holds the watcher-count chain, either the version query or the polling interval, so a new
     * start or a cancel can dispose it.
     */
    private Disposable subscribe;

    /**
     * Counts STARTED, RUNNING and STOP_FAIL as playing, the same states clickAudio treats as
     * stoppable.
     */
    @Override
    public boolean isAudioPlaying() {
        boolean isPlaying = false;
        switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
            case STARTED:
            case RUNNING:
            case STOP_FAIL:
                isPlaying = true;
                break;
            default:
                break;
        }
        return isPlaying;
    }

    /**
     * Once a device reports a new enough API, later calls skip the version query and start polling
     * at once, for any device.
     */
    private boolean isSupportWatcherCount;

    /**
     * Disposes any earlier watcher chain, skips DVR and NVR devices, then either polls at once or
     * first checks the device's API version.
     */
    @Override
    public void startMonitorWatcher(String deviceId, OnWatcherCountListener onWatcherCountListener) {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isDvrOrNvr(device)) return;
        final GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(1);
        // 根据设备 api 版本判断是否支持观看人数
        if (isSupportWatcherCount) {
            doWatcherCount(onWatcherCountListener, device);
        } else {
            subscribe = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetBaseInfoResponse>() {
                        @Override
                        public void accept(GetBaseInfoResponse getBaseInfoResponse) {
                            // The version strings are compared with String.compareTo, which orders
                            // them character by character rather than numerically.
                            if (getBaseInfoResponse.getApi_ver().compareTo("1.0.171101") >= 0) {
                                isSupportWatcherCount = true;
                                doWatcherCount(onWatcherCountListener, device);
                            } else {
                                isSupportWatcherCount = false;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Polls connection info at once and then every 3000 ms; each result counts the users whose
     * status has the 0x02 bit set, e.g. statuses {3,1,2} give 2. An error ends the interval chain,
     * and polling stops only when subscribe is disposed.
     */
    private void doWatcherCount(final OnWatcherCountListener onWatcherCountListener, final Device device) {
        subscribe = Observable.interval(0, 3000L, TimeUnit.MILLISECONDS).flatMap(new Function<Long, Observable<GetConnecitonInfoResponse>>() {
            @Override
            public Observable<GetConnecitonInfoResponse> apply(Long aLong) {
                return Velravik.get().getDeviceSdk().command().getConnectionInfo(device.getCmdDeviceInfo());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetConnecitonInfoResponse>() {
                    @Override
                    public void accept(GetConnecitonInfoResponse getConnecitonInfoResponse) {
                        int count = 0;
                        for (int i = 0; i < getConnecitonInfoResponse.getUser_ids_count(); i++) {
                            int avStatus = getConnecitonInfoResponse.getUser_avstatus()[i];
                            if ((avStatus & 0x02) >= 0x02) {
                                count++;
                            }
                        }
                        if (onWatcherCountListener != null) {
                            onWatcherCountListener.onWatcherCountChange(count, getConnecitonInfoResponse.getUser_ids());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Disposes the current chain but keeps the reference; startMonitorWatcher checks isDisposed
     * before disposing again.
     */
    @Override
    public void cancelMonitorWatcher() {
        super.cancelMonitorWatcher();
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    @Override
    public void showSPlayerLoading(boolean reconnection) {
        sPlayer.showLoading2(uniqueId, reconnection);
    }

    @Override
    public void showNetError() {
        sPlayer.handleOnTimeout(uniqueId);
    }

    /**
     * Rebuilds the model and player source like the constructors do. ONLINE_NVR also gets its own
     * case here, merging cached NVR and DVR devices without filtering, and listeners are not
     * registered again.
     */
    @Override
    public void updateSource(VideoDataType videoDataType) {
        List<Device> devices = null;
        switch (videoDataType) {
            case ONLINE_IPC:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false)));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false);
                devices = filterDevice(devices);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;

            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;

            case ONLINE_NVR:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.NVR, false);
                devices.addAll(DeviceCache.getInstance().getDeviceByProductType(ProductType.DVR, false));
                this.videoDataType = VideoDataType.ONLINE_NVR;
                break;

            default:
                devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                devices = filterDevice(devices);
                this.videoDataType = videoDataType;
        }
        videoPlayModel = new VideoPlayerModel(videoDataType);

        if (devices != null && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            devices = setPlayDeviceToUp(devices);
            Log.save(TAG, "updateSource, " + "devices[0]=" + FuzzyStr.hideMiddle(devices.get(0).getDeviceId()));
            videoPlayModel.setDevices(devices);
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                videoPlayModel.setCurSelectScreen(0);
            } else {
                sPlayer.setSource(devices);
                videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
    }


    /**
     * Captures a picture for the given download path. When no gallery path can be built, or when
     * prepareData fails, ScreenShotHelper is told of the failure with distinct codes instead of
     * capturing.
     */
    @Override
    public void setPspImage(String cloudDownloadFilePath) {
        LogUtil.s("Often watch position", "setPspImage");
        Context context = VelravikApplication.get().getApplicationContext();
        String pspImagePath = null;
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            String gallery_id = deviceGalleryId.getGallery_id();
            pspImagePath = FilePathUtil.getPspImagePath(context, gallery_id, cloudDownloadFilePath);
        }
        if (TextUtils.isEmpty(pspImagePath)) {
            //callback
            ScreenShotHelper.notifyScreenShotOverFail(1);
            return;
        }
        if (prepareData()) {
            LogUtil.s("Often watch position", "sPlayer.capture");
            sPlayer.capture(this.uniqueId, pspImagePath, false, true);
        } else {
            //callback
            ScreenShotHelper.notifyScreenShotOverFail(5);
        }
    }

    /**
     * Stores the state on the model device's current channel, whichever stream reported it. A
     * user-started recording is stopped with a toast once video leaves RUNNING, and a running
     * stream triggers a thumbnail save outside the card player.
     */
    @Override
    public void onVideoStateChanged(UniqueId id, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (mediaState != MediaState.RUNNING && clickRecordState != null) {
            clickRecordState = null;
            // The toast is posted to the main Looper, while stopRecord below runs on the
            // callback's own thread.
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(VelravikApplication.mContext, com.garviza.video.plugin.R.string.recorded_tip);
                }
            });
            stopRecord();
        }
        if (mediaState == MediaState.RUNNING && !isCardPlayer) {
            saveDevThumbnail(id);
        }
        if (onMediaStateListener != null) {
            // In four-screen view each running stream refreshes its preview: the old file is
            // deleted, then a new capture is written to the same path.
            if (id != null && sPlayer.getScreenType() == ScreenType.Four && mediaState == MediaState
                    .RUNNING) {
                String uniqueIdString = String.valueOf(id.getUniqueId());
                Context context = VelravikApplication.get().getApplicationContext();
                File file = FilePathUtil.getDevicePreview(context, uniqueIdString);
                if (file == null) {
                    Log.save(TAG, "captureLocalThumb, returned null");
                    // Returning here also skips the state notification to onMediaStateListener
                    // below.
                    return;
                }
                if (file.exists()) {
                    boolean deleteSuccess = file.delete();
                    Log.d(TAG, "captureLocalThumb, delete capture flag=" + deleteSuccess);
                }
                sPlayer.capture(id, file.getAbsolutePath(), false, true);
            }
            // A null id is reported as an empty string.
            onMediaStateListener.onVideoStateChange(id != null ? String.valueOf(id.getUniqueId()) : "",
                    mediaState);
        }
    }

    @Override
    public void onAudioStateChanged(UniqueId id, MediaState mediaState) {
        LogUtil.d(TAG, "onAudioStateChanged state: " + mediaState);
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        }
        // IDLE means audio is fully stopped, so the headset receiver registered in startAudio is
        // released here.
        if (mediaState == MediaState.IDLE) {
            if (mAudioRouteManager != null) {
                mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
            }
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onAudioStateChange(mediaState);
        }
    }

    /**
     * Writes the audio state into the model without notifying any listener.
     */
    @Override
    public void setAudioState(MediaState mediaState) {
        LogUtil.d(TAG, "setAudioState state: " + mediaState);
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        }
    }

    /**
     * Reports the state with the last path stored by the three-argument capture, not a path
     * derived from the reporting stream.
     */
    @Override
    public void onCaptureStateChanged(UniqueId id, MediaState mediaState) {
        if (onMediaStateListener != null) {
            onMediaStateListener.onCaptureStateChange(mediaState, capturePath);
        }
    }

    @Override
    public void onTalkStateChanged(UniqueId id, MediaState mediaState) {
        if (currentVideoDevice != null) {
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), mediaState);
        }
        if (onMediaStateListener != null) {
            onMediaStateListener.onTalkStateChange(mediaState);
        }
    }

    /**
     * Stores the record state on the current channel; on START_FAIL, STOPPED or IDLE the listener
     * gets the file path and the file is sent to the media scanner, and the timer always stops.
     */
    @Override
    public void onVideoRecordStateChanged(UniqueId id, MediaState mediaState) {
        if (currentVideoDevice != null) {
            LogUtil.e(TAG, "cb currentVideoDevice = " + currentVideoDevice.toString());
            LogUtil.e(TAG, "cb mediaState = " + mediaState);
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), mediaState);
        }
        switch (mediaState) {
            case START_FAIL:
            case STOPPED:
            case IDLE:
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(mediaState, 0, recordFilePath);
                    if (recordFilePath != null) {
                        // 将录像显示到图库
                        saveImgToGallery(recordFilePath);
                    }
                }
                stopTimer();
        }
    }

    @Override
    public void clearSPlayerUI() {
        sPlayer.clearUIOverlay();
    }

    /**
     * Builds an mp4 path tagged "_sd_" from the start time under the gallery id and stores it in
     * recordFilePath, so later record callbacks report this download file.
     */
    @Override
    public void clickDownSD(long startTime, long endTime) {
        String gallery_id = null;
        if (VelravikApplication.get().getDeviceGalleryId() != null && VelravikApplication.get().getDeviceGalleryId().getGallery_id() != null) {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        String record_file_name = FilePathUtil.getCloudAndPelmeTroFilePath("", startTime, 1, ".mp4", VelravikApplication.get().getContext(), gallery_id, "_sd_");
        recordFilePath = record_file_name;
        sPlayer.startDownSD(startTime, endTime, recordFilePath);
    }

}
