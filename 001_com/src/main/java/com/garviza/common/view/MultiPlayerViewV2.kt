/*
 * Builds a vertical stack of 16:9 player views, one per channel, each covered by an initially
 * invisible PhotoView for snapshots. setChannelCount tears down all children and rebuilds the
 * stack, recording each channel's generated view id in playerIds so later calls can find the
 * players again. Each player's surface listener keeps availableTextureCnt in step and forwards
 * channel-numbered events to doOnTextureAvailable and doOnTextureDestroyed. showSnapshot loads a
 * per-channel image into every overlay, and a request counter drops results from superseded calls.
 */
package com.garviza.common.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.TextureView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.VelravikApplication

import com.garviza.common.R
import com.garviza.common.constant.ViewType
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ChannelTagHelper
import com.lanlevio.adapter.lemon.ImageLoader2
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.github.chrisbanes.photoview.PhotoView
import com.fenravio.libijkplayer.widget.ScaleTextureView

class MultiPlayerViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val TAG = "MultiPlayerView"

    private var channelCount = 0

    private var playerViewGap = 0

    /**
     * True once as many surfaces are live as there are channels, for example after both surfaces
     * of a two-channel layout have reported ready.
     */
    val allTextureAvailable: Boolean
        get() = channelCount == availableTextureCnt

    /**
     * Setting the callback replays it for every channel whose surface is already live, so a
     * callback assigned after the textures became ready still sees them. Channels with no
     * SurfaceTexture yet are skipped and reported later by the listener.
     */
    var doOnTextureAvailable: ((Int, SurfaceTexture, ScaleTextureView) -> Unit)? = null
        set(value) {
            field = value
            if (availableTextureCnt > 0) {
                for (i in 0 until playerIds.size()) {
                    val ch = playerIds.keyAt(i)
                    val textureView: ScaleTextureView =
                        findViewById<ScalePlayView>(playerIds.valueAt(i)).getTextureView()
                    val surfaceTexture = textureView.surfaceTexture
                    if (surfaceTexture == null) {
                        continue
                    }
                    value?.invoke(ch, surfaceTexture, textureView)
                }
            }
        }

    var doOnTextureDestroyed: ((Int) -> Unit)? = null

    /**
     * Maps channel number to the generated id of that channel's ScalePlayView. Entries are keyed
     * from 1, not 0.
     */
    private val playerIds: SparseArray<Int> = SparseArray(channelCount)

    private val photoViews: SparseArray<PhotoView> = SparseArray(channelCount)

    private val textViews: SparseArray<TextView> = SparseArray(channelCount)

    /**
     * Raised and lowered by the surface listeners and reset to 0 by setChannelCount.
     */
    var availableTextureCnt = 0

    private val viewHelper: ChannelTagHelper = ChannelTagHelper()

    /**
     * Incremented by each showSnapshot call; image callbacks compare against it to tell whether
     * they are still current.
     */
    private var snapshotRequestId = 0

    init {
        // Runs after the property initializers, so the SparseArrays already exist when
        // readAttributes triggers a rebuild.
        readAttributes(attrs)
    }

    // Creates a player view and a snapshot overlay for each channel
    private fun addPlayerViews() {
        // Channels are numbered from 1, and the loop adds nothing when channelCount is 0.
        for (channel in 1..channelCount) {
            val playView = ScalePlayView(context)
            playView.channel = channel
            playView.applyViewType(ViewType.DoubleDoorbell)
            // Tags are added only in multi-channel layouts; channel 1 gets the top-camera string
            // and every other channel the bottom-camera string.
            if (channelCount > 1) textViews.put(
                channel, viewHelper.addChannelTag(
                    playView,
                    channel == 2,
                    false,
                    if (channel == 1) R.string.tag_cam_top else R.string.tag_cam_bottom
                )
            )

            playView.id = generateViewId()
            playerIds.put(channel, playView.id)
            playView.getTextureView().enableTouch()
            playView.resetTextureScale()
            // A 0×0 size with start and end tied to the parent makes the width fill the parent and
            // the 16:9 ratio set the height, so a 1920 px width gives 1080 px of height.
            val playViewParams = LayoutParams(0, 0).apply {
                matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_SPREAD
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                dimensionRatio = "16:9"
            }
            if (channel == 1) {
                playViewParams.topToTop = LayoutParams.PARENT_ID
            } else {
                // Each later player hangs below the previous channel's view, whose id was stored
                // on the previous pass. This is why playerIds must be filled before the next
                // iteration.
                playViewParams.topToBottom = playerIds[channel - 1]
                if (playerViewGap > 0) {
                    playViewParams.topMargin = playerViewGap
                }
            }
            // Only the last player is pinned to the parent bottom, which closes the vertical
            // chain.
            if (channel == channelCount) {
                playViewParams.bottomToBottom = LayoutParams.PARENT_ID
            }
            playView.layoutParams = playViewParams
            playView.getTextureView().surfaceTextureListener =
                object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(
                        surface: SurfaceTexture, width: Int, height: Int
                    ) {
                        availableTextureCnt++
                        doOnTextureAvailable?.invoke(channel, surface, playView.getTextureView())
                    }

                    override fun onSurfaceTextureSizeChanged(
                        surface: SurfaceTexture, width: Int, height: Int
                    ) {
                    }

                    // Returning false means the TextureView does not release the SurfaceTexture
                    // itself, so whoever received it in doOnTextureAvailable is left to release
                    // it.
                    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                        availableTextureCnt--
                        doOnTextureDestroyed?.invoke(channel)
                        return false
                    }

                    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    }
                }

            addView(playView)

            // The overlay is pinned to all four edges of its player and added after it, so it
            // draws on top of it.
            val photoView = PhotoView(context).apply {
                id = generateViewId()
                visibility = INVISIBLE
            }
            val photoViewParams = LayoutParams(0, 0).apply {
                startToStart = playView.id
                endToEnd = playView.id
                topToTop = playView.id
                bottomToBottom = playView.id
            }
            photoView.layoutParams = photoViewParams
            photoViews.put(channel, photoView)
            addView(photoView)
        }
    }

    /**
     * Hides the overlays but keeps their images and tags, so showing the same message again skips
     * the reload.
     */
    fun hidePhotoViews() {
        for (i in 0 until photoViews.size()) {
            val ch = photoViews.keyAt(i)
            val photoView = photoViews.valueAt(i)
            photoView.visibility = INVISIBLE
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        // The typed array is recycled right after reading the gap. The rebuild that follows uses
        // the still-unchanged channelCount.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MultiPlayerViewV2, 0, 0)
        playerViewGap =
            a.getDimensionPixelSize(R.styleable.MultiPlayerViewV2_playerViewGap, 0)
        a.recycle()
        setChannelCount(channelCount)
    }

    /**
     * Clearing the maps and the counter before rebuilding keeps allTextureAvailable comparing
     * against the new channel count.
     */
    fun setChannelCount(num: Int, wiredNvr: Boolean = false) {
        playerIds.clear()
        photoViews.clear()
        removeAllViews()
        availableTextureCnt = 0
        channelCount = num
        viewHelper.setWiredNvr(wiredNvr)
        addPlayerViews()
    }

    fun showSnapshot(msg: PushMsg) {
        // Example: a call gets id 1, and a second call raises it to 2 before the first image
        // arrives, so the first callback sees 1 != 2 and is ignored.
        val requestId = ++snapshotRequestId
        for (i in 0 until photoViews.size()) {
            val ch = photoViews.keyAt(i)
            val target = photoViews.valueAt(i)
            target.visibility = VISIBLE
            val msgId = target.tag
            // The tag is set only after a successful load, so an overlay already showing this
            // message keeps its image untouched.
            if (msgId == msg.msgId) {
                Log.d(TAG, "showSnapshot: same msg ,skip load image")
                continue
            }
            Log.d(TAG, "showSnapshot: channel=$ch")
            // Each channel loads from its own clone with the channel set, so the shared message
            // object is not modified.
            val channelMsg = msg.clone()
            channelMsg.setChannel(ch)
            // Clears the old image first so a stale snapshot is not shown while the new one loads.
            target.setImageDrawable(null)
            ImageLoader2.preload2(
                VelravikApplication.get().applicationContext,
                channelMsg,
                R.drawable.default_video_preview
            ) { drawable ->
                if (requestId == snapshotRequestId) {
                    onSnapshotLoaded(target, channelMsg, drawable)
                }
            }
        }
    }

    /**
     * Storing the message id as the tag is what lets showSnapshot skip a repeated message.
     */
    private fun onSnapshotLoaded(target: PhotoView, msg: PushMsg, drawable: Drawable) {
        Log.i(
            "MsgPicAc",
            "Glide listener onResourceReady, w=${drawable.intrinsicWidth}, h=${drawable.intrinsicHeight}, t=${Thread.currentThread().id}"
        );
        target.tag = msg.msgId
        target.setImageDrawable(drawable)
    }

    /**
     * Hidden tags use GONE, so they take no layout space. Single-channel layouts have no tags, so
     * this does nothing there.
     */
    fun setTextViewsVisible(visible: Boolean) {
        for (i in 0 until textViews.size()) {
            val ch = textViews.keyAt(i)
            val textView = textViews.valueAt(i)
            textView.visibility = if (visible) VISIBLE else GONE
        }
    }

    /**
     * Finds each player by its stored id and gives all of them the same adapter.
     */
    fun setOnTapUpListener(onTouchListener: ScaleTextureView.TouchLimitAdapter) {
        Log.d(TAG, "setOnTapUpListener: $playerIds")
        for (i in 0 until playerIds.size()) {
            val ch = playerIds.keyAt(i)
            val playview: ScalePlayView = findViewById(playerIds.valueAt(i))
            playview.setScaleListener(onTouchListener)
        }
    }

    /**
     * Toggles touch handling on every channel's texture view; newly built players start with touch
     * enabled.
     */
    fun setTouchable(canTouch: Boolean) {
        for (i in 0 until playerIds.size()) {
            val ch = playerIds.keyAt(i)
            val playViewId = playerIds.valueAt(i)
            if (canTouch) {
                findViewById<ScalePlayView>(playViewId).getTextureView().enableTouch()
            } else {
                findViewById<ScalePlayView>(playViewId).getTextureView().disableTouch()
            }
        }
    }
}
