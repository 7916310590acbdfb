/*
 * Abstract base for a player tied to a key: it holds the IpcPlaybackSource built from that key,
 * the bound ScaleTextureView and its surface, and the playback, pause and recording flags.
 * Subclasses supply sizing, snapshot, the surface listener and the play, pause, resume, stop and
 * release behaviour. bindTextureView installs the subclass listener, so it must run before the
 * surface is used. startRecord sets the recording flag and forwards the path with the subclass's
 * play height and width to the IPC source. stopRecord clears the flag and hands its callback to
 * the same source.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.garviza.foundation.logger.Log
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.widget.ScaleTextureView
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

public abstract class BaseIpcPlayer(public val key: String) {
    public val logTag: String = "BaseIpcPlayer"

    public var started: AtomicBoolean? = null

    /**
     * Created eagerly from key. If it is replaced, later startRecord and stopRecord calls go to
     * the new source.
     */
    public var ipcClient: IpcPlaybackSource = IpcPlaybackSource(key)

    public var textureView: ScaleTextureView? = null

    public var surface: Surface? = null

    public var availableListener: PlayersWrapper.PlayerAvailabilityCallback? = null

    public var path: String? = null

    public var paused: Boolean = false

    public var disposable: Disposable? = null

    public var recording: Boolean = false

    /**
     * Default zoom ratio, 133 / 100 = 1.33. getScale returns it when nothing is stored for the
     * current path.
     */
    private val scale: Float = 133.0f / 100.0f

    public var enabled: Boolean = true

    /** Lets the bound texture view take scale/drag gestures; the float window turns them off. */
    public fun setTouchEnabled(enable: Boolean) {
        textureView?.setGestureEnable(enable)
    }

    public open fun onEnabledChanged(enabled: Boolean) {
    }

    public fun bindTextureView(textureView: ScaleTextureView) {
        this.textureView = textureView
        // An existing surface will not fire an "available" event, so the listener is registered
        // and invoked directly with the view's current size. Otherwise it is registered to wait for one.
        if (textureView.isAvailable && textureView.surfaceTexture != null) {
            val surfaceTexture: SurfaceTexture? = textureView.surfaceTexture
            if (surfaceTexture != null) {
                val listener: TextureView.SurfaceTextureListener = getSurfaceTextureListener()
                textureView.surfaceTextureListener = listener
                listener.onSurfaceTextureAvailable(surfaceTexture, textureView.width, textureView.height)
            }
        } else {
            textureView.surfaceTextureListener = getSurfaceTextureListener()
        }
    }

    // Stored scale for the current path, falling back to the default ratio
    public fun getScale(): Float {
        val defaultScale: Float = this.scale
        // The preference key is "SCALE_" followed by the SHA-256 hex of path, so each path keeps
        // its own ratio.
        return AppPrefsUtil.getFloat("SCALE_" + Sha256Util.sha256Hex(this.path), defaultScale)
    }

    public fun startRecord(
        path: String,
        playType: VideoPlayType,
        galleryId: String,
        speed: Int,
        playStatus: PlayStatus,
        callback: PlayerEvents.PlayCallback
    ) {
        Log.i(this.logTag, "startRecord speed= " + speed + " path =" + path)
        this.recording = true
        this.ipcClient.play(
            path,
            this.getPlayHeight(),
            this.getPlayWidth(),
            playType,
            galleryId,
            speed,
            playStatus,
            callback
        )
    }

    public abstract fun getDuration(): Int

    public abstract fun getPlayHeight(): Int

    public abstract fun getPlayWidth(): Int

    public abstract fun getSnapshot(): Bitmap?

    public abstract fun getSurfaceTextureListener(): TextureView.SurfaceTextureListener

    public abstract fun onSizeChanged(width: Int, height: Int)

    public abstract fun pause()

    public abstract fun play()

    public abstract fun release()

    public abstract fun resume()

    public abstract fun stop()

    public fun stopRecord(callback: PlayerEvents.PlaybackCallback) {
        this.recording = false
        // Stopping only clears the flag and registers the callback with the source; no stop or
        // play call is made on ipcClient here.
        this.ipcClient.registerCallback(callback)
    }
}
