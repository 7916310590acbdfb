/*
 * Wraps one MediaPlayer for a view. It builds a black layout whose TextureView listener receives
 * this object, tracks release, mute and pause state, and scales the video to fit. Pausing is
 * counted through bit flags, so several reasons can hold playback paused. The static play method
 * prepares a separate player asynchronously, with a timeout task and the listeners sharing one
 * done flag.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public final class PlayerUtil {

    public final MediaPlayer mediaPlayer;

    public final int viewId;

    /**
     * Once set, each instance method that checks it returns early, and release runs its body only
     * once.
     */
    public volatile boolean released;

    public volatile boolean muted = false;

    /**
     * Bit set of pause reasons. For example, pauseFor(1), pauseFor(2), resumeFor(1) leaves 2, so
     * playback stays paused until resumeFor(2) brings it to 0.
     */
    public volatile int pauseFlags;

    /**
     * True only when pauseFor actually paused a playing player, so resumeFor never starts one that
     * was already paused.
     */
    public volatile boolean pausedByFocus;

    public Surface surface;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayerUtil(MediaPlayer mediaPlayer, int viewId) {
        this.mediaPlayer = mediaPlayer;
        this.viewId = viewId;
    }

    public final FrameLayout createLayout(Context ctx) {
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(0xFF000000);

        TextureView textureView = new TextureView(ctx);
        textureView.setSurfaceTextureListener(new SurfaceTextureHandler(this, textureView));
        // -1 is MATCH_PARENT in both directions; adjustVideoTransform corrects the aspect ratio
        // later through the TextureView matrix.
        root.addView(textureView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        return root;
    }

    public final void release() {
        if (released) return;
        released = true;
        releasePlayer(mediaPlayer);
        Surface s = surface;
        if (s != null) {
            try { s.release(); } catch (Throwable ignored) {}
            surface = null;
        }
    }

    public final void pauseFor(int flag) {
        if (released) return;
        pauseFlags |= flag;

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedByFocus = true;
            }
        } catch (Throwable ignored) {}
    }

    public final void resumeFor(int flag) {
        if (released) return;
        pauseFlags &= ~flag;
        if (pauseFlags == 0 && pausedByFocus) {
            try { mediaPlayer.start(); } catch (Throwable ignored) {}
            pausedByFocus = false;
        }
    }

    public final int getCurrentPosition() {
        if (released) return 0;
        try { return mediaPlayer.getCurrentPosition(); } catch (Throwable ignored) { return 0; }
    }

    public final void setCompletionAction(final Runnable action) {
        try {
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this, action));
        } catch (Throwable ignored) {}
    }

    public static void play(
            final String videoUrl,
            final int waitTime,
            final String instanceId,
            final ResultListener3 logger) {

        if (videoUrl == null || videoUrl.isEmpty()) {
            logger.handleMessage("videoUrl 为空");
            return;
        }

        // 1. 创建 MediaPlayer并设置播放地址
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // One-element array shared with the timeout task and both listeners. The catch block acts
        // only while it is false, and then sets it.
        final boolean[] done = {false};
        final VideoPrepareTimeoutTask timeoutTask = new VideoPrepareTimeoutTask(done, instanceId, waitTime, mediaPlayer, logger);

        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mediaPlayer.setDataSource(MediaUrls.resolve(videoUrl));

            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(done, timeoutTask, instanceId, logger));

            mediaPlayer.setOnErrorListener(new VideoErrorListener(done, timeoutTask, instanceId, logger));

            // 开启超时任务
            mainHandler.postDelayed(timeoutTask, waitTime);
            // Returns at once. The outcome arrives later through the listeners set above, while
            // the timeout posted just before runs after waitTime milliseconds.
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            // 释放资源，停止超时等待
            if (!done[0]) {
                done[0] = true;
                // Removes the pending timeout so the timeout task does not run afterwards.
                mainHandler.removeCallbacks(timeoutTask);
                AppLog.logFormatted(instanceId, "PLAY", "" + t + "");
                releasePlayer(mediaPlayer);
                logger.handleMessage("video prepare exception: " + t);
            }
        }
    }

    public static void releasePlayer(MediaPlayer p) {
        // Separate try blocks keep release running even when reset throws.
        try { p.reset(); } catch (Throwable ignored) {}
        try { p.release(); } catch (Throwable ignored) {}
    }

    public final void applyVolume() {
        try {
            float l = muted ? 0f : 1f;
            float r = muted ? 0f : 1f;
            mediaPlayer.setVolume(l, r);
        } catch (Throwable ignored) {}
    }

    public static void adjustVideoTransform(PlayerUtil h, TextureView tv, int viewW, int viewH) {
        if (h.released || viewW <= 0 || viewH <= 0) return;

        final int vw, vh;
        try {
            vw = h.mediaPlayer.getVideoWidth();
            vh = h.mediaPlayer.getVideoHeight();
        } catch (Throwable ignored) { return; }
        if (vw <= 0 || vh <= 0) return;

        // Fit scale. For example, 1920x1080 video in a 1080x1920 view gives min(0.5625, 1.78) =
        // 0.5625, so the picture is 1080x607.5.
        float scale = Math.min(viewW / (float) vw, viewH / (float) vh);

        float scaledW = vw * scale;
        float scaledH = vh * scale;

        // The TextureView stretches the frame to the view, so the matrix scales by the fitted size
        // over the view size: 1.0 by 0.316 in the example.
        float scaleX = scaledW / viewW;
        float scaleY = scaledH / viewH;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);

        // Centers the picture; the example gets dx 0 and dy (1920 - 607.5) / 2 = 656.25.
        float dx = (viewW - scaledW) / 2f;
        float dy = (viewH - scaledH) / 2f;
        matrix.postTranslate(dx, dy);

        // 应用变换
        tv.setTransform(matrix);
        // Being within 2 pixels on both axes counts as filling the view; it only adds a log
        // suffix.
        boolean filled = Math.abs(scaledW - viewW) < 2f && Math.abs(scaledH - viewH) < 2f;

        AppLog.logLine("" + vw + "" + vh + "" + viewW + "" + viewH + "" + Math.round(scaledW) + "" + Math.round(scaledH) + (filled ? "（正好铺满）" : ""));
    }

}
