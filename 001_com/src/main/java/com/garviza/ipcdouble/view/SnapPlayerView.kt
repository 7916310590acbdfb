/*
 * Shows a snapshot image in a layer over the player, loaded asynchronously from a push message.
 * initView inflates that layer and adds it to the inherited root layout; showSnap clears the
 * image, reveals the layer and starts a load whose result, when still current, is kept in snapRes
 * and displayed. getSnapBitmap renders the kept drawable into a bitmap. snapBinding is only
 * assigned in initView, so the other methods depend on it having run.
 */
package com.garviza.ipcdouble.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import app.VelravikApplication

import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.LayoutSnapDoubleBinding
import com.lanlevio.adapter.lemon.ImageLoader2
import com.velravik.sdk.platform.entity.v3.PushMsg

class SnapPlayerView : PositionPlayerView {

    lateinit var snapBinding: LayoutSnapDoubleBinding
    var snapRes: Drawable? = null
    /**
     * Each showSnap increments this; a load callback applies its image only while its captured id
     * still matches. For example, after calls 1 and 2, a late result from call 1 sees 1 != 2 and
     * is dropped.
     */
    private var snapRequestId = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun onSnapResourceReady(caller: SnapPlayerView, resource: Drawable) {
        Log.i("MsgPicAc", "Glide listener onResourceReady, w=${resource.intrinsicWidth}, h=${resource.intrinsicHeight}, t=${Thread.currentThread().id}")
        caller.snapRes = resource
        caller.snapBinding.pvScreenshot.setImageDrawable(resource)
    }

    override fun initView(context: Context) {
        super.initView(context)

        snapBinding = LayoutSnapDoubleBinding.inflate(LayoutInflater.from(context))
        // Height 0 with top and bottom tied to the parent stretches the layer to the parent's full
        // height.
        val voiceParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        snapBinding.root.layoutParams = voiceParams

        binding.rootLayout.addView(snapBinding.root)
    }

    fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // The bitmap takes the drawable's intrinsic size, so that size must be positive, because
        // createBitmap rejects zero or negative dimensions.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun isSnapVisible(): Boolean {
        return snapBinding.clSnap.isVisible
    }

    fun showSnap(pushMsg: PushMsg, channelId: Int) {
        pushMsg.setChannel(channelId)

        // Clears the previous snapshot so it is not shown while the new one loads.
        snapBinding.pvScreenshot.setImageDrawable(null)
        snapBinding.clSnap.isVisible = true

        val appContext = VelravikApplication.get().applicationContext
        val requestId = ++snapRequestId
        ImageLoader2.preload2(appContext, pushMsg, R.drawable.default_video_preview) { res ->
            if (requestId == snapRequestId) {
                onSnapResourceReady(this, res)
            }
        }
    }

    /**
     * Returns null until a load has completed.
     */
    fun getSnapBitmap(): Bitmap? {
        return toBitmap(snapRes)
    }

    fun hideSnap() {
        snapBinding.clSnap.isVisible = false
    }

    fun setOverlayVisible(visible: Boolean) {
        snapBinding.tvPlayType.isVisible = visible
    }

}
