/*
 * Abstract video player contract tied to a ScaleTextureView. Subclasses implement the data source,
 * start, pause, stop and release, frame capture and surface attachment. They report readiness and
 * errors through the two nested listener interfaces.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenravio.libijkplayer.widget.ScaleTextureView;

public abstract class VideoPlayer2 {

    /**
     * Both arguments are ignored here, so any subclass that needs the view or the nullable surface
     * has to keep them itself.
     */
    public VideoPlayer2(ScaleTextureView textureView, @Nullable Surface surface) {
    }

    public abstract void setSurface(Surface surface);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract void setDataSource(PlaybackOption playbackOption);

    /**
     * No-op unless a subclass overrides it, unlike the abstract stop and release.
     */
    public void reset() {
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    /**
     * The two arguments give the requested bitmap size; subclasses may return null instead of a
     * frame.
     */
    @Nullable
    public abstract Bitmap captureFrame(int albumDetailWidth, int bitmapHeight);

    public abstract void attachDisplaySurface(@NonNull Surface copyFromSurface);

    public abstract void setOnErrorListener(@Nullable VideoPlayer2.OnErrorListener myPlayListener);

    public abstract void setOnPreparedListener(@Nullable OnPreparedListener o);

    // Inner interface OnPreparedListener
    public interface OnPreparedListener {

        void onPrepared(VideoPlayer2 vp);

    }

    // Inner interface OnErrorListener
    public interface OnErrorListener {

        boolean onError(VideoPlayer2 vp, int errorCode, int extra);

    }
}
