/*
 * Drives one video view for one device across live view, SD card playback, NAS playback, cloud
 * playback and device album playback, with sound, talk, recording, snapshots and pan-tilt control.
 * Each start method first stops the old stream chosen by the current playType, then sets the new
 * playType and the shared per-device playStatus, resets streamBuffer and calls preparePlayer,
 * which points videoPlayer2 at that buffer; finally playerUtils is asked to feed the device stream
 * into the same buffer. When the player reports it is prepared, handlePrepared records the video
 * size and updatePlayingState moves playStatus to Playing, often after a short delay on the
 * handler. Live starts that find no Surface set pendingStart, and the texture listener built in
 * the constructor runs playLive once a SurfaceTexture becomes available.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements PtzListener so the PtzDirectThrottler created below can send its throttled direction
 * commands back through sendPtz.
 */
public class IjkVideoPresenter implements PtzDirectThrottler.PtzListener {
    /**
     * Used to build PlayerUtils, to read the network type in replay and to show the no-network
     * toast.
     */
    public Context context;
    public String deviceId;
    /**
     * Stays null until a Surface is passed in or the texture becomes available; live starts that
     * see null only set pendingStart and return.
     */
    public Surface surface;
    /**
     * Fallback zoom for loadScale when no scale is stored for this device; setScale changes only
     * this field and does not touch the view.
     */
    public float scale = 1f;
    public ScaleTextureView textureView;

    /**
     * Refreshed from the stored mute flag in pause and onVideoSuccess, as the inverse of that
     * flag.
     */
    public boolean voiceOn = false;
    /**
     * Read by resume to restart talk after a live restart; this class never assigns it.
     */
    public boolean talking = false;

    /**
     * The 2560x1440 defaults are used by takePhoto and startRecord until handlePrepared stores a
     * positive size reported by the player.
     */
    public int videoHeight = 1440;
    public int videoWidth = 2560;
    public String tag = "IJKPlayerVm";
    //是否准备好了播放器
    public boolean playerReady = false;
    /**
     * Central mode state: each start method reads it to pick which earlier stream to stop, and
     * only then overwrites it with the new mode.
     */
    public VideoPlayType playType = VideoPlayType.LIVE_PLAY;
    /**
     * True for clip playback and false for all-day playback; it decides how playTime is stored and
     * is reused by replay.
     */
    public boolean clipMode;
    public int voiceSampleRate = 16000;
    public PlayerUtils playerUtils;
    /**
     * Speed of cloud playback, taken from the play info or from startCloudAllDay, and returned by
     * getPlayMode for cloud types.
     */
    public int cloudSpeed = 1;
    /**
     * Speed as the caller gave it for SD and NAS playback, before setSpeed maps it to the value
     * sent to the device.
     */
    public int playSpeed = 1;
    /**
     * Start position remembered for replay: the plain start for clips, start plus offset for
     * all-day playback.
     */
    public long playTime;
    /**
     * Added to the cloud start time when setSpeed restarts all-day cloud playback, and cleared by
     * setPlayComplete.
     */
    public long offset = 0;
    public CalreRioPlayInfo cloudPlayInfo;
    /**
     * Set when a live start finds no Surface; onSurfaceTextureAvailable clears it and then calls
     * playLive.
     */
    public boolean pendingStart = false;
    /**
     * Passed to playCalreRio and stored so that replay can restart cloud playback with the same
     * choice.
     */
    public boolean keepVoice = false;
    /**
     * Shared buffer: videoPlayer2 reads from it through setDataSource while playerUtils writes the
     * device stream into it; it is reset before each playback.
     */
    public PlaybackOption streamBuffer;
    /**
     * In four-split mode the first prepared stream shows Playing at once, and each later one only
     * after a 400 ms delay.
     */
    public boolean firstStart = true;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter
     * must be built on a thread that has one; release clears its pending posts.
     */
    public Handler handler = new Handler();
    /**
     * Taken from RecodeManagerWrapper in the constructor and used by startRecord and stopRecord;
     * both check it for null.
     */
    public final PlayerEvents recorder;

    public VideoType videoType = VideoType.BOTH;

    /**
     * Set by startLiveInternal; when true, updatePlayingState delays the live Playing status by
     * 500 ms.
     */
    public boolean delayedPlay = false;

    @NonNull
    public VideoPlayer2 videoPlayer2;
    /**
     * Per-device status object from PlayStatusManager, shared with any other holder of the same
     * device id; changeDevice swaps it.
     */
    public PlayStatus playStatus;
    /**
     * When true, playLive restarts the live stream directly on channelNo instead of choosing
     * between normal and 4K live.
     */
    public boolean doubleStream = false;
    /**
     * Four-split mode keeps the zoom at 1, never stops other streams in handlePrepared and sets a
     * fixed quality in updatePlayingState.
     */
    public boolean fourSplit = false;
    public CloudCallback cloudCallback;
    /**
     * In four-split mode, makes updatePlayingState request the product default bitrate instead of
     * quality 25.
     */
    public boolean highQuality = false;
    /**
     * Sub-stream views keep zoom 1, skip stopping other streams, skip the 4K path and get no
     * quality command in four-split mode.
     */
    public boolean subStream = false;
    /**
     * Set by startLiveWithCallback and startLive4K so that the first prepared callback stops the
     * device stream that was not just opened; it is cleared on first use.
     */
    public boolean pendingStopOther = false;
    /**
     * Outside listener that gets the available and destroyed texture events after this class has
     * handled them.
     */
    public TextureView.SurfaceTextureListener surfaceListener;
    /**
     * Stored only by playLive on devices with the 4G base feature.
     */
    public int videoQuality;
    /**
     * When true, live starts keep the zoom at 1 instead of loading the stored scale.
     */
    public boolean fullScale = false;
    /**
     * Live channel: 1 for normal live and 0 for 4K live; handlePrepared uses it to decide which of
     * the two device streams to stop.
     */
    public int channelNo = 1;

    /**
     * Throttles direct PTZ commands and calls sendPtz on this presenter; controlPtz uses it only
     * on devices with absolute-angle control.
     */
    public PtzDirectThrottler ptzController = new PtzDirectThrottler(this);

    /**
     * Stop errors are caught and logged so that setting the data source and starting still run;
     * playback paths pass true to attach the stored Surface, live paths pass false because the
     * texture listener already attached it.
     */
    public final void preparePlayer(Boolean setSurface) {
        Log.w(tag, "preparePlayer()");
        try {
            videoPlayer2.stop();
            if (setSurface) {
                videoPlayer2.setSurface(surface);
            }
        } catch (Exception e) {
            Log.e(tag, "Exception on stop =" + e.getMessage());
        }

        videoPlayer2.setDataSource(streamBuffer);
        videoPlayer2.start();

        // The prepared and error listeners are set on every call, so each new start replaces the
        // listeners of the one before.
        videoPlayer2.setOnPreparedListener((VideoPlayer2 mp) -> {
            handlePrepared(mp);
        });

        videoPlayer2.setOnErrorListener((VideoPlayer2 mp, int what, int extra) -> {
            return onPlayerError(mp, what, extra);
        });

        playerReady = true;
    }


