/*
 * Plays an IPC stream into a TextureView, rendering through a GLES renderer bound to the view's
 * surface. The surface listener drives the lifecycle. When the texture becomes available, it
 * replaces the renderer and calls play. When the texture is destroyed, it closes the renderer and
 * tears the media player down through resume. play discards any previous player before building a
 * new one from ipcClient, and stops there if no renderer exists yet. Once the new player reports
 * prepared, it starts and calls release, which updates the shared play status for path.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.renderer.GLESRenderer
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

class IpcVideoPlayer(key: String) : BaseIpcPlayer(key) {

    var renderer: GLESRenderer? = null

    /**
     * 截图按16:9裁剪
     */
    private fun cropBitmapTo16x9(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val width = bitmap.width
        val height = bitmap.height
        // Example: a 1920x1200 bitmap gives a target of 1080, so the top 1920x1080 is kept; a
        // bitmap 1080 or fewer rows high is returned unchanged.
        val screenHeight = (width * 9 / 16f).toInt()
        Log.d(logTag, "cropBitmapTo16_9 width=$width height=$height targetHeight=$screenHeight")
        return if (height > screenHeight) Bitmap.createBitmap(bitmap, 0, 0, width, screenHeight) else bitmap
    }

    private var mediaPlayer: Player3IjkPlayer? = null

    override fun getPlayWidth(): Int {
        return mediaPlayer?.getVideoHeight() ?: 0
    }

    override fun getPlayHeight(): Int {
        return mediaPlayer?.videoWidth ?: 0
    }

    override fun onSizeChanged(w: Int, h: Int) {

    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun play() {
        Log.i(logTag, "preparePlayer")
        resume()
        // Without a renderer, play ends after tearing down the old player, leaving mediaPlayer
        // null.
        val r = renderer ?: run {
            Log.i(logTag, "preparePlayer renderer3 == null")
            return
        }
        r.clearSurface()
        val player = Player3IjkPlayer().also {
            mediaPlayer = it
        }
        player.setDataSource(this.ipcClient)
        renderer?.let {
            player.setRenderer(it)
        }
        player.prepareAsync()
        player.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared(mediaPlayer: Player3IjkPlayer) {
                mediaPlayer.start()
                release()
            }
        })
        player.setOnErrorListener(object : OnErrorListener {
            override fun onError(mediaPlayer: Player3IjkPlayer, ret: Int, what: Int): Boolean {
                onSizeChanged(ret, what)
                return false
            }

        })
    }

    /**
     * Stops and releases the current player, clears started and drops the reference, so play can
     * build a fresh one.
     */
    override fun resume() {
        Log.i(logTag, "release()")
        mediaPlayer?.stop()
        mediaPlayer?.release()
        started?.set(false)
        mediaPlayer = null
    }

    override fun getDuration(): Int {
        return ipcClient.bufferSize
    }

    override fun stop() {
        mediaPlayer?.start()
    }

    override fun onEnabledChanged(muted: Boolean) {
        mediaPlayer?.setPreparedState(muted)
    }

    override fun getSnapshot(): Bitmap? {
        return cropBitmapTo16x9(renderer?.latestBitmap)
    }

    override fun release() {
        val gate = started
        Log.i(logTag, "doOnPrepare gate=${gate?.get()}")
        // getAndSet only runs when started is non-null, and it flips started to true. The status
        // becomes Playing unless that call found started false while enabled is true.
        if (!(gate != null && !gate.getAndSet(true) && enabled)) {
            PlayStatusManager.getInstance().getPlayStatus(path).videoStatus =
                PlayStatus.VideoStatus.Playing
        }
    }

    override fun getSurfaceTextureListener(): TextureView.SurfaceTextureListener {
        return object : EmptySurfaceTextureListener() {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Log.i(logTag, "on player prepare")
                val s = Surface(surface)
                this@IpcVideoPlayer.surface = s
                // The previous renderer is closed before a new one takes the new surface, so only
                // one renderer draws to it.
                renderer?.close()
                renderer = GLESRenderer(s)
                // Pan and zoom on the view move the renderer's viewport, with the same scale on
                // both axes.
                textureView?.setTransformListener { left, top, scale ->
                    renderer?.updateViewPortPercentage(left, top, scale, scale)
                }
                paused = true
                availableListener?.isAvailable(key)
                play()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Log.w(logTag, "onSurfaceTextureDestroyed  44444=")
                renderer?.close()
                resume()
                // Returning false leaves releasing the SurfaceTexture to the app rather than the
                // TextureView.
                return false
            }

        }
    }

    fun resetRenderer() {
        mediaPlayer?.stopCores()
    }
}
