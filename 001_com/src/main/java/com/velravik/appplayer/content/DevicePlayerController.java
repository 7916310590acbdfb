/*
 * Drives the device player screen's playback paths and reports each transition as a MediaState
 * through the inherited mediaStateListener. It covers local files on an Android MediaPlayer, cloud
 * records through CalreRioPlayback, and live, channel and SD card video through DevicePlayManager
 * plus device commands from getCommand(). Live and SD starts register the native player first,
 * then send the device command on the IO scheduler; failures and frame timeouts go to helper
 * observer and listener classes in this package, which read this controller's fields. StateMonitor
 * entries opened by a start are closed by the matching stop or error path, and the build methods
 * turn devices, records and ids into request objects.
 */
package com.velravik.appplayer.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.player.entity.LocalRecord;
import com.lanlevio.adapter.lemon.VideoCallbackRetryFunc;
import com.lanlevio.adapter.lemon.VideoPlayerController2;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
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
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayManager;
import com.fenvaren.ddp.AppAudioControlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

/**
 * BaseController supplies mediaStateListener, getCommand(), the connection and audio dispatchers
 * and the static createLiveDeviceInfo used throughout; helper classes in this package reach back
 * into these through a controller reference.
 */
public class DevicePlayerController extends BaseController {
    /**
     * Log tag used by sendVideoRequest and by the audio error path of startLiveSession.
     */
    public static final String TAG = "SPlayer";
    /**
     * Holds a caller-chosen video quality. buildStartVideoRequest uses it only for IPC devices,
     * where a null holder means the built-in default. The timeout retry functions read it when
     * they run, so a quality changed after start is used on the next reconnect.
     */
    public static class VideoQualityHolder {
        public int quality;
        public int getQuality() {
            return quality;
        }
        public void setQuality(int quality) {
            this.quality = quality;
        }
    }
    /**
     * 准备MediaPlayer，进行实际的加载
     * @param id uniqueId
     * @param localRecord local record info
     * @param mediaPlayer player to load into
     * @throws IOException exception
     */
    public void loadSource(UniqueId id, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        // STARTING is reported before setDataSource, so a listener sees it even when setting the
        // source throws IOException.
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTING);
        // A record without a Uri is read from its file path; one with a Uri is resolved through
        // the record's own context.
        if (localRecord.getUri() == null) {
            //filePath 默认加载local 文件，
            mediaPlayer.setDataSource(localRecord.getFilePath());
        } else {
            mediaPlayer.setDataSource(localRecord.getContext(), localRecord.getUri());
        }

    }
    /**
     * Loads the source, attaches the error, completion, info and prepared listeners, then starts
     * asynchronous preparation. The listeners are attached before prepareAsync so the prepared and
     * error callbacks have a target when preparation finishes. The player must be in the idle
     * state, since loadSource calls setDataSource.
     */
    public void prepareMediaPlayer(UniqueId id, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        loadSource(id, localRecord, mediaPlayer);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only a timeout gets its own state; every other what code, MEDIA_ERROR_UNKNOWN
                // included, maps to OTHER_ERROR.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT :
                        mediaStateListener.onVideoStateChanged(id, MediaState.TIME_OUT);
                        break;
                    default:
                        mediaStateListener.onVideoStateChanged(id, MediaState.OTHER_ERROR);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener and END is not reported after an error.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaStateListener.onVideoStateChanged(id, MediaState.END);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the first rendered frame moves the state to RUNNING; other info codes
                // return false as not handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mediaStateListener.onVideoStateChanged(id, MediaState.RUNNING);
                    return true;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation finishes, before STARTED is reported;
                // RUNNING follows later from the info listener.
                mp.start();
                mediaStateListener.onVideoStateChanged(id, MediaState.STARTED);
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Reports PAUSE right after pause(). resumePlayer below reports RUNNING at once instead of
     * waiting for a rendered frame.
     */
    public void pausePlayer(UniqueId id, MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        mediaStateListener.onVideoStateChanged(id, MediaState.PAUSE);
    }

    public void resumePlayer(UniqueId id, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaStateListener.onVideoStateChanged(id, MediaState.RUNNING);
    }

    /**
     * Position and duration come straight from MediaPlayer in milliseconds, and the id is not
     * read. getDuration can be -1 when no duration is known.
     */
    public int getPlayPosition(UniqueId id, MediaPlayer player) {
        return player.getCurrentPosition();
    }

    public int getPlayDuration(UniqueId id, MediaPlayer player) {
        return player.getDuration();
    }

    /**
     * timeStamp is a position in milliseconds passed to MediaPlayer.seekTo; no state change is
     * reported for a seek.
     */
    public void seekPlayer(UniqueId id,int timeStamp, MediaPlayer player) {
        player.seekTo(timeStamp);
    }

    /**
     * Reports STOPPING, STOPPED and IDLE around stop and release. After release this MediaPlayer
     * cannot be used again, so playing again needs a new player through prepareMediaPlayer.
     */
    public void stopPlayer(UniqueId id, MediaPlayer player) {
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPING);
        player.stop();
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPED);
        player.release();
        mediaStateListener.onVideoStateChanged(id, MediaState.IDLE);
    }

    public Bitmap getCurrentFrame(VideoPlayerController2 playerController2){
        return playerController2.captureBitmap();
    }

    /**
     * Only this method checks the listener for null. Capture state goes STARTED before and IDLE
     * after takeScreenshot, with no separate result state.
     */
    public void captureFrame( UniqueId id ,boolean isTakeSmallPhoto, boolean isPreview,String capturePath,VideoPlayerController2 playerController2) {
        if (mediaStateListener != null) {
            mediaStateListener.onCaptureStateChanged(id, MediaState.STARTED);
        }
        playerController2.takeScreenshot(capturePath, isTakeSmallPhoto, isPreview);
        if (mediaStateListener != null)
            mediaStateListener.onCaptureStateChanged(id, MediaState.IDLE);
    }

    /**
     * Record state is STARTING at once, then STARTED or IDLE from the init callback. The recording
     * is keyed by the renderer's display name, which stopRecord uses again.
     */
    public void startRecord(UniqueId id, String videoSavePath, VideoPlayerController2 playerController2) {
        mediaStateListener.onVideoRecordStateChanged(id, MediaState.STARTING);
        DevicePlayManager.getInstance().startRecordWithCallback(playerController2.getDisplayName(),
                videoSavePath, new OnRecordInitResultCallback() {
                    @Override
                    public void onRecordInitSucess() {
                        mediaStateListener.onVideoRecordStateChanged(id, MediaState.STARTED);
                    }
                    @Override
                    public void onRecordInitFailure() {
                        mediaStateListener.onVideoRecordStateChanged(id, MediaState.IDLE);
                    }
                });
    }

    /**
     * STOPPING, STOPPED and IDLE are all reported in a row as soon as DevicePlayManager.stopRecord
     * returns.
     */
    public void stopRecord(UniqueId id, VideoPlayerController2 playerController2) {
        mediaStateListener.onVideoRecordStateChanged(id, MediaState.STOPPING);
        DevicePlayManager.getInstance().stopRecord(playerController2.getDisplayName());
        mediaStateListener.onVideoRecordStateChanged(id, MediaState.STOPPED);
        mediaStateListener.onVideoRecordStateChanged(id, MediaState.IDLE);
    }

    /**
     * Same state reporting as pausePlayer and resumePlayer, but applied to the device renderer.
     */
    public void pauseVideo(UniqueId id, VideoPlayerController2 playerController2) {
        playerController2.pause();
        mediaStateListener.onVideoStateChanged(id, MediaState.PAUSE);
    }

    public void resumeVideo(UniqueId id, VideoPlayerController2 playerController2) {
        playerController2.resume();
        mediaStateListener.onVideoStateChanged(id, MediaState.RUNNING);
    }

    /**
     * The unique id must be a String here, or the cast throws. CLOUD_RECORD is watched with 1, and
     * that same key is unwatched on end, on error and in stopCalreRio.
     */
    public void playCalreRio(UniqueId id, CalreRioPlayback calreRioPlayback,
                                CalreRioStorageType calreRioStorageType,
                                CalreRioPlayInfo playInfo, CalreRioPlayback.RawLiveVideoReceiver videoReceiver,
                                CalreRioPlayback.LiveAudioReceiver audioReceiver) {
        StateMonitor.getInstance().watch(StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
        calreRioPlayback.playVideoRawByCalreRioPlayInfo(calreRioStorageType, playInfo,
                videoReceiver,
                audioReceiver, new OnCalreRioPlaybackStateListener() {
                    @Override
                    public void onPlaybackEnd() {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
                        mediaStateListener.onVideoStateChanged(id, MediaState.END);
                    }
                    @Override
                    public void onMillisecondTimeChanged(long millisecondTime) {

                    }
                    @Override
                    public void onPlaybackError() {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
                        mediaStateListener.onVideoStateChanged(id, MediaState.OTHER_ERROR);
                    }
                });
    }

    /**
     * A null device returns before anything is released. Otherwise the device is not read; isExit
     * is passed on to releaseRenderers, and STOPPED then IDLE are reported after the CLOUD_RECORD
     * watch is dropped.
     */
    public void stopCalreRio(UniqueId id, Device device, VideoPlayerController2 playerController2, boolean isExit) {
        if (device == null) {
            return;
        }
        playerController2.releaseRenderers(true, isExit);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) id.getUniqueId(), 1);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPED);
        mediaStateListener.onVideoStateChanged(id, MediaState.IDLE);
    }

    /**
     * 开始直播
     */
    public void startLiveVideo(UniqueId id, Device camera, DataType dataType, VideoPlayerController2 playerController2) {
        // STARTING goes out before any command. STARTED for this path comes from
        // ChannelVideoNextObserver only after both the channel command and startVideo answer.
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTING);
        // LIVE_VIDEO is watched here with key 0, while startLiveStream, warmUpLiveVideo and
        // startLiveSession use 1 and stopLiveVideo unwatches 1.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, camera.getDeviceId(), 0);

        sendVideoRequest(id, camera, dataType, playerController2, new ChannelVideoObserver(this, camera, dataType, id));
    }

    /**
     * Registers the native player for the channels and sends the matching channel command. The
     * observer gets the result on the IO thread because no observeOn is applied. The id must hold
     * an int[] for Channel and an int[][] for MultiChannel, or the casts throw; any other data
     * type sends nothing.
     */
    public void sendVideoRequest(UniqueId id, Device camera, DataType dataType, VideoPlayerController2 playerController2, Observer observer) {
        Log.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            // When the device has no audio track data, startPlay gets 8000 for sample rate, 1 for
            // channel count and 16 for sample bits. Every startPlay call in this class uses the
            // same fallbacks.
            AudioTrackExtendData audioTrackExtendData = camera.getAudioTrackExtendData();
            DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(),
                    Category.LIVE_VIDEO,
                    camera.getDeviceId(),
                    (int[]) id.getUniqueId(),
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                    audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                    audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                    DeviceHelper.isFishDevice(camera),
                    DeviceHelper.isDvrOrNvr(camera), playerController2);
            // setChan carries the id's own channel array; buildSetChanRequest casts the id to
            // ChannelNumber, so a Channel id of another kind throws there.
            getCommand().setChan(createLiveDeviceInfo(camera),
                    buildSetChanRequest(id))
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } else if (dataType == DataType.MultiChannel) {
            // The row count is read from the first column only, so an empty outer array throws
            // here.
            int[][] ids = (int[][]) id.getUniqueId();
            int column = ids.length;
            int row = ids[0].length;
            // A 1x1 grid is played as a single channel. The flattened array is passed to startPlay
            // and wrapped in a ChannelNumber so buildSetChanRequest can cast it and send setChan
            // instead of setChanAdv.
            if (column == 1 && row == 1) {
                AudioTrackExtendData audioTrackExtendData = camera.getAudioTrackExtendData();
                DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(),
                        Category.LIVE_VIDEO,
                        camera.getDeviceId(),
                        ContentController.flatten(ids, column, row),
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(camera),
                        DeviceHelper.isDvrOrNvr(camera), playerController2);
                getCommand().setChan(createLiveDeviceInfo(camera),
                        buildSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatten(ids, column, row))))
                        .subscribeOn(Schedulers.io())
                        .subscribe(observer);
            } else {
                // Larger grids register native channel 0 and send setChanAdv with the whole
                // matrix, laid out by buildSetChanAdvRequest.
                AudioTrackExtendData audioTrackExtendData = camera.getAudioTrackExtendData();
                DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(),
                        Category.LIVE_VIDEO,
                        camera.getDeviceId(),
                        new int[]{0},
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                        audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                        audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                        DeviceHelper.isFishDevice(camera),
                        DeviceHelper.isDvrOrNvr(camera), playerController2);
                getCommand().setChanAdv(createLiveDeviceInfo(camera),
                        buildSetChanAdvRequest(id))
                        .subscribeOn(Schedulers.io())
                        .subscribe(observer);
            }
        }
    }

    public void startLiveStream(UniqueId id, Device device, VideoPlayerController2 playerController2, VideoQualityHolder qualityHolder) {

        // Single-device live start. The connection listener is registered before play, so any
        // later status change restarts the session through LiveDisconnectRunnable. In both
        // branches below, STARTED is reported before any frame arrives.
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTING);
        getConnectionDispatcher().register(device.getDeviceId(), new LiveConnectionListener(this, id, device, playerController2));
        //设置直播通道
        playerController2.setChannels(1);
        // Key 1 is what the error and timeout paths test with isPlayingLiveVideo, and what
        // stopLiveVideo unwatches.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // startPlay's boolean picks the path: true arms the frame timeout at once and sends no
        // startVideo; false sends startVideo and arms the timeout only when the device answers.
        boolean playSuc = DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), playerController2);
        if (playSuc) {
            mediaStateListener.onVideoStateChanged(id, MediaState.STARTED);
            long lastCallBackTime = System.currentTimeMillis();
            // On a frame timeout, FrameTimeOutListener closes and reopens the device connection
            // with the holder's quality at that moment.
            playerController2.setOnFrameTimeOutListener(new FrameTimeOutListener(this, device, qualityHolder, playerController2, id));
            playerController2.startFrameTimeout();
        } else {
            // Without a successful startPlay, startVideo is sent with the holder's quality, and
            // IPC devices use that quality in place of the built-in default.
            long startTime = System.currentTimeMillis();
            mediaStateListener.onVideoStateChanged(id, MediaState.STARTED);
            Command comander = getCommand();
            comander.startVideo(createLiveDeviceInfo(device),
                    buildStartVideoRequest(device, DataType.Device, qualityHolder))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new VideoCallbackRetryFunc(device.getDeviceId(), 2, 500, true, playerController2))
                    .subscribe(new LiveVideoObserver(this, device, playerController2, id, qualityHolder));
        }

    }

    public void warmUpLiveVideo (UniqueId id, Device camera, VideoPlayerController2 playerController2) {
        // Registers the native player, watches LIVE_VIDEO with key 1 and reports STARTING then
        // STARTED, but sends no device command. The channel count is set after startPlay here,
        // whereas startLiveStream sets it before.
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, camera.getDeviceId(), 1);
        AudioTrackExtendData audioTrackExtendData = camera.getAudioTrackExtendData();
        DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(),
                Category.LIVE_VIDEO,
                camera.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(camera), DeviceHelper.isDvrOrNvr(camera), playerController2);
        playerController2.setChannels(1);
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTED);
        Log.e("playingTime", "====================running time = " + System.currentTimeMillis());
    }


    /**
     * Re-requests live video and, if StateMonitor still marks them for the device, live audio and
     * talkback. LiveDisconnectRunnable calls it after a connection change. It reports no STARTING
     * or STARTED itself.
     */
    public final void startLiveSession(UniqueId id, Device device, VideoPlayerController2 playerController2) {
        long startTime;
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        //开始请求设备
        startTime = System.currentTimeMillis();
        // The default request is used, so an IPC device gets the built-in quality here rather than
        // a holder value.
        getCommand().startVideo(createLiveDeviceInfo(device), buildDefaultStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new VideoCallbackRetryFunc(device.getDeviceId(),4,1000,true, playerController2))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object baseCmdResponse) {
                        // A startVideo answer leads only to stopRenderers on the renderer; no
                        // state is reported.
                        playerController2.stopRenderers();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("startVideo", "onError !=null");
                        // Cleanup and DIS_CONNECTED happen only while LIVE_VIDEO key 1 is still
                        // watched, so a session already stopped through stopLiveVideo reports
                        // nothing.
                        if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                            playerController2.stopAndRelease(true);
                            DevicePlayManager.getInstance().unregistFrameListener(Category.LIVE_VIDEO, device.getDeviceId(), playerController2);
                            mediaStateListener.onVideoStateChanged(id, MediaState.DIS_CONNECTED);

                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Audio is requested again only if LIVE_AUDIO key 1 is still marked for the device.
        if (StateMonitor.getInstance().isPlayingLiveAudio(device.getDeviceId(), 1)) {
            StartAudioRequest request = new StartAudioRequest();

            // IPC devices use channel 1; otherwise the id's first channel is used, so an id
            // {{2,5},{7,8}} sends ch_no 2. An id of any other kind leaves ch_no unset.
            if(DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            }else if(id instanceof UniqueId.ChannelNumber){
                //单通道
                request.setCh_no(((int[])id.getUniqueId())[0]);
            }else if(id instanceof UniqueId.MultiChannelNumber){
                //多通道
                request.setCh_no(((int[][])id.getUniqueId())[0][0]);
            }

            getCommand().startAudio(createDeviceInfoForAudio(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new VideoCallbackRetryFunc(device.getDeviceId(), 2, 1000, true, playerController2))
                    .subscribe(new Observer<StartAudioResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StartAudioResponse startAudioResponse) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed audio restart tears audio down fully. It drops the watch,
                            // reports STOPPED then IDLE, clears the audio callback, stops the
                            // audio track and removes every audio dispatcher listener for the
                            // device.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mediaStateListener.onAudioStateChanged(id, MediaState.STOPPED);

                            Log.i(TAG, "retryToPlay onError insertAudioDataCallback " + device.getDeviceId());
                            DevicePlayManager.getInstance().setAudioCallback(Category.LIVE_VIDEO, device.getDeviceId(), 0, null);
                            AppAudioControlManager.get().stopAudioTrack();
                            mediaStateListener.onAudioStateChanged(id, MediaState.IDLE);

                            getAudioDispatcher().unregisterAll(device.getDeviceId());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        if(StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(),1)) {
            StartTalkBackRequest request = new StartTalkBackRequest();
            // Talkback uses the first channel only when the id holds one entry at its outer level.
            // For example, {{4,6}} gives ch_no 4, while {{4},{6}} or a two-channel ChannelNumber
            // leaves ch_no unset.
            if(DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            }else if(id instanceof UniqueId.ChannelNumber){
                int[] channel = (int[]) id.getUniqueId();
                if(channel.length==1)
                    request.setCh_no((int) channel[0]);
            }else if(id instanceof UniqueId.MultiChannelNumber){
                int[][] channel = (int[][]) id.getUniqueId();
                if(channel.length==1)
                    request.setCh_no(channel[0][0]);
            }
            getCommand().startTalkBack(createDeviceInfoForAudio(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new VideoCallbackRetryFunc(device.getDeviceId(), 2, 1000, true, playerController2))
                    .subscribe(new Observer<StartTalkBackResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull StartTalkBackResponse talkBackResponse) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed talkback restart drops its watch, reports STOPPED and stops
                            // audio recording; unlike audio, no IDLE is reported.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            mediaStateListener.onTalkStateChanged(id,MediaState.STOPPED);
                            AppAudioControlManager.get().stopAudioRecord();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Sends startVideo again without touching StateMonitor or reporting any start state. Once
     * retries fail, the renderer is released and DIS_CONNECTED is reported whether or not
     * LIVE_VIDEO is still watched.
     */
    public final void restartLiveVideo(UniqueId id, Device device, VideoPlayerController2 playerController2) {
        getCommand().startVideo(createLiveDeviceInfo(device), buildDefaultStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new VideoCallbackRetryFunc(device.getDeviceId(), 4, 1000, true, playerController2))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        playerController2.stopAndRelease(true);
                        mediaStateListener.onVideoStateChanged(id, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void startSdRecordPlayback(UniqueId id, Device device, VideoPlayerController2 playerController2, SdRecord sdRecord) {

        // Plays an SD card record. The id must hold a String for the SD_RECORD watch or the cast
        // throws. The connection listener ends playback on any status change. STARTED comes only
        // from the playRecord answer.
        mediaStateListener.onVideoStateChanged(id, MediaState.STARTING);
        getConnectionDispatcher().register(device.getDeviceId(), new SdConnectionListener(this, playerController2, device, id, sdRecord.getChannelNum()));
        StateMonitor.getInstance().watch(StateMonitor.Type.SD_RECORD, (String) id.getUniqueId(), 1);
        AudioTrackExtendData audioTrackExtendData = device.getAudioTrackExtendData();
        // The native player uses the SDCARD_VIDEO category and the record's channel, which also
        // keys SdConnectionListener and SdRepairHelper.
        DevicePlayManager.getInstance().startPlay(AppContextProvider.getInstance().getContext(),
                Category.SDCARD_VIDEO, device.getDeviceId(), new int[]{sdRecord.getChannelNum()},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), playerController2);
        // No observeOn is applied, so the answer, the SdRepairHelper start and STARTED all happen
        // on the IO thread.
        getCommand().playRecord(createLiveDeviceInfo(device), buildPlayRecordRequest(sdRecord))
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse deviceBeanResponse) {
                        // SdRepairHelper starts for the record's channel from its start time, with
                        // 0L as its fourth argument. stopSdRecordPlayback and SdDisconnectRunnable
                        // stop it by device id and channel.
                        SdRepairHelper.getInstance().start(device.getDeviceId(), sdRecord.getChannelNum(), sdRecord.getStartTime(), 0L, createLiveDeviceInfo(device));
                        mediaStateListener.onVideoStateChanged(id, MediaState.STARTED);
                    }
                });
        // Renderers are stopped right after playRecord is subscribed, not when it answers, and the
        // call is skipped for a null controller.
        if (playerController2 != null){
            playerController2.stopRenderers();
        }
    }

    public void stopSdRecordPlayback(UniqueId id, SdRecord sdRecord, Device device, VideoPlayerController2 playerController2, boolean isCloseConn, boolean isExit) {
        // Reports STOPPING, STOPPED and IDLE before the native player stops, so listeners see IDLE
        // before teardown finishes.
        playerController2.releaseRenderers(true, isExit);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPING);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPED);
        mediaStateListener.onVideoStateChanged(id, MediaState.IDLE);
        DevicePlayManager.getInstance().stopPlayer(Category.SDCARD_VIDEO, device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) id.getUniqueId(), 1);
        // Removing the connection listener keeps a later status change from running
        // SdDisconnectRunnable for this stopped record.
        getConnectionDispatcher().unregister(device.getDeviceId());
        SdRepairHelper.getInstance().stop(device.getDeviceId(), sdRecord.getChannelNum());
        // With isCloseConn the whole device connection is closed; otherwise only stopPlayRecord is
        // sent for the record's channel. Neither answer is acted on.
        if (isCloseConn) {
            getCommand().closeConn(createLiveDeviceInfo(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseCmdResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseCmdResponse baseCmdResponse) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getCommand().stopPlayRecord(createLiveDeviceInfo(device), buildStopPlayRecordRequest(id, sdRecord))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse response) {

                        }
                    });
        }
    }

    //region--------------------------------------数据结构转换 (start)-------------------------------------------

    public final StartVideoRequest buildDefaultStartVideoRequest(Device camera, DataType dataType) {
        // A null holder selects the built-in IPC quality default in buildStartVideoRequest.
        return buildStartVideoRequest(camera, dataType, null);
    }

    /**
     * IPC devices get channel 1 and the holder's quality, or 45 when isEapilDevice is true and 60
     * otherwise if the holder is null. Other devices ignore the holder and read quality from
     * VIDEO_CONFIG preferences keyed by device id. The default there is 25 for Channel and
     * MultiChannel, else 45 or 60, and only the non-channel case sets channel 1. Example: a
     * non-IPC, non-Eapil device with no saved value and DataType.Device gets quality 60 and ch_no
     * 1.
     */
    @NonNull
    public final StartVideoRequest buildStartVideoRequest(Device camera, DataType dataType, VideoQualityHolder qualityHolder) {
        StartVideoRequest startVideoRequest = new StartVideoRequest();
        if (camera.getDeviceType() == DeviceType.IPC) {
            startVideoRequest.setCh_no(1);
            if (qualityHolder == null) {
                if (DeviceHelper.isEapilDevice(camera)) {
                    startVideoRequest.setVideo_quality(45);
                } else {
                    startVideoRequest.setVideo_quality(60);
                }
            } else {
                startVideoRequest.setVideo_quality(qualityHolder.getQuality());
            }
        } else {
            if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
                startVideoRequest.setVideo_quality(AppContextProvider.getInstance().getContext().getSharedPreferences("VIDEO_CONFIG",
                        Context.MODE_PRIVATE).getInt(camera.getDeviceId(), 25));

            } else {
                if (DeviceHelper.isEapilDevice(camera)) {
                    startVideoRequest.setVideo_quality(AppContextProvider.getInstance().getContext().getSharedPreferences("VIDEO_CONFIG",
                            Context.MODE_PRIVATE).getInt(camera.getDeviceId(), 45));
                } else {
                    startVideoRequest.setVideo_quality(AppContextProvider.getInstance().getContext().getSharedPreferences("VIDEO_CONFIG",
                            Context.MODE_PRIVATE).getInt(camera.getDeviceId(), 60));
                }
                startVideoRequest.setCh_no(1);
            }
        }
        // Client type and vstrm 0 are set the same way for every request built here, whatever the
        // device.
        startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
        startVideoRequest.setVstrm(0);
        return startVideoRequest;
    }
    

    /**
     * Only the record's channel is sent; id is not read.
     */
    public final StopPlayRecordRequest buildStopPlayRecordRequest(UniqueId id, SdRecord sdRecord) {
        StopPlayRecordRequest stopPlayRecordRequest = new StopPlayRecordRequest();
        stopPlayRecordRequest.setCh_no(sdRecord.getChannelNum());
        return stopPlayRecordRequest;
    }

    /**
     * ch_no is set to 1 only for IPC devices; other devices keep the request's default.
     */
    @NonNull
    public final StopVideoRequest buildStopVideoRequest(Device camera) {
        StopVideoRequest stopVideoRequest = new StopVideoRequest();
        if (DeviceHelper.isIpc(camera)) {
            stopVideoRequest.setCh_no(1);
        }
        return stopVideoRequest;
    }

    /**
     * Asks the device to play from the record's start time on the record's channel.
     */
    public final PlayRecordRequest buildPlayRecordRequest(SdRecord sdRecord) {
        PlayRecordRequest playRecordRequest = new PlayRecordRequest();
        playRecordRequest.setCh_no(sdRecord.getChannelNum());
        playRecordRequest.setTime_stamp(sdRecord.getStartTime());
        return playRecordRequest;
    }

    /**
     * The id must be a ChannelNumber or the cast throws. ch_no is 0 and chans is the id's array,
     * so [2,3] gives chans_count 2.
     */
    public final SetChanRequest buildSetChanRequest(UniqueId uniqueId) {
        UniqueId.ChannelNumber channelNumber = (UniqueId.ChannelNumber) uniqueId;
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) channelNumber.getUniqueId());
        request.setChans_count(((int[]) channelNumber.getUniqueId()).length);
        return request;
    }

    /**
     * Example: a 2x3 id grid gives matrix_x 2, matrix_y 3 and chans_count 6, with chans flattened
     * over the same sizes. An empty outer array throws when ids[0] is read.
     */
    public final SetChanADVRequest buildSetChanAdvRequest(UniqueId uniqueId) {
        int[][] ids = (int[][]) uniqueId.getUniqueId();
        int column = ids.length;
        int row = ids[0].length;
        SetChanADVRequest setChanADVRequest = new SetChanADVRequest();
        setChanADVRequest.setMatrix_x(column);
        setChanADVRequest.setMatrix_y(row);
        setChanADVRequest.setChans_count(column * row);
        setChanADVRequest.setCh_no(0);
        setChanADVRequest.setChans(ContentController.flatten(ids, column, row));
        return setChanADVRequest;
    }
    //endregion
    

    public void stopLiveVideo(UniqueId id, Device device,VideoPlayerController2 playerController2,boolean isCloseConn, boolean isExit) {
        // A null device returns before cleanup. Otherwise the native player and renderer stop and
        // LIVE_VIDEO key 1 is unwatched, so error paths that test it stay silent. STOPPING,
        // STOPPED and IDLE are reported and the connection listener is removed. Then isCloseConn
        // closes the connection, or stopVideo is sent when not exiting. With isCloseConn false and
        // isExit true, no command goes out.
        Log.d("Texture","splayer : stopDanaPlayer : time = "+ System.currentTimeMillis());
        if (device == null) {
            return;
        }
        DevicePlayManager.getInstance().stopPlayer(Category.LIVE_VIDEO, device.getDeviceId());
        playerController2.stopAndRelease(true);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPING);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPED);
        mediaStateListener.onVideoStateChanged(id, MediaState.IDLE);
        getConnectionDispatcher().unregister(device.getDeviceId());
        // Both commands run with empty callbacks, so their answers and errors are not observed.
        if (isCloseConn){
            getCommand().closeConn(createLiveDeviceInfo(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseCmdResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseCmdResponse baseCmdResponse) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if (!isExit) {
            getCommand().stopVideo(createLiveDeviceInfo(device), buildStopVideoRequest(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(Object response) {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * A local-only stop. It sends no device command and changes no StateMonitor entry. It reports
     * STOPPING then IDLE with no STOPPED, and drops the frame and connection listeners.
     */
    public void stopLiveVideoOnly(UniqueId id, Device device, VideoPlayerController2 playerController2) {
        playerController2.stopAndRelease(true);
        mediaStateListener.onVideoStateChanged(id, MediaState.STOPPING);
        mediaStateListener.onVideoStateChanged(id, MediaState.IDLE);
        DevicePlayManager.getInstance().unregistFrameListener(Category.LIVE_VIDEO, device.getDeviceId(), playerController2);
        getConnectionDispatcher().unregister(device.getDeviceId());

    }

    /**
     * Reports a watch event with type 1, the device id and the current time through the rx Action1
     * API. Both callbacks are empty; passing an error callback keeps a failure from being
     * rethrown.
     */
    public final void reportDeviceWatchInfo(String deviceId) {
        Velravik.get().getDeviceInfoService().reportDeviceWatchInfo(1, deviceId, System.currentTimeMillis())
                .subscribe(new rx.functions.Action1<ReportDeviceWatchInfoResult>() {
                    @Override
                    public void call(ReportDeviceWatchInfoResult result) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
    }

    /**
     * These static bridges let the helper classes in this package call the builder, report and
     * session methods through a controller reference.
     */
    public static StartVideoRequest invokeBuildStartVideoRequest(DevicePlayerController devicePlayerController, Device device, DataType dataType, VideoQualityHolder holder) {
        return  devicePlayerController.buildStartVideoRequest(device, dataType, holder);
    }

    public static void invokeReportDeviceWatchInfo(DevicePlayerController devicePlayerController, String deviceId) {
        devicePlayerController.reportDeviceWatchInfo(deviceId);
    }

    public static StartVideoRequest invokeBuildDefaultStartVideoRequest(DevicePlayerController devicePlayerController, Device camera, DataType dataType) {
        return devicePlayerController.buildDefaultStartVideoRequest(camera, dataType);
    }

    public static void invokeStartLiveSession(DevicePlayerController devicePlayerController, UniqueId id, Device device, VideoPlayerController2 playerController2) {
        devicePlayerController.startLiveSession(id, device, playerController2);
    }
}