    /**
     * Runs when the player is prepared: it may stop the other device stream, stores the reported
     * size and then advances playStatus through updatePlayingState.
     */
    private void handlePrepared(VideoPlayer2 mp) {
        // Logs the milliseconds since DeviceModelUtils.cachedTimestamp, which is the load time of
        // the stream.
        Log.w(tag, "onPrepared RUNNING LoadTimeTag:       " + (System.currentTimeMillis() - DeviceModelUtils.cachedTimestamp));
        mp.release();

        if (DeviceCache.getInstance().getDevice(deviceId) != null) {

            if (ProductFeature.get().isDoubleCodeStream()) {
                // The flag is cleared before the four-split check, so one prepared event uses it
                // up even when nothing is stopped.
                if (pendingStopOther) {
                    pendingStopOther = false;
                    //四分屏不关闭其他的流
                    if (fourSplit || subStream) {
                        Log.i(tag, "四分屏无需停止其他码流");
                        // This early return also skips the size update and updatePlayingState
                        // below, so in this case this callback does not set playStatus to Playing.
                        return;
                    }
                    Log.w(tag, "停止原来的视频流 chno = " + channelNo);
                    // With liveWithOnlyChannel nothing is stopped; otherwise channelNo 0 (4K just
                    // started) stops the plain video stream and any other value stops the 4K
                    // connection.
                    if (!ProductFeature.get().liveWithOnlyChannel()) {
                        if (channelNo == 0) {
                            Log.w(tag, "停止原来的1080p流");
                            DeviceCommandUtils.stopVideo(deviceId);
                        } else {
                            Log.w(tag, "停止原来的4k流");
                            DeviceCommandUtils.stopVideoByWay(deviceId, ConnectWay.VIDEO_CONN_4K);
                        }
                    }

                }

            }
        }

        // Only positive values overwrite the stored size. A zero report keeps the previous size or
        // the 2560x1440 default. GlesPlayerAdapter reports the two swapped, so they are read crosswise.
        final int videoWidthTemp = mp.getVideoHeight();
        if (videoWidthTemp > 0) {
            videoWidth = videoWidthTemp;
        }

        final int videoHeightTemp = mp.getVideoWidth();
        if (videoHeightTemp > 0) {
            videoHeight = videoHeightTemp;
        }
        // Runs only after the size fields are updated, so the Playing status never comes before
        // the new size.
        updatePlayingState();

        Log.w(tag, "onPrepared videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
    }


    /**
     * Only logs the error codes and returns false; no retry or status change happens here.
     */
    private boolean onPlayerError(VideoPlayer2 mp, int what, int extra) {
        Log.e(tag, "onError what=" + what + ",extra=" + extra);
        return false;
    }


    /**
     * 停止监视
     */
    public void stopLiveV22() {
        Log.i(tag, "stopLiveV2()");
        if (videoPlayer2 != null) {
            try {
                videoPlayer2.stop();
            } catch (Exception e) {
            }
        }
        playerUtils.stopLiveV2(deviceId);
    }


    /**
     * Gives the recorder its speed mode: SD and NAS use playSpeed with 2 turned into 1, cloud uses
     * cloudSpeed unchanged, and live or album playback gives 1; for example playSpeed 2 gives 1
     * and playSpeed 4 gives 4.
     */
    public final int getPlayMode() {
        int mode = 1;
        switch (playType) {
            case SD_PLAYTYPE_ALL_DAY:
            case SD_PLAYTYPE:
            case NAS_ALL_DAY_PLAY:
            case NAS_CLIPS_PLAY:
                mode = playSpeed;
                if (mode == 2) {
                    mode = 1;
                }
                break;
            case CLOUD_ALL_DAY_PLAY:
            case CLOUD_CLIPS_PLAY:
                mode = cloudSpeed;
                break;
        }
        return mode;
    }


    /**
     * Starts SD card playback at start plus offsetL: it stops the earlier live, cloud or album
     * stream, sets zoom and mode, prepares the player and, if the guard allows, asks the device
     * for the stream.
     */
    public void startSdVideo(long start, long offsetL, boolean clipMode, int channel, int speed, PlayGuard guard) {
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "处理数据");
        Log.w(tag, "startSdVideo =" + start + ",channel=" + channel + ",speed=" + speed + ",offset=" + offsetL);
        // Only live, cloud and album modes are stopped here; live also closes sound, since a live
        // voice stream would otherwise keep running.
        if (playType == VideoPlayType.LIVE_PLAY) {
            stopOtherStream();
            doVoiceTagged(false, "startSdVideo");
        } else if (playType == VideoPlayType.CLOUD_ALL_DAY_PLAY
                || playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            resetPlayerUtils();
            //关闭音频
            doVoiceTagged(false, "startSdVideo");
        } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
            stopAlbumVideo(false);
        }

        // A muted playerUtils forces zoom 1 no matter what scale is stored.
        float scale = loadScale();
        Log.w(tag, "scale =" + scale + " " + ProductFeature.get().isSupportRecSync());
        if (playerUtils.isMuted()) {
            scale = 1f;
        }
        textureView.setScale(scale);
        this.clipMode = clipMode;
        // For example start 1000 and offsetL 30 store playTime 1000 for a clip and 1030 for
        // all-day, while the device is asked for 1030 in both cases.
        if (clipMode) {
            playTime = start;
        } else {
            playTime = start + offsetL;
        }

        this.playSpeed = speed;

        if (clipMode) {
            playType = VideoPlayType.SD_PLAYTYPE;
            playStatus.setVideoPlayType(VideoPlayType.SD_PLAYTYPE);
        } else {
            playType = VideoPlayType.SD_PLAYTYPE_ALL_DAY;
            playStatus.setVideoPlayType(VideoPlayType.SD_PLAYTYPE_ALL_DAY);
        }

        streamBuffer.resetBuffer();

        final boolean isIpc = PlayerFactory.isIpcEnabled();

        // The cloud callback gets the packets only when the device supports record sync and speed
        // is 2, or when IPC is enabled; otherwise the sink is null.
        streamBuffer.setPacketSink((ProductFeature.get().isSupportRecSync() && speed == 2) || isIpc ? cloudCallback : null);

        // The player is prepared before the device stream is requested, so it already reads
        // streamBuffer when data arrives.
        preparePlayer(true);

