package com.garviza.common.helper

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garviza.common.view.PlayStatusBarView
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.common.view.playstates.PlayStatusViewV2
import com.garviza.foundation.logger.Log
import com.garviza.libcore.utils.ScreenUtils
import com.lanlevio.adapter.lemon.SystemFloatView
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

/**
 * The live page's small window: a system overlay holding a TextureView the page's stream renders
 * into, with the page's status view on top. Tapping it brings the page back; the page then closes
 * the window and takes the stream back.
 */
object LiveFloatViewHelper {
    const val TAG = "LiveFloatViewHelper"

    /** KEEP leaves the stream to the page that takes it back; STOP ends playback too. */
    enum class FloatCloseMode { KEEP, STOP }

    /** What the window needs from the live page that hands it the stream. */
    interface FloatPlayer {
        fun setDisplaySurface(streamType: Int, surface: Surface)
        /** Restores the quality that was in use before the window opened. */
        fun setStreamType(streamType: Int)
        /** Gives the channel's surface back to the page's player view. */
        fun setQuality(streamType: Int)
        /** Lowers the quality for the small window and returns the quality it replaced. */
        fun getPlaybackState(): Int
        fun selectChannel(channel: Int, tag: String)
        fun setMute(isMute: Boolean)
        fun getPlayStatusView(): PlayStatusViewV2?
        fun getPlayTypeView(): PlayStatusBarView
        fun getDevId(): String
        fun pauseAutoHide()
        fun getMultiPlayerView(): StreamMultiPlayerView
        fun retryPlay()
        fun onFloatWindowClosed()
        fun stopPlayback()
    }

    private var floatView: SystemFloatView? = null
    private var player: FloatPlayer? = null
    private var statusView: PlayStatusViewV2? = null
    private var surface: Surface? = null
    private var channel = 0
    private var savedQuality = -1
    private var videoStatus: PlayStatus.VideoStatus = PlayStatus.VideoStatus.Stateless

    val isFloatShowing: Boolean
        get() = floatView?.isShowing() == true

    fun isShowing(): Boolean = isFloatShowing

    /** True while the stream handed to the window is still playing. */
    fun isStreamAvailable(): Boolean = videoStatus == PlayStatus.VideoStatus.Playing
            || videoStatus == PlayStatus.VideoStatus.Resume || videoStatus == PlayStatus.VideoStatus.Buffering

    fun getFloatPlayStatusView(): PlayStatusViewV2? = statusView

    fun showFloatWindow(activity: Activity, deviceId: String, channel: Int, control: FloatPlayer, isMuting: Boolean) {
        Log.i(TAG, "showFloatWindow $deviceId channel=$channel muting=$isMuting")
        close()
        this.channel = channel
        player = control
        videoStatus = PlayStatus.VideoStatus.Stateless
        val app = activity.application
        val container = FrameLayout(app)
        val texture = TextureView(app)
        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                val s = Surface(st)
                surface = s
                player?.setDisplaySurface(this@LiveFloatViewHelper.channel, s)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
        container.addView(texture, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val status = PlayStatusViewV2(app)
        status.deviceId = deviceId
        container.addView(status, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        statusView = status

        val width = ScreenUtils.getScreenWidth(app) * 3 / 5
        val view = SystemFloatView(app)
        view.setFocusable(false)
        view.setContentView(container)
        view.setSize(width, width * 9 / 16)
        // A tap brings the live page back to the front.
        view.onClickListener = android.view.View.OnClickListener {
            val intent = Intent(app, activity.javaClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            app.startActivity(intent)
        }
        floatView = view
        control.pauseAutoHide()
        savedQuality = control.getPlaybackState()
        control.setMute(isMuting)
        view.show()
    }

    fun updateVideoStatus(status: PlayStatus.VideoStatus?) {
        if (status == null) return
        videoStatus = status
        statusView?.onVideoStatusChange(status)
    }

    /** Removes the window. KEEP hands the stream back to the page; STOP stops it as well. */
    fun close(mode: FloatCloseMode = FloatCloseMode.KEEP) {
        val view = floatView ?: return
        Log.i(TAG, "close $mode")
        view.dismiss()
        floatView = null
        statusView = null
        val control = player ?: return
        player = null
        if (mode == FloatCloseMode.STOP) {
            control.stopPlayback()
        } else {
            if (savedQuality > 0) control.setStreamType(savedQuality)
            control.setQuality(channel)
        }
        surface?.release()
        surface = null
        control.onFloatWindowClosed()
    }
}
