/*
 * Dispatches start, stop, pause, resume, audio, talk, capture and recording requests to a
 * VideoController and an AudioController, picking the target Device from the DataSource entry at
 * an index or from the shared mPlayDevice. setSource must run before any other call because it
 * creates both controllers, and setOnMediaStateChangedListener then pushes one listener into them
 * and into this object. For cloud playback, raw video frames and audio bytes from CalreRioPlayback
 * are wrapped in AvData and handed to the decoder callbacks that DevicePlayHelper holds under the
 * CLOUD_VIDEO category and the device id. VelravikPlayer starts first check isPlaying, so a player
 * that is already running only reports RUNNING and is not restarted.
 */
package com.velravik.player.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;

import com.garviza.foundation.logger.Log;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Routes start, stop, audio, talk and seek calls by UniqueId type (device, cloud, SD or channel)
 * and by player type (VelravikPlayer or MediaPlayer). Device ids use the data source entry at the
 * index, while cloud, SD and channel ids use mPlayDevice.
 */
public class ContentController implements DanaPlayerControl {

    private String TAG = "SPlayer";
    private DataSource mDataSource;
    private VideoController mVideoController;
    private AudioController mAudioController;
    /**
     * Set through setCloudPlay. It is stopped, paused and resumed here, receives the audio
     * receiver, and is handed to VideoController.startCloudPlayer, so it must be set before any
     * cloud id is started.
     */
    private CalreRioPlayback mCloudPlayer;
    /**
     * Set through setPlayDevice. The cloud, SD and channel paths read its device id with no null
     * check, so it must be set before those paths run; only stopCloudVideo and the cloud branch of
     * stopAudio skip their work when it is null.
     */
    private Device mPlayDevice;
    /**
     * Stays FILE_STORAGE until setCalreRioStorageType is called, and is read only when
     * startCloudVideo hands it to startCloudPlayer.
     */
    private CalreRioStorageType mCalreRioStorageType = CalreRioStorageType.FILE_STORAGE;
    /**
     * Several branches call this listener directly with no null check (cloud start, cloud and SD
     * audio start, MediaPlayer stop, and the already-playing case), so it must be set before those
     * calls.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;
    /**
     * Optional. It is null-checked before use and fires on every onVideoPlaying event.
     */
    private OnPlayingNotifyCallback mOnPlayingCallback;

    public void setCloudPlay(CalreRioPlayback cloudPlay) {
        mCloudPlayer = cloudPlay;
    }

    public void setPlayDevice(Device playDevice) {
        mPlayDevice = playDevice;
    }

    public Device getPlayDevice() {
        return mPlayDevice;
    }

    public void setCalreRioStorageType(CalreRioStorageType calreRioStorageType) {
        mCalreRioStorageType = calreRioStorageType;
    }

