/*
 * Routes playback requests for one player slot to the handler for its source kind. The kind is
 * chosen by the runtime subclass of UniqueId (device, channel or multi-channel, cloud, SD card)
 * and by whether the target object is a VideoPlayerController2 or an Android MediaPlayer. Video,
 * recording and capture work goes to playerController, and live audio and talkback go to
 * contentCache. Cloud and SD audio and video also pass through the DevicePlayManager callbacks
 * keyed by device id. init must run first because it creates both controllers. Cloud, SD and
 * channel paths read the device and cloudPlayback fields, so setDevice and setCloudPlayback must
 * be called before those paths.
 */
package com.velravik.appplayer.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.lanlevio.adapter.lemon.MediaStateListener;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.PagedList;
import com.velravik.player.entity.LocalRecord;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.AudioDispatcher;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.fenvaren.ddp.AppAudioControlManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

public class ContentController
{
    public static final String TAG = "ContentController";

    /**
     * Copies an m×n array row by row into a flat array: index i reads arr[i / n][i % n], so with
     * m=2 and n=3, i=4 reads arr[1][1]. arr must have at least m rows of at least n entries, or
     * the read throws ArrayIndexOutOfBoundsException.
     */
    public static int[] flatten(int[][] arr, int m, int n)
    {
        int[] a = new int[m * n];
        for (int i = 0; i < m * n; ++i)
        {
            // 找到对应到二维数组中的下标
            int x = i / n;
            int y = i % n;
            a[i] = arr[x][y];
        }
        return a;
    }

    /**
     * Looked up by index. Entry types depend on the id type: Device, CalreRioPlayInfo, SdRecord
     * or LocalRecord.
     */
    public PagedList deviceLookup;

    /**
     * Created by init; handles live, cloud, SD and MediaPlayer video, recording, frame capture and
     * player position queries.
     */
    public DevicePlayerController playerController;

    /**
     * AudioController created by init; handles live audio, talkback, mute and the per-category
     * audio data callbacks.
     */
    public AudioController contentCache;

    /**
     * Current device, set by setDevice. Cloud, SD and channel ids use this field, while DeviceId
     * ids read their Device from deviceLookup instead.
     */
    public Device device;

    /**
     * Set by setCloudPlayback; the cloud start, stop, pause, resume and audio paths call methods
     * on it directly.
     */
    public CalreRioPlayback cloudPlayback;

    /**
     * Passed to playCalreRio on every cloud start; setStorageType only affects later starts.
     */
    public CalreRioStorageType storageType = CalreRioStorageType.FILE_STORAGE;

    /**
     * Set by setOnMediaStateChangedListener. Several paths call it without a null check (cloud
     * start, the already-playing branch of startVideo, cloud and SD audio start, MediaPlayer
     * stop), so those paths need it set.
     */
    public MediaStateListener stateListener;

    /**
     * Fired from bindPlayerListener each time the bound player reports playing; when null, that
     * notice is skipped.
     */
    public PlayingListener playingListener;//正在播放回调

    public interface PlayingListener
    {
        void onVideoPlaying2(UniqueId id);
    }

