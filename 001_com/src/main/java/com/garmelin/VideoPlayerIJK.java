/*
 * Shows a video through an IJK media player inside a FrameLayout, with a seek bar, time labels,
 * play/pause and volume buttons, and a simulated loading bar. setVideoPath or playFrom store the
 * path and reach openVideo, which calls createPlayer to replace any previous player and register
 * the listener, then sets the data source and the shared surface and prepares asynchronously. When
 * the player is prepared, the listener seeks to seekToPosition, starts playback and starts a
 * one-second ProgressTask. That task posts to the UI thread to move the seek bar and time labels.
 * The TextureView listener keeps the surface field in step with whichever player exists.
 */
package com.garmelin;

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
import com.fenravio.libijkplayer.widget.IjkLoadingView;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import util.TimeFormat;
import callback.PlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class VideoPlayerIJK extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public Context context;

    //控制加载等待进度条更新
    public int loadingProgress = 30;
    /**
     * Where the fake loading bar stops; setWaitProgress replaces it with a random value from 80 to
     * 98.
     */
    public int waitProgressTarget = 95;

    public ImageView voiceButton;
    public ImageView fullscreenButton;
    public LinearLayout titleLayout;//顶部标题布局
    public TextView backText;//顶部返回

    /**
     * Message code for one loading-bar tick; 123456 is the other code, meaning "prepared, hide the
     * loading view".
     */
    public final int progressWhat = 2;

    public SeekBar seekBar;
    public TextView nowTimeText;
    public TextView totalTimeText;

    public LinearLayout landLayout;
    public ImageView landRecordButton;
    public ImageView landScreenshotButton;
    public ImageView landVoiceButton;
    public ImageView playButton;
    public RelativeLayout seekBarLayout;
    public Timer hideTimer;


    /**
     * Created with no Looper argument, so messages run on the thread that builds the view,
     * normally the UI thread, and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == progressWhat) {
                // Each tick adds one and schedules the next after 160 ms. From 1 up to a target of
                // 89, that is 88 ticks, about 14 seconds. When the target is reached, no further
                // tick is scheduled.
                if (loadingProgress < waitProgressTarget && loadingView != null) {
                    loadingProgress++;
                    loadingView.setProgress(loadingProgress);
                    sendEmptyMessageDelayed(progressWhat, 160);
                } else if (loadingProgress >= 99) {
                    handler.removeMessages(progressWhat);
                    loadingView.setVisibility(GONE);
                }
            } else if (msg.what == 123456) {
                loadingView.setVisibility(GONE);
                handler.removeMessages(progressWhat);
            }
            super.handleMessage(msg);
        }
    };


    public PlayerListener listener;//用户的播放listener 会通过 mediaPlayer设置进去
    public ScaleTextureView surfaceView;
    public IjkLoadingView loadingView;
    public Surface surface;

    public IMediaPlayer mediaPlayer = null;

    /**
     * Start position in milliseconds that onPrepared seeks to; playFrom sets it, and onCompletion
     * reopens the video whenever it is non-zero.
     */
    public long seekToPosition = 0;
    public String videoPath = "";

    public boolean muted = false;

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerIJK(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns 0 when no player exists, so callers need not check for null.
     */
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
     * Both the Timer and its task are cancelled; a cancelled Timer cannot schedule again, so
     * scheduleHideTask builds a new one.
     */
    public void cancelHideTask() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideLoadingTask != null) {
            hideLoadingTask.cancel();
        }
    }

    public Timer progressTimer;
    public ProgressTask progressTask;

    /**
     * Stops the periodic progress poll; startProgressTimer always creates a fresh Timer
     * afterwards.
     */
    public void cancelProgressTask() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }


    public class SurfaceCallback implements SurfaceHolder.Callback {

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

    /**
     * Any earlier player is stopped, detached and released first, so only one native player exists
     * at a time. setListener has to run after mediaPlayer is assigned, because it only registers
     * callbacks on a non-null player.
     */
    public final void createPlayer() {
        Log.w("hyh", "createPlayer");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        IMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // Sets the native log level to errors only; the "mediacodec" option enables Android
        // MediaCodec hardware decoding.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        ((IjkMediaPlayer) ijkMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer = ijkMediaPlayer;
        setListener(new PlayerListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            }

            @Override
            public void onCompletion(IMediaPlayer mp) {

                Log.e("hyh", "onCompletion mSeekto=" + seekToPosition);
                long duration = mp.getDuration();
                // A non-zero seekToPosition makes openVideo run again; the new player seeks back
                // to that position in onPrepared.
                if (seekToPosition != 0) {//设置过一次seek过  表明之前一播放就调用了seek大于0 位置的事件
                    //需要重新播放
                    VideoPlayerIJK.this.openVideo();
                } else {
                    seekToPosition = 0;
                    seekBar.setProgress(100);
                }
                // Both labels show the full duration once playback has finished.
                nowTimeText.setText(TimeFormat.format(duration));
                totalTimeText.setText(TimeFormat.format(duration));
            }

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.e("hyh", "onError");
                return false;
            }

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return false;
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                Log.e("hyh", "onPrepared 111 mSeekto=" + seekToPosition);
                // Seeks before start, so playback begins at seekToPosition; with 0 it begins at
                // the start.
                mp.seekTo(seekToPosition);
                mp.start();
                playButton.setBackgroundResource(R.drawable.ic_play);

                // Cancels the old task before starting a new one, so only one progress timer polls
                // the player.
                VideoPlayerIJK.this.cancelProgressTask();
                VideoPlayerIJK.this.startProgressTimer();
                loadingView.setVisibility(GONE);
                // Also clears loading ticks that are still queued; hiding the view alone would let
                // the tick loop keep running.
                handler.sendEmptyMessage(123456);
            }

            @Override
            public void onSeekComplete(IMediaPlayer mp) {

            }

            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

            }
        });
    }

    public void hideSeekBarLayout() {
        // Posted because HideLoadingTask calls this from a Timer thread, and views may only change
        // on the UI thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                seekBarLayout.setVisibility(INVISIBLE);
            }
        });
    }

    public final void initView(Context context) {
        this.context = context;
        setFocusable(true);
        // Inflates the layout into this view itself, so every findViewById below searches the
        // player's own children.
        inflate(context, R.layout.layout_player, this);
        surfaceView = (ScaleTextureView) findViewById(R.id.surfaceview);
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Stored for the next openVideo and handed to a player that already exists.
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
                // The player is detached before the surface is released, so it never draws into a
                // released surface. Returning true tells TextureView to release the
                // SurfaceTexture.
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

        titleLayout = (LinearLayout) findViewById(R.id.ll_top_title);
        backText = (TextView) findViewById(R.id.tv_left_back);

        //如果没有加载过，就会主动加载ijkplayer的库
        try {
            // Any exception from loading the native libraries is swallowed, and initialisation
            // goes on.
            IjkMediaPlayer.loadLibrariesOnce(null);
        } catch (Exception e) {
        }

        loadingView = (IjkLoadingView) findViewById(R.id.ijkloading_view);

        // Resets the loading state but leaves the bar hidden; showLoadingView makes it visible and
        // starts the ticks.
        loadingProgress = 1;
        setWaitProgress(95);
        loadingView.setVisibility(GONE);
    }

    /**
     * False when no player exists.
     */
    public boolean isPlaying2() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public final void openVideo() {
        Log.w("hyh", "load");

        // A brand-new player is built for every open, so listeners and options are applied again
        // each time.
        createPlayer();
        IMediaPlayer player = mediaPlayer;
        // Playback starts silent. With muted false, the first voice click raises the volume to
        // 0.5.
        player.setVolume(0.0f, 0.0f);
        muted = false;
        voiceButton.setImageResource(R.drawable.ic_guanbishengyin);
        try {
            // If setDataSource throws an IOException, the trace is printed and prepareAsync still
            // runs.
            player.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // surface is null until the TextureView is available; onSurfaceTextureAvailable then
        // attaches it to this player.
        player.setSurface(surface);
        player.prepareAsync();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_stop_video:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Stops the poll before pausing, since ProgressTask would otherwise cancel
                        // itself on its next tick.
                        cancelProgressTask();
                        pausePlayer();
                        playButton.setBackgroundResource(R.drawable.ic_time_out);
                    } else {
                        playButton.setBackgroundResource(R.drawable.ic_play);
                        // The first tick is posted back to the UI thread, so it runs after this
                        // click handler, and so after startPlayer.
                        startProgressTimer();
                        startPlayer();
                    }
                }
                break;
            case R.id.iv_fullscreen:
                break;
            case R.id.iv_voice:
                if (mediaPlayer != null) {
                    // Toggles between volume 0.5 and 0; both the icon and the flag change only
                    // when a player exists.
                    if (!muted) {
                        voiceButton.setImageResource(R.drawable.ic_kaiqishengyin);
                        mediaPlayer.setVolume(0.5f, 0.5f);
                    } else {
                        voiceButton.setImageResource(R.drawable.ic_guanbishengyin);
                        mediaPlayer.setVolume(0f, 0f);
                    }
                    muted = !muted;
                }
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            // Only user drags update the label here; the timer updates it during playback. For
            // example, progress 40 of a 300000 ms video shows 120000 ms.
            nowTimeText.setText(TimeFormat.format(progress * duration / 100));
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops timer updates so they do not pull the thumb away during the drag.
        cancelProgressTask();
        //取消自动隐藏
        ViewParent r = getParent();
        // Asks every ancestor not to intercept touches, so a scrolling parent cannot take over the
        // drag.
        while (r != null) {
            r.requestDisallowInterceptTouchEvent(true);
            r = r.getParent();
        }
        cancelHideTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The timer restarts before the null check, so it runs even when no player exists; its
        // first tick then cancels it.
        startProgressTimer();

        ViewParent r = getParent();
        while (r != null) {
            r.requestDisallowInterceptTouchEvent(false);
            r = r.getParent();
        }
        if (mediaPlayer == null) {
            return;
        }
        long duration = mediaPlayer.getDuration();
        // Converts the 0–100 bar value into milliseconds; progress 60 of 200000 ms seeks to 120000
        // ms.
        long seekTo = seekBar.getProgress() * duration / 100;
        // Remembered so updateProgress ignores reports below this value until the seek has taken
        // effect.
        lastSeekProgress = seekBar.getProgress();
        mediaPlayer.seekTo((int) seekTo);
        // Playback resumes after the seek, even if it was paused before the drag.
        mediaPlayer.start();

    }


    /**
     * Runs every second on a Timer thread and posts its work to the UI thread, because it reads
     * the player and writes views.
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            VideoPlayerIJK.this.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        //我这并不是播放视频时的控制条逻辑，因此如果视频没有播放 我这里就取消定时任务
                        cancelProgressTask();
                        return;
                    }
                    long position = mediaPlayer.getCurrentPosition();
                    long duration = mediaPlayer.getDuration();
                    // A duration of 0 is divided as 1 to avoid division by zero. Position 58000 of
                    // 60000 gives 96; 59000 gives 98, which is then shown as 100.
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    com.garviza.foundation.logger.Log.e("hyh", "progress =" + progress + ",position=" + position + ",duration=" + duration);
                    //接近结尾时按播放完成显示
                    updateProgress(progress >= 97 ? 100 : progress, position, duration);
                }
            });
        }
    }

    public HideLoadingTask hideLoadingTask;

    /**
     * Fires once on a Timer thread 5000 ms after scheduleHideTask and hides the seek bar row.
     */
    public class HideLoadingTask extends TimerTask {
        @Override
        public void run() {
            hideSeekBarLayout();
        }
    }

    /**
     * -1 means no seek is pending; otherwise it holds the bar value of the last user seek.
     */
    public int lastSeekProgress = -1;

    public void updateProgress(int progress, long position, long duration) {
        //当前进度被置为了-1  开始等待 getmediaplayer进度正常以后再恢复
        if (!seekLocked && lastSeekProgress != -1) {
            if (lastSeekProgress > progress) {
                return;
            } else {
                lastSeekProgress = -1;
            }
        }
        // Zero progress or position leaves the bar and the current-time label unchanged; only the
        // total label always updates.
        if (progress != 0) {
            seekBar.setProgress(progress);
        }
        if (position != 0) {
            nowTimeText.setText(TimeFormat.format(position));
        }
        totalTimeText.setText(TimeFormat.format(duration));
    }

    public void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Resets and releases the native player and clears the reference, so later calls see no
     * player. native_profileEnd is called only if a player existed.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * Unlike releasePlayer, the instance is kept and can be given a new data source.
     */
    public void resetPlayer() {
        if (mediaPlayer != null)
            mediaPlayer.reset();
    }

    /**
     * When true, updateProgress shows every report, even during a pending seek.
     */
    public boolean seekLocked = false;

    /**
     * 设置用户的player listern 可以根据具体进度改进UI等
     *
     * @param listener
     */
    public void setListener(PlayerListener listener) {
        // If no player exists yet, the listener is only stored; createPlayer calls this again once
        // the new player exists.
        this.listener = listener;
        if (mediaPlayer != null) {

            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnInfoListener(listener);
            mediaPlayer.setOnSeekCompleteListener(listener);
            mediaPlayer.setOnBufferingUpdateListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            // Timed-text events are only logged.
            mediaPlayer.setOnTimedTextListener(new IMediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(IMediaPlayer player, IjkTimedText text) {
                    Log.w("hyh", "IjkTimedText =" + text.getText());
                }
            });
        }
    }

    public void setTopTitle(String title) {
        backText.setText(title);
    }

    public void setTopTitleShow(boolean show) {
        if (show) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }

    public void setVideoPath(String path) {
        Log.e("hyh", "setVideoPath =" + path);
        // The bar is cleared before opening. seekToPosition keeps its last value, so onPrepared
        // still seeks there.
        seekBar.setProgress(0);
        videoPath = path;
        openVideo();
    }

    public void setWaitProgress(int waitProgress) {
        // The argument does not change the result. nextInt(100) gives 0–99, scaled by 19/100 and
        // truncated: 50 gives 89, 99 gives 98.
        Random random = new Random();
        waitProgressTarget = (int) (80 + (random.nextInt(100) * 19f / 100));
    }


    public void seekTo(long num) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(num);
        }
    }

    /**
     * Opens at once only when a player exists and is not playing; otherwise the path and position
     * are just stored for the next openVideo.
     */
    public void playFrom(String videoPath, long seek) {
        seekToPosition = seek;
        this.videoPath = videoPath;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            openVideo();
        }
    }

    /**
     * 播放
     */
    public void startPlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Replaces any pending hide with a fresh 5000 ms one, so each call restarts the countdown.
     */
    public void scheduleHideTask() {
        cancelHideTask();
        hideTimer = new Timer();
        hideLoadingTask = new HideLoadingTask();
        hideTimer.schedule(hideLoadingTask, 5000);
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
        // The tick is handled later, so when this runs on the handler's thread, the reset below is
        // in place before the first increment.
        handler.sendEmptyMessage(progressWhat);
        loadingProgress = 1;
        setWaitProgress(95);
    }

    /**
     * Cancels first, so repeated calls never leave two timers polling; the first tick runs at
     * once, then one every 1000 ms.
     */
    public void startProgressTimer() {
        cancelProgressTask();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        progressTimer.schedule(progressTask, 0, 1000);
    }
}
