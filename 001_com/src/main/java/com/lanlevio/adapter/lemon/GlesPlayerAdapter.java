/*
 * Adapts the VideoPlayer2 contract onto a GLESRenderer and a Player3IjkPlayer. The renderer comes
 * from a Surface, given to the constructor or to attachDisplaySurface, and setDataSource builds a
 * fresh player bound to it, so no player exists until a renderer does. Transform changes reported
 * by the ScaleTextureView are forwarded to the renderer's viewport. Playback calls and size
 * queries go to the current player and do nothing or return defaults without one. The listener
 * setters reach only the player that exists when they are called, so they must follow
 * setDataSource, and a later setDataSource creates a player without them.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.libplayer3.renderer.GLESRenderer;
import com.fenravio.libijkplayer.widget.ScaleTextureView;

public class GlesPlayerAdapter extends VideoPlayer2 {
    /**
     * Null when the constructor got no surface and attachDisplaySurface hasn't run; every method
     * that uses it checks for null first.
     */
    @Nullable
    public GLESRenderer renderer;

    /**
     * Replaced on each setDataSource and set back to null by stop, which releases it first; null
     * whenever no data source is bound.
     */
    @Nullable
    public Player3IjkPlayer player;

    public GlesPlayerAdapter(ScaleTextureView scaleTextureView, @Nullable Surface surface) {
        super(scaleTextureView, surface);
        if (surface != null) {
            this.renderer = new GLESRenderer(surface);
        }
        // Routed through updateViewport, which reads the field at call time, so a renderer swapped
        // in later by attachDisplaySurface still receives transforms.
        scaleTextureView.setTransformListener((xPercent, yPercent, sizePercent) -> updateViewport(xPercent, yPercent, sizePercent));
    }

    private void updateViewport(double xPercent, double yPercent, double sizePercent) {
        GLESRenderer gLESRenderer = this.renderer;
        if (gLESRenderer == null) {
            return;
        }
        // sizePercent is passed twice, filling both of the last two arguments with the same value.
        gLESRenderer.updateViewPortPercentage(xPercent, yPercent, sizePercent, sizePercent);
    }

    @Override
    public void setSurface(Surface surface) {
        GLESRenderer gLESRenderer = this.renderer;
        if (gLESRenderer != null) {
            gLESRenderer.clearSurface();
        }
    }

    @Override
    public int getVideoWidth() {
        Player3CoreImpl player3CoreImpl = this.player;
        if (player3CoreImpl != null) {
            return player3CoreImpl.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        Player3CoreImpl player3CoreImpl = this.player;
        if (player3CoreImpl != null) {
            return player3CoreImpl.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        Player3IjkPlayer player3IjkPlayer = this.player;
        return player3IjkPlayer != null && player3IjkPlayer.isRunning();
    }

    @Override
    public void setDataSource(PlaybackOption playbackOption) {
        // Stopping first releases the previous player, so at most one player is bound to the
        // renderer at a time.
        if (this.player != null) {
            stop();
        }
        // With no renderer no player is created, and after the stop above the field stays null, so
        // later playback calls do nothing.
        if (this.renderer == null) {
            return;
        }
        this.player = new Player3IjkPlayer();
        this.player.setDataSource(playbackOption);
        // The renderer current at this moment is bound; a player keeps it even if
        // attachDisplaySurface later replaces the field.
        this.player.setRenderer(this.renderer);
    }

    @Override
    public void reset() {
        GLESRenderer gLESRenderer = this.renderer;
        if (gLESRenderer != null) {
            gLESRenderer.close();
        }
    }

    @Override
    public void pause() {
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            player3IjkPlayer.pause();
        }
    }

    @Override
    public void start() {
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            player3IjkPlayer.prepareAsync();
        }
    }

    @Override
    public void stop() {
        // Stop, release, then clear the reference; the null afterwards is what setDataSource and
        // the other null checks read as having no player.
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            player3IjkPlayer.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void release() {
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            player3IjkPlayer.start();
        }
    }

    @Override
    @Nullable
    public Bitmap captureFrame(int width, int height) {
        GLESRenderer gLESRenderer = this.renderer;
        if (gLESRenderer != null) {
            // The width and height arguments are ignored; the renderer's latest bitmap is returned
            // unchanged, or null without a renderer.
            return gLESRenderer.getLatestBitmap();
        }
        return null;
    }

    @Override
    public void attachDisplaySurface(@NonNull Surface surface) {
        GLESRenderer gLESRenderer = this.renderer;
        if (gLESRenderer != null) {
            gLESRenderer.close();
        }
        // The old renderer was closed above; the new one is not handed to an existing player and
        // only reaches the player that the next setDataSource creates.
        this.renderer = new GLESRenderer(surface);
    }

    @Override
    public void setOnErrorListener(@Nullable final VideoPlayer2.OnErrorListener onErrorListener) {
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            // The wrapper makes callbacks receive this adapter instead of the underlying player;
            // without a player the listener is dropped.
            player3IjkPlayer.setOnErrorListener((errorPlayer, what, extra) -> handleError(onErrorListener, errorPlayer, what, extra));
        }
    }

    @Override
    public void setOnPreparedListener(@Nullable final VideoPlayer2.OnPreparedListener onPreparedListener) {
        Player3IjkPlayer player3IjkPlayer = this.player;
        if (player3IjkPlayer != null) {
            player3IjkPlayer.setOnPreparedListener(preparedPlayer -> handlePrepared(onPreparedListener, preparedPlayer));
        }
    }

    /**
     * Returns the listener's result for what and extra, or false when the wrapped listener is
     * null; the player argument is not used.
     */
    private boolean handleError(VideoPlayer2.OnErrorListener onErrorListener, Player3IjkPlayer player3IjkPlayer, int what, int extra) {
        if (onErrorListener != null) {
            return onErrorListener.onError(this, what, extra);
        }
        return false;
    }

    private void handlePrepared(VideoPlayer2.OnPreparedListener onPreparedListener, Player3IjkPlayer player3IjkPlayer) {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }
}
