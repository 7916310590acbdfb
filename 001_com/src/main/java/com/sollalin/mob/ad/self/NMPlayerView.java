/*
 * Displays a video ad inside a ConstraintLayout. The constructor inflates a layout holding a
 * TextureView and creates a MediaPlayer, then hands its prepared, completion and error events and
 * the texture's surface events to listener objects that are given this view. Callers drive
 * playback through play, pause, resume and stop. Each of these checks the player's playing state
 * first and reports a real change to the VideoCallback when one is set. While playing, a
 * ProgressUpdater is posted on this view one second ahead, and any earlier one is removed before a
 * new one is posted. release ends the player and nulls it, after which every playback method
 * returns without doing anything.
 */
package com.sollalin.mob.ad.self;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrinor.dynamic.sdk.R;
import com.lanlevio.adapter.lemon.PlayerCompletionListener;
import com.lanlevio.adapter.lemon.PlayerErrorListener;
import com.lanlevio.adapter.lemon.PlayerPreparedListener;
import com.lanlevio.adapter.lemon.PlayerSurfaceListener;
import com.lanlevio.adapter.lemon.ProgressUpdater;
import com.lanlevio.adapter.lemon.VideoCallback;
import com.sollalin.log.LogReporter;

public class NMPlayerView extends ConstraintLayout {
    public final String tag;
    public static final int DEFAULT_STATE = 0;

    public MediaPlayer mediaPlayer;

    public TextureView textureView;

    public VideoCallback videoListener;
    /**
     * Only setVideoMute turns this flag into a player volume.
     */
    public boolean mute = true;
    /**
     * Set by stop and cleared by play; while it is true, resume refuses to restart the player.
     */
    public boolean stopped = false;