        // A null guard starts at once; a guard that returns false leaves the player prepared on an
        // empty buffer and sends no request.
        if (guard == null) {
            startSdPlayback(clipMode, start + offsetL, channel, speed);
        } else {
            if (guard.allow()) {
                startSdPlayback(clipMode, start + offsetL, channel, speed);
            }
        }
    }

    /**
     * Registers the connection callback before the request, then uses the synced SD call with type
     * 1 when record sync is supported, passing the inverse of needDevLossFrame as the last
     * argument.
     */
    public final void startSdPlayback(boolean clipMode, long startTime, int channel, int speed) {

        DeviceCommandUtils.registerConnectionCallback(deviceId);

        if (ProductFeature.get().isSupportRecSync()) {
            boolean timeFPS = ProductFeature.get().needDevLossFrame();
            playerUtils.startSdVideoSync(1, deviceId, streamBuffer, clipMode, startTime, channel, speed, !timeFPS);
        } else {
            playerUtils.startSdVideoPlay(deviceId, streamBuffer, clipMode, startTime, channel, speed);
        }

        // Begin_Playing is set right after the request; the switch to Playing comes later through
        // handlePrepared.
        playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
    }

    /**
     * Uses the same synced call as SD with type 2, and does so whether or not record sync is
     * supported.
     */
    public final void startNasStream(boolean clipMode, long startTime, int channel, int speed) {

        final boolean timeFPS = ProductFeature.get().needDevLossFrame();
        playerUtils.startSdVideoSync(2, deviceId, streamBuffer, clipMode, startTime, channel, speed, !timeFPS);

        playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
    }

    /**
     * Same order of steps as startSdVideo, with NAS modes and startNasStream; it also stops a
     * running SD download stream before it switches.
     */
    public void startNasVideo(long start, long offsetL, boolean clipMode, int channel, int speed, PlayGuard guard) {
        //处理数据
        EventLogger.getInstance().startItem("VIDEO_PLAY_NAS", "处理数据");
        Log.w(tag, "startNasVideo =" + start + ",channel=" + channel + ",speed=" + speed + ",offset=" + offsetL);

        if (playType == VideoPlayType.LIVE_PLAY) {
            stopOtherStream();
            doVoiceTagged(false, "startSdVideo");
        } else if (playType == VideoPlayType.CLOUD_ALL_DAY_PLAY
                || playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            resetPlayerUtils();
            //关闭音频
            doVoiceTagged(false, "startSdVideo");
        } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
            stopAlbumVideo(false);
        } else if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            stopDownloadStream(false);
        }

        float scale = loadScale();
        Log.w(tag, "scale =" + scale + " " + ProductFeature.get().isSupportRecSync());
        if (playerUtils.isMuted()) {
            scale = 1f;
        }
        textureView.setScale(scale);
        this.clipMode = clipMode;
        if (clipMode) {
            playTime = start;
        } else {
            playTime = start + offsetL;
        }

        this.playSpeed = speed;

        if (clipMode) {
            playType = VideoPlayType.NAS_CLIPS_PLAY;
            playStatus.setVideoPlayType(VideoPlayType.NAS_CLIPS_PLAY);
        } else {
            playType = VideoPlayType.NAS_ALL_DAY_PLAY;
            playStatus.setVideoPlayType(VideoPlayType.NAS_ALL_DAY_PLAY);
        }

        streamBuffer.resetBuffer();

        final boolean isIpc = PlayerFactory.isIpcEnabled();
        streamBuffer.setPacketSink((ProductFeature.get().isSupportRecSync() && speed == 2) || isIpc ? cloudCallback : null);

        preparePlayer(true);

        if (guard == null) {
            startNasStream(clipMode, start + offsetL, channel, speed);
        } else {
            if (guard.allow()) {
                startNasStream(clipMode, start + offsetL, channel, speed);
            }
        }
    }


    /**
     * Moves playStatus to Playing after the player is prepared; the delay depends on the mode, and
     * four-split views also get a quality command.
     */
    public final void updatePlayingState() {
        //4分屏不动
        if (fourSplit) {
            // Quality 25 is sent only when neither sub-stream nor high quality is set; a
            // sub-stream view without high quality gets no quality command.
            if (!subStream && !highQuality) {
                Log.e(tag, "changeState2Playing quality 25");
                DeviceCommandUtils.setDefaultVideoQuality(deviceId, 25);
            }
            if (highQuality) {
                Log.e(tag, "changeState2Playing quality " + ProductFeature.get().getDefBitrate());
                DeviceCommandUtils.setDefaultVideoQuality(deviceId, ProductFeature.get().getDefBitrate());
            }
            if (handler != null) {
                if (firstStart) {
                    firstStart = false;
                    playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                        }
                    }, 400);
                }

            } else {
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
            }
            return;
        }
        // Outside four-split mode the handler is used without a null check, so it must stay
        // non-null there.
        if (playType == VideoPlayType.LIVE_PLAY) {
            //实时视频播放
            EventLogger.getInstance().startItem("VIDEO_PLAY", "开始播放！！" + delayedPlay, true);
            if (delayedPlay) {
                //实时播放有延迟
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                    }
                }, 500);
            } else {
                //实时播放没有延迟
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
            }
        } else {
            // Every other mode, cloud and album included, waits 350 ms; only SD playback logs the
            // extra start event before the wait.
            if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "开始播放！！" + delayedPlay, false);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                    EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "开始播放！！2" + delayedPlay, true);
                }
            }, 350);
        }
    }


    /**
     * Only stores the Surface; it reaches the player on the next preparePlayer(true) call.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Double-stream devices stop only the live stream on channelNo; other devices use the
     * default-choice stop.
     */
    public void stopOtherStream() {

        if (ProductFeature.get().isDoubleCodeStream()) {
            DeviceCommandUtils.stopOnlyLive(deviceId, channelNo);
        } else {
            DeviceCommandUtils.stopOnlyLiveDefaultChoice(deviceId);
        }
    }

    /**
     * Does nothing for the same id; a new id swaps playStatus and playerUtils before the field
     * changes, and a null argument throws.
     */
    public void changeDevice(String deviceId) {
        if (!deviceId.equals(this.deviceId)) {
            playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
            playerUtils = new PlayerUtils(context, deviceId);
            this.deviceId = deviceId;
        }
    }


    /**
     * Starts album video: playTime keeps the plain start, the packet sink is cleared, and did and
     * channel are passed to the album request along with start plus offsetL.
     */
    public void startDevicePhotoVideo(long start, long offsetL, String did, int channel, PlayGuard guard) {
        //处理数据
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "处理数据");
        Log.w(tag, "startSdVideo =" + start + ",channel=" + channel + ",offset=" + offsetL);

        if (playType == VideoPlayType.LIVE_PLAY) {
            stopOtherStream();
            doVoiceTagged(false, "startDevicePhotoVideo");
        } else if (playType == VideoPlayType.CLOUD_ALL_DAY_PLAY
                || playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            resetPlayerUtils();
            //关闭音频
            doVoiceTagged(false, "startDevicePhotoVideo");
        } else if (playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            stopDownloadStream(false);
        }

        // Unlike SD and NAS, the album start ignores clipMode and offsetL when it stores the
        // replay position.
        playTime = start;

        playType = VideoPlayType.DEVICE_PHOTO_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.DEVICE_PHOTO_PLAY);
        streamBuffer.resetBuffer();

        streamBuffer.setPacketSink(null);

        preparePlayer(true);

        if (guard == null) {
            playerUtils.startPhotoVideoPlay(deviceId, streamBuffer, start + offsetL, did, channel);

            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        } else {
            if (guard.allow()) {
                playerUtils.startPhotoVideoPlay(deviceId, streamBuffer, start + offsetL, did, channel);
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
            }
        }
    }


    /**
     * Captures at the last stored video size; null is logged and returned to the caller.
     */
    public Bitmap takePhoto() {
        Bitmap bitmap = videoPlayer2.captureFrame(videoWidth, videoHeight);
        if (bitmap == null) {
            Log.e(tag, "doTakePhoto, unexpected null bitmap, w=" + videoWidth + ", h=" + videoHeight);
            return null;
        }
        return bitmap;
    }

    /**
     * Same as takePhoto, but uses the size the caller gives.
     */
    public Bitmap takePhotoSized(int width, int height) {
        Bitmap bitmap = videoPlayer2.captureFrame(width, height);
        if (bitmap == null) {
            Log.e(tag, "doTakePhoto, unexpected null bitmap, w=" + width + ", h=" + height);
            return null;
        }
        return bitmap;
    }

    /**
     * Stops the player, then live, cloud, SD download and NAS streams in turn, all without a
     * Play_End notice.
     */
    public void stopAll() {
        try {
            videoPlayer2.stop();
        } catch (Exception e) {

        }
        stopLiveStream();

        resetPlayerUtils();
        stopSdVideo(false, ConnectWay.DOWN_LOAD);

        stopSdVideo(false, ConnectWay.NAS_CONN);
    }

    /**
     * A record played to its end: the next run starts from a zero offset, and the SD or NAS stream
     * is stopped with Play_End.
     */
    public void setPlayComplete(boolean complete) {
        // Cleared on every call, even when complete is false.
        offset = 0L;
        if (complete) {
            // NAS modes stop the NAS connection; every other mode stops the SD download
            // connection.
            stopSdVideo(true, playType == VideoPlayType.NAS_CLIPS_PLAY || playType == VideoPlayType.NAS_ALL_DAY_PLAY ? ConnectWay.NAS_CONN : ConnectWay.DOWN_LOAD);
        }
    }

    /**
     * Player stop errors are ignored so that the live stream is still stopped on the device.
     */
    public void stopLiveStream() {
        try {
            videoPlayer2.stop();
        } catch (Exception e) {
        }
        realStopLive("stopLive");
    }

    /**
     * Pauses the local player and sets Pause (unless a transfer is in progress), then stops or
     * pauses the stream the current mode uses.
     */
    public void pause() {
        Log.i(tag, "=====> pause() getVideoStatus  " + playStatus.getVideoStatus());
        if (videoPlayer2.isPlaying()) {
            videoPlayer2.pause();
        }
        // Read before the status becomes Pause, so it tells whether live was really playing.
        final boolean isPlaying = playStatus.getVideoStatus() == PlayStatus.VideoStatus.Playing;

        if (playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_Tranfor_ing) {
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Pause);
        }


        if (deviceId != null) {
            // The mute flag defaults to true, so a device with no stored choice ends with voiceOn
            // false.
            voiceOn = !AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true);
            Log.i(tag, "onPause, current play type = " + playType + ",isVoicePlaying=" + voiceOn);

            if (playType == VideoPlayType.SD_PLAYTYPE
                    || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {

                if (ProductFeature.get().isSupportRecSync()) {
                    playerUtils.pauseSd(true);
                } else {
                    DeviceCommandUtils.pauseSdVideo(deviceId);
                }

            } else if (playType == VideoPlayType.NAS_CLIPS_PLAY
                    || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
                playerUtils.pauseSd(true);
            } else if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                    || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                final PlayerUtils playerUtils = getPlayerUtils();
                playerUtils.pause();

            } else if (playType == VideoPlayType.LIVE_PLAY) {
                // Live is stopped only when it was in Playing state or on the HuaWei flavor;
                // resume then restarts it through playLive.
                if (isPlaying || DataApplication.isFlavorHuaWei()) {
                    realStopLive("pause");
                }

                // Passes true so the device voice stream is stopped as well, unless a recording is
                // running.
                applyVoice(false, true);

                Log.i(tag, "onPause, isVoicePlaying  = " + voiceOn + ",isTalkPlaying=" + talking);

            } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
                playerUtils.pauseAlbumForSync(true);
            } else {
                Log.e(tag, "onPause, current play type is unknown!!");
            }

        }
    }


    /**
     * The parameter shadows the tag field and is used only in the log line; double-stream devices
     * stop through stopLive4k.
     */
    public final void realStopLive(String tag) {
        Log.d(this.tag, "realStopLive " + tag + " this.hashCode " + this.hashCode());
        if (ProductFeature.get().isDoubleCodeStream()) {
            playerUtils.stopLive4k(deviceId);
        } else {
            playerUtils.stopLive(deviceId);
        }
    }


    public void setPlayerListener(PlaybackCallback playbackCallback) {
        playerUtils.setStatusListener(playbackCallback);
    }

    /**
     * 释放刷新的handler
     *
     * @param stopLive true 才会真正停止直播 false 不会停止直播
     */
    public void release(int todo, boolean stopLive) {
        Log.i(tag, "release type " + todo + " stopLive " + stopLive);
        try {
            videoPlayer2.stop();
        } catch (Exception e) {

        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (todo == 0 || todo == 1) {
            if (stopLive) {
                realStopLive("release");
            }
        }


        playerUtils.release();
    }

    public void releaseAndStop(int todo) {
        release(todo, true);
    }


    /**
     * Opens or closes sound for the current mode; isNeedToStopVoiceStream decides whether live
     * mode also sends the device voice start or stop, or only changes local state.
     */
    public void applyVoice(boolean start, boolean isNeedToStopVoiceStream) {
        Log.d(tag, "doVoice() isStartVoice=" + start + ",mPlayType=" + playType);

        if (start) {
            voiceSampleRate = ProductFeature.get().voiceSampleRateInHz();
            // Live mode starts the audio track at the product sample rate with the fixed arguments
            // 4 and 2.
            if (playType == VideoPlayType.LIVE_PLAY) {

                AudioControlManager.getInstance().startAudioTrack(voiceSampleRate, 4, 2);
                //打开音频的时候，看一下是不是正在录像，正在录像就不发送命令了

                if (playStatus.isRecording()) {
                    //如果正在录像，打开音频就可以了
                    playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                } else {

                    // With the flag set, Voice_Satrt marks the request as pending; without it
                    // success is set at once and no device command is sent.
                    if (isNeedToStopVoiceStream) {

                        playerUtils.startVoiceDefault(deviceId);

                        playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Satrt);
                    } else {
                        playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                    }
                }

                playerUtils.setVoiceOn(true);
            } else {

                // Non-live modes unmute, start the track and report success at once, with no
                // device command.
                AudioControlManager.getInstance().setMute(false);
                AudioControlManager.getInstance().startAudioTrack(voiceSampleRate, 4, 2);
                playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                playerUtils.setOtherPlayVoice(true);
            }
        } else {
            AudioControlManager.getInstance().stopAudioTrack();

            if (playType == VideoPlayType.LIVE_PLAY) {
                Log.d(tag, "doVoice() isLivePlayVoice=" + playerUtils.isVoiceOn());
                // While recording the voice connection is kept open for the recorder and only
                // local output is turned off.
                if (playStatus.isRecording()) {
                    Log.i(tag, "正在录像，不关闭音频连接");
                    playerUtils.setVoiceOn(false);
                    playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                } else {
                    if (isNeedToStopVoiceStream) {
                        playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stoping);
                        playerUtils.setVoiceOn(false);
                        playerUtils.stopVoice(deviceId);
                    } else {
                        playerUtils.setVoiceOn(false);
                        playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                    }

                }

            } else {
                playStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                playerUtils.setOtherPlayVoice(false);
            }
        }
    }


    /**
     * Clears the recording flag, checks the stored mute choice and then hands the stop to the
     * recorder.
     */
    public void stopRecord(PlayerEvents.PlaybackCallback stopCallback) {
        playStatus.setRecording(false);

        boolean isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true);
        Log.w(tag, "stopRecord(mDeviceId) IS_MUTING=" + isMute);

        //IS_MUTING
        if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
            //对于监视界面才有静音的概念
            if (isMute) {
                if (!playStatus.isTalking()) {
                    Log.w(tag, "stopVoice(mDeviceId)");
                }
            }
        }

        if (recorder != null) {
            recorder.stopRecord(stopCallback);
        }
    }

    /**
     * 设置播放速度
     *
     * @param playSpeed
     */
    public void setSpeed(int playSpeed) {
        Log.w(tag, "setSpeed speed=" + playSpeed + ",mPlagType=" + playType + ",mOffset=" + offset);
        switch (playType) {
            case SD_PLAYTYPE:
                this.playSpeed = playSpeed;
                // The caller's speed is kept in playSpeed, but the device gets a mapped value: 1
                // becomes 2, 2 becomes 3, and 4 or any other value is sent unchanged.
                if (playSpeed == 1) {
                    playSpeed = 2;
                } else if (playSpeed == 2) {
                    playSpeed = 3;
                } else {
                    if (playSpeed == 4) {
                        playSpeed = 4;
                    }
                }
                DeviceCommandUtils.setLocalSdSpeed(deviceId, playSpeed);
                // A stopped local player is released and the SD stream resumed so that the new
                // speed takes effect.
                if (!videoPlayer2.isPlaying()) {
                    videoPlayer2.release();
                    DeviceCommandUtils.resumeSdVideo(deviceId);
                }

                // At normal speed the sound is set again to match the non-live voice flag.
                if (this.playSpeed == 1) {
                    if (playerUtils.isOtherPlayVoice()) {
                        setVoice(true);
                    } else {
                        setVoice(false);
                    }

                }
                break;
            case SD_PLAYTYPE_ALL_DAY:
                this.playSpeed = playSpeed;
                if (playSpeed == 1) {
                    playSpeed = 2;
                } else if (playSpeed == 2) {
                    playSpeed = 3;
                } else {
                    if (playSpeed == 4) {
                        playSpeed = 4;
                    }
                }
                DeviceCommandUtils.setLocalSdSpeed(deviceId, playSpeed);
                if (!videoPlayer2.isPlaying()) {
                    videoPlayer2.release();
                    DeviceCommandUtils.resumeSdVideo(deviceId);
                }

                if (this.playSpeed == 1) {
                    if (playerUtils.isOtherPlayVoice()) {
                        setVoice(true);
                    } else {
                        setVoice(false);
                    }

                }
                break;
            case CLOUD_ALL_DAY_PLAY:
                this.cloudPlayInfo.setSpeed(playSpeed);

                // The start moves on by the stored offset before the restart; for example start
                // 1000 and offset 60 restart at 1060 at the new speed.
                this.cloudPlayInfo.setStartTime(this.cloudPlayInfo.getStartTime() + offset);

                startCloudAllDay(this.cloudPlayInfo, clipMode, playSpeed);

                break;
        }

    }

    /**
     * Restarts all-day or clip cloud playback at a given speed; the last argument of the request
     * is 0 for clips and 1 for all-day, with a zero offset in both cases.
     */
    public void startCloudAllDay(CalreRioPlayInfo calreRioPlayInfo, boolean clipMode, int speed) {
        playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        this.cloudSpeed = speed;
        this.clipMode = clipMode;
        // preparePlayer runs before the null check below, so streamBuffer must already be set at
        // this point.
        preparePlayer(true);
        playType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
        if (streamBuffer == null) {
            streamBuffer = new PlaybackOption();
        }
        streamBuffer.resetBuffer();
        streamBuffer.setPacketSink(cloudCallback);
        this.cloudPlayInfo = calreRioPlayInfo;
        this.cloudPlayInfo.setSpeed(speed);
        if (clipMode) {
            //如果是剪辑的视频
            playerUtils.startCloudAllDayPlay(deviceId, streamBuffer, null, calreRioPlayInfo, 0, 0);
        } else {
            //如果是全时录像视频
            playerUtils.startCloudAllDayPlay(deviceId, streamBuffer, null, calreRioPlayInfo, 0, 1);
        }

        // Sound follows the stored mute choice only when one exists for this device.
        openVoiceIfNeed();
    }

    /**
     * Changes only the field, with no device command; getPlayMode and replay use it later.
     */
    public void setPlaySpeedOnly(int speed) {
        Log.i(tag, "setSpeedOnly speed = " + speed);
        this.playSpeed = speed;

    }


    /**
     * Checked once, after the player is prepared; false means the stream request and its status
     * change are skipped.
     */
    public interface PlayGuard {
        boolean allow();
    }


    /**
     * Starts cloud playback from the play info; a null info returns with nothing changed, and info
     * type 0 means clip playback.
     */
    public void startCloudPlay(CalreRioPlayInfo calreRioPlayInfo, boolean keepVoice, PlayGuard guard) {
        if (calreRioPlayInfo == null) {
            return;
        }
        if (playType == VideoPlayType.LIVE_PLAY) {
            stopOtherStream();
        } else if (playType == VideoPlayType.SD_PLAYTYPE
                || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            stopSdVideo(false, ConnectWay.DOWN_LOAD);
        } else if (playType == VideoPlayType.NAS_ALL_DAY_PLAY
                || playType == VideoPlayType.NAS_CLIPS_PLAY) {
            stopSdVideo(false, ConnectWay.NAS_CONN);
        }

        // Unlike the SD and NAS paths, a muted playerUtils does not force zoom 1 here.
        float scale = loadScale();
        Log.w(tag, "scale =" + scale);

        textureView.setScale(scale);

        cloudSpeed = calreRioPlayInfo.getSpeed();
        clipMode = calreRioPlayInfo.getType() == 0;
        this.keepVoice = keepVoice;
        preparePlayer(true);
        if (calreRioPlayInfo.getType() == 0) {
            playType = VideoPlayType.CLOUD_CLIPS_PLAY;
            playStatus.setVideoPlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
        } else {
            playType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
            playStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
        }
        if (streamBuffer == null) {
            streamBuffer = new PlaybackOption();
        }
        streamBuffer.resetBuffer();
        streamBuffer.setPacketSink(cloudCallback);
        this.cloudPlayInfo = calreRioPlayInfo;


        if (guard == null) {
            if (clipMode) {
                // Clips start at the info offset cast to int; all-day playback starts at 0 with
                // type flag 1.
                playerUtils.playCalreRio(deviceId, streamBuffer, calreRioPlayInfo, (int) calreRioPlayInfo.getOffset(), 0, keepVoice);
            } else {
                playerUtils.playCalreRio(deviceId, streamBuffer, calreRioPlayInfo, 0, 1, keepVoice);
            }
            openVoiceIfNeed();
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        } else if (guard.allow()) {
            if (clipMode) {
                playerUtils.playCalreRio(deviceId, streamBuffer, calreRioPlayInfo, (int) calreRioPlayInfo.getOffset(), 0, keepVoice);
            } else {
                playerUtils.playCalreRio(deviceId, streamBuffer, calreRioPlayInfo, 0, 1, keepVoice);
            }
            openVoiceIfNeed();
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        }
    }

    /**
     * Applies the stored mute choice to non-live sound only when the preferences contain a key for
     * this device; with no key the current sound state is left as is.
     */
    public void openVoiceIfNeed() {
        String SP_CONFIG = "FENRAVIO_SP_CONFIG";
        SharedPreferences fenravioSPConfig = AppPrefsUtil.getPreferences(SP_CONFIG);
        String key = "IS_MUTING_" + Sha256Util.sha256Hex(deviceId);
        if (fenravioSPConfig != null && fenravioSPConfig.contains(key)) {
            boolean isMute = AppPrefsUtil.getFenravioBoolean(key, false);//IS_MUTING 默认是关闭
            Log.e(tag, "closeOrOpenVoice: mPlayStatus.getVoiceStatus() = <" + playStatus.getVoiceStatus() + ">");
            Log.e(tag, "openVoiceIfNeed: isMute = <" + isMute + "> ");
            if (!isMute) {
                playerUtils.setOtherPlayVoice(true);
            } else {
                playerUtils.setOtherPlayVoice(false);
            }
        }
    }

    /**
     * Reports false when there is no player.
     */
    public boolean isPlayerPlaying() {
        if (videoPlayer2 != null) {
            return videoPlayer2.isPlaying();
        }
        return false;
    }

    /**
     * The tag is used only for logging.
     */
    public void startCloudVideo(CalreRioPlayInfo calreRioPlayInfo, boolean keepVoice, PlayGuard guard, String tag) {
        Log.d(this.tag, "startCloudVideo " + tag);

        startCloudPlay(calreRioPlayInfo, keepVoice, guard);
    }


    /**
     * Starts the normal live stream on channel 1 after stopping any cloud, SD or album playback;
     * delayedPlay chooses the 500 ms Playing delay.
     */
    public void startLiveInternal(boolean delayedPlay) {
        channelNo = 1;
        this.delayedPlay = delayedPlay;
        Log.w(tag, "startLive mPlayType " + playType);
        if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            resetPlayerUtils();
        } else if (playType == VideoPlayType.SD_PLAYTYPE
                || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            stopDownloadStream(false);
        } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
            stopAlbumVideo(false);
        }


        // Sound is closed only while a voice start is in progress.
        if (playStatus.isVoiceStarting()) {
            doVoiceTagged(false, "startLive");
        }

        // Returns before playType changes; the earlier stream is already stopped, and the texture
        // listener restarts live through playLive.
        if (surface == null) {
            pendingStart = true;
            Log.w(tag, "mSurface == null");
            return;
        }


        // Only a single, non-full-scale view uses the stored zoom; split, sub-stream and
        // full-scale views use 1.
        if (!fourSplit && !subStream && !fullScale) {
            float scale = loadScale();
            Log.w(tag, "scale =" + scale);
            textureView.setScale(scale);
        } else {
            textureView.setScale(1f);
        }

        playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);


        playType = VideoPlayType.LIVE_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
        // Live asks for the stream before preparing the player, and passes false so the Surface
        // attached by the texture listener is kept.
        playerUtils.startLiveSimple(deviceId, streamBuffer);
        preparePlayer(false);
        Log.w(tag, "preparePlayer() over");
    }

    /**
     * Starts live on channel 1 with a callback for the start command and marks the other stream to
     * be stopped once the player is prepared.
     */
    public void startLiveWithCallback(String deviceId, CmdListener startVideoCallback) {

        pendingStopOther = true;
        if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            resetPlayerUtils();
        }

        // Only the id field changes; playStatus and playerUtils stay those of the earlier id,
        // while changeDevice swaps all three.
        this.deviceId = deviceId;

        Log.w(tag, "startLive");

        if (surface == null) {
            pendingStart = true;
            Log.w(tag, "mSurface == null");
            return;
        }


        channelNo = 1;
        playType = VideoPlayType.LIVE_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);


        playerUtils.startLive(this.deviceId, channelNo, streamBuffer, startVideoCallback, false);
        preparePlayer(false);
    }

    /**
     * chNo is always passed to the live request, while channelNo keeps chNo only for double
     * streams and is 1 otherwise.
     */
    public void startLiveForMult(String deviceId, boolean doubleStream, int chNo) {
        Log.i(tag, "startLiveForMult did = " + deviceId + " isDouble =" + doubleStream + " channel = " + chNo);
        this.doubleStream = doubleStream;
        if (doubleStream) {
            channelNo = chNo;
        } else {
            channelNo = 1;
        }

        if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            resetPlayerUtils();
        }
        this.deviceId = deviceId;

        if (surface == null) {
            pendingStart = true;
            Log.w(tag, "mSurface == null");
            return;
        }

        playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);

        playType = VideoPlayType.LIVE_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);


        playerUtils.startLive(this.deviceId, chNo, streamBuffer, null, doubleStream);
        preparePlayer(false);

    }

    /**
     * Starts the 4K live stream on channel 0, stopping any cloud, SD, album or NAS playback first
     * and marking the other stream to be stopped once prepared.
     */
    public void startLive4K(String deviceId, int videoQuality, boolean beginStatus, boolean loacl4gDevice) {
        this.deviceId = deviceId;
        Log.w(tag, "startLive mPlayType " + playType);
        pendingStopOther = true;
        if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            resetPlayerUtils();
        } else if (playType == VideoPlayType.SD_PLAYTYPE
                || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
            stopDownloadStream(false);
        } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
            stopAlbumVideo(false);
        } else if (playType == VideoPlayType.NAS_CLIPS_PLAY
                || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
            stopSdVideo(false, ConnectWay.NAS_CONN);
        }

        // A voice start in progress is closed unless loacl4gDevice is true.
        if (playStatus.isVoiceStarting()) {
            if (!loacl4gDevice) {
                doVoiceTagged(false, "startLive4K");
            }
        }

        channelNo = 0;

        // Begin_Playing is set before the surface check, so a start that waits for a Surface
        // already shows it.
        if (beginStatus) {
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        }
        if (surface == null) {
            pendingStart = true;
            Log.w(tag, "mSurface == null");
            return;
        }

        if (fullScale) {
            textureView.setScale(1f);
        } else {
            float scale = loadScale();
            Log.w(tag, "scale =" + scale);
            textureView.setScale(scale);
        }

        playType = VideoPlayType.LIVE_PLAY;
        playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);

        playerUtils.startVideo4K(deviceId, streamBuffer, 0, videoQuality);
        preparePlayer(false);

    }

    /**
     * On double-stream devices a stored quality of 120 picks 4K unless the view is four-split or
     * sub-stream; every other case starts normal live with the 500 ms delay.
     */
    public void startLiveAuto() {
        if (ProductFeature.get().isDoubleCodeStream()) {
            // The per-device quality defaults to the product default bitrate when none is stored.
            int videoQuality = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
            Log.w(tag, " 4k device videoQuality=" + videoQuality);
            if (videoQuality == 120 && !fourSplit && !subStream) {
                startLive4K(deviceId, videoQuality, true, false);
            } else {
                startLiveInternal(true);
            }


        } else {
            Log.w(tag, "not 4k");
            startLiveInternal(true);
        }
    }


    /**
     * Restarts the current mode after an interruption; with no network it only shows a toast.
     */
    public void replay(String tag, long position) {
        Log.i(this.tag, "REPLAY " + tag + ",timeP = " + position);
        NetType currentNet = NetworkTypeUtils.getNetType(context);
        if (currentNet != NetType.NOME) {
            Log.d(this.tag, "rePlay, typ=" + playType);
            //判断当前的播放视频类型
            if (playType == VideoPlayType.SD_PLAYTYPE
                    || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                //TF卡回放
                int offset = 0;
                // Elapsed time is turned from milliseconds to whole seconds, for example 45500
                // gives offset 45, which is added to playTime on restart at channel 0.
                if (getPlayerUtils().elapsedTime != 0) {
                    offset = (int) (getPlayerUtils().elapsedTime / 1000);
                }
                startSdVideo(playTime, offset, clipMode, 0, playSpeed, null);
            } else if (playType == VideoPlayType.NAS_CLIPS_PLAY
                    || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
                int offset = 0;
                if (getPlayerUtils().elapsedTime != 0) {
                    offset = (int) (getPlayerUtils().elapsedTime / 1000);
                }
                startNasVideo(playTime, offset, clipMode, 0, playSpeed, null);
            } else if (playType == VideoPlayType.LIVE_PLAY) {
                //实时播放
                playLive(doubleStream);
            } else if (playType == VideoPlayType.CLOUD_ALL_DAY_PLAY
                    || playType == VideoPlayType.CLOUD_CLIPS_PLAY) {
                //云录像播放
                if (cloudPlayInfo != null) {
                    // A clip with a nonzero position restarts there, all-day playback keeps its
                    // offset, and a clip with position 0 restarts from 0.
                    if (playType == VideoPlayType.CLOUD_CLIPS_PLAY && position != 0) {
                        //如果是片段视频，则可能需要指定适当的时间
                        cloudPlayInfo.setOffset(position);
                    } else if (playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                        //全天录像不需要offset
                    } else {
                        cloudPlayInfo.setOffset(0);
                    }
                    startCloudVideo(cloudPlayInfo, keepVoice, null, "replay");
                }
            } else if (playType == VideoPlayType.NONE) {
                // NONE only logs; no stream is restarted.
                Log.w(this.tag, "typ = none, last cloud sign is error");
            }
        } else {
            Toast.makeText(context, R.string.no_net2, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops cloud playback and the SD download stream without a Play_End notice.
     */
    public void stopPlayback() {
        //为了停止本地回放，需要stop回放的流
        resetPlayerUtils();
        stopDownloadStream(false);
    }

    /**
     * Sets the muted flag of playerUtils, which SD and NAS starts read to force zoom 1.
     */
    public void setPlaybackFlag(boolean enabled) {
        if (playerUtils != null) {
            playerUtils.setMuted(enabled);
        }
    }

    public void setVoiceEnabled(boolean b) {
        if (playerUtils != null) {
            playerUtils.setVoiceOn(b);
        }
    }

    public boolean isLivePlayVoice() {
        return playerUtils.isVoiceOn();
    }

    public boolean isSoundOn() {
        return playerUtils.isOtherPlayVoice();
    }

    public void stopDownloadStream(boolean notify) {
        stopSdVideo(notify, ConnectWay.DOWN_LOAD);
    }

    /**
     * The stop is asynchronous; Play_End is set only when delay is true and the stop succeeds, and
     * errors go to a handler that does nothing.
     */
    public void stopAlbumVideo(boolean delay) {
        Log.i(tag, "stopAlbumVideo()");
        playerUtils.stopSyncAlbum(deviceId)
                .subscribe(cmdResponse -> this.onAlbumStopResult(delay, cmdResponse),
                        throwable -> onAlbumError(throwable));
    }

    public static void onAlbumError(Throwable throwable) throws Throwable {
    }

    private void onAlbumStopResult(boolean delay, BaseCmdResponse cmdResponse) throws Throwable {
        if (delay) {
            Log.i(tag, "stopAlbumVideo() Play_End");
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
        }
    }

    /**
     * With record sync the stop is asynchronous and Play_End follows only when delay is true;
     * otherwise delay is passed straight to playerUtils.
     */
    public void stopSdVideo(boolean delay, ConnectWay connectWay) {
        Log.i(tag, "stopSdVideo() ConnectWay " + connectWay);
        if (ProductFeature.get().isSupportRecSync()) {
            playerUtils.stopSyncSd(deviceId, connectWay)
                    .subscribe(cmdResponse -> this.onSdStopResult(delay, cmdResponse),
                            throwable -> onSdError(throwable));
        } else {
            playerUtils.stopSdVideo(deviceId, delay);
        }
    }

    public static void onSdError(Throwable throwable) throws Throwable {
    }

    private void onSdStopResult(boolean delay, BaseCmdResponse cmdResponse) throws Throwable {
        if (delay) {
            Log.i(tag, "stopSdVideo() Play_End");
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
        }
    }

    /**
     * Sends the stop without a callback and without changing talk status, unlike doTalk(false).
     */
    public void stopTalk() {
        Log.w(tag, "stopTalk=");
        DeviceCommandUtils.stopTalkNoCallback(deviceId);

    }

    /**
     * Sets the talk status first, then asks playerUtils to start or stop talk.
     */
    public void doTalk(boolean start) {
        Log.w(tag, "doTalk=" + start);
        if (start) {
            playStatus.setTalkStatus(PlayStatus.TalkStatus.Talk_Start);
            playerUtils.startTalk(deviceId);
        } else {
            playStatus.setTalkStatus(PlayStatus.TalkStatus.Talk_Stoping);
            playerUtils.stopTalk(deviceId);
        }
    }

    /**
     * Turns on live voice and starts the audio track, without changing the voice status.
     */
    public void startVoiceOutput() {
        playerUtils.setVoiceOn(true);
        voiceSampleRate = ProductFeature.get().voiceSampleRateInHz();
        AudioControlManager.getInstance().startAudioTrack(voiceSampleRate, 4, 2);
    }

    public VideoPlayType getPlayType() {
        return playType;
    }

    public PlayerUtils getPlayerUtils() {
        return playerUtils;
    }


    /**
     * Stops only cloud playback.
     */
    public void resetPlayerUtils() {
        playerUtils.stopCloudPlay();
    }

    public String getDeviceId() {
        return deviceId;
    }


    /**
     * Always opens the device voice stream after live video starts, then turns local output on or
     * off from the stored mute choice, which defaults to muted.
     */
    public void onVideoSuccess() {
        final boolean isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(deviceId), true);
        voiceOn = !isMute;
        //记一下是否静音
        playerUtils.setVoiceOn(!isMute);

        playerUtils.startVoice(deviceId, true, false);

        Log.w(tag, "onVideoSuccessCheckAudio, isMute=" + isMute + ", isLivePlayVoice=" + playerUtils.isVoiceOn());

        //根据记录值开启和关闭音频
        setVoice(voiceOn);
    }


    public void stopPlayerUtils() {
        if (playerUtils != null) {
            playerUtils.unregisterLiveVideo();
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * Reads the zoom stored under a hash of the device id, or the scale field when nothing is
     * stored.
     */
    public float loadScale() {
        return AppPrefsUtil.getFenravioFloat("SCALE_" + Sha256Util.sha256Hex(deviceId), scale);
    }

    public void resetPlayer() {
        playerUtils.unregisterCallbacks(deviceId);
    }

    public void doVoiceTagged(boolean isStartVoice, String tag) {
        Log.d(this.tag, "doVoice() tag=" + tag);
        setVoice(isStartVoice);
    }

    /**
     * After setting sound, can apply the stored mute choice again through openVoiceIfNeed.
     */
    public void doVoiceAndReset(boolean isStartVoice, String tag, boolean resetVoiceTag) {
        Log.d(this.tag, "doVoice() tag= " + tag + "   isStartVoice=" + isStartVoice + ",resetVoiceTag=" + resetVoiceTag);
        setVoice(isStartVoice);
        if (resetVoiceTag) {
            openVoiceIfNeed();
        }
    }

    /**
     * Passes false, so in live mode no device voice start or stop is sent; only local audio and
     * status change.
     */
    public void setVoice(boolean isStartVoice) {
        applyVoice(isStartVoice, false);
    }

    /**
     * Restarts what pause stopped or paused; live is fully restarted through playLive, and talk is
     * restarted when talking is set.
     */
    public void resume() {
        playerUtils.initAudioProcessing();
        if (videoPlayer2 != null) {
            videoPlayer2.release();
            // Puts the local mode back into the shared status when another holder of the same
            // playStatus has changed it.
            if (playType != playStatus.getVideoPlayType()) {
                Log.d(tag, "resume mPlayType=" + playType + ", getVideoPlayType=" + playStatus.getVideoPlayType());
                playStatus.setVideoPlayType(playType);
            }

            if (playStatus.getVideoStatus() != PlayStatus.VideoStatus.Play_Tranfor_ing) {
                playStatus.setVideoStatus(PlayStatus.VideoStatus.Resume);
            }


            Log.i(tag, "onResume, current play type = " + playType + ",isVoicePlaying=" + voiceOn);
            if (playType == VideoPlayType.SD_PLAYTYPE
                    || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                if (ProductFeature.get().isSupportRecSync()) {
                    playerUtils.pauseSd(false);
                } else {
                    DeviceCommandUtils.resumeSdVideo(deviceId);
                }
            } else if (playType == VideoPlayType.NAS_CLIPS_PLAY
                    || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
                playerUtils.pauseSd(false);
            } else if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                    || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                playerUtils.resume();
            } else if (playType == VideoPlayType.LIVE_PLAY) {
                // Static flag shared by all PlayerUtils users; it is cleared before the live
                // restart.
                PlayerUtils.unusedFlag = false;
                playLive(doubleStream);

                Log.w(tag, "isTalkPlaying=" + talking);
                if (talking) {
                    doTalk(true);
                }

            } else if (playType == VideoPlayType.DEVICE_PHOTO_PLAY) {
                playerUtils.pauseAlbumForSync(false);
            } else {
                Log.e(tag, "onResume, current play type is unknown!!");
            }
        } else {
            Log.e(tag, "onResume, mediaPlayer is null");

            // With no player, SD, album and NAS modes all resume through the SD resume command.
            if (playType == VideoPlayType.SD_PLAYTYPE
                    || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY
                    || playType == VideoPlayType.DEVICE_PHOTO_PLAY
                    || playType == VideoPlayType.NAS_CLIPS_PLAY
                    || playType == VideoPlayType.NAS_ALL_DAY_PLAY) {
                DeviceCommandUtils.resumeSdVideo(deviceId);
            } else if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                    || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                playerUtils.resume();
            } else if (playType == VideoPlayType.LIVE_PLAY) {
                playLive(doubleStream);
            } else {
                Log.e(tag, "onResume, current play type is unknown!!");
            }
        }

    }

    /**
     * Starts live in the right form: double streams restart directly on channelNo with no surface
     * check, and other devices go through 4K or normal live.
     */
    public void playLive(boolean doubleStream) {
        if (doubleStream) {
            playStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
            playType = VideoPlayType.LIVE_PLAY;
            playStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
            playerUtils.startLive(deviceId, channelNo, streamBuffer, null, doubleStream);
            preparePlayer(false);
            return;
        }
        if (ProductFeature.get().isDoubleCodeStream()) {
            int videoQuality = AppPrefsUtil.getInt2("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
            Log.w(tag, " 4k device videoQuality=" + videoQuality + "isSupport4GBase: " + ProductFeature.get().isSupport4GBase());
            // 4G-base devices store the quality and always use normal live, even at quality 120.
            if (ProductFeature.get().isSupport4GBase()) {
                this.videoQuality = videoQuality;
                startLiveInternal(false);
            } else if (videoQuality == 120 && !fourSplit && !subStream) {
                startLive4K(deviceId, videoQuality, true, false);
            } else {
                startLiveInternal(false);
            }
        } else {
            Log.w(tag, "not 4k");
            startLiveInternal(false);
        }
    }

    /**
     * Live recording first opens the device voice stream, so applyVoice later sees a recording and
     * does not send voice commands.
     */
    public void startRecord(String startRecorderTag, String userID, String savePath, PlayerEvents.PlayCallback callback) {

        //首先直播的时候录像，开音频
        if (playStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY) {
            Log.w(tag, "startVoice(mDeviceId)");
            playerUtils.startVoice(deviceId, true, false);
        }

        if (recorder != null) {
            // The recorder gets the current video size, mode and play mode, so the size should
            // already be updated by handlePrepared.
            recorder.startH265Record(startRecorderTag, videoWidth, videoHeight, playType,
                    getPlayMode(), playStatus, savePath, callback);
        }
        // 开始录像
        playStatus.setRecording(true);
    }

    /**
     * Live passes true and gets the begin-sleep status; otherwise the opening-sleep status is set.
     */
    public void setDeviceSleep(boolean isLive) {
        Log.i(tag, "doDeviceSleep did =" + deviceId);
        playStatus.setVideoStatus(isLive ? PlayStatus.VideoStatus.Play_Device_Begin_Sleep
                : PlayStatus.VideoStatus.Play_Device_Opening_Sleep);
        DeviceCommandUtils.setDevSleepStatus(deviceId, isLive);
    }

    /**
     * Called by the throttler; onStop is handed to the command so the caller learns when the move
     * ends.
     */
    @Override
    public void sendPtz(@NonNull PTZ ptz, Function0<Unit> onStop) {
        DeviceCommandUtils.changeDeviceDirectionWithCallback(this.deviceId, ptz, false, onStop);
    }

    /**
     * With absolute-angle control the throttler sends the command for the stored deviceId and did
     * is not used; otherwise the command goes to did directly.
     */
    public void controlPtz(String did, PTZ direction, boolean start) {
        if (ProductFeature.get().hasPTZAbsoluteAngleWithControl()) {
            ptzController.onDirectPtz(direction, start);
        } else {
            // In this branch absolute-angle control is false, so the last argument is just the
            // position-support flag.
            DeviceCommandUtils.changeDeviceDirection(did, direction, ProductFeature.get().isSuppPtzPosition() && !ProductFeature.get().hasPTZAbsoluteAngleWithControl());
        }
    }

    public void setScale(float v) {
        this.scale = v;
    }

    public void setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    public void setFourSplit(boolean fourSplit) {
        this.fourSplit = fourSplit;
    }

    public void setFullScale(boolean fullScale) {
        this.fullScale = fullScale;
    }

    public void setSubStream(boolean subStream) {
        this.subStream = subStream;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public void setSurfaceListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.surfaceListener = surfaceTextureListener;
    }

    public void setCloudCallback(CloudCallback avDataCallback) {
        this.cloudCallback = avDataCallback;
    }

    /**
     * Sets the sync type, then routes packets to the cloud callback when the quality is 2 or IPC
     * is enabled, and clears the sink otherwise.
     */
    public void applyVideoQuality(int videoQuality) {
        if (playerUtils != null) {
            playerUtils.setSyncType(videoQuality);
        }
        final boolean isIpc = PlayerFactory.isIpcEnabled();
        streamBuffer.setPacketSink(videoQuality == 2 || isIpc ? cloudCallback : null);
    }


    /**
     * Builds the player proxy and texture listener first, then the shared playStatus and
     * playerUtils, whose live voice starts from the stored mute choice (muted by default).
     */
    public IjkVideoPresenter(Context context, String deviceId, ScaleTextureView textureView, Surface surface2, boolean fourSplit, boolean beginPlayStatus) {
        Log.w(tag, "IJKVideoPresenter deviceId =" + deviceId);
        this.surface = surface2;
        this.fourSplit = fourSplit;
        this.context = context;
        this.deviceId = deviceId;
        streamBuffer = new PlaybackOption();
        this.textureView = textureView;


        this.videoPlayer2 = PlayerFactory.INSTANCE.newPlayerProxy(textureView, surface2);

        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.w(tag, "onSurfaceTextureAvailable  44444=" + IjkVideoPresenter.this.deviceId + ",isNoStart=" + pendingStart);
                // 重新获取新的Surface
                IjkVideoPresenter.this.surface = new Surface(surface);
                videoPlayer2.attachDisplaySurface(IjkVideoPresenter.this.surface);
                // Surface 未就绪时推迟的直播在这里开始
                if (pendingStart) {
                    pendingStart = false;
                    Log.w(tag, "onSurfaceTextureAvailable 22222");
                    playLive(doubleStream);
                }
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.w(tag, "onSurfaceTextureSizeChanged  44444");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.w(tag, "onSurfaceTextureDestroyed  44444=");
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceTextureDestroyed(surface);
                }
                // The outside listener is told first, then the player is reset; returning false
                // tells TextureView that the app will release the SurfaceTexture itself.
                videoPlayer2.reset();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        this.playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId);
        this.playerUtils = new PlayerUtils(context, deviceId);
        boolean isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + Sha256Util.sha256Hex(this.deviceId), true);
        playerUtils.setVoiceOn(!isMute);
        Log.w(tag, "IJKPlayerVm isMute=" + isMute + ",live voice=" + playerUtils.isVoiceOn());
        this.recorder = RecodeManagerWrapper.getInstance();
    }

    /**
     * Builds a presenter with no Surface yet, so live starts wait for the texture, and with
     * four-split mode off.
     */
    public IjkVideoPresenter(Context mBaseActivity, String mDeviceId, ScaleTextureView textureView) {
        this(mBaseActivity, mDeviceId, textureView, null, false);
    }

    /**
     * Forwards with beginPlayStatus false.
     */
    public IjkVideoPresenter(Context mBaseActivity, String mDeviceId, ScaleTextureView textureView, Surface surface, boolean fourSplit) {
        this(mBaseActivity, mDeviceId, textureView, surface, fourSplit, false);
    }
}
