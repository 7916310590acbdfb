/*
 * Drives an IjkMediaPlayer that draws onto a ScaleTextureView's surface, switching it between
 * live, cloud and SD-card playback of one device and keeping that device's shared PlayStatus in
 * step. Each start method first stops whatever mode mPlayType says is running, then has
 * PlayerUtils begin filling the shared RawMediaDataSource and calls preparePlayer, which builds a
 * fresh player that reads that source. The player's prepared callback moves the status to Playing.
 * A live start with no Surface sets isNoStart, and the texture listener then restarts through
 * startLive() once a surface exists. Voice, talk and recording go through PlayerUtils,
 * AudioControlManager and the recorder, and doVoice keeps the live voice connection open while a
 * recording uses it.
 */
package com.fenravio.libijkplayer.mvvm.viewmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.libcore.mediastore.MediaStorageController30;
import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import com.garviza.libcore.utils.ContextUtil;
import com.garviza.libcore.utils.SpUtil;
import com.velravik.player.Utils;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.utils.device.ProductFeature;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.audio.AudioControlManager;
import com.fenravio.libijkplayer.bean.RawMediaDataSource;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.inteface.PointListener;
import com.fenravio.libijkplayer.inteface.VideoCallBackStatusInterface;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.fenravio.libijkplayer.utils.IjkPlayerUtils;
import com.fenravio.libijkplayer.widget.ScaleTextureView;
import com.fenravio.recorder.mix.audio.IRecodeManager;
import com.fenravio.recorder.mix.audio.RecodeControlManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKPlayerVm {
    private String TAG = "IJKVideoP";
    /**
     * Fallback display scale, returned by getScale when no per-device scale has been stored under
     * the hashed device id.
     */
    private float defScale = 1.33f;
    public boolean isVoicePlaying = false;
    public boolean isTalkPlaying = false;
    /**
     * Default capture size for takePhoto(). It is replaced in onPrepared only by positive
     * dimensions that the player reports.
     */
    private int videoHeight = 1440;
    private int videoWidth = 2560;
    public boolean isInit = false;
    public VideoPlayType mPlayType = VideoPlayType.LIVE_PLAY;
    /**
     * Sample rate for the mono 16-bit AudioTrack that doVoice(true) opens.
     */
    private int mSampleRate = 16000;
    public int mCloundSpeed = 1;
    public int mSdSpeed = 1;
    /**
     * Added to the cloud start time when setSpeed restarts all-day playback. This class only ever
     * holds its initial 0 here.
     */
    private long mOffset = 0;
    private boolean mIsClips = false;
    /**
     * Set when a live start finds no Surface. onSurfaceTextureAvailable clears it and calls
     * startLive().
     */
    private boolean isNoStart = false;
    /**
     * Lets the first multi-channel prepare report Playing at once, while later prepares in that
     * mode wait 400 ms.
     */
    private boolean isFirtPlay = true;
    /**
     * Created with the constructing thread's Looper, so the delayed Playing updates run on that
     * thread. release() clears all of its pending callbacks.
     */
    private Handler mHandler = new Handler();
    public boolean mNeedDelayPreview = false; //延迟显示预览
    public boolean isInMutiChanel = false;       //多画屏显示
    public boolean isVoipChannel = false;  //voip Bridge通道
    public boolean isSendOtherChno = false;       //是否发送另一码流
    /**
     * Stream channel in use. startLive4K sets 0 and the other live starts set 1. onPrepared reads
     * it to choose which stream to stop, and onlyStopLive sends it to the device.
     */
    public int chNo = 1;                      //当前码流
    private IjkMediaPlayer mediaPlayer;
    /**
     * Single buffer shared by PlayerUtils, which writes into it, and each player built by
     * preparePlayer, which reads from it. It is cleared with cleanAvData before cloud and SD
     * starts.
     */
    RawMediaDataSource mDataSource;
    private Surface mSurface;
    private Context mContext;
    String mDeviceId;
    ScaleTextureView mTextureView;
    public PlayStatus mPlayStatus;
    private PlayerUtils mPlayerUtils;
    /**
     * Static, so one listener is shared by every instance. It is copied to PlayerUtils whenever a
     * new PlayerUtils is created.
     */
    private static PointListener pointListener;
    private final IRecodeManager recodeManager;
    /**
     * Base start time of the current SD playback. rePlay adds the played seconds to it to resume
     * near the same point.
     */
    public long mEmmcStartTime;

    public String getmDeviceId() {
        return mDeviceId;
    }

    public float getDefScale() {
        return defScale;
    }

    public VideoPlayType getPlayType() {
        return mPlayType;
    }

    public PlayerUtils getPlayerUtils() {
        return mPlayerUtils;
    }

    public IJKPlayerVm(Context context, String deviceId, ScaleTextureView textureView) {
        this(context, deviceId, textureView, null,false);
    }

    /**
     * The Surface passed in may be null. In that case live starts wait until the texture listener
     * creates one from the TextureView.
     */
    public IJKPlayerVm(Context context, String deviceId, ScaleTextureView textureView, Surface surface,boolean isInMutiChanel) {
        com.garviza.foundation.logger.Log.w(TAG, "IJKVideoPresenter deviceId =" + deviceId);
        this.mSurface = surface;
        this.isInMutiChanel = isInMutiChanel;
        this.mContext = context;
        this.mDeviceId = deviceId;
        mDataSource = new RawMediaDataSource();
        this.mTextureView = textureView;
        // The listener is installed before the PlayStatus and PlayerUtils fields are set. Any
        // restart it triggers therefore relies on the constructor having finished.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                com.garviza.foundation.logger.Log.w(TAG, "onSurfaceTextureAvailable  44444=" + mDeviceId + ",isNoStart=" + isNoStart);
                // Replaces any Surface given to the constructor with one backed by the view's
                // texture.
                mSurface = new Surface(surface);
                if (isNoStart) {
                    isNoStart = false;
                    com.garviza.foundation.logger.Log.w(TAG, "onSurfaceTextureAvailable 22222");
                    // A deferred start always resumes through startLive(), which re-reads the
                    // stored quality. It does not go back to startLive4K, startLive1080p or
                    // startLiveForMult, even when one of those was the call that deferred.
                    startLive();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                com.garviza.foundation.logger.Log.w(TAG, "onSurfaceTextureSizeChanged  44444");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                com.garviza.foundation.logger.Log.w(TAG, "onSurfaceTextureDestroyed  44444=");
                // Returning false tells Android that the app, not the view, releases the
                // SurfaceTexture.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // PlayStatus comes from a per-device manager, so other holders of the same device id see
        // these status changes.
        mPlayStatus = PlayStatusManger.getInstance().getPlayStatus(deviceId);
        mPlayerUtils = new PlayerUtils(context,deviceId);
        if (pointListener != null) {
            PlayerUtils.setPointListener(pointListener);
        }

        //检查是否静音，然后设置参数
        boolean isMute = SpUtil.get("IS_MUTING_" + SHA256Util.getSHA256(deviceId), true);
        mPlayerUtils.setLivePlayVoice(!isMute);
        com.garviza.foundation.logger.Log.w(TAG, "IJKPlayerVm isMute=" + isMute + ",live voice=" + mPlayerUtils.isLivePlayVoice());

        recodeManager = RecodeControlManager.getInstance();
    }



    /**
     * On double-stream devices, a stored quality of 120 selects startLive4K, unless the view is in
     * multi-channel or VoIP mode. Every other case uses the normal live start without delayed
     * preview. The stored value falls back to the product's default bitrate.
     */
    public void startLive() {
        if (ProductFeature.get().isDoubleCodeStream()) {
            int videoQuality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", 0).getInt(SHA256Util.getSHA256(mDeviceId), ProductFeature.get().getDefBitrate());
            com.garviza.foundation.logger.Log.w(TAG, " 4k device videoQuality=" + videoQuality);
            if (videoQuality == 120 && !isInMutiChanel && !isVoipChannel) {
                startLive4K(mDeviceId, videoQuality, true, false);
            } else {
                startLive(false);
            }
        } else {
            com.garviza.foundation.logger.Log.w(TAG, "not 4k");
            startLive(false);
        }
    }


    /**
     * Same routing as startLive(), but the non-4K branch asks for the Playing status to be delayed
     * by 500 ms after prepare.
     */
    public void startLiveForOpenDev() {
        if (ProductFeature.get().isDoubleCodeStream()) {
            int videoQuality = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", 0).getInt(SHA256Util.getSHA256(mDeviceId), ProductFeature.get().getDefBitrate());
            com.garviza.foundation.logger.Log.w(TAG, " 4k device videoQuality=" + videoQuality);
            if (videoQuality == 120 && !isInMutiChanel && !isVoipChannel) {
                startLive4K(mDeviceId, videoQuality, true, false);
            } else {
                startLive(true);
            }
        } else {
            com.garviza.foundation.logger.Log.w(TAG, "not 4k");
            startLive(true);
        }
    }

    public void startLive(boolean isNeedDelayPreview) {
        // chNo is reset before the Surface check, so a start deferred for lack of a surface still
        // leaves chNo at 1.
        chNo = 1;
        this.mNeedDelayPreview = isNeedDelayPreview;
        com.garviza.foundation.logger.Log.w(TAG, "startLive");
        // The running cloud or SD session is stopped first, so that its feed does not keep writing
        // into the shared data source once live data arrives.
        if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            stopCloudVideo();
        }else if (mPlayType == VideoPlayType.SD_PLAYTYPE){
            stopSdVideo(false);
        }
        if(mPlayStatus.isVoicePlaying()){
            doVoice(false,"startLive");
        }
        // This return comes after playback has been stopped and voice has been turned off. Only
        // the player start waits for the surface.
        if (mSurface == null) {
            isNoStart = true;
            com.garviza.foundation.logger.Log.w(TAG, "mSurface == null");
            return;
        }
        String deviceCode = mDeviceId;
        if (isInMutiChanel || isVoipChannel) {
            // Multi-channel and VoIP tiles are shown unscaled. The single view uses the per-device
            // stored scale.
            mTextureView.setScale(1.0f);
        }else {
            float uiScale = getScale();
            com.garviza.foundation.logger.Log.w(TAG, "scale =" + uiScale);
            mTextureView.setScale(uiScale);
        }
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        mPlayType = VideoPlayType.LIVE_PLAY;
        mPlayStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
        // The live data feed is started before preparePlayer, so the new player's data source is
        // already being filled when it prepares.
        mPlayerUtils.startLive(deviceCode,mDataSource);
        preparePlayer();
        com.garviza.foundation.logger.Log.w(TAG, "preparePlayer() over");
    }

    public float getScale(){
        // SpUtil lookup keyed by "SCALE_" plus the hashed device id, with defScale (1.33 by
        // default) as the fallback.
        return SpUtil.get("SCALE_" + SHA256Util.getSHA256(mDeviceId), defScale);
    }

    public void setDefScale(float defScale) {
        this.defScale = defScale;
    }

    /**
     * Rebinds to another device only when the id differs. It swaps PlayStatus and PlayerUtils
     * without stopping anything, so the caller must stop the old device's playback first.
     */
    public void resetIjkPlayerVm(String deviceId) {
        if (!deviceId.equals(mDeviceId)) {
            mPlayStatus = PlayStatusManger.getInstance().getPlayStatus(deviceId);
            mPlayerUtils = new PlayerUtils(mContext, deviceId);
            mDeviceId = deviceId;
            if (pointListener != null) {
                PlayerUtils.setPointListener(pointListener);
            }
        }
    }

    /**
     * Unlike startLive(boolean), this stops only cloud playback, not SD playback, and applies no
     * scale. chNo is set to 1 only after a successful start.
     */
    public void startLiveForMult(String deviceId) {
        com.garviza.foundation.logger.Log.i(TAG, "startLiveForMult did = " + deviceId);
        if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            stopCloudVideo();
        }

        this.mDeviceId = deviceId;
        com.garviza.foundation.logger.Log.w(TAG, "startLive");
        if (mSurface == null) {
            isNoStart = true;
            com.garviza.foundation.logger.Log.w(TAG, "mSurface == null");
            return;
        }
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        mPlayType = VideoPlayType.LIVE_PLAY;
        mPlayStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
        mPlayerUtils.startLive(mDeviceId, mDataSource);
        preparePlayer();
        chNo = 1;
    }

    public void startLiveForMult() {
        startLiveForMult(this.mDeviceId);
    }

    /**
     * isSendOtherChno makes onPrepared stop the previous stream. With chNo set to 1 this is the 4K
     * connection: chNo=1 goes to the else branch, which calls stopVideoByWay(VIDEO_CONN_4K). This
     * start does not set Begin_Playing.
     */
    public void startLive1080p(String deviceId, CmdCallBackInterface cmdCallBackInterface) {
        isSendOtherChno = true;
        if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            stopCloudVideo();
        }
        this.mDeviceId = deviceId;
        com.garviza.foundation.logger.Log.w(TAG, "startLive");
        if (mSurface == null) {
            isNoStart = true;
            com.garviza.foundation.logger.Log.w(TAG, "mSurface == null");
            return;
        }
        chNo = 1;
        mPlayType = VideoPlayType.LIVE_PLAY;
        mPlayStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
        mPlayerUtils.startLive(mDeviceId, mDataSource, cmdCallBackInterface);
        preparePlayer();

    }


    public void setInMutiChanel(boolean inMutiChanel) {
        isInMutiChanel = inMutiChanel;
    }

    public void setVoipChannel(boolean voipChannel) {
        isVoipChannel = voipChannel;
    }

    /**
     * 清空Surface
     */
    private void clearSurface(Surface Surface) {
        EglCore eglCore = new EglCore();
        WindowSurface windowSurface = new WindowSurface(eglCore, Surface, false);
        windowSurface.makeCurrent();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        windowSurface.swapBuffers();
        windowSurface.release();
        eglCore.release();
    }

    /**
     * Each call throws away any existing player and builds a new one. Options are set before
     * prepareAsync because ijkplayer reads them at prepare time.
     */
    private void preparePlayer() {
        com.garviza.foundation.logger.Log.w(TAG, "preparePlayer()");
        if (mediaPlayer != null) {
            com.garviza.foundation.logger.Log.e(TAG, "mediaPlayer != null");
            // Errors while stopping the old player are logged and ignored, so a new player is
            // still built.
            try {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                com.garviza.foundation.logger.Log.e(TAG, "Exception on stop =" + e.getMessage());
            }
        }
        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        boolean h265EncoderSupport = IjkPlayerUtils.isH265EncoderSupport();
        com.garviza.foundation.logger.Log.w(TAG, "h265EncoderSupport = " + h265EncoderSupport);
        // With H.265 hardware support, HEVC decoding is done with MediaCodec and stream analysis
        // is capped at 100. Otherwise MediaCodec is turned off and the cap is 350.
        if (h265EncoderSupport) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        } else {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 350);
        }
        //优化视频首页加载速度--start
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1); //自动播放
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1);
        //优化视频首页加载速度--end
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);  // 值为1表示一直缓存
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 100);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30);
        // The player reads from the shared RawMediaDataSource rather than a URL. The Surface must
        // already be non-null, which every caller checks for live starts.
        mediaPlayer.setDataSource(mDataSource);
        mediaPlayer.setSurface(mSurface);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                com.garviza.foundation.logger.Log.w(TAG, "onPrepared RUNNING LoadTimeTag:       " + (System.currentTimeMillis() - Utils.LOAD_TIME_TAG));
                iMediaPlayer.start();
                // Runs only once per 4K or 1080p switch: isSendOtherChno is cleared before the
                // stream is stopped. For example, startLive4K sets chNo=0, so the 1080p stream is
                // stopped with stopVideo.
                if (DeviceCache.getInstance().getDevice(mDeviceId) != null && ProductFeature.get().isDoubleCodeStream() && isSendOtherChno) {//isSendOtherChno 用来控制是否释放
                    isSendOtherChno = false;
                    // Multi-channel and VoIP views keep both streams running. The early return
                    // also skips recording the size and setting the Playing status for this
                    // prepare.
                    if (isInMutiChanel || isVoipChannel) {
                        com.garviza.foundation.logger.Log.i(TAG, "四分屏无需停止其他码流");
                        return;
                    }
                    com.garviza.foundation.logger.Log.w(TAG, "停止原来的视频流 chno = " + chNo);
                    if (chNo == 0) {
                        com.garviza.foundation.logger.Log.w(TAG, "停止原来的1080p流");
                        DeviceCommandUtils.stopVideo(mDeviceId);
                    } else {
                        com.garviza.foundation.logger.Log.w(TAG, "停止原来的4k流");
                        DeviceCommandUtils.stopVideoByWay(mDeviceId, com.velravik.sdk.device.constant.ConnectWay.VIDEO_CONN_4K);
                    }
                }
                int videoWidth = iMediaPlayer.getVideoWidth();
                // Keeps the previous size (2560x1440 at first) when the player reports 0.
                // takePhoto() uses these fields.
                if (videoWidth > 0) {
                    IJKPlayerVm.this.videoWidth = videoWidth;
                }
                int videoHeight = iMediaPlayer.getVideoHeight();
                if (videoHeight > 0) {
                    IJKPlayerVm.this.videoHeight = videoHeight;
                }
                // Multi-channel mode is checked before the play type. In that mode, non-VoIP tiles
                // also ask the device for quality level 25.
                if (isInMutiChanel) {
                    if (!isVoipChannel) {
                        DeviceCommandUtils.setDefaultVideoQuality(mDeviceId, 25); //多分屏窄带
                    }

                    if (mHandler != null) {
                        if (isFirtPlay) {
                            isFirtPlay = false;
                            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                                }
                            }, 400);
                        }
                    } else {
                        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                    }
                } else if (mPlayType == VideoPlayType.LIVE_PLAY) {
                    TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "开始播放！！", true);
                    // Delayed-preview live starts, used by startLiveForOpenDev, report Playing 500
                    // ms after prepare. Plain live starts report it immediately.
                    if (mNeedDelayPreview) {    //实况显示Playing
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                            }
                        }, 500);
                    } else {
                        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                    }
                } else {
                    // Cloud and SD playback report Playing 600 ms after prepare.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Playing);
                        }
                    }, 600);
                }
                com.garviza.foundation.logger.Log.w(TAG, "onPrepared videoWidth=" + IJKPlayerVm.this.videoWidth + ",videoHeight=" + IJKPlayerVm.this.videoHeight);
            }
        });

        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                com.garviza.foundation.logger.Log.e(TAG, "onError what=" + what + ",extra=" + extra);
                // Errors are only logged, and false is returned to the player, meaning the error
                // was not handled.
                return false;
            }
        });
        // Set after the first successful build of a player and not cleared anywhere in this class.
        isInit = true;
    }


    /**
     * Releases the local player and then stops the device's live stream. Double-stream devices use
     * stopLive4K for this.
     */
    public void stopLive() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        if (ProductFeature.get().isDoubleCodeStream()) {
            mPlayerUtils.stopLive4K(mDeviceId);
        } else {
            mPlayerUtils.stopLive(mDeviceId);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        // Removes any pending delayed Playing updates, so they cannot fire after the player is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (ProductFeature.get().isDoubleCodeStream()) {
            mPlayerUtils.stopLive4K(mDeviceId);
        } else {
            mPlayerUtils.stopLive(mDeviceId);
        }
        // Cloud and SD are stopped whatever the current mode is. The call after that releases the
        // helper that resume() creates with initAlcidatNsAgcUtil.
        stopCloudVideo();
        stopSdVideo(false);

        mPlayerUtils.releaseAlcidatNsAgcUtil();
    }

    /**
     * Restart path used by setSpeed. It always marks the mode as cloud all-day, whatever isClips
     * is, and it does not stop the previous session first.
     */
    public void startCloudVideo(CalreRioPlayInfo calreRioPlayInfo, boolean isClips, int speed) {
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        mCloundSpeed = speed;
        mIsClips = isClips;
        preparePlayer();
        mPlayType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
        mPlayStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
        if (mDataSource == null) {
            mDataSource = new RawMediaDataSource();
        }
        mDataSource.cleanAvData();
        mCurrentCalreRioPlayInfo = calreRioPlayInfo;
        // The speed is stored on the shared play info, so later restarts through rePlay keep it.
        mCurrentCalreRioPlayInfo.setSpeed(speed);
        // The final argument is 0 for clips and 1 otherwise. The start offset passed is always 0
        // here.
        if (isClips) {
            mPlayerUtils.startPlayCloudVideo(mDeviceId, mDataSource, null, mCurrentCalreRioPlayInfo, 0, 0);
        } else {
            mPlayerUtils.startPlayCloudVideo(mDeviceId, mDataSource, null, mCurrentCalreRioPlayInfo, 0, 1);
        }

        closeVoice();
    }

    public CalreRioPlayInfo mCurrentCalreRioPlayInfo;

    public void startCloudVideo(CalreRioPlayInfo calreRioPlayInfo, String debugtAG) {
        com.garviza.foundation.logger.Log.d(TAG, "startCloudVideo " + debugtAG);
        startCloudVideo(calreRioPlayInfo);
    }

    /**
     * Public entry for cloud playback. A null info is ignored before anything is stopped. Type 0
     * means clips, and any other type means all-day playback.
     */
    public void startCloudVideo(CalreRioPlayInfo calreRioPlayInfo) {
        if (calreRioPlayInfo == null) {
            return;
        }
        if (mPlayType == VideoPlayType.LIVE_PLAY) {
            // Leaving live mode stops only the current live channel and closes live voice. Leaving
            // SD mode stops the SD session.
            onlyStopLive();
            doVoice(false,"startCloudVideo");
        }else if (mPlayType == VideoPlayType.SD_PLAYTYPE){
            stopSdVideo(false);
        }
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        mCloundSpeed = calreRioPlayInfo.getSpeed();
        mIsClips = calreRioPlayInfo.getType() == 0;
        preparePlayer();
        if (calreRioPlayInfo.getType() == 0) {
            mPlayType = VideoPlayType.CLOUD_CLIPS_PLAY;
            mPlayStatus.setVideoPlayType(VideoPlayType.CLOUD_CLIPS_PLAY);
        } else {
            mPlayType = VideoPlayType.CLOUD_ALL_DAY_PLAY;
            mPlayStatus.setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
        }
        if (mDataSource == null) {
            mDataSource = new RawMediaDataSource();
        }
        mDataSource.cleanAvData();
        mCurrentCalreRioPlayInfo = calreRioPlayInfo;
        if (mIsClips) {
            // Clips resume from the info's offset, cast to int. All-day playback always starts at
            // offset 0.
            mPlayerUtils.startPlayCloudVideo(mDeviceId, mDataSource, calreRioPlayInfo, (int) calreRioPlayInfo.getOffset(), 0);
        } else {
            mPlayerUtils.startPlayCloudVideo(mDeviceId, mDataSource, calreRioPlayInfo, 0, 1);
        }

        closeVoice();
    }

    /**
     * Sends a stop for the live stream only. Double-stream devices name the channel (chNo), so
     * onPrepared and the pause paths can still handle the other stream.
     */
    public void onlyStopLive() {
        if (ProductFeature.get().isDoubleCodeStream()) {
            DeviceCommandUtils.stopOnlyLive(mDeviceId, chNo);
        }else{
            DeviceCommandUtils.stopOnlyLiveDefaultChoice(mDeviceId);
        }
    }

    /**
     * In non-live modes, doVoice(false) clears the other-play voice flag. Saving the flag first
     * and restoring it afterwards stops the audio track while keeping the user's audio choice for
     * the next playback.
     */
    private void closeVoice() {
        boolean isOtherVoicePlay = mPlayerUtils.isOtherPlayVoice();
        doVoice(false);
        mPlayerUtils.setOtherPlayVoice(isOtherVoicePlay);

    }

    public void setCloundPlayStatusListener(VideoCallBackStatusInterface listener) {
        mPlayerUtils.setVideoCallBackStatusListener(listener);
    }

    /**
     * Restarts whatever mode mPlayType records. With no network it shows a toast and does nothing.
     */
    public void rePlay(String tag, long timeP) {
        com.garviza.foundation.logger.Log.i(TAG, "REPLAY " + tag + ",timeP = " + timeP);
        if (NetUtil.getNetType(mContext) == NetType.NOME) {
            Toast.makeText(mContext, R.string.no_net2, Toast.LENGTH_SHORT).show();
            return;
        }
        com.garviza.foundation.logger.Log.d(TAG, "rePlay, typ=" + mPlayType);
        if (mPlayType == VideoPlayType.SD_PLAYTYPE) {
            int startTime = 0;
            // Resumes SD near the last position. For example, with mEmmcStartTime=1000 and
            // playSdTime=15500, startTime becomes 15 and playback restarts from 1015. That new
            // value then becomes mEmmcStartTime.
            if (getPlayerUtils().playSdTime != 0) {
                startTime = (int) (getPlayerUtils().playSdTime / 1000);
            }
            startSdVideo(mEmmcStartTime + startTime, 0, mSdSpeed);

        } else if (mPlayType == VideoPlayType.LIVE_PLAY) {
            startLive();
        } else if (mPlayType== VideoPlayType.CLOUD_ALL_DAY_PLAY || mPlayType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            if (mCurrentCalreRioPlayInfo == null) {
                return;
            }
            // Clips go back to position timeP when it is non-zero. All-day playback, and clips
            // with timeP of 0, restart at offset 0.
            if (mPlayType == VideoPlayType.CLOUD_CLIPS_PLAY && timeP != 0) {//回到当前播放的时间点
                mCurrentCalreRioPlayInfo.setOffset((timeP));
            } else {
                mCurrentCalreRioPlayInfo.setOffset(0);
            }
            startCloudVideo(mCurrentCalreRioPlayInfo, "replay");
        } else if (mPlayType == VideoPlayType.NONE) {
            com.garviza.foundation.logger.Log.w(TAG, "typ = none, last cloud sign is error");
        }
    }

    public void stopCloudVideo() {
        mPlayerUtils.stopPlayCloud();
    }

    /**
     * Stops live or cloud playback first, then clears the shared buffer before the new player is
     * built, so that no stale frames are played. Devices that support record sync use the
     * synchronised SD start.
     */
    public void startSdVideo(long startTime, int channle, int speed) {
        com.garviza.foundation.logger.Log.w(TAG, "startSdVideo =" + startTime + ",channel=" + channle +",speed="+speed);
        if (mPlayType == VideoPlayType.LIVE_PLAY) {
            onlyStopLive();
            doVoice(false,"startSdVideo");
        }else  if (mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY || mPlayType == VideoPlayType.CLOUD_CLIPS_PLAY){
            stopCloudVideo();
            doVoice(false,"startSdVideo");
        }
        // Stored so that rePlay can compute a resume point from it.
        this.mEmmcStartTime = startTime;
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        mSdSpeed = speed;
        mPlayType = VideoPlayType.SD_PLAYTYPE;
        mPlayStatus.setVideoPlayType(VideoPlayType.SD_PLAYTYPE);
        mDataSource.cleanAvData();
        preparePlayer();
        if (ProductFeature.get().isSupportRecSync()) {
            mPlayerUtils.startPlaySdVideoSyn(mDeviceId, mDataSource,startTime,channle,speed);
        } else {
            mPlayerUtils.startPlaySdVideo(mDeviceId, mDataSource, startTime, channle, speed);
        }
        closeVoice();
    }




    public void setLiveVoice(boolean isStartVoice) {
        if (mPlayerUtils != null) {
            mPlayerUtils.setLivePlayVoice(isStartVoice);
        }
    }

    public boolean isLivePlayVoice() {
        return mPlayerUtils.isLivePlayVoice();
    }

    public boolean isOtherPlayVoice() {
        return mPlayerUtils.isOtherPlayVoice();
    }

    public void startRecord(String videoPath,String deviceId, String channelId, IRecodeManager.OnRecodingTimeCallback onRecodingTimeCallback) {
        if (mPlayStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY){
            com.garviza.foundation.logger.Log.w(TAG, "startVoice(mDeviceId)" );
            mPlayerUtils.startVoice(deviceId);

        }
        if (recodeManager != null) {
            recodeManager.startRecode(videoPath,mPlayType, getSpeed(), mPlayStatus,channelId, onRecodingTimeCallback);
        }
        mPlayStatus.setRecoring(true);
    }

    /**
     * Speed reported to the recorder. Live playback is 1, cloud playback uses the cloud speed, and
     * SD playback uses the SD speed, except that 2 is reported as 1.
     */
    private int getSpeed() {
        int speed = 1;
        switch (mPlayType) {
            case CLOUD_CLIPS_PLAY:
            case CLOUD_ALL_DAY_PLAY:
                speed = mCloundSpeed;
                break;
            case SD_PLAYTYPE:
                speed = mSdSpeed;
                if (speed == 2)
                    speed = 1;
                break;
            default:
                break;
        }
        return speed;
    }


    /**
     * Captures the view at the stream's native size taken from onPrepared, or at 2560x1440 if no
     * positive size was reported. It may return null.
     */
    public Bitmap takePhoto() {
        Bitmap bitmap = mTextureView.getBitmap(videoWidth, videoHeight);
        if (bitmap == null) {
            com.garviza.foundation.logger.Log.e(TAG, "doTakePhoto, unexpected null bitmap, w=" + videoWidth + ", h=" + videoHeight);
        }
        return bitmap;
    }

    public Bitmap takePhoto(int width,int height) {
        Bitmap bitmap = mTextureView.getBitmap(width, height);
        if (bitmap == null) {
            com.garviza.foundation.logger.Log.e(TAG, "doTakePhoto, unexpected null bitmap, w=" + width + ", h=" + height);
            return null;
        }
        return bitmap;
    }


    /**
     * The recording flag is cleared first. The live voice connection that startRecord opened is
     * then closed only if the device is muted and no talk is active, so that sound the user wanted
     * stays on.
     */
    public void stopRecord(IRecodeManager.OnRecodeStatusCallBack onRecodeStatusCallBack, MediaStorageController30 mediaStorageController30) {
        mPlayStatus.setRecoring(false);
        boolean isMute = SpUtil.get("IS_MUTING_" + SHA256Util.getSHA256(mDeviceId), true);
        com.garviza.foundation.logger.Log.w(TAG, "stopRecord(mDeviceId) IS_MUTING="+isMute);
        if(mPlayStatus.getVideoPlayType() == VideoPlayType.LIVE_PLAY && isMute && !mPlayStatus.isTalking()){
            com.garviza.foundation.logger.Log.w(TAG, "stopVoice(mDeviceId)" );
            mPlayerUtils.stopVoice(mDeviceId);
        }
        if (recodeManager != null) {
            recodeManager.stopRecode(onRecodeStatusCallBack,mediaStorageController30);
        }
    }

    /**
     * Changes only the stored SD speed. No command is sent to the device and no restart happens.
     */
    public void setmSdSpeedSpeedOnly(int speed){
        com.garviza.foundation.logger.Log.i(TAG, "setSpeedOnly speed = " + speed);
        this.mSdSpeed = speed;
    }

    /**
     * Cloud all-day playback restarts through startCloudVideo with the new speed. SD playback
     * instead sends a speed code to the device. Other modes are ignored.
     */
    public void setSpeed(int speed) {
        com.garviza.foundation.logger.Log.w(TAG, "setSpeed speed=" + speed + ",mPlagType=" + mPlayType + ",mOffset=" + mOffset);
        switch (mPlayType) {
            case CLOUD_ALL_DAY_PLAY:
                mCurrentCalreRioPlayInfo.setSpeed(speed);
                // Shifts the start time by mOffset before the restart, so that the new session
                // begins from the adjusted point.
                mCurrentCalreRioPlayInfo.setStartTime(mCurrentCalreRioPlayInfo.getStartTime() + mOffset);
                startCloudVideo(mCurrentCalreRioPlayInfo, mIsClips, speed);
                break;
            case SD_PLAYTYPE:
                mSdSpeed = speed;
                int sdSpeed = speed;
                // Maps UI speed to the device code: 1→2, 2→3 and 4→4. Any other value is passed
                // through unchanged, so 8 is sent as 8.
                if (speed == 1)
                    sdSpeed = 2;
                else if (speed == 2) {
                    sdSpeed = 3;
                } else if (speed == 4) {
                    sdSpeed = 4;
                }
                DeviceCommandUtils.setLocalSdSpeed(mDeviceId, sdSpeed);
                // A paused SD session is resumed both locally and on the device, so that the new
                // speed takes effect.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null){
                        mediaPlayer.start();
                    }
                    DeviceCommandUtils.resumeSdVideo(mDeviceId);
                }

                // Audio follows the other-play voice flag only at normal speed 1. At other speeds
                // the audio state is left as it is.
                if (mSdSpeed == 1) {
                    if (mPlayerUtils.isOtherPlayVoice()){
                        doVoice(true);
                    }else{
                        doVoice(false);
                    }
                }
                break;
        }
    }


    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    /**
     * The status is set to Begin_Sleep or Opening_Sleep before the command is sent, so the UI
     * shows the transition straight away.
     */
    public void doDeviceSleep(boolean isSleep) {
        com.garviza.foundation.logger.Log.i(TAG, "doDeviceSleep did =" + mDeviceId);
        if (isSleep) {
            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Device_Begin_Sleep);
        } else {
            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opening_Sleep);
        }
        DeviceCommandUtils.setDevSleepStatus(mDeviceId, isSleep);
    }

    public void changeDeiviceDirection(String mDeviceId, PTZ ptz) {
        DeviceCommandUtils.changeDeviceDirection(mDeviceId, ptz, ProductFeature.get().isSuppPtzPosition());
    }

    /**
     * Static setter. It affects instances created or rebound after the call, because those copy
     * the listener into PlayerUtils.
     */
    public static void setPointListener(PointListener pointListener) {
        IJKPlayerVm.pointListener = pointListener;
    }


    /**
     * Live start on channel 0. isGoMic keeps voice running instead of closing it. Begin_Playing is
     * set only when isDoubleCodeStream is true, and it is set before the surface check.
     */
    public void startLive4K(String deviceId, int videoQuality, boolean isDoubleCodeStream, boolean isGoMic) {
        this.mDeviceId = deviceId;
        com.garviza.foundation.logger.Log.w(TAG, "startLive");
        isSendOtherChno = true; //每次启动都重置
        if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
            stopCloudVideo();
        }else if (mPlayType == VideoPlayType.SD_PLAYTYPE){
            stopSdVideo(false);
        }
        if(mPlayStatus.isVoicePlaying() && !isGoMic){
            doVoice(false,"startLive4K");
        }
        chNo = 0;
        if (isDoubleCodeStream){
            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Begin_Playing);
        }

        if (mSurface == null) {
            isNoStart = true;
            com.garviza.foundation.logger.Log.w(TAG, "mSurface == null");
            return;
        }
        float uiScale = getScale();
        com.garviza.foundation.logger.Log.w(TAG, "scale =" + uiScale);
        mTextureView.setScale(uiScale);
        mPlayType = VideoPlayType.LIVE_PLAY;
        mPlayStatus.setVideoPlayType(VideoPlayType.LIVE_PLAY);
        mPlayerUtils.startLive4K(mDeviceId, mDataSource, 0, videoQuality);
        preparePlayer();
    }

    /**
     * Applies the stored mute preference once video is running. With nothing stored the device
     * defaults to muted, which stops voice.
     */
    public void onVideoSuccessCheckAudio() {
        com.garviza.foundation.logger.Log.i(TAG, "onVideoSuccessCheckAudio");
        boolean isMute = SpUtil.get("IS_MUTING_" + SHA256Util.getSHA256(mDeviceId), true);
        isVoicePlaying = !isMute;
        mPlayerUtils.setLivePlayVoice(!isMute);
        com.garviza.foundation.logger.Log.w(TAG, "onVideoSuccessCheckAudio, spFlag="+isMute+", playerUtilFlag=" + mPlayerUtils.isLivePlayVoice());
        doVoice(isVoicePlaying);
    }


    /**
     * Live mode stops the device stream completely instead of pausing it, and it also closes voice
     * and talk. resume() restarts live through startLive(). SD and cloud modes pause in place.
     */
    public void pause() {
        com.garviza.foundation.logger.Log.i(TAG, "=====> pause()");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Pause);
        if (mDeviceId != null) {
            com.garviza.foundation.logger.Log.i(TAG, "onPause, current play type = " + mPlayType + ",isVoicePlaying=" + isVoicePlaying);
            if (mPlayType == VideoPlayType.SD_PLAYTYPE) {
                // Record-sync devices pause through PlayerUtils. Other devices receive a direct
                // pause command.
                if (ProductFeature.get().isSupportRecSync()) {
                    mPlayerUtils.pauseSDForSync(true);
                }else {
                    DeviceCommandUtils.pauseSdVideo(mDeviceId);
                }
            } else if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                mPlayerUtils.pause();
            } else if (mPlayType == VideoPlayType.LIVE_PLAY) {
                if (ProductFeature.get().isDoubleCodeStream()) {
                    mPlayerUtils.stopLive4K(mDeviceId);
                } else {
                    mPlayerUtils.stopLive(mDeviceId);
                }
                if (isVoicePlaying) {
                    doVoice(false);
                }
                com.garviza.foundation.logger.Log.i(TAG, "onPause, isVoicePlaying  = "  + isVoicePlaying +",isTalkPlaying="+isTalkPlaying);
                if (isTalkPlaying) {
                    doTalk(false);
                }
            } else {
                com.garviza.foundation.logger.Log.e(TAG, "onPause, current play type is unknown!!");
            }
        }
    }



    public void resume() {
        // Recreates the helper that release() frees.
        mPlayerUtils.initAlcidatNsAgcUtil();
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Resume);
            com.garviza.foundation.logger.Log.i(TAG, "onResume, current play type = " + mPlayType + ",isVoicePlaying=" + isVoicePlaying );
            if (mPlayType == VideoPlayType.SD_PLAYTYPE) {
                if (ProductFeature.get().isSupportRecSync()){
                    mPlayerUtils.pauseSDForSync(false);
                }else{
                    DeviceCommandUtils.resumeSdVideo(mDeviceId);
                }
            } else if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                mPlayerUtils.resumeCloud();
            } else if (mPlayType == VideoPlayType.LIVE_PLAY) {
                // The live start flag is reset before the restart. startLive() then builds a new
                // player, replacing the one just started.
                PlayerUtils.isStartLive = false;
                startLive();
                com.garviza.foundation.logger.Log.w(TAG, "isTalkPlaying="+isTalkPlaying );
                // Talk is restored only on this branch. When there is no player, a live resume
                // does not restart talk.
                if (isTalkPlaying) {
                    doTalk(true);
                }
            } else {
                com.garviza.foundation.logger.Log.e(TAG, "onResume, current play type is unknown!!");
            }
        } else {
            com.garviza.foundation.logger.Log.e(TAG, "onResume, mediaPlayer is null");
            if (mPlayType == VideoPlayType.SD_PLAYTYPE) {
                DeviceCommandUtils.resumeSdVideo(mDeviceId);
            } else if (mPlayType== VideoPlayType.CLOUD_CLIPS_PLAY || mPlayType == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                mPlayerUtils.resumeCloud();
            } else if (mPlayType == VideoPlayType.LIVE_PLAY) {
                startLive();
            } else {
                com.garviza.foundation.logger.Log.e(TAG, "onResume, current play type is unknown!!");
            }
        }
    }

    /**
     * The player is released first, so the stopLive call after it only stops the device stream.
     * Cloud and SD are then stopped regardless of mode.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        stopLive();
        stopCloudVideo();
        stopSdVideo(false);

    }

    public void doVoice(boolean isStartVoice, String debugtAG) {
        com.garviza.foundation.logger.Log.d(TAG, "doVoice() tag=" + debugtAG);
        doVoice(isStartVoice);
    }

    /**
     * Starting voice always opens the local AudioTrack. In live mode it also opens the device
     * voice connection, unless a recording already holds it open. In other modes it only sets the
     * other-play flag.
     */
    public void doVoice(boolean isStartVoice) {
        com.garviza.foundation.logger.Log.d(TAG, "doVoice() isStartVoice=" + isStartVoice + ",mPlayType=" + mPlayType);
        if (isStartVoice) {
            AudioControlManager.get().startAudioTrack(mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (mPlayType == VideoPlayType.LIVE_PLAY) {
                if(!mPlayStatus.isRecoring()){
                    mPlayerUtils.startVoice(mDeviceId);
                    mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Satrt);
                }else{
                    mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                }
                mPlayerUtils.setLivePlayVoice(true);
            }else{
                mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                mPlayerUtils.setOtherPlayVoice(true);
            }
        } else {
            AudioControlManager.get().stopAudioTrack();
            if (mPlayType == VideoPlayType.LIVE_PLAY) {
                // While recording, the live voice connection stays open for the recorder. Only the
                // flag and the status change.
                if (!mPlayStatus.isRecoring()){
                    mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stoping);
                    mPlayerUtils.setLivePlayVoice(false);
                    mPlayerUtils.stopVoice(mDeviceId);
                }else{
                   com.garviza.foundation.logger.Log.i(TAG, "正在录像，不关闭音频连接" );
                    mPlayerUtils.setLivePlayVoice(false);
                    mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                }
            }else{
                mPlayStatus.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                mPlayerUtils.setOtherPlayVoice(false);
            }
        }
    }


    /**
     * Sets the talk status to start or stopping before calling PlayerUtils.
     */
    public void doTalk(boolean isStartTalk) {
        com.garviza.foundation.logger.Log.w(TAG, "doTalk=" + isStartTalk);

        if (isStartTalk) {
            mPlayStatus.setTalkStatus(PlayStatus.TalkStatus.Talk_Start);
            mPlayerUtils.startTalk(mDeviceId);
        } else {
            mPlayStatus.setTalkStatus(PlayStatus.TalkStatus.Talk_Stoping);
            mPlayerUtils.stopTalk(mDeviceId);
        }
    }

    /**
     * Sends a talk stop straight to the device without changing the talk status.
     */
    public void stopTalk() {
        com.garviza.foundation.logger.Log.w(TAG, "stopTalk=");

        DeviceCommandUtils.stopTalkNoCallback(mDeviceId);
    }
    /**
     * Record-sync devices stop asynchronously. Play_End is set only when isReplay is true and the
     * device answers. Stop errors are ignored. Every call inside this class passes false.
     */
    public   void stopSdVideo(boolean isReplay){
        com.garviza.foundation.logger.Log.i(TAG, "stopSdVideo()");
        if (ProductFeature.get().isSupportRecSync()) {
            mPlayerUtils.stopSyncSd(mDeviceId)
                    .subscribe(baseCmdResponse -> {
                        if (isReplay) {
                            mPlayStatus.setVideoStatus(PlayStatus.VideoStatus.Play_End);
                        }
                    }, throwable -> {
                    });
        }else {
            mPlayerUtils.stopPlaySdVideo(mDeviceId);
        }
    }

    /**
     * Passes the sync speed to PlayerUtils, and does nothing if there is no PlayerUtils.
     */
    public void setSyncSpeed(int speed){
        if (mPlayerUtils != null){
            mPlayerUtils.setSyncSpeed(speed);
        }
    }
}