    public NMPlayerView(@NonNull Context context, String tag) {
        super(context);
        this.tag = tag;
        // Any failure while inflating or building the player is logged and can leave textureView
        // or mediaPlayer null; the null checks in the playback methods then make those calls
        // no-ops.
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.nm_player_view, this, true);
            textureView = findViewById(R.id.video_view);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                //播放完成回调函数
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
                //设置错误回调
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
            }
            //textureView添加监听
            textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this));
        } catch (Exception e) {
            LogReporter.logAsync("NMPlayerView", e);
        }
    }

    /**
     * 修正宽高，执行缩放。默认等比缩放，以占最大面积的一边为参考缩放
     */
    public static void adjustTransform(NMPlayerView nmPlayerView) {
        //等比例缩放，不能拉伸
        try {
            Matrix transform = new Matrix();
            //得到容器的宽
            int viewWidth = nmPlayerView.textureView.getWidth();
            //得到容器的高
            int viewHeight = nmPlayerView.textureView.getHeight();
            //获取视频的宽
            int videoWidth = nmPlayerView.mediaPlayer.getVideoWidth();
            //获取视频的高
            int videoHeight = nmPlayerView.mediaPlayer.getVideoHeight();
            // A TextureView stretches the video to fill the view, so the first preScale undoes
            // that stretch and the branch below applies one uniform factor, the smaller of scaleX
            // and scaleY, so the whole frame fits. Example: a 1080x1920 view showing a 1920x1080
            // video gives scaleX 0.5625 and scaleY about 1.78. The else branch scales by 0.5625,
            // the frame becomes 607.5 pixels tall, and it is shifted down by (1920 - 607.5) / 2 =
            // 656.25.
            float scaleX = viewWidth / (float) videoWidth;
            float scaleY = viewHeight / (float) videoHeight;
            transform.preScale(videoWidth / (float) viewWidth, videoHeight / (float) viewHeight);

            if (scaleX >= scaleY) {//以高度比例缩放，视频在水平方向居中
                transform.preScale(scaleY, scaleY);
                //移动到中心
                transform.postTranslate((viewWidth - (videoWidth * scaleY)) / 2, 0);
            } else {//以宽度比例缩放，视频在垂直方向居中
                transform.preScale(scaleX, scaleX);
                //移动到中心
                transform.postTranslate(0, (viewHeight - (videoHeight * scaleX)) / 2);
            }

            nmPlayerView.textureView.setTransform(transform);// 为textureView设置矩阵变化
            nmPlayerView.textureView.postInvalidate();//重绘TextureView
        } catch (Exception e) {
            // A null player or view, for example after release, ends here as a caught exception
            // that is only logged.
            LogReporter.logAsync("NMPlayerView", e);
        }
    }

    /**
     * 获取视频当前位置
     */
    public long getVideoCurrentPosition() {
        // The last read position is cached, so after release nulls the player this still returns
        // the final known value, or 0 if none was ever read.
        if (null != mediaPlayer) {
            currentPosition = mediaPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    public long currentPosition;

    public void release() {
        try {
            // The progress task is cancelled and dropped first, so no ProgressUpdater stays queued
            // on this view after release.
            if (progressRunnable != null) {
                NMPlayerView.this.removeCallbacks(progressRunnable);
                progressRunnable = null;
            }

            // stop is called only on a playing player, while release frees it either way; nulling
            // the field makes later calls on this view skip the player.
            if (mediaPlayer != null) {
                //释放播放器
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Dropping the callback means no further video events reach the former listener.
            videoListener = null;
        } catch (Exception e) {
            LogReporter.logAsync("NMPlayerView", e);
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        // A paused or stopped player is left alone and no onVideoPause is sent, so the callback
        // only sees real transitions.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        // A player ended by stop is not restarted here; play is the only path that clears the
        // flag.
        if (stopped) {
            return;
        }
        mediaPlayer.start();
        // Removing the old task first leaves at most one pending ProgressUpdater, even after
        // repeated resume or play calls.
        if (progressRunnable != null) {
            NMPlayerView.this.removeCallbacks(progressRunnable);
        }
        NMPlayerView.this.postDelayed(progressRunnable = new ProgressUpdater(this), 1000L);
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    /**
     * 将视频view添加到指定的parentView中
     * 提供默认尺寸为MATCH_PARENT的尺寸
     */
    public void attachTo(ViewGroup parentView) {
        // Both sides fill the parent. addView throws if this view already has a parent, so detach
        // it before attaching it elsewhere.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentView.addView(this, layoutParams);
    }


    public Runnable progressRunnable;
    /**
     * This class only reads duration and progress, through getVideoDuration and getVideoProgress;
     * both start at 0.
     */
    public long duration;
    public int progress;

    public void play() {

        try {
            if (mediaPlayer != null) {
                //没有在播放
                if (!mediaPlayer.isPlaying()) {
                    stopped = false;
                    mediaPlayer.start();
                    if (progressRunnable != null) {
                        NMPlayerView.this.removeCallbacks(progressRunnable);
                    }
                    NMPlayerView.this.postDelayed(progressRunnable = new ProgressUpdater(this), 1000L);
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }
            }
        } catch (Exception e) {
            // A start failure is logged and passed to the callback as error code -1.
            LogReporter.logAsync("NMPlayerView", e);
            e.printStackTrace();
            if (videoListener != null) {
                videoListener.onVideoError(-1);
            }
        }
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.stop();
        // Marks the stop so resume will not restart the player, and drops the progress task
        // outright instead of leaving it queued.
        stopped = true;
        if (progressRunnable != null) {
            NMPlayerView.this.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
        if (videoListener != null) {
            videoListener.onVideoStop();
        }
    }

    /**
     * 设置声音开启关闭,已经设置默认值；
     */
    public void setVideoMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            // Sets full volume or silence on both channels; with no player yet, only the flag is
            // stored.
            float vol = mute ? 0.0f : 1.0f;
            mediaPlayer.setVolume(vol, vol);
        }
    }

    public long getVideoDuration() {
        return duration;
    }

    public int getVideoProgress() {
        return progress;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setVideoViewListener(VideoCallback videoListener) {
        this.videoListener = videoListener;
    }
}
