/*
 * TextureView listener that drives a VideoPlayerController's video output. When the texture
 * becomes available, it wraps it in a Surface stored on the player, attaches that Surface, applies
 * the volume, starts playback and fits the video transform to the view. Size changes refit the
 * transform. On destruction it detaches and frees the Surface.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    public final VideoPlayerController player;
    public final TextureView textureView;

    public SurfaceTextureHandler(VideoPlayerController player, TextureView textureView) {
        this.player = player;
        this.textureView = textureView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A released player is skipped, so no Surface is created for it.
        if (player.released) {
            return;
        }

        player.surface = new Surface(surface);
        // Any Throwable while attaching or starting is logged, and the Surface stays stored on the
        // player for the destroyed callback to free.
        try {
            player.mediaPlayer.setSurface(player.surface);
            player.applyVolume();
            player.mediaPlayer.start();
            VideoPlayerController.adjustVideoTransform(player, textureView, width, height);
        } catch (Throwable t) {
            AppLog.logInfo("视频起播失败: " + t);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        VideoPlayerController.adjustVideoTransform(player, textureView, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detach and release the wrapping Surface; returning true lets TextureView release the
        // SurfaceTexture itself.
        if (player.surface != null) {
            // The media player is only touched while not released, but the Surface is freed either
            // way.
            if (!player.released) {
                try {
                    player.mediaPlayer.setSurface(null);
                } catch (Throwable t) {
                    AppLog.logInfo("视频画面解绑失败: " + t);
                }
            }
            player.surface.release();
            // Clearing the field keeps a repeated destroyed call from releasing the same Surface
            // twice.
            player.surface = null;
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
