/*
 * Routes playback, audio, talk, capture and recording requests for a list of items to a
 * VideoController and an AudioController. The path is chosen by the runtime subclass of UniqueId
 * and by whether the player object is a VelravikPlayer or an Android MediaPlayer. DeviceId items
 * read their own Device from the DataSource at the given index, while channel, cloud and SD items
 * share the single mPlayDevice. Cloud video and audio frames arrive through receivers on the
 * CalreRioPlayback, are wrapped into AvData and pushed to raw-data callbacks looked up in
 * DevicePlayHelper. setSource must run first because it creates both controllers; the listener,
 * the cloud player and the play device must be set before the paths that use them.
 */
package com.velravik.player.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordCtrlRequest;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 视频播放的控制器
 */
public class ContentController implements DanaPlayerControl {
    private String TAG = "ContentController";
    /**
     * Null until setSource creates it, and recreated on every setSource call, so each method that
     * delegates to a controller needs setSource first.
     */
    private VideoController mVideoController;
    private AudioController mAudioController;
    private DataSource mDataSource;
    /**
     * Receives video and audio state changes; several paths, such as the already-playing branch of
     * startVideo, startCloudVideo and the MediaPlayer stop branches, call it without a null check,
     * so it must be set before those run.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;
    /**
     * Cloud playback engine used by cloud start, stop, pause, resume and audio; stopCloudVideo and
     * the cloud branch of resume call it without a null check.
     */
    private CalreRioPlayback mCloudPlayer;
    /**
     * The one device behind channel, SD and cloud items; DeviceId items ignore it and use the
     * Device stored in the data source instead.
     */
    private Device mPlayDevice;
    /**
     * Passed to startCloudPlayer on every cloud start; stays FILE_STORAGE unless
     * setCalreRioStorageType changes it.
     */
    private CalreRioStorageType mCalreRioStorageType = CalreRioStorageType.FILE_STORAGE;
    /**
     * Optional; notified only from onVideoPlaying, and skipped when null.
     */
    private OnPlayingNotifyCallback mOnPlayingCallback;


    public void setCloudPlay(CalreRioPlayback calreRioPlayback) {
        mCloudPlayer = calreRioPlayback;
    }

    public void setPlayDevice(Device device) {
        mPlayDevice = device;
    }

    public Device getPlayDevice() {
        return mPlayDevice;
    }

    public void setCalreRioStorageType(CalreRioStorageType storageType) {
        mCalreRioStorageType = storageType;
    }