    /**
     * Starts the audio track using the device's sample rate and registers the player for cloud
     * audio data in contentCache. It then installs a receiver on cloudPlayback that wraps each
     * audio chunk in AvData and forwards it to the cloud audio callback in DevicePlayManager.
     * deviceId is used only for the registration; the receiver looks the callback up by
     * device.getDeviceId().
     */
    public void startCloudAudio(String deviceId,
                                final VideoPlayerController2 videoPlayerController)
    {
        AppAudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), 4, 2);
        contentCache.insertAudioDataCallback(Category.CLOUD_VIDEO, deviceId, videoPlayerController);
        CalreRioPlayback.LiveAudioReceiver audioReceiver = new CalreRioPlayback.LiveAudioReceiver()
        {
            @Override
            public void onReceiveAudio(long timeStamp, byte[] adudioData) {
                AvData avData = new AvData();
                avData.setData(adudioData);
                avData.setSize(adudioData.length);
                avData.setData_type(com.velravik.sdk.device.constant.DataType.AUDIO_DATA);
                // Looked up per chunk, so the receiver follows whichever callback is registered at
                // that moment; when none is registered the chunk is dropped.
                OnAudioDataCallback audioDataCallback = DevicePlayManager.getInstance().getAudioCallback(Category.CLOUD_VIDEO,
                                                                                                         device.getDeviceId());
                if (audioDataCallback != null)
                    audioDataCallback.onRecieve("aduio", device.getDeviceId(), MsgType.audio_stream, avData);
            }
        };
        cloudPlayback.setAudioReceiver(audioReceiver);
    }

    /**
     * Reports STARTED and opens the DevicePlayManager pipeline for the cloud category on channel
     * 0. It then has playerController play the CalreRioPlayInfo at deviceIndex. The raw receiver
     * repackages each frame into AvData and pushes it to the cloud video callback registered for
     * the device.
     */
    public void startCloudVideo(final UniqueId uniqueId,
                                int deviceIndex,
                                final VideoPlayerController2 videoPlayerController)
    {
        // 显示设备名称
        videoPlayerController.applyDisplayName(true, device.getDeviceId());
        // Channel 0 matches the single-entry channel list new int[]{0} passed to startPlay below.
        videoPlayerController.setChannels(0);
        // The list entry at deviceIndex must be a CalreRioPlayInfo, or the cast throws.
        final CalreRioPlayInfo playInfo = (CalreRioPlayInfo) deviceLookup.getItem(
                deviceIndex);
        stateListener.onVideoStateChanged(uniqueId, MediaState.STARTED);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // When the device has no AudioTrackExtendData, audio defaults to 8000 Hz, 1 channel, 16
        // bit.
        DevicePlayManager.getInstance()
                .startPlay(AppContextProvider.getInstance().getContext(),
                           Category.CLOUD_VIDEO,
                           device.getDeviceId(),
                           new int[]{0},
                           audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                           audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                           audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                           DeviceHelper.isFishDevice(device),
                           DeviceHelper.isDvrOrNvr(device), videoPlayerController);
        com.garviza.foundation.logger.Log.i(TAG, "startCloudVideo uniqueId=" + uniqueId);
        // A one-element array lets the anonymous receiver clear the flag, so only the first frame
        // of this stream is logged.
        final boolean[] first = {true};
        playerController.playCalreRio(uniqueId,
                                         cloudPlayback,
                                         storageType,
                                         playInfo,
                                         new CalreRioPlayback.RawLiveVideoReceiver()
                                         {
                                             @Override
                                             public void onReceive(int channelNum,
                                                                   int format,
                                                                   long time_stamp,
                                                                   long index,
                                                                   boolean is_key_frame,
                                                                   byte[] video_data)
                                             {
                                                 if (first[0]) {
                                                     Log.d(TAG, "startCloudVideo onReceive : format = " + format + "; timeStamp:" + time_stamp +
                                                            ";isKeyFrame :" + is_key_frame + ";len : " + video_data.length + ",uniqueId=" + uniqueId);
                                                     first[0] = false;
                                                 }
                                                 // A fresh AvData per frame carries the channel,
                                                 // key-frame flag (1 or 0), size and codec code that
                                                 // the video callback reads.
                                                 AvData avData = new AvData();
                                                 avData.setCh_no(channelNum);
                                                 avData.setData(video_data);
                                                 avData.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                                                 avData.setKey_frame(is_key_frame ? 1 : 0);
                                                 avData.setSize(video_data.length);
                                                 // The long time stamp is narrowed to int; values
                                                 // beyond Integer.MAX_VALUE wrap.
                                                 avData.setTime_stamp((int)time_stamp);
                                                 avData.setData_code(DataCode.getDataCode(format));
                                                 OnVideoDataCallback videoDataCallback = DevicePlayManager.getInstance()
                                                         .getVideoCallback(Category.CLOUD_VIDEO,
                                                                           device.getDeviceId());
                                                 // Frames that arrive while no cloud video callback
                                                 // is registered for the device are dropped.
                                                 if (videoDataCallback != null)
                                                     videoDataCallback.onRecieve(channelNum + "", device.getDeviceId(), MsgType.video_stream, avData);
                                             }

                                             // The parameter shadows the stateListener field, so
                                             // the end notice goes to the playback listener passed
                                             // here, not to the MediaStateListener.
                                             @Override
                                             public void onReceiveEnd(OnCalreRioPlaybackStateListener stateListener)
                                             {
                                                 if (stateListener != null)
                                                     stateListener.onPlaybackEnd();
                                             }
                                         }, null);
        videoPlayerController.stopRenderers();
    }

    /**
     * Reads the Device entry at deviceIndex (the cast fails for other entry types), shows its id
     * as the display name and starts the live stream with the requested quality. It uses that
     * local device, not the device field.
     */
    public void startIpcVideo(UniqueId uniqueId,
                              final int deviceIndex,
                              final VideoPlayerController2 videoPlayerController,
                              DevicePlayerController.VideoQualityHolder holder)
    {
        Log.d(TAG, "onStart");
        Device device = (Device) deviceLookup.getItem(deviceIndex);
        videoPlayerController.setDisplayName(device.getDeviceId());
        videoPlayerController.applyDisplayName(true, device.getDeviceId());
        playerController.startLiveStream(uniqueId, device, videoPlayerController, holder);
    }

    /**
     * Same lookup as startIpcVideo, but it calls warmUpLiveVideo and takes no quality holder.
     */
    public void startDeviceStream(UniqueId id, int channelIndex, VideoPlayerController2 controller)
    {
        Log.d(TAG, "onStart");
        Device device = (Device) deviceLookup.getItem(channelIndex);
        controller.applyDisplayName(true, device.getDeviceId());
        playerController.warmUpLiveVideo(id, device, controller);
    }

    /**
     * Local file playback on an Android MediaPlayer, prepared by playerController from the
     * LocalRecord entry.
     */
    public void startMediaPlayer(UniqueId id, int channelIndex, MediaPlayer mp)
    {
        Log.e("MediaPlayer", "onStarting");
        // The list entry must be a LocalRecord. An IOException from prepare is logged and
        // reported as START_FAIL.
        LocalRecord record = (LocalRecord) deviceLookup.getItem(channelIndex);
        try
        {
            playerController.prepareMediaPlayer(id, record, mp);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e("MediaPlayer", e.getMessage());
            if (stateListener != null)
                stateListener.onVideoStateChanged(id, MediaState.START_FAIL);
        }
    }

    /**
     * Reads the SdRecord at channelIndex and starts its playback on the device field's device. It
     * is also the resume path for SD ids, because pausing SD stops it.
     */
    public void startSdVideo(final UniqueId id,
                             int channelIndex,
                             final VideoPlayerController2 videoPlayerController)
    {
        final SdRecord recordInfo = (SdRecord) deviceLookup.getItem(channelIndex);
        // 显示设备名称
        videoPlayerController.setChannels(255);
        videoPlayerController.applyDisplayName(true, device.getDeviceId());
        playerController.startSdRecordPlayback(id, device, videoPlayerController, recordInfo);
    }

    /**
     * Entry point for video start. For a VideoPlayerController2 it restarts only when the player
     * is not already playing; otherwise it reports RUNNING. When starting, it picks the start
     * method by UniqueId subclass, and subclasses not listed do nothing. A MediaPlayer stub goes
     * to startMediaPlayer whatever the id kind, and any other stub type is ignored.
     */
    public void startVideo(final UniqueId uniqueId,
                           final int deviceIndex,
                           Object stub,
                           final DevicePlayerController.VideoQualityHolder quality)
    {
        if (stub instanceof VideoPlayerController2)
        {
            final VideoPlayerController2 videoPlayerController = (VideoPlayerController2) stub;
            // Observable.just evaluates isPlaying() now, and with no scheduler the subscriber
            // receives the value synchronously on the calling thread.
            Observable.just(videoPlayerController.isPlaying()).subscribe(new Observer<Boolean>()
            {
                @Override
                public void onSubscribe(@NonNull Disposable d)
                {

                }

                @Override
                public void onNext(Boolean isPlaying)
                {

                    if (!isPlaying)
                    {
                        // Binds the state listener before the stream starts, so the first playing
                        // or timeout event of the new stream reaches the listeners.
                        bindPlayerListener(uniqueId, videoPlayerController);
                        bindPlayerListener(uniqueId, videoPlayerController);
                        if (uniqueId instanceof UniqueId.DeviceId)
                        {
                            com.garviza.foundation.logger.Log.i(TAG, "startIPCVideo " + uniqueId);
                            startIpcVideo(uniqueId, deviceIndex, videoPlayerController, quality);
                        }
                        else if (uniqueId instanceof UniqueId.CloudId)
                        {
                            com.garviza.foundation.logger.Log.i(TAG, "startCloudVideo " + uniqueId);
                            startCloudVideo(uniqueId, deviceIndex, videoPlayerController);
                        }
                        else if (uniqueId instanceof UniqueId.SdId)
                        {
                            com.garviza.foundation.logger.Log.i(TAG, "startSdVideo " + uniqueId);
                            startSdVideo(uniqueId, deviceIndex, videoPlayerController);
                        }
                        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber)
                        {
                            com.garviza.foundation.logger.Log.i(TAG, "startChannelVideo " + uniqueId);
                            startChannelVideo(uniqueId, deviceIndex, videoPlayerController);
                        }
                    }
                    else
                    {
                        // An already playing player is not restarted; listeners are told it is
                        // RUNNING.
                        stateListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                    }
                }

                @Override
                public void onError(Throwable e)
                {

                }

                @Override
                public void onComplete()
                {


                }
            });
        }
        else if (stub instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) stub;
            startMediaPlayer(uniqueId, deviceIndex, mp);
        }
    }

    /**
     * Stops audio by id kind. DeviceId reads its Device from the list, while channel ids use the
     * device field. Cloud detaches the receiver and releases CLOUD_VIDEO audio. SD unregisters the
     * SDK audio dispatcher entries that startAudio added and releases SDCARD_VIDEO audio. The stub
     * is cast to VideoPlayerController2 on every branch, so a MediaPlayer stub throws
     * ClassCastException.
     */
    public void stopAudio(UniqueId uniqueId,
                          int deviceIndex,
                          Object stub,
                          boolean sendTalkbackVoiceCmd,
                          boolean stopSpeaker)
    {
        if (uniqueId instanceof UniqueId.DeviceId)
        {
            Log.d(TAG, "onAudioStop");
            contentCache.stopDanaAudio(uniqueId,
                                       (Device) deviceLookup.getItem(deviceIndex),
                                       (VideoPlayerController2) stub, sendTalkbackVoiceCmd,
                                       stopSpeaker);
        }
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber)
        {
            contentCache.stopDanaAudio(uniqueId, device, (VideoPlayerController2) stub, sendTalkbackVoiceCmd, stopSpeaker);
        }
        else if (uniqueId instanceof UniqueId.CloudId)
        {
            // Detaching the receiver first stops further chunks from being forwarded while the
            // audio is released.
            cloudPlayback.setAudioReceiver(null);
            contentCache.releaseAudio(Category.CLOUD_VIDEO,
                                      device.getDeviceId(),
                                      uniqueId,
                                      (VideoPlayerController2) stub);
        }
        else if (uniqueId instanceof UniqueId.SdId)
        {
            SdkManager.get()
                    .cbDispatcher()
                    .audioDispatcher()
                    .unregisterAll(device.getDeviceId());
            contentCache.releaseAudio(Category.SDCARD_VIDEO,
                                      device.getDeviceId(),
                                      uniqueId,
                                      (VideoPlayerController2) stub);
        }
    }

    /**
     * Stops the DevicePlayManager pipeline, then the cloud stream, then lets playerController
     * clean up the player, passing showLogo through. It uses the device argument, not the field.
     */
    public void stopCloudVideo(UniqueId uniqueId,
                               VideoPlayerController2 videoPlayerController,
                               Device device,
                               boolean showLogo)
    {
        DevicePlayManager.getInstance().stopPlayer(Category.CLOUD_VIDEO,device.getDeviceId());
        cloudPlayback.stop();
        playerController.stopCalreRio(uniqueId, device, videoPlayerController, showLogo);
    }

    /**
     * For DeviceId it stops only the live video via stopLiveVideoOnly, and showLogo and
     * stopPlayback are not used there. Cloud always passes showLogo true, SD always passes
     * stopPlayback true, and channel ids pass both flags to stopLiveVideo. A MediaPlayer is
     * stopped and reported IDLE.
     */
    public void stopVideo(final UniqueId uniqueId,
                          int deviceIndex,
                          Object stub,
                          final boolean showLogo,
                          final boolean stopPlayback)
    {
        if (stub instanceof VideoPlayerController2)
        {
            VideoPlayerController2 videoPlayerController = (VideoPlayerController2) stub;
            if (uniqueId instanceof UniqueId.DeviceId)
                stopDeviceVideo(uniqueId, deviceIndex, videoPlayerController);
            else
            {
                // Non-device ids have no Device entry in the list, so the device field is used.
                Device d = device;
                if (uniqueId instanceof UniqueId.CloudId)
                {
                    stopCloudVideo(uniqueId, videoPlayerController, d, true);
                }
                else if (uniqueId instanceof UniqueId.SdId)
                {
                    stopSdVideo(uniqueId, deviceIndex, videoPlayerController, showLogo, true);
                }
                else
                {
                    playerController.stopLiveVideo(uniqueId,
                                                   d,
                                                   videoPlayerController,
                                                   showLogo,
                                                   stopPlayback);
                }
            }
        }
        else if (stub instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) stub;
            playerController.stopPlayer(uniqueId, mp);
            stateListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Reads the SdRecord at deviceIndex and stops its playback. pausePlayback calls this with both
     * flags false.
     */
    public void stopSdVideo(UniqueId uniqueId, int deviceIndex, VideoPlayerController2 videoPlayerController, boolean showLogo, boolean stopPlayback)
    {
        SdRecord recordInfo = (SdRecord) deviceLookup.getItem(deviceIndex);
        playerController.stopSdRecordPlayback(uniqueId,
                                              recordInfo,
                                              device,
                                              videoPlayerController,
                                              showLogo,
                                              stopPlayback);
    }

    /**
     * Stops talkback for device and channel ids only; cloud, SD and other ids are ignored.
     */
    public void stopTalkBack(UniqueId uniqueId,
                             int deviceIndex,
                             boolean sendTalkbackVoiceCmd,
                             boolean stopSpeaker)
    {
        if (uniqueId instanceof UniqueId.DeviceId)
        {
            Device device = (Device) deviceLookup.getItem(deviceIndex);
            contentCache.stopTalkBack4(uniqueId, device, sendTalkbackVoiceCmd, stopSpeaker);
        }
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber)
        {
            contentCache.stopTalkBack4(uniqueId, device, sendTalkbackVoiceCmd, stopSpeaker);
        }
    }

    /**
     * Like stopVideo, but DeviceId goes to stopDeviceStream, so showLogo and stopPlayback apply.
     * releaseRecord is passed as the showLogo argument for cloud and as the stopPlayback argument
     * for SD.
     */
    public void stopMedia(final UniqueId uniqueId,
                          int deviceIndex,
                          Object stub,
                          final boolean showLogo,
                          final boolean stopPlayback,
                          final boolean releaseRecord)
    {
        Log.d(TAG, "onStop");
        if (stub instanceof VideoPlayerController2)
        {
            VideoPlayerController2 videoPlayerController = (VideoPlayerController2) stub;
            if (uniqueId instanceof UniqueId.DeviceId)
                stopDeviceStream(uniqueId, deviceIndex, videoPlayerController, showLogo, stopPlayback);
            else
            {
                Device d = device;
                if (uniqueId instanceof UniqueId.CloudId)
                {
                    stopCloudVideo(uniqueId, videoPlayerController, d, releaseRecord);
                }
                else if (uniqueId instanceof UniqueId.SdId)
                {
                    stopSdVideo(uniqueId, deviceIndex, videoPlayerController, showLogo, releaseRecord);
                }
                else
                {
                    playerController.stopLiveVideo(uniqueId,
                                                   d,
                                                   videoPlayerController,
                                                   showLogo,
                                                   stopPlayback);
                }
            }
        }
        else if (stub instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) stub;
            playerController.stopPlayer(uniqueId, mp);
            stateListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * Starts talkback through contentCache. DeviceId reads its Device from the list and channel
     * ids use the device field; other ids do nothing.
     */
    public void setSdConnectionTarget(final UniqueId uniqueId,
                                      int deviceIndex,
                                      Object audioTarget)
    {
        if (uniqueId instanceof UniqueId.DeviceId)
        {
            Device device = (Device) deviceLookup.getItem(
                    deviceIndex);//根据包含对象的设备从列表中获取
            contentCache.startTalkBack4(uniqueId, device, (VideoPlayerController2) audioTarget);
        }
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber)
        {
            contentCache.startTalkBack4(uniqueId, device, (VideoPlayerController2) audioTarget);
        }
    }


    /**
     * Stops only the live video of the Device at deviceIndex through stopLiveVideoOnly.
     */
    public void stopDeviceVideo(UniqueId uniqueId, int deviceIndex, VideoPlayerController2 videoPlayerController) {
        Device device = (Device) deviceLookup.getItem(deviceIndex);
        playerController.stopLiveVideoOnly(uniqueId, device, videoPlayerController);
    }

    /**
     * Full live stop of the Device at deviceIndex, honouring showLogo and stopPlayback.
     */
    public void stopDeviceStream(UniqueId uniqueId, int deviceIndex, VideoPlayerController2 videoPlayerController, boolean showLogo, boolean stopPlayback)
    {
        Device d = (Device) deviceLookup.getItem(deviceIndex);
        playerController.stopLiveVideo(uniqueId, d, videoPlayerController, showLogo, stopPlayback);
    }


    /**
     * Stops recording on the given player.
     */
    public void closeStream(UniqueId uniqueId, VideoPlayerController2 stub)
    {
        playerController.stopRecord(uniqueId, stub);
    }

    /**
     * Starts recording the given player to videoSavePath.
     */
    public void playFile(UniqueId uniqueId, String videoSavePath, VideoPlayerController2 stub)
    {
        playerController.startRecord(uniqueId, videoSavePath, stub);
    }

    /**
     * Releases the player, applies the channels held by the id, shows the device name and sends a
     * new video request using the list's data type. Success is only logged.
     */
    public void changeChannel(final UniqueId uniqueId, final VideoPlayerController2 stub)
    {
        // The lock covers only the release; the channel change and request that follow run outside
        // it.
        synchronized (this)
        {
            stub.stopAndRelease(true);
        }
        applyChannelNumber(uniqueId, stub);
        stub.applyDisplayName(true, device.getDeviceId());
        playerController.sendVideoRequest(uniqueId,
                                          device, deviceLookup.getDataType(), stub, new BaseController.ResponseObserver() {
                    @Override
                    public void onNext(Object o)
                    {

                        Log.d("changeChannel", "onSuccess");
                    }
                });
    }

    // 获取uniqueId对应的index
    public int getChannelIndex(UniqueId uniqueId) {
        // Returns -1 before init has supplied a list; otherwise it returns whatever findIndex
        // gives for the id.
        if(deviceLookup == null){
            return -1;
        }
        return deviceLookup.findIndex(uniqueId);
    }

    /**
     * Only a MediaPlayer yields a value, its play position from playerController; any other object
     * returns 0.
     */
    public int getMediaStatus(UniqueId uniqueId, Object o)
    {
        int state = 0;
        if (o instanceof VideoPlayerController2)
        {
            VideoPlayerController2 stub = (VideoPlayerController2) o;
        }
        else if (o instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) o;
            state = playerController.getPlayPosition(uniqueId, mp);
        }
        return state;
    }

    /**
     * Only a MediaPlayer yields a value, its duration from playerController; any other object
     * returns 0.
     */
    public int getMediaProgress(UniqueId uniqueId, Object o)
    {
        int longTime = 0;
        if (o instanceof VideoPlayerController2)
        {
            VideoPlayerController2 stub = (VideoPlayerController2) o;
        }
        else if (o instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) o;
            longTime = playerController.getPlayDuration(uniqueId, mp);
        }
        return longTime;
    }

    /**
     * Cloud pauses both the cloud stream and the DevicePlayManager pipeline for the device. SD is
     * stopped, not paused, at the index found by getChannelIndex. Device, channel and other ids
     * pause through playerController.
     */
    public void pausePlayback(UniqueId uniqueId, Object o)
    {
        Log.d(TAG, "onPause");
        if (o instanceof VideoPlayerController2)
        {
            VideoPlayerController2 stub = (VideoPlayerController2) o;
            if (uniqueId instanceof UniqueId.DeviceId)
            {
                playerController.pauseVideo(uniqueId, stub);
            }
            else if (uniqueId instanceof UniqueId.CloudId)
            {
                cloudPlayback.pause();
                DevicePlayManager.getInstance().pause(device.getDeviceId());
            }
            else if (uniqueId instanceof UniqueId.SdId)
            {
                stopSdVideo(uniqueId, getChannelIndex(uniqueId), stub, false, false);
            }
            else
            {
                playerController.pauseVideo(uniqueId, stub);
            }
        }
        else if (o instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) o;
            playerController.pausePlayer(uniqueId, mp);
        }
    }

    /**
     * Mirrors pausePlayback. Cloud resumes both the stream and the pipeline, and SD restarts
     * through startSdVideo at the index from getChannelIndex.
     */
    public void resumePlayback(UniqueId uniqueId, Object o)
    {
        Log.d(TAG, "onResume");
        if (o instanceof VideoPlayerController2)
        {
            VideoPlayerController2 stub = (VideoPlayerController2) o;
            if (uniqueId instanceof UniqueId.DeviceId)
            {
                playerController.resumeVideo(uniqueId, stub);
            }
            else if (uniqueId instanceof UniqueId.CloudId)
            {
                cloudPlayback.resume();
                DevicePlayManager.getInstance().resume(device.getDeviceId());
            }
            else if (uniqueId instanceof UniqueId.SdId)
            {
                startSdVideo(uniqueId, getChannelIndex(uniqueId), stub);
            }
            else
            {
                playerController.resumeVideo(uniqueId, stub);
            }
        }
        else if (o instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) o;
            playerController.resumePlayer(uniqueId, mp);
        }
    }

    /**
     * Only a MediaPlayer is affected: channelIndex is passed to seekPlayer unchanged.
     */
    public void setMediaSource(UniqueId uniqueId, int channelIndex, Object o)
    {
        if (o instanceof VideoPlayerController2)
        {
            VideoPlayerController2 stub = (VideoPlayerController2) o;
        }
        else if (o instanceof MediaPlayer)
        {
            MediaPlayer mp = (MediaPlayer) o;
            playerController.seekPlayer(uniqueId, channelIndex, mp);
        }
    }

    /**
     * A MultiChannelNumber holding a 1×1 array such as {{3}} sets channels [3], while any other
     * shape such as 2×2 sets channel 0. An empty outer array throws at channelNumber[0]. Every
     * other id kind must hold an int[], or the cast throws.
     */
    public void applyChannelNumber(UniqueId uniqueId, VideoPlayerController2 vpc) {
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] channelNumber = (int[][]) uniqueId.getUniqueId();
            int m = channelNumber.length;
            int n = channelNumber[0].length;
            if (m == 1 && n == 1) {
                vpc.setChannels(flatten(channelNumber, m, n));
            } else {
                vpc.setChannels(0);
            }
        } else {
            vpc.setChannels((int[])uniqueId.getUniqueId());
        }
    }

    /**
     * Needs init to have run, because it hands the listener to both controllers as well as keeping
     * it here.
     */
    public void setOnMediaStateChangedListener(MediaStateListener stateListener)
    {
        this.stateListener = stateListener;
        playerController.setOnMediaStateChangedListener(stateListener);
        contentCache.setOnMediaStateChangedListener(stateListener);
    }


    /**
     * Each call creates fresh controllers, so state held by earlier ones is no longer reachable
     * from this object.
     */
    public void init(PagedList deviceLookup, Context context)
    {
        this.deviceLookup = deviceLookup;
        playerController = new DevicePlayerController();
        contentCache = new AudioController(context);
    }

    /**
     * Starts audio by id kind. Device and channel ids use startDanaAudio, cloud reports STARTED
     * and calls startCloudAudio. SD reports STARTED, opens the audio track, registers the
     * DevicePlayManager SD audio callback with the SDK audio dispatcher and records the player in
     * contentCache; stopAudio undoes the registration by unregistering all dispatcher entries for
     * the device.
     */
    public void startAudio(UniqueId uniqueId, int deviceIndex, Object audioTarget)
    {
        if (uniqueId instanceof UniqueId.DeviceId)
        {
            Log.d(TAG, "startAudio uniqueId instanceof UniqueId.DeviceId");
            Device device = (Device) deviceLookup.getItem(
                    deviceIndex);//根据包含对象的设备从列表中获取
            contentCache.startDanaAudio(uniqueId, device, (VideoPlayerController2) audioTarget);
        }
        else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber)
        {
            Log.d(TAG, "startAudio uniqueId instanceof UniqueId.ChannelNumber or MultiChannelNumber");
            contentCache.startDanaAudio(uniqueId, device, (VideoPlayerController2) audioTarget);
        }
        else if (uniqueId instanceof UniqueId.CloudId)
        {
            Log.d(TAG, "startAudio uniqueId instanceof UniqueId.CloudId");
            stateListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            startCloudAudio(device.getDeviceId(), (VideoPlayerController2) audioTarget);
        }
        else if (uniqueId instanceof UniqueId.SdId)
        {
            Log.d(TAG, "startAudio uniqueId instanceof UniqueId.SdId");
            stateListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            AppAudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), 4, 2);
            AudioDispatcher audioDispatcher = SdkManager.get().cbDispatcher().audioDispatcher();
            audioDispatcher.register(device.getDeviceId(), DevicePlayManager.getInstance().getAudioCallback(Category.SDCARD_VIDEO, device.getDeviceId()));
            contentCache.insertAudioDataCallback(Category.SDCARD_VIDEO, device.getDeviceId(), (VideoPlayerController2) audioTarget);
        }
    }

    /**
     * Applies the channel numbers held by the id, shows the device name and starts live video on
     * the device field with the list's data type.
     */
    public void startChannelVideo(UniqueId uniqueId,
                                  int channelIndex,
                                  final VideoPlayerController2 videoPlayerController)
    {
        Log.d(TAG, "ChannelPlayer onStarting");
        applyChannelNumber(uniqueId, videoPlayerController);
        // 显示设备名称
        videoPlayerController.applyDisplayName(true, device.getDeviceId());
        playerController.startLiveVideo(uniqueId,
                                        device, deviceLookup.getDataType(), videoPlayerController);
    }

    /**
     * Starts video with a freshly constructed VideoQualityHolder.
     */
    public void startVideoAuto(UniqueId uniqueId, int deviceIndex, Object stub)
    {
        startVideo(uniqueId, deviceIndex, stub, new DevicePlayerController.VideoQualityHolder());
    }

    /**
     * Forwards frame capture settings and the target folder to playerController.captureFrame.
     */
    public void configureStream(UniqueId uniqueId,
                                boolean captureCurrentFrame,
                                boolean reserveDisplayRegion,
                                String bmpFolder,
                                final VideoPlayerController2 videoPlayerController)
    {
        playerController.captureFrame(uniqueId,
                                      captureCurrentFrame,
                                      reserveDisplayRegion,
                                      bmpFolder,
                                      videoPlayerController);
    }

    public Device getDevice()
    {
        return device;
    }

    /**
     * Returns the player's current frame as obtained by playerController.
     */
    public Bitmap getSnapshot(VideoPlayerController2 stub)
    {
        return playerController.getCurrentFrame(stub);
    }

    public void release()
    {
    }


    /**
     * Needed before any cloud start, stop, pause, resume or audio call.
     */
    public void setCloudPlayback(CalreRioPlayback cloudPlayback)
    {
        this.cloudPlayback = cloudPlayback;
    }

    public void setStorageType(CalreRioStorageType storageType)
    {
        this.storageType = storageType;
    }

    /**
     * On playing it reports RUNNING to the listener held by playerController, then to
     * playingListener. On timeout it releases the player before reporting TIME_OUT. Size changes
     * are ignored.
     */
    public void bindPlayerListener(final UniqueId uniqueId, final VideoPlayerController2 videoPlayerController)
    {
        videoPlayerController.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener()
        {
            @Override
            public void onVideoPlaying(int state)
            {
                if (playerController.getMediaStateListener() != null)
                    playerController.getMediaStateListener().onVideoStateChanged(uniqueId, MediaState.RUNNING);
                if (playingListener != null)
                    playingListener.onVideoPlaying2(uniqueId);
            }

            @Override
            public void onVideoTimout()
            {
                // The player is released before the TIME_OUT notice, so the listener sees it
                // already stopped.
                videoPlayerController.stopAndRelease(true);
                if (playerController.getMediaStateListener() != null)
                    playerController.getMediaStateListener().onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
            }

            @Override
            public void onVideoSizeChange(int width, int height, int rotate)
            {

            }
        });
    }

    public void setPlayingListener(PlayingListener playingListener)
    {
        this.playingListener = playingListener;
    }


    /**
     * Device used by cloud, SD and channel paths; DeviceId paths read theirs from the list
     * instead.
     */
    public void setDevice(Device deviceStatus)
    {
        device = deviceStatus;
    }

    /**
     * Hands the listener to contentCache as its record callback.
     */
    public void setAudioCallback(AudioDataListener audioDataCallback)
    {
        contentCache.setRecordCallback2(audioDataCallback);

    }

    /**
     * Mute state is kept and applied by contentCache.
     */
    public void setMuted(boolean isMuted)
    {
        contentCache.setMute3(isMuted);
    }
}