    /**
     * Needs setSource to have run first, because both controllers are dereferenced here and only
     * setSource creates them; called earlier, this throws NullPointerException.
     */
    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mOnMediaStateChangedListener = listener;
        mVideoController.setOnMediaStateChangedListener(listener);
        mAudioController.setOnMediaStateChangedListener(listener);
    }

    public void setOnPlayingCallback(OnPlayingNotifyCallback onPlayingCallback) {
        this.mOnPlayingCallback = onPlayingCallback;
    }

    /**
     * Each call builds new controllers, and a listener given to the earlier controllers is not
     * passed on here, so setOnMediaStateChangedListener has to follow a repeated setSource.
     */
    public void setSource(DataSource dataSource, Context context) {
        this.mDataSource = dataSource;
        mVideoController = new VideoController();
        mAudioController = new AudioController(context);
    }

    @Override
    public int findIndexById(UniqueId uniqueId) {
        return mDataSource.findIndexById(uniqueId);
    }

    /**
     * 设置视频播放状态回调
     *
     * @param uniqueId
     * @param player
     */
    public void setDanaOnVideoPlayerStateChanged(final UniqueId uniqueId,
                                                 final VelravikPlayer player) {
        // Installed by startVideo just before a player that is not yet playing is dispatched. It
        // feeds RUNNING and TIME_OUT events back through the controller's listener.
        player.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onVideoPlaying(int timeSpan) {
                if (mVideoController != null) {
                    // Records the wall-clock time of each playing event in the VideoController's
                    // endSleepTime field.
                    mVideoController.endSleepTime = System.currentTimeMillis();
                    if (mVideoController.getOnMediaStateChangedListener() != null) {
                        mVideoController.getOnMediaStateChangedListener().onVideoStateChanged(uniqueId, MediaState.RUNNING);
                    }
                }
                // Sits outside the controller null check, so the playing notification is still
                // sent when no controller exists.
                if (mOnPlayingCallback != null) {
                    mOnPlayingCallback.onPlayingNotify(uniqueId);
                }
            }

            @Override
            public void onVideoSizeChange(int width, int height, int displayRotation) {
            }

            @Override
            public void onVideoTimout() {
                // The player is stopped before TIME_OUT is reported, so a listener reacting to
                // TIME_OUT sees a player that has already stopped.
                player.stop(true);
                if (mVideoController.getOnMediaStateChangedListener() != null) {
                    mVideoController.getOnMediaStateChangedListener().
                            onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                }
            }
        });
    }

    @Override
    public void startVideo(UniqueId uniqueId, int index, Object player) {
        // A default Parameter is created for callers that give none. The MediaPlayer path ignores
        // it either way.
        startVideo(uniqueId, index, player, new VideoController.Parameter());
    }

    @Override
    public void startVideo(final UniqueId uniqueId, final int index, final Object player, final VideoController.Parameter parameter) {
        // Only VelravikPlayer and MediaPlayer are handled. Any other player object is ignored and
        // no state is reported.
        if (player instanceof VelravikPlayer) {
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            // Observable.just captures isPlaying() when this line runs, and subscribing without a
            // scheduler delivers onNext synchronously on the calling thread, so the start happens
            // before startVideo returns.
            Observable.just(velravikPlayer.isPlaying()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.e(TAG, "startVideo onError: " + e);
                }

                @Override
                public void onNext(Boolean isPlaying) {
                    // For a stopped player, the state listener is installed first and then the id
                    // type chooses the start path; an id of any other type gets only the listener.
                    if (!isPlaying) {
                        setDanaOnVideoPlayerStateChanged(uniqueId, velravikPlayer);
                        if (uniqueId instanceof UniqueId.DeviceId) {

                            startIPCVideo(uniqueId, index, velravikPlayer, parameter);
                        } else if (uniqueId instanceof UniqueId.CloudId) {
                            Log.d("hyh", "hyh startCloudVideo");
                            startCloudVideo(uniqueId, index, velravikPlayer);
                        } else if (uniqueId instanceof UniqueId.SdId) {
                            startSdVideo(uniqueId, index, velravikPlayer);
                        } else if (uniqueId instanceof UniqueId.ChannelNumber
                                || uniqueId instanceof UniqueId.MultiChannelNumber) {
                            startChannelVideo(uniqueId, index, velravikPlayer);
                        }
                    } else {
                        // An already playing player is not restarted. RUNNING goes straight to
                        // this object's listener rather than through the controller.
                        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                    }
                }
            });
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            startMediaPlayer(uniqueId, index, mediaPlayer);
        }
    }

    @Override
    public void startIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, VideoController.Parameter parameter) {
        Log.d(TAG, "onStart");
        // For a DeviceId, the DataSource entry at index must be a Device; any other entry type
        // throws ClassCastException here.
        Device device = (Device) mDataSource.get(index);
        player.setDeviceId(device.getDeviceId());
        // The device id is set on the player before preStart, and both come before the controller
        // starts the stream.
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayer(uniqueId, device, player, parameter);
    }

    /**
     * Same as startIPCVideo, but it skips setDeviceId, takes no Parameter and calls
     * startDanaIPCPlayerNoCmd. It is not part of the interface and is called directly.
     */
    public void startIPCVideoNoCmd(UniqueId uniqueId, int index, VelravikPlayer player) {
        Log.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);

        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayerNoCmd(uniqueId, device, player);
    }

    @Override
    public void startChannelVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        Log.d(TAG, "ChannelPlayer onStarting");
        // Channels are put on the player from the id before preStart, using the same mapping that
        // changeChannel uses.
        setChannels(uniqueId, player);
        player.preStart(true, mPlayDevice.getDeviceId());

        // The DataSource's data type is passed so the controller can start the matching channel
        // stream for the shared device.
        mVideoController.startDanaChannelPlayer(uniqueId, mPlayDevice, mDataSource.getDataType(), player);
    }

    @Override
    public void startSdVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        // The entry at index must be an SdRecord, and its channel number becomes the player's
        // channel.
        SdRecord sdRecord = ((SdRecord) mDataSource.get(index));
        player.setChannels(sdRecord.getChannelNum());
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startSdPlayer(uniqueId, mPlayDevice, player, sdRecord);
    }

    @Override
    public void startCloudVideo(final UniqueId uniqueId, final int index, final VelravikPlayer player) {
        player.preStart(true, mPlayDevice.getDeviceId());
        // Cloud playback always uses channel 0, which matches the new int[]{0} passed to
        // playDevice below.
        player.setChannels(0);
        CalreRioPlayInfo calreRioPlayInfo = ((CalreRioPlayInfo) mDataSource.get(index));
        // STARTED is reported before the decoder and cloud stream are set up, so it does not mean
        // frames have arrived.
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
        // When the device has no audio track extend data, the fallbacks 8000, 1 and 16 are used
        // for sample rate, channel count and sample bits.
        AudioTrackExtendData audioTrackExtendData = mPlayDevice.getAudioTrackExtendData();
        // playDevice is keyed by CLOUD_VIDEO and the device id, which is the same key the frame
        // receiver below uses in getVideoRawDataCallback.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.CLOUD_VIDEO,
                mPlayDevice.getDeviceId(), new int[]{0},
                audioTrackExtendData!=null?audioTrackExtendData.getSampleRate():8000,
                audioTrackExtendData!=null?audioTrackExtendData.getChannelNum():1,
                audioTrackExtendData!=null?audioTrackExtendData.getSampleBit():16,
                DeviceHelper.isFishDevice(mPlayDevice), DeviceHelper.isDvrOrNvr(mPlayDevice),
                player);

        // The frame receiver below adapts each cloud frame into the SDK's AvData. The final null
        // is passed as-is to startCloudPlayer.
        mVideoController.startCloudPlayer(
                uniqueId,
                mCloudPlayer,
                mCalreRioStorageType,
                calreRioPlayInfo,
                new CalreRioPlayback.RawLiveVideoReceiver() {
                    @Override
                    public void onReceive(int channelId, int dataCode, long timeStamp, boolean isKeyFrame, byte[] frameData) {

                        //分发云录数据给目前的解码器，返回数据封装成对应需要的SDK或业务数据结构
                        AvData avData = new AvData();
                        avData.setCh_no(channelId);
                        avData.setData(frameData);
                        avData.setData_type(DataType.VIDEO_DATA);
                        avData.setKey_frame(isKeyFrame ? 1 : 0);
                        avData.setSize(frameData.length);
                        // The long timestamp is narrowed to int and keeps only its low 32 bits;
                        // for example 4294967301 (2^32 + 5) becomes 5.
                        avData.setTime_stamp((int) timeStamp);
                        // The raw int code is converted to the SDK's DataCode form through
                        // DataCode.getDataCode.
                        avData.setData_code(DataCode.getDataCode(dataCode));

                        // The callback is looked up again for every frame. A frame that arrives
                        // while no callback exists for CLOUD_VIDEO and this device is dropped.
                        OnVideoDataCallback videoRawDataCallback = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                        if (null != videoRawDataCallback) {
                            videoRawDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.video_stream, avData);
                        }
                    }

                    @Override
                    public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
                    }
                },
                null);
    }

    @Override
    public void startMediaPlayer(UniqueId uniqueId, int index, MediaPlayer mediaPlayer) {
        Log.e("MediaPlayer", "onStarting");
        // For a MediaPlayer start, the entry at index must be a LocalRecord.
        LocalRecord localRecord = ((LocalRecord) mDataSource.get(index));
        // An IOException from preparing the local file is only logged. No error state is sent to
        // the listener.
        try {
            mVideoController.startMediaPlayer(uniqueId, localRecord, mediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MediaPlayer", e.getMessage());
        }
    }

    @Override
    public void stopVideo(UniqueId uniqueId, int index, Object o, boolean isAudioStop, boolean isTalkStop, boolean releaseLoading) {
        Log.d(TAG, "onStop");

        if (o instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) o;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCVideo(uniqueId, index, player, isAudioStop, isTalkStop);
            } else if (uniqueId instanceof UniqueId.CloudId) {
                // The field mPlayDevice is passed as the device argument. stopCloudVideo returns
                // early when it is null.
                stopCloudVideo(uniqueId, player, mPlayDevice, releaseLoading);
            } else if (uniqueId instanceof UniqueId.SdId) {
                stopSdVideo(uniqueId, index, player, isAudioStop, releaseLoading);
            } else {
                // ChannelNumber, MultiChannelNumber and any other id type fall through to
                // stopDanaPlayer with the shared device.
                mVideoController.stopDanaPlayer(uniqueId, mPlayDevice, player, isAudioStop, isTalkStop);
            }
        } else if (o instanceof MediaPlayer) {
            MediaPlayer player = (MediaPlayer) o;
            mVideoController.stopMediaPlayer(uniqueId, player);
            // For MediaPlayer, IDLE is reported here once the controller has stopped it.
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }


    }

    @Override
    public void stopPlaying(UniqueId uniqueId, int index, Object o, boolean isAudioStop, boolean isTalkStop) {

        if (o instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) o;
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCPlaying(uniqueId, index, player);
            } else if (uniqueId instanceof UniqueId.CloudId) {
                stopCloudVideo(uniqueId, player, mPlayDevice, true);
            } else if (uniqueId instanceof UniqueId.SdId) {
                stopSdVideo(uniqueId, index, player, isAudioStop, true);
            } else {
                mVideoController.stopDanaPlayer(uniqueId, mPlayDevice, player, isAudioStop, isTalkStop);
            }
        } else if (o instanceof MediaPlayer) {
            MediaPlayer player = (MediaPlayer) o;
            mVideoController.stopMediaPlayer(uniqueId, player);
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    @Override
    public void stopSdVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean isAudioStop, boolean releaseCloudSteam) {
        // The SdRecord at index tells the controller which recording to stop.
        SdRecord sdRecord = ((SdRecord) mDataSource.get(index));

        mVideoController.stopSdPlayer(uniqueId, sdRecord, mPlayDevice, player, isAudioStop, releaseCloudSteam);
    }

    @Override
    public void stopCloudVideo(final UniqueId uniqueId, final VelravikPlayer player, Device mPlayDevice, boolean releaseCloudSteam) {
        if (mPlayDevice == null) {
            return;
        }
        // Order of teardown: the CLOUD_VIDEO decoder for the device is stopped first, then the
        // cloud stream, then the controller state.
        DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
        mCloudPlayer.stop();

        mVideoController.stopCloudPlayer(uniqueId, mPlayDevice, player, releaseCloudSteam);
    }

    @Override
    public void stopIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean isAudioStop, boolean isTalkStop) {
        Device device = (Device) mDataSource.get(index);
        // Passes the audio and talk flags through, so the controller can also stop those while
        // stopping the device video.
        mVideoController.stopDanaPlayer(uniqueId, device, player, isAudioStop, isTalkStop);
    }

    @Override
    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer player) {
        Device device = (Device) mDataSource.get(index);
        // Only detaches rendering for this device. No stop or state event is issued here.
        mVideoController.unbindRenderView(uniqueId, device, player);

    }

    @Override
    public void startAudio(UniqueId uniqueId, int index, Object player, boolean isCallAnswer) {
        // Device and channel ids hand audio to the controller. Cloud and SD ids report STARTED
        // here and then wire up their audio paths directly.
        Log.d(TAG, "startAudio() called with: " + "uniqueId = [" + uniqueId + "], index = [" + index + "], Player = [" + player + "], isCallAnswer = [" + isCallAnswer + "]");
        if (uniqueId instanceof UniqueId.DeviceId) {
            Log.d(TAG, "onAudioStart");
            mAudioController.startDanaAudio(uniqueId, ((Device) mDataSource.get(index)), (VelravikPlayer) player, isCallAnswer);

        } else if ((uniqueId instanceof UniqueId.ChannelNumber
                || uniqueId instanceof UniqueId.MultiChannelNumber)) {
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) player, isCallAnswer);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            startCloudAudio(mPlayDevice.getDeviceId(), velravikPlayer);
        } else if (uniqueId instanceof UniqueId.SdId) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            // SD audio setup: start a mono 16-bit PCM track at the device's sample rate, register
            // the SDCARD_VIDEO audio callback with the SDK dispatcher under the device id, then
            // bind the player's audio callback.
            AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            SdkManager.get().cbDispatcher().audioDispatcher().register(mPlayDevice.getDeviceId(), DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId()));
            mAudioController.setDanaAudioPlayerCallback(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), (VelravikPlayer) player);
        }
    }

    /**
     * Starts the audio track and binds the player before attaching the receiver, so the track
     * exists once bytes begin arriving. The deviceId parameter is used only for the player
     * callback, while the track rate and the lookups use mPlayDevice.
     */
    public void startCloudAudio(String deviceId, VelravikPlayer player) {
        AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioController.setDanaAudioPlayerCallback(Category.CLOUD_VIDEO, deviceId, player);
        CalreRioPlayback.LiveAudioReceiver audioReceiver = new CalreRioPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                //分发云录数据给目前的解码器，返回数据封装成对应需要的SDK或业务数据结构
                AvData avData = new AvData();
                avData.setData(bytes);
                avData.setSize(bytes.length);
                avData.setData_type(DataType.AUDIO_DATA);
                // Cloud audio AvData carries only the bytes, their size and the type; no channel
                // or timestamp is set. Bytes that arrive while no CLOUD_VIDEO callback exists are
                // dropped.
                OnAudioDataCallback audioRawDataCallback = DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                if (null != audioRawDataCallback) {
                    audioRawDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.audio_stream, avData);
                }
            }
        };
        // The receiver is attached to the cloud player last. stopAudio detaches it by passing
        // null.
        mCloudPlayer.setAudioReceiver(audioReceiver);
    }


    @Override
    public void stopAudio(UniqueId uniqueId, int index, Object player, boolean isAudioStop, boolean isTalkStop) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            Log.d(TAG, "onAudioStop");
            VelravikPlayer velravikPlayer = ((VelravikPlayer) player);
            mAudioController.stopDanaAudio(uniqueId, ((Device) mDataSource.get(index)), velravikPlayer, isAudioStop, isTalkStop);
        } else if (uniqueId instanceof UniqueId.ChannelNumber
                || uniqueId instanceof UniqueId.MultiChannelNumber) {
            VelravikPlayer velravikPlayer = ((VelravikPlayer) player);
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, velravikPlayer, isAudioStop, isTalkStop);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            // Cloud audio is torn down only when both the cloud player and the device are set;
            // otherwise the call does nothing.
            if (mCloudPlayer != null && mPlayDevice != null) {
                // The receiver is detached before the audio is released, so no more cloud bytes
                // are forwarded into a released path.
                mCloudPlayer.setAudioReceiver(null);
                mAudioController.releaseAudio(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, ((VelravikPlayer) player));
            }
        } else if (uniqueId instanceof UniqueId.SdId) {
            // unregisterAll clears the SDK audio dispatcher for the whole device id rather than
            // only the callback startAudio registered.
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(mPlayDevice.getDeviceId());
            VelravikPlayer velravikPlayer = ((VelravikPlayer) player);
            mAudioController.releaseAudio(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, velravikPlayer);
        }
    }

    @Override
    public void talk(UniqueId uniqueId, int index, Object player, boolean isFull) {
        // Talk is supported only for device and channel ids. Cloud and SD ids are ignored.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.talk(uniqueId, device, (VelravikPlayer) player, isFull);

        } else if (uniqueId instanceof UniqueId.ChannelNumber
                || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) player, isFull);
        }
    }

    @Override
    public void soundTouch(float speed, float pitch, boolean preventClick) {
        // speed, pitch and preventClick are forwarded unchanged to the audio controller.
        mAudioController.soundTounch(speed, pitch, preventClick);
    }

    @Override
    public void stopTalk(UniqueId uniqueId, int index, boolean isAudioStop, boolean isTalkStop) {
        // Uses the same id routing as talk: device ids take the DataSource entry, channel ids take
        // the shared device, and other ids do nothing.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopTalk(uniqueId, device, isAudioStop, isTalkStop);

        } else if (uniqueId instanceof UniqueId.ChannelNumber
                || uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopTalk(uniqueId, mPlayDevice, isAudioStop, isTalkStop);
        }
    }

    @Override
    public void capture(UniqueId uuid, boolean ps, boolean mem, String path, VelravikPlayer velravikPlayer) {

        // ps, mem and path are forwarded unchanged; the controller decides how the snapshot is
        // stored.
        mVideoController.capture(uuid, ps, mem, path, velravikPlayer);
    }

    @Override
    public void videoRecord(UniqueId uuid, String path, VelravikPlayer velravikPlayer) {
        mVideoController.startRecord(uuid, path, velravikPlayer);
    }

    @Override
    public void stopVideoRecord(UniqueId uuid, VelravikPlayer velravikPlayer) {
        mVideoController.stopRecord(uuid, velravikPlayer);
    }

    @Override
    public Bitmap getScreenShotBitmap(VelravikPlayer velravikPlayer) {
        return mVideoController.getScreenShotBitmap(velravikPlayer);
    }

    @Override
    public void changeChannel(final UniqueId uniqueId, VelravikPlayer velravikPlayer) {

        // Only the stop call holds this object's lock. Resetting channels and restarting happen
        // outside the lock.
        synchronized (this) {
            velravikPlayer.stop(true);
        }
        // After stopping, the channels are reapplied from the new id and preStart runs again
        // before the controller switches the stream. The subscriber only logs success.
        setChannels(uniqueId, velravikPlayer);
        velravikPlayer.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(), velravikPlayer, new MediaController.DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                Log.d("changeChannel", "onSuccess");
            }
        });
    }

    public void setChannels(UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        // A MultiChannelNumber holds an int[][], and only a 1x1 grid is passed on as channels:
        // {{3}} becomes {3}, while any other shape, such as {{1,2}}, falls back to channel 0.
        // obj[0] needs at least one row.
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] obj = (int[][]) uniqueId.getUniqueId();

            int mrow = obj.length;
            int ncol = obj[0].length;

            if (mrow == 1 && ncol == 1) {
                velravikPlayer.setChannels(flatArray(obj, mrow, ncol));
            } else {
                velravikPlayer.setChannels(0);
            }
        } else {

            // Every other id type must hold an int[] of channels, or this cast throws
            // ClassCastException.
            velravikPlayer.setChannels(((int[]) uniqueId.getUniqueId()));
        }
    }


    /**
     * Flattens in row-major order: index i reads row i / ncol and column i % ncol. For
     * {{1,2,3},{4,5,6}} with mrow 2 and ncol 3, i = 4 reads row 1, column 1, giving 5. Each row
     * needs at least ncol entries.
     */
    public static int[] flatArray(final int[][] array, int mrow, int ncol) {

        int[] flatarray = new int[mrow * ncol];
        for (int i = 0; i < flatarray.length; i++) {
            int row = i / ncol;
            int col = i % ncol;
            flatarray[i] = array[row][col];
        }
        return flatarray;
    }


    /**
     * SD ids are not paused here. Cloud ids pause both the cloud stream and the device decoder,
     * and device and channel ids go through pauseDanaPlayer.
     */
    public void pause(UniqueId uniqueId, Object player) {
        Log.d(TAG, "onPause");

        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            if (uniqueId instanceof UniqueId.DeviceId) {
                mVideoController.pauseDanaPlayer(uniqueId, velravikPlayer);
                Log.d(TAG, "pauseDanaPlayer");
            } else if (uniqueId instanceof UniqueId.CloudId) {
                mCloudPlayer.pause();
                DevicePlayHelper.getInstance().pause(mPlayDevice.getDeviceId());
                Log.d(TAG, "mCloudPlayer.pause()");
            } else if (!(uniqueId instanceof UniqueId.SdId)) {
                mVideoController.pauseDanaPlayer(uniqueId, velravikPlayer);
            }
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.pauseMediaPlayer(uniqueId, mediaPlayer);
            Log.d(TAG, "MediaPlayer pauseMediaPlayer");
        }

    }

    @Override
    public void resume(UniqueId uniqueId, Object player) {
        // Mirrors pause: SD ids are skipped, cloud ids resume the stream and then the decoder, and
        // the rest use resumeDanaPlayer.
        Log.d(TAG, "hyh onResume");
        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            if (uniqueId instanceof UniqueId.DeviceId) {
                mVideoController.resumeDanaPlayer(uniqueId, velravikPlayer);
            } else if (uniqueId instanceof UniqueId.CloudId) {
                Log.d(TAG, "hyh playOrPau onResume 1111");
                mCloudPlayer.resume();
                DevicePlayHelper.getInstance().resume(mPlayDevice.getDeviceId());
            } else if (!(uniqueId instanceof UniqueId.SdId)) {
                mVideoController.resumeDanaPlayer(uniqueId, velravikPlayer);
            }
        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.resumeMediaPlayer(uniqueId, mediaPlayer);
        }

    }


    @Override
    public void seekTo(UniqueId uniqueId, int milliseconds, Object player) {

        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;

        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;

            mVideoController.mediaPlayerSeekTo(uniqueId, milliseconds, mediaPlayer);
        }


    }

    @Override
    public int getDuration(UniqueId uniqueId, Object player) {


        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;

        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;

            return mVideoController.mediaPlayerGetDuration(uniqueId, mediaPlayer);
        }
        // Only MediaPlayer reports a duration. VelravikPlayer and any other type get 0.
        return 0;

    }

    @Override
    public int getCurrentPosition(UniqueId uniqueId, Object player) {

        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;

        } else if (player instanceof MediaPlayer) {
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            return mVideoController.mediaPlayerGetCurrentPosition(uniqueId, mediaPlayer);
        }
        // Only MediaPlayer reports a position. VelravikPlayer and any other type get 0.
        return 0;
    }

    @Override
    public void release() {
        // Only closes the audio manager's APM. The controllers, players and cloud stream are left
        // as they are.
        AudioControlManager.get().closeApm();
    }

    @Override
    public void setSilence(boolean isSilence) {
        // The silence flag is passed to the audio controller, which decides how it is applied.
        mAudioController.setSilence(isSilence);
    }

    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        mAudioController.setRecordCallback(recordCallback);
    }

    /**
     * Called on every onVideoPlaying event from a VelravikPlayer whose listener was set through
     * setDanaOnVideoPlayerStateChanged.
     */
    public interface OnPlayingNotifyCallback {
        void onPlayingNotify(UniqueId uniqueId);
    }
}
