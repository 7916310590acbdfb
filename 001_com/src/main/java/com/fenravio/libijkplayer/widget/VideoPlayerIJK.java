/*
 * Hosts an ijkplayer instance inside an inflated layout and drives its controls: a play/pause
 * button, a volume toggle, a seek bar with time labels and a fake loading percentage. setVideoPath
 * and playFromPosition call startPlayback, which builds a fresh player through createPlayer,
 * attaches the TextureView surface and prepares asynchronously. The listener installed there then
 * seeks, starts and launches a once-a-second progress timer that updates the seek bar. Timer tasks
 * run off the UI thread, so every view change they cause is posted back to the view. Shared fields
 * such as seekPosition, pendingSeekProgress and loadingProgress link these callbacks to the public
 * methods.
 */
package com.fenravio.libijkplayer.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenravio.libijkplayer.R;
import com.fenravio.libijkplayer.utils.TimeFormat;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class VideoPlayerIJK extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * A Timer cannot be reused once cancelled, so the schedule methods always create a new Timer
     * and task pair.
     */
    protected Timer hideTimer;
    protected HideTask hideTask;
    protected Timer progressTimer;
    protected ProgressTask progressTask;
    private ScaleTextureView surfaceView;
    private ImageView playButton;
    private ImageView voiceButton;
    private ImageView fullscreenButton;
    private RelativeLayout seekBarLayout;
    private SeekBar seekBar;
    private TextView nowTimeText;
    private TextView totalTimeText;
    private Context context;
    private LinearLayout landLayout;
    private ImageView landRecordButton;
    private ImageView landScreenshotButton;
    private ImageView landVoiceButton;
    private PlayerListener playerListener;
    private String videoPath = "";
    private IjkLoadingView loadingView;
    private boolean muted = false;
    protected boolean ignoreSeekLock = false;
    /**
     * Position passed to seekTo in the next onPrepared; 0 means play from the beginning, and a
     * non-zero value also makes onCompletion reload the video.
     */
    public long seekPosition = 0;
    protected int pendingSeekProgress = -1; // seek完成之前保存的拖动进度
    private IMediaPlayer mediaPlayer = null;
    private TextView topBackText;
    private LinearLayout topTitleLayout;
    /**
     * Percentage at which the loading animation stops climbing; setWaitProgress picks it at
     * random.
     */
    public int loadingTarget = 95;
    public int loadingProgress = 30;
    public final int progressWhat = 2;
    /**
     * Bound to the looper of the thread that builds the view. progressWhat messages step
     * loadingProgress by one every 160 ms until it reaches loadingTarget; message 123456 hides the
     * loading view and drops pending steps.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == progressWhat) {
                if (loadingProgress < loadingTarget && loadingView != null) {
                    loadingProgress++;
                    loadingView.setProgress(loadingProgress);
                    this.sendEmptyMessageDelayed(progressWhat, 160);
                } else if (loadingProgress >= 99) {
                    handler.removeMessages(progressWhat);
                    loadingView.setVisibility(View.GONE);
                }
            } else if (msg.what == 123456) {
                loadingView.setVisibility(View.GONE);
                handler.removeMessages(progressWhat);
            }
            super.handleMessage(msg);
        }
    };
    public Surface surface;

    /**
     * Any previous player is stopped, detached and released before the replacement is made.
     * mediaPlayer must be assigned before setListener runs, because setListener only wires
     * callbacks to a non-null player.
     */
    private void createPlayer() {
        Log.w("vplayer", "createPlayer");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        // Sets the player option named mediacodec to 1.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer = ijkMediaPlayer;
        setListener( new PlayerListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.e("vplayer", "onCompletion mSeekto=" + seekPosition);
                // A non-zero seekPosition here means playFromPosition was called during playback,
                // so the stored path is reloaded and started at that position.
                if (seekPosition != 0) {
                    startPlayback();
                } else {
                    seekPosition = 0;
                    seekBar.setProgress(100);
                }
                nowTimeText.setText(TimeFormat.formatTime(iMediaPlayer.getDuration()));
                totalTimeText.setText(TimeFormat.formatTime(iMediaPlayer.getDuration()));
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.e("vplayer", "onPrepared 111 mSeekto=" + seekPosition);
                // Consumes the pending start position once and clears it, so a later completion
                // without a new request just ends at 100.
                mp.seekTo(seekPosition);
                seekPosition = 0;
                mp.start();
                playButton.setBackgroundResource(R.drawable.ic_play);
                // Cancelling first prevents a second timer from ticking alongside an existing one.
                cancelProgressTimer();
                startProgressTimer();
                loadingView.setVisibility(GONE);
                handler.sendEmptyMessage(123456);
            }

            @Override
            public boolean onError(IMediaPlayer mp, int type, int par) {
                Log.e("vplayer", "onError");
                return false;
            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) { }

            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) { }

            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) { }

            @Override
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                return false;
            }
        });
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        this.context = context;
        this.setFocusable(true);
        View.inflate(context, R.layout.layout_player, this);
        surfaceView = (ScaleTextureView) findViewById(R.id.surfaceview);
        // The Surface exists only while the TextureView is available. If a player already exists
        // it is attached at once; otherwise startPlayback attaches whatever surface is current.
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                VideoPlayerIJK.this.surface = new Surface(surface);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(VideoPlayerIJK.this.surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (VideoPlayerIJK.this.surface != null) {
                    VideoPlayerIJK.this.surface.release();
                    VideoPlayerIJK.this.surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Clicks on the play, fullscreen and voice buttons all go to onClick; the seek bar reports
        // to this view through its change listener.
        playButton = (ImageView) findViewById(R.id.iv_stop_video);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setMax(100);
        seekBar.setProgress(0);
        nowTimeText = (TextView) findViewById(R.id.tv_now_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        landLayout = (LinearLayout) findViewById(R.id.ll_land_c);
        landRecordButton = (ImageView) findViewById(R.id.iv_land_record);
        landScreenshotButton = (ImageView) findViewById(R.id.iv_land_screenshot);
        landVoiceButton = (ImageView) findViewById(R.id.iv_land_voice);
        fullscreenButton = (ImageView) findViewById(R.id.iv_fullscreen);
        seekBarLayout = (RelativeLayout) findViewById(R.id.rl_seekbar);

        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        voiceButton.setOnClickListener(this);
        topTitleLayout = (LinearLayout) findViewById(R.id.ll_top_title);
        topBackText = (TextView) findViewById(R.id.tv_left_back);

        try {
            // Native libraries must be loaded before any IjkMediaPlayer is created in
            // createPlayer.
            IjkMediaPlayer.loadLibrariesOnce(null);
        } catch (Exception e) {
        }
        loadingView = findViewById(R.id.ijkloading_view);
        // The loading view starts hidden; showLoading later resets this counter and makes it
        // visible.
        loadingProgress = 1;
        setWaitProgress(95);
        loadingView.setVisibility(GONE);
    }

    /**
     * Each call discards the old player and starts a new one. If setDataSource throws, nothing is
     * prepared and the new player stays idle.
     */
    private void startPlayback() {
        Log.w("vplayer", "load");
        createPlayer();
        // Every new player takes the volume last chosen with the voice button.
        mediaPlayer.setVolume(muted ? 0.5f : 0, muted ? 0.5f : 0);
        try {
            mediaPlayer.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // surface may still be null when the TextureView is not yet available;
        // onSurfaceTextureAvailable attaches it later.
        mediaPlayer.setSurface(surface);
        mediaPlayer.prepareAsync();
    }


    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Both the Timer and its task are cancelled, so no already scheduled run fires after this
     * call.
     */
    protected void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    protected void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    protected void hideSeekBarLayout() {
        // Posted because HideTask calls this from the Timer thread, and views may only be changed
        // on the UI thread.
        post(
                new Runnable() {
                    @Override
                    public void run() {
                        seekBarLayout.setVisibility(INVISIBLE);
                    }
                }
        );
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_stop_video) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // Pausing stops the progress timer; resuming restarts it before start so the
                    // bar keeps moving.
                    cancelProgressTimer();
                    pause();
                    playButton.setBackgroundResource(R.drawable.ic_time_out);
                } else {
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    startProgressTimer();
                    start();
                }
            }
        } else if (id != R.id.iv_fullscreen && id == R.id.iv_voice && mediaPlayer != null) {
            if (!muted) {
                voiceButton.setImageResource(R.drawable.ic_kaiqishengyin);
                mediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                voiceButton.setImageResource(R.drawable.ic_guanbishengyin);
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
            muted = !muted;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label, showing the target time: progress 25 on a 120000 ms
        // video shows 30000 ms.
        if (fromUser && mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            nowTimeText.setText(TimeFormat.formatTime(((long) progress) * duration / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops timer ticks from moving the thumb mid-drag, and asks every ancestor not to
        // intercept touches so a scrolling parent cannot take over the drag.
        cancelProgressTimer();
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(true);
            vpdown = vpdown.getParent();
        }
        cancelHideTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startProgressTimer();
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(false);
            vpdown = vpdown.getParent();
        }
        if (mediaPlayer == null) {
            return;
        }
        // getDuration returns a long, so the product is computed in long: progress 40 on a 200000
        // ms video gives 80000 ms.
        long position = seekBar.getProgress() * mediaPlayer.getDuration() / 100;
        // Stored so updateProgress ignores ticks below 40 while the player is still reporting its
        // old position; otherwise the thumb would jump back.
        pendingSeekProgress = seekBar.getProgress();
        mediaPlayer.seekTo((int) position);
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * After this, mediaPlayer is null, so the other controls do nothing until setVideoPath builds
     * a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            IjkMediaPlayer.native_profileEnd();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void setListener(PlayerListener listener) {
        this.playerListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnInfoListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnTimedTextListener(new IMediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
                    Log.w("vplayer", "IjkTimedText =" + text.getText());
                }
            });
        }
    }

    protected void updateProgress(int progress, long nowTime, long totalTime) {
        // With a pending seek at 40, ticks reporting 12 are dropped, and the first tick at 40 or
        // above clears the lock and is shown. ignoreSeekLock skips this check.
        if (!ignoreSeekLock && pendingSeekProgress != -1) {
            if (pendingSeekProgress <= progress) {
                pendingSeekProgress = -1;
            } else {
                return; //略过
            }
        }
        // Zero values leave the bar and the current-time label unchanged instead of resetting
        // them.
        if (progress != 0) seekBar.setProgress(progress);
        if (nowTime != 0) nowTimeText.setText(TimeFormat.formatTime(nowTime));
        totalTimeText.setText(TimeFormat.formatTime(totalTime));
    }

    public void setTopTitle(String str) {
        topBackText.setText(str);
    }

    public void setTopTitleShow(boolean isShow) {
        if (isShow) {
            topTitleLayout.setVisibility(View.VISIBLE);
        } else {
            topTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike playFromPosition, this reloads even during playback and keeps the current
     * seekPosition.
     */
    public void setVideoPath(String videoPath) {
        Log.e("vplayer", "setVideoPath =" + videoPath);
        seekBar.setProgress(0);
        this.videoPath = videoPath;
        startPlayback();
    }

    /**
     * The argument is not read. nextInt(100) gives 0 to 99, so the target falls in 80 to 98: for
     * example 50 gives 50 * 19 / 100 + 80 = 89.5, truncated to 89.
     */
    public void setWaitProgress(int target) {
        Random random = new Random();
        int progres = random.nextInt(100);
        loadingTarget = (int) (progres * 19.0f / 100 + 80);
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Reloads at once only when a player exists and is not playing. During playback, the path and
     * position are only stored, and onCompletion starts them when the current media ends.
     */
    public void playFromPosition(String videoPath, long position) {
        this.seekPosition = position;
        this.videoPath = videoPath;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            startPlayback();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * The seek bar area is hidden 5000 ms after the last call, because each call cancels the
     * previous countdown.
     */
    protected void scheduleHideTimer() {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTask = new HideTask();
        hideTimer.schedule(hideTask, 5000);
    }

    /**
     * The message is queued, so when called on the handler's thread the counter is already reset
     * to 1 before the first step runs.
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        handler.sendEmptyMessage(progressWhat);
        loadingProgress = 1;
        setWaitProgress(95);
    }

    /**
     * First tick runs immediately, then every 1000 ms until cancelled here or stopped by
     * ProgressTask once playback is no longer running.
     */
    protected void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        progressTimer.schedule(progressTask, 0, 1000);
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Every constructor inflates the layout and binds views through initViews, so the view can be
     * created from code or from XML.
     */
    public VideoPlayerIJK(Context context) {
        super(context);
        initViews(context);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs on the Timer thread; hideSeekBarLayout posts the actual change to the UI thread.
     */
    protected class HideTask extends TimerTask {
        @Override
        public void run() {
            hideSeekBarLayout();
        }
    }

    /**
     * Each tick samples the player on the UI thread and turns position into a percentage; if the
     * player is paused, finished or released, the tick cancels its own timer.
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            //获取当前进度
            VideoPlayerIJK.this.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                long position = mediaPlayer.getCurrentPosition();
                                long duration = mediaPlayer.getDuration();
                                // A zero duration is replaced by 1 so the division cannot fail;
                                // 30000 ms of 60000 ms gives 50.
                                int progress = (int) ((100 * position) / (duration == 0 ? 1 : duration));
                                com.garviza.foundation.logger.Log.e("vplayer", "progress =" + progress + ",position=" + position + ",duration=" + duration);
                                // Values of 97 or more are shown as 100: 59000 of 60000 ms gives
                                // 98, displayed as 100.
                                if (progress >= 97) {
                                    progress = 100;
                                }
                                updateProgress(progress, position, duration);
                            } else {
                                cancelProgressTimer();
                            }
                        }
                    }
            );
        }
    }

    /**
     * All three callbacks are empty; the TextureView listener in initViews is what manages the
     * Surface.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