    /**
     * Both controllers must already exist, which means setSource has run, or this throws
     * NullPointerException. The listener is also kept here for the paths that report state
     * themselves.
     */
    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
        mVideoController.setOnMediaStateChangedListener(onMediaStateChangedListener);
        mAudioController.setOnMediaStateChangedListener(onMediaStateChangedListener);
    }

    public void setOnPlayingCallback(OnPlayingNotifyCallback callback) {
        this.mOnPlayingCallback = callback;
    }

    /**
     * Creates new controllers each time, so a listener or fish-eye render given to the previous
     * controllers is not carried over and must be set again after this call.
     */
    public void setSource(DataSource dataSource, Context context) {
        mDataSource = dataSource;
        mVideoController = new VideoController(context);
        mAudioController = new AudioController(context);
    }

    public int findIndexById(UniqueId id) {
        return mDataSource.findIndexById(id);
    }

    /**
     * Attaches a listener that maps the player's callbacks onto the video controller's state
     * listener, tagging each with the uniqueId captured here. startVideo calls it before each
     * fresh start, so the callbacks carry the id of that start.
     */
    public void setDanaOnVideoPlayerStateChanged(final UniqueId uniqueId, final VelravikPlayer player) {
        player.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onVideoPlaying(int i) {
                LogUtil.d(TAG, "onVideoPlaying");
                // Reads the listener from mVideoController; after setOnMediaStateChangedListener
                // it is the same object as mOnMediaStateChangedListener.
                mVideoController.getOnMediaStateChangedListener().onVideoStateChanged(uniqueId, MediaState.RUNNING);
                if (mOnPlayingCallback != null) {
                    mOnPlayingCallback.onPlayingNotify(uniqueId);
                }
            }

            @Override
            public void onVideoSizeChange(int i, int i1, int i2) {

            }

            @Override
            public void onVideoTimout() {
                // The player is stopped before TIME_OUT is reported, so the listener sees a player
                // that has already stopped.
                player.stop(true);
                mVideoController.getOnMediaStateChangedListener().onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
            }
        });
    }

    /**
     * Starts with a default VideoController.Parameter; only the DeviceId path uses the parameter.
     */
    public void startVideo(UniqueId uniqueId, final int index, Object playerObj) {
        startVideo(uniqueId, index, playerObj, new VideoController.Parameter());
    }

    public void startVideo(final UniqueId uniqueId, final int index, Object playerObj, final VideoController.Parameter parmaeter) {
        LogUtil.d(TAG, "startVideo, uniqueId: " + uniqueId);
        if (playerObj instanceof VelravikPlayer) {
            final VelravikPlayer player = (VelravikPlayer) playerObj;
            // Observable.just evaluates player.isPlaying() here on the calling thread, and no
            // scheduler is set, so onNext runs synchronously before startVideo returns.
            Observable.just(player.isPlaying()).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.save(TAG, "startVideo, error=" + e.getMessage());
                }

                @Override
                public void onNext(Boolean isPlaying) {
                    LogUtil.d(TAG, "startVideo isPlaying: " + isPlaying);
                    // A player that is already playing is not restarted; the listener is simply
                    // told RUNNING again. Otherwise the state listener is attached before
                    // dispatching, so the start's own callbacks are caught.
                    if (!isPlaying) {

                        setDanaOnVideoPlayerStateChanged(uniqueId, player);
                        // Dispatches by id subtype; an id of any other subtype only gets the state
                        // listener attached and starts nothing.
                        if (uniqueId instanceof UniqueId.DeviceId) {
                            startIPCVideo(uniqueId, index, player, parmaeter);
                        } else if (uniqueId instanceof UniqueId.CloudId) {
                            startCloudVideo(uniqueId, index, player);
                        } else if (uniqueId instanceof UniqueId.SdId) {
                            startSdVideo(uniqueId, index, player);
                        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
                            startChannelVideo(uniqueId, index, player);
                        }

                    } else {
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                    }
                }
            });
        } else if (playerObj instanceof MediaPlayer) {
            final MediaPlayer mediaPlayer = (MediaPlayer) playerObj;
            startMediaPlayer(uniqueId, index, mediaPlayer);
        }
    }

    /**
     * The data source item at index must be a Device, or the cast throws ClassCastException. The
     * device id is set on the player and preStart runs before the controller starts the stream.
     */
    public void startIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, VideoController.Parameter parameter) {
        LogUtil.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);

        player.setDeviceId(device.getDeviceId());
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayer(uniqueId, device, player, parameter);

    }

    /**
     * Like startIPCVideo, but it does not call setDeviceId on the player, takes no Parameter and
     * delegates to the controller's NoCmd variant.
     */
    public void startIPCVideoNoCmd(UniqueId uniqueId, int index, VelravikPlayer player) {
        LogUtil.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);

        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayerNoCmd(uniqueId, device, player);

    }

    /**
     * The channels come from the id itself through setChannels and the device is mPlayDevice;
     * index is not used.
     */
    public void startChannelVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        LogUtil.d(TAG, "ChannelPlayer onStarting");
        setChannels(uniqueId, player);
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startDanaChannelPlayer(uniqueId, mPlayDevice, mDataSource.getDataType(), player);
    }

    /**
     * The item at index must be an SdRecord. Its channel number goes to the player before
     * preStart, and mPlayDevice supplies the device id.
     */
    public void startSdVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        SdRecord sdRecord = (SdRecord) mDataSource.get(index);

        player.setChannels(sdRecord.getChannelNum());
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startSdPlayer(uniqueId, mPlayDevice, player, sdRecord);
    }

    /**
     * Cloud playback always uses channel 0. The data source item at index must be a
     * CalreRioPlayInfo.
     */
    public void startCloudVideo(UniqueId uniqueId, int index, VelravikPlayer player) {

        player.preStart(true, mPlayDevice.getDeviceId());
        player.setChannels(0);
        CalreRioPlayInfo info = (CalreRioPlayInfo) mDataSource.get(index);
        // STARTED is reported before the stream is requested, and with no null check on the
        // listener.
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
        // The audio format defaults to 16000 Hz, 16-bit, mono, and all three values are replaced
        // when the device has AudioTrackExtendData. For example, 8000/16/1 gives playDevice(...,
        // 8000, 1, 16, ...), because playDevice takes rate, then channels, then bits.
        int sampleRate = 16000;
        int sampleBit = 16;
        int channelNum = 1;
        AudioTrackExtendData trackExtendData = mPlayDevice.getAudioTrackExtendData();
        if (trackExtendData != null) {
            sampleRate = trackExtendData.getSampleRate();
            sampleBit = trackExtendData.getSampleBit();
            channelNum = trackExtendData.getChannelNum();
        }
        // Registers this device with DevicePlayHelper under CLOUD_VIDEO on channel 0; the receiver
        // below looks up its raw video callback through that same category and id, and
        // stopCloudVideo removes it with stopPlayDevice.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),
                Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), new int[]{0},
                sampleRate, channelNum, sampleBit, DeviceHelper.isFishDevice(mPlayDevice),
                DeviceHelper.isDvrOrNvr(mPlayDevice), player);
        // Each raw frame from the cloud engine is wrapped into an AvData stamped with the current
        // cloud speed and frame gap, then handed to the CLOUD_VIDEO video callback that
        // DevicePlayHelper holds for this device; frames are dropped while no callback is
        // registered.
        mVideoController.startCloudPlayer(mPlayDevice, player, uniqueId, mCloudPlayer, mCalreRioStorageType, info, new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int chnnel_no, int dataCode, long timeStamp, long playedTime, boolean isKeyFrame, byte[] data) {
                AvData avData = new AvData();
                avData.setSpeedValue(SpeedCloudCache.getInstance().getSpeedValue());
                avData.setFrameGap(SpeedCloudCache.getInstance().getFrameGap());
                avData.setCh_no(chnnel_no);
                avData.setData(data);
                avData.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                // AvData stores the key-frame flag as an int: 1 for a key frame, 0 otherwise.
                avData.setKey_frame(isKeyFrame ? 1 : 0);
                avData.setSize(data.length);
                avData.setTime_stamp(timeStamp);
                avData.setData_code(DataCode.getDataCode(dataCode));
                OnVideoDataCallback callback = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                if (callback != null) {
                    // The channel number is passed as a string, so channel 0 becomes "0".
                    callback.onRecieve(chnnel_no + "", mPlayDevice.getDeviceId(), MsgType.video_stream, avData);
                }
            }

            // The end of the stream is not handled here.
            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
            }
        }, null);

    }

    /**
     * An IOException is logged and reported to the listener as START_FAIL.
     */
    public void startMediaPlayer(UniqueId uniqueId, final int index, final MediaPlayer player) {
        LogUtil.e("MediaPlayer", "onStarting");
        // The cast requires a LocalRecord at index; any other item throws ClassCastException
        // before the try block.
        LocalRecord localRecord = (LocalRecord) mDataSource.get(index);
        try {
            mVideoController.startMediaPlayer(uniqueId, localRecord, player);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("MediaPlayer", e.getMessage());
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.START_FAIL);
            }
        }
    }


    /**
     * Mirrors the dispatch in startVideo: DeviceId items use the Device at index, cloud and SD
     * items use mPlayDevice, and every other VelravikPlayer id, such as a channel id, goes to
     * stopDanaPlayer with mPlayDevice. remove reaches only the DeviceId and generic paths,
     * autoModel only cloud and SD, and cancel every path except cloud.
     */
    public void stopVideo(UniqueId uniqueId, int index, Object playerObj, boolean cancel, boolean remove, boolean autoModel) {
        LogUtil.d(TAG, "onStop");
        if (playerObj instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) playerObj;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCVideo(uniqueId, index, player, cancel, remove);
            } else {
                Device device = mPlayDevice;
                if (uniqueId instanceof UniqueId.CloudId) {
                    stopCloudVideo(uniqueId, player, device, autoModel);
                } else if (uniqueId instanceof UniqueId.SdId) {
                    stopSdVideo(uniqueId, index, player, cancel, autoModel);
                } else {
                    mVideoController.stopDanaPlayer(uniqueId, device, player, cancel, remove);
                }
            }
        } else if (playerObj instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObj;
            mVideoController.stopMediaPlayer(uniqueId, mediaPlayer);
            // The MediaPlayer is reported IDLE right after stopping, with no null check on the
            // listener.
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Differs from stopVideo in two ways: DeviceId items only have their render view unbound
     * through stopIPCPlaying instead of being stopped, and the cloud and SD stops always pass
     * autoModel as true.
     */
    public void stopPlaying(UniqueId uniqueId, int index, Object playerObj, boolean cancel, boolean remove) {
        if (playerObj instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) playerObj;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCPlaying(uniqueId, index, player);
            } else {
                Device device = mPlayDevice;
                if (uniqueId instanceof UniqueId.CloudId) {
                    stopCloudVideo(uniqueId, player, device, true);
                } else if (uniqueId instanceof UniqueId.SdId) {
                    stopSdVideo(uniqueId, index, player, cancel, true);
                } else {
                    mVideoController.stopDanaPlayer(uniqueId, device, player, cancel, remove);
                }
            }
        } else if (playerObj instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObj;
            mVideoController.stopMediaPlayer(uniqueId, mediaPlayer);
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Reads the item at index again; if the list has changed and it is no longer an SdRecord, the
     * device connection is closed instead of stopping one record.
     */
    public void stopSdVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean cancel, boolean autoModel) {
        Object object = mDataSource.get(index);
        if (object instanceof SdRecord) {
            SdRecord sdRecord = (SdRecord) object;
            mVideoController.stopSdPlayer(uniqueId, sdRecord, mPlayDevice, player, cancel, autoModel);
        } else {
            Log.save(TAG, "stopSdVideo, data source already changed, ignore and close conn instead");
            mVideoController.closeConnection(mPlayDevice);
        }
    }

    /**
     * Returns silently when device is null. Otherwise the order is: drop the DevicePlayHelper
     * CLOUD_VIDEO registration, stop the cloud engine, then let the controller stop the player.
     */
    public void stopCloudVideo(UniqueId uniqueId, VelravikPlayer player, Device device, boolean autoModel) {

        if (device == null) {
            return;
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, device.getDeviceId());
        mCloudPlayer.stop();
        mVideoController.stopCloudPlayer(uniqueId, device, player, autoModel);
    }

    /**
     * Checks the type of the item at index before casting, so a list that no longer holds a Device
     * there only logs.
     */
    public void stopIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean cancel, boolean remove) {
        if (mDataSource.get(index) instanceof Device) {
            Device device = (Device) mDataSource.get(index);
            mVideoController.stopDanaPlayer(uniqueId, device, player, cancel, remove);
        } else {
            LogUtil.s(TAG, "ContentController stopIPCVideo cast error");
        }
    }

    /**
     * Leaves the stream running and only unbinds the render view; the cast requires a Device at
     * index.
     */
    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer player) {
        Device device = (Device) mDataSource.get(index);

        mVideoController.unbindRenderView(uniqueId, device, player);

    }

    /**
     * playerObj is cast to VelravikPlayer without a check on every handled path. DeviceId and
     * channel ids go to startDanaAudio; cloud and SD report STARTED themselves and wire audio by
     * hand. Any other id is ignored.
     */
    public void startAudio(UniqueId uniqueId, int index, Object playerObj) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStart");
            mAudioController.startDanaAudio(uniqueId, (Device) mDataSource.get(index), (VelravikPlayer) playerObj);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) playerObj);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            startCloudAudio(mPlayDevice.getDeviceId(), (VelravikPlayer) playerObj);
        } else if (uniqueId instanceof UniqueId.SdId) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            // For SD, the audio track starts at the device's sample rate, the SDCARD_VIDEO raw
            // audio callback is registered with the SDK audio dispatcher and the player's audio
            // callback is bound; stopAudio undoes the registration with unregisterAll for the same
            // device id.
            AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(), 4, 2);
            SdkManager.get().cbDispatcher().audioDispatcher().
                            register(mPlayDevice.getDeviceId(), DevicePlayHelper.getInstance()
                    .getAudioRawDataCallback(Category.SDCARD_VIDEO, mPlayDevice
                            .getDeviceId()));

            mAudioController.setDanaAudioPlayerCallback(Category.SDCARD_VIDEO, mPlayDevice
                    .getDeviceId(), (VelravikPlayer) playerObj);


        }
    }

    /**
     * Starts the audio track, binds the player's CLOUD_VIDEO audio callback, then installs a
     * receiver on mCloudPlayer; stopAudio removes that receiver by setting it to null.
     */
    public void startCloudAudio(String deviceId, final VelravikPlayer player) {
        AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(), 4, 2);
        mAudioController.setDanaAudioPlayerCallback(Category.CLOUD_VIDEO, deviceId, player);

        // Each audio packet becomes an AvData with only data, size, type and the current cloud
        // speed set, and goes to the CLOUD_VIDEO raw audio callback when one exists; the timeStamp
        // argument is not used.
        CalreRioPlayback.LiveAudioReceiver audioReceiver = new CalreRioPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(long timeStamp, byte[] data) {
                LogUtil.d(TAG, "startCloudAudio, onReceiveAudio data size: " + data.length);
                AvData avData = new AvData();
                avData.setSpeedValue(SpeedCloudCache.getInstance().getSpeedValue());
                avData.setData(data);
                avData.setSize(data.length);
                avData.setData_type(com.velravik.sdk.device.constant.DataType.AUDIO_DATA);


                OnAudioDataCallback callback = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                if (callback != null) {
                    callback.onRecieve("aduio", mPlayDevice.getDeviceId(), MsgType.audio_stream, avData);
                }
            }
        };
        mCloudPlayer.setAudioReceiver(audioReceiver);
    }


    /**
     * Mirrors startAudio. The cloud release is skipped unless both mCloudPlayer and mPlayDevice
     * are set; SD unregisters every audio callback for the device before releasing the audio.
     */
    public void stopAudio(UniqueId uniqueId, int index, Object playerObj, boolean cancel, boolean autoModel) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStop");
            mAudioController.stopDanaAudio(uniqueId, (Device) mDataSource.get(index), (VelravikPlayer) playerObj, cancel, autoModel);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) playerObj, cancel, autoModel);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            if (mCloudPlayer != null && mPlayDevice != null) {
                mCloudPlayer.setAudioReceiver(null);
                mAudioController.releaseAudio(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, (VelravikPlayer) playerObj);
            }
        } else if (uniqueId instanceof UniqueId.SdId) {
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(mPlayDevice.getDeviceId());
            mAudioController.releaseAudio(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, (VelravikPlayer) playerObj);
        }
    }

    /**
     * Forwards the speed, pitch and preventClick values unchanged to the audio controller.
     */
    public void soundTouch(float speed, float pitch, boolean preventClick) {
        mAudioController.soundTounch(speed, pitch, preventClick);
    }

    /**
     * Only DeviceId and channel ids start talk; the Device comes from the data source for DeviceId
     * and from mPlayDevice for channel ids, and cloud, SD and other ids do nothing.
     */
    public void talk(UniqueId uniqueId, int index, Object playerObj) {
        LogUtil.s("clickTalk", "isTalking   clickTalk   talk talk");
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.talk(uniqueId, device, (VelravikPlayer) playerObj);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) playerObj);
        }
    }

    /**
     * Same dispatch as talk: only DeviceId and channel ids are handled, and every other id is
     * ignored.
     */
    public void stopTalk(UniqueId uniqueId, int index, boolean cancel, boolean autoModel) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopTalk(uniqueId, device, cancel, autoModel);
        } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopTalk(uniqueId, mPlayDevice, cancel, autoModel);
        }
    }

    /**
     * Passes every argument unchanged to the video controller.
     */
    public void capture(UniqueId uniqueId, boolean cancel, boolean changePath, String path,
                        VelravikPlayer player) {
        mVideoController.capture(uniqueId, cancel, changePath, path, player);
    }

    public void videoRecord(UniqueId uniqueId, String path, VelravikPlayer player) {
        mVideoController.startRecord(uniqueId, path, player);
    }

    public void stopVideoRecord(UniqueId uniqueId, VelravikPlayer player) {
        mVideoController.stopRecord(uniqueId, player);
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer player) {
        return mVideoController.getScreenShotBitmap(player);
    }


    /**
     * Stops the current stream, applies the channels from the new id, runs preStart on mPlayDevice
     * and asks the controller to switch; success is only logged. Only player.stop runs inside the
     * lock on this object.
     */
    public void changeChannel(UniqueId uniqueId, VelravikPlayer player) {
        synchronized (this) {
            player.stop(true);
        }
        setChannels(uniqueId, player);
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(), player, new MediaController.DefaultSubscriber() {
            @Override
            public void onNext(Object object) {
                LogUtil.d("changeChannel", "onSuccess");
            }
        });
    }

    /**
     * A MultiChannelNumber carries an int[][]. Only a 1x1 grid is flattened and passed on, so
     * {{3}} becomes {3}, while any larger grid, such as 2x2, sets channel 0. Every other id must
     * carry an int[]. cols is read from row 0, so a grid with no rows throws.
     */
    public void setChannels(UniqueId uniqueId, VelravikPlayer player) {
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {

            int[][] channels = (int[][]) uniqueId.getUniqueId();
            int rows = channels.length;
            int cols = channels[0].length;
            if (rows == 1 && cols == 1) {
                player.setChannels(flatArray(channels, rows, cols));
            } else {
                player.setChannels(0);
            }
        } else {
            player.setChannels((int[]) uniqueId.getUniqueId());
        }
    }


    /**
     * Flattens the array row by row: position x reads row x / dim2 and column x % dim2, so with
     * dim1 = 2 and dim2 = 3, x = 4 reads [1][1]. A dim2 of 0 gives an empty array without any
     * division; rows shorter than dim2 throw.
     */
    public static int[] flatArray(int[][] multiDimensionalArray, int dim1, int dim2) {
        int[] singleDimensionalArray = new int[dim1 * dim2];
        for (int x = 0; x < singleDimensionalArray.length; x++) {
            int i = x / dim2;
            int j = x % dim2;
            singleDimensionalArray[x] = multiDimensionalArray[i][j];
        }
        return singleDimensionalArray;
    }

    /**
     * DeviceId ids and any id outside the cloud and SD cases go to pauseDanaPlayer. Cloud pauses
     * both the cloud engine and DevicePlayHelper, but only when mCloudPlayer and mPlayDevice are
     * both set; SD sends a record-control command.
     */
    public void pause(UniqueId uniqueId, Object playerObject) {
        LogUtil.d(TAG, "onPause");
        if (playerObject instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) playerObject;
            if (uniqueId instanceof UniqueId.DeviceId) {
                mVideoController.pauseDanaPlayer(uniqueId, player);
            } else {
                Device device = mPlayDevice;
                if (uniqueId instanceof UniqueId.CloudId) {
                    if (mCloudPlayer != null && device != null) {
                        mCloudPlayer.pause();
                        DevicePlayHelper.getInstance().pause(mPlayDevice.getDeviceId());
                    } else {
                        Log.save(TAG, "pause failed, err=(mCloudPlayer == null || mPlayDevice == null)");
                    }
                } else if (uniqueId instanceof UniqueId.SdId) {
                    pauseSdVideo(uniqueId, player);
                } else {
                    mVideoController.pauseDanaPlayer(uniqueId, player);
                }
            }
        } else if (playerObject instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObject;
            mVideoController.pauseMediaPlayer(uniqueId, mediaPlayer);
        }
    }

    /**
     * DevicePlayHelper is paused locally before the command is sent, so local playback stops
     * whatever the device answers. The result is observed on the main thread: success posts a
     * message and reports PAUSE, failure only posts a different message. The player argument is
     * not used.
     */
    private void pauseSdVideo(final UniqueId uniqueId, VelravikPlayer player) {
        PlayRecordCtrlRequest request = new PlayRecordCtrlRequest();
        // resumeSdVideo sends the same channel value with action 2.
        request.setCh_no(1);
        request.setAction(1);
        DevicePlayHelper.getInstance().pause(mPlayDevice.getDeviceId());
        Velravik.get().getDeviceSdk().command().playRecordCtrl(mPlayDevice.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        LogUtil.d(TAG, "pauseSdVideo success");
                        ContentMessageHandler.getSingleHandler().sendEmptyMessage(72901);
                        if (mOnMediaStateChangedListener != null) {
                            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.PAUSE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "pauseSdVideo failed");
                        ContentMessageHandler.getSingleHandler().sendEmptyMessage(72902);
                    }
                });
    }

    /**
     * Same dispatch as pause, except the cloud branch calls mCloudPlayer and mPlayDevice directly,
     * so both must be set.
     */
    public void resume(UniqueId uniqueId, Object playerObject) {
        LogUtil.d(TAG, "onResume");
        if (playerObject instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) playerObject;
            if (uniqueId instanceof UniqueId.DeviceId) {
                mVideoController.resumeDanaPlayer(uniqueId, player);
            } else if (uniqueId instanceof UniqueId.CloudId) {
                mCloudPlayer.resume();
                DevicePlayHelper.getInstance().resume(mPlayDevice.getDeviceId());
            } else if (uniqueId instanceof UniqueId.SdId) {
                resumeSdVideo(uniqueId, player);
            } else {
                mVideoController.resumeDanaPlayer(uniqueId, player);
            }
        } else if (playerObject instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObject;
            mVideoController.resumeMediaPlayer(uniqueId, mediaPlayer);
        }
    }

    /**
     * Mirrors pauseSdVideo: DevicePlayHelper resumes first, then the command result is observed on
     * the main thread; success reports RUNNING, and each outcome posts its own message.
     */
    private void resumeSdVideo(final UniqueId uniqueId, VelravikPlayer player) {
        PlayRecordCtrlRequest request = new PlayRecordCtrlRequest();
        request.setCh_no(1);
        request.setAction(2);
        DevicePlayHelper.getInstance().resume(mPlayDevice.getDeviceId());
        Velravik.get().getDeviceSdk().command().playRecordCtrl(mPlayDevice.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        LogUtil.d(TAG, "resumeSdVideo success");
                        ContentMessageHandler.getSingleHandler().sendEmptyMessage(72903);
                        if (mOnMediaStateChangedListener != null) {
                            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "resumeSdVideo failed");
                        ContentMessageHandler.getSingleHandler().sendEmptyMessage(72904);
                    }
                });
    }

    /**
     * Seeking only works for a MediaPlayer; a VelravikPlayer is ignored.
     */
    public void seekTo(UniqueId uniqueId, int time, Object playerObject) {
        if (playerObject instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) playerObject;
        } else if (playerObject instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObject;
            mVideoController.mediaPlayerSeekTo(uniqueId, time, mediaPlayer);
        }
    }

    /**
     * Returns 0 for a VelravikPlayer or any other object; only a MediaPlayer gets a real value
     * from the controller.
     */
    public int getDuration(UniqueId uniqueId, Object playerObject) {
        if (playerObject instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) playerObject;
        } else if (playerObject instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObject;
            return mVideoController.mediaPlayerGetDuration(uniqueId, mediaPlayer);
        }
        return 0;
    }

    /**
     * Like getDuration: 0 unless the player is a MediaPlayer.
     */
    public int getCurrentPosition(UniqueId uniqueId, Object playerObject) {
        if (playerObject instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) playerObject;
        } else if (playerObject instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) playerObject;
            return mVideoController.mediaPlayerGetCurrentPosition(uniqueId, mediaPlayer);
        }
        return 0;
    }

    public void release() {

    }


    /**
     * Both of these delegate to the current AudioController, which setSource creates.
     */
    public void setSilence(boolean isSilence) {
        mAudioController.setSilence(isSilence);
    }

    public void setRecordCallback(RecordCallback callback) {
        mAudioController.setRecordCallback(callback);
    }

    public void stopDownSD() {
    }

    /**
     * Uses mPlayDevice, so setPlayDevice must run first; the times and file name pass through
     * unchanged.
     */
    public void startDownSD(long startTime, long endTime, String fileName) {
        mVideoController.sendStartDown(mPlayDevice, fileName, startTime, endTime);
    }

    /**
     * Called from onVideoPlaying with the id of the item that started playing.
     */
    public interface OnPlayingNotifyCallback {
        void onPlayingNotify(UniqueId uniqueId);
    }

    /**
     * Applies only to the current VideoController; a later setSource creates a new one without it.
     */
    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mVideoController.setFishEyeRender(fishEyeRender);
    }
}
